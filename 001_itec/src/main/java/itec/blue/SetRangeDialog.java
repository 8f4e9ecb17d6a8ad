package itec.blue;

import com.torriza.vei.blue.Resources;

import itec.util.MapK;
import itec.util.Messages;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

/**
 * Sets the range of each value axis of a chart, named by its label (the unit): automatic, or from
 * a minimum to a maximum. The ranges are kept with a session as a map from label to RangeConf.
 */
public class SetRangeDialog
{
	private static final Messages messages = Messages.getMessages(Resources.class);

	/**
	 * The range of one axis.
	 */
	public static class RangeConf
	{
		private boolean auto = true;
		private double min;
		private double max;

		public boolean isAuto()
		{
			return auto;
		}

		public void setAuto(boolean auto)
		{
			this.auto = auto;
		}

		public double getMin()
		{
			return min;
		}

		public void setMin(double min)
		{
			this.min = min;
		}

		public double getMax()
		{
			return max;
		}

		public void setMax(double max)
		{
			this.max = max;
		}
	}

	private static List<ValueAxis> axes(JFreeChart chart)
	{
		List<ValueAxis> axes = new ArrayList<ValueAxis>();
		XYPlot plot = chart.getXYPlot();
		for(int i = 0; i < plot.getRangeAxisCount(); i++)
		{
			if(plot.getRangeAxis(i) != null)
			{
				axes.add(plot.getRangeAxis(i));
			}
		}
		return axes;
	}

	private static String name(ValueAxis axis)
	{
		return axis.getLabel() == null ? "" : axis.getLabel();
	}

	public static Map<String, RangeConf> getState(JFreeChart chart)
	{
		Map<String, RangeConf> state = new LinkedHashMap<String, RangeConf>();
		for(ValueAxis axis : axes(chart))
		{
			RangeConf conf = new RangeConf();
			conf.setAuto(axis.isAutoRange());
			conf.setMin(axis.getLowerBound());
			conf.setMax(axis.getUpperBound());
			state.put(name(axis), conf);
		}
		return state;
	}

	/**
	 * Sets the axes whose labels the state names; the others stay as they are.
	 */
	public static void setState(JFreeChart chart, MapK<String, RangeConf> state)
	{
		if(state == null)
		{
			return;
		}
		for(ValueAxis axis : axes(chart))
		{
			RangeConf conf = state.getK(name(axis));
			if(conf != null)
			{
				if(conf.isAuto() || conf.getMin() >= conf.getMax())
				{
					axis.setAutoRange(true);
				}
				else
				{
					axis.setRange(conf.getMin(), conf.getMax());
				}
			}
		}
	}

	public static void showSetRangeDialog(Component parent, JFreeChart chart)
	{
		List<ValueAxis> axes = axes(chart);
		JPanel panel = new JPanel(new GridLayout(0, 4, 5, 5));
		panel.add(new JLabel(""));
		panel.add(new JLabel(messages.msg("SetRangeDialog.auto")));
		panel.add(new JLabel(messages.msg("Global.min_value")));
		panel.add(new JLabel(messages.msg("Global.max_value")));
		List<JCheckBox> autos = new ArrayList<JCheckBox>();
		List<JFormattedTextField[]> bounds = new ArrayList<JFormattedTextField[]>();
		for(ValueAxis axis : axes)
		{
			JCheckBox auto = new JCheckBox("", axis.isAutoRange());
			JFormattedTextField min = new JFormattedTextField(axis.getLowerBound());
			JFormattedTextField max = new JFormattedTextField(axis.getUpperBound());
			panel.add(new JLabel(name(axis)));
			panel.add(auto);
			panel.add(min);
			panel.add(max);
			autos.add(auto);
			bounds.add(new JFormattedTextField[] { min, max });
		}
		if(JOptionPane.showConfirmDialog(parent, panel, messages.msg("SSignalPanel.set_range"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
		{
			return;
		}
		for(int i = 0; i < axes.size(); i++)
		{
			double min = ((Number)bounds.get(i)[0].getValue()).doubleValue();
			double max = ((Number)bounds.get(i)[1].getValue()).doubleValue();
			if(autos.get(i).isSelected() || min >= max)
			{
				axes.get(i).setAutoRange(true);
			}
			else
			{
				axes.get(i).setRange(min, max);
			}
		}
	}
}
