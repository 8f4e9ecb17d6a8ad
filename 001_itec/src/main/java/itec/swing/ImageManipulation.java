package itec.swing;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Icon resizing for toolbar and tree icons.
 */
public class ImageManipulation {

	public static ImageIcon getScaledIcon24x24(ImageIcon icon) {
		return new ImageIcon(icon.getImage().getScaledInstance(24, 24, Image.SCALE_SMOOTH));
	}

}
