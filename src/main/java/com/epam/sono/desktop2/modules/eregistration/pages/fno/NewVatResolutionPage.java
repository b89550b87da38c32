/*
 * Shows the latest local version of form "343.00" as a module page. Each show sets the info text
 * and re-runs init, which loads the form and either reports that it is missing in a dialog or adds
 * the panel built by createPanel. createPanel opens a SingleDeclaration, routes its four listener
 * lists to one ChangesListener and passes it to declarationTurning. declarationTurning disables
 * fields, keeps load enabled, disables save and hides four buttons. No taxpayer check is
 * registered on this page.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.fno;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.SingleDeclaration;
import com.epam.sono.desktop.ui.common.fno.SingleDeclarationOpener;
import com.epam.sono.desktop.ui.common.fno.event.ChangesListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NewVatResolutionPage extends ZAbstractModulePage {
	/**
	 * Logger.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(NewVatResolutionPage.class);

	/**
	 * Delegate.
	 */
	private static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();

	/**
	 * SingleDeclaration to edit.
	 */
	private SingleDeclaration declaration;
	/**
	 * FNO of declaration.
	 */
	private FNO fno;

	/**
	 * Create panel of declaration.
	 * 
	 * @return JPanel of declaration.
	 */
	protected JPanel createPanel() {
		// The fno field must already hold the form stored by init; the opener's result is cast to
		// SingleDeclaration.
		declaration = (SingleDeclaration) new SingleDeclarationOpener()
				.openByFno(fno);
		// One listener handles events from all four lists of this declaration.
		ChangesListener changes = new ChangesListener(
				declaration.getFnoModel(), declaration, this);
		declaration.getPgElementListenerList().add(changes);
		declaration.getActionListenerList().add(changes);
		declaration.getKeyListenerList().add(changes);
		declaration.getFormKeyListenerList().add(changes);
		return declarationTurning(declaration).getPanel();
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		FNO fno = delegate.getLastFnoVersionLocalDB(FNO_CODE,
				Localizations.getCurrentLocalization());
		// The form is stored before createPanel runs, since createPanel reads the field.
		this.setFno(fno);
		ZwPanel panel = ContainerFactory.panelOneCell();
		// When the form is absent, only an error dialog is shown, and the page keeps an empty
		// panel.
		if (fno == null) {
			JOptionPane
					.showMessageDialog(
							AbstractSonoClient.getApplicationFrame(),
							GuiBundleHolder.getMessage(
									DesktopKeyHolder.FNOSEARCHRESULTPANEL_FNO_MISSING,
									FNO_CODE),
							GuiBundleHolder
									.getMessage(DesktopKeyHolder.NIDECLARATIONOPENER_ERROR),
							JOptionPane.ERROR_MESSAGE);
		} else {
			panel.getJComponent().add(createPanel());
		}
		// startPagePanel is recreated each time, so every show discards the earlier declaration.
		this.startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(panel);
	}

	/**
	 * Set fno.
	 * 
	 * @param fno
	 *            to set
	 */
	public void setFno(final FNO fno) {
		this.fno = fno;
	}

	/**
	 * Turn controls to proper view.
	 * 
	 * @param declaration
	 *            to process.
	 * @return Turned declaration.
	 */
	protected SingleDeclaration declarationTurning(
			final SingleDeclaration declaration) {
		// The button states are set after setAllDisabled, so they apply on top of its result.
		declaration.setAllDisabled();
		declaration.getBtnLoad().setEnabled(true);
		declaration.getBtnSaveDecl().setEnabled(false);
		declaration.getBtnValidateAll().setVisible(false);
		declaration.getBtnProcessDoc().setVisible(false);
		declaration.getBtnUnregDecline().setVisible(false);
		declaration.getBtnPrintUnregDecline().setVisible(false);
		return declaration;
	}

	/**
	 * FNO code.
	 */
	private static final String FNO_CODE = "343.00";

	@Override
	public void performShowPageEvent(final ZShowPageEvent event) {
		// The title is set first, so it appears even if init fails; init exceptions are logged,
		// not rethrown.
		ShellModuleArea.getInstance().setInfoText(this.pageTitle());
		try {
			this.init();
		} catch (ZCannotInitModulePageException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(ERegistrationKeyHolder.VAT_NEW_RESOLUTION);
	}
}
