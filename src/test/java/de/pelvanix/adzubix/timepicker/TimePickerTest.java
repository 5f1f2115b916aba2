package de.pelvanix.adzubix.timepicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComboBox;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Assert;
import org.junit.Test;

public class TimePickerTest {

	@Test
	public void setTimeThenGetTimeGivesTheSameTime() {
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
	}
}
