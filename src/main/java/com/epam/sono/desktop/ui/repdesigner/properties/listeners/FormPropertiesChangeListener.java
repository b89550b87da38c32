/*
 * Notifications for a change of a form's code, given as old and new code, and for changed
 * localizations.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.listeners;

public interface FormPropertiesChangeListener {

	public void fireFormCodeChanged(String oldCode, String newCode);
	
	public void fireFormLocalizationChanged();
}
