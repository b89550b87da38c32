/*
 * Wraps a factory-built checkbox so its checked state is read and set as a Boolean; each item
 * state change is reported to the registered listener with the current selection.
 */
package com.epam.sono.desktop2.api.combined.wraped;

import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

@Deprecated
public class ZCheckBoxWraper extends ZWrapedComponent<Boolean, ZwCheckbox> {
    private ZwCheckbox check;

    public ZCheckBoxWraper(String title, Boolean checked){
        check = ComponentFactory.checkBox(title, checked);
        check.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The state is read after the change, so the event carries the new value.
                fireValueChangeListener(getValue());
            }
        });
    }

	@Override
	protected void updateUIByValue(Boolean value) {
		check.setChecked(value);
	}

	@Override
	public Boolean getValue() {
		return check.isSelected();
	}

    @Override
    public ZwCheckbox getZComponent() {
        return check;
    }
}
