package itec.v;

import com.torriza.vei.vehicle.uom.IUnit;

import javax.persistence.Entity;

/**
 * A raw time counter shown as hours, minutes and seconds, e.g. 3725 s as "1:02:05". The raw
 * unit converts the count to seconds, the standard unit of time.
 */
@Entity
public class ElapsedTimeValidator extends RangeValidator {

	private static final long serialVersionUID = 1L;

	public ElapsedTimeValidator() {
		this(null);
	}

	public ElapsedTimeValidator(IUnit rawUnit) {
		super(0, 0, Long.MAX_VALUE, rawUnit, rawUnit);
	}

	private double toSeconds(long raw) {
		final double v = raw * getResolution() + getOffset();
		return getRawUnit() == null ? v : getRawUnit().scaleToStandard(v);
	}

	@Override
	public String rawToDisplay(Long raw) {
		if (raw == null) {
			return null;
		}
		final long seconds = Math.round(toSeconds(raw));
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/**
	 * Reads "h:mm:ss", "m:ss" or a number of seconds; other text gives null.
	 */
	@Override
	public Long displayToRaw(String display) {
		double seconds = 0;
		try {
			for (String part : display.trim().split(":")) {
				seconds = seconds * 60 + Double.parseDouble(part);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		final double v = getRawUnit() == null ? seconds : getRawUnit().scaleFromStandard(seconds);
		return Math.round((v - getOffset()) / getResolution());
	}

}
