/*
 * Bus worker that turns each received J1939 packet carrying one of two PGN values into fault
 * records and adds them to a FaultTableModel.
 */
package itec.decoder;

import com.torriza.vei.fault.J1939Fault;

import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;

public class FaultThread extends BusThread
{
	private FaultTableModel faultTable	= null;
	private FaultTableModel getTableModel() throws Exception
	{
		if (this.faultTable == null) { throw new Exception("null FaultTableModel, cannot add data"); }
		return this.faultTable;
	}
	
	public FaultThread(FaultTableModel ftm, PacketBus bus)
	{
		super("Fault Thread", bus);
		this.faultTable = ftm;
	}
	
	@Override
	public void process(Packet p)
	{
		if (p.getProtocol() == Protocol.J1939)
		{
			int pgn = p.getId();
			int source = p.getSourceAddress();
			if (pgn == 65226 || pgn == 65227)
			{
				int length = p.getLength();
				byte [] data = p.getData(0, length);
				// Example: length 14 passes (14-2)%4 == 0 and reads entries at offsets 2, 6 and
				// 10; length 13 is skipped entirely.
				if (length > 8)
				{
					// multi-packet message: 2 lamp bytes followed by 4-byte fault entries
					if ((length-2) % 4 == 0)
						for (int i=2; i < length; i+=4)
							extractData(pgn, source, data, i);
				}
				else
					extractData(pgn, source, data, 2);
			}
		}
	}
	
	public void extractData(int pgn, int sourceAddress, byte [] data, int offset)
	{
		// The SPN takes 19 bits: byte 0 low, byte 1 next, and the top three bits of byte 2 as bits
		// 16 to 18. Bytes 100, 0, 0x03, 0x05 give SPN 100, FMI 3 and count 5.
		int spn = (data[offset+0] & 0xFF) | ((data[offset+1] & 0xFF) << 8) | ((data[offset+2] & 0xE0) <<  11);
		int fmi = (data[offset+2] & 0x1F);
		int oc = (data[offset+3] & 0x7F);
		
		try
		{
			// With a null model, getTableModel throws; the error is printed and the entry is
			// dropped.
			this.getTableModel().addData(new J1939Fault(sourceAddress, spn, fmi, oc));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	

}
