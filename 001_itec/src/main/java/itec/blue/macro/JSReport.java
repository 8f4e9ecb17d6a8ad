/*
 * Builds a printed report from a script. Each call appends pages to a PrettyBook in the order the
 * calls are made, starting with the title section added by the constructor, and end prints the
 * whole book.
 */
package itec.blue.macro;

import itec.blue.SFaultPanel;
import itec.blue.VehicleInformationPanel;
import itec.swing.print.ComponentPrintable;
import itec.swing.print.PrettyBook;
import itec.v.elec.engine.macros.JSGlobal;

import java.awt.Dimension;
import java.awt.print.PrinterException;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JLabel;

import org.mozilla.javascript.annotations.JSFunction;

public class JSReport {

	private final PrettyBook book = new PrettyBook();

	public JSReport(String title, String description) {
		addSection(title, description);
	}

	@JSFunction
	public void addSection(String title, String description) {
		// The description is shown as a single label sized 600 by 20.
		JLabel jLabel = new JLabel(description);
		jLabel.setPreferredSize(new Dimension(600, 20));
		book.addPages(title, new ComponentPrintable(jLabel));
	}

	@JSFunction
	public void addVehicleInfo() {
		book.addPages("Vehicle Info", new VehicleInformationPanel().getPrintable());
	}

	@JSFunction
	public void addFaults() {
		book.addPages("Faults", new SFaultPanel().getPrintable());
	}

	@JSFunction
	public JSChart chart(String title, JSGlobal... globals) {
		// The chart starts sampling here, but its pages are only rendered when end prints, so they
		// show the data gathered until then. The JSChart is returned so the script can stop or
		// reset it.
		JSChart jsChart = new JSChart(globals);
		book.addPages(title, jsChart.getPrintable(title));
		return jsChart;
	}

	@JSFunction
	public void end() throws FileNotFoundException, IOException, PrinterException {
		book.print();
	}
}
