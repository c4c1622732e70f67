/*
 * Loads an image resource, printing any IOException and returning null in that case.
 */
package com.dordetor.util.midp;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageUtil {

	public static Image createImage(String resource) {
		Image image = null;
		try {
			image = Image.createImage(resource);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
}
