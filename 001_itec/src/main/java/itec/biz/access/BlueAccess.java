package itec.biz.access;

import com.torriza.vei.permission.Access;

/**
 * The access a user of the program holds: the checks of {@link Access}, and the level held for a
 * family.
 */
public interface BlueAccess extends Access {

	/**
	 * @return the highest level held for the family; {@link Access#DISABLED} when none is held
	 */
	int getLevel(Access.Family family);
}
