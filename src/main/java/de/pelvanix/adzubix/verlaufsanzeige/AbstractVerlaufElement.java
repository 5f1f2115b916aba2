/*
 * Base panel for one entry in a history display. It has a black border, a title wrapper in the
 * north and a body wrapper in the center, and each wrapper is filled from a subclass factory. Both
 * factories run inside this constructor, before the subclass's own field initializers, so
 * implementations must not depend on those fields. The parent display sorts entries with compareTo
 * each time it rebuilds.
 */
package de.pelvanix.adzubix.verlaufsanzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractVerlaufElement extends JPanel implements Comparable<AbstractVerlaufElement>,Serializable {


	private static final long serialVersionUID = 2380098277985194013L;

	/**
	 * Only stored and reported by isComparable; compareTo must be implemented whatever this flag
	 * says.
	 */
	private boolean comparable;

	private JComponent titelCompoment;

	private JComponent bodyComponent;

	/**
	 * 
	 * @param isComparable
	 *            bestimmt ob verschiedene Elemente dieser Klasse auf ihre reihenfolge hin vergleichen werden können
	 */
	public AbstractVerlaufElement(boolean isComparable) {

		setLayout(new BorderLayout());
		comparable = isComparable;
		setBorder(BorderFactory.createLineBorder(Color.black));

		titelCompoment = new JPanel(new BorderLayout());

		titelCompoment.add(createTitelLeiste(), BorderLayout.CENTER);
		add(titelCompoment, BorderLayout.NORTH);

		bodyComponent = new JPanel(new BorderLayout());
		bodyComponent.add(createInhaltComponent(), BorderLayout.CENTER);
		add(bodyComponent, BorderLayout.CENTER);

	}

	protected abstract JComponent createInhaltComponent();

	protected abstract JComponent createTitelLeiste();

	@Override
	public abstract int compareTo(AbstractVerlaufElement other);

	public void addDropTargetListener(DropTargetListener dropTargetListener) {
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, dropTargetListener, true, null);
	}

	/**
	 * 
	 * updated nicht nur die eigene Anzeige, sondern alle Elemente der Verlaufsanzeige, auf der sich dieses Element befindet!
	 * 
	 */
	public void updateAnzeige() {

		// Only a direct parent counts. Inside any other container, nothing is redrawn and only the
		// message is printed.
		if (getParent() instanceof AbstractVerlaufanzeige)
			((AbstractVerlaufanzeige<?>) getParent()).updateAnzeige();
		else
			System.err.println("Fehler beim Updaten der Verlaufsanzeige. Das Verlaufselement befindet sich nicht auf einer Verlaufsanzeige");

	}

	public boolean isComparable() {
		return comparable;
	}

	public JComponent getTitelCompoment() {
		return titelCompoment;
	}

	public JComponent getBodyComponent() {
		return bodyComponent;
	}
	
	

}
