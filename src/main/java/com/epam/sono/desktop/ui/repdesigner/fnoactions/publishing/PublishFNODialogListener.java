/*
 * Reacts to the publish dialog's buttons by action command. On "Done" it builds FnoParameters from
 * the panel only when a new version is created, publishes through FnoDOMDelegateImpl, shows a
 * success message chosen by the publish-changes flag, refreshes the search page rows and closes
 * the parent frame. On "Cancel" it only closes the parent frame.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.publishing;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.repdesigner.panels.FnoParametersUtil;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listens to events in PublishFNODialog.
 */
class PublishFNODialogListener implements ActionListener {
	
	public static final String STATUS_PUBLISH_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.PUBLISHFNODIALOGLISTENER_STATUS_PUBLISH_TITLE);
	public static final String FNO_PUBLISH_SUCCESSFUL_MESSAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.PUBLISHFNODIALOGLISTENER_FNO_PUBLISH_SUCCESSFUL_MESSAGE);
	
	public static final String STATUS_PUBLISH_CHANGES_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.PUBLISHFNODIALOGLISTENER_STATUS_PUBLISH_CHANGES_TITLE);
	public static final String FNO_PUBLISH_CHANGES_SUCCESSFUL_MESSAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.PUBLISHFNODIALOGLISTENER_FNO_PUBLISH_CHANGES_SUCCESSFUL_MESSAGE);
	
	private PublishFNODialog dialog;
	
	public PublishFNODialogListener(PublishFNODialog dialog) {
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(final ActionEvent e) {
		if ("Done".equals(e.getActionCommand())) {
			
			FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
			
			// When no new version is created, publishFNO receives null parameters and
			// validFillStatus stays true.
			FnoParameters fnoParameters = null;
			boolean validFillStatus = true;
			
			if (dialog.getPublishParameters().getCreateNewVersion()) {
				fnoParameters = new FnoParameters();
				// If the panel's values fail to fill, nothing is published and the dialog stays
				// open for correction.
				validFillStatus = FnoParametersUtil.fillFnoParameters(dialog.getFnoParametersPanel(), fnoParameters);
			}
			
			if (validFillStatus) {
				delegate.publishFNO(dialog.getPublishParameters(), fnoParameters);
				
				// Publishing changes and publishing a version show different titles and messages;
				// a null parent centres the box on the screen.
				if (dialog.getPublishParameters().getPublishChanges()) {
					JOptionPane.showMessageDialog(null, FNO_PUBLISH_CHANGES_SUCCESSFUL_MESSAGE, STATUS_PUBLISH_CHANGES_TITLE, JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(null, FNO_PUBLISH_SUCCESSFUL_MESSAGE, STATUS_PUBLISH_TITLE, JOptionPane.INFORMATION_MESSAGE);
				}
				
				// Refreshes the search table so that rows with this FNO code show the published
				// state.
				dialog.getFnoSearchPage().updateRowsWithCurrentFnoCodeInTable();
				
				dialog.getParentFrame().dispose();
			}
		}
		
		if ("Cancel".equals(e.getActionCommand())) {
			dialog.getParentFrame().dispose();
		}
	}
}
