package itec.swing;

import com.torriza.vei.util.Resources;

import itec.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * This is the same as JOptionPane except that it supports longer
 * messages. Instead of the message wrapping on line endings only,
 * this class will also take messages whose line length is greater
 * than the default JOptionPane size. This class also shows how
 * to make user-input password dialogs.
 */
public class ITECOptionPane
{
  private static final Messages msg = Messages.getMessages(Resources.class);

  private static JFrame tempFrame;
  /**
   * Non-component messages become text; null becomes "".
   */
  private static Object wrap(Object o)
  {
    if (!(o instanceof Component))
    {
      String msg = o == null ? "" : o.toString();

      // The preferred viewport height is fixed at 300, so a scroll pane around the area is 300
      // pixels high.
      JTextArea ta = new JTextArea(msg, 0, 60)
      {
        public Dimension getPreferredScrollableViewportSize() 
        {
          Dimension sp = super.getPreferredScrollableViewportSize();
          sp.height = 300; 
          return sp;
        }
      };

      ta.setLineWrap(true);
      ta.setWrapStyleWord(true);
      JLabel simple = new JLabel(msg);

      Color back = UIManager.getColor("OptionPane.background");
      Color fore = UIManager.getColor("OptionPane.messageForeground");

      ta.setBackground(back);
      simple.setBackground(back);

      ta.setForeground(fore);
      simple.setForeground(fore);

      Font messageFont = UIManager.getFont("OptionPane.messageFont");
      if (messageFont != null) {
        ta.setFont(messageFont);
        simple.setFont(messageFont);
      }
      
      ta.setEditable(false);

      // One hidden frame is created once and reused only to measure components; pack lays them out
      // without showing it.
      if (tempFrame == null)
      { tempFrame = new JFrame(); tempFrame.getContentPane().setLayout(new FlowLayout()); }

      Container content = tempFrame.getContentPane();

      content.add(ta);
      content.add(simple);
      tempFrame.pack();

      Dimension ps = ta.getPreferredSize();
      // The label's width is its unwrapped single-line width; the text area's preferred width
      // comes from its 60 columns.
      int label_width = simple.getWidth();
      
      // Removed so the shared frame holds nothing between calls.
      content.remove(ta);
      content.remove(simple);

      // A label narrower than the 60-column area shows unwrapped; otherwise the wrapped area is
      // used, inside a scroll pane when taller than 300.
      if (label_width < ps.width)
        o = simple; // it will fit, so use the simple label
      else if (ps.height > 300)
        o = new JScrollPane(ta); // it will not fit so make a scroll pane
      else
        o = ta; // it will fit so remove the scroll
    }

    return o;
  }


  public static String showInputDialog(Component parentComponent,
                                       Object message,
                                       String title,
                                       int messageType,
                                       Object initialSelectionValue)
  { return (String)showInputDialog(parentComponent, message, title, messageType, null, null, initialSelectionValue); }
  
  /**
   * Shows a dialog requesting input from the user parented
   * to <code>parentComponent</code> and the given initial selection.
   * 
   * 
   * @exception HeadlessException if
   *		<code>GraphicsEnvironment.isHeadless</code> returns
   *		<code>true</code>.
   * @see java.awt.GraphicsEnvironment#isHeadless
   */
  public static Object showInputDialog(Component parentComponent,
                                       Object message,
                                       String title,
                                       int messageType,
                                       Icon icon,
                                       Object[] selectionValues,
                                       Object initialSelectionValue)
  {
    return JOptionPane.showInputDialog(parentComponent, message, title,
                                       messageType, icon, selectionValues, initialSelectionValue);
  }

  /**
   * Brings up a dialog with the given title and message type
   * requesting input from the user.
   * 
   * @param parentComponent determines the <code>Frame</code> in
   *		which the dialog is displayed; if <code>null</code>,
   *		or if the <code>parentComponent</code> has no
   *		<code>Frame</code>, a default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   *
   * @exception HeadlessException if
   *		<code>GraphicsEnvironment.isHeadless</code> returns
   *		<code>true</code>.
   * @see java.awt.GraphicsEnvironment#isHeadless
   */
  public static String showInputDialog(Component parentComponent, Object message, String title, int messageType)
  { return JOptionPane.showInputDialog(parentComponent, message, title, messageType); }

  public static int showConfirmDialog(Component parentComponent, Object message)
  { return showConfirmDialog(parentComponent, message, UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_CANCEL_OPTION); }

  public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType)
  { return showConfirmDialog(parentComponent, message, title, optionType, JOptionPane.QUESTION_MESSAGE); }
  
  public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType)
  { return main(parentComponent, message, title, optionType, messageType, null, null, null); }

  /**
   * Make a confirm dialog where the second button (no or cancel)
   * is the default button.
   */
  public static int showAntiConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType)
  {
    // 0 is YES_NO_OPTION; any other type gets OK/Cancel texts.
    Object[] options = optionType == 0 ? new Object[]{UIManager.get("OptionPane.yesButtonText"),
                                                       UIManager.get("OptionPane.noButtonText")}
      : new Object[]{UIManager.get("OptionPane.okButtonText"),
                     UIManager.get("OptionPane.cancelButtonText")};
    // Passing options[1] as the initial value makes the second button the default.
    int r = main(parentComponent, message, title, JOptionPane.YES_NO_OPTION,
                 messageType, null, options, options[1]);

    // Maps the button index back to standard codes: first button is 0, anything else, including
    // closing the dialog, is NO_OPTION (1) or CANCEL_OPTION (2).
    return optionType == 0 ? (r == 0 ? 0 : 1) : (r == 0 ? 0 : 2);
  }
  
  public static void showMessageDialog(Component parentComponent, Object message)
  { showMessageDialog(parentComponent, message, msg.msg("ITECOptionPane.Error"), JOptionPane.ERROR_MESSAGE); }

  public static void showMessageDialog(Component parentComponent, Throwable t, String title)
  { showMessageDialog(parentComponent, (t.getMessage() == null ? t.getClass().getName() : t.getMessage()), title, JOptionPane.ERROR_MESSAGE); }
  
  public static void showMessageDialog(Component parentComponent,
                                       Object message, String title, int messageType)
  { showMessageDialog(parentComponent, message, title, messageType, null); }


  public static void showMessageDialog(Component parentComponent,
                                       Object message, String title, int messageType, Icon icon)
  { showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null); }

  /**
   * Brings up a dialog with a specified icon, where the initial
   * choice is determined by the <code>initialValue</code> parameter and
   * the number of choices is determined by the <code>optionType</code> parameter.
   * <p>
   * If <code>optionType</code> is <code>YES_NO_OPTION</code>,
   * or <code>YES_NO_CANCEL_OPTION</code>
   * and the <code>options</code> parameter is <code>null</code>,
   * then the options are
   * supplied by the Look and Feel.
   * <p>
   * The <code>messageType</code> parameter is primarily used to supply
   * a default icon from the Look and Feel.
   * 
   * @param parentComponent determines the <code>Frame</code>
   *			in which the dialog is displayed; if <code>null</code>,
   *			or if the <code>parentComponent</code> has no
   *			<code>Frame</code>, a
   *			default <code>Frame</code> is used
   * @param message   the <code>Object</code> to display
   * @param title     the title string for the dialog
   * @param optionType an integer designating the options available
   *			on the dialog: <code>DEFAULT_OPTION</code>,
   *			<code>YES_NO_OPTION</code>,
   *			<code>YES_NO_CANCEL_OPTION</code>,
   *			or <code>OK_CANCEL_OPTION</code>
   * @param messageType an integer designating the kind of message this is;
   *		primarily used to determine the icon from the pluggable
   *		Look and Feel: <code>ERROR_MESSAGE</code>,
   *		<code>INFORMATION_MESSAGE</code>,
   *		<code>WARNING_MESSAGE</code>,
   *		<code>QUESTION_MESSAGE</code>,
   *		or <code>PLAIN_MESSAGE</code>
   * @param icon      the icon to display in the dialog
   * @param options   an array of objects indicating the possible choices
   *			the user can make; if the objects are components, they
   *			are rendered properly; non-<code>String</code>
   *			objects are
   *			rendered using their <code>toString</code> methods;
   *			to associate an icon with a custom option,
   *			use a {@link javax.swing.JButton}
   * @param initialValue the object that represents the default selection
   *			for the dialog; only meaningful if <code>options</code>
   *			is used; can be <code>null</code>
   * @return an integer indicating the option selected by the user,
   *		or <code>CLOSED_OPTION</code> if the user closed
   *		the dialog
   * 
   * @exception HeadlessException if
   *		<code>GraphicsEnvironment.isHeadless</code> returns
   *		<code>true</code>.
   * @see java.awt.GraphicsEnvironment#isHeadless
   */
  public static int showOptionDialog(Component parentComponent,
                                     Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue)
  {
    return main(parentComponent, message, title, optionType, messageType, icon, options, initialValue);
  }

  private static int main(Component parentComponent,
                          Object message,
                          String title,
                          int optionType, int messageType, Icon icon,
                          Object[] options, Object initialValue)
  {
    
    // The pane is built here rather than via JOptionPane's static methods so the message can pass
    // through wrap first.
    JOptionPane pane = new JOptionPane(wrap(message), messageType,
                                       optionType, icon,
                                       options, initialValue);
    
    pane.setInitialValue(initialValue);
    
    // Without a parent the orientation comes from JOptionPane's root frame.
    pane.setComponentOrientation(((parentComponent == null) ?
                                  JOptionPane.getRootFrame() : parentComponent).getComponentOrientation());
    
    JDialog dialog = pane.createDialog(parentComponent, title);
    
    dialog.getContentPane().add(pane);
    
    pane.selectInitialValue();
    dialog.pack();
    // The dialog is modal, so this blocks until the user answers or closes it.
    dialog.setVisible(true);
    dialog.dispose();

    Object selectedValue = pane.getValue();
    
    // Null means the dialog was closed without a choice.
    if (selectedValue == null)
      return JOptionPane.CLOSED_OPTION;
    if (options == null) 
    {
      // Without custom options the value is the Integer option code.
      if (selectedValue instanceof Integer)
        return ((Integer)selectedValue).intValue();
      return JOptionPane.CLOSED_OPTION;
    }
    int i, maxCounter = options.length;
    for (i = 0; i < maxCounter; i++) 
    {
      // With custom options the result is the index into options, not the option code.
      if (options[i].equals(selectedValue))
        return i;
    }
    return JOptionPane.CLOSED_OPTION;
  }

  /** Show a dlg for a password. It is assumed the message already
      includes colon. */
  public static char[] getPassword(Component parentComponent,
                                   String message,
                                   String title)
  {
    JPanel panel = new JPanel(new BorderLayout());

    panel.add(new JLabel(message), BorderLayout.NORTH);
    // Returned as char[] so the caller can clear the password after use.
    final JPasswordField p = new JPasswordField(12);
    panel.add(p, BorderLayout.CENTER);

		final JButton button = new JButton(UIManager.get("OptionPane.okButtonText").toString());
    final JDialog d = new
      JDialog(JOptionPane.getFrameForComponent(parentComponent),
                          title, true);
    // OK and Enter in the field both hide the modal dialog, which returns control to the caller.
    ActionListener al = new ActionListener()
      {
        public void actionPerformed(ActionEvent e) { d.setVisible(false); }
      };
    button.addActionListener(al);
    p.addActionListener(al);
    
    panel.add(button, BorderLayout.EAST);

    d.setContentPane(panel);
    d.pack();
    d.setLocationRelativeTo(d.getOwner());
    // Blocks here until the dialog is hidden; closing the window also returns whatever was typed.
    d.setVisible(true);
    d.dispose();
    return p.getPassword();
  }

  /** Just for testing.  */
  public static void main(String[] args)
  {
    final JFrame f = new JFrame();

    System.err.println("The password has "+getPassword(f, "Password please.", "Password").length+" characters");
    
    JButton button = new JButton("Push Me!");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Needs at least one argument; the 300-fold repeat produces a message tall enough for
          // the scroll-pane case.
          ITECOptionPane.showMessageDialog(f, args[0]);
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < 300; i++)
            sb.append(args[0]);
          ITECOptionPane.showMessageDialog(f, sb.toString());
          System.exit(0);
        }
      });

    f.getContentPane().add(button);
    f.pack();
    f.setVisible(true);

    try { Thread.sleep(99999); } catch (Exception e) { };
  }
}
