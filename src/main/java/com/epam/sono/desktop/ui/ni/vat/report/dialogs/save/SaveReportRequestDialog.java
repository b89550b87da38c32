/*
 * Builds an always-on-top warning dialog showing two bundle lines joined by an HTML break. Its
 * buttons are labelled from the OK and ABOLITION keys. showAndGetValue shows the dialog and
 * reports whether the first button was pressed.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs.save;

import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This class presents a warning dialog asking to confirm saving the report.
 *
 *
 */
public class SaveReportRequestDialog {

	private static final String ROOT = "SaveReportRequestDialog.";
	private static final String LABEL_WARNING = ROOT + "label.warning";
	private static final String LABEL_QUESTION = ROOT + "label.question";

	private ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");

	private JDialog dialog;
	private JOptionPane optionPane;

	public SaveReportRequestDialog(Frame owner) {

		StringBuilder sb = new StringBuilder("<html>").append(bundle.getString(LABEL_WARNING)).append("<br>")
				.append(bundle.getString(LABEL_QUESTION));

		// The UIManager button texts are global and are read when createDialog builds the buttons,
		// so they must be set before that call.
		UIManager.put("OptionPane.yesButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.OK));
		UIManager.put("OptionPane.noButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.ABOLITION));

		optionPane = new JOptionPane(sb.toString(), JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);

		dialog = optionPane.createDialog(owner, RegistrationWindowConst.TITLE_PYRAMID_REPORT);
		dialog.setAlwaysOnTop(true);

		// Sets the texts to the YES_UC and NO_UC labels, which every later JOptionPane will use.
		UIManager.put("OptionPane.yesButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC));
		UIManager.put("OptionPane.noButtonText", GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC));
	}

	public boolean showAndGetValue() {
		// The dialog from createDialog is modal, so this returns only after the dialog closes.
		dialog.setVisible(true);
		Object value = optionPane.getValue();
		boolean isYes = false;
		// Any value that is not an Integer, as when the window is closed, gives false.
		if (value instanceof Integer) {
			isYes = ((Integer) value).intValue() == JOptionPane.YES_OPTION;
		}
		return isYes;
	}
}
