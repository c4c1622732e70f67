/*
 * A menu for choosing single or two-player play, or going back to the Canvas it was opened from,
 * shown over the framed screen with the title score on top. UP and DOWN wrap through the three
 * rows; FIRE stores the chosen mode on the shared DarkChess and opens the next screen.
 */
package com.dordetor.darkchess.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class PlayModeCanvas extends FrameCanvas {
	public static final byte SINGLE = 0;
	public static final byte DOUBLE = 1;
	public static final byte BACK = 2;

	public static final String[] PLAY_MODE ={"單人遊戲", "雙人對局", "　返回　"};
	
	private byte m_btSelected = SINGLE;
	private Canvas m_cPrevious;
	private TitleScore m_TitleScore;
	private Panel m_Panel = new Panel();
	
	public PlayModeCanvas(Canvas canvas, TitleScore titleScore) {
		m_cPrevious = canvas;
		m_TitleScore = titleScore;
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == UP) {
			if (m_btSelected == 0)
				m_btSelected = (byte)(PLAY_MODE.length-1);
			else
				m_btSelected--;
			repaint();
		} else if (getGameAction(keyCode) == DOWN) {
			if (m_btSelected == PLAY_MODE.length-1)
				m_btSelected = 0;
			else
				m_btSelected++;
			repaint();
		} else if (getGameAction(keyCode) == FIRE) {
			if (m_btSelected == BACK) {
				Display.getDisplay(m_DarkChessMIDlet).setCurrent(m_cPrevious);
			} else  {
				// The selected row index is passed directly as the play mode, so SINGLE and DOUBLE
				// must keep matching their row positions in PLAY_MODE.
				m_DarkChess.setPlayMode(m_btSelected);
				if (m_btSelected == SINGLE)
					Display.getDisplay(m_DarkChessMIDlet).setCurrent(new WhoFirstCanvas());
				else {
					m_DarkChess.whoFirst(true);
					Display.getDisplay(m_DarkChessMIDlet).setCurrent(new BattleCanvas());
				}
			}
		}
	}

	protected void paint(Graphics g) {	
		super.paint(g);
		
		m_TitleScore.drawTitleScore(g);
		
		m_Panel.drawPanel(g, 61, 77, 54, 54);
		
		g.setColor(110, 130, 103);
		for (byte i=0; i<PLAY_MODE.length; i++)
			g.drawString(PLAY_MODE[i], 64, 81+i*16, Graphics.TOP|Graphics.LEFT);	
		
		// Every label is first drawn dimmed, then the selected one is redrawn in the highlight
		// colour at the same spot; rows are 16 pixels apart starting at y=81.
		g.setColor(252, 251, 203);
		g.drawString(PLAY_MODE[m_btSelected], 64, 81+m_btSelected*16, Graphics.TOP|Graphics.LEFT);	
		
		g.drawRect(63, 80+m_btSelected*16, 48, 14);		
	}
}
