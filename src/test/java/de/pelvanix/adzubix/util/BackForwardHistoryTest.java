/*
 * Exercises BackForwardHistory as a cursor over added entries: previous and next stop at the first
 * and last entry, adding after stepping back drops what lay ahead, a positive limit drops the
 * oldest entries, addIfNotCurrent compares by equals, and getCurrent on an empty history throws.
 */
package de.pelvanix.adzubix.util;

import org.junit.Assert;
import org.junit.Test;

public class BackForwardHistoryTest {

	/**
	 * Adds the entries in order, so the last one becomes current.
	 */
	private BackForwardHistory<String> history(int limit, String... entries) {
		BackForwardHistory<String> history = new BackForwardHistory<>(limit);
		for (String entry : entries)
			history.add(entry);
		return history;
	}

	@Test
	public void previousAndNextStopAtTheEnds() {
		BackForwardHistory<String> h = history(-1, "a", "b", "c");
		Assert.assertEquals("b", h.previous());
		Assert.assertEquals("a", h.previous());
		Assert.assertEquals("a", h.previous());
		Assert.assertTrue(h.isAtBeginning());
		Assert.assertEquals("b", h.next());
		Assert.assertEquals("c", h.next());
		Assert.assertEquals("c", h.next());
		Assert.assertTrue(h.isAtEnd());
	}

	@Test
	public void addAfterSteppingBackDropsTheEntriesPastTheCursor() {
		BackForwardHistory<String> h = history(-1, "a", "b", "c");
		h.previous();
		// After stepping back to b, adding d drops c, giving a, b, d with d current; next stays on
		// d and previous returns b.
		h.add("d");
		Assert.assertEquals(3, h.size());
		Assert.assertFalse(h.contains("c"));
		Assert.assertEquals("d", h.next());
		Assert.assertEquals("b", h.previous());
	}

	@Test
	public void limitDropsTheOldest() {
		// Limit 2 after adding a, b, c leaves b and c, with c current.
		BackForwardHistory<String> h = history(2, "a", "b", "c");
		Assert.assertEquals(2, h.size());
		Assert.assertFalse(h.contains("a"));
		Assert.assertEquals("c", h.getCurrent());
		Assert.assertEquals("b", h.previous());
	}

	@Test
	public void addIfNotCurrentSkipsAnEqualCurrent() {
		BackForwardHistory<String> h = new BackForwardHistory<>();
		h.addIfNotCurrent("a");
		// new String gives a distinct but equal object, so skipping must rest on equals, not
		// identity.
		h.addIfNotCurrent(new String("a"));
		Assert.assertEquals(1, h.size());
		h.addIfNotCurrent("b");
		Assert.assertEquals(2, h.size());
	}

	@Test(expected = RuntimeException.class)
	public void getCurrentOnAnEmptyHistoryThrows() {
		new BackForwardHistory<String>().getCurrent();
	}
}
