/*
 * Adds a title image to the framed screen and, when the shared DarkChess has score display turned
 * on, a centred win and loss count in the bottom bar; it also offers drawPanel for a shaded
 * rectangle.
 */
package com.dordetor.darkchess.ui;

import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameTitleCanvas extends FrameCanvas {
	public static final short PANEL_R = 82;
	public static final short PANEL_G = 97;
	public static final short PANEL_B = 80;
	
	public static final short SHADOW_LIGHT_R = 150;
	public static final short SHADOW_LIGHT_G = 170;
	public static final short SHADOW_LIGHT_B = 108;	
	
	public static final short SHADOW_DARK_R = 40;
	public static final short SHADOW_DARK_G = 57;
	public static final short SHADOW_DARK_B = 53;
	
	public static final short TEXT_SELECTED_R = 252;
	public static final short TEXT_SELECTED_G = 251;
	public static final short TEXT_SELECTED_B = 203;
	
	public static final short TEXT_UNSELECTED_R = 110;
	public static final short TEXT_UNSELECTED_G = 130;
	public static final short TEXT_UNSELECTED_B = 103;
	
	private static Image m_iTitle = ImageUtil.createImage("/imgs/title.png");
	
	protected void paint(Graphics g) {
		super.paint(g);
		
		g.drawImage(m_iTitle, 26, 20, Graphics.TOP|Graphics.LEFT);
		
		if (m_DarkChess.showScore()) {
			String strScore = m_DarkChess.getWinCount()+"勝 "+ m_DarkChess.getLostCount() +"敗";
			g.setColor(TEXT_SELECTED_R, TEXT_SELECTED_G, TEXT_SELECTED_B);		
			int widthText = g.getFont().stringWidth(strScore);
			// The string is centred by measuring it in the current font: a 60-pixel string on a
			// 176-pixel canvas starts at x=58.
			g.drawString(strScore, (getWidth()-widthText)/2, 184, Graphics.TOP|Graphics.LEFT);
		}	
	}
	
	/**
	 * The fill covers width by height pixels, but the edge lines end at x+width and y+height, so
	 * the outline is one pixel larger; light edges go top and left, dark edges go bottom and
	 * right.
	 */
	protected void drawPanel(Graphics g, int x, int y, int width, int height) {
		g.setColor(PANEL_R, PANEL_G, PANEL_B);		
		g.fillRect(x, y, width, height);		
		g.setColor(SHADOW_LIGHT_R, SHADOW_LIGHT_G, SHADOW_LIGHT_B);	
		g.drawLine(x, y, x+width, y);
		g.drawLine(x, y, x, y+height);
		g.setColor(SHADOW_DARK_R, SHADOW_DARK_G, SHADOW_DARK_B);	
		g.drawLine(x, y+height, x+width, y+height);
		g.drawLine(x+width, y, x+width, y+height);
	}
}
