/*
 * Keeps a start and an end date control consistent as a period. Whenever either date editor loses
 * focus or changes a property, it checks that the start is not after the end, draws an
 * invalid-colour border on both controls when it is, and tells registered StatusListeners whether
 * the period is valid. Enabling or disabling the choosers also fires a status, using the
 * remembered error flag. Both controls must wrap a JDateChooser whose editor is a
 * JTextFieldDateEditor, or the casts in the constructor fail.
 */
package com.epam.sono.desktop.ui.ni.exchange.search;

import com.epam.sono.desktop.ui.common.constants.DefaultColors;
import com.epam.sono.desktop.ui.common.control.FormCalendarControl;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

public class PeriodValidator {

    private FormCalendarControl startControl;
    private FormCalendarControl endControl;
    /**
     * Remembered error state; status is fired only when it flips, or when a chooser's enabled
     * property changes.
     */
    private boolean isError = false;
    private List<StatusListener> listeners = new ArrayList<StatusListener>();

    public PeriodValidator(FormCalendarControl startControl, FormCalendarControl endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
        addControlListeners();
    }

    /**
     * Called once from the constructor; the same focus adapter and enabled listener serve both
     * controls, so a change to either date re-checks the pair.
     */
    private void addControlListeners() {
        FocusAdapter focusAdapter = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                check();
            }
        };
        ((JTextFieldDateEditor) ((JDateChooser) startControl.getFunctionalComponent()).getDateEditor())
                .addFocusListener(focusAdapter);
        ((JTextFieldDateEditor) ((JDateChooser) endControl.getFunctionalComponent()).getDateEditor())
                .addFocusListener(focusAdapter);

        PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Disabling clears the border and reports valid without touching isError, so
                // re-enabling restores the border and the earlier status.
                if (evt.getPropertyName().equals("enabled")) {
                    if (((Boolean) evt.getNewValue()).booleanValue()) {
                        if (isError) {
                            setErrorBorder();
                        }
                        fireStatusChanged(!isError);
                    } else {
                        removeErrorBorder();
                        fireStatusChanged(true);
                    }
                }
            }
        };
        startControl.getFunctionalComponent().addPropertyChangeListener(propertyChangeListener);
        endControl.getFunctionalComponent().addPropertyChangeListener(propertyChangeListener);
        ((JDateChooser) startControl.getFunctionalComponent()).getDateEditor()
                .addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        check();
                    }
                });
        ((JDateChooser) endControl.getFunctionalComponent()).getDateEditor()
                .addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        check();
                    }
                });
    }

    private void check() {
        // Skipped when either date is empty or invalid, leaving the previous state and border as
        // they were.
        if (startControl.getValue() != null && startControl.isValidValue() && endControl.getValue() != null
                && endControl.isValidValue()) {
            // Strictly after, so equal dates are valid. Example: start 10.03 and end 05.03 set the
            // error border and fire false; changing the end to 12.03 removes it and fires true.
            if (startControl.getValue().after(endControl.getValue())) {
                if (!isError) {
                    setErrorBorder();
                    isError = true;
                    fireStatusChanged(!isError);
                }
            } else {
                if (isError) {
                    removeErrorBorder();
                    isError = false;
                    fireStatusChanged(!isError);
                }
            }
        }
    }

    /**
     * Status true means the period is acceptable.
     */
    private void fireStatusChanged(boolean status) {
        for (StatusListener listener : listeners) {
            listener.statusChanged(status);
        }
    }

    private void setErrorBorder() {
        // The one-pixel empty inset on the left sits inside the line border.
        startControl.getFunctionalComponent().setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createLineBorder(DefaultColors.INVALID_BORDER_COLOR),
                        BorderFactory.createEmptyBorder(0, 1, 0, 0)));
        endControl.getFunctionalComponent().setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createLineBorder(DefaultColors.INVALID_BORDER_COLOR),
                        BorderFactory.createEmptyBorder(0, 1, 0, 0)));
    }

    private void removeErrorBorder() {
        startControl.getFunctionalComponent().setBorder(null);
        endControl.getFunctionalComponent().setBorder(null);
    }

    public void addStstusListener(StatusListener l) {
        listeners.add(l);
    }

    public void removeStstusListener(StatusListener l) {
        listeners.remove(l);
    }

}
