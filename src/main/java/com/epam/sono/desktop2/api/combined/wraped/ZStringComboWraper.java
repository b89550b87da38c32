/*
 * Wraps a factory-built combo box of plain strings, exposing the selected item as the value and
 * forwarding each action event to the value change listener.
 */
package com.epam.sono.desktop2.api.combined.wraped;

import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@Deprecated
public class ZStringComboWraper extends ZWrapedComponent<String, ZwComboBox> {
	private ZwComboBox combo;

	public ZStringComboWraper(String[] values) {
		combo = ComponentFactory.comboBox(values);
        combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fireValueChangeListener(getValue());
            }
        });
	}

	@Override
	public String getValue() {
		// The cast relies on every item being a String, as the items come from the constructor's
		// array; a null selection stays null through the cast.
		return (String)combo.getSelectedItem();
	}

	@Override
	protected void updateUIByValue(String value) {
		combo.setSelectedItem(value);
	}

    @Override
    public ZwComboBox getZComponent() {
        return combo;
    }
}
