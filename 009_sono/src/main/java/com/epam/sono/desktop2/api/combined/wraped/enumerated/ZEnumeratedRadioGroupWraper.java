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
		// Buttons are created in EnumMap order, that is by ordinal, which updateUIByValue relies
		// on when it counts positions.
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
			box.strut();
		}
	}

	@Override
	public T getValue() {
        Enumeration<ZwRadioButton> buttons = group.getElements();
		while (buttons.hasMoreElements()) {
            ZwRadioButton rb = buttons.nextElement();
			if (rb.isSelected()) {
				// The constant is found by the button's label, so labels must match the map's
				// texts exactly.
				return findValueByName(rb.getAbstractButton().getText());
			}
		}
		// No button selected yields null.
		return null;
	}

	@Override
	protected void updateUIByValue(T value) {
        Enumeration<ZwRadioButton> buttons = group.getElements();
		int i=0;
        ZwRadioButton rk = null;
		// Starts on the first button, so ordinal 0 needs no step; for ordinal 2 the loop takes two
		// more steps.
		if(buttons.hasMoreElements()){
			rk = buttons.nextElement();
		}
		while (buttons.hasMoreElements() && i != value.ordinal()) {
			rk = buttons.nextElement();
			i++;
		}
		// With fewer buttons than ordinal + 1, the loop ends with i short of the ordinal and
		// nothing is selected.
		if(i == value.ordinal() && rk != null){
			rk.setSelected(true);
		}
	}

    @Override
    public ZwBox getZComponent() {
        return box;
    }
}
