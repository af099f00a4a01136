/*
 * Checks that the key-group methods of UserEventRepository add a pressed and a released event for
 * each key and drop them again, and that a clone's list is independent of the original's.
 */
package org.dvb.event;

import static org.junit.Assert.*;

import org.junit.Test;

public class UserEventRepositoryTest {

	@Test
	public void keyGroupsAddAPressedAndAReleasedEventPerKeyOnce() {
		UserEventRepository repository = new UserEventRepository("keys");
		repository.addAllArrowKeys();
		UserEvent[] events = repository.getUserEvent();
		// Four arrow keys, each with a pressed and a released event.
		assertEquals(8, events.length);
		assertEquals(38, events[0].getCode());
		// 401 and 402 are the AWT KEY_PRESSED and KEY_RELEASED ids.
		assertEquals(401, events[0].getType());
		assertEquals(402, events[1].getType());
		assertEquals(1, events[1].getFamily());

		repository.addAllNumericKeys();
		repository.addAllColourKeys();
		repository.addKey(38);
		assertEquals(40, repository.getUserEvent().length);

		// Removing key 38 drops exactly its pressed and released pair, 40 to 38.
		repository.removeKey(38);
		assertEquals(38, repository.getUserEvent().length);
		repository.removeAllArrowKeys();
		repository.removeAllNumericKeys();
		repository.removeAllColourKeys();
		assertEquals(0, repository.getUserEvent().length);
	}

	@Test
	public void aCloneHasItsOwnList() {
		UserEventRepository repository = new UserEventRepository("keys");
		repository.addKey(10);
		UserEventRepository clone = (UserEventRepository) repository.clone();
		clone.removeKey(10);
		clone.addAllArrowKeys();
		// The original keeps key 10's two events even though the clone removed that key.
		assertEquals(2, repository.getUserEvent().length);
		assertEquals(8, clone.getUserEvent().length);
	}
}
