/*
 * Shows a text field above a list of strings and narrows the list to the items matching the filter
 * text each time a key is released. The filtered copy backs the list model, and picking a row
 * hands the chosen string to the SelectionListener.
 */
package itec.blue;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Selection extends JPanel
{
   interface SelectionListener
   {
      public void onSelect(String item);
   }
   private final JTextField filterField = new JTextField();
   /**
    * Kept as given and never changed here; each update reads it.
    */
   private final List<String> items;

   private class SelectionListModel implements ListModel
   {
      private final List<ListDataListener> listeners = new ArrayList<ListDataListener>();
      @Override
      public int getSize()
      {
         return filteredItems.size();
      }

      @Override
      public Object getElementAt(int index)
      {
         return filteredItems.get(index);
      }

      @Override
      public void addListDataListener(ListDataListener l)
      {
         listeners.add(l);
      }

      @Override
      public void removeListDataListener(ListDataListener l)
      {
         listeners.remove(l);
      }

      public void fireContentsChanged()
      {
         for(ListDataListener ldl : listeners)
         {
            // The range ends at size minus one, so an empty filter result gives an end index of
            // -1.
            ldl.contentsChanged(new ListDataEvent(this, 0, 0, filteredItems.size()-1));
         }
      }
   }
   private final List<String> filteredItems = new ArrayList<String>();
   private final SelectionListModel listModel = new SelectionListModel();

   private final JList list = new JList(listModel);

   public Selection(List<String> list, SelectionListener listener)
   {
      this.items = list;
      init(listener);
   }

   private void init(final SelectionListener listener)
   {
      setLayout(new BorderLayout());
      
      filterField.addKeyListener(new KeyAdapter()
      {
         @Override
         public void keyReleased(KeyEvent e)
         {
            update();
         }
      });
      add(filterField, BorderLayout.NORTH);
      
      list.addListSelectionListener(new ListSelectionListener()
      {
         @Override
         public void valueChanged(ListSelectionEvent e)
         {
            // Ignores adjusting events and indexes outside the filtered list.
            if(!e.getValueIsAdjusting() && list.getSelectedIndex() > -1 && list.getSelectedIndex() < filteredItems.size())
            {
               listener.onSelect(filteredItems.get(list.getSelectedIndex()));
            }
         }
      });
      JScrollPane scrollPane = new JScrollPane(list);
      add(scrollPane, BorderLayout.CENTER);
      update();
   }

   /**
    * Rebuilds filteredItems from all items, keeping each one where find locates the compiled
    * filter anywhere in it. It then notifies the list and clears the selection, so an old index
    * never points at a different item.
    */
   private void update()
   {
      filteredItems.clear();
      final Matcher matcher = ITECMatcher.compile(filterField.getText());
      for(String n : items)
      {
         if(matcher.reset(n).find())
         {
            filteredItems.add(n);
         }
      }
      listModel.fireContentsChanged();
      list.getSelectionModel().clearSelection();
   }
}
