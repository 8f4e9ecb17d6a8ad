package itec.v.elec.engine.nav.data;

import java.util.Arrays;
import java.util.Collection;

/**
 * The scaled test results (DM30) an engine is asked for, as spn * 100 + fmi, and the units
 * (scaling, limit, offset and transfer function, SLOT) their values come in.
 */
public class DM30Data {

	public enum SLOT {
		/** 1 mA per bit */
		CURRENT_MA(233, 0.001, 0),
		/** 1 mV per bit */
		VOLTAGE_MV(232, 0.001, 0),
		/** 1/128 kPa per bit */
		PRESSURE_KPA(9, 1 / 128.0, 0),
		UNKNOWN(-1, 1, 0);

		private final int id;
		private final double scale;
		private final double offset;

		private SLOT(int id, double scale, double offset) {
			this.id = id;
			this.scale = scale;
			this.offset = offset;
		}

		public int getId() {
			return id;
		}

		/**
		 * @return the value of a raw test result in the slot's standard unit
		 */
		public double scale(int raw) {
			return raw * scale + offset;
		}

		public static SLOT getSLOTById(int id) {
			for (SLOT slot : values()) {
				if (slot.id == id) {
					return slot;
				}
			}
			return UNKNOWN;
		}
	}

	/** Injector 1 circuit (SPN 651 FMI 5), fuel rail pressure (SPN 157 FMI 18) */
	private static final Collection<Integer> dm30Ids = Arrays.asList(65105, 15718);

	public static Collection<Integer> getDM30Ids() {
		return dm30Ids;
	}
}
