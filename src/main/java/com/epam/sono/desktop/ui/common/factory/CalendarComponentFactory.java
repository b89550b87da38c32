/*
 * Declares how date chooser fields are built, with an optional starting date.
 */
package com.epam.sono.desktop.ui.common.factory;

import com.toedter.calendar.JDateChooser;

import java.util.Date;

public interface CalendarComponentFactory {

    JDateChooser createCalendar(Date initialDate, boolean canBeNull);

    JDateChooser createCalendar(Date initialDate);
}
