package de.pelvanix.adzubix.verlaufsanzeige;

import java.awt.Component;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Panel that keeps its elements sorted by compareTo and lays them out in a single row or column,
 * with dividers between elements and at both ends.
 */
public abstract class AbstractVerlaufanzeige<T extends AbstractVerlaufElement> extends JPanel implements Serializable{

	private static final long serialVersionUID = -644345576355490171L;

	
	
	private List<T> componentsVerlauf;

	
	public enum richtung{
		RICHTUNG_VERTIKAL, RICHTUNG_HORIZONTAL;
	}
	
	
	public AbstractVerlaufanzeige(richtung ri) {
		componentsVerlauf = new LinkedList<T>(); 
		// super.setLayout is required because this class's own setLayout ignores every call.
		super.setLayout(new BoxLayout(this,( ri == richtung.RICHTUNG_VERTIKAL ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS)));
		

	}

	/**
	 * Ignores layout changes so the BoxLayout chosen in the constructor stays in place.
	 */
	@Override
	@Deprecated
	public void setLayout(LayoutManager mgr) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public Component add(Component comp) {
		// Only history elements are accepted. Anything else, including null, throws. Every
		// accepted add rebuilds the whole panel.
		if(comp instanceof AbstractVerlaufElement){
			componentsVerlauf.add((T)comp);
			updateAnzeige();
		}
		else
			throw new IllegalArgumentException("comp muss von AbstractVerlaufElement erben. Es ist aber "+(comp != null ? comp.getClass().toString() : "null")); 
		return null;
	}

	
	protected abstract AbstractDivider getNewDivider();
	
	protected abstract AbstractDivider getDividerForTopAndBottom();
	
	public T getComponentAtPosition(int index) {
		return componentsVerlauf.get(index);
	}

	public void removeAllComponents() {
		componentsVerlauf = new ArrayList<T>();
	}

	public void updateAnzeige() {
		// Rebuilds the children in sorted order: end divider, then the elements with one divider
		// between each pair, then end divider. n elements give 2n + 1 children.
		Collections.sort(componentsVerlauf);
		removeAll();
		super.add(getDividerForTopAndBottom());
		for (int i = 0; i < componentsVerlauf.size(); i++) {
			super.add(componentsVerlauf.get(i));
			if (i < componentsVerlauf.size() - 1)
				super.add(getNewDivider());
		}
		super.add(getDividerForTopAndBottom());
		// The new children must be laid out before they can be shown
		revalidate();
		repaint();
	}

	public boolean isEmpty() {
		if (componentsVerlauf.size() < 1)
			return true;
		else
			return false;
	}

	/**
	 * liiefert das Verlaufelement-Paar(in richtiger Reihenfolge) zurück dem der übergebene Divider zwischen den beiden Element liegt. aus geschlossen sind jeweils das erste und das letzte Element null werden geliefert falls der übergebene Divider sich nicht auf der Anzeige befindet.
	 * 
	 * @param divider
	 */
	public AbstractVerlaufElement[] getElementVorUndNachDivider(AbstractDivider divider) {
		// Ergebnis: Element vor und nach dem Divider
		AbstractVerlaufElement[] result = new AbstractVerlaufElement[2];
		// hole alle Components auf der Anzeige
		Component[] componenten =  super.getComponents();
		// The empty check matters. With no elements the two end dividers are adjacent, and casting
		// one of them to an element would fail.
		if (!isEmpty())
			for (int i = 0; i < componenten.length; i++) {
				// Matched by identity. Because dividers and elements alternate, both neighbours
				// are elements. For children [top, e1, d, e2, bottom], d gives {e1, e2} and top
				// gives {null, e1}. A divider that is not shown gives {null, null}.
				if (componenten[i] == divider) {
					result[0] = i != 0 ? (AbstractVerlaufElement) componenten[i - 1] : null;
					result[1] = i + 1 < componenten.length ? (AbstractVerlaufElement) componenten[i + 1] : null;
					return result;
				}
			}
		return result;

	}

}
