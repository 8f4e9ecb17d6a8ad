/*
 * Records a run of key on and off strokes for one engine and queues them as WAC data. The VIN,
 * engine serial number, sync value and start time are captured at construction, and end adds the
 * finish time and passes all of it to the WacProcessor queue.
 */
package itec.blue.macro;

import com.google.common.collect.Lists;
import com.torriza.vei.blue.wac.WacDataFile;
import com.torriza.vei.blue.wac.WacProcessor;

import itec.v.elec.engine.nav.ITorrizaEngine;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class JSWAC {

	private final String vin;
	private final String engineSerialNumber;
	private final String syncValue;

	/**
	 * Created with the object, so it holds the start time of the recording.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private final List<WacDataFile.KeyStroke> keyStrokes = Lists.newArrayList();

	public JSWAC(ITorrizaEngine engine) {
		int MILES_BLOCK = 0x53; // 83
		int MILES_LEVEL = 0x2; // 2
		vin = engine.getVin();
		engineSerialNumber = engine.getEngineSerialNumber();
		// Read once and kept as text; a null from findSParameter or getSyncValue throws here, at
		// construction.
		syncValue = engine.findSParameter(MILES_BLOCK, MILES_LEVEL).getSyncValue(5000).toString();
	}

	public void addKeyStroke(boolean on) {
		// Strokes are kept in the order they are added.
		keyStrokes.add(new WacDataFile.KeyStroke(on ? WacDataFile.KeyStroke.KeyStrokeType.On
				: WacDataFile.KeyStroke.KeyStrokeType.Off));
	}

	public void end() throws IOException {
		// The second Calendar is taken at this call and serves as the end time.
		WacProcessor.getInstance().queueWac(vin, engineSerialNumber, syncValue, keyStrokes, calendar,
				Calendar.getInstance());
	}

}
