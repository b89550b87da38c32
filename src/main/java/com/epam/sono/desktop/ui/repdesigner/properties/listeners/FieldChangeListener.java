/*
 * Focus listener that calls saveData on its CFieldProperties each time a watched component loses
 * focus, so edits are committed without an explicit save action.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.listeners;

import com.epam.sono.desktop.ui.repdesigner.properties.edit.CFieldProperties;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class FieldChangeListener extends FocusAdapter {

	private CFieldProperties fieldProperties;

	public FieldChangeListener(CFieldProperties fieldProperties) {
		this.fieldProperties = fieldProperties;
	}

	public void focusLost(FocusEvent event) {
		fieldProperties.saveData();
	}
}
