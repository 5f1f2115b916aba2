package de.pelvanix.adzubix.jtablex;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Tabellenmodell über einer Liste von Zeilenobjekten. Spaltennamen, Spaltenklassen und Editierbarkeit kommen aus der
 * {@link ModelInfo}-Annotation der Unterklasse.
 */
public abstract class TableModelAndRendererX<T> extends AbstractTableModel implements ModelInterfaceForJTableX<T> {

	private static final long serialVersionUID = 1L;

	private final List<T> rows;

	public TableModelAndRendererX() {
		this(new ArrayList<T>());
	}

	public TableModelAndRendererX(List<T> rows) {
		this.rows = rows;
	}

	/**
	 * liefert den Wert der Spalte columnIndex für das Zeilenobjekt
	 */
	public abstract Object getValueAt(T rowObject, int columnIndex);

	@Override
	public List<T> getRowObjects() {
		return rows;
	}

	private ModelInfo getModelInfo() {
		return getClass().getAnnotation(ModelInfo.class);
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return getModelInfo().tableHeadlines().length;
	}

	@Override
	public String getColumnName(int column) {
		return getModelInfo().tableHeadlines()[column];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return getModelInfo().columnClasses()[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return getModelInfo().cellEditable();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getValueAt(rows.get(rowIndex), columnIndex);
	}

	/**
	 * meldet der Tabelle, dass Zeilen hinzugekommen oder weggefallen sind; die Auswahl wird dabei aufgehoben
	 */
	public void updateTable() {
		fireTableDataChanged();
	}

	/**
	 * meldet der Tabelle, dass sich der Inhalt der Zeilen geändert hat; die Auswahl bleibt erhalten
	 */
	public void updateUI() {
		fireTableRowsUpdated(0, rows.size() - 1);
	}
}
