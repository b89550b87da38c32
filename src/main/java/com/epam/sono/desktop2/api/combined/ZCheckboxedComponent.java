/*
 * Lays out a checkbox, a spacer and the added components in one box, and keeps those components
 * enabled only while this component is enabled and the checkbox is ticked. Subclasses must call
 * init first, because it creates the checkbox and the box that the other methods use. Ticking the
 * checkbox drives enablement through an item listener, while setEnabled recomputes it from both
 * conditions.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for component with checkbox and possibility to add other components
 *
 */
public class ZCheckboxedComponent extends ZwAbstractComponent {

	private ZwCheckbox checkbox;
	private List<ZwAbstractComponent> components = new ArrayList<>();
	private ZwAbstractComponent body;
	private ZwBox content;

	protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout, Integer strutValue) {
		// The checkbox starts unticked, so any component added afterwards begins disabled.
		checkbox = ComponentFactory.checkBox(title, false);
		checkbox().addItemListener(new EnableComponentsListener());

		this.body = body;
		content = ContainerFactory.box(horizontalLayout, false);
		content.setAlignmentY(0.5f);
		content.add(checkbox);
		setComponent(content.getJComponent());

		// Spacer choice: glue when isGlue, otherwise a strut of strutValue, otherwise the box's
		// default strut.
		if (isGlue) {
			content.glue();
		} else if (strutValue != null) {
			content.strut(strutValue);
		} else {
			content.strut();
		}

		if (body != null) {
			addComponent(body);
		}
	}

	public void addComponent(ZwAbstractComponent item) {
		components.add(item);
		content.add(item);
		// Example: an enabled panel with an unticked checkbox gives false here, and ticking the
		// box later enables the item through EnableComponentsListener.
		item.setEnabled(component.isEnabled() && checkbox.isSelected());
	}

	public void addStrut(int indent) {
		content.strut(indent);
	}

	public void addGlue() {
		content.glue();
	}

	public ZwCheckbox checkbox() {
		return checkbox;
	}

	public ZwAbstractComponent body() {
		return body;
	}

	@Override
	public void setTitle(String title) {
		checkbox.setTitle(title);
	}

	@Override
	public void setEnabled(boolean enabled) {
		component.setEnabled(enabled);
		checkbox.setEnabled(enabled);
		// Items stay disabled while the checkbox is unticked, even when the whole component is
		// enabled.
		setComponentsEnabled(enabled && checkbox.isSelected());
	}

	private void setComponentsEnabled(boolean enabled) {
		for (ZwAbstractComponent item : components) {
			item.setEnabled(enabled);
		}
	}

	@Override
	public void refreshLocale() {
		super.refreshLocale();
		for (ZwAbstractComponent item : components) {
			item.refreshLocale();
		}
	}

	@Override
	public void switchToDefaultValue() {
		// Delegates the reset to the box holding the checkbox and added components.
		content.switchToDefaultValue();
	}

	private class EnableComponentsListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Reacts only to the checkbox state; whether this component itself is enabled is not
			// checked here.
			setComponentsEnabled(e.getStateChange() == ItemEvent.SELECTED);
		}
	}
}
