/*
 * Shows the latest local version of form "342.00" as a module page, rebuilt each time
 * performShowPageEvent calls init. init loads the form and either reports that it is missing in a
 * dialog or adds the panel from createPanel. createPanel opens a SingleDeclaration, wires one
 * ChangesListener into its four listener lists and hands it to declarationTurning.
 * declarationTurning disables fields, keeps load enabled and save disabled, and registers an inner
 * listener that checks taxpayers found by RNN or by IIN/BIN for VAT eligibility. The fno field
 * must be set by init before createPanel reads it.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.fno;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.business.common.util.vat.VatTaxPayerValidator;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.FnoRegistrationException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.CustomeRnnIinCheckListener;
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

/**
 * New declaration page.
 */
public class NewVatDeclarationPage extends ZAbstractModulePage {
	/**
	 * Logger.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(NewVatDeclarationPage.class);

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
		// The cast assumes the opener returns a SingleDeclaration; the fno field must already hold
		// the form loaded by init.
		declaration = (SingleDeclaration) new SingleDeclarationOpener()
				.openByFno(fno);
		// A single listener instance receives element, action, key and form-key events from all
		// four lists.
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
		// The form is stored before createPanel runs, because createPanel reads it from the field.
		this.setFno(fno);
		ZwPanel panel = ContainerFactory.panelOneCell();
		// A missing form shows an error dialog and leaves the page with an empty panel instead of
		// failing.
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
		// startPagePanel is rebuilt on every init, so repeated shows replace the earlier
		// declaration.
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
		// Specific buttons are set after setAllDisabled. The validate-all button is hidden after
		// setSpecBtnsVisibility, so it stays hidden whatever that call sets.
		declaration.setAllDisabled();
		declaration.getBtnSaveDecl().setEnabled(false);
		declaration.setSpecBtnsVisibility();
		declaration.getBtnLoad().setEnabled(true);
		declaration.getBtnValidateAll().setVisible(false);
		// A new listener instance is added on each call, so each freshly opened declaration
		// carries its own check.
		declaration
				.addCustomeRnnCheckListener(new VatDeclarationCustomRnnIinCheckListener());
		return declaration;
	}

	/**
	 * Check rnnListener.
	 */
	private class VatDeclarationCustomRnnIinCheckListener implements
			CustomeRnnIinCheckListener {
		/**
		 * Rnn check error.
		 */
		private final String RNN_CHECK_ERROR = GuiBundleHolder
				.getMessage(AppKeyHolder.NEWVATDECLARATIONCONTROLLER_TP_CHECK_ERROR);

		@Override
		public void doCheckRnn(final String rnn) throws BusinessException {
			try {
				// A NoObjectException from the RNN lookup skips the VAT check.
				TaxPayer tp = new RegistryDelegateImpl().findTaxPayerByRnn(rnn);
				checkTaxPayer(tp);
			} catch (NoObjectException e) {
				// The exception is logged and swallowed, so an RNN with no taxpayer record is
				// accepted.
				LOGGER.error(e.getMessage(), e);
			}
		}

		/**
		 * Check taxpayer.
		 * 
		 * @param tp
		 *            taxpayer.
		 * @throws FnoRegistrationException
		 * @throws FnoCheckException
		 */
		private void checkTaxPayer(final TaxPayer tp)
				throws FnoRegistrationException, FnoCheckException {
			// A null taxpayer passes. A found one must satisfy isVatPossibleForTaxPayer, or a
			// FnoRegistrationException carries the message resolved when this listener was
			// created.
			if (tp != null) {
				boolean correct = VatTaxPayerValidator
						.isVatPossibleForTaxPayer(tp);
				if (!correct) {
					throw new FnoRegistrationException(RNN_CHECK_ERROR);
				}
			}
		}

		@Override
		public void doCheckIinBin(final String iin) throws BusinessException {
			try {
				// The IIN/BIN value goes to the BIN lookup and then through the same VAT check as
				// the RNN path.
				TaxPayer tp = new RegistryDelegateImpl().findTaxPayerByBin(iin);
				checkTaxPayer(tp);
			} catch (NoObjectException e) {
				LOGGER.error(e.getMessage(), e);
			}
		}

		/**
		 * Does nothing, so values entered before a failed check stay in the form.
		 */
		@Override
		public void onCheckError() {
		}

	}

	/**
	 * FNO code.
	 */
	private static final String FNO_CODE = "342.00";

	@Override
	public void performShowPageEvent(final ZShowPageEvent event) {
		// The info text is set before init, so it shows even when init fails; init exceptions are
		// only logged.
		ShellModuleArea.getInstance().setInfoText(this.pageTitle());
		try {
			this.init();
		} catch (ZCannotInitModulePageException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(ERegistrationKeyHolder.VAT_NEW_DECLARATION);
	}
}
