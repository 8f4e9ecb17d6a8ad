/*
 * A split pane whose layout can be saved and restored as an Element tree. SplitElement captures
 * the two child components through SFSession, along with the orientation and the divider as a
 * fraction of the usable extent. allocate rebuilds a split with the allocated children. layout
 * then places the divider and recurses into the children, so it is meant to run on a split that
 * allocate produced.
 */
package com.torriza.serviceframework;

import com.torriza.serviceframework.sessions.Element;
import com.torriza.serviceframework.sessions.SFSession;

import itec.swing.TearOff;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.SwingUtilities;

public class BlueSplit extends TearOff.TOSplit implements Element.Provider<BlueSplit>
{

	private static final long serialVersionUID = 6830220244961573229L;

	public static class SplitElement implements Element<BlueSplit>
	{
		private Element<Component> left;
		private Element<Component> right;
		private double divider;
		private int orientation;

		public SplitElement()
		{
		}

		public SplitElement(BlueSplit split)
		{
			if(split != null)
			{
				Component l = split.getLeftComponent();

				if(l != null)
				{
					left = SFSession.parseCompenent(l);
				}

				Component r = split.getRightComponent();

				if(r != null)
				{
					right = SFSession.parseCompenent(r);
				}

				orientation = split.getOrientation();
				// Divider position as a fraction of the extent minus the divider's own size; with
				// a width of 1005, a divider size of 5 and a location of 500 this gives 0.5.
				divider = split.getDividerLocation() / ((double) (orientation == HORIZONTAL_SPLIT ? split.getWidth() : split.getHeight()) - split.getDividerSize());
			}
		}

		public BlueSplit allocate()
		{
			return new BlueSplit(orientation, left == null ? null : left.allocate(), right == null ? null : right.allocate());
		}

		public Element<Component> getA()
		{
			return left;
		}

		public Element<Component> getB()
		{
			return right;
		}

		public double getDivider()
		{
			return divider;
		}

		public int getOrientation()
		{
			return orientation;
		}

		public void layout(BlueSplit target)
		{
			if(target != null)
			{
				if(divider > 1)
				{
					// an absolute location: scale it to the current window size
					Dimension d = SwingUtilities.getRootPane(target).getSize();
					if(orientation == BlueSplit.VERTICAL_SPLIT)
					{
						divider *= d.getHeight()/733D / target.getHeight();
					}
					else
					{
						// Reads the value as pixels in a reference window 1024 wide (733 high for
						// vertical splits) and converts it to a fraction of the target: 300 with a
						// 2048-wide root pane and a 1200-wide split becomes 300 * 2 / 1200 = 0.5.
						divider *= d.getWidth() / 1024D / target.getWidth();
					}
				}

				// Clamped to 0..1 and written back to the field, so a later layout call uses the
				// fraction rather than the pixel value.
				divider = Math.min(1, Math.max(0, divider));

				target.setDividerLocation(divider);

				// Validating first gives the children their new sizes before their own elements
				// place their dividers.
				target.validate();

				Component l = target.getLeftComponent();

				if(l != null)
				{
					left.layout(l);
				}
				Component r = target.getRightComponent();
				if(r != null)
				{
					right.layout(r);
				}
			}
		}

		public void setA(Element<Component> left)
		{
			this.left = left;
		}

		public void setB(Element<Component> right)
		{
			this.right = right;
		}

		public void setDivider(double divider)
		{
			this.divider = divider;
		}

		public void setOrientation(int orientation)
		{
			this.orientation = orientation;
		}

	}

	public BlueSplit()
	{
		this(HORIZONTAL_SPLIT, null, null);
	}

	public BlueSplit(int orientation, Component a, Component b)
	{
		super(orientation, a, b);
		setOneTouchExpandable(false);
		setContinuousLayout(true);
	}

	public Element<BlueSplit> getElement()
	{
		return new SplitElement(this);
	}

	@Override
	public void setLeftComponent(Component comp)
	{
		// A zero minimum size lets the divider move all the way to either edge instead of stopping
		// at the child's minimum size.
		comp.setMinimumSize(new Dimension(0, 0));
		super.setLeftComponent(comp);
	}

	@Override
	public void setRightComponent(Component comp)
	{
		comp.setMinimumSize(new Dimension(0, 0));
		super.setRightComponent(comp);
	}

}
