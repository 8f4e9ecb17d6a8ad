package itec.blue;

import com.torriza.vei.vehicle.elec.SSignal;

/**
 * The id and sub-id that name a signal of an engine, as a key that outlives the signal objects.
 */
public class SignalId
{
	private int id;
	private int subId;

	public SignalId()
	{
	}

	public SignalId(int id)
	{
		this(id, 0);
	}

	public SignalId(int id, int subId)
	{
		this.id = id;
		this.subId = subId;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getSubId()
	{
		return subId;
	}

	public void setSubId(int subId)
	{
		this.subId = subId;
	}

	public boolean matches(SSignal signal)
	{
		return signal != null && signal.getId() == id && signal.getSubId() == subId;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof SignalId && ((SignalId)obj).id == id && ((SignalId)obj).subId == subId;
	}

	@Override
	public int hashCode()
	{
		return id * 31 + subId;
	}
}
