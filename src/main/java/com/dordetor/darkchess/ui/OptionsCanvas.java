/*
 * A settings menu drawn over the framed screen, with either the title score or the board's turn
 * indicator above it, depending on where it was opened from. UP and DOWN move a selection over
 * four rows with wrap-around, LEFT or RIGHT on the first row flips the shared score-display flag,
 * and FIRE acts on the selected row by clearing the win and loss counts, showing a rules Form, or
 * going back. Going back, from the menu or from the Form's command, restores the Canvas passed to
 * the constructor.
 */
package com.dordetor.darkchess.ui;

import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OptionsCanvas extends FrameCanvas {
	public static final short TEXT_SELECTED_R = 252;
	public static final short TEXT_SELECTED_G = 251;
	public static final short TEXT_SELECTED_B = 203;
	
	public static final short TEXT_UNSELECTED_R = 110;
	public static final short TEXT_UNSELECTED_G = 130;
	public static final short TEXT_UNSELECTED_B = 103;

	public final static String ON = "顯示";
	public final static String OFF = "關閉";
	private final static String[] OPTIONS ={"成績", "記錄", "說明", "返回", };
	
	/**
	 * Chooses which of m_TitleScore and m_BoardChessTurn is drawn; the first constructor creates
	 * only that one, so the other stays null.
	 */
	private boolean m_bTitle;
	private byte m_btSelected = 0;
	private Canvas m_cPrevious;
	private Image m_iOptionsLight = ImageUtil.createImage("/imgs/OptionsLight.png");
	private BoardChessTurn m_BoardChessTurn;
	private TitleScore m_TitleScore;
	private Panel m_Panel = new Panel();

	/**
	 * Builds its header object from the static m_DarkChess, so the shared game state must already
	 * exist when this runs.
	 */
	public OptionsCanvas(boolean bTitle, Canvas canvas) {
		m_bTitle = bTitle;
		if (bTitle)
			m_TitleScore = new TitleScore(m_DarkChess);
		else 
			m_BoardChessTurn = new BoardChessTurn(m_DarkChess);
		m_cPrevious = canvas;
	}
	
	public OptionsCanvas(Canvas canvas, BoardChessTurn boardChessTurn) {
		m_bTitle = false;
		m_cPrevious = canvas;
		m_BoardChessTurn = boardChessTurn;
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == UP) {
			if (m_btSelected == 0)
				m_btSelected = (byte)(OPTIONS.length-1);
			else
				m_btSelected--;
			repaint();
		} else if (getGameAction(keyCode) == DOWN) {
			if (m_btSelected == OPTIONS.length-1)
				m_btSelected = 0;
			else
				m_btSelected++;
			repaint();
		} else if (getGameAction(keyCode) == FIRE) {
			// Actions are keyed by distance from the end of OPTIONS: the last row returns, the
			// second-to-last shows the Form, and the third-to-last clears the counts; the first
			// row has no FIRE action.
			if (m_btSelected == OPTIONS.length-1) {
				Display.getDisplay(m_DarkChessMIDlet).setCurrent(m_cPrevious);
			} else if (m_btSelected == OPTIONS.length-2) {
				Form f = new Form("暗棋規則");
				f.append("暗棋玩法：");
				f.append("　　由一人先翻開棋盤中一子，該棋子的顏色（紅或黑），就是該名玩家在本局使用的棋，" +
						"而另一人則操縱另一個顏色的棋子，雙方各擁有16個棋子。遊戲目的就是要把對方的棋子全部吃掉。");
				f.append("\n\n");
				f.append("遊戲規則：");
				f.append("　　每個棋子每次僅能橫或直向移動一格。依照棋子大小順序，大可以吃小，小不能吃大，同等級可" +
							"以互吃。特殊吃法，兵（卒）可吃將（帥），但將（帥）不能吃兵卒；包（炮）必須隔子跳躍" +
							"才能吃，但什麼棋子都能吃。若下到最後雙方僵持不下，則和局重新再來。");
				f.append("\n\n");
				f.append("棋力大小：");				
				f.append("黑方");
				f.append("將->士->象->車->馬->包*->卒->將");
				f.append("紅方");
				f.append("帥->仕->相->車->馬->炮*->兵->帥");
				f.append("\n\n");
				f.append("*包（炮）特別吃法參看玩法說明。");
				
				f.addCommand(new Command("確定", Command.OK, 1));
				f.setCommandListener(new CommandListener() {
					public void commandAction(Command c, Displayable s) {
						Display.getDisplay(m_DarkChessMIDlet).setCurrent(m_cPrevious);
					}					
				});			
				Display.getDisplay(m_DarkChessMIDlet).setCurrent(f);
			} else if (m_btSelected ==  OPTIONS.length-3) {
				// Both counts are zeroed on the shared DarkChess, which other screens also read.
				m_DarkChess.setWinCount(0);
				m_DarkChess.setLostCount(0);
				repaint();
			}
		} else if (getGameAction(keyCode) == LEFT || getGameAction(keyCode) == RIGHT) {
			if (m_btSelected == 0) {
				m_DarkChess.setShowScore(!m_DarkChess.showScore());
				repaint();
			}
		}
	}
	
	protected void paint(Graphics g) {	
		super.paint(g);
		
		if (m_bTitle)
			m_TitleScore.drawTitleScore(g);
		else
			m_BoardChessTurn.drawBoardChessTurn(g);
		
		g.drawImage(m_iOptionsLight, 2, 180, Graphics.LEFT|Graphics.TOP);
		
		m_Panel.drawPanel(g, 35, 102, 104, 78);
		
		g.setColor(TEXT_UNSELECTED_R, TEXT_UNSELECTED_G, TEXT_UNSELECTED_B);
		g.drawString("："+ON+"／"+OFF, 64, 121, Graphics.TOP|Graphics.LEFT);
		g.drawString("：", 64, 135, Graphics.TOP|Graphics.LEFT);
		g.setColor(TEXT_SELECTED_R, TEXT_SELECTED_G, TEXT_SELECTED_B);
		g.drawString("遊戲設定", 38, 105, Graphics.TOP|Graphics.LEFT);
		
		for (byte i=0; i<OPTIONS.length; i++)
			g.drawString(OPTIONS[i], 38, 121+i*14, Graphics.TOP|Graphics.LEFT);		
		
		// The current state word is redrawn in the highlight colour over the dimmed on/off line:
		// at x=76 over ON when the score is shown, and at x=112 over OFF when it is hidden.
		g.drawString(m_DarkChess.showScore() ? ON : OFF, m_DarkChess.showScore() ? 76 : 112, 
						121, Graphics.TOP|Graphics.LEFT);
		g.drawString("清除", 76, 135, Graphics.TOP|Graphics.LEFT);
		
		// Rows are 14 pixels apart starting at y=121, and the box starts one pixel higher, so row
		// 2 gets a box at y=148 around text at y=149.
		g.drawRect(37, 120+m_btSelected*14, 99, 14);
	}
}
