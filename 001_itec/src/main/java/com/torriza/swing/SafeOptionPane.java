package com.torriza.swing;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SafeOptionPane {

	/**
	 * Brings up a modal message dialog on the event dispatch thread.
	 * 
	 * @param parentComponent
	 *            determines the <code>Frame</code> in which
	 *            the dialog is displayed; if <code>null</code>, or if the
	 *            <code>parentComponent</code> has no <code>Frame</code>, a
	 *            default <code>Frame</code> is used
	 * @param message the <code>Object</code> to display
	 * @throws HeadlessException
	 *             if <code>GraphicsEnvironment.isHeadless()</code> returns
	 *             <code>true</code>
	 * @see JOptionPane#showMessageDialog
	 * @see Component
	 */
	public static void showMessageDialog(final Component parentComponent,
			final String message, final String title, final int messageType,
			final Icon icon) {
		// Runs inline when already on the event dispatch thread; from any other thread the caller
		// blocks until the dialog is dismissed.
		invokeAndWait(new Runnable() {
			@Override
			public void run() {
				JOptionPane.showMessageDialog(parentComponent, message, title,
						messageType, icon);
			}
		});
	}

	/**
	 * Brings up a dialog with a specified icon, where the initial
	 * choice is determined by the <code>initialValue</code> parameter and
	 * the number of choices is determined by the <code>optionType</code>
	 * parameter.
	 * <p>
	 * If <code>optionType</code> is <code>YES_NO_OPTION</code>,
	 * or <code>YES_NO_CANCEL_OPTION</code>
	 * and the <code>options</code> parameter is <code>null</code>,
	 * then the options are
	 * supplied by the look and feel.
	 * <p>
	 * The <code>messageType</code> parameter is primarily used to supply
	 * a default icon from the look and feel.
	 * 
	 * @param parentComponent
	 *            determines the <code>Frame</code>
	 *            in which the dialog is displayed; if <code>null</code>,
	 *            or if the <code>parentComponent</code> has no
	 *            <code>Frame</code>, a
	 *            default <code>Frame</code> is used
	 * @param message           the <code>Object</code> to display
	 * @param title             the title string for the dialog
	 * @param optionType        an integer designating the options available
	 *      on the dialog: <code>YES_NO_OPTION</code>,
	 *      or <code>YES_NO_CANCEL_OPTION</code>
	 * @param messageType       an integer designating the kind of message this is;
	 *                   primarily used to determine the icon from the pluggable
	 *                   look and feel: <code>ERROR_MESSAGE</code>,
	 *                   <code>INFORMATION_MESSAGE</code>,
	 *                   <code>WARNING_MESSAGE</code>,
	 *                   <code>QUESTION_MESSAGE</code>,
	 *                   or <code>PLAIN_MESSAGE</code>
	 * @param icon              the icon to display in the dialog
	 * @param options           an array of objects indicating the possible choices
	 *                   the user can make; if the objects are components, they
	 *                   are rendered properly; non-<code>String</code>
	 *                   objects are
	 *                   rendered using their <code>toString</code> methods;
	 *                   if this parameter is <code>null</code>,
	 *                   the options are determined by the Look and Feel
	 * @param initialValue the object that represents the default selection
	 *                   for the dialog; only meaningful if <code>options</code>
	 *                   is used; can be <code>null</code>
	 * @return an integer indicating the option chosen by the user,
	 *                  or <code>CLOSED_OPTION</code> if the user closed
	 *                  the dialog
	 * @throws HeadlessException
	 *          if <code>GraphicsEnvironment.isHeadless</code> returns
	 *          <code>true</code>
	 * 
	 */
	public static int showOptionDialog(final Component parentComponent,
			final Object message, final String title, final int optionType,
			final int messageType, final Icon icon, final Object[] options,
			final Object initialValue) {
		// The single-element array carries the result out of the Runnable, whose captured locals
		// must be final.
		final int[] r = new int[1];
		invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// The option dialog runs on the event dispatch thread while the calling thread
				// waits for the answer.
				r[0] = JOptionPane.showOptionDialog(parentComponent, message,
						title, optionType, messageType, icon, options,
						initialValue);
			}
		});

		return r[0];
	}

	/**
	 * Brings up a dialog where the number of choices is determined
	 * by the <code>optionType</code> parameter.
	 * 
	 * @param parentComponent determines the <code>Frame</code>
	 *          in which the dialog is displayed;  if <code>null</code>,
	 *          or if the <code>parentComponent</code> has no
	 *          <code>Frame</code>, a
	 *          default <code>Frame</code> is used
	 * @param message   the <code>Object</code> to display
	 * @param title     the title string for the dialog
	 * @param optionType an int designating the options available on the dialog:
	 *                   <code>YES_NO_OPTION</code>,
	 *                   or <code>YES_NO_CANCEL_OPTION</code>
	 * @return an int indicating the option selected by the user
	 * @exception HeadlessException if
	 *      <code>GraphicsEnvironment.isHeadless</code> returns
	 *      <code>true</code>
	 * @see JOptionPane
	 */
	public static int showConfirmDialog(final Component parentComponent,
			final Object message, final String title, final int optionType) {
		final int[] r = new int[1];
		invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// Written on the event dispatch thread and read after invokeAndWait returns, which
				// orders the write before the read.
				r[0] = JOptionPane.showConfirmDialog(parentComponent, message,
						title, optionType);
			}
		});
		return r[0];
	}

	private static void invokeAndWait(Runnable runnable) {
		// Calling SwingUtilities.invokeAndWait from the event dispatch thread throws an Error, so
		// that case runs directly.
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(runnable);
			} catch (Exception e) {
				// Interruption or an exception thrown inside the dialog is rethrown unchecked, so
				// callers need no checked handling.
				throw new RuntimeException(
						"Failure running in EventDispatchThread", e);
			}
		}
	}

	/**
	 * Same as the four-argument form, with messageType also choosing the look and feel icon.
	 */
	public static int showConfirmDialog(final Component parentComponent,
			final Object message, final String title, final int optionType,
			final int messageType) {
		final int[] r = new int[1];
		invokeAndWait(new Runnable() {
			@Override
			public void run() {
				r[0] = JOptionPane.showConfirmDialog(parentComponent, message,
						title, optionType, messageType);
			}
		});
		return r[0];
	}

}
