package itec.v.elec;

import itec.v.ValueInfo;

/**
 * A stored signal: what a value on the bus is and how it is read.
 */
public interface DSignal {

	int getId();

	String getName();

	String getDescription();

	String getAbbreviation();

	ValueInfo getValueInfo();
}
