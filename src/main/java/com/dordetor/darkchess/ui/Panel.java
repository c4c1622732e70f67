/*
 * Draws a filled bevelled rectangle: the body in the panel colour, light lines along the top and
 * left, and dark lines along the bottom and right.
 */
package com.dordetor.darkchess.ui;

import javax.microedition.lcdui.Graphics;

public class Panel {
	public static final short PANEL_R = 82;
	public static final short PANEL_G = 97;
	public static final short PANEL_B = 80;
	
	public static final short SHADOW_LIGHT_R = 150;
	public static final short SHADOW_LIGHT_G = 170;
	public static final short SHADOW_LIGHT_B = 108;	
	
	public static final short SHADOW_DARK_R = 40;
	public static final short SHADOW_DARK_G = 57;
	public static final short SHADOW_DARK_B = 53;

	public void drawPanel(Graphics g, int x, int y, int width, int height) {
		g.setColor(PANEL_R, PANEL_G, PANEL_B);		
		g.fillRect(x, y, width, height);		
		g.setColor(SHADOW_LIGHT_R, SHADOW_LIGHT_G, SHADOW_LIGHT_B);	
		// Lines end at x+width and y+height, one pixel past the fill; drawPanel(g, 35, 102, 104,
		// 78) fills x 35 to 138, while its right edge sits at x=139.
		g.drawLine(x, y, x+width, y);
		g.drawLine(x, y, x, y+height);
		g.setColor(SHADOW_DARK_R, SHADOW_DARK_G, SHADOW_DARK_B);	
		g.drawLine(x, y+height, x+width, y+height);
		g.drawLine(x+width, y, x+width, y+height);
	}
}
