/*
 * Draws the title image at a fixed spot and, when DarkChess says to show the score, a win/loss
 * line under it in a light color.
 */
package com.dordetor.darkchess.ui;

import com.dordetor.darkchess.DarkChess;
import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleScore {
	private static final Image m_iTitle = ImageUtil.createImage("/imgs/title.png");
	private DarkChess m_DarkChess;

	public TitleScore(DarkChess darkChess) {
		m_DarkChess = darkChess;
	}
	
	public void drawTitleScore(Graphics g) {
		//畫標題
		//title png
		g.drawImage(m_iTitle, 26, 20, Graphics.TOP | Graphics.LEFT);
		
		//畫分數
		//score
		if (m_DarkChess.showScore()) {
			//centered horizontally on a 176 pixel wide screen
			String sz = m_DarkChess.getWinCount() + "勝 " + m_DarkChess.getLostCount() + "敗";
			g.setColor(252, 251, 203);
			// The x is half the leftover width, so a 60 pixel string starts at (176 - 60) / 2 =
			// 58.
			g.drawString(sz, (176 - g.getFont().stringWidth(sz)) / 2, 184, Graphics.TOP | Graphics.LEFT);
		}
	}
}
