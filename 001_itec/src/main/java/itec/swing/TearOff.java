/*
 * Lets the user drag a tab out of a tab group and drop it beside, around, into, or onto a tab of
 * another group, building a tree of split panes and nested tab groups at run time. A left press on
 * a tab records the source in static fields that every instance shares. Once the pointer moves
 * more than 15 pixels, each drag event finds the innermost and outermost groups under the pointer,
 * picks a drop zone, and repaints the arrow and shade overlays. On release the tab's contents move
 * to the chosen place, and a depth-first pass over the whole window removes emptied groups and
 * one-sided splits. TOSplit keeps its divider at a fixed proportion across resizes and offers
 * maximize, minimize and restore through each group's popup menu.
 */
package itec.swing;

import com.torriza.vei.util.Resources;

import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.BeanDescriptor;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TearOff extends JTabbedPane implements MouseListener, MouseMotionListener
{
	/**
	 * Localized labels for the popup menu, looked up by key.
	 */
	private static final Messages msg = Messages.getMessages(Resources.class);
	/**
	 * Passes both classes straight to BeanDescriptor and adds nothing of its own.
	 */
	public static class TOSplitInfo extends BeanDescriptor {
	
		public TOSplitInfo(Class<?> beanClass, 	Class<?> customizerClass) {
			super(beanClass, customizerClass);
		}
		
	}
	
	/**
	 * Split pane used for every split that a drop creates; its divider is held as a proportion, so
	 * resizing the pane scales both sides instead of keeping a fixed pixel position.
	 */
	public static class TOSplit extends JSplitPane {
		/**
		 * Divider position as a fraction of the usable length, from 0 (all space to the right or
		 * bottom side) to 1 (all to the left or top).
		 */
		private double stickySplit;
		
		@Override
		public void setDividerLocation(double proportionalLocation) {
			// Using the fraction as the resize weight as well means extra space added on resize is
			// shared in the same ratio as the divider.
			stickySplit = proportionalLocation;
			setResizeWeight(proportionalLocation);
			super.setDividerLocation(proportionalLocation);
		}
		
		/**
		 * Starts at an even split; a goes left or on top and b goes right or below, depending on
		 * the orientation.
		 */
		public TOSplit(int orientation, Component a, Component b) {
			super(orientation,a,b);
			setResizeWeight(.5);
			setDividerLocation(.5);
			setOneTouchExpandable(true);
		}
		
		public TOSplit() {
			this(HORIZONTAL_SPLIT, null, null);
			setResizeWeight(.5);
		}

		@Override
		public void doLayout() {
			// Swing reports -1 before the divider has been placed, so no fraction can be derived
			// yet.
			if(getDividerLocation()>=0) {
				// Usable length excludes the divider itself; e.g. width 410 with a 10-pixel
				// divider gives 400, so a divider at 200 yields 0.5.
				double size = (double) (getOrientation()==VERTICAL_SPLIT?getHeight():getWidth()) - getDividerSize();
				double currentSplit = (double) getDividerLocation()/size;
				// Two pixels expressed as a fraction (0.005 for 400). Smaller differences count as
				// rounding from the last proportional placement. Larger ones count as a real move,
				// by the user or by an int setDividerLocation call, and are adopted after clamping
				// to 0..1.
				double JitterMargin = 2.0/size;
				if (JitterMargin < Math.abs(stickySplit - currentSplit)) {
					if(currentSplit>1) currentSplit = 1;
					else if(currentSplit<0) currentSplit = 0;
					stickySplit = currentSplit;
				}
				// Re-placing the divider from the fraction on every layout is what keeps it
				// proportional when the pane is resized.
				super.setDividerLocation(stickySplit);
			}
			super.doLayout();
		}
		
		/**
		 * Pixel divider position saved by a maximize; -1 when no maximize is in effect.
		 */
		private int restoredDividerLocation = -1;
		/**
		 * Gives all of this pane's space to c, or restores the saved position if a maximize is in
		 * effect. The parent split is toggled first with this pane as its favored side, so a
		 * maximize spreads up the whole nesting and a restore unwinds it the same way.
		 */
		private void toggleMaximize(Component c) {
			int divLoc = getDividerLocation();
			if(getParent() instanceof TOSplit) ((TOSplit)getParent()).toggleMaximize(this);
			
			// Values below 1 count as not maximized. The current pixel position is then saved and
			// the divider moves fully away from c: to 1.0 when c is on the left or top, to 0.0
			// otherwise.
			if(restoredDividerLocation<1) {
				restoredDividerLocation = divLoc;
				if (getLeftComponent() == c) setDividerLocation(1.0);
				else setDividerLocation(0.0);
			} else {
				// This int overload leaves stickySplit alone; doLayout picks up the restored
				// position because it differs from the maximized fraction by more than the jitter
				// margin.
				setDividerLocation(restoredDividerLocation);
				restoredDividerLocation = -1;
			}
			// Lays out the new divider positions at once.
			invalidate();
			validate();
		}
		
		/**
		 * Passing null is enough because the restore path only uses the saved position; parent
		 * splits are restored through the same chain.
		 */
		public void restore() {
			if(isMaximized()) toggleMaximize(null);
		}
		
		public boolean isMaximized() {
			return restoredDividerLocation>0;
		}
		
		/**
		 * Does nothing when already maximized, so repeated calls keep the first saved position.
		 */
		public void maximize(Component c) {
			if(!isMaximized()) toggleMaximize(c);
		}
		
		/**
		 * Collapses c's side: the divider goes to 0 when c is on the left or top, so the other
		 * side fills the pane, otherwise to 1.0.
		 */
		public void minimize(Component c) {
			if(getLeftComponent() == c) setDividerLocation(0);
			else setDividerLocation(1.0);
		}
		
		public String toString() {
			return "TearOffSplit(" + getLeftComponent() + "," + getRightComponent() + ")";
		}
	}	
	
	/**
	 * OUTSIDE_* wrap the outermost group under the pointer in a new split, INSIDE_* split the
	 * innermost group, SUB_TAB nests the tab under the hovered tab, and INSIDE appends it as a new
	 * tab.
	 */
	private enum Location
	{
		OUTSIDE_BOTTOM, OUTSIDE_LEFT, OUTSIDE_RIGHT, OUTSIDE_TOP,
		INSIDE_BOTTOM, INSIDE_LEFT, INSIDE_RIGHT, INSIDE_TOP, SUB_TAB, INSIDE
	};
	
	/**
	 * Translucent blue (alpha 48 of 255), so the highlighted area stays visible under the overlay.
	 */
	final static Color shade = new Color(0, 0, 255, 48);
	
	/**
	 * Arrow icons for the drop-zone markers, loaded once per class; a read failure is printed and
	 * leaves the images null.
	 */
	private static BufferedImage rightImg, leftImg, upImg, downImg;
	
	static {
		try {
			rightImg = ImageIO.read(TearOff.class.getResource("images/right.png"));
			leftImg = ImageIO.read(TearOff.class.getResource("images/left.png"));
			upImg = ImageIO.read(TearOff.class.getResource("images/up.png"));
			downImg = ImageIO.read(TearOff.class.getResource("images/down.png"));
		} catch (IOException ex) { ex.printStackTrace(); }
	}
	       
	/**
	 * Set once the pointer has moved past the drag threshold and cleared on release. All drag
	 * state is static because Swing sends drag and release events to the group where the press
	 * began, even when the pointer is over another group, so that one instance must see every
	 * group's targets.
	 */
	private static boolean dragging = false;
	/**
	 * Press point in the source group's own coordinates, compared against later drag events from
	 * the same group.
	 */
	private static Point dragStart;
	/**
	 * Group and tab index where the press landed; null and -1 when the press missed every tab
	 * header.
	 */
	private static TearOff dragSourceTearOff = null;
	private static int dragSourceIndex = -1;
	
	/**
	 * Chosen zone and the group it applies to; findDropZone sets or clears both together.
	 */
	private static Location dropDirection = null;
	private static Component dropTarget = null;
	
	/**
	 * Innermost group under the pointer, or null when that group is also the outermost one; it
	 * shows the inner arrows.
	 */
	private static Component upperLevelTarget = null;
	/**
	 * Group whose tab header is under the pointer, and that tab's index; it shows the SUB_TAB
	 * shade.
	 */
	private static Component tabTarget = null;
	private static int tabTargetIndex = -1;
	/**
	 * Outermost group containing the pointer; it shows the outer arrows.
	 */
	private static Component parentLevelTarget = null;
	
	
	/**
	 * Registers itself for press, release and drag events, plus a popup listener that asks getMenu
	 * for the menu.
	 */
	public TearOff()
	{
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseListener(new PopupListener(null) {
			public JPopupMenu getMenu(MouseEvent e) {
				return TearOff.this.getMenu(e);
			}
		});
	}

	/**
	 * Offers Restore when the enclosing split is maximized, otherwise Minimize and Maximize for
	 * this group; outside a TOSplit the menu is empty.
	 */
	public JPopupMenu getMenu(MouseEvent e) {
		JPopupMenu menu = new JPopupMenu();
		if(getParent() instanceof TOSplit) {
			final TOSplit split = (TOSplit) getParent();
			
			if(split.isMaximized()) {
				JMenuItem i = new JMenuItem(msg.msg("TearOff.Restore"));
				i.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						split.restore();
					}});
				menu.add(i);
			} else {
				JMenuItem i = new JMenuItem(msg.msg("TearOff.Minimize"));
				i.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						split.minimize(TearOff.this);
					}});
				menu.add(i);
				
				i = new JMenuItem(msg.msg("TearOff.Maximize"));
				i.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						split.maximize(TearOff.this);
					}});
				menu.add(i);
			}
		}
		
		return menu;
	}
	
	/**
	 * Draws the drop-zone overlays on top of the normal tab painting, using the static drag state.
	 * Nothing extra shows outside a drag, because every target is null then.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		Rectangle r = null;
		MapK<Location, Rectangle> rects = GetSplitRectangles();
		g.setColor(shade);
		
		// if we're a tab target and not the origin of the tab...
		if(this == tabTarget)
		{
			// The SUB_TAB rectangle is absent when the hovered tab is the one being dragged, so no
			// shade appears there.
			if(null != (r = rects.getK(Location.SUB_TAB)))
				g.fillRect(r.x, r.y, r.width, r.height);
		}
		
		// if we're the lower level DZ
		if(this == upperLevelTarget)
		{
			r = rects.getK(Location.INSIDE_TOP);
			g.drawImage(upImg, r.x, r.y, r.width, r.height, this);
			r = rects.getK(Location.INSIDE_BOTTOM);
			g.drawImage(downImg, r.x, r.y, r.width, r.height, this);
			r = rects.getK(Location.INSIDE_LEFT);
			g.drawImage(leftImg, r.x, r.y, r.width, r.height, this);
			r = rects.getK(Location.INSIDE_RIGHT);
			g.drawImage(rightImg, r.x, r.y, r.width, r.height, this);
		}
		
		// if we're the highest level DZ
		if(this == parentLevelTarget)
		{
			r = rects.getK(Location.OUTSIDE_TOP);
			g.drawImage(upImg, r.x, r.y, r.width, r.height, this);
			r = rects.getK(Location.OUTSIDE_BOTTOM);
			g.drawImage(downImg, r.x, r.y, r.width, r.height, this);
			r = rects.getK(Location.OUTSIDE_LEFT);
			g.drawImage(leftImg, r.x, r.y, r.width, r.height, this);
			r = rects.getK(Location.OUTSIDE_RIGHT);
			g.drawImage(rightImg, r.x, r.y, r.width, r.height, this);
		}
		
		// if the mouse is actually over this one
		if(this == dropTarget)
		{
			r = null;
			// dropDirection is non-null here because findDropZone sets it together with
			// dropTarget. The quarter of the group on the chosen side is shaded; e.g. for a group
			// 400 pixels wide, RIGHT gives x = 300 and width 100.
			switch(dropDirection)
			{
				case INSIDE_TOP:
				case OUTSIDE_TOP:
					r = new Rectangle(0, 0, getWidth(), getHeight() / 4);
					break;
					
				case INSIDE_LEFT:
				case OUTSIDE_LEFT:
					r = new Rectangle(0, 0, getWidth() / 4, getHeight());
					break;
					
				case INSIDE_RIGHT:
				case OUTSIDE_RIGHT:
					r = new Rectangle(3 * getWidth() / 4, 0, getWidth() / 4, getHeight());
					break;
					
				case INSIDE_BOTTOM:
				case OUTSIDE_BOTTOM:
					r = new Rectangle(0, 3 * getHeight() / 4, getWidth(), getHeight() / 4);
					break;
					
				case INSIDE:
				case SUB_TAB:
					// Every tab's contents occupy the same content area, so tab 0's bounds stand
					// for the whole area below the headers.
					Component contents = getComponentAt(0);
					r = new Rectangle(contents.getX(), contents.getY(), contents.getWidth(), contents.getHeight());
					break;
			}
			if(null != r)
				g.fillRect(r.x, r.y, r.width, r.height);
		}
	}

	/**
	 * Builds 24×24 marker squares in this group's own coordinates. The four outer ones sit 12
	 * pixels in from the middle of each edge, and the four inner ones form a cross around the
	 * center. E.g. for 400×300, OUTSIDE_BOTTOM is at (188, 264) and INSIDE_LEFT at (164, 138). The
	 * same map serves both paint and the hit tests in findDropZone.
	 */
	private MapK<Location, Rectangle> GetSplitRectangles()
	{
		MapK<Location, Rectangle> ret = new HashMapK<Location, Rectangle>();
		
		Rectangle bounds = getBounds();
		
		// if we're the upper level TO and not the original source of this drag
		if(this == tabTarget && tabTargetIndex != -1 
				&& (dragSourceIndex != tabTargetIndex || tabTarget != dragSourceTearOff))
			ret.put(Location.SUB_TAB, getBoundsAt(tabTargetIndex));
		
		ret.put(Location.OUTSIDE_BOTTOM, new Rectangle(bounds.width/2 - 12, bounds.height - 36, 24, 24));
		ret.put(Location.OUTSIDE_LEFT, new Rectangle(12, bounds.height / 2 - 12, 24, 24));
		ret.put(Location.OUTSIDE_RIGHT, new Rectangle(bounds.width - 36, bounds.height / 2 - 12, 24, 24));
		ret.put(Location.OUTSIDE_TOP, new Rectangle(bounds.width/2 - 12, 12, 24, 24));
		ret.put(Location.INSIDE_BOTTOM, new Rectangle(bounds.width/2 - 12, bounds.height/2 + 12, 24, 24));
		ret.put(Location.INSIDE_LEFT, new Rectangle(bounds.width/2 - 36, bounds.height / 2 - 12, 24, 24));
		ret.put(Location.INSIDE_RIGHT, new Rectangle(bounds.width/2 + 12, bounds.height / 2 - 12, 24, 24));
		ret.put(Location.INSIDE_TOP, new Rectangle(bounds.width/2 - 12, bounds.height/2 - 36, 24, 24));
		
		return ret;
	}
	
	/**
	 * Compares titles in order and returns getTabComponentAt for the first match, which is the
	 * tab's header component, or null if none was set. Returns null when no title matches; title
	 * must not be null.
	 */
	public Component getTabComponent(String title) {
		for(int i =0; i<getTabCount(); i++) {
			if(title.equals(getTitleAt(i))) return getTabComponentAt(i);
		}
		return null;
	}
	
	@Override
	public void removeTabAt(int index) {
		super.removeTabAt(index);
		// An emptied group inside a split gives up its place. If the grandparent is a split, the
		// parent split is replaced there by the sibling. Otherwise, if the sibling is itself a
		// split, its two children and orientation are pulled up into the parent. In any other case
		// the empty group stays here; cleanUpGUI removes empty groups after a drop.
		if(getTabCount() == 0 && getParent() instanceof TOSplit) {
			// This means that a tab group has been emptied, so we replace us in the split pane with our buddy.
			TOSplit parent = (TOSplit) getParent();
			Container grandparent = parent.getParent();
			// The sibling is found before any change, because the reparenting below alters the
			// split's children.
			Component sibling = (parent.getRightComponent() == this)?parent.getLeftComponent():parent.getRightComponent();
			if(grandparent instanceof TOSplit) {
				// Replace our parent with our sibling in grand parent
				TOSplit grandparentSplit = (TOSplit) grandparent;
				if (((TOSplit) grandparent).getRightComponent()==parent) {
					grandparentSplit.setRightComponent(sibling);
				} else {					 
					grandparentSplit.setLeftComponent(sibling);
				}
				grandparentSplit.revalidate();
			} else if (sibling instanceof TOSplit) {
				// Collapse us and sibling into parent
				TOSplit siblingSplit = (TOSplit) sibling;
				// Replacing both sides of parent drops this group and the sibling split from it.
				parent.setLeftComponent(siblingSplit.getLeftComponent());
				parent.setRightComponent(siblingSplit.getRightComponent());
				parent.setOrientation(siblingSplit.getOrientation());
				parent.revalidate();
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e) {
		// Only a plain left press on this group starts tracking, and only when no other source is
		// being tracked. The & operators evaluate every operand but give the same result as &&
		// here.
		if(!e.isPopupTrigger() && e.getButton() == MouseEvent.BUTTON1
				& e.getComponent() == TearOff.this & dragSourceTearOff == null)
		{
			// -1 when the press misses every tab header, e.g. a press on the content area; no
			// source is set then, and mouseDragged ignores the motion.
			dragSourceIndex = indexAtLocation(e.getX(), e.getY());
			if(dragSourceIndex != -1)
				dragSourceTearOff = TearOff.this;
			else
				dragSourceTearOff = null;
			
			// Recorded even when no tab was hit; mouseDragged only reads it while a source exists.
			dragStart = e.getPoint();
		}
	}

	private Container getMainWindow()
	{
		// The top-level window holding this instance is looked up on every call.
		Container window = TearOff.this;
		// Walks up to the root container, e.g. the JFrame, whose whole tree is searched and
		// cleaned after drops.
		while(window.getParent() != null)
			window = window.getParent();
		return window;
	}
	
	/**
	 *  Replaces oldContents in its parent with a new split holding oldContents and newContents.
	 *  If leftOrAbove is true, newContents goes to the left of or above oldContents.
	 */
	private void internalSplit(int orientation, Component oldContents, Component newContents, Boolean leftOrAbove)
	{
		Container oldContentsParent = oldContents.getParent();
		// The split starts empty and gets its children only after it has taken oldContents' place.
		// Adding oldContents to it first would take oldContents out of its parent and lose the
		// slot, such as the tab index, that the split must fill.
		TOSplit newTOSplit = createSplit(orientation, null, null);
		
		// oldContents is the contents of a tab, so the split takes its place in that tab
		if(oldContentsParent instanceof TearOff)
		{
			int index = ((TearOff)oldContentsParent).indexOfComponent(oldContents);
			((TearOff)oldContentsParent).setComponentAt(index, newTOSplit);
		}
		else 
		{
			// In a plain container the split is appended rather than put at oldContents' former
			// position.
			oldContentsParent.remove(oldContents);
			oldContentsParent.add(newTOSplit);
		}
			
		// doesn't matter if oldContents is a TearOff or not
		newTOSplit.setLeftComponent(leftOrAbove ? newContents : oldContents);
		// leftOrAbove is unboxed here, so it must not be null.
		newTOSplit.setRightComponent(!leftOrAbove ? newContents : oldContents);
	}

	/**
	 * Puts newTabContents under the tab at targetIndex. If that tab already holds a group, the new
	 * contents become one more tab there. Otherwise the old contents are wrapped in a new group
	 * holding old and new, and the outer title joins both names, e.g. "one" and "two" give "one &
	 * two".
	 */
	private void makeSubTab(TearOff target, int targetIndex, String newTabTitle, Component newTabContents)
	{
		Component targetContents = target.getComponentAt(targetIndex);
		if(targetContents instanceof TearOff)
			((TearOff)targetContents).addTab(newTabTitle, newTabContents);
		else
		{
			String targetTitle = target.getTitleAt(targetIndex);
			target.setTitleAt(targetIndex, targetTitle + " & " + newTabTitle);
			TearOff temp = create();
			// The wrapper replaces the contents in target before the old contents are added to it,
			// so the tab slot is kept.
			target.setComponentAt(targetIndex, temp);
			temp.addTab(targetTitle, targetContents);
			temp.addTab(newTabTitle, newTabContents);
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{
		// Acts only at the end of a real drag; a release after a click just clears the source
		// below.
		if(!e.isPopupTrigger() && e.getButton() == MouseEvent.BUTTON1 && dragging)
		{
			// Taken before the tree changes, so the cleanup starts from the same root.
			Container mainWindow = getMainWindow();
			// The zone is recomputed from the release point rather than reused from the last drag
			// event.
			findDropZone(e);

			if(dropTarget != null && dropDirection != null)
			{
				// Adding sourceContents anywhere else takes it out of the source group, since
				// Swing removes a component from its old parent on add. JTabbedPane does that
				// removal through removeTabAt, so an emptied source collapses there as well.
				String sourceTitle = dragSourceTearOff.getTitleAt(dragSourceIndex);
				Component sourceContents = dragSourceTearOff.getComponentAt(dragSourceIndex);
				Container dropParent = dropTarget.getParent();
				// Made for every drop; the INSIDE and SUB_TAB cases leave it unused.
				TearOff newTO = create();
				
				switch(dropDirection)
				{
				case INSIDE_TOP:
					// The new split pane will take dropTarget's place in the GUI with
					// dropTarget below and newTO (the new TO) above
					internalSplit(JSplitPane.VERTICAL_SPLIT, dropTarget, newTO, true);
					newTO.addTab(sourceTitle, sourceContents); // Be sure to add the new tab to the new tabview!
					break;
					
				case OUTSIDE_TOP:
					// createSplit's first component goes left or on top. Putting dropTarget into
					// the new split takes it out of dropParent before the split is appended there.
					dropParent.add(createSplit(JSplitPane.VERTICAL_SPLIT, newTO, dropTarget));
					newTO.addTab(sourceTitle, sourceContents);
					break;
					
				case INSIDE_LEFT:
					internalSplit(JSplitPane.HORIZONTAL_SPLIT, dropTarget, newTO, true);
					newTO.addTab(sourceTitle, sourceContents);
					break;
					
				case OUTSIDE_LEFT:
					dropParent.add(createSplit(JSplitPane.HORIZONTAL_SPLIT, newTO, dropTarget));
					newTO.addTab(sourceTitle, sourceContents);
					break;
					
				case INSIDE_RIGHT:
					internalSplit(JSplitPane.HORIZONTAL_SPLIT, dropTarget, newTO, false);
					newTO.addTab(sourceTitle, sourceContents);
					break;
					
				case OUTSIDE_RIGHT:
					dropParent.add(createSplit(JSplitPane.HORIZONTAL_SPLIT, dropTarget, newTO));
					newTO.addTab(sourceTitle, sourceContents);
					break;
					
				case INSIDE_BOTTOM:
					internalSplit(JSplitPane.VERTICAL_SPLIT, dropTarget, newTO, false);
					newTO.addTab(sourceTitle, sourceContents);
					break;
					
				case OUTSIDE_BOTTOM:
					dropParent.add(createSplit(JSplitPane.VERTICAL_SPLIT, dropTarget, newTO));
					newTO.addTab(sourceTitle, sourceContents);
					break;
					
				case INSIDE:
					((TearOff)dropTarget).addTab(sourceTitle, sourceContents);
					break;
					
				case SUB_TAB:
					// tabTargetIndex belongs to tabTarget; SUB_TAB is only chosen when its zone
					// exists, which means dropTarget is tabTarget.
					makeSubTab(((TearOff)dropTarget), tabTargetIndex, sourceTitle, sourceContents);
					break;
				}
			}
			
			// Clears every target so that paint draws no overlays.
			dropTarget = null;
			dropDirection = null;
			tabTarget = null;
			parentLevelTarget = null;
			upperLevelTarget = null;
			dragging = false;

			// Removes groups emptied by the move and splits left with only one side.
			cleanUpGUI(mainWindow);
			// Hiding and showing the root forces a full re-layout and repaint of the rebuilt tree.
			mainWindow.setVisible(false);
			mainWindow.setVisible(true);
		}
		// Cleared on every left release, so the next press can start a new drag.
		dragSourceTearOff = null;
	}

	private void findDropZone(MouseEvent e)
	{
		// Outer drop zones of the top-level tab group win; otherwise the inner drop zones
		// of the innermost tab group under the mouse are tested.
		if(parentLevelTarget != null && parentLevelTarget instanceof TearOff)
		{
			MapK<Location, Rectangle> dropZones = ((TearOff)parentLevelTarget).GetSplitRectangles();
			// The screen point is moved into parentLevelTarget's coordinates to match
			// GetSplitRectangles. Outer markers are tried first, then the hovered tab, then the
			// group as a whole when the pointer has no inner group under it.
			Point pointOnParent = e.getLocationOnScreen();
			pointOnParent.translate(
					(int)-parentLevelTarget.getLocationOnScreen().getX(),
					(int)-parentLevelTarget.getLocationOnScreen().getY());
			
			if(dropZones.getK(Location.OUTSIDE_BOTTOM).contains(pointOnParent))
			{
				dropTarget = parentLevelTarget;
				dropDirection = Location.OUTSIDE_BOTTOM;
			}
			else if(dropZones.getK(Location.OUTSIDE_LEFT).contains(pointOnParent))
			{
				dropTarget = parentLevelTarget;
				dropDirection = Location.OUTSIDE_LEFT;
			}
			else if(dropZones.getK(Location.OUTSIDE_RIGHT).contains(pointOnParent))
			{
				dropTarget = parentLevelTarget;
				dropDirection = Location.OUTSIDE_RIGHT;
			}
			else if(dropZones.getK(Location.OUTSIDE_TOP).contains(pointOnParent))
			{
				dropTarget = parentLevelTarget;
				dropDirection = Location.OUTSIDE_TOP;
			}
			else if(dropZones.getK(Location.SUB_TAB) != null && tabTargetIndex != -1
					&& dropZones.getK(Location.SUB_TAB).contains(pointOnParent))
			{
				dropTarget = parentLevelTarget;
				dropDirection = Location.SUB_TAB;
			}
			else if(upperLevelTarget == null)
			{
				dropTarget = parentLevelTarget;
				dropDirection = Location.INSIDE;
			}
			else
			{
				if(upperLevelTarget != null && upperLevelTarget instanceof TearOff)
				{
					dropZones = ((TearOff)upperLevelTarget).GetSplitRectangles();
					Point pointOnHighest = e.getLocationOnScreen();
					pointOnHighest.translate(
							(int)-upperLevelTarget.getLocationOnScreen().getX(), 
							(int)-upperLevelTarget.getLocationOnScreen().getY());
					
					// The pointer must lie within the inner group, or nothing is chosen. Inner
					// markers are tried first, then the hovered tab, and anywhere else inside the
					// group means INSIDE.
					if(upperLevelTarget.contains(pointOnHighest))
					{
						if(dropZones.getK(Location.INSIDE_BOTTOM).contains(pointOnHighest))
						{
							dropTarget = upperLevelTarget;
							dropDirection = Location.INSIDE_BOTTOM;
						}
						else if(dropZones.getK(Location.INSIDE_LEFT).contains(pointOnHighest))
						{
							dropTarget = upperLevelTarget;
							dropDirection = Location.INSIDE_LEFT;
						}
						else if(dropZones.getK(Location.INSIDE_RIGHT).contains(pointOnHighest))
						{
							dropTarget = upperLevelTarget;
							dropDirection = Location.INSIDE_RIGHT;
						}
						else if(dropZones.getK(Location.INSIDE_TOP).contains(pointOnHighest))
						{
							dropTarget = upperLevelTarget;
							dropDirection = Location.INSIDE_TOP;
						}
						else if(dropZones.getK(Location.SUB_TAB) != null && tabTargetIndex != -1
								&& dropZones.getK(Location.SUB_TAB).contains(pointOnHighest))
						{
							dropTarget = upperLevelTarget;
							dropDirection = Location.SUB_TAB;
						}
						else
						{
							dropTarget = upperLevelTarget;
							dropDirection = Location.INSIDE;
						}
					}
					else
					{
						dropTarget = null;
						dropDirection = null;
					}
				}
				else
				{
					dropTarget = null;
					dropDirection = null;
				}
			}
		}
		else
		{
			dropTarget = null;
			dropDirection = null;
		}
		
		
		// discard if the target lies within the contents being dragged, unless dropping on an outer zone
		if(dropTarget != null)
		{
			// Walks outwards from the innermost target. Meeting the dragged tab's contents means
			// the target is nested inside what is being moved, so only an outer zone, which wraps
			// the outermost group, is kept.
			Component parent = upperLevelTarget;
			while(parent != null)
			{
				if(parent == dragSourceTearOff.getComponentAt(dragSourceIndex))
				{
					if(dropDirection == Location.OUTSIDE_BOTTOM ||
							dropDirection == Location.OUTSIDE_LEFT ||
							dropDirection == Location.OUTSIDE_RIGHT ||
							dropDirection == Location.OUTSIDE_TOP)
					{
						// NOP
					}
					else
					{
						dropTarget = null;
						dropDirection = null;
						tabTarget = null;
						break;
					}
				}
				parent = parent.getParent();
			}
		}
		
		// discard if the drop target is this view and this view's only tab came from the drag source
		if(dropTarget != null && dropTarget == dragSourceTearOff)
		{
			// Discards these drops back onto the source group: onto the dragged tab's own header,
			// as a plain add to the same group, or any split when the dragged tab is the group's
			// only one.
			if(dropDirection == Location.SUB_TAB)
			{
				if(dragSourceTearOff == dropTarget &&
						dragSourceIndex == tabTargetIndex)
				{
					dropTarget = null;
					dropDirection = null;
				}
			}
			else if(dropDirection == Location.SUB_TAB || dropDirection == Location.INSIDE)
			{
				dropTarget = null;
				dropDirection = null;
			}
			else if(((TearOff)dropTarget).getTabCount() == 1) //default case
			{
				dropTarget = null;
				dropDirection = null;
				
			}
		}
	}

	private void cleanUpGUI(Container cont)
	{
		// This is depth-first, so we know that the subsections have been cleaned up before the parent section itself
		
		Component[] component = cont.getComponents();
		// Children and their count are read once before the loop. Children of splits and tab
		// groups are handled only when they are themselves splits or groups; plain containers
		// elsewhere are searched for nested groups.
		int count = cont.getComponentCount();

		for (int i = 0; i < count; i++) 
		{
			Component comp = component[i];
			if(comp instanceof TearOff || comp instanceof TOSplit
					|| cont instanceof TearOff || cont instanceof TOSplit)
			{
				if(comp instanceof TOSplit)
				{
					cleanUpGUI((Container)comp);
					Component left, right;
					left = ((TOSplit)comp).getLeftComponent();
					right = ((TOSplit)comp).getRightComponent();
					// With one side empty, the remaining component takes the split's place;
					// setComponentAt is used when the split is a tab's contents.
					if(left == null || right == null)
					{
						// Find which component is still there
						Component newComp;
						newComp = (left == null ? right : left);
						Container parent = comp.getParent();
						if(parent != null)
						{
							// If comp's parent is a TO, replace accordingly
							if(parent instanceof TearOff)
							{
								int index = ((TearOff)parent).indexOfComponent(comp);
								((TearOff)parent).setComponentAt(index, newComp);
							}
							else
							{
								// Otherwise, we just add it back as the undeleted component
								parent.setVisible(false);
								// The parent is hidden during the swap and then invalidated, so it
								// lays out again with the new child.
								parent.remove(comp);
								parent.add(newComp);
								parent.setVisible(true);
								parent.invalidate();
							}
						}
					}
				}
				else if(comp instanceof TearOff)
				{
					cleanUpGUI((Container)comp);
					// An empty group is removed from its parent after its own children have been
					// cleaned.
					if(((TearOff)comp).getTabCount() == 0)
					{
						comp.getParent().remove(comp);
					}
				}
			}
			else if (comp instanceof Container)
				cleanUpGUI((Container) comp);
		}
	}
	
	/**
	 * Returns the deepest visible lightweight component at screen point sp inside c, taking the
	 * first matching child in getComponents order. Returns c itself when no child matches,
	 * including when sp lies outside c. Heavyweight children are skipped.
	 */
	private static Component findComponentAt(Container c, Point sp) {
		Point cp = new Point(sp.x, sp.y);
		SwingUtilities.convertPointFromScreen(cp, c);
	    if (!c.contains(cp.x, cp.y)) return c;
	    
	    int count = c.getComponentCount();
	    Component[] component = c.getComponents();

	    for (int i = 0; i < count; i++) {
			Component comp = component[i];
			if (comp != null) {
				Point loc = comp.getLocation();
				// Tests the child's bounds in the child's own coordinates by subtracting its
				// location from cp.
				if (comp.contains(cp.x - loc.x, cp.y - loc.y)
						&& comp.isLightweight()
						&& comp.isVisible()) {
					if (!(comp instanceof Container))
						return comp;
					Container child = (Container) comp;
					// The recursion never returns null, so the first matching child always ends
					// the search.
					Component deeper = findComponentAt(child, sp);
					if (deeper != null)
						return deeper;
				}
			}
		}
	    return c;
	}
	
	/**
	 * Creates a new tab group; subclasses may override to supply their own type.
	 */
	public TearOff create()
	{
		return new TearOff();
	}
	
	/**
	 * Factory for splits made by drops, like create, so subclasses can supply their own split
	 * type.
	 */
	public TOSplit createSplit(int orientation, Component a, Component b)
	{
		return new TOSplit(orientation, a, b);
	}
	
	@Override
	public void mouseDragged(MouseEvent e)
	{
		if(dragSourceTearOff != null)
		{
			// The 15-pixel threshold keeps an ordinary click on a tab from starting a drag; e.g. a
			// move from (10,5) to (20,15) is about 14.1 pixels and does not yet count. Once set,
			// dragging stays true until release.
			if(Point2D.distance(dragStart.getX(), dragStart.getY(), 
					e.getX(), e.getY()) > 15.0)
				dragging = true;
				
			if(dragging == true)
			{
				// Find the component over which we are
				computeTargets(e);

				// The previous target is repainted too, so its shade clears when the zone moves
				// elsewhere.
				Component oldTarget = dropTarget;
				findDropZone(e);
				if(oldTarget != null) oldTarget.repaint();
				if(dropTarget != null) dropTarget.repaint();
			}
		}
	}
	
	/**
	 * Updates the three hover targets from the pointer's screen position, repainting each group
	 * whose role changes so that its overlay appears or clears.
	 */
	private void computeTargets(MouseEvent e)
	{
		Component newUpperLevelTarget;
		
		// Identify a particular TearOff
		Point pointOnScreen = e.getLocationOnScreen();
		// Finds the deepest component under the pointer, then walks up to the nearest enclosing
		// tab group.
		newUpperLevelTarget = findComponentAt(getMainWindow(), pointOnScreen);
		while(newUpperLevelTarget != null && !(newUpperLevelTarget instanceof TearOff))
		{
			newUpperLevelTarget = newUpperLevelTarget.getParent();
		}
		
		if(newUpperLevelTarget != null)
		{
			int x = (int)(pointOnScreen.getX() - newUpperLevelTarget.getLocationOnScreen().getX());
			int y = (int)(pointOnScreen.getY() - newUpperLevelTarget.getLocationOnScreen().getY());
			 
			// When the pointer is over a tab header, that tab is selected, so hovering opens it,
			// and it becomes the sub-tab target.
			int index = ((TearOff)newUpperLevelTarget).indexAtLocation(x, y); 
			if(-1 != index)
			{
				((TearOff)newUpperLevelTarget).setSelectedIndex(index);
				if(tabTarget != newUpperLevelTarget)
				{
					Component temp = tabTarget;
					tabTarget = newUpperLevelTarget;
					tabTarget.repaint();
					if(temp != null) temp.repaint();
				}
				tabTargetIndex = index;
			}
			else
			{
				Component temp = tabTarget;
				tabTarget = null;
				if(temp != null)
					temp.repaint();
			}
			
		}
		else
		{
			Component temp = tabTarget;
			tabTarget = null;
			if(temp != null)
				temp.repaint();
		}
		
		// Keeps the last TearOff met on the way up, which is the outermost group.
		Component newParentTearOff = newUpperLevelTarget;
		Component temp = newParentTearOff;
		while(temp != null)
		{
			if(temp instanceof TearOff)
				newParentTearOff = temp;
			temp = temp.getParent();
		}
		// When the pointer's group is also the outermost, it shows only the outer markers, so no
		// inner target is kept.
		if(newUpperLevelTarget == newParentTearOff)
			newUpperLevelTarget = null;
			
		// If we've shifted from one TO to the next, repaint both
		if(newUpperLevelTarget != upperLevelTarget)
		{
			Component oldUpperLevelTarget = upperLevelTarget;
			upperLevelTarget = newUpperLevelTarget;
			if(oldUpperLevelTarget != null)
				oldUpperLevelTarget.repaint();
			if(upperLevelTarget != null)
				upperLevelTarget.repaint();
		}
		if(newParentTearOff != parentLevelTarget)
		{
			Component oldParentLevelTarget = parentLevelTarget;
			parentLevelTarget = newParentTearOff;
			if(oldParentLevelTarget != null)
				oldParentLevelTarget.repaint();
			if(parentLevelTarget != null)
				parentLevelTarget.repaint();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e){}
	
	/**
	 * Demo with one group of twelve button tabs in a frame; a failing look-and-feel change is
	 * ignored.
	 */
	public static void main(String a[]) throws Exception
	{
		try {
			UIManager.setLookAndFeel (UIManager.getSystemLookAndFeelClassName ());
		} catch (Exception e) {}
		
		JFrame jd = new JFrame ("test");
				
		final TearOff toff = new TearOff();
		
		toff.addTab ("one", new JButton ("1"));
		toff.addTab ("two", new JButton ("2"));
		toff.addTab ("three", new JButton ("3"));
		toff.addTab ("four", new JButton ("4"));
		toff.addTab ("five", new JButton ("5"));
		toff.addTab ("six", new JButton ("6"));

		toff.addTab ("seven", new JButton ("7"));
		toff.addTab ("eight", new JButton ("8"));
		toff.addTab ("nine", new JButton ("9"));
		toff.addTab ("ten", new JButton ("10"));
		toff.addTab ("eleven", new JButton ("11"));
		toff.addTab ("twelve", new JButton ("12"));

		jd.add(toff);
		jd.pack();
		jd.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jd.setVisible(true);
		
		// Parks the main thread; the frame's EXIT_ON_CLOSE ends the program.
		Thread.sleep(Integer.MAX_VALUE);
	}

	/**
	 * Lists the titles, each followed by ", ", e.g. "TearOff(one, two, )".
	 */
	public String toString() {
		StringBuffer sb =new StringBuffer("TearOff(");
		for(int i=0;i<getTabCount();i++) {
			sb.append(getTitleAt (i) + ", ");
		}
		sb.append(")");
		return sb.toString();
	}
}
