/*
 * Shows a stored declaration read-only. The show event carries a RegistrationInteractionObject
 * whose form, data and page-title key are copied into fields before init builds the panel.
 * createPanel opens the form and attaches one ChangesListener; declarationTurning then hides the
 * editing buttons, switches the model to REVIEW mode and loads the given data. startPagePanel is
 * created once in the constructor and cleared in init, so each show replaces the previous content
 * in the same container.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.fno;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.SingleDeclaration;
import com.epam.sono.desktop.ui.common.fno.SingleDeclarationOpener;
import com.epam.sono.desktop.ui.common.fno.event.ChangesListener;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import javax.swing.JPanel;

/**
 * Declaration view page.
 */
public class ViewDeclarationPage extends ZAbstractModulePage {
	/**
	 * Logger.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(ViewDeclarationPage.class);

	/**
	 * SingleDeclaration to view.
	 */
	private SingleDeclaration declaration;
	/**
	 * FNO of declaration.
	 */
	private FNO fno;
	/**
	 * FnoData to view.
	 */
	private FnoData fnoData;

	/**
	 * pageName.
	 */
	private ResourceKeyHolder pageName;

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
	 * Constructor.
	 */
	public ViewDeclarationPage() {
		// Created once here rather than in init; init clears and refills this same container on
		// every show.
		startPagePanel = ContainerFactory.panelOneCell();
	}

	@Override
	public void performShowPageEvent(final ZShowPageEvent event) {
		// The cast requires the event's sent object to be a RegistrationInteractionObject; any
		// other type throws ClassCastException.
		RegistrationInteractionObject o = (RegistrationInteractionObject) event
				.getSendObject();
		this.setFno(o.getFno());
		setFnoData(o.getFnoData());
		// pageName is taken from the event so that pageTitle, called after init, reflects this
		// event.
		pageName = o.getPageName();
		try {
			this.init();
		} catch (ZCannotInitModulePageException e) {
			LOGGER.error(e.getMessage(), e);
		}
		// The info text is set after the fields are copied from the event, because pageTitle
		// depends on pageName.
		ShellModuleArea.getInstance().setInfoText(this.pageTitle());
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(pageName);
	}

	/**
	 * Create panel of declaration.
	 * 
	 * @return JPanel of declaration.
	 */
	protected JPanel createPanel() {
		// Both the form and the data are required; if either is null, an empty JPanel is returned
		// and the page stays blank with no message.
		if (fno != null && fnoData != null) {
			declaration = (SingleDeclaration) new SingleDeclarationOpener()
					.openByFno(fno);
			ChangesListener changes = new ChangesListener(declaration
					.getFnoModel(), declaration, this);
			declaration.getPgElementListenerList().add(changes);
			declaration.getActionListenerList().add(changes);
			declaration.getKeyListenerList().add(changes);
			declaration.getFormKeyListenerList().add(changes);
			return declarationTurning(declaration).getPanel();
		}
		return new JPanel();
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
		this.declaration = declaration;
		declaration.getBtnProcessDoc().setVisible(false);
		declaration.getBtnUnregDecline().setVisible(false);
		declaration.getBtnLoad().setVisible(false);
		declaration.getBtnSaveDecl().setVisible(false);
		declaration.getBtnValidateAll().setVisible(false);
		declaration.getBtnPrintUnregDecline().setVisible(false);
		// The editor mode is switched to REVIEW before the stored data is assigned to the model.
		declaration.getFnoModel().setEditableUnfired(EditorMode.REVIEW);
		declaration.getFnoModel().setFnoData(fnoData);
		// Runs after the hides above, so any visibility it sets for those buttons takes effect
		// last.
		declaration.setSpecBtnsVisibility();
		return declaration;
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		ZwPanel panel = ContainerFactory.panelOneCell();
		panel.getJComponent().add(createPanel());
		// Clearing before adding keeps repeated shows from stacking panels in the shared
		// container.
		startPagePanel.clear();
		startPagePanel.add(panel);
	}

	/**
	 * @param fnoData
	 *            the fnoData to set
	 */
	public void setFnoData(final FnoData fnoData) {
		this.fnoData = fnoData;
	}

}
