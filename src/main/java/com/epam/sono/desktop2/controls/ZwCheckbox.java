package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;

/**
 * 
 * This class represents Wrapped JCheckBox
 * 
 */
public class ZwCheckbox extends ZwAbstractComponent {

	private JCheckBox checkbox;

	public ZwCheckbox(String title, boolean selected) {
		checkbox = new JCheckBox(title, selected);
		setComponent(checkbox);
		// An empty zero-width border removes the default inset around the box and its label.
		checkbox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		checkbox.setBackground(GuiDecoration.DEFAULT_PANEL);
	}

	public ZwCheckbox(ResourceKeyHolder resourceKey, boolean selected) {
		// The cast picks the String constructor; the text stays null until refreshLocale fills it
		// from the resource key set on the next line.
		this((String) null, selected);
		setResKey(resourceKey);
		refreshLocale();
	}

	@Override
	public void setTitle(String title) {
		checkbox.setText(title);
	}

	public void setChecked(boolean selected) {
		checkbox.setSelected(selected);
	}

	public boolean isSelected() {
		return checkbox.isSelected();
	}

	/**
	 * Adds an item listener to the checkbox.
	 * 
	 * @param l
	 *            the listener to receive events
	 */
	public void addItemListener(ItemListener l) {
		checkbox.addItemListener(l);
	}

	/**
	 * Adds an <code>ActionListener</code> to the checkbox.
	 * 
	 * @param l
	 *            the listener to receive events
	 */
	public void addActionListener(ActionListener l) {
		checkbox.addActionListener(l);
	}

	public void addChangeListener(ChangeListener l) {
		checkbox.addChangeListener(l);
	}

	public String getTitle() {
		return checkbox.getText();
	}
	
}
