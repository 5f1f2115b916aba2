package de.pelvanix.adzubix.outlookconnector;

/**
 * Ein Kalendereintrag, so wie der Server ihn sendet: eine Zeile Text.
 */
public class CalendarItem {

	private final String line;

	public CalendarItem(String line) {
		this.line = line;
	}

	@Override
	public String toString() {
		return line;
	}
}
