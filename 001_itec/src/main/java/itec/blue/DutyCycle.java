package itec.blue;

import javax.swing.JPanel;

/**
 * The duty cycle section of the trip report. The engines' DutyCycleFeature holds no figures, so
 * the section writes no rows.
 */
public class DutyCycle
{
	public static class InnerPanel extends JPanel
	{
		private static final long serialVersionUID = 1L;

		/**
		 * @return the row after the section
		 */
		public int writeDutyCylceToSLK(SLKStream sylk, int row, int col)
		{
			return row;
		}
	}
}
