/*
 * Table model whose two String columns are filled with random text.
 */
package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.jtablex.ModelInfo;
import de.pelvanix.adzubix.jtablex.TableModelAndRendererX;

import java.util.List;

@ModelInfo(
		tableHeadlines = {"A","B"},
		columnClasses = {String.class,String.class}
)

public class TestTableModel extends TableModelAndRendererX<TestTableDataObject> {

	public TestTableModel(List<TestTableDataObject> rows) {
		super(rows);
	}

	// Ignores the row and the column and returns a new random double as a string on each call,
	// such as "0.4172…".
	@Override
	public Object getValueAt(TestTableDataObject rowObject, int columnIndex) {
		return Math.random()+"";
	}
}
