/*
 * Tests AbstractVerlaufanzeige through minimal subclasses: Element orders itself by an int,
 * Divider ignores drops, and Anzeige supplies fresh dividers. The display is expected to keep its
 * children sorted by compareTo with a divider before, between and after the elements, to report
 * the elements on either side of a divider, to lay out an element added while shown, and to refuse
 * components that are not elements.
 */
package de.pelvanix.adzubix.verlaufsanzeige;

import java.awt.Component;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Test;

public class VerlaufsanzeigeTest {

	static class Element extends AbstractVerlaufElement {
		final int wert;

		Element(int wert) {
			super(true);
			this.wert = wert;
		}

		@Override
		protected JComponent createInhaltComponent() {
			return new JLabel();
		}

		@Override
		protected JComponent createTitelLeiste() {
			return new JLabel();
		}

		@Override
		public int compareTo(AbstractVerlaufElement other) {
			// Casts without checking, so it works only while every element in the display is an
			// Element.
			return Integer.compare(wert, ((Element) other).wert);
		}
	}

	static class Divider extends AbstractDivider {
		Divider() {
			super(null, AbstractVerlaufanzeige.richtung.RICHTUNG_VERTIKAL);
		}

		@Override
		public void drop(DropTargetDropEvent event) {
		}
	}

	static class Anzeige extends AbstractVerlaufanzeige<Element> {
		Anzeige() {
			super(richtung.RICHTUNG_VERTIKAL);
		}

		@Override
		protected AbstractDivider getNewDivider() {
			return new Divider();
		}

		@Override
		protected AbstractDivider getDividerForTopAndBottom() {
			return new Divider();
		}
	}

	@Test
	public void elementsSortedWithDividersBetweenAndAtBothEnds() {
		Anzeige anzeige = new Anzeige();
		Element e3 = new Element(3), e1 = new Element(1), e2 = new Element(2);
		anzeige.add(e3);
		anzeige.add(e1);
		anzeige.add(e2);

		// Three elements give seven children: divider, e1, divider, e2, divider, e3, divider, so
		// elements sit at odd indexes and dividers at even ones.
		Component[] children = anzeige.getComponents();
		Assert.assertEquals(7, children.length);
		Assert.assertArrayEquals(new Component[] { e1, e2, e3 }, new Component[] { children[1], children[3], children[5] });
		for (int i = 0; i < children.length; i += 2)
			Assert.assertTrue(children[i] instanceof AbstractDivider);

		// The divider at index 2 lies between e1 and e2; a divider never added gives two nulls.
		Assert.assertArrayEquals(new Object[] { e1, e2 }, anzeige.getElementVorUndNachDivider((AbstractDivider) children[2]));
		Assert.assertArrayEquals(new Object[] { null, null }, anzeige.getElementVorUndNachDivider(new Divider()));
	}

	@Test(timeout = 10000)
	public void anElementAddedToAShownAnzeigeIsLaidOut() throws Exception {
		JFrame frame = new JFrame();
		try {
			Anzeige anzeige = new Anzeige();
			frame.add(anzeige);
			// Showing the frame and adding the element run on the event thread, as Swing requires
			// for visible components.
			SwingUtilities.invokeAndWait(() -> {
				frame.pack();
				frame.setVisible(true);
			});
			Element e1 = new Element(1);
			SwingUtilities.invokeAndWait(() -> anzeige.add(e1));
			// Warten, bis die Ereignisschlange das von revalidate angestoßene Layout ausgeführt hat
			SwingUtilities.invokeAndWait(() -> {
			});
			Assert.assertTrue(e1.getHeight() > 0);
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void addingSomethingElseThanAnElementThrows() {
		new Anzeige().add(new JLabel());
	}
}
