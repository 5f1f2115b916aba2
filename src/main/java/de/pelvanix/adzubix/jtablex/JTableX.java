package de.pelvanix.adzubix.jtablex;

import javax.swing.JTable;

/**
 * Eine JTable auf einem {@link TableModelAndRendererX}.
 */
public class JTableX<T> extends JTable {

	private static final long serialVersionUID = 1L;

	public JTableX(TableModelAndRendererX<T> model) {
		super(model);
	}

	/**
	 * wählt die übergebene Zeile aus
	 */
	public void tableSelect(int row) {
		setRowSelectionInterval(row, row);
	}
}
