package com.dordetor.darkchess.ui;

import com.dordetor.darkchess.DarkChess;
import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 暗棋王影格繪圖框加小暗棋棋盤和棋子
 */
public class FrameBoardChessCanvas extends FrameBoardCanvas
{
  /**
   * 儲存所有的棋子
   * [顏色][號碼]，[0][0] 為背面
   * 每一個棋子寬度 20 ，高度 18
   */
  private static final Image[][] I_CHESS = new Image[2][8];

  private Image m_iFaceUp;

  /**
   * 初始化棋盤上顏色和號碼的圖片
   */
  public FrameBoardChessCanvas()
  {
    // 背面 20x18 放到 I_CHESS[0][0]
    I_CHESS[0][0] = ImageUtil.createImage( "/imgs/ChessCover.png" );
    // I_CHESS is static and rebuilt on every construction. Slot [1][0] is never filled.
    Image iChess = ImageUtil.createImage( "/imgs/ChessFace.png" );
    // 放置棋子  20x18
    for ( byte color = 0 ; color < 2 ; color++ )
    {
      for ( byte num = 1 ; num < 8 ; num++ )
      {
        I_CHESS[color][num] = Image.createImage( 20 , 18 );
        Graphics g = I_CHESS[color][num].getGraphics();
        g.drawImage( iChess , 0 , 0 , Graphics.LEFT|Graphics.TOP );
        g.drawImage( ImageUtil.createImage( "/imgs/C"+color+num+".png" ) ,
                3 , 2 , Graphics.LEFT|Graphics.TOP );
      }
    }
  }
  
  /**
   * 畫出小棋盤和全部32顆棋子
   * @param g 遊戲繪圖
   */
  protected void paint( Graphics g )
  {
    // super draws the frame and board first, so the pieces land on the cells.
    super.paint( g );

    // 畫棋子
    for ( byte i = 0 ; i < 32 ; i++ )
    {
      // This follows the same rule as BoardChessTurn: S_COVER draws the cover, S_FACEUP draws the
      // face, and S_KILLED leaves the cell empty.
      if ( m_DarkChess.getChessInfoAt( i , DarkChess.I_STATE ) == DarkChess.S_COVER ) // 背面
      {
        g.drawImage( I_CHESS[0][0] , i%4*25+41 , i/4*20+19 , Graphics.LEFT|Graphics.TOP );
      } else if ( m_DarkChess.getChessInfoAt( i , DarkChess.I_STATE ) == DarkChess.S_FACEUP ) // 正面
      {
        g.drawImage( I_CHESS[m_DarkChess.getChessInfoAt( i , DarkChess.I_COLOR )]
                   [m_DarkChess.getChessInfoAt( i , DarkChess.I_PRIORITY )] , i%4*25+41 ,
          i/4*20+19 , Graphics.LEFT|Graphics.TOP );
      }
    }
  }
}
