/*
 * Shows a non-modal dialog for editing the engine's scripted signals. A name field, a display unit
 * chosen from units with a measurement system, and a script editor feed the Add button, and a
 * table lists the current signals. Add and Remove change the ScriptedSignals feature, call its
 * reset, then refresh the table model, which reads the feature's list on every call. Selecting a
 * row copies that signal back into the form. The dialog registers as a session consumer to refresh
 * on session changes and unregisters in close.
 */
package itec.blue;

import com.torriza.consumer.ConsumerManager;
import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.denim.DataAccess;
import itec.denim.Unit;
import itec.swing.SortedTable;
import itec.v.GlobalRenderer;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.ScriptedSignal;
import itec.v.elec.engine.feature.ScriptedSignals;
import itec.v.elec.engine.macros.Macros;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;
import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public class ScriptedSignalDialog extends JDialog implements SessionConsumer
{
   /**
    * Taken once from the engine; every table and button call goes through it.
    */
   private final ScriptedSignals scriptedSignals;
   private AbstractTableModel tableModel;

   public ScriptedSignalDialog(Frame frame, SEngine e)
   {
      // false makes the dialog non-modal, so the rest of the frame stays usable while it is open.
      super(frame, false);
      scriptedSignals = e.getFeature(ScriptedSignals.class);
      BlueConsumerManager.registerBlueConsumer(this);
      init();
   }

   /**
    * Each constant is one table column: the column index equals its ordinal, and its name is the
    * header.
    */
   static enum ScriptedSignalColumn
   {
      NAME
      {
         @Override
         public Object getColumnValue(ScriptedSignal sSignal)
         {
            return sSignal.getName();
         }
      },
      VALUE
      {
         @Override
         public Object getColumnValue(ScriptedSignal sSignal)
         {
            return GlobalRenderer.getDisplayString(sSignal);
         }
      },
      SCRIPT
      {
         @Override
         public Object getColumnValue(ScriptedSignal sSignal)
         {
            return sSignal.getScript();
         }
      },
      UNIT
      {
         @Override
         public Object getColumnValue(ScriptedSignal sSignal)
         {
            return sSignal.getValueInfo().getDisplayUnit();
         }
      };
      /**
       * Gives a fresh array of the constants in declaration order.
       */
      public static ScriptedSignalColumn[] copyValues()
      {
         return values().clone();
      }

      public static ScriptedSignalColumn fromName(String name)
      {
         // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
         return Enum.valueOf(ScriptedSignalColumn.class, name);
      }

      public abstract Object getColumnValue(ScriptedSignal sSignal);
   }
   private void init()
   {
      // The window's close decoration disposes the dialog, so windowClosed runs close() as well.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      addWindowListener(new WindowAdapter()
      {
         @Override
         public void windowClosed(WindowEvent e)
         {
            close();
         }
      });
      JPanel mainPanel = new JPanel();
      final JTextField nameField = new JTextField();
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
      JPanel namePanel = new JPanel();
      namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
      namePanel.add(new JLabel("Name"));
      namePanel.add(nameField);
      mainPanel.add(namePanel);
      // Loads units that have a measurement system, ordered by name, as the combo box choices. The
      // query runs once, when the dialog is built.
      EntityManager entityManager = DataAccess.getInstance().getEntityManager();
      CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
      CriteriaQuery<Unit> query = criteriaBuilder.createQuery(Unit.class);
      Root<Unit> from = query.from(Unit.class);
      query.select(from).where(from.get("measurementSystem").isNotNull())
            .orderBy(criteriaBuilder.asc(from.get("name")));
      final JComboBox displayUnit = new JComboBox(entityManager.createQuery(query).getResultList().toArray());
      mainPanel.add(displayUnit);
      final RSyntaxTextArea scriptField = Macros.getInstance().createJavaScriptEditor();
      JScrollPane scrollpane = new JScrollPane(scriptField);
      mainPanel.add(scrollpane);
      tableModel = new AbstractTableModel()
      {
         @Override
         public int getRowCount()
         {
            // Reads the feature's list on each call, so fireTableDataChanged shows changes made
            // after reset.
            return scriptedSignals.getScriptedSignals().size();
         }

         @Override
         public int getColumnCount()
         {
            return ScriptedSignalColumn.copyValues().length;
         }
         
         @Override
         public Object getValueAt(int rowIndex, int columnIndex)
         {
            return ScriptedSignalColumn.copyValues()[columnIndex]
                      .getColumnValue((ScriptedSignal)scriptedSignals.getScriptedSignals().get(rowIndex));
         }

         @Override
         public String getColumnName(int column)
         {
            return ScriptedSignalColumn.copyValues()[column].name();
         }
      };
      JButton addButton = new JButton(new AbstractAction("Add" )
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // The unit is whatever the combo box shows. reset is called after the change, and the
            // table is refreshed last.
            scriptedSignals.addScriptedSignal(
                  nameField.getText(), scriptField.getText(), (Unit)displayUnit.getSelectedItem());
            scriptedSignals.reset();
            tableModel.fireTableDataChanged();
         }
      });
      mainPanel.add(addButton);
      final SortedTable table = new SortedTable("ScriptableSignals", tableModel);
      // Column 1 is VALUE.
      table.setToolTipColumn(1);
      table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
         @Override
         public void valueChanged(ListSelectionEvent e)
         {
            // Acts only on adjusting events with a valid first index, and takes the first selected
            // row in the event's range. The view index is converted to a model index because the
            // table can be sorted.
            if(e.getValueIsAdjusting() && e.getFirstIndex() >= 0)
            {
               for(int i = e.getFirstIndex(); i <= e.getLastIndex(); i++)
               {
                  if(table.getSelectionModel().isSelectedIndex(i))
                  {
                     final SSignal s = scriptedSignals.getScriptedSignals()
                           .get(table.convertRowIndexToModel(i));
                     nameField.setText(s.getName());
                     displayUnit.setSelectedItem(s.getValueInfo().getDisplayUnit());
                     // The script editor is filled from the signal's description.
                     scriptField.setText(s.getDescription());
                     break;
                  }
               }
            }
         }
      });
      mainPanel.add(new JScrollPane(table));
      JPanel controls = new JPanel();
      controls.add(new JButton(new AbstractAction("Remove")
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Nothing to remove without a selected row
            if(table.getSelectedRow() < 0)
            {
               return;
            }
            final SSignal s = scriptedSignals.getScriptedSignals()
                  .get(table.convertRowIndexToModel(table.getSelectedRow()));
            // Removes by name, so the row is converted to a model index first to get the right
            // signal when the table is sorted.
            scriptedSignals.removeScriptedSignal(s.getName());
            scriptedSignals.reset();
            tableModel.fireTableDataChanged();
         }
      }));
      JButton closeButton = new JButton(new AbstractAction("Close")
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Hides the dialog and unregisters it; the dialog is not disposed here.
            setVisible(false);
            close();
         }
      });

      controls.add(closeButton);      
      mainPanel.add(controls);
      setContentPane(mainPanel);
      pack();
      setVisible(true);
   }

   @Override
   public void setSession(SFSession s)
   {
      // tableModel is null until init builds it.
      if(tableModel != null)
      {
         tableModel.fireTableDataChanged();
      }
   }

   private void close()
   {
      // Stops session callbacks; called from Close and from windowClosed.
      ConsumerManager.getInstance().unregisterAsConsumer(this);
   }
}
