/*
 * Lets a user edit and program the injection quantity adjustment value of each of six cylinders.
 * The constructor registers the panel with BlueConsumerManager and lays out an engine picture
 * beside six IQATextPanel fields and a program button. setEngine binds each field to its
 * cylinder's parameter taken from the engine's IQAProgrammingFeature, and updateDisplay enables
 * the button on the event thread while any field is dirty. Pressing the button programs the engine
 * on a background thread with a progress monitor, then re-enables the button and refreshes its
 * state.
 */
package itec.swing;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.util.ServiceMaxxLogger;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.blue.BlueConsumerManager;
import itec.blue.GraphicManager;
import itec.blue.SEngineConsumer;
import itec.util.Messages;
import itec.v.elec.SParameters;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.IQAProgrammingFeature;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel for programming the injection quantity adjustment values of an I6 engine.
 */
public class I6Panel extends JPanel implements SEngineConsumer, UpdateUserInterface, ActionListener
{

    private static final String engineIconName = "i6engine"; //$NON-NLS-1$
    private static Messages messages = Messages.getMessages(Resources.class);

    private SEngine engine = null;

    private List<SParameter> parameters = new ArrayList<SParameter>();

    /**
     * One field per cylinder, created lazily by getTextPanel; slot i is bound to cylinder i.
     */
    private IQATextPanel[] textPanels = new IQATextPanel[6];

    private JButton programButton = null;

    private GridBagConstraints getConstraint(int x, int y)
    {
        return this.getConstraint(x, y, 1, 1, GridBagConstraints.HORIZONTAL);
    }

    private GridBagConstraints getConstraint(int x, int y, int f)
    {
        return this.getConstraint(x, y, 1, 1, f);
    }

    private GridBagConstraints getConstraint(int x, int y, int w, int h)
    {
        return this.getConstraint(x, y, w, h, GridBagConstraints.HORIZONTAL);
    }

    /**
     * All overloads end here: a cell at (x, y) spanning w by h, centred, padded by 10 pixels each
     * way, with zero weights so extra panel space is not handed to any cell; callers that give no
     * fill get HORIZONTAL.
     */
    private GridBagConstraints getConstraint(int x, int y, int w, int h, int f)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridheight = h;
        gbc.gridwidth = w;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.ipadx = 10;
        gbc.ipady = 10;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.fill = f;

        return gbc;
    }

    private JLabel getLabel(String text)
    {
        JLabel label = new JLabel();

        // vertical alignment stays at the Swing default

        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(new Font("Dialog", Font.BOLD, 14)); //$NON-NLS-1$
        label.setText(text);

        return label;

    }

    private JLabel getEngineIcon(String name)
    {
        JLabel icon = new JLabel();
        icon.setIcon(GraphicManager.getIcon(name));
        icon.setText(""); //$NON-NLS-1$
        return icon;
    }

    /**
     * Created once; it starts disabled, and only updateDisplay or the end of a programming run
     * turns it on.
     */
    private JButton getProgramButton()
    {

        if (this.programButton == null)
        {
            this.programButton = new JButton();
            this.programButton.setText(messages.msg("IQAPanel.program_engine")); //$NON-NLS-1$
            this.programButton.setToolTipText(messages.msg("IQAPanel.program_engine_tt")); //$NON-NLS-1$
            this.programButton.setEnabled(false);
            this.programButton.addActionListener(this);
        }

        return this.programButton;
    }

    private IQATextPanel getTextPanel(int index)
    {

        if (index < 0 && this.textPanels.length <= index)
        {
            return null;
        }
        else
        {
            if (this.textPanels[index] == null)
            {
                // Fields are built with null arguments and receive their parameter and feature
                // later from setEngine.
                this.textPanels[index] = new IQATextPanel(this, null, null);
            }
        }

        return this.textPanels[index];
    }

    /**
     * Column 0 holds the front label on row 0 and the engine picture spanning rows 1 to 7; column
     * 1 holds the title on row 1, the fields for cylinders 0 to 5 on rows 2 to 7 and the
     * unstretched button on row 8.
     */
    private void initialize()
    {
        this.add(this.getLabel(messages.msg("IQAPanel.front")), getConstraint(0, 0)); //$NON-NLS-1$
        this.add(this.getEngineIcon(engineIconName), getConstraint(0, 1, 1, 7));
        this.add(this.getLabel(messages.msg("Global.injection_quantity_adjustment")), getConstraint(1, 1)); //$NON-NLS-1$
        this.add(this.getTextPanel(0), getConstraint(1, 2));
        this.add(this.getTextPanel(1), getConstraint(1, 3));
        this.add(this.getTextPanel(2), getConstraint(1, 4));
        this.add(this.getTextPanel(3), getConstraint(1, 5));
        this.add(this.getTextPanel(4), getConstraint(1, 6));
        this.add(this.getTextPanel(5), getConstraint(1, 7));
        this.add(this.getProgramButton(), getConstraint(1, 8, GridBagConstraints.NONE));
    }

    /**
     * Creates an itec.swing.I6Panel instance
     */
    public I6Panel()
    {

        super(new GridBagLayout());
          
        ServiceMaxxLogger.usageMessage("I6 Panel "+I6Panel.class);

        BlueConsumerManager.registerBlueConsumer(this);
        initialize();
    }

    /**
     * Adds a parameter to the internal parameter list.
     */
    private void addParameter(SParameter param)
    {

        this.parameters.add(param);
    }

    /**
     * @see itec.blue.SEngineConsumer#setEngine(SEngine)
     */
    public void setEngine(SEngine e)
    {

        // A null engine, or the engine already shown, leaves the current bindings untouched.
        if (e != null && e != this.engine)
        {
            this.engine = e;
            IQATextPanel[] fields = this.getTextPanels();
            IQAProgrammingFeature feature = this.getInjectorQuantityAdjustmentProgrammingFeature();
            if (fields != null)
            {
                int cnt = 0;
                // Empty slots are filled in order, and fields that already exist are first
                // detached from their old parameter.
                for (IQATextPanel pnl : fields)
                {
                    if (pnl == null)
                    {
                        pnl = this.getTextPanel(cnt++);
                    }
                    else
                    {
                        pnl.setGlobal(null);
                    }
                }
            }

            // Example: field 2 receives the parameter the feature returns for cylinder 2; every
            // binding is also appended to parameters, so that list grows with each engine change.
            for (int i = 0; i < fields.length; i++)
            {
                SParameter param = feature.getInjectorQuantityAdjustmentParameterOfCyclinder(i);
                this.addParameter(param);
                fields[i].setGlobal(param);
                fields[i].setIQAProgrammingFeature(feature);
            }
            // The button state is rechecked after rebinding, since the new parameters decide which
            // fields count as dirty.
            this.updateDisplay();
        }
    }

    private IQATextPanel[] getTextPanels()
    {
        return this.textPanels;
    }

    private SEngine getEngine()
    {

        return this.engine;
    }

    private IQAProgrammingFeature getInjectorQuantityAdjustmentProgrammingFeature()
    {

        return this.getEngine() != null ? this.getEngine().getFeature(
                IQAProgrammingFeature.class) : null;

    }

    /**
     * @see itec.swing.UpdateUserInterface#updateDisplay()
     */
    public void updateDisplay()
    {

        // The dirty check and the button change run later on the event thread, so this method can
        // be called from any thread, including the programming thread below.
        SwingUtilities.invokeLater(new Runnable()
        {

            /**
             * @see java.lang.Runnable#run()
             */
            public void run()
            {
                IQATextPanel[] panel = I6Panel.this.getTextPanels();
                boolean program = false;
                if (panel != null)
                {
                    for (int i = 0; i < panel.length; i++)
                    {
                        // One dirty field is enough: if only cylinder 4 was edited, the button is
                        // enabled.
                        program |= panel == null ? false : panel[i].isDirty();
                    }
                }

                I6Panel.this.getProgramButton().setEnabled(program);
            }

        });

    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        if (this.getEngine() != null)
        {
            // Disabled before the thread starts so further clicks cannot start a second run while
            // this one is in progress.
            this.programButton.setEnabled(false);
            new Thread(I6Panel.class.getName() + " Program Parameters")
            { //$NON-NLS-1$
                @Override
                public void run()
                {
                    BlueProgressListenerMonitor pl = new BlueProgressListenerMonitor(I6Panel.this, messages
                            .msg("IQAPanel.programming_parameters")); //$NON-NLS-1$
                    try
                    {

                    	// The reset of learned injector values is set before the program loop, so
                    	// it is already in place when the loop runs.
                    	I6Panel.this.getInjectorQuantityAdjustmentProgrammingFeature()
                                .setResetLearnedInjectorValuesParameter();
                        SParameters.programParameterLoop(I6Panel.this.getEngine(), (List) null,
                        		I6Panel.this, true, pl);
                    }
                    finally
                    {
                    	// This re-enable and the dirty check posted by updateDisplay are queued on
                    	// the event thread in that order, so the dirty check runs last and decides
                    	// the button's final state, whether programming finished or threw.
                    	SwingUtilities.invokeLater(new Runnable()
                    	{
                    	    public void run()
                    	    {
                    	        I6Panel.this.programButton.setEnabled(true);
                    	    }
                    	});
                        // Closing in finally means the progress monitor is closed even when
                        // programming throws.
                        pl.close();
                        I6Panel.this.updateDisplay();
                    }
                }
            }.start();
        }
    }

}
