/*
 * Item listener for a stereotype combo box bound to a CFieldProperties. On each selection change
 * it reads the chosen entry back as a FieldStereotype, so the event source must be a JComboBox
 * whose items are FieldStereotype objects.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.listeners;

import com.epam.sono.app.model.repdesigner.stereotype.FieldStereotype;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.CFieldProperties;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class StereotypeListener implements ItemListener {

	private CFieldProperties fieldProperties;

	public StereotypeListener(CFieldProperties fieldProperties) {
		this.fieldProperties = fieldProperties;
	}

	public void itemStateChanged(ItemEvent event) {
		JComboBox cbFieldStereotype = (JComboBox) event.getSource();
		FieldStereotype fieldStereotype = (FieldStereotype) cbFieldStereotype
				.getSelectedItem();
	}
}
