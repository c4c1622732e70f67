package com.dordetor.darkchess.ui;

import com.dordetor.darkchess.DarkChess;
import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 暗棋結束畫面 黑暗背景蓋在小棋盤上
 */
public class DarkCanvas extends FrameCanvas
{
  // 雙方和局
  public static final byte DRAW = 0;
  // 玩家贏
  public static final byte WIN = 1;
  // 玩家輸
  public static final byte LOST = 2;

  // 決定鍵選到新遊戲
  private boolean m_bNewGame = true;
  
  // 遊戲結束種類
  private byte m_btType;
  // 小棋盤棋子
  private BoardChessTurn m_BoardChessTurn;
  // DRAW 或 WIN 或 LOST TITLE
  private Image m_iGoal;
  // 再玩一局 題字
  private Image m_iReplay      = ImageUtil.createImage( "/imgs/Replay.png" );
  // Yes 亮 題字
  private Image m_iYesLight    = ImageUtil.createImage( "/imgs/YesLight.png" );
  // Yes 暗 題字
  private Image m_iYesDark     = ImageUtil.createImage( "/imgs/YesDark.png" );
  // 斜線
  private Image m_iSlash       = ImageUtil.createImage( "/imgs/Slash.png" );
  // No 亮 題字
  private Image m_iNoLight     = ImageUtil.createImage( "/imgs/NoLight.png" );
  // No 暗 題字
  private Image m_iNoDark      = ImageUtil.createImage( "/imgs/NoDark.png" );
  // 變暗用的圖
  private Image m_iDarken      = ImageUtil.createImage( "/imgs/darken.png" );

  /**
   * 儲存遊戲結束種類和小棋盤
   * @param type 遊戲結束種類
   * @param boardChessTurn 小棋盤畫面類別
   */
  public DarkCanvas( byte type , BoardChessTurn boardChessTurn )
  {
    // type also picks the title image, Goal0/1/2, through DRAW = 0, WIN = 1 and LOST = 2. Any
    // other value needs a matching image file.
    m_btType = type;
    m_BoardChessTurn = boardChessTurn;
    m_iGoal = ImageUtil.createImage( "/imgs/Goal"+m_btType+".png" );
  }

  /**
   * 選擇是否開新遊戲
   * @param keyCode 按下的鍵值
   */
  public void keyPressed( int keyCode )
  {
    int gameAction = getGameAction( keyCode );
    if ( gameAction == LEFT || gameAction == RIGHT ) // 左右選中 Yes NO
    {
      // With only two choices, either left or right toggles between Yes and No. Yes is
      // preselected.
      m_bNewGame = !m_bNewGame; // 反向
      repaint();
    } else if ( gameAction == FIRE ) // 決定鍵
    {
      if ( m_bNewGame ) // yes 選中了
      {
        // The board is shuffled before the next screen, so both routes start on a fresh board.
        m_DarkChess.shuffle( ); // 洗牌

        // 遊戲型態為 玩家 對戰 電腦
        if ( m_DarkChess.getPlayMode() == DarkChess.M_SINGLE )
        {
          // Single play goes through WhoFirstCanvas first; any other mode goes straight to a new
          // BattleCanvas.
          Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
          new WhoFirstCanvas() ); // 顯示誰先下
        } else // 若遊戲型態為玩家 對戰 玩家
        {
          Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
          new BattleCanvas() );
        }
      } else
      {
        // Choosing No returns to the title without shuffling.
        Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
          new TitleCanvas() );
      }
    }
  }

  /**
   * 畫出變暗的小棋盤、結束種類和是否再玩一局的選項
   * @param g 遊戲繪圖
   */
  protected void paint( Graphics g )
  {
    super.paint( g );
    m_BoardChessTurn.drawBoardChessTurn( g );
    // 小棋盤黑暗背景也畫上去
    for ( byte i = 0 ; i < 42 ; i++ )
    {
      // 42 strips, 4 px apart, start at y = 12, 16, … 176 and cover the board drawn just above.
      g.drawImage( m_iDarken , 26 , i*4+12 , Graphics.LEFT|Graphics.TOP );
    }
    // 玩家對戰玩家時顯示 1P 或 2P 字樣
    if ( m_DarkChess.getPlayMode() == DarkChess.M_DOUBLE )
    {
      // The 1P/2P image is loaded on every repaint. whoseTurn true picks 1P.
      g.drawImage( ImageUtil.createImage( "/imgs/"+((m_DarkChess.whoseTurn())?1:2)+"P.png" )
        , 81 , 43 , Graphics.LEFT|Graphics.TOP );
    }
    // 顯示結束種類
    g.drawImage( m_iGoal , 65 , 61 , Graphics.LEFT|Graphics.TOP );
    // 顯示 再玩一局 題字
    g.drawImage( m_iReplay , 60 , 104 , Graphics.LEFT|Graphics.TOP );
    // 顯示 "YES" 選項
    g.drawImage( ( m_bNewGame ) ? m_iYesLight : m_iYesDark , 69 , 123 , Graphics.LEFT|Graphics.TOP );
    // 顯示 "/" 斜線
    g.drawImage( m_iSlash , 88 , 124 , Graphics.LEFT|Graphics.TOP );
    // 顯示 "NO" 選項
    g.drawImage( ( m_bNewGame ) ? m_iNoDark : m_iNoLight , 98 , 123 , Graphics.LEFT|Graphics.TOP );
  }
}
