/*
 * Supplies the file table's two text columns, the file name and the absolute path, for each File
 * row held by the base model.
 */
package de.pelvanix.pfdtools.controlling;

import de.pelvanix.adzubix.jtablex.ModelInfo;
import de.pelvanix.adzubix.jtablex.TableModelAndRendererX;

import java.io.File;

@ModelInfo(tableHeadlines = {"Name", "Kompletter Name"}, columnClasses = {String.class, String.class})
public class TableModelFile extends TableModelAndRendererX<File> {

	private static final long serialVersionUID = 6051372734459462483L;

	@Override
	public Object getValueAt(File f, int columnIndex) {
		// "Name", "Kompletter Name"
		switch (columnIndex) {
		case 0:
			return f.getName();
		case 1:
			return f.getAbsolutePath();
		default:
			// Column indices beyond the two declared headlines show this placeholder.
			return "Fehler";
		}
	}
}
