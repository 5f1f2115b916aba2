package de.pelvanix.adzubix.jtablex;

import java.util.List;

/**
 * Mit dieser Schnittstelle kann ein Tabellenmodell mit {@link JTableX} verwendet werden.
 */

public interface ModelInterfaceForJTableX<T> {

	/**
	 * Gibt alle Objekte zurueck, die in der Table dargestellt werden sollen.
	 */
	public List<T> getRowObjects();

}
