/*
 * Replaces the save button with a popup button offering a complete action. Choosing it runs
 * validation on a background thread while a progress dialog is shown, and after a confirmation
 * sends the declaration as a fully filled form with media.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Specific NI024Declaration to save NI024 declaration 
 */
public class NI024Declaration extends NIDeclaration {
	
    /**
     * Labels are resolved once when the class loads; the listener compares the event's action
     * command against COMPLETE.
     */
    private static final String SAVE_NI = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_SAVE_NI);
    private static final String COMPLETE = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_COMPLETE);
	private static final String CONFIRMATION_MESSAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_CONFIRM);

	
	protected void addBtnSaveDecl(JPanel buttonsPanel) {
		btnSaveDecl = ComponentFactory.getButtonComponentFactory().createPopupButton(SAVE_NI, new String[] {COMPLETE}, new SaveAndCompleteListener());
		buttonsPanel.add(btnSaveDecl);
	}

	class SaveAndCompleteListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Copied into a final local so the anonymous Runnable can read it.
			final ActionEvent eventFinal = e;
			final ProgressDialog progressDialog = 
					new ProgressDialog(
							GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION),
							GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION),
							GuiBundleHolder.getMessage(DesktopKeyHolder.VALID));
			// Validation runs off the calling thread, and the progress dialog is shown right after
			// the thread starts.
			Thread saveInThread = new Thread(new Runnable() {
				public void run() {
					if (checkValidateErrorsBefore(
							GuiBundleHolder.getMessage(DesktopKeyHolder.
									NIDECLARATION_SAVEFNO), true, progressDialog)) {
						// Only the COMPLETE action leads to sending; any other action command
						// stops after validation.
						if (eventFinal.getActionCommand().equals(COMPLETE)) {
							int res = JOptionPane.showConfirmDialog(getPanel(), CONFIRMATION_MESSAGE, COMPLETE,
									JOptionPane.YES_NO_OPTION);
							// Nothing is sent unless the user answers YES.
							if (res == JOptionPane.YES_OPTION) {
								sendDecl(FnoSaveCaseEnum.SAVE_FULLY_FILLED_FNO_WITH_MEDIA);
							}
						}
					}
				}
			}, GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_SAVEDFNO));
			saveInThread.start();
			// The same dialog instance is passed to checkValidateErrorsBefore, so the worker
			// reports into it.
			progressDialog.initStaticComponents();
		}
	}
}
