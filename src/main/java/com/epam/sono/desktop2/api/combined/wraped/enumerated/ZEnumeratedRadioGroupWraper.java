/*
 * Shows an enum as a titled box of radio buttons, one per label in the EnumMap, all joined in one
 * radio group. The value is read by finding the selected button and mapping its label back to a
 * constant, and set by finding the button whose label maps to the given constant. Each button's
 * action event fires the listener with the value read after the click.
 */
package com.epam.sono.desktop2.api.combined.wraped.enumerated;

import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.Enumeration;

@Deprecated
public class ZEnumeratedRadioGroupWraper<T extends Enum<T>> extends ZEnumeratedComponentWraper<T, ZwBox> {
	private ZwRadioGroup group;
	private ZwBox box;

	public ZEnumeratedRadioGroupWraper(EnumMap<T, String> enumMap, boolean horisontal, String title) {
		super(enumMap);
		this.group = new ZwRadioGroup();
		box = ContainerFactory.box(horisontal, false);
		box.setTitle(title);
		// Buttons are created in EnumMap order, that is by ordinal.
		for (String value : enumMap.values()) {
			ZwRadioButton rb = ComponentFactory.radioButton(value);
            rb.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fireValueChangeListener(getValue());
                }
            });
			group.add(rb);
			box.add(rb);
			// A strut follows every button, the last one included.
			box.strut();
		}
	}

	@Override
	public T getValue() {
        // Returns the constant of the first selected button in group order, or null when none is
        // selected.
        Enumeration<ZwRadioButton> buttons = group.getElements();
		while (buttons.hasMoreElements()) {
            ZwRadioButton rb = buttons.nextElement();
			if (rb.isSelected()) {
				return findValueByName(rb.getAbstractButton().getText());
			}
		}
		return null;
	}

	@Override
	protected void updateUIByValue(T value) {
        Enumeration<ZwRadioButton> buttons = group.getElements();
		// The button is found by its label, so a value without a button selects nothing.
		while (buttons.hasMoreElements()) {
            ZwRadioButton rk = buttons.nextElement();
			// Enum constants are unique instances, so == matches the same constant that equals
			// would.
			if (findValueByName(rk.getAbstractButton().getText()) == value) {
				rk.setSelected(true);
				return;
			}
		}
	}

    @Override
    public ZwBox getZComponent() {
        return box;
    }
}
