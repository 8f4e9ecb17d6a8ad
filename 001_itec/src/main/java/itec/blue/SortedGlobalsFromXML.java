package itec.blue;

import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;

/**
 * The order of the columns of a recording: the globals in the order the engine's data lists them,
 * by id, then sub-id, then name, so that two globals are never the same column.
 */
public class SortedGlobalsFromXML
{
	private static final class Position implements Comparable<Position>
	{
		private final int id;
		private final int subId;
		private final String name;

		private Position(SGlobal global)
		{
			id = global.getId();
			subId = global instanceof SSignal ? ((SSignal)global).getSubId() : 0;
			name = String.valueOf(global.getName());
		}

		public int compareTo(Position o)
		{
			int c = Integer.compare(id, o.id);
			if(c == 0)
			{
				c = Integer.compare(subId, o.subId);
			}
			return c != 0 ? c : name.compareTo(o.name);
		}
	}

	@SuppressWarnings("rawtypes")
	public static Comparable getOrderedGlobal(SGlobal global)
	{
		return new Position(global);
	}
}
