/*
 * Registers one FieldChooseListener that records each chosen field on the shared
 * FNOFieldRendereringContext. It then renders the same checkbox field twice with the CHECKBOX
 * renderer and fires a focus-gained event at every focus listener of the component from the second
 * render. The assertion of exactly one recorded choice fails if that component carries two
 * listeners that each report the field.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodom.fields.CheckBox;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.junit.Test;

/** A sheet drawn again (e.g. after Add row) renders each field again with its registered component. */
public class AbstractFNOFieldRendererTest {

    @Test
    public void focusOnFieldRenderedTwiceIsReportedOnce() {
        FNOFieldRendereringContext context = FNOFieldRendereringContext.getInstance();
        final List<Field> chosen = new ArrayList<Field>();
        List<FieldChooseListener> listeners = new ArrayList<FieldChooseListener>();
        listeners.add(new FieldChooseListener() {
            @Override
            public void fieldChosen(Field field, JComponent component) {
                chosen.add(field);
            }

            @Override
            public void fieldUnchosen(Field field, JComponent component) {
            }
        });
        context.setFieldChooseListeners(listeners);
        CheckBox field = new CheckBox();
        field.setFieldName("f1");

        // The first render's result is discarded; only the second render's component receives the
        // event.
        context.getRenderer(FieldType.CHECKBOX).renderWidget(field);
        JComponent component = context.getRenderer(FieldType.CHECKBOX).renderWidget(field).getComponent();
        // The listeners are called directly rather than through a real focus change, so the test
        // needs no visible window.
        FocusEvent gained = new FocusEvent(component, FocusEvent.FOCUS_GAINED);
        for (FocusListener listener : component.getFocusListeners()) {
            listener.focusGained(gained);
        }

        assertEquals(1, chosen.size());
    }
}
