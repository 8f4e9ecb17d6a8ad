package itec.v.elec.odx;

import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.denim.Unit;
import itec.v.ValueValidator;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * A parameter of a UDS message: where it stands (byte and bit position, config type), its coded
 * constant if it has one, and how its coded value is shown: linearly as coded * factor + offset
 * in the raw unit, or by the text of a list entry.
 */
@Entity
@Table(name = "ODX_PARAMETER")
public class DODXParameter {

	@Id
	@GeneratedValue
	private long id;

	private String shortName;

	private String name;

	@Column(length = 4096)
	private String description;

	@Enumerated(EnumType.STRING)
	private AccessLevels accessLevel;

	private int bytePosition;

	private int bitPosition;

	@Enumerated(EnumType.STRING)
	private IValueInfo.ValueType configType;

	/**
	 * The coded constant, e.g. the service id 0x22 of a request.
	 */
	private Long codedValue;

	private boolean constant;

	private double factor = 1;

	@Column(name = "PARAM_OFFSET")
	private double offset;

	private String rawUnit;

	private String displayUnit;

	private String unitAdjective;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinTable(name = "ODX_PARAMETER_VALIDATORS")
	@OrderColumn
	private List<ValueValidator> validators = new ArrayList<ValueValidator>();

	/**
	 * The value rules that follow from the parameter's stored ODX description.
	 */
	public class Enhanced {

		public Object getDefaultValue() {
			return codedValue;
		}

		public boolean isConstant() {
			return constant;
		}

		public IValueInfo.ValueType getConfigType() {
			return configType;
		}

		/**
		 * A parameter with list entries is a list; otherwise one of a type with digits is a
		 * number, anything else is text.
		 */
		public boolean isNumber() {
			return validators.isEmpty() && configType != null && configType.getDigits() > 0;
		}

		public IValidator.Type getType() {
			return !validators.isEmpty() ? IValidator.Type.LIST : isNumber() ? IValidator.Type.NUMBER : IValidator.Type.TEXT;
		}

		/**
		 * @return the list entries, or null for a parameter without
		 */
		public List<IValidator<Long, String>> getValidators() {
			return validators.isEmpty() ? null : new ArrayList<IValidator<Long, String>>(validators);
		}

		public Object rawToDisplay(Object raw) {
			if (raw instanceof Number) {
				if (isNumber()) {
					return ((Number) raw).doubleValue() * factor + offset;
				}
				for (ValueValidator v : validators) {
					if (v.getValue() == ((Number) raw).longValue()) {
						return v.getDescription();
					}
				}
			}
			return raw;
		}

		public Object displayToRaw(Object display) {
			if (display instanceof Number && isNumber()) {
				return (((Number) display).doubleValue() - offset) / factor;
			}
			for (ValueValidator v : validators) {
				if (v.getDescription().equals(display)) {
					return v.getValue();
				}
			}
			return display;
		}

		/**
		 * Words that follow the unit, e.g. " (absolute)"; empty when none.
		 */
		public String getUNITAdjective() {
			return unitAdjective == null ? "" : unitAdjective;
		}
	}

	public String getShortName() {
		return shortName;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return the level needed to see the parameter, or null for everyone
	 */
	public AccessLevel getAccessLevel() {
		return accessLevel;
	}

	public int getBytePosition() {
		return bytePosition;
	}

	public int getBitPosition() {
		return bitPosition;
	}

	public Enhanced getEnhanced() {
		return new Enhanced();
	}

	public IUnit getRawUnit(EntityManager em) {
		return Unit.find(em, rawUnit);
	}

	/**
	 * The raw unit when no display unit is stored.
	 */
	public IUnit getDisplayUnit(EntityManager em) {
		return displayUnit == null ? getRawUnit(em) : Unit.find(em, displayUnit);
	}

	@Override
	public String toString() {
		return shortName;
	}
}
