package itec.v.elec.engine.nav.data;

import java.util.Collections;
import java.util.Set;

/**
 * A DM20 (monitor performance ratio): the ignition cycles, the times the OBD monitoring
 * conditions were met, and per monitor how often it completed against how often it could have.
 */
public class DM20Data {

	public static class DM20SystemData {
		private final int spn;
		private final int numerator;
		private final int denominator;

		public DM20SystemData(int spn, int numerator, int denominator) {
			this.spn = spn;
			this.numerator = numerator;
			this.denominator = denominator;
		}

		public int getSpn() {
			return spn;
		}

		public int getNumerator() {
			return numerator;
		}

		public int getDenominator() {
			return denominator;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof DM20SystemData && ((DM20SystemData) o).spn == spn && ((DM20SystemData) o).numerator == numerator
					&& ((DM20SystemData) o).denominator == denominator;
		}

		@Override
		public int hashCode() {
			return spn * 31 * 31 + numerator * 31 + denominator;
		}
	}

	private final int ignitionCycleCount;
	private final int conditionsEncounteredCount;
	private final Set<DM20SystemData> systemData;

	public DM20Data(int ignitionCycleCount, int conditionsEncounteredCount, Set<DM20SystemData> systemData) {
		this.ignitionCycleCount = ignitionCycleCount;
		this.conditionsEncounteredCount = conditionsEncounteredCount;
		this.systemData = Collections.unmodifiableSet(systemData);
	}

	public int getIgnitionCycleCount() {
		return ignitionCycleCount;
	}

	public int getConditionsEncounteredCount() {
		return conditionsEncounteredCount;
	}

	public Set<DM20SystemData> getSystemData() {
		return systemData;
	}
}
