/*
 * Builds a Swing menu that lists every detected RP1210A device under a submenu per vendor, with
 * one radio item per protocol, and uses the user's choice to drive an RP1210A adapter. The
 * constructors store the options and the adapter and then call init. init applies the saved
 * default device, adds optional TP and DM13 check items controlled by system properties, and
 * builds the vendor, device and protocol tree. Picking a protocol calls adapter.change, then the
 * changed hook, then stores the device as the default under the key class. init builds the menu
 * only once, so later calls to setKeyClass or setAdapter leave the items as they are.
 */
package itec.util.adapter;

import com.torriza.vei.adapter.Resources;

import itec.util.Messages;
import itec.util.adapter.j1939.Dm13;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a small utility that will allow you to setup and choose devices
 * and protocols for RP1210A
 */
public class RP1210AMenuItem
    extends JMenu {

    private static Messages msg = Messages.getMessages(Resources.class);
    private static Log logger = LogFactory.getLog(RP1210AMenuItem.class);
    /**
     * When true, init applies the saved default device to the adapter and pre-selects the radio
     * item for that device's current protocol.
     */
    private boolean selectDefaultDevice;
    private boolean initialized;
    /**
     * Optional filter: null offers every protocol of each device, otherwise only protocols that
     * implement one of these.
     */
    private List<Protocol> protocols;

    public RP1210AMenuItem(Class<?> cls, RP1210A bus) {
        this(cls, bus, true);
    }

    public RP1210AMenuItem(Class<?> cls, RP1210A bus, List<Protocol> protocols) {
        this(cls, bus, true, protocols);
    }

    public RP1210AMenuItem(Class<?> cls, RP1210A bus, boolean selectDefaultDevice) {
        this(cls, bus, selectDefaultDevice, null);
    }

    public RP1210AMenuItem(Class<?> cls, RP1210A bus, boolean selectDefaultDevice, List<Protocol> protocols) {
        // The no-argument constructor sets the menu title and runs the field initializers, so
        // these assignments must come after it and before init reads them.
        this();
        this.selectDefaultDevice = selectDefaultDevice;
        this.protocols = protocols;
        this.adapter = bus;
        init(cls, bus);
    }

    public RP1210AMenuItem() {
        super(msg.msg("RP1210AMenuItem.Select_Com_Link"));
    }

    /**
     * Defaults to the runtime class; setKeyClass and setAdapter pass it to init, while the full
     * constructor passes its own cls instead.
     */
    private Class<?> keyClass = getClass();
    private RP1210A adapter;

    public Class<?> getKeyClass() {
    	return keyClass;
    }

	public void setKeyClass(Class<?> cls) {
    	keyClass = cls;
		init(cls, getAdapter());
    }
    
    public RP1210A getAdapter() {
    	return adapter;
    }

    /**
     * changed runs even when init returns early, so subclasses still hear about the new adapter.
     */
    public void setAdapter(RP1210A adapter) {
    	this.adapter = adapter;
		init(getKeyClass(), adapter);
		changed(adapter);
    }
    
    private void init(Class<?> cls, RP1210A adapter) {
    	// A null adapter postpones building, so setAdapter can fill the menu later; once built,
    	// the menu is never rebuilt.
    	if(adapter == null || initialized) return;
        RP1210ADevice busDevice = null;

        if (selectDefaultDevice) {
            busDevice = RP1210ADevice.getDefaultDevice(cls);

            if (busDevice != null)
                adapter.setDevice(busDevice);
        }

        removeAll();

        // The TP item exists only when this property is set; the value "true" turns internal TP
        // on, and any other value turns it off.
        String packetize = System.getProperty(RP1210A.class.getName() +
                    ".useInternalTP");

        if (packetize != null) {
        	final JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem("Torriza TP");
            adapter.setUseInternalTP("true".equals(packetize));
            menuItem.setSelected(adapter.isUseInternalTP());
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    RP1210A adapter = getAdapter();
                    adapter.setUseInternalTP(menuItem.isSelected());
                }
            });
            add(menuItem);
        }

        String offerDm13 = System.getProperty(RP1210A.class.getName() +
                    ".dm13");

        // The property only sets the starting check mark; DM13 messages are started or stopped
        // only when the user toggles the item.
        if (offerDm13 != null) {
            final JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem("DM13");
            menuItem.setSelected("true".equals(offerDm13));
            menuItem.addActionListener(new ActionListener() {
            	private Dm13 dm13;
                public void actionPerformed(ActionEvent e) {
                    RP1210A adapter = getAdapter();
                    if (menuItem.isSelected()) {//send stop broadcast messages
                    	// When the adapter's bus is wrapped in a transport protocol layer, DM13 is
                    	// sent on the inner bus.
                    	Bus bus = adapter.getBus();
                    	if(bus instanceof TransportProtocol) {
                    		bus = ((TransportProtocol)bus).getBus();
                    	}
                    	dm13 = new Dm13(bus.clone(), adapter.getAddress(), 255);
                    	dm13.start();
                    } else if (dm13 != null){
                    	//stop sending DM13
                    	dm13.stop();
                    	dm13 = null;
                    }
                }
            });
            add(menuItem);
        }

        RP1210ADevice[] devices = RP1210ADevice.getDevices();

        if (devices.length == 0) {
            // Thrown out of the constructor or setter, and initialized stays false, so a later
            // call tries again.
            throw new Error("No RP1210A devices found.");
        }

        HashMap<String, RP1210ADevice> cables = new HashMap<String, RP1210ADevice>();

        for (RP1210ADevice rp1210 : devices)
            cables.put(rp1210.getDeviceString(), rp1210);

        JMenu vendor = null;
        ButtonGroup protocolGroup = new ButtonGroup();
        HashMap<String, JMenu> vendors = new HashMap<String, JMenu>();
        // Every radio item joins the single protocolGroup, so only one device and protocol pair
        // can be selected across the whole menu.
        for (final RP1210ADevice device : devices) {
            JMenu jMenu = new JMenu(device.getDeviceString());

            for (final Protocol protocol : device.getProtocols()) {
                // only offer protocols implementing one of the requested ones
                if(protocols != null){
                    boolean wanted = false;
                    for (Protocol p : protocols){
                        if (protocol.implementsProtocol(p)){
                            wanted = true;
                            break;
                        }
                    }
                    if (!wanted) {
                        continue;
                    }
                }
                JRadioButtonMenuItem jRadioMenu = new JRadioButtonMenuItem(protocol.toString());
                jRadioMenu.setToolTipText(msg.msg("RP1210AMenuItem.Connect_with_the_cable", new Object[] {
                            device.getDeviceString(),
                            protocol.toString()
                        }));
                jRadioMenu.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        RP1210A adapter = getAdapter();
                        try {
                            try {
                                // The finally block makes changed run even when change throws; the
                                // default device is stored only if change succeeds.
                                adapter.change(protocol, device);
                            } finally {
                                changed(adapter);
                            }
                            RP1210ADevice.setDefaultDevice(cls, adapter.getDevice());
                            // A subclass returning false from shouldConnect keeps the choice saved
                            // but leaves the adapter disconnected.
                            if(! shouldConnect() && adapter.isConnected()) {
                            	adapter.disconnect();
                            }
                        } catch (BusException e) {
                        	logger.warn("Failed to connect Bus " + e.getMessage());
                        }

                    }
                });
                protocolGroup.add(jRadioMenu);
                if (selectDefaultDevice) {
                    // The identity checks work because getDevices returns the same cached objects
                    // each time, and getDefaultDevice has already set busDevice's protocol from
                    // the saved preferences.
                    if (device == busDevice &&
                        device.getProtocol() == protocol) {
                        jRadioMenu.setSelected(true);
                        changed(adapter);
                    }
                }

                jMenu.add(jRadioMenu);
            }
            if ((vendor = vendors.get(device.getVendor())) == null) {
                vendor = new JMenu(device.getVendor());
                add(vendor);
                vendors.put(device.getVendor(), vendor);
            }
            vendor.add(jMenu);
        }
        // Set only after the whole tree is built, so a failure above leaves the menu open to
        // another init.
        initialized = true;
    }

    /**
     * Tells whether the adapter should stay connected after a device change.
     * @return true if should connect
     */
    public boolean shouldConnect() {
    	// Subclasses override this to decide whether a newly chosen device stays connected.
    	return true;
    }
    
    /**
     * Empty hook that subclasses override to react after the adapter or its device changes.
     */
    public void changed(RP1210A bus) {}

    /**
     * Searches the vendor, device and protocol menus, matching text case-insensitively. When it
     * finds the item for the device's current protocol and that item isn't already selected, it
     * selects the item and fires its listeners, which changes the adapter and saves the default.
     */
    public void setSelectedDevice(RP1210ADevice device) {
        for(Component v : getPopupMenu().getComponents()) {
            if (v instanceof JMenu) {
                JMenu vendorMenu = (JMenu)v;
                if(device.getVendor().equalsIgnoreCase(vendorMenu.getText())) {
                    for(Component d : vendorMenu.getPopupMenu().getComponents()) {
                        // The cast relies on init placing only device submenus in a vendor menu,
                        // and only protocol items in a device menu.
                        JMenu deviceMenu = (JMenu)d;
                        if (device.getDeviceString().equalsIgnoreCase(deviceMenu.getText())) {
                            for(Component p : deviceMenu.getPopupMenu().getComponents()) {
                                JMenuItem protocolItem = (JMenuItem)p;
                                if(device.getProtocol().toString().equalsIgnoreCase(protocolItem.getText())) {
                                	if(!protocolItem.isSelected()) {
                                		protocolItem.setSelected(true);
	                                    for(ActionListener al : protocolItem.getActionListeners()) {
	                                        al.actionPerformed(new ActionEvent(this, 0, null));
	                                    }
                                	}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
