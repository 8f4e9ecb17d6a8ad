package itec.v.elec.engine.nav.j1939;

import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.util.Messages;
import itec.v.elec.RenderWithSpecialRules;
import itec.v.elec.engine.nav.Resources;
import itec.v.elec.engine.nav.SSignalImpl;

/**
 * Shows the conditional global only when the compare global has loaded and equals compareValue;
 * otherwise it reports a read error.
 */
public class SyntheticConditionalSignal extends SSignalImpl implements RenderWithSpecialRules {

	protected final SGlobal conditionalGlobal;

	private final SGlobal compareGlobal;

	private final Object compareValue;

	public SyntheticConditionalSignal(final SGlobal conditionalGlobal, final SGlobal compareGlobal, final Object compareValue) {
		// A null compare global is allowed, but then the signal always reports a read error and a
		// null value.
		super(null, AccessLevels.UNAVAILABLE);

		if (conditionalGlobal == null) {
			throw new RuntimeException("error building synthetic signal - null pass global");
		}
		this.conditionalGlobal = conditionalGlobal;
		this.compareGlobal = compareGlobal;
		this.compareValue = compareValue;
	}

	protected Object getCompareValue() {
		return compareValue;
	}

	protected SGlobal getCheckGlobal() {
		return compareGlobal;
	}

	protected SGlobal getGlobal() {
		return conditionalGlobal;
	}

	@Override
	public boolean isReadError() {
		if (!isCompareGlobalLoaded()) {// please check for this global first
			return true;
		}

		if (compareGlobal == null) {
			return true;
		}

		// else if conditional based on the value of the check global...
		if (!isConditionMet()) {
			return true;
		}

		return conditionalGlobal.isReadError();
	}

	@Override
	public String getReadErrorMessage() {
		// the value is not applicable when the compare global is loaded but the condition is not met
		if (isCompareGlobalLoaded() && !isConditionMet()) {
			return Messages.getMessages(Resources.class).msg("Global.NA");
		}

		return conditionalGlobal.getReadErrorMessage();
	}

	protected boolean isCompareGlobalLoaded() {
		if (compareGlobal == null) {
			return false;
		}

		return compareGlobal.getValue() != null;
	}

	protected boolean isConditionMet() {
		// compareValue must be non-null here; the callers reach this only after compareGlobal has
		// a non-null value.
		return compareValue.equals(compareGlobal.getValue());
	}

	@Override
	public Object getValue() {
		// Returns the value even when the condition is not met; callers are expected to check
		// isReadError first.
		if (!isCompareGlobalLoaded()) {// please check for this global first
			return null;
		}

		return conditionalGlobal.getValue();
	}

	@Override
	public String getName() {
		return conditionalGlobal.getName();
	}

	@Override
	public String getDescription() {
		return conditionalGlobal.getDescription();
	}

	@Override
	public int getId() {
		return conditionalGlobal.getId();
	}

	@Override
	public String getAbbreviation() {
		return conditionalGlobal.getAbbreviation();
	}

	@Override
	public IValueInfo getValueInfo() {
		return conditionalGlobal.getValueInfo();
	}

	@Override
	public int getRefreshRate() {
		// Zero refresh rate and no timeout, since the value is taken from other globals.
		return 0;
	}

	@Override
	public boolean isTimedout() {
		return false;
	}

}
