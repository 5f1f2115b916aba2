/*
 * Checks that TimePicker returns the Date it was given, also on the days clocks change in
 * Europe/Berlin, and that setting null empties the date picker, resets the hour and minute boxes
 * to "0" and "00" and makes getTime return null.
 */
package de.pelvanix.adzubix.timepicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JComboBox;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Assert;
import org.junit.Test;

public class TimePickerTest {

	@Test
	public void setTimeThenGetTimeGivesTheSameTime() {
		// Months in GregorianCalendar count from zero, so 5 is June.
		GregorianCalendar cal = new GregorianCalendar(2026, 5, 10, 15, 42, 27);
		Date time = cal.getTime();
		TimePicker picker = new TimePicker("Datum", "Zeit");
		picker.setTime(time);
		Assert.assertEquals(time, picker.getTime());
	}

	@Test
	public void setTimeNullClearsTheDateAndSelectsMidnight() {
		TimePicker picker = new TimePicker(null, null, new GregorianCalendar(2026, 5, 10, 15, 42).getTime());
		picker.setTime(null);

		List<Object> selected = new ArrayList<>();
		for (java.awt.Component c : picker.getComponents()) {
			if (c instanceof JXDatePicker)
				Assert.assertNull(((JXDatePicker) c).getDate());
			if (c instanceof JComboBox)
				selected.add(((JComboBox<?>) c).getSelectedItem());
		}
		Assert.assertEquals(List.of("0", "00"), selected);
		Assert.assertNull(picker.getTime());
	}

	@Test
	public void getTimeIsRightOnTheDaysTheClocksChange() {
		TimeZone standard = TimeZone.getDefault();
		// The default zone is shared by the whole JVM, so it is restored in finally to keep other
		// tests unaffected.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			TimePicker picker = new TimePicker(null, null);
			for (int monat : new int[] { 2, 9 }) {
				// Month 2 day 29 is 29 March and month 9 day 25 is 25 October, the two switch days
				// of that year in this zone.
				Date time = new GregorianCalendar(2026, monat, monat == 2 ? 29 : 25, 15, 0).getTime();
				picker.setTime(time);
				Assert.assertEquals(time, picker.getTime());
			}
		} finally {
			TimeZone.setDefault(standard);
		}
	}
}
