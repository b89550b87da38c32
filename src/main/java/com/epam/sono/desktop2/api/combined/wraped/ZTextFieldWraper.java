/*
 * Wraps a given text field, taking value handling from its text base class and firing on caret
 * updates.
 */
package com.epam.sono.desktop2.api.combined.wraped;

import com.epam.sono.desktop2.controls.ZwTextField;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

@Deprecated
public class ZTextFieldWraper extends ZTextComponentWraper<ZwTextField> {
    private ZwTextField text;

    public ZTextFieldWraper(ZwTextField text) {
        this.text = text;
        // Caret updates also occur when the cursor only moves, so events can carry unchanged text.
        this.text.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                fireValueChangeListener(getZComponent().getText());
            }
        });
    }

    @Override
    public ZwTextField getZComponent() {
        return text;
    }
}
