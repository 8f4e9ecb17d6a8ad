/*
 * Opens a modal dialog that shows the file named by the first argument in a text area backed by
 * FileDocument, with a button that lays out and repaints the view on request.
 */
package itec.util.filearea;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class FileBrowser
{
	public static void main(final String[] args) throws Exception
	{
		// The document's cache may only be used on the event dispatch thread.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { try { show(args); } catch (Exception e) { throw new RuntimeException(e); } } });
	}

	private static void show(String[] args) throws Exception
	{
		final JDialog jd = new JDialog(new JFrame(),"Test",true);
		
		final JTextArea editorPane = new JTextArea(new FileDocument(new File(args[0])));

		final JPanel p = new JPanel(new BorderLayout());
		p.add(new JScrollPane(editorPane),BorderLayout.CENTER);
		p.add(new JButton(new AbstractAction("Update")
		{
			// Revalidating and repainting make the text area query the document again, so it can
			// show length and line changes found after the refresh period.
			public void actionPerformed(ActionEvent e) {
				editorPane.revalidate();
				editorPane.repaint();				
			}
			
		}),BorderLayout.SOUTH);
		
		jd.setContentPane(p);
		jd.setSize(400, 400);
		// The dialog is modal, so this call blocks until the dialog closes while events keep being
		// dispatched.
		jd.setVisible(true);
	}
}
