package itec.blue;

import com.torriza.vei.blue.Resources;

import itec.blue.tripreport.TripReport;
import itec.util.Messages;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Where the user types the driver's and the customer's names for the trip report; the report takes
 * them when it is exported.
 */
public class TripDriverPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private static final Messages messages = Messages.getMessages(Resources.class);

	private final JTextField driver = new JTextField(20);
	private final JTextField customer = new JTextField(20);

	public TripDriverPanel()
	{
		super(new GridLayout(2, 2, 5, 5));
		add(new JLabel(messages.msg("TripReport.9")));
		add(driver);
		add(new JLabel(messages.msg("TripReport.11")));
		add(customer);
	}

	public void updateReport(TripReport.InnerPanel report)
	{
		report.setDriverName(driver.getText());
		report.setCustomerName(customer.getText());
	}
}
