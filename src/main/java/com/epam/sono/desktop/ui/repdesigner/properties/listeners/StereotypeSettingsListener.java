/*
 * Handles the OK, Apply and Cancel buttons of a CStereotypeSettings window by their action
 * command. OK and Apply both call saveData and act only when it returns true: OK then disposes the
 * parent frame, and Apply disables its own button. Cancel disposes the frame without saving.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.listeners;

import com.epam.sono.desktop.ui.repdesigner.properties.edit.CStereotypeSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class StereotypeSettingsListener implements ActionListener {

	private CStereotypeSettings stereotypeSettings;

	public StereotypeSettingsListener(CStereotypeSettings stereotypeSettings) {
		this.stereotypeSettings = stereotypeSettings;
	}

	public void actionPerformed(ActionEvent event) {
		if ("OK".equals(event.getActionCommand())) {
			if (stereotypeSettings.saveData()) {
				stereotypeSettings.getParentFrame().dispose();
			}
		}
		if ("Apply".equals(event.getActionCommand())) {
			// The Apply event source must be the JButton itself, since that button is the one
			// disabled.
			JButton bttnApply = (JButton) event.getSource();
			if (stereotypeSettings.saveData()) {
				bttnApply.setEnabled(false);
			}
		}
		if ("Cancel".equals(event.getActionCommand())) {
			stereotypeSettings.getParentFrame().dispose();
		}

	}
}
