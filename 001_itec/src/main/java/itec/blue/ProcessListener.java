package itec.blue;

import com.torriza.serviceframework.ServiceFramework;
import com.torriza.swing.SafeOptionPane;

import javax.swing.JOptionPane;

/**
 * Tells the user what a running process needs from them (turn the key, stop the engine) and waits
 * for the answer.
 */
public class ProcessListener
{
	private static final ProcessListener instance = new ProcessListener();

	public static ProcessListener getInstance()
	{
		return instance;
	}

	/**
	 * @return the JOptionPane option chosen: OK_OPTION, or CANCEL_OPTION when cancelable
	 */
	public int informUser(String message, String title, boolean cancelable)
	{
		return SafeOptionPane.showConfirmDialog(ServiceFramework.getWindow(), message, title,
				cancelable ? JOptionPane.OK_CANCEL_OPTION : JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
	}
}
