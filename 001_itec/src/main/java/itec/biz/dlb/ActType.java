package itec.biz.dlb;

import itec.util.EnumeratedType;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of activity that an {@link ActPermission} allows, stored by index. A kind allows
 * itself and the kinds it is built on: programming includes reading, administering includes
 * programming.
 */
public final class ActType extends EnumeratedType {

	private static final long serialVersionUID = 1L;
	private static final List<ActType> values = new ArrayList<ActType>();

	public static final ActType READ = new ActType("READ", null, false);
	public static final ActType PROGRAM = new ActType("PROGRAM", READ, false);
	public static final ActType ADMINISTER = new ActType("ADMINISTER", PROGRAM, false);

	private final String name;
	private final ActType includes;
	private final boolean obsolete;

	private ActType(String name, ActType includes, boolean obsolete) {
		super(values.size());
		this.name = name;
		this.includes = includes;
		this.obsolete = obsolete;
		values.add(this);
	}

	/**
	 * @throws IllegalArgumentException for an index that names no kind
	 */
	public static ActType valueOf(int index) {
		if (index < 0 || index >= values.size()) {
			throw new IllegalArgumentException("No activity type " + index);
		}
		return values.get(index);
	}

	public boolean implies(ActType type) {
		for (ActType t = this; t != null; t = t.includes) {
			if (t == type) {
				return true;
			}
		}
		return false;
	}

	public boolean isObsolete() {
		return obsolete;
	}

	public String toString() {
		return name;
	}

	private Object readResolve() {
		return valueOf(indexOf(this));
	}
}
