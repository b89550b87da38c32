/*
 * Adapts a given date chooser to the wrapper API, reading and writing its Date and reporting
 * changes through two property listeners, one on the chooser and one on its date editor.
 */
package com.epam.sono.desktop2.api.combined.wraped;

import com.epam.sono.desktop2.controls.ZwDateChooser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

@Deprecated
public class ZDateWraper extends ZWrapedComponent<Date, ZwDateChooser> {
    private ZwDateChooser chooser;

    public ZDateWraper(ZwDateChooser dateChooser) {
        chooser = dateChooser;
        // Registered without a property name, so any property change of the chooser fires an event
        // with the current date, not only a change of the date itself.
        chooser.dateChooser().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                fireValueChangeListener(getValue());
            }
        });
        // Edits made in the editor are reported through this second listener.
        chooser.dateChooser().getDateEditor().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                fireValueChangeListener(getValue());
            }
        });
    }

    @Override
    protected void updateUIByValue(Date value) {
        chooser.dateChooser().setDate(value);
    }

    @Override
    protected Date getValue() {
        return chooser.dateChooser().getDate();
    }

    @Override
    public ZwDateChooser getZComponent() {
        return chooser;
    }
}
