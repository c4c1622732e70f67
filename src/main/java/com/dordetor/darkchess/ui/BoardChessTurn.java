package com.dordetor.darkchess.ui;

import com.dordetor.darkchess.DarkChess;
import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 小棋盤暗棋
 */
public class BoardChessTurn
{
  // 小棋盤棋子左上 Image 
  private static final Image B_TOP_LEFT      = ImageUtil.createImage( "/imgs/BoardTopLeft.png" );
  // 小棋盤棋子上 Image
  private static final Image B_TOP           = ImageUtil.createImage( "/imgs/BoardTop.png" );
  // 小棋盤棋子右上 Image 
  private static final Image B_TOP_RIGHT     = ImageUtil.createImage( "/imgs/BoardTopRight.png" );
  // 小棋盤棋子左 Image 
  private static final Image B_LEFT          = ImageUtil.createImage( "/imgs/BoardLeft.png" );
  // 小棋盤棋子中心 Image
  private static final Image B_CENTER        = ImageUtil.createImage( "/imgs/BoardCenter.png" );
  // 小棋盤棋子右 Image 
  private static final Image B_RIGHT         = ImageUtil.createImage( "/imgs/BoardRight.png" );
  // 小棋盤棋子左下 Image 
  private static final Image B_BOTTOM_LEFT   = ImageUtil.createImage( "/imgs/BoardBottomLeft.png" );
  // 小棋盤棋子下 Image 
  private static final Image B_BOTTOM        = ImageUtil.createImage( "/imgs/BoardBottom.png" );
  // 小棋盤棋子右下 Image 
  private static final Image B_BOTTOM_RIGHT  = ImageUtil.createImage( "/imgs/BoardBottomRight.png" );

  /**
   * 儲存所有的棋子
   * [顏色][號碼]，[0][0] 為背面
   * 每一個棋子寬度 20 ，高度 18
   */
  private static final Image[][] I_CHESS = new Image[2][8];

  // 暗棋控制邏輯
  private DarkChess m_DarkChess;

  /**
   * 初始化小棋盤暗棋物件，設定暗棋控制邏輯，載入圖片
   * @param darkChess 暗棋遊戲控制邏輯
   */
  public BoardChessTurn( DarkChess darkChess )
  {
    // This reference is read on every draw for piece state, turn and play mode.
    m_DarkChess = darkChess;

    // 背面 20x18 放到 I_CHESS[0][0]
    I_CHESS[0][0] = ImageUtil.createImage( "/imgs/ChessCover.png" );
    // I_CHESS is static, so every new BoardChessTurn rebuilds the shared images. Each face is a
    // blank 20x18 face with the piece art from C<color><num>.png drawn at offset (3, 2).
    Image iChess = ImageUtil.createImage( "/imgs/ChessFace.png" );
    // 放置棋子  20x18
    for ( byte color = 0 ; color < 2 ; color++ )
    {
      // num starts at 1 because slot 0 is not a face. Only [0][0] holds the cover, and [1][0]
      // stays null.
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
   * 畫出小棋盤、全部32顆棋子、對戰雙方和現在回合
   * @param g 遊戲繪圖
   */
  public void drawBoardChessTurn( Graphics g )
  {
    // 棋盤邊框
    g.drawImage( B_TOP_LEFT , 26 , 12 , Graphics.LEFT|Graphics.TOP );
    g.drawImage( B_BOTTOM_LEFT , 26 , 157 , Graphics.LEFT|Graphics.TOP );
    // The top and bottom edges are tiled one pixel at a time across x = 38 to 138, which is 101
    // columns.
    for ( byte i = 0 ; i < 101 ; i++ )
    {
      g.drawImage( B_TOP , i+38 , 12 , Graphics.LEFT|Graphics.TOP );
      g.drawImage( B_BOTTOM , i+38 , 177 , Graphics.LEFT|Graphics.TOP );
    }
    g.drawImage( B_TOP_RIGHT , 138 , 12 , Graphics.LEFT|Graphics.TOP );
    g.drawImage( B_BOTTOM_RIGHT , 138 , 157 , Graphics.LEFT|Graphics.TOP );
    // Six side pieces at y = 37, 57, … 137 fill the space between the corners.
    for ( byte i = 0 ; i < 6 ; i++ )
    {
      g.drawImage( B_LEFT , 26 , i*20+37 , Graphics.LEFT|Graphics.TOP );
      g.drawImage( B_RIGHT , 138 , i*20+37 , Graphics.LEFT|Graphics.TOP );
    }
    // Cell i sits at column i%4 (25 px apart) and row i/4 (20 px apart). For example, i = 5 gives
    // (63, 37).
    for ( byte i = 0 ; i < 32 ; i++ )
    {
      g.drawImage( B_CENTER , i%4*25+38 , i/4*20+17 , Graphics.LEFT|Graphics.TOP );
    }

    // 畫棋子
    for ( byte i = 0 ; i < 32 ; i++ )
    {
      // The state picks the drawing: S_COVER draws the cover, S_FACEUP draws the face indexed by
      // colour and type, and S_KILLED leaves the cell empty. Pieces sit 3 px right of and 2 px
      // below their cell.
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

    // VS
    short widthStart = (short) ( ( 176 - g.getFont().stringWidth( "VS" ) ) / 2 );
    // "VS" is centred on a 176 px width. 1P is placed 5 px to its left and the opponent label 5 px
    // to its right.
    g.setColor( 0xf8e180 );
    g.drawString( "VS" , widthStart , 184 , Graphics.LEFT|Graphics.TOP );
    // 顯示 1P 字樣
    if ( m_DarkChess.whoseTurn() ) // 若是玩家的回合
    {
      // The side whose turn it is gets the bright colour and the other the dim one. whoseTurn true
      // lights 1P.
      g.setColor( 0xfcfbcb );
    } else
    {
      g.setColor( 0xd98a57 );
    }
    g.drawString( "1P" , widthStart - 5 - g.getFont().stringWidth( "1P" ) , 184 , Graphics.LEFT|Graphics.TOP );

    // 顯示 2P(或 CPU) 字樣
    if ( m_DarkChess.whoseTurn() ) // 若是玩家的回合
    {
      g.setColor( 0xd98a57 );
    } else
    {
      g.setColor( 0xfcfbcb );
    }
    // Single play labels the opponent CPU; any other mode labels it 2P.
    g.drawString( m_DarkChess.getPlayMode() == DarkChess.M_SINGLE ? "CPU":"2P"
      ,widthStart + g.getFont().stringWidth( "VS" ) + 5 , 184 , Graphics.LEFT|Graphics.TOP );
  }
}
