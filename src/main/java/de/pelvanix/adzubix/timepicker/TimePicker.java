/*
 * Combines a JXDatePicker with hour and minute combo boxes in a two-row GridBagLayout panel to
 * edit one point in time. setTime spreads a Date over the three controls and stores it in
 * gesetzteZeit. getTime rebuilds a Date from the picker's day, the selected hour and minute, and
 * the seconds and milliseconds of that stored Date. The constructor always ends with a non-null
 * setTime, so gesetzteZeit is never null afterwards. setEnabled and the listener registration
 * methods forward to the child controls, so callers can treat the panel as one component.
 */
package de.pelvanix.adzubix.timepicker;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.AncestorListener;

import org.jdesktop.swingx.JXDatePicker;

public class TimePicker extends JPanel 
{
	private static final long serialVersionUID = -8348689930217123364L;
	
	private final JXDatePicker datePicker;
	private final JComboBox<String> comboboxStd, comboboxMin;
	private final JLabel lblDatum, lblZeit;
	/**
	 * Last non-null time passed to setTime; getTime reads only its seconds and milliseconds, since
	 * the combos hold no seconds.
	 */
	private Date gesetzteZeit;
	
	/**
	 * Delegates with no time, so the panel starts at the current date and time.
	 */
	public TimePicker(String beschriftungDatum, String beschriftungZeit) {
		this(beschriftungDatum, beschriftungZeit, null);
	}
	
	public TimePicker(String beschriftungDatum, String beschriftungZeit, Date zeit) {
		setLayout(new GridBagLayout());
		
		// One constraints object is reused for every add; GridBagLayout copies it when a component
		// is added, so each field change below affects only later components.
		GridBagConstraints c = new GridBagConstraints();
		
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 1;
		c.ipadx = 1;
		c.ipady = 1;
		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		
		c.insets = new Insets(0, 0, 5, 0);       // Abstand zwischen Beschriftung Date- bzw. Time-Picker
		
		// The label is created even for a null caption so setEnabled can always reach it, but it
		// is added to the panel only when the caption is non-null.
		lblDatum = new JLabel(beschriftungDatum);
		if (beschriftungDatum != null) {
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0D;
			add(lblDatum, c);
		}
		
		
		// The picker spans columns 1 to 3 to line up with hour, colon and minute in row 1; weightx
		// 10 against 1 for the labels gives it most of the spare width.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 3;
		c.weightx = 10.0D;
		add(datePicker = new JXDatePicker(), c);	
		
		// Reset so each time-row control takes a single cell.
		c.gridwidth = 1;
		
		lblZeit = new JLabel(beschriftungZeit);
		if (beschriftungZeit != null) {
			c.gridx = 0;
			c.gridy = 1;
			c.weightx = 1.0D;
			add(lblZeit, c);
		}
		
		// Item index equals the value, so setTime selects by Calendar field and getTime parses the
		// text; minutes are zero-padded, e.g. 5 becomes "05", hours are not.
		String[] hour = new String[24];
		String[] min = new String[60];
		
		for (int i = 0; i < hour.length; i++) {
			hour[i] = String.valueOf(i);
		}
		
		for (int i = 0; i < min.length; i++) {
			min[i] = (i<10 ? "0" : "") + i;
		}
		
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 10.0D;
		add(comboboxStd = new JComboBox<String>(hour), c);
		
		c.gridx = 2;
		c.gridy = 1;
		c.weightx = 1.0D;
		add(new JLabel(":"), c);
		
		c.gridx = 3;
		c.gridy = 1;
		c.weightx = 10.0D;
		add(comboboxMin = new JComboBox<String>(min), c);
		
		gesetzteZeit = zeit;
		if (gesetzteZeit != null) {
			setTime(gesetzteZeit);
		} else {
			// With no time given, now is used for date, hour and minute, so getTime always has
			// seconds and milliseconds to copy.
			gesetzteZeit = new Date();
			setTime(gesetzteZeit);
		}
	}
	
	/**
	 * A null time clears the date and selects 0:00 but keeps the stored time, whose seconds
	 * getTime reads again once a date is chosen; until then getTime returns null.
	 */
	public void setTime(Date time) {
		if (time != null) {
			gesetzteZeit = time;
			datePicker.setDate(time);
			// Uses the default time zone; 14:05 selects hour index 14 and minute index 5.
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(time);
			comboboxStd.setSelectedIndex(cal.get(Calendar.HOUR_OF_DAY));
			comboboxMin.setSelectedIndex(cal.get(Calendar.MINUTE));
		} else {
			datePicker.setDate(null);
			comboboxMin.setSelectedIndex(0);
			comboboxStd.setSelectedIndex(0);
		}
	}
	
	public Date getTime() {
		// Ohne gewähltes Datum gibt es keine Zeit
		if (datePicker.getDate() == null) {
			return null;
		}
		int stunde, minute;
		
		// Hour items carry no padding, so the text parses directly.
		String str = (String)comboboxStd.getSelectedItem();
		stunde  = Integer.parseInt(str);
		
		str = (String)comboboxMin.getSelectedItem();
		
		// Strips one leading zero, e.g. "05" becomes "5" and "00" becomes "0".
		if (str.startsWith("0")) 
		{
			str = str.substring(1);
		}
		
		minute = Integer.parseInt(str);
		
		// Seconds and milliseconds come from gesetzteZeit, not from the picker's date.
		GregorianCalendar hilfsCalender = new GregorianCalendar();	
		hilfsCalender.setTime(gesetzteZeit);
		int sekunde = hilfsCalender.get(Calendar.SECOND);
		int millisekunde = hilfsCalender.get(Calendar.MILLISECOND);

		
		GregorianCalendar cal = new GregorianCalendar();
		// The fields are set on the picker's date, so hour 14, minute 5 and stored seconds 30 give
		// 14:05:30 on that day, also on a day when the clocks change.
		cal.setTime(datePicker.getDate());
		cal.set(Calendar.HOUR_OF_DAY, stunde);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, sekunde);
		cal.set(Calendar.MILLISECOND, millisekunde);
		return cal.getTime();
	}

	/**
	 * Forwards to the picker, both combos and both labels but does not call super.setEnabled, so
	 * the panel's own enabled state is unchanged.
	 */
	@Override
	public void setEnabled(boolean b) 
	{
		datePicker.setEnabled(b);
		comboboxMin.setEnabled(b);
		comboboxStd.setEnabled(b);
		lblDatum.setEnabled(b);
		lblZeit.setEnabled(b);
	}
		
	/**
	 * Each add method registers the listener on the panel and also on the picker and both combos,
	 * so one listener gets events from all four sources; the labels and the colon get none.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		super.addPropertyChangeListener(l);
		datePicker.addPropertyChangeListener(l);
		comboboxMin.addPropertyChangeListener(l);
		comboboxStd.addPropertyChangeListener(l);
	}
	
	/**
	 * Same forwarding as addPropertyChangeListener, here for key events typed into any of the
	 * three inputs.
	 */
	@Override
	public synchronized void addKeyListener(KeyListener l) 
	{
		super.addKeyListener(l);
		datePicker.addKeyListener(l);
		comboboxMin.addKeyListener(l);
		comboboxStd.addKeyListener(l);
	}
	
	@Override
	public void addAncestorListener(AncestorListener listener) 
	{
		super.addAncestorListener(listener);
		datePicker.addAncestorListener(listener);
		comboboxMin.addAncestorListener(listener);
		comboboxStd.addAncestorListener(listener);
	}
	
	/**
	 * Resize and move events of the panel and of each child reach the same listener.
	 */
	@Override
	public synchronized void addComponentListener(ComponentListener l) 
	{
		super.addComponentListener(l);
		datePicker.addComponentListener(l);
		comboboxMin.addComponentListener(l);
		comboboxStd.addComponentListener(l);
	}
	
	@Override
	public synchronized void addContainerListener(ContainerListener l) 
	{
		super.addContainerListener(l);
		datePicker.addContainerListener(l);
		comboboxMin.addContainerListener(l);
		comboboxStd.addContainerListener(l);
	}
	
	@Override
	public synchronized void addFocusListener(FocusListener l) 
	{
		super.addFocusListener(l);
		datePicker.addFocusListener(l);
		comboboxMin.addFocusListener(l);
		comboboxStd.addFocusListener(l);
	}
	
	@Override
	public void addHierarchyBoundsListener(HierarchyBoundsListener l) 
	{
		super.addHierarchyBoundsListener(l);
		datePicker.addHierarchyBoundsListener(l);
		comboboxMin.addHierarchyBoundsListener(l);
		comboboxStd.addHierarchyBoundsListener(l);
	}
	
	@Override
	public  void addHierarchyListener(HierarchyListener l) 
	{
		super.addHierarchyListener(l);
		datePicker.addHierarchyListener(l);
		comboboxMin.addHierarchyListener(l);
		comboboxStd.addHierarchyListener(l);
	}
	
	@Override
	public synchronized void addInputMethodListener(InputMethodListener l) 
	{
		super.addInputMethodListener(l);
		datePicker.addInputMethodListener(l);
		comboboxMin.addInputMethodListener(l);
		comboboxStd.addInputMethodListener(l);
	}
	
	/**
	 * A click on the picker or either combo reaches the listener as well as a click on the panel
	 * itself.
	 */
	@Override
	public synchronized void addMouseListener(MouseListener l) 
	{
		super.addMouseListener(l);
		datePicker.addMouseListener(l);
		comboboxMin.addMouseListener(l);
		comboboxStd.addMouseListener(l);
	}
	
	@Override
	public synchronized void addMouseMotionListener(MouseMotionListener l) 
	{
		super.addMouseMotionListener(l);
		datePicker.addMouseMotionListener(l);
		comboboxMin.addMouseMotionListener(l);
		comboboxStd.addMouseMotionListener(l);
	}
	
	/**
	 * Last of the forwarding overrides; each one registers the listener once on the panel and once
	 * per input.
	 */
	@Override
	public synchronized void addMouseWheelListener(MouseWheelListener l) 
	{
		super.addMouseWheelListener(l);
		datePicker.addMouseWheelListener(l);
		comboboxMin.addMouseWheelListener(l);
		comboboxStd.addMouseWheelListener(l);
	}



}
