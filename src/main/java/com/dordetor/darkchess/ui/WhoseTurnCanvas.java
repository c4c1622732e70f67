package com.dordetor.darkchess.ui;

import com.dordetor.darkchess.DarkChess;

import javax.microedition.lcdui.Graphics;

/**
 * it's 1P turn or 2p turn
 */
public class WhoseTurnCanvas extends FrameBoardChessCanvas {

	protected void paint(Graphics g) {
		super.paint(g);

		//VS
		short x = (short)((this.getWidth() - g.getFont().stringWidth("VS")) / 2);		
		g.setColor(248, 225, 128);
		g.drawString("VS", x, 184, Graphics.TOP | Graphics.LEFT);
		
		//1P
		//1p who
		if (m_DarkChess.whoseTurn()) {
			//light
			g.setColor(252, 251, 203); 
		} else {
			//dark
			g.setColor(217, 138, 87);
		}
		g.drawString("1P", x - 5 - g.getFont().stringWidth("1P"), 184, Graphics.TOP | Graphics.LEFT);

		//2P		
		//2p who
		if (m_DarkChess.whoseTurn()) {
			//dark
			g.setColor(217, 138, 87);
		} else {
			//light
			g.setColor(252, 251, 203);
		}
		// Single play names the opponent CPU.
		g.drawString(m_DarkChess.getPlayMode() == DarkChess.M_SINGLE ? "CPU" : "2P", x + g.getFont().stringWidth("VS") + 5, 184, Graphics.TOP | Graphics.LEFT);
	}
}
