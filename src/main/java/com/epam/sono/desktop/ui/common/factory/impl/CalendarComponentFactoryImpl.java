/*
 * Builds date choosers that accept dd.MM.yyyy input through a ValidatedTextFieldDateEditor. The
 * editor's document comes from the shared DocumentFactory, and every chooser gets the same fixed
 * preferred width.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.control.ValidatedTextFieldDateEditor;
import com.epam.sono.desktop.ui.common.factory.CalendarComponentFactory;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.ComponentUtils;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.util.Date;

public class CalendarComponentFactoryImpl implements CalendarComponentFactory {

    /**
     * The pattern is ten characters long, and that length is the size passed to getDateDocument,
     * so changing the pattern also changes the document size.
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy";
    private static final int DATE_FIELD_WIDTH = 91;
    private static final CalendarComponentFactory INSTANCE = new CalendarComponentFactoryImpl();

    public static CalendarComponentFactory getInstance() {
        return INSTANCE;
    }

    private CalendarComponentFactoryImpl() {
    }

    @Override
    public JDateChooser createCalendar(Date initialDate, boolean canBeNull) {
        final ValidatedTextFieldDateEditor editor = new ValidatedTextFieldDateEditor(ComponentFactory.getDocumentFactory().getDateDocument(DATE_FORMAT.length()));
        JDateChooser dateChooser = new JDateChooser(initialDate, DATE_FORMAT, editor);
        // Only the width is fixed, at 91 pixels. The height comes from the chooser's own preferred
        // size, so it still follows the look and feel.
        dateChooser.setPreferredSize(new Dimension(DATE_FIELD_WIDTH, dateChooser.getPreferredSize().height));

        ComponentUtils.fitSize(dateChooser);
        return dateChooser;
    }

    @Override
    public JDateChooser createCalendar(Date initialDate) {
        return createCalendar(initialDate, true);
    }
}
