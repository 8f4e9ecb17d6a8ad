/*
 * Dialog for running one UDS diagnostic service on a module and reading its reply. A list on the
 * left shows the module's service short names. Choosing one creates the service, shows its
 * description and fills the request table with its parameters at their default values. GO hands a
 * job to the module's SODX module; the job can first enter programming mode, then executes the
 * service and posts the reply parameters into the read-only response table on the event thread.
 * The selection handler, the job and the tables share the selected service and the two parameter
 * lists.
 */
package itec.blue;

import com.torriza.swing.SafeOptionPane;

import itec.swing.SortedTable;
import itec.v.GlobalEditor;
import itec.v.GlobalRenderer;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.engine.nav.odx.SODXMessage;
import itec.v.elec.engine.nav.odx.SODXParameter;
import itec.v.elec.engine.nav.odx.SODXSParameter;
import itec.v.elec.engine.nav.odx.SODXService;
import itec.v.elec.odx.DODXService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class UDSServicesDialog extends JDialog {
    
    /**
     * JDialog's owner-and-title constructor makes a non-modal dialog, so go returns as soon as the
     * dialog is shown.
     */
    public static void go(JFrame frame, UDSModuleFeature udsModule) {
        new UDSServicesDialog(frame, udsModule).setVisible(true);
    }
    
    private static final Logger logger = Logger.getLogger(UDSServicesDialog.class);
    
    private final UDSModuleFeature udsModule;
    private SODXService service;
    private final JTextPane descriptionPane = new JTextPane();
    private final JCheckBox extendedModeCheckBox = new JCheckBox("Use Extended Diagnostic Mode");
    /**
     * Both lists back the table models directly: they are changed in place, and the model is then
     * told to refresh.
     */
    private final List<SODXSParameter> requestParameters = new ArrayList<SODXSParameter>();
    private final List<SODXSParameter> responseParameters = new ArrayList<SODXSParameter>();
    private final SODXSParameterTableModel requestTableModel = new SODXSParameterTableModel(requestParameters);
    /**
     * Responses are for display only, so every response cell refuses editing.
     */
    private final SODXSParameterTableModel responseTableModel = new SODXSParameterTableModel(responseParameters) {
        @Override
        public boolean isCellEditable(int rowIndex, int column) {
            return false;
        }
    };
    
    private UDSServicesDialog(JFrame owner, UDSModuleFeature udsModule) {
        super(owner, "UDS Services");
        this.udsModule = udsModule;
        initialize();
    }
    
    /**
     * Lays out a horizontal split. Services and their description go on the left; on the right, a
     * vertical split puts the request table and its controls above the response table.
     */
    private void initialize() {
        setSize(800, 600);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        JPanel ser = new JPanel(new BorderLayout());
        
        // service names
        List<String> services = new ArrayList<String>();
        // Names come from each service's DIAGSERVICE short name, in the module's order, and are
        // the keys later passed to createService.
        for (DODXService s: udsModule.getSODXModule().getDModule().getServices())
            services.add(s.getDIAGSERVICE().getSHORTNAME());
        ser.add(new Selection(services, new Selection.SelectionListener() {
            public void onSelect(String str) {
                // Each selection replaces the request rows and clears the response rows, so the
                // tables never mix parameters of two services.
                requestParameters.clear();
                descriptionPane.setText("");
                service = udsModule.createService(str);
                descriptionPane.setText(service.getDODXService().getDescription());
                for (SODXParameter p: service.getRequest().getParameters()) {
                    // Request parameters pass the service in the last constructor position and
                    // response parameters pass it in the third. Each request row starts at its
                    // default value.
                    SODXSParameter odxp = new SODXSParameter(udsModule, p.getParameter().getName(), null, service);
                    odxp.setValue(odxp.getDefaultValue());
                    requestParameters.add(odxp);
                }
                requestTableModel.fireTableDataChanged();
                responseParameters.clear();
                responseTableModel.fireTableDataChanged();
            }
        }), BorderLayout.CENTER);
        descriptionPane.setSize(80, 80);
        ser.add(descriptionPane, BorderLayout.SOUTH);
        split.setLeftComponent(ser);
        
        JSplitPane requests = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        
        // parameter requests
        ser = new JPanel(new BorderLayout());
        // Each table is given a distinct name built from the class name.
        SortedTable table = new SortedTable(UDSServicesDialog.class.getName() + ".parameters", requestTableModel);
        table.setToolTipColumn(-1);
        table.setDefaultRenderer(SODXSParameter.class, new GlobalRenderer(true));
        // Only the request table gets an editor; the response table is given just the renderer.
        table.setDefaultEditor(SODXSParameter.class, new GlobalEditor());
        ser.add(new JLabel("Request"), BorderLayout.NORTH);
        ser.add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(extendedModeCheckBox);
        buttons.add(new JButton(getGoAction()));
        ser.add(buttons, BorderLayout.SOUTH);
        requests.setLeftComponent(ser);
        
        // parameter responses
        ser = new JPanel(new BorderLayout());
        table = new SortedTable(UDSServicesDialog.class.getName() + ".results", responseTableModel);
        table.setToolTipColumn(-1);
        table.setDefaultRenderer(SODXSParameter.class, new GlobalRenderer(true));
        ser.add(new JLabel("Response"), BorderLayout.NORTH);
        ser.add(new JScrollPane(table), BorderLayout.CENTER);
        requests.setRightComponent(ser);
        split.setRightComponent(requests);
        // Divider positions are in pixels: the request pane gets 200 of height, and the service
        // pane gets 300 of width.
        requests.setDividerLocation(200);
        split.setDividerLocation(300);
        
        add(split);
    }
    
    /**
     * Called from the submitted job, so the list swap and refresh are queued on the event thread,
     * where Swing reads the model.
     */
    private void showResponses(final List<SODXSParameter> rows) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                responseParameters.clear();
                responseParameters.addAll(rows);
                responseTableModel.fireTableDataChanged();
            }
        });
    }
    
    private Action getGoAction() {
        return new AbstractAction("GO") {
            public void actionPerformed(ActionEvent e) {
                // The service runs inside the job handed to submit rather than directly in this
                // action listener.
                udsModule.getSODXModule().submit(new Runnable() {
                    public void run() {
                        // Results are gathered here and handed to the table's list on the event
                        // thread, so the table never sees the list change under it.
                        final List<SODXSParameter> results = new ArrayList<SODXSParameter>();
                        SODXMessage m;
                        
                        try {
                            // When the box is ticked, programming mode is started before the
                            // service runs.
                            if (extendedModeCheckBox.isSelected())
                                udsModule.startProgrammingMode();
                            m = service.execute();
                            // A null message means the service failed: its error string is shown,
                            // and the still-empty results list clears the response table.
                            if (m == null) {
                                SafeOptionPane.showMessageDialog(UDSServicesDialog.this,
                                        service.getErrorString(), "Error", JOptionPane.ERROR_MESSAGE, null);
                            } else {
                                for (SODXParameter p: m.getParameters())
                                    results.add(new SODXSParameter(udsModule, p.getParameter().getName(), service, null));
                            }
                            showResponses(results);
                        } catch (Throwable t) {
                            logger.warn("Failed", t);
                            showResponses(new ArrayList<SODXSParameter>());
                            SafeOptionPane.showMessageDialog(UDSServicesDialog.this,
                                    t.getMessage(), "Error", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }
                });
            }
        };
    }
}
