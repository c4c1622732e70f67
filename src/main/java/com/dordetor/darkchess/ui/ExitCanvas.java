/*
 * Shows a three-item quit menu over the small board during a game and acts on the chosen item. UP
 * and DOWN move the highlight with wrap-around. FIRE returns to the BattleCanvas passed in, goes
 * to TitleCanvas, or shuffles and starts a new game. The selection index is compared with END,
 * RESTART and CANCEL, which follow the order of MENU_ITEMS.
 */
package com.dordetor.darkchess.ui;

import com.dordetor.darkchess.DarkChess;
import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 結束遊戲畫面
 */
public class ExitCanvas extends FrameCanvas
{
  // 結束遊戲
  public static final byte END = 0;
  // 重啟新局
  public static final byte RESTART = 1;
  // 取消
  public static final byte CANCEL = 2;

  // 遊戲終止種類的選項
  public static final String[] MENU_ITEMS = new String[]{ "結束遊戲" , "重啟新局" , "取消"  };
  // 取得選到的遊戲終止種類
  private byte m_btSelected = 0;
  
  // 小棋盤暗棋
  private BoardChessTurn m_BoardChessTurn;
  // 對戰畫面
  private BattleCanvas   m_BattleCanvas;
  // 結束提示圖
  private Image m_iExitLight       = ImageUtil.createImage( "/imgs/ExitLight.png" );
  // 面板方框
  private Panel m_Panel            = new Panel();

  /**
   * 保留小棋盤和對戰畫面，取消時可返回
   * @param boardChessTurn 暗棋界面
   * @param battleCanvas 對戰界面
   */
  public ExitCanvas( BoardChessTurn boardChessTurn , BattleCanvas battleCanvas )
  {
    m_BoardChessTurn = boardChessTurn;
    // Kept so that cancel shows this same battle screen again instead of a new one, leaving its
    // hand position and selection as they were.
    m_BattleCanvas = battleCanvas;
  }

  /**
   * 終止遊戲選單控制
   * @param keyCode 按下的鍵值
   */
  public void keyPressed( int keyCode )
  {
    if ( getGameAction( keyCode ) == UP ) // 上
    {
      if ( m_btSelected == 0 )
      {
        // Wraps from the first item to the last: UP at 0 selects 2.
        m_btSelected = (byte)( MENU_ITEMS.length - 1 );
      } else
      {
        m_btSelected--;
      }
      repaint();
    } else if ( getGameAction( keyCode ) == DOWN ) // 下
    {
      if ( m_btSelected == MENU_ITEMS.length - 1 )
      {
        // Wraps from the last item back to the first.
        m_btSelected = 0;
      } else
      {
        m_btSelected++;
      }
      repaint();
    } else if ( getGameAction( keyCode ) == FIRE ) // 決定鍵
    {
      if ( m_btSelected == CANCEL ) // 取消鍵，回上一畫面
      {
        Display.getDisplay( m_DarkChessMIDlet ).setCurrent( m_BattleCanvas );
      } else if ( m_btSelected == END )
      {
        Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
            new TitleCanvas() );
      } else // 重啟新局鍵被選中，洗牌準備下一局
      {
        // Restart shuffles first, then routes like DarkCanvas: single play through WhoFirstCanvas,
        // otherwise a new BattleCanvas.
        m_DarkChess.shuffle( );

        // 遊戲型態為 玩家 對戰 電腦
        if ( m_DarkChess.getPlayMode() == DarkChess.M_SINGLE )
        {
          Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
            new WhoFirstCanvas() );
        } else // 遊戲型態為玩家 對戰 玩家
        {
          Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
            new BattleCanvas() );
        }
      }
    }
  }

  /**
   * 畫出小棋盤、結束提示圖、面板方框和終止遊戲的選項
   * @param g 遊戲繪圖
   */
  public void paint( Graphics g )
  {
    super.paint( g );
    m_BoardChessTurn.drawBoardChessTurn( g );
    // 顯示結束提示圖
    g.drawImage( m_iExitLight , 141 , 180 , Graphics.LEFT|Graphics.TOP );

    // 畫面方框參考點
    short startX = 85 ,       startY = 129;
    // 畫面方框寬和高
    short panelWidth = 56 ,   panelHeight = 51;
    // 顯示面板方框
    m_Panel.drawPanel( g , startX , startY , panelWidth , panelHeight );
    // 顯示終止選項
    for ( byte i = 0 ; i < MENU_ITEMS.length ; i++ )
    {
      // Only the selected item gets the light colour; the rest are drawn dimmed.
      if ( i == m_btSelected )
      {
        g.setColor( 0xfcfbcb );
      } else
      {
        g.setColor( 0x6e8267 );
      }
      // Item i is drawn at y = 133 + i*15, so CANCEL (2) sits at y 163.
      g.drawString( MENU_ITEMS[ i ] , 89 , 133 + i*15 ,
        Graphics.LEFT|Graphics.TOP );
    }
    // 終止選項選中的空心框
    g.setColor( 0xfcfbcb );
    // The box starts one pixel left of and above the selected item's text, e.g. at y 147 for
    // RESTART, whose text is at 148.
    g.drawRect( 88 , 132 + m_btSelected*15 , 50 , 14 );
  }
}
