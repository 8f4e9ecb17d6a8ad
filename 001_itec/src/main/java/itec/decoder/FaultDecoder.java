/*
 * Builds and runs a Swing window that lists fault entries read from a vehicle bus adapter. Each
 * component and the adapter are created lazily by a getter on first call, so initialize pulls in
 * the menu bar, which reaches getBusAdapter and connects the adapter while the frame is being
 * built. The Start item launches a FaultThread that reads from its own clone of the shared
 * PacketBus and fills the FaultTableModel shown in the table; choosing it again stops that
 * thread's bus. Closing the window or choosing Close runs close, which stops the thread,
 * disconnects the adapter and disposes the frame.
 */
package itec.decoder;

import com.torriza.vei.adapter.Resources;

import itec.swing.SortedTable;
import itec.util.Messages;
import itec.util.adapter.BusException;
import itec.util.adapter.PacketBus;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.util.adapter.RP1210AMenuItem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class FaultDecoder extends JFrame {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared message lookup; every visible text in the window comes from its keys.
	 */
	private static final Messages msg = Messages.getMessages(Resources.class);

	private RP1210AMenuItem adapterMenuItem	= null;
	private JMenuItem startMenuItem			= null;
	private JMenu decoderMenuItem			= null;
	private JMenu toolsMenuItem				= null;
	private JMenuItem clearTableMenuItem	= null;
	private JMenuItem closeMenuItem			= null;
	private JPanel mainContentPane			= null;
	private JTable mainFaultTable			= null;
	/**
	 * Prototype bus created once; the adapter and each FaultThread are given the result of cloning
	 * it, never this instance itself.
	 */
	private PacketBus masterBus				= null;
	private RP1210A busAdapter				= null;
	private FaultTableModel tableModel		= null;
	/**
	 * Thread currently filling the table, or null until Start is first chosen; it is replaced on
	 * each restart, not reused.
	 */
	private FaultThread busThread			= null;
	private JScrollPane mainScrollPane			= null;
	private JMenuBar mainMenuBar = null;


	/**
	 * This is the default constructor
	 */
	public FaultDecoder() {
		super();
		initialize();
	}

	/**
	 * This method initializes this frame
	 */
	private void initialize() {
        
		this.setSize(750, 750);
        
        // The menu bar is built before the content pane, and building it creates and connects the
        // bus adapter through getStartMenuItem and getAdapterMenuItem.
        this.setJMenuBar(this.getMainMenuBar());
        
        this.setContentPane(this.getMainContentPane());
        
		this.setTitle(msg.msg("FaultDecoder.title"));
        // Window closing is handled only by the listener below, so a close always goes through
        // close and stops the bus thread and the adapter first.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
	}

	/**
	 * This method initializes masterBus	
	 * 	
	 * @return itec.util.adapter.PacketBus	
	 */
	private PacketBus getMasterBus() {
		if (this.masterBus == null) {
			this.masterBus = PacketBus.newInstance();
		}
		
		return this.masterBus;
	}

	/**
	 * This method initializes busAdapter	
	 * 	
	 * @return itec.util.adapter.RP1210A	
	 */
	private RP1210A getBusAdapter() {
		if (this.busAdapter == null) {
			// A null default device is reported in an error dialog, but construction of the
			// adapter still goes ahead.
			RP1210ADevice device = RP1210ADevice.getDefaultDevice(FaultDecoder.class);
			if (device == null) {
				JOptionPane.showMessageDialog(null,
						msg.msg("FaultDecoder.could_not_connect"),
						msg.msg("Global.Error"), JOptionPane.ERROR_MESSAGE);
			}
			this.busAdapter = new RP1210A(device, this.getMasterBus().clone());
			try {
				this.busAdapter.connect();
			}
			catch (BusException e) {
				e.printStackTrace();
			}
			
		}
		return this.busAdapter;
	}

	/**
	 * This method initializes mainContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainContentPane() {
		if (this.mainContentPane == null) {
			this.mainContentPane = new JPanel();
			this.mainContentPane.setLayout(new BorderLayout());
			this.mainContentPane.add(this.getScrollPane(), BorderLayout.CENTER);
		}
		return this.mainContentPane;
	}

	/**
	 * This method initializes mainFaultTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getMainFaultTable() {
		if (this.mainFaultTable == null) {
			this.mainFaultTable = new SortedTable("FaultDecoder.1");
			this.mainFaultTable.setModel(this.getTableModel());
		}
		return this.mainFaultTable;
	}

	private FaultTableModel getTableModel() {
		if (this.tableModel == null) {
			this.tableModel = new FaultTableModel();
		}
		return this.tableModel;
	}

	/**
	 * The frame is created and shown on the Swing event thread.
	 */
	public static void main(String[] args) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						FaultDecoder tmc = new FaultDecoder();
						tmc.setVisible(true);
					}
				});
						
	}
	
	private void disconnect()
	{
		try
		{
			// getBusAdapter builds the adapter if it does not exist yet; any exception from the
			// check or the disconnect is printed and swallowed so close can still dispose the
			// frame.
			if (getBusAdapter().isConnected())
			{
				getBusAdapter().disconnect();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes mainScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (this.mainScrollPane == null) {
			this.mainScrollPane = new JScrollPane();
			this.mainScrollPane.setViewportView(this.getMainFaultTable());
		}
		return this.mainScrollPane;
	}

	/**
	 * This method initializes mainMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getMainMenuBar() {
		if (this.mainMenuBar == null) {
			this.mainMenuBar = new JMenuBar();
			
			this.mainMenuBar.add(this.getDecoderMenuItem());
			this.mainMenuBar.add(this.getToolsMenuItem());
		}
		return this.mainMenuBar;
	}

	/**
	 * This method initializes toolsMenuItem	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getToolsMenuItem() {
		if (this.toolsMenuItem == null) {
			this.toolsMenuItem = new JMenu(msg.msg("FaultDecoder.Tools"));
			this.toolsMenuItem.add(this.getAdapterMenuItem());
		}
		return this.toolsMenuItem;
	}

	/**
	 * This method initializes adapterMenuItem	
	 * 	
	 * @return itec.util.adapter.RP1210AMenuItem	
	 */
	private RP1210AMenuItem getAdapterMenuItem() {
		if (this.adapterMenuItem == null) {
			this.adapterMenuItem = new RP1210AMenuItem(FaultDecoder.class, this.getBusAdapter())
			{
				@SuppressWarnings("synthetic-access")
				@Override
				public void changed(RP1210A bus)
				{
					// Called by the adapter menu item when the adapter changes; Start is enabled
					// only while the adapter reports a connection.
					getStartMenuItem().setEnabled(getBusAdapter().isConnected());
				}
			};
		}
		return this.adapterMenuItem;
	}

	/**
	 * This method initializes startMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getStartMenuItem() {
		if (this.startMenuItem == null) {
			this.startMenuItem = new JMenuItem(msg.msg("FaultDecoder.start_comm"));
			this.startMenuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new thread starts when none exists or the last one's bus is no longer
					// running; otherwise this click acts as Stop, and the label toggles to match.
					if ((FaultDecoder.this.busThread == null) || (!FaultDecoder.this.busThread.getBus().isRunning()))
					{
						// Each start uses a fresh clone of the master bus but writes into the same
						// table model, so earlier rows stay until cleared.
						FaultDecoder.this.busThread = new FaultThread(FaultDecoder.this.getTableModel(), FaultDecoder.this.getMasterBus().clone());
						FaultDecoder.this.busThread.start();
						FaultDecoder.this.getStartMenuItem().setText(msg.msg("FaultDecoder.stop_comm"));
					}
					else
					{
						// Only the running flag is cleared; the thread is not joined here, and the
						// next start creates a new one.
						FaultDecoder.this.busThread.getBus().setRunning(false);
						FaultDecoder.this.getStartMenuItem().setText(msg.msg("FaultDecoder.start_comm"));
					}
				}
			});
			// The initial enabled state reflects the connection attempt made when the adapter was
			// first created.
			this.startMenuItem.setEnabled(this.getBusAdapter().isConnected());
		}
		return this.startMenuItem;
	}

	/**
	 * This method initializes decoderMenuItem	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getDecoderMenuItem() {
		if (this.decoderMenuItem == null) {
			
			this.decoderMenuItem = new JMenu(msg.msg("FaultDecoder.Decoder"));
			this.decoderMenuItem.add(this.getStartMenuItem());
			this.decoderMenuItem.add(this.getClearTableMenuItem());
			this.decoderMenuItem.add(this.getCloseMenuItem());
		}
		return this.decoderMenuItem;
	}

	/**
	 * This method initializes clearTableMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getClearTableMenuItem() {
		if (this.clearTableMenuItem == null) {
			this.clearTableMenuItem = new JMenuItem(msg.msg("FaultDecoder.clear_table"));
			this.clearTableMenuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A running thread keeps adding to this same model after it is cleared.
					FaultDecoder.this.getTableModel().clearTable();
				}
			});
		}
		return this.clearTableMenuItem;
	}

	/**
	 * This method initializes closeMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getCloseMenuItem() {
		if (this.closeMenuItem == null)
		{
			this.closeMenuItem = new JMenuItem(msg.msg("FaultDecoder.Close"));
			this.closeMenuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});
		}
		return this.closeMenuItem;
	}

	private void close()
	{
		// busThread is null if Start was never used; the thread's bus is stopped before the
		// adapter disconnects.
		if (this.busThread != null)
		{
			this.busThread.getBus().setRunning(false);
		}
		this.disconnect();
		this.dispose();
		this.setVisible(false);
	}	
}
