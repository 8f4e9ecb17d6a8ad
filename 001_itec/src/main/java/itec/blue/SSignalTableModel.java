/*
 * Keeps a table of signals whose rows can be limited to a watched subset, and tracks which signals
 * are watched across reloads. setSignals fills signals and signalMap. addSignal then looks up each
 * signal's SignalId in watchedSignalIds and restores its watched state. setWatched keeps
 * watchedSignals in the order of watchedSignalIds, adds the signal to or removes it from the
 * recorder, and tells Listener instances. Each cell value comes from the Columns constant at that
 * column index, and row indexes refer to whichever list getSignals picks. Table change events are
 * posted to the Swing event thread, while per-signal updates also reach Listener instances
 * directly on the notifying thread.
 */
package itec.blue;

import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.permission.Access;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.INumericValidator;

import itec.swing.ITECAbstractTableModel;
import itec.swing.LSTableModel;
import itec.util.HashMapK;
import itec.util.Messages;
import itec.v.GlobalRenderer;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.StatisticalSignal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public class SSignalTableModel extends ITECAbstractTableModel implements SessionConsumer, LSTableModel
{
   /**
    * Receives signal updates, plus add and remove calls when a signal enters or leaves the watched
    * list.
    */
   public interface Listener extends IGlobal.Listener
   {
      public void add(SGlobal global);
      public void remove(SGlobal global);
   }
   public SSignalTableModel()
   {
      // Registering as a session consumer lets setSession unwatch every signal when the session
      // becomes null.
      BlueConsumerManager.registerBlueConsumer((SessionConsumer)this);
   }

   private static final Messages messages = Messages.getMessages(Resources.class);
   /**
    * Constant order is the table's column order, because each column index is a constant's
    * ordinal. Reordering constants reorders the table and moves WATCHED_COL, the only editable
    * column.
    */
   public enum Columns
   {
      GROUP_COL(messages.msg("Global.group"), String.class, "Group")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal signal)
         {
            return signal.getGroup();
         }
      },
      ID_COL(messages.msg("Global.id"), String.class, "ID")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal signal)
         {
            return signal.getId();
         }
      },
      NAME_COL(messages.msg("Global.name"), String.class, "Name")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal signal)
         {
            return signal.getName();
         }
      },
      ABBR_COL(messages.msg("Global.abbreviation"), String.class, "Abbreviation")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal signal)
         {
            return signal.getAbbreviation();
         }
      },
      SOURCE_COL(messages.msg("SSignalTableModel.source"), Integer.class, "Source")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal signal)
         {
            return signal.getSourceAddress();
         }
      },
      RAW_VALUE_COL(messages.msg("Global.raw_value"), Number.class, "Raw Value")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            // Non-numeric values show as an empty cell in this Number column.
            return ss.getValue() instanceof Number ? ss.getValue() : null;
         }
      },
      RAW_UOM_COL(messages.msg("Global.raw_units"), String.class, "Raw Units")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            // Without value info or a raw unit there is nothing to show. A numeric validator
            // supplies its own raw unit string; otherwise the raw unit formats itself.
            if(ss.getValueInfo() == null || ss.getValueInfo().getRawUnit() == null)
            {
               return null;
            }
            else if(ss.getValueInfo().getValidator() instanceof INumericValidator)
            {
               final INumericValidator validator = (INumericValidator)ss.getValueInfo().getValidator();
               return validator.getRawUnitString();
            }
            return ss.getValueInfo().getRawUnit().format();
         }
      },
      VALUE_COL(messages.msg("Global.value"), SGlobal.class, "Value")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            // Returns the signal itself rather than its value, so a renderer for SGlobal can
            // format it. A signal without a value gives an empty cell.
            return ss.getValue() == null ? null : ss;
         }
      },
      MIN_COL(messages.msg("Global.min_value"), Number.class, "Min Value")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            // Only statistical signals keep a minimum, converted to display form using the signal;
            // other signals leave the cell empty.
            return ss instanceof StatisticalSignal
               ? GlobalRenderer.getDisplayValue(ss, ((StatisticalSignal)ss).getMinimum())
               : null;
         }
      },
      MAX_COL(messages.msg("Global.max_value"), Number.class, "Max Value")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            return ss instanceof StatisticalSignal
               ? GlobalRenderer.getDisplayValue(ss, ((StatisticalSignal)ss).getMaximum())
               : null;
         }
      },
      AVG_COL(messages.msg("SSignalTableModel.avg_value"), Number.class, "Avg Value")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            return ss instanceof StatisticalSignal
               ? GlobalRenderer.getDisplayValue(ss, ((StatisticalSignal)ss).getAverage())
               : null;
         }
      },
      UOM_COL(messages.msg("Global.units"), String.class, "Units")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            if(ss.getValueInfo() != null && ss.getValueInfo().getDisplayUnit() != null)
            {
               return ss.getValueInfo().getDisplayUnit().format();
            }
            return null;
         }
      },
      RATE_COL(messages.msg("SSignalTableModel.rate"), Integer.class, "Rate (ms)")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            return ss.getRefreshRate();
         }
      },
      WATCHED_COL(messages.msg("Global.watched"), Boolean.class, "Watched")
      {
         @Override
         Object getValue(SSignalTableModel model, SSignal ss)
         {
            // Computed from watchedSignals membership, so the checkbox mirrors setWatched rather
            // than a stored flag.
            return model.getWatchedSignals().contains(ss);
         }
      };
      /**
       * title is the localized header shown in the table; key is the fixed English name returned
       * by getColumnId.
       */
      String title;
      String key;
      Class<?> type;

      private Columns(String title, Class<?> type, String key)
      {
         this.title = title;
         this.type = type;
         this.key = key;
      }

      abstract Object getValue(SSignalTableModel model, SSignal signal);
   }
   /**
    * When null, addSignal accepts every signal; otherwise signals without read access are skipped.
    */
   private Access permissions = null;
   public void setPermissions(Access permissions)
   {
      this.permissions = permissions;
   }
   /**
    * Every loaded signal, synchronized because it is reached from signal listeners and from the
    * event thread. Iterating it needs its lock, as reset does.
    */
   private List<SSignal> signals = Collections.synchronizedList(new ArrayList<SSignal>());
   /**
    * One listener is shared by every added signal. The row index is looked up inside the posted
    * task because rows can move before the task runs; a signal no longer shown gives -1 and fires
    * nothing.
    */
   private IGlobal.Listener signalListener = new IGlobal.Listener()
   {
      @Override
      public void update(final IGlobal signal)
      {
         SwingUtilities.invokeLater(new Runnable()
         {
            @Override
            public void run()
            {
               int i = getIndexOf((SGlobal)signal);
               if(i >= 0)
               {
                  fireTableRowsUpdated(i, i);
               }
            }
         });
         // Listeners are called at once on the updating thread, not on the event thread.
         for(Listener l : listeners)
         {
            l.update(signal);
         }
      }
   };
   /**
    * When true, rows come from watchedSignals instead of signals.
    */
   private boolean onlyShowWatched;

   private Columns getColumnByIndex(int columnIndex)
   {
      return Columns.values()[columnIndex];
   }

   @Override
   public Class<?> getColumnClass(int columnIndex)
   {
      return getColumnByIndex(columnIndex).type;
   }

   @Override
   public int getColumnCount()
   {
      return Columns.values().length;
   }

   @Override
   public int getRowCount()
   {
      return getSignals().size();
   }

   /**
    * Ids of watched signals, including signals not loaded, so a signal regains its watched state
    * when a later setSignals loads it. Their order sets the order of watchedSignals.
    */
   private List<SignalId> watchedSignalIds = new ArrayList<SignalId>();
   private SSignal findSignal(int id, int subid)
   {
      // signalMap is null before the first setSignals call, and then no signal is found.
      return signalMap == null ? null : signalMap.getK(new SignalId(id,subid));
   }

   @Override
   public Object getValueAt(int rowIndex, int columnIndex)
   {
      final SSignal ss;
      // An index past the end of the current list gives an empty cell instead of an exception, for
      // instance when the list shrinks before the table catches up.
      try
      {
         ss = getSignalAt(rowIndex);
      }
      catch(IndexOutOfBoundsException e)
      {
         return null;
      }
      return getColumnByIndex(columnIndex).getValue(this, ss);
   }

   @Override
   public String getColumnName(int column)
   {
      return getColumnByIndex(column).title;
   }
   private List<? extends SSignal> getSignals()
   {
      // In watched-only mode the table and getIndexOf work on watchedSignals, so row indexes are
      // positions in that list.
      return onlyShowWatched ? getWatchedSignals() : signals;
   }
   private List<SSignal> watchedSignals = Collections.synchronizedList(new ArrayList<SSignal>());
   /**
    * Maps SignalId to the loaded signal and is rebuilt on each setSignals, for lookups by id and
    * sub-id.
    */
   private HashMapK<SignalId, SSignal> signalMap;

   /**
    * Returns the live synchronized list, not a copy; iterate it under its lock.
    */
   public List<SSignal> getWatchedSignals()
   {
      return watchedSignals;
   }

   /**
    * Adds a signal only if it is absent and readable. The list add comes last in the condition, so
    * a rejected signal is never added. Only an added signal gets the change listener and its
    * watched state from watchedSignalIds. With fireEvent false, the caller fires one event after a
    * batch.
    */
   private boolean addSignal(SSignal signal, boolean fireEvent)
   {
      if(!signals.contains(signal) &&
          (permissions == null || signal.hasReadAccess(permissions)) &&
          signals.add(signal))
      {
         signal.addChangeListener(signalListener);
         this.setWatched(signal, watchedSignalIds.contains(new SignalId(signal.getId(), signal.getSubId())));
         if(fireEvent)
         {
            fireTableDataChanged();
         }
         return true;
      }
      return false;
   }

   /**
    * A watched signal is never removed, so its row survives in watched-only mode. On removal the
    * listener is detached, and setWatched(false) also drops the signal's id from watchedSignalIds.
    */
   private boolean removeSignal(SSignal signal, boolean fireEvent)
   {
      if(!watchedSignals.contains(signal) && signals.remove(signal))
      {
         signal.removeChangeListener(signalListener);
         this.setWatched(signal, false);
         if(fireEvent)
         {
            fireTableDataChanged();
         }
         return true;
      }
      return false;
   }
   
   public void setSignals(SEngine engine, Collection<? extends SSignal> signals)
   {
      // The map is replaced even for a null collection, which leaves no signal findable by id
      // until the next call.
      signalMap = new HashMapK<SignalId, SSignal>();
      if(signals != null)
      {
         for(SSignal ss : signals)
         {
            this.signalMap.put(new SignalId(ss.getId(), ss.getSubId()), ss);
         }
         // reset clears signals and watchedSignals but not watchedSignalIds, so the add loop below
         // re-watches each new signal whose id is still listed.
         this.reset();
         // Remove any signals that aren't in the new list
         for(SSignal signal : new ArrayList<SSignal>(this.signals))
         {
            if(!signals.contains(signal))
            {
               removeSignal(signal, false);
            }
         }
         // Adding without events and firing once at the end gives a single table refresh for the
         // whole batch.
         for(SSignal signal : new ArrayList<SSignal>(signals))
         {
            addSignal(signal, false);
         }
      }
      fireTableDataChanged();
   }
   /**
    * Defers the notification to the Swing event thread, so table listeners run there whatever
    * thread the caller is on. Every fireTableDataChanged call in this class goes through here.
    */
   @Override
   public void fireTableDataChanged()
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            SSignalTableModel.super.fireTableDataChanged();
         }
      });
   }
   /**
    * Detaches the listener from every signal and clears both lists and the signals' watched flags.
    * watchedSignalIds and the recorder are left as they are.
    */
   public void reset()
   {
      synchronized(signals)
      {
          for(SSignal ss : signals)
          {
            ss.removeChangeListener(signalListener);
            ss.removeUpdateListener(signalListener);
          }
          signals.clear();
          for(SSignal ss : watchedSignals)
          {
              ss.setWatched(this, false);
          }
          watchedSignals.clear();
      }
   }
   @Override
   public boolean isCellEditable(int rowIndex, int columnIndex)
   {
      // Only the watched checkbox can change, and only while the recorder is not recording, since
      // watching a signal also adds it to the recording.
      return columnIndex == Columns.WATCHED_COL.ordinal()
         && !getRecorder().isRecording();
   }

   @Override
   public void setValueAt(Object aValue, int rowIndex, int columnIndex)
   {
      if(columnIndex == Columns.WATCHED_COL.ordinal())
      {
         final SSignal ss = getSignalAt(rowIndex);
         // Acts only when the new value differs from the current one. In watched-only mode the
         // whole table is refreshed, because unwatching removes a row and watching adds one.
         if(aValue != null && !aValue.equals(isWatched(ss)))
         {
            setWatched(ss, (Boolean)aValue);
            if(onlyShowWatched)
            {
               fireTableDataChanged();
            }
         }
      }
   }
   private SSignal getSignalAt(int index)
   {
      return getSignals().get(index);
   }

   private int getIndexOf(SGlobal signal)
   {
      return getSignals().indexOf(signal);
   }
   private boolean isWatched(SSignal signal)
   {
      return getWatchedSignals().contains(signal);
   }

   public void setOnlyShowWatched(boolean selected)
   {
      onlyShowWatched = selected;
      fireTableDataChanged();
   }
   public boolean getOnlyShowWatched()
   {
      return onlyShowWatched;
   }
   private Collection<Listener> listeners = new CopyOnWriteArrayList<Listener>();
   public void addWatchedSGlobalListener(Listener listener)
   {
      listeners.add(listener);
   }
   public void removeWatchedSGlobalListener(Listener listener)
   {
      listeners.remove(listener);
   }
   
   /**
    * If the id is not loaded, only watchedSignalIds changes, so addSignal will watch the signal
    * when it arrives.
    */
   public void setWatched(int id, int subId, boolean watched)
   {
      final SSignal signal = findSignal(id, subId);
      if(signal != null)
      {
         this.setWatched(signal, watched);
      }
      else
      {
         updateWatchedIds(new SignalId(id,subId), watched);
      }
   }
   
   /**
    * Keeps ids unique: watching an id already listed keeps its position, and unwatching removes
    * it.
    */
   private void updateWatchedIds(SignalId signal, boolean watched)
   {
      if(watched)
      {
        if(!watchedSignalIds.contains(signal))
        {
           watchedSignalIds.add(signal);
        }
      }
      else
      {
        watchedSignalIds.remove(signal);
      }
   }
   
   /**
    * Updates the id list first so the new id takes part in the ordering below. Watching adds the
    * signal to the recorder and unwatching removes it. Listeners hear add or remove only when
    * watchedSignals actually changes.
    */
   public void setWatched(SSignal signal, boolean watched)
   {
      if(signal != null)
      {
        updateWatchedIds(new SignalId(signal.getId(), signal.getSubId()), watched);
         signal.setWatched(this, watched);
         if(watched)
         {
            SSignalRecorder.getInstance().addRecordingGlobal(signal);
            if(!watchedSignals.contains(signal))
            {
               // Put signal in the order of watched ids
               if(watchedSignalIds == null || watchedSignalIds.size() == 0)
               {
                  watchedSignals.add(signal);
               }
               else
               {
                  // Walks the ids with k and the watched list with j, advancing j past each
                  // watched signal that matches the id at k, and stops at the new signal's id; j
                  // is then the insert index. For ids A,B,C with A and C watched, adding B moves j
                  // to 1 at A, stops at B, and inserts B between A and C.
                  int j = 0, k = 0;
                  for(; k < watchedSignalIds.size() && j < watchedSignals.size(); k++)
                  {
                     if(watchedSignalIds.get(k).matches(watchedSignals.get(j)))
                     {
                        j++;
                     }
                     if(watchedSignalIds.get(k).matches(signal))
                     {
                        break;
                     }
                  }
                  watchedSignals.add(j, signal);
               }
               for(Listener listener : listeners)
               {
                  listener.add((SGlobal)signal);
               }
            }
         }
         else
         {
            SSignalRecorder.getInstance().removeRecordingGlobal(signal);
            if(watchedSignals.contains(signal))
            {
               watchedSignals.remove(signal);
               for(Listener l : listeners)
               {
                  l.remove((SGlobal)signal);
               }
            }
         }
      }
   }

   private SSignalRecorder getRecorder()
   {
      return SSignalRecorder.getInstance();
   }
   
   /**
    * Sets the flag and recording for every watched signal but leaves watchedSignals and
    * watchedSignalIds unchanged, so a later call with true restores the same set. The list's lock
    * is held for the loop, as a synchronized list needs.
    */
   public void setSignalsWatched(boolean watched)
   {
      List<SSignal> list = this.getWatchedSignals();
      synchronized(list)
      {
        for(SSignal signal : list)
        {
          signal.setWatched(SSignalTableModel.this, watched);
          if(watched)
          {
            SSignalRecorder.getInstance().addRecordingGlobal(signal);
          }
          else
          {
            SSignalRecorder.getInstance().removeRecordingGlobal(signal);
          }
        }
      }
   }
   
   @Override
   public void setSession(SFSession s)
   {
     // On losing the session, each loaded signal is unwatched and dropped from recording. The
     // lists and ids remain, so the watched set can be restored.
     if(s == null)
     {
        for(SSignal ss : new ArrayList<SSignal>(signals))
        {
           ss.setWatched(this, false);
           SSignalRecorder.getInstance().removeRecordingGlobal(ss);
        }
     }
   }

   @Override
   public String getColumnId(int column)
   {
      // Returns the stable key, not the localized title, for identifying columns.
      return Columns.values()[column].key;
   }

   public List<SignalId> getWatchedSignalIds()
   {
      // Returns the live list, not a copy.
      return watchedSignalIds;
   }

   /**
    * A null list becomes empty, which unwatches every loaded signal. Each loaded signal is watched
    * if any id matches it and unwatched otherwise; the labelled continue skips the unwatch once a
    * match is found.
    */
   public void setWatchedSignalIds(List<SignalId> watchedSignalIds)
   {
      this.watchedSignalIds = watchedSignalIds==null? new ArrayList<SignalId>(): watchedSignalIds;
      signalLoop:
      for (SSignal sig : new ArrayList<SSignal>(signals))
      {
         for(SignalId sid : this.watchedSignalIds)
         {
            if(sid.matches(sig))
            {
               setWatched(sig, true);
               continue signalLoop;
            }
         }
         setWatched(sig, false);
      }
      fireTableDataChanged();
   }
}
