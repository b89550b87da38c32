/*
 * Labelled form row holding a date chooser made by the calendar component factory. The control
 * value follows the chooser both when its date property changes and when its editor loses focus.
 * isValidValue reports whether the typed text parses as a date.
 */
package com.epam.sono.desktop.ui.common.control;

import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.toedter.calendar.JDateChooser;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Labelled form row with a date chooser.
 */
public class FormCalendarControl extends FormControl<Date> {

    private JDateChooser dateChooser;

    public FormCalendarControl(String description, Date value, String dateFormat) {
        super(description, value);
        dateChooser = ComponentFactory.getCalendarComponentFactory().createCalendar(value);
        dateChooser.setDateFormatString(dateFormat);
        // Reading the date again on focus loss keeps the value in step with the editor even when
        // no date property change was fired; setValue ignores a date equal to the stored one.
        dateChooser.getDateEditor().getUiComponent().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                setValue(dateChooser.getDate());
            }
        });
        dateChooser.addPropertyChangeListener("date", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setValue(dateChooser.getDate());
            }
        });
        // The chooser goes into the row component supplied by FormControl.
        getComponent().add(dateChooser);
    }

    /**
     * @return false if the text in the date editor is not a valid date
     */
    public boolean isValidValue() {
        // Editors other than ValidatedTextFieldDateEditor are always taken as valid.
        return !(dateChooser.getDateEditor() instanceof ValidatedTextFieldDateEditor)
                || ((ValidatedTextFieldDateEditor) dateChooser.getDateEditor()).isValidValue();
    }

    @Override
    protected void updateComponent() {
        dateChooser.setDate(getValue());
    }

    @Override
    public JComponent getFunctionalComponent() {
        return dateChooser;
    }
}
