/*
 * Draws the black background, a tiled border and the two dark soft-key labels that its subclasses
 * paint before their own content. The border images are loaded once into static fields when the
 * class is initialised and are shared by all instances. The static m_DarkChess and
 * m_DarkChessMIDlet are shared the same way: TitleCanvas assigns them and the other subclasses
 * read them, so they must be set before any screen that uses them is built.
 */
package com.dordetor.darkchess.ui;

import com.nokia.mid.ui.FullCanvas;
import com.dordetor.darkchess.DarkChess;
import com.dordetor.darkchess.midp.DarkChessMIDlet;
import com.dordetor.util.midp.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameCanvas extends FullCanvas {
	private static final Image m_iFrameTopLeft = ImageUtil.createImage("/imgs/FrameTopLeft.png");
	private static final Image m_iFrameTop = ImageUtil.createImage("/imgs/FrameTop.png");
	private static final Image m_iFrameTopRight = ImageUtil.createImage("/imgs/FrameTopRight.png");	
	private static final Image m_iFrameLeft = ImageUtil.createImage("/imgs/FrameLeft.png");
	private static final Image m_iFrameRight = ImageUtil.createImage("/imgs/FrameRight.png");
	private static final Image m_iFrameBottomLeft = ImageUtil.createImage("/imgs/FrameBottomLeft.png");
	private static final Image m_iFrameBottomRight = ImageUtil.createImage("/imgs/FrameBottomRight.png");
	private static final Image m_iFrameBottom = ImageUtil.createImage("/imgs/FrameBottom.png");
	
	private static final Image m_iOptionsDark = ImageUtil.createImage("/imgs/OptionsDark.png");
	private static final Image m_iExitDark = ImageUtil.createImage("/imgs/ExitDark.png");
	
	protected static DarkChess m_DarkChess;
	protected static DarkChessMIDlet m_DarkChessMIDlet;
	
	protected void paint(Graphics g) {
		g.setColor(0,0,0);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		g.drawImage(m_iFrameTopLeft, 0, 0, Graphics.TOP|Graphics.LEFT);
		// Positions are fixed pixel offsets, not derived from getWidth or getHeight: 12 top tiles
		// start at x=18 and step 12, so the last one sits at x=150, before the top-right corner at
		// 158.
		for (byte i=0; i<12; i++)
			g.drawImage(m_iFrameTop, 18+i*12, 0, Graphics.TOP|Graphics.LEFT);
		g.drawImage(m_iFrameTopRight, 158, 0, Graphics.TOP|Graphics.LEFT);
		for (byte i=0; i<90; i++) {
			g.drawImage(m_iFrameLeft, 0, 12+i*2, Graphics.TOP|Graphics.LEFT);
			g.drawImage(m_iFrameRight, 158, 12+i*2, Graphics.TOP|Graphics.LEFT);
		}
		g.drawImage(m_iFrameBottomLeft, 0, 191, Graphics.TOP|Graphics.LEFT);
		g.drawImage(m_iFrameBottomRight, 158, 191, Graphics.TOP|Graphics.LEFT);
		for (byte i=0; i<22; i++)
			g.drawImage(m_iFrameBottom, i*8, 197, Graphics.TOP|Graphics.LEFT);
		
		g.drawImage(m_iOptionsDark, 2, 180, Graphics.TOP|Graphics.LEFT);
		g.drawImage(m_iExitDark, 141, 180, Graphics.TOP|Graphics.LEFT);
	}
}
