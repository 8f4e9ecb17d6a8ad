/*
 * Decodes the manufacturer part of a J1939 freeze frame. The bytes are copied, matched to a fault,
 * and up to three signals are read from fixed positions in the copy. The decoded values are then
 * stored on that fault.
 */
package itec.v.elec.engine.nav.j1939.specific;

import itec.util.Hex;
import itec.v.RangeValidator;
import itec.v.elec.SResult;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.nav.j1939.J1939EngineImpl;
import itec.v.elec.engine.nav.j1939.J1939Fault;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class J1939FreezeFrame extends J1939EngineImpl{
	private static final Logger logger = Logger.getLogger(J1939FreezeFrame.class);
	final static int SIGNAL_COUNT = 3;
	public J1939FreezeFrame(EngineType engineType) {
		super(engineType);
	}
	@Override
	protected void processFFExtended(byte[] data, int offset, int length) {
		// Copying means the offsets given to createResultOffset count from the start of this
		// frame, not from the start of data.
		byte[] frame = Arrays.copyOfRange(data, offset, offset+length);
		J1939Fault fault = getAssociatedFFFault(frame, 0xFECD);
		// Without a matching fault there is nowhere to store the values, so the frame is only
		// logged.
		if(fault == null){
			logger.warn("FF for unknown fault:"+Hex.encodeToString(frame));
		}else{
			List<SResult> group = new ArrayList<SResult>();
			SResult result;
			// A signal is left out when createResultFromSignal returns null, so the group can hold
			// fewer than three results. Each result that is kept has its validator switched to
			// reverse byte order.
			if(null != (result = createResultFromSignal(245, SResult.createResultOffset(12, 4, 0)))){
				((RangeValidator)result.getValueInfo().getValidator()).setReverseEndian(true);
				group.add(result);
			}
			if(null != (result = createResultFromSignal(247, SResult.createResultOffset(16, 4, 0)))){
				((RangeValidator)result.getValueInfo().getValidator()).setReverseEndian(true);
				group.add(result);
			}
			if(null != (result = createResultFromSignal(164, SResult.createResultOffset(20, 2, 0)))){
				((RangeValidator)result.getValueInfo().getValidator()).setReverseEndian(true);
				group.add(result);
			}
			// Values are decoded from frame only after every result is collected, and then the
			// group is handed to the fault.
			SResult.updateResults(group, frame);
			fault.setFreezeFrameManufacturerGroup(group);
		}
	}
}
