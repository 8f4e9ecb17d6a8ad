/*
 * Shows any object as a lazily expanded tree in which each node's children are found by reflection
 * every time the tree asks for them. The anonymous TreeModel turns the root, or the value held by
 * a Node, into children: one Node per public no-argument method whose name starts with "get" or
 * that returns a Collection, sorted by label, then one Node per element when the value is an array
 * or a Collection. Shift-clicking a node opens a second window rooted at that node through browse.
 */
package itec.swing;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A very simple object browser. Just instantiate and add it to a scroll, or
 * simply do Browser.browse(someObject) to show the results in a window.
 */
public class Browser extends JPanel
{
  /**
   * Opens a 300 by 300 frame holding a scrolled Browser for object; any Throwable during setup is
   * printed to standard error instead of reaching the caller.
   */
  public static void browse(Object object)
  {
    try
      {
        JFrame f = new JFrame("Object Browser");
        f.getContentPane().add(new JScrollPane(new Browser(object)));
        f.setSize(300, 300);
        f.setVisible(true);
        f.invalidate();
      }
    catch (Throwable t)
      {
        System.err.println("Error creating the Browser.");
        t.printStackTrace();
      }
  }


  public Browser(final Object root)
  {
    setLayout(new BorderLayout());

    // The model keeps no listeners and fires no events, so a node shows its object as it was when
    // that node was expanded.
    final JTree tree = new JTree(new TreeModel()
      {
        public void addTreeModelListener(TreeModelListener l) { }
        public void removeTreeModelListener(TreeModelListener l) { }

        // Each call rebuilds the child list and so invokes every matching getter again; the index
        // stays valid only because the list comes out in the same order on each call.
        public Object getChild(Object parent, int index)
          { return getChildren(parent)[index]; }

        public int getChildCount(Object parent)
          { return getChildren(parent).length; }
        
        // Children are matched by label ("name: value") rather than by identity, so two children
        // with the same label both resolve to the first one's index; -1 when none match.
        public int getIndexOfChild(Object parent, Object child)
        {
          Object[] children = getChildren(parent);
          for (int i = 0; i < children.length; i++) 
            if (child.toString().equals(children[i].toString())) return i;
          return -1;
        }
        
        public Object getRoot() { return root; }
        
        // getClass never returns a primitive class for an object, so this is false for every node
        // and each node shows as expandable until its child list turns out empty.
        public boolean isLeaf(Object node)
          { return node.getClass().isPrimitive(); }
        
        public void valueForPathChanged(TreePath path, Object newValue) { }

        private Object[] getChildren(Object target)
        {
          // Children are Node wrappers; reflection has to run on the value they hold, not on the
          // wrapper.
          if (target instanceof Node)
            target = ((Node)target).object;

          if (target == null) return new Object[0];
          
          Method[] all = target.getClass().getMethods();

          List<Node> children = new ArrayList<Node>();

          for (int i = 0; i < all.length; i++)
          {
            // Example: for a String root, getBytes and getClass qualify while length does not,
            // since it has no "get" prefix; the getBytes child then expands to one indexed child
            // per byte.
            if ((all[i].getName().startsWith("get") ||
                 Collection.class.isAssignableFrom(all[i].getReturnType()))
                &&
                all[i].getParameterTypes().length == 0)
            {
              try
              {
                // A getter that throws is reported and skipped, so only its own child is left out.
                Object r = all[i].invoke(target);
                children.add(new Node(all[i].getName(), r));
              }
              catch (Throwable t) 
              {
                System.err.println("While executing "+all[i].getName() +
                                   " on a "+target.getClass().getName()+
                                   ": "+t.getMessage());
              }
            }
          }

          // Only the method children are sorted; element children added below stay in index order
          // after them.
          Collections.sort(children, new Comparator<Node>()
            {
              public int compare(Node a, Node b)
              { return a.toString().compareTo(b.toString()); }
            });
          
          // Turning a Collection into an array lets the array branch list its elements by
          // position, in iteration order.
          if (target instanceof Collection)
            target = ((Collection)target).toArray();

          if (target.getClass().isArray())
          {
            Class ct = target.getClass().getComponentType();
            // A primitive array cannot be cast to Object[], so each primitive component type is
            // boxed element by element.
            if (ct == byte.class)
            {
              byte[] array = (byte[])target;
              for (int i = 0; i < array.length; i++)
                children.add(new Node(String.valueOf(i), new Byte(array[i])));
            }
            else if (ct == short.class)
            {
              short[] array = (short[])target;
              for (int i = 0; i < array.length; i++)
                children.add(new Node(String.valueOf(i), new Short(array[i])));
            }
            else if (ct == int.class)
            {
              int[] array = (int[])target;
              for (int i = 0; i < array.length; i++)
                children.add(new Node(String.valueOf(i), new Integer(array[i])));
            }
            else if (ct == long.class)
            {
              long[] array = (long[])target;
              for (int i = 0; i < array.length; i++)
                children.add(new Node(String.valueOf(i), new Long(array[i])));
            }
            else if (ct == float.class)
            {
              float[] array = (float[])target;
              for (int i = 0; i < array.length; i++)
                children.add(new Node(String.valueOf(i), new Float(array[i])));
            }
            else if (ct == double.class)
            {
              double[] array = (double[])target;
              for (int i = 0; i < array.length; i++)
                children.add(new Node(String.valueOf(i), new Double(array[i])));
            }
            else if (ct == char.class)
            {
              char[] array = (char[])target;
              for (int i = 0; i < array.length; i++)
                children.add(new Node(String.valueOf(i), new Character(array[i])));
            }
            else
            {
              Object[] array = (Object[])target;
              for (int i = 0; i < array.length; i++)
                children.add(new Node(String.valueOf(i), array[i]));
            }
          }
          return children.toArray();
        }

        // The label is built once at creation, so later changes to the wrapped value are not
        // shown.
        class Node
        { 
          Object object; String str;
          Node(String name, Object value)
          { str = name + ": " + (value == null ? "null" : value.toString());
            object = value; }
          public String toString() { return str; }
        }
      });

    tree.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.isShiftDown())
        {
          TreePath path = tree.getPathForLocation(e.getX(), e.getY());
          // a click outside any node has no path
          if (path != null)
          {
            // The last component is either the root or a Node, and getChildren unwraps a Node, so
            // the new window browses the clicked value itself.
            Browser.browse(path.getLastPathComponent());
          }
        }
      }
    });
    
    add(tree);
  }
}
