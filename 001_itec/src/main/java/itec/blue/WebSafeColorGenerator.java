package itec.blue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives a chart series a colour of the web-safe palette (each of red, green and blue one of 00, 33,
 * 66, 99, CC, FF) and a line pattern, both chosen by an index such as a signal's id, so a series
 * keeps its look. Light colours, which a white chart hides, are left out.
 */
public class WebSafeColorGenerator
{
	private static final float[][] DASHES = { null, { 8f, 4f }, { 2f, 3f }, { 8f, 3f, 2f, 3f } };

	private final List<Color> colors = new ArrayList<Color>();

	public WebSafeColorGenerator()
	{
		for(int r = 0; r <= 0xff; r += 0x33)
		{
			for(int g = 0; g <= 0xff; g += 0x33)
			{
				for(int b = 0; b <= 0xff; b += 0x33)
				{
					if(r + g + b <= 0x264)
					{
						colors.add(new Color(r, g, b));
					}
				}
			}
		}
	}

	public Color getWebSafeColorByIndex(int index)
	{
		return colors.get(Math.floorMod(index * 37, colors.size()));
	}

	/**
	 * @return a line two pixels wide, solid, dashed, dotted or dash-dotted
	 */
	public Stroke getWebSafeStrokeByIndex(int index)
	{
		float[] dash = DASHES[Math.floorMod(index / colors.size(), DASHES.length)];
		return dash == null ? new BasicStroke(2f)
				: new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
	}
}
