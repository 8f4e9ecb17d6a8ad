package itec.blue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

/**
 * The program's icons by key. The artwork is not part of this project, so each key gets a plain
 * placeholder image: a square of a colour taken from the key, sized by a "NNxNN" part of the key
 * (16 pixels otherwise).
 */
public class GraphicManager {

	private static final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();
	private static final Pattern SIZE = Pattern.compile("(\\d+)x\\d+");

	public static synchronized ImageIcon getIcon(String key) {
		ImageIcon icon = icons.get(key);
		if (icon == null) {
			Matcher m = SIZE.matcher(String.valueOf(key));
			int size = m.find() ? Integer.parseInt(m.group(1)) : 16;
			BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(String.valueOf(key).hashCode() | 0xFF000000, true));
			g.fillRect(1, 1, size - 2, size - 2);
			g.dispose();
			icon = new ImageIcon(image, key);
			icons.put(key, icon);
		}
		return icon;
	}
}
