/*
 * Asks for a user name and password in a modal Swing dialog whenever the networking layer calls
 * getPasswordAuthentication, and can also be called directly with a custom prompt. The call runs
 * the dialog on the event dispatch thread, waits until it is hidden, and returns the response
 * field set by the OK, Cancel or window-close handlers. The user-name input is any Textable: a
 * text field, or a combo box when a list of users is given. The last accepted user name is kept in
 * user preferences and filled in the next time.
 */
package itec.swing;

import com.torriza.vei.util.Resources;

import itec.util.Messages;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Arrays;
import java.util.Collection;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class BasicAuthenticator extends Authenticator {

    private static final Messages msg = Messages.getMessages(Resources.class);

    /**
     * Set by the dialog handlers; it is null after a cancel, a window close, closeDialog or a
     * failed wait.
     */
    private PasswordAuthentication response = null;

    private Frame parent;

    /**
     * Replaced by the focus listener while the dialog is open, so the handlers always read this
     * field rather than keep their own reference.
     */
    private volatile JDialog dialog;

    private String okString;

    private String cancelString;

    private Textable usernameComp;

    private static class BATextField extends JTextField implements Textable {

        BATextField() {
            super("", 20);
        }

        @Override
        public JComponent getComponent() {
            return this;
        }

    }

    private static class BAPasswordField extends JPasswordField implements Textable {

        BAPasswordField() {
            super("", 20);
        }

        @Override
        public JComponent getComponent() {
            return this;
        }

    }

    /**
     * Lets a list of known users stand in for the text field; it does not submit on Enter and has
     * no text to select.
     */
    private static class BATextCombo extends JComboBox implements Textable {

        BATextCombo(String[] items) {
            super(items);
        }

        @Override
        public JComponent getComponent() {
            return this;
        }

        @Override
        public void setText(String text) {
            setSelectedItem(text);
        }

        @Override
        public String getText() {
            return (String) getSelectedItem();
        }

        @Override
        public void addActionListener(ActionListener listener) {
            // the combo box does not submit the dialog
        }

        @Override
        public void selectAll() {
            // nothing to select in a combo box
        }

    }

    /**
     * One password field is reused for every prompt, so the listeners added for a prompt are
     * removed and its text is cleared afterwards.
     */
    private BAPasswordField passwordField = new BAPasswordField();

    private Collection<JButton> additionalButtons = null;

    private boolean canceled = false;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Hiding the modal dialog returns control to the waiting call with a null response while
     * canceled stays false, so callers can tell this apart from a user cancel.
     */
    public void closeDialog() {
        if (dialog != null) {
            response = null;
            canceled = false;
            dialog.setVisible(false);
        }
    }

    public BasicAuthenticator(Frame parent) {
        this(parent, msg.msg("Global.OK"), msg.msg("Global.Cancel"));
    }

    public BasicAuthenticator(Frame parent, String okString,
            String cancelString) {
        this(parent, okString, cancelString, new BATextField());
    }

    /**
     * The extra buttons sit between OK and Cancel; no listeners are attached to them here.
     */
    public BasicAuthenticator(Frame parent, String okString,
            String cancelString, Collection<JButton> additionalButtons) {
        this(parent, okString, cancelString, new BATextField());
        this.additionalButtons = additionalButtons;
    }

    public BasicAuthenticator(Frame parent, String okString,
            String cancelString, String[] users) {
        this(parent, okString, cancelString, new BATextCombo(users));
    }

    public BasicAuthenticator(Frame parent, String okString,
            String cancelString, String[] users,
            Collection<JButton> additionalButtons) {
        this(parent, okString, cancelString, new BATextCombo(users));
        this.additionalButtons = additionalButtons;
    }

    public BasicAuthenticator(Frame parent, String okString,
            String cancelString, Textable t) {
        this.parent = parent;
        this.okString = okString;
        this.cancelString = cancelString;
        this.usernameComp = t;
    }

    public void setParent(Frame parent) {
        this.parent = parent;
    }

    public PasswordAuthentication getResponse() {
        return response;
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        return getPasswordAuthentication(null);
    }

    /**
     * Synchronized, so only one prompt is shown at a time. Off the event thread it waits with
     * invokeAndWait, and if that throws, the result is null.
     */
    public synchronized PasswordAuthentication getPasswordAuthentication(
            final String message) {
        if (SwingUtilities.isEventDispatchThread()) {
            doPasswordAuthentication(message);
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        doPasswordAuthentication(message);
                    }
                });
            } catch (Exception e) {
                response = null;
            }
        }
        return response;
    }

    /**
     * Builds a fresh modal dialog on each call; setVisible(true) further down blocks until one of
     * the handlers hides it.
     */
    private void doPasswordAuthentication(String message) {

        dialog =
                new JDialog(parent, msg.msg("BasicAuthenticator.User_Authentication"), true);

        Container pane = dialog.getContentPane();
        GridBagConstraints c = new GridBagConstraints();
        pane.setLayout(new GridBagLayout());

        // when another dialog takes the focus, re-host the content in a dialog owned by it
        dialog.addWindowFocusListener(new WindowAdapter() {
            // When focus moves to another dialog, this content moves into a new modal dialog owned
            // by that one, at the same place, so it is not left behind it; the field is
            // reassigned, so the handlers then act on the replacement.
            public void windowLostFocus(WindowEvent e) {
                if (e.getOppositeWindow() instanceof Dialog) {
                    Point p = dialog.getLocation();
                    JDialog old = dialog;
                    Component focus = old.getMostRecentFocusOwner();
                    Dialog owner = (Dialog) e.getOppositeWindow();
                    dialog =
                            new JDialog(owner,
                                    msg.msg("BasicAuthenticator.User_Authentication"), true);

                    dialog.setContentPane(old.getContentPane());
                    dialog.pack();
                    dialog.setLocation(p);
                    old.setVisible(false);
                    old.dispose();

                    if (focus != null
                            && dialog.getMostRecentFocusOwner() != focus) {
                        focus.requestFocusInWindow();
                    }
                    dialog.setAlwaysOnTop(true);
                    dialog.setVisible(true);
                }
            }
        });

        // With no message, the prompt names the host that is asking for authentication.
        String pr =
                message == null ? msg.msg("BasicAuthenticator.Server_is_requesting_authentication",
                        getRequestingHost())
                                : message;
        JLabel mainLabel = new JLabel(pr);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(2, 2, 2, 2);
        // Grid: row 0 holds the prompt across all columns, rows 1 and 2 hold the labels in column
        // 1 and the fields in column 2, and row 3 holds the buttons.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        pane.add(mainLabel, c);
        c.gridwidth = 1;
        c.gridx = 1;
        c.gridy = 1;
        pane.add(new JLabel(msg.msg("BasicAuthenticator.Username")), c);
        c.gridx = 1;
        c.gridy = 2;
        pane.add(new JLabel(msg.msg("BasicAuthenticator.Password")), c);
        c.gridx = 2;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        // read preferences
        String username =
                Preferences.userNodeForPackage(BasicAuthenticator.class).get(
                    "last_username", null);

        // A missing preference gives null, which clears the text field or the combo selection.
        usernameComp.setText(username);
        pane.add(usernameComp.getComponent(), c);
        c.gridx = 2;
        c.gridy = 2;
        pane.add(passwordField, c);
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = GridBagConstraints.REMAINDER;
        JPanel buttons = new JPanel();
        JButton okButton = new JButton(okString);
        buttons.add(okButton);
        if (additionalButtons != null) {
            for (JButton extraBtn : additionalButtons) {
                buttons.add(extraBtn);
            }
        }
        JButton cancelButton = new JButton(cancelString);
        buttons.add(cancelButton);
        pane.add(buttons, c);

        dialog.pack();

        ActionListener ok = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Both fields must be non-empty; a valid entry is saved as the last user name,
                // becomes the response, and the local password copy is overwritten.
                char[] password = passwordField.getPassword();
                String username = usernameComp.getText();
                if (username == null) {
                    username = "";
                }
                if (password.length > 0 && username.length() > 0) {
                    // write preferences
                    Preferences.userNodeForPackage(BasicAuthenticator.class).put(
                        "last_username", username);
                    response = new PasswordAuthentication(username, password);
                    canceled = false;
                    // PasswordAuthentication keeps its own copy of the array, so this overwrite
                    // clears only the copy read from the field.
                    Arrays.fill(password, 'A');
                    dialog.setVisible(false);
                } else {
                    // On a blank entry the dialog is hidden while the error is shown and then
                    // shown again; because the dialog is modal, that call blocks inside this
                    // handler until it is hidden once more.
                    dialog.setVisible(false);
                    if (username.length() == 0) {
                        ITECOptionPane.showMessageDialog(parent,
                            msg.msg("BasicAuthenticator.Blank_Username"),
                            msg.msg("BasicAuthenticator.Invalid_Login_Error"),
                            0);
                    } else if (password.length == 0) {
                        ITECOptionPane.showMessageDialog(parent,
                            msg.msg("BasicAuthenticator.Blank_Password"),
                            msg.msg("BasicAuthenticator.Invalid_Login_Error"),
                            0);
                    }
                    dialog.setAlwaysOnTop(true);
                    dialog.setVisible(true);
                }
            }
        };
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                // Closing from the title bar counts as a cancel.
                response = null;
                canceled = true;
            }
        });
        okButton.addActionListener(ok);
        usernameComp.addActionListener(ok);
        passwordField.addActionListener(ok);
        // Selects the whole text on focus so a remembered value can be typed over; the cast works
        // because each Textable here is its own component.
        FocusListener fl = new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                ((Textable) e.getComponent()).selectAll();
            }

        };
        usernameComp.addFocusListener(fl);
        passwordField.addFocusListener(fl);
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
                response = null;
                canceled = true;
            }
        });

        dialog.pack();

        Window owner = dialog.getOwner();

        // place the dialog above the owner, centred horizontally, kept on screen
        Point p = owner.getLocation();
        // Moves up by the dialog height less 10 pixels, so the dialog overlaps the owner's top by
        // 10: an owner at (100, 300) with width 800 and a 300 by 200 dialog give (350, 110).
        p.y -= dialog.getHeight() - 10;
        if (p.y < 0) {
            p.y = 0;
        }
        p.x += (owner.getWidth() / 2) - (dialog.getWidth() / 2);
        if (p.x < 0) {
            p.x = 0;
        }

        // Without a parent the dialog is centred on the screen instead.
        if (parent == null) {
            dialog.setLocationRelativeTo(null);
        } else {
            dialog.setLocation(p);
        }

        // With a remembered user name, typing starts in the password field.
        if (username != null && username.length() > 0) {
            passwordField.requestFocusInWindow();
        } else {
            usernameComp.getComponent().requestFocusInWindow();
        }

        dialog.setAlwaysOnTop(true);

        dialog.setVisible(true);
        // Runs once the dialog is hidden; removing the listeners keeps the shared fields from
        // gaining another copy on each prompt, and the password text is cleared.
        dialog.dispose();
        usernameComp.removeActionListener(ok);
        passwordField.removeActionListener(ok);
        usernameComp.removeFocusListener(fl);
        passwordField.removeFocusListener(fl);

        passwordField.setText("");
    }

    /**
     * Common interface of the three user-name inputs, so the dialog code can fill, read and listen
     * to any of them in the same way.
     */
    private interface Textable {
        String getText();

        void setText(String text);

        JComponent getComponent();

        void addActionListener(ActionListener listener);

        void addFocusListener(FocusListener listener);

        void removeActionListener(ActionListener listener);

        void removeFocusListener(FocusListener listener);

        void selectAll();
    }

}
