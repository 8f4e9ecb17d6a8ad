package itec.v.elec.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/**
 * A holder of the groups one item belongs to, before it is persisted: both sides of each link are kept.
 */
public class GroupTest {
	@Test
	public void aNewHolderTakesAndLeavesAGroupOnBothSides() {
		Group<String> group = new Group<String>();
		Group.Groups<String> holder = new Group.Groups<String>("item");
		assertFalse(holder.iterator().hasNext());
		holder.addGroup(group);
		assertEquals(Collections.singleton(group), holder.getSet());
		assertEquals(Collections.singleton("item"), group.getItems());
		holder.removeGroup(group);
		assertFalse(holder.iterator().hasNext());
		assertTrue(group.getItems().isEmpty());
	}
}
