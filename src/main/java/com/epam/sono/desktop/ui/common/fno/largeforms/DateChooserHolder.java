/*
 * Adapts a date chooser to the holder interface, moving values in and out as strings in the
 * factory's day-month-year pattern, so an empty string stands for no date.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateChooserHolder  extends AbstractComponentHolder{
	
	private JDateChooser dateChooser;
	/**
	 * Static, so one formatter is used by all instances.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat(ComponentHolderFactory.DATE_FORMAT);

	public DateChooserHolder(JDateChooser dateChooser) {
		super();
		this.dateChooser = dateChooser;
	}

	@Override
	public Component getComponent() {
		return dateChooser;
	}
	
	@Override
	public String getValue() {
		return dateChooser.getDate()!=null ? format.format(dateChooser.getDate()) : "";
	}

	@Override
	public void setEditable(boolean isEditable) {
		dateChooser.setEnabled(isEditable);
	}

	@Override
	public void setValue(String value) {
		// Null and empty input both end as a cleared date: null makes the parse throw
		// NullPointerException and an empty string throws ParseException, and both are caught
		// below.
		if (value == null || "".equals(value) ) {
			dateChooser.setDate(null);
		}
		try {
			dateChooser.setDate(format.parse(value));
		} catch (ParseException e) {
			dateChooser.setDate(null);
		} catch (NullPointerException npe){
			dateChooser.setDate(null);
		}
	}

}
