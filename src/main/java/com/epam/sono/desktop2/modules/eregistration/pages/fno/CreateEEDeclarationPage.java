/*
 * Shows an editable declaration for the fixed form code "009.02" as a module page. Each time the
 * page is shown, performShowPageEvent sets the shell info text and calls init. init loads the
 * latest locally stored version of the form and either reports that it is missing in an error
 * dialog or adds the panel built by createPanel. createPanel opens a SingleDeclaration for the fno
 * field, feeds its four listener lists into one ChangesListener, and passes it to
 * declarationTurning. declarationTurning disables fields, rearranges buttons, locks IIN fields and
 * registers an RNN check that requires an active main registration. The fno field must be set by
 * init before createPanel reads it.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.fno;

import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.TaxPayerUtil;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DefinedTitleTypeException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.CustomeRnnIinCheckListener;
import com.epam.sono.desktop.ui.common.fno.SingleDeclaration;
import com.epam.sono.desktop.ui.common.fno.SingleDeclarationOpener;
import com.epam.sono.desktop.ui.common.fno.event.ChangesListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CreateEEDeclarationPage extends ZAbstractModulePage {

	/**
	 * Logger
	 */
	private static final Logger LOGGER = Logger
			.getLogger(CreateEEDeclarationPage.class);
	/**
	 * FNO DOM delegate
	 */
	private static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
	/**
	 * SingleDeclaration.
	 */
	private SingleDeclaration declaration;
	/**
	 * Current fno.
	 */
	private FNO fno;

	/**
	 * Current fno.
	 * 
	 * @param fno
	 *            to set
	 */
	public void setFno(final FNO fno) {
		this.fno = fno;
	}

	/**
	 * Create panel of declaration.
	 * 
	 * @return created panel
	 */
	protected JPanel createPanel() {
		// The opener's result is cast to SingleDeclaration; createPanel reads the fno field
		// instead of taking a parameter, so init must have stored the form first.
		declaration = (SingleDeclaration) new SingleDeclarationOpener()
				.openByFno(fno);
		// One ChangesListener, bound to this declaration's model and to this page, is added to all
		// four listener lists, so element, action, key and form-key events all reach the same
		// handler.
		ChangesListener changes = new ChangesListener(
				declaration.getFnoModel(), declaration, this);
		declaration.getPgElementListenerList().add(changes);
		declaration.getActionListenerList().add(changes);
		declaration.getKeyListenerList().add(changes);
		declaration.getFormKeyListenerList().add(changes);
		// Links the declaration back to this page before its controls are adjusted.
		declaration.setParent(this);
		// The controls are adjusted before the panel is returned, so the page never shows the
		// declaration with its default buttons.
		return declarationTurning(declaration).getPanel();
	}

	/**
	 * Turning of declaration panel components.
	 * 
	 * @param declaration
	 *            to turn
	 * @return turned declaration
	 */
	protected SingleDeclaration declarationTurning(
			final SingleDeclaration declaration) {
		// The argument is also stored in the field, so a caller that passes a declaration in
		// directly still leaves this page holding it.
		this.declaration = declaration;
		// Every button change below runs after setAllDisabled, so it applies on top of whatever
		// state that call leaves.
		this.declaration.setAllDisabled();
		this.declaration.setSavingEEDecl(true);
		// Save starts disabled while load stays enabled, which is the starting state after the
		// declaration opens.
		this.declaration.getBtnSaveDecl().setEnabled(false);
		this.declaration.getBtnLoad().setEnabled(true);
		this.declaration.getBtnProcessDoc().setVisible(false);
		this.declaration.getBtnUnregDecline().setVisible(false);
		this.declaration.getBtnValidateAll().setVisible(false);
		this.declaration.getBtnPrintUnregDecline().setVisible(false);
		this.declaration.getBtnSaveDecl().setText(
				GuiBundleHolder
						.getMessage(DesktopKeyHolder.NEWEEDECLARATIONCONTROLLER_BTN_PRINT));
		this.declaration
				.getBtnSaveDecl()
				.setToolTipText(
						GuiBundleHolder
								.getMessage(ERegistrationKeyHolder.REGISTER_AND_SAVE_APPLICATION));
		// Icons are loaded by classpath resource path through ZSpecialFactory.
		this.declaration.getBtnSaveDecl().setIcon(ZSpecialFactory.icon("/save.png"));
		this.declaration.getBtnLoad().setIcon(ZSpecialFactory.icon("/reload.png"));
		this.declaration.getBtnPrintDecl().setText(
				GuiBundleHolder
						.getMessage(DesktopKeyHolder.NEWEEDECLARATIONCONTROLLER_BTN_PRINT_FNO));
		// Fixed preferred sizes, 800x600 for the form panel and 450x100 for the information page,
		// give the layout its starting dimensions.
		this.declaration.getOpenedForm().getPanel()
				.setPreferredSize(new Dimension(800, 600));
		this.declaration.getInformationPage().getComponent()
				.setPreferredSize(new Dimension(450, 100));

		// Only RNN values are validated by this listener; doCheckIinBin accepts every value.
		this.declaration.addCustomeRnnCheckListener(new CustomeRnnIinCheckListener() {

			@Override
			public void doCheckRnn(final String rnn) throws BusinessException {
				try {
					// Both the taxpayer lookup and the trading-day lookup run before the null
					// check, so the trading day is fetched even when no taxpayer is found.
					TaxPayer tp = new RegistryDelegateImpl()
							.findTaxPayerByRnn(rnn);
					Date opDate = new AdministrationDelegateImpl()
							.findTradingDayByTaxOrgCode(SecurityContext
									.getInstance().getCurrentAccount()
									.getTaxDepartment().getDepartmentCode())
							.getTradingDay();
					// A null taxpayer passes the check; only a found taxpayer is tested for
					// registration.
					if (tp != null) {
						InisRegistration activeReg = TaxPayerUtil
								.findEEActiveMainRegistration(tp, SecurityContext
										.getInstance().getCurrentAccount()
										.getTaxDepartment().getDepartmentCode());
						// Rejects when the current account's department has no active main
						// registration for this taxpayer, or when its trading day comes before the
						// registration date. before() is strict, so a trading day equal to the
						// registration date passes, and one a day earlier fails.
						if (activeReg == null
								|| opDate.before(activeReg.getRegistrationDate())) {
							// The exception carries a message, a title and the JOptionPane error
							// type, and leaves doCheckRnn as a BusinessException.
							throw new DefinedTitleTypeException(
									CommonBundleHolder
											.getMessage(ExceptionKeyHolder.MESSAGE_REQUIRED_INIS_REG_NOT_EXISTS),
									CommonBundleHolder
											.getMessage(ExceptionKeyHolder.MESSAGE_ID_EE_AGREEMENT_NO_INIS_REG_EXISTS_TITLE),
									JOptionPane.ERROR_MESSAGE);
						}
					}
				} catch (NoObjectException e) {
					// A NoObjectException from either lookup is logged and swallowed, so the RNN
					// is accepted.
					LOGGER.error(e.getMessage(), e);
				}

			}

			@Override
			public void doCheckIinBin(final String iin) throws BusinessException {
				// IIN/BIN is not checked here
			}

			@Override
			public void onCheckError() {
				// Clears the "rnn" field's value in the model's current data, then assigns that
				// same FnoData back to the model so the model receives the edited data.
				final FnoData fnoData = declaration.getFnoModel().getFnoData();
				setDataByName(fnoData, "rnn", "");
				declaration.getFnoModel().setFnoData(fnoData);
			}

		});
		// IIN fields on the current form are made read-only after the check listener is attached.
		this.setIinFieldDisabled(this.declaration.getCurrentForm());
		return this.declaration;
	}

	/**
	 * Method sets IIN field disabled.
	 * 
	 * @param form
	 *            .
	 */
	private void setIinFieldDisabled(final Form form) {
		// Walks every sheet of the form's sheet group and makes each field named "iin", ignoring
		// case, non-editable; every match is changed, not just the first.
		Collection<Sheet> sheets = form.getSheetGroup().getSheets();
		for (Sheet sheet : sheets) {
			Collection<Field> fields = sheet.getFields();
			for (Field field : fields) {
				if (field.getFieldName().equalsIgnoreCase("iin")) {
					field.setEditable(false);
				}
			}
		}
	}

	/**
	 * Set field data by field name.
	 * 
	 * @param fnoData
	 *            .
	 * @param name
	 *            field name.
	 * @param value
	 *            to set.
	 */
	private void setDataByName(final FnoData fnoData, final String name,
			final String value) {
		// Only the first form data, first sheet group and first sheet in iteration order are
		// searched; an empty collection at any level makes iterator().next() throw
		// NoSuchElementException.
		Set<FieldData> fields = (((fnoData
				.getFormDatas().iterator().next()).getSheetGroupDatas()
				.iterator().next()).getSheetDatas().iterator().next())
				.getFieldDatas();
		for (FieldData field : fields) {
			// The name match is exact and case-sensitive, unlike setIinFieldDisabled. Only the
			// first matching field is set before the method returns, and no match leaves the data
			// unchanged.
			if (name.equals(field.getName())) {
				field.setData(value);
				return;
			}
		}
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		// Looks up the latest version of FNO_CODE in the local database for the current
		// localization; the result is stored before createPanel reads it.
		FNO fno = delegate.getLastFnoVersionLocalDB(FNO_CODE,
				Localizations.getCurrentLocalization());
		this.setFno(fno);
		ZwPanel panel = ContainerFactory.panelOneCell();
		// A missing form only shows an error dialog; the page still receives an empty panel
		// instead of an exception.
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
		// startPagePanel is recreated on every init, so each show replaces the old content with a
		// freshly built declaration.
		this.startPagePanel = ContainerFactory.panelOneCell();
		startPagePanel.add(panel);
	}

	@Override
	public void performShowPageEvent(final ZShowPageEvent event) {
		// The info text is set before init, so it appears even if init fails; a
		// ZCannotInitModulePageException is logged, not rethrown.
		ShellModuleArea.getInstance().setInfoText(this.pageTitle());
		try {
			this.init();
		} catch (ZCannotInitModulePageException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Fno code to fill.
	 */
	private static final String FNO_CODE = "009.02";

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(ERegistrationKeyHolder.CREATE_EE_DECL_TITLE);
	}
}
