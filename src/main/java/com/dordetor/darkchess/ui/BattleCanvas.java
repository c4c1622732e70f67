package com.dordetor.darkchess.ui;

import com.dordetor.darkchess.DarkChess;
import com.dordetor.darkchess.DarkChessUI;
import com.dordetor.util.midp.ImageUtil;
import com.dordetor.util.midp.Nokia7650;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 對戰畫面
 */
public class BattleCanvas extends FrameCanvas implements Runnable, DarkChessUI
{
  // 指標手的位置
  private byte m_btHandPos = 18;
  // 選取的棋子位置，若沒有則為 -1
  private byte m_btSelect = -1;

  // 小棋盤棋子
  private BoardChessTurn m_BoardChessTurn = new BoardChessTurn( m_DarkChess );
  // 指標手
  private Image m_iHand = ImageUtil.createImage( "/imgs/Hand.png" );

  // 初始化設定暗棋遊戲邏輯控制物件 和 開始執行緒
  public BattleCanvas()
  {
    m_DarkChess.setUI( this );

    // readyFight runs on its own thread, so the constructor returns without waiting for it.
    new Thread( this ).start();
  }

  // 更新畫面
  public void updateUI()
  {
    repaint();
  }

  // 當玩家贏
  public void youWin()
  {
    // The count is written back through m_DarkChess before the result screen replaces this canvas.
    m_DarkChess.setWinCount( m_DarkChess.getWinCount() + 1 );
    Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
      new DarkCanvas( DarkCanvas.WIN , m_BoardChessTurn ) );
  }

  // 當玩家輸
  public void youLost()
  {
    m_DarkChess.setLostCount( m_DarkChess.getLostCount() + 1 );
    Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
      new DarkCanvas( DarkCanvas.LOST , m_BoardChessTurn ) );
  }

  // 準備開始對戰
  public void run()
  {
    m_DarkChess.readyFight();
  }

  /**
   * 處理按鍵按下事件
   * @param keyCode 所按下的鍵值
   */
  public void keyPressed( int keyCode )
  {
    // 如果 現在玩家的回合 或 是遊戲型態為玩家 對戰 玩家
    if ( m_DarkChess.whoseTurn() || m_DarkChess.getPlayMode() == DarkChess.M_DOUBLE )
    {
      // Keys, including the soft keys, are handled only on the player's turn or in two-player
      // mode. Otherwise every press is ignored.
      if ( keyCode == Nokia7650.SKC_LEFT ) // 選項
      {
        Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
          new OptionsCanvas( this , m_BoardChessTurn ) ); // 顯示選項畫面
      } else if ( keyCode == Nokia7650.SKC_RIGHT ) // 結束
      {
        Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
          new ExitCanvas( m_BoardChessTurn , this ) ); // 顯示遊戲結束畫面
      } else if ( getGameAction( keyCode ) == UP ) // 上
      {
        // The board is 4 columns by 8 rows, with position = row*4 + column. Up is allowed only
        // outside the top row (0–3), and a step of 4 keeps the column.
        if ( m_btHandPos >= 4 )
        {
          m_btHandPos -= 4;
          repaint(); // 更新畫面
        }
      } else if ( getGameAction( keyCode ) == LEFT ) // 左
      {
        // Left stops at column 0, so the hand never wraps to the previous row.
        if ( m_btHandPos%4 != 0 )
        {
          m_btHandPos--;
          repaint(); // 更新畫面
        }
      } else if ( getGameAction( keyCode ) == DOWN ) // 下
      {
        // 27 is the last position above the bottom row (28–31), so 27+4 = 31 is the highest
        // reachable.
        if ( m_btHandPos <= 27 )
        {
          m_btHandPos += 4;
          repaint(); // 更新畫面
        }
      } else if ( getGameAction( keyCode ) == RIGHT ) // 右
      {
        // Right stops at column 3, so the hand never wraps to the next row.
        if ( m_btHandPos%4 != 3 )
        {
          m_btHandPos++;
          repaint(); // 更新畫面
        }
      } else if ( getGameAction( keyCode ) == FIRE ) // 決定鍵
      {
        // 行動
        byte act = m_DarkChess.act( m_btHandPos , m_btSelect );
        
        // For a move, a turn-over and a capture the selection is cleared and repainted before the
        // turn passes, so the next player starts with nothing selected.
        if ( act == DarkChess.A_MOVE )
        {
          m_btSelect = -1;
          repaint();
          if ( m_DarkChess.reachDrawCondition() ) // 是否符合和局條件
          {
            Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
              new DarkCanvas( DarkCanvas.DRAW , m_BoardChessTurn ) );
          } else // 不能和局
          {
            m_DarkChess.nextPlayer(); // 下一個玩家
          }
        } else if ( act == DarkChess.A_TURN_OVER ) // 換下一個玩家
        {
          m_btSelect = -1;
          repaint();
          m_DarkChess.nextPlayer();
        } else if ( act == DarkChess.A_ATTACK )
        {
          m_btSelect = -1;
          repaint();
          if ( m_DarkChess.noChessLeft() ) // 沒有棋子
          {
            // The win is counted here directly, not through youWin. nextPlayer is skipped, so play
            // stops on the result screen.
            m_DarkChess.setWinCount( m_DarkChess.getWinCount() + 1 );
            Display.getDisplay( m_DarkChessMIDlet ).setCurrent(
              new DarkCanvas( DarkCanvas.WIN , m_BoardChessTurn ) );
          } else
          {
            m_DarkChess.nextPlayer();
          }
        } else if ( act == DarkChess.A_SELECT ) // 選取棋子
        {
          m_btSelect = m_btHandPos;
          repaint();
        } else // 取消選取
        {
          m_btSelect = -1;
          repaint();
        }
      }
    }
  }

  /**
   * 重繪影格、小棋盤、選取框和指標手
   */
  protected void paint( Graphics g )
  {
    super.paint( g );
    // The board is drawn before the selection box and the hand so that both appear on top.
    m_BoardChessTurn.drawBoardChessTurn( g );
    // 如果有選取的棋子，則畫上邊框
    if ( m_btSelect != -1 )
    {
      g.setColor( 0x00007F );
      // Position 18 gives a box at (39+2*25, 18+4*20) = (89, 98).
      g.drawRect( 39 + ( m_btSelect%4 )*25 , 18 + ( m_btSelect/4 )*20 , 23, 18 );
    }
    // 畫上指標手
    g.drawImage( m_iHand , 51 + ( m_btHandPos%4 )*25 , 29 + ( m_btHandPos/4 )*20 , Graphics.TOP|Graphics.LEFT );
  }
}
