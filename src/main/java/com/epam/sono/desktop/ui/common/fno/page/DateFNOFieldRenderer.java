/*
 * Renders a date field as a date chooser that uses the dd.MM.yyyy pattern. Focus is tracked on the
 * chooser's inner text editor. Each focus event is given the registered chooser as its source,
 * because the context's map knows only the chooser. A change of the chooser's "date" property is
 * reported as a field action.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.toedter.calendar.IDateEditor;
import com.toedter.calendar.JDateChooser;

import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

class DateFNOFieldRenderer extends AbstractFNOFieldRenderer {

    private static final String DATE_FORMAT = "dd.MM.yyyy";

    private DateComponentFocusListener dateFocusListener = new DateComponentFocusListener();

    protected DateFNOFieldRenderer(FNOFieldRendereringContext context) {
        super(context);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        JDateChooser dateChooser = ComponentFactory.getCalendarComponentFactory().createCalendar(null, false);
        dateChooser.setDateFormatString(DATE_FORMAT);
        return dateChooser;
    }

    @Override
    protected void createListeners(Widget widget, JComponent component) {
        // The chooser itself gets no inherited focus listener, and the cast expects the date
        // editor to be a JTextField.
        JDateChooser dateChooser = (JDateChooser) component;
        JTextField textField = (JTextField) dateChooser.getDateEditor();
        textField.addFocusListener(dateFocusListener);
        dateChooser.addPropertyChangeListener("date", componentActionListener);
    }

    private class DateComponentFocusListener extends ComponentFocusListener {
        @Override
        public void focusGained(FocusEvent e) {
            // The source must be replaced before delegating, because the parent listener finds the
            // widget by event source.
            e.setSource(getComponent(e));
            super.focusGained(e);
        }

        @Override
        public void focusLost(FocusEvent e) {
            e.setSource(getComponent(e));
            super.focusLost(e);
        }

        /**
         * An IDateEditor source is matched to a registered component by its parent, and any other
         * source by equality. A source with no match throws IllegalStateException.
         */
        private JComponent getComponent(FocusEvent e) {
            JComponent component = (JComponent) e.getSource();
            for (Object c : renderingContext.getComponentToFieldMap().keySet()) {
                if (component instanceof IDateEditor) {
                    if (component.getParent().equals(c)) {
                        return (JComponent) c;
                    }
                } else if (c.equals(component)) {
                    return (JComponent) c;
                }
            }
            throw new IllegalStateException("The target date chooser's component for this event was not registered in context");
        }
    }
}
