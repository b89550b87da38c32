/*
 * Shows a read-only summary of one tax declaration (form code and title, payer identifiers and
 * name, period, the current authority's data) together with a certifier-name field and a date, and
 * certifies the document on button press. init builds the layout and delegates,
 * performShowPageEvent receives the declaration and fills the form, and CertifyListener performs
 * the certification. The shared fnoData is set only by performShowPageEvent, so the button must
 * not be used before a show event arrives. After a successful certification the page opens the
 * declaration for review and asks the listener to switch to the stub page.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.uo.UODeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.FnoUOInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;

public class CertifyFnoDialog extends ZAbstractModulePage {
	
	private static final Logger LOGGER = Logger.getLogger(AcceptedFnoDialog.class);
	
	/**
	 * Set once the form fields exist; fillForm does nothing while it is false, so a show event
	 * before init leaves the form empty.
	 */
	private boolean inited;
	/**
	 * Declaration currently shown; replaced on each show event and updated in place after
	 * certification.
	 */
	private FnoData fnoData;

	private ZwPanel content;
	private ZwBox toolbarBox;
	private ZwBox formBox;
	
	private ZLabeledTextField codeFno;
	private ZLabeledTextField fnoName;
	private ZLabeledTextField rnnField;
	private ZLabeledTextField iinField;
	private ZLabeledTextField taxPayerName;
	private ZLabeledTextField periodDesc;
	private ZLabeledTextField authCode;
	private ZLabeledTextField waterPoolName;
	private ZLabeledTextField certifierName;
	private ZwDateChooser certifyDate;
	
	private ZwButton certifyButton;
	
	private FnoDataDelegate delegate;
	private FnoDOMDelegate fnoDomDelegate;
	private FnoActionJournalDelegate actionJournalDelegate;
    
    private ZShowPageEventListener showPageListener;
    private ValidatorFactory vFactory;
	private Validator notEmptyValidator;

	private UODeclarationOpener declarationOpener;
	
	public CertifyFnoDialog(ZShowPageEventListener showPageListener, UODeclarationOpener declarationOpener) {
		this.showPageListener = showPageListener;
		this.declarationOpener = declarationOpener;
	}
	
	@Override
	public void init() throws ZCannotInitModulePageException {
		// Containers and delegates are rebuilt on every init call, while the form fields below are
		// created only the first time.
		startPagePanel = ContainerFactory.box(false);
		delegate = new FnoDataDelegateImpl();
		actionJournalDelegate = new FnoActionJournalDelegateImpl();
		fnoDomDelegate = new FnoDOMDelegateImpl();
		initContainers();
		initToolbar();
		content.add(formBox);
		content.add(toolbarBox);
		GuiUtils.fixMinWidth(content);
		setAsContent(content);
		GuiUtils.fixMinWidth(startPagePanel);
		// The guard keeps a second init from creating a second set of fields and validators.
		if (!inited) {
			initCertForm();
			initFieldValidators();
			// Registers the change listener only after all fields exist, so every input in the
			// panel is covered.
			setDefaultChangeListener(getPanel().getJComponent());
			inited = true;
		}
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// The sent object must be a FnoUOInteractionObject; any other type raises a
		// ClassCastException here.
		FnoUOInteractionObject intObject = (FnoUOInteractionObject) event.getSendObject();
		fnoData = intObject.getFnoData();
		fillForm();
	}
	
	/**
	 * Copies the shown declaration into the read-only fields, looks up the form title through the
	 * form-structure delegate and the payer name by document id, and sets the button state from
	 * the document status.
	 */
	private void fillForm() {
		if (inited) {
			codeFno.setText(fnoData.getCode());
			Document doc = fnoData.getDocument();
			// The title comes from the form definition matching this declaration's code and
			// version.
			FNO fno = fnoDomDelegate.getFNO(fnoData.getCode(), fnoData.getVersion(), null);
			fnoName.setText(fno.getMainForm().getTitle());
			// Moves the caret to the start so that a long title shows its beginning rather than
			// its end.
			fnoName.textField().textField().setCaretPosition(0);
			rnnField.setText(doc.getPayerRnn());
			iinField.setText(FnoDataHelper.getIinBinOnFirstForm(fnoData));
			taxPayerName.setText(delegate.getPayerName(doc.getId()));
			// With no period the field is cleared, so no value is left over from a previously
			// shown document.
			if (doc.getDocPeriod() != null) {
				periodDesc.setText(doc.getDocPeriod().getPeriodDesc() + " " + doc.getReportYear());
			} else {
				periodDesc.setText("");
			}
			// Authority code and water pool come from the logged-in authority, not from the
			// document.
			Depute depute = UOSecurityContext.getInstance().getCurrentAuthOrg();
			authCode.setText(depute.getShortName());
			waterPoolName.setText(depute.getSupervisedWaterServation());
			// The certifier name is cleared on every show, so each certification needs the name to
			// be entered again.
			certifierName.setText("");
			// An already certified document gets a disabled button with a tooltip explaining why;
			// any other status enables it and removes the tooltip.
			if (fnoData.getDocument().getDocStatus().getId().equals(DocStatusEnum.CERTIFICATED.getStatusId())) {
				certifyButton.setEnabled(Boolean.FALSE);
				certifyButton.setTooltipResKey(UOShellKeyHolder.DOC_ALREADY_CERTIFIED_MSG);
			} else {
				certifyButton.setEnabled(Boolean.TRUE);
				certifyButton.setTooltipResKeys(null);
			}
			// Filling the fields by code must not count as a user edit, so the changed flag is
			// reset last.
			setChanged(Boolean.FALSE);
		}
	}
	
	private void initContainers() {
		content = ContainerFactory.box(false);
        toolbarBox = ContainerFactory.box(true, false);
        formBox = ContainerFactory.box(false, true);
	}

	private void initToolbar() {
		certifyButton = ComponentFactory.button(UOShellKeyHolder.CERTIFY_BUTTON);
		certifyButton.addActionListener(new CertifyListener());
		toolbarBox.strut();
		toolbarBox.glue();
		// The strut and glue before the button push it to the right end, with a strut on each side
		// as margin.
		toolbarBox.addAndJam2End(certifyButton);
		toolbarBox.strut();
		GuiUtils.fixMinWidth(toolbarBox);
	}
	
	private void initCertForm() {
		// create first line
		codeFno = ZFactory.labeledTextField(UOShellKeyHolder.CODE_FNO_FIELD_TITLE);
		codeFno.textField().setEditable(Boolean.FALSE);
		codeFno.textField().setFixWidth(80);
		fnoName = ZFactory.labeledTextField(UOShellKeyHolder.FNO_NAME_FIELD_TITLE);
		fnoName.textField().setEditable(Boolean.FALSE);
		fnoName.textField().setFixWidth(720);
		// The title field gets a minimum width of 599 and a preferred width of 600, keeping it
		// wide even when the box shrinks.
		fnoName.textField().textField().setMinimumSize(new Dimension(599, fnoName.textField().textField().getMinimumSize().height));
		fnoName.textField().textField().setPreferredSize(new Dimension(600, fnoName.textField().textField().getMinimumSize().height));
		// create second line
		rnnField = ZFactory.labeledTextField(CommonKeyHolder.RNN);
		rnnField.textField().setEditable(Boolean.FALSE);
		rnnField.textField().setFixWidth(150);
		iinField = ZFactory.labeledTextField(CommonKeyHolder.IIN_BIN);
		iinField.textField().setEditable(Boolean.FALSE);
		iinField.textField().setFixWidth(150);
		taxPayerName = ZFactory.labeledTextField(UOShellKeyHolder.NP_NAME_FIELD_TITLE);
		taxPayerName.textField().setEditable(Boolean.FALSE);
		// create third line
		periodDesc = ZFactory.labeledTextField(CommonKeyHolder.TAX_PERIOD);
		periodDesc.textField().setEditable(Boolean.FALSE);
		// create fourth line
		authCode = ZFactory.labeledTextField(UOShellKeyHolder.UO_CODE_FIELD_TITLE);
		authCode.textField().setEditable(Boolean.FALSE);
		// create fifth line
		waterPoolName = ZFactory.labeledTextField(UOShellKeyHolder.WATER_POOL_FIELD_TITLE);
		waterPoolName.textField().setEditable(Boolean.FALSE);
		// enter certifier name
		certifierName = ZFactory.labeledTextField(UOShellKeyHolder.CERTIFIER_NAME_FIELD_TITLE);
		// create date
		certifyDate = ComponentFactory.dateChooser();
		// The date is limited to the range the tax period model allows and defaults to the current
		// date.
		certifyDate.setSelectableDateRange(TaxPeriodModel.MIN_ALLOWED_DATE, TaxPeriodModel.MAX_ALLOWED_DATE);
		certifyDate.setDefaultValue(new Date());
		certifyDate.switchToDefaultValue();
		ZwLabel dateLabel = ComponentFactory.label(UOShellKeyHolder.ASSURANCE_DATE_FIELD_TITLE);
		ZwBox dateBox = ContainerFactory.box(true, false);
		dateBox.add(dateLabel);
		dateBox.strut(15);
		dateBox.add(certifyDate);
		// group the first and second line fields into boxes and lay out the form
		ZwBox fnoBox = ContainerFactory.box(true, false);
		fnoBox.add(codeFno);
		fnoBox.strut();
		fnoBox.add(fnoName);
		GuiUtils.fixMinWidth(fnoBox);
		ZwBox payerBox = ContainerFactory.box(true, false);
		payerBox.add(rnnField);
		payerBox.strut();
		payerBox.add(iinField);
		payerBox.strut();
		payerBox.add(taxPayerName);
		GuiUtils.fixMinWidth(payerBox);
		formBox.addLine(-1, fnoBox);
		formBox.addLine(-1, payerBox);
		formBox.addLine(-1, periodDesc);
		formBox.addLine(-1, authCode);
		formBox.addLine(-1, waterPoolName);
		// A line with no component separates the read-only summary from the two inputs the user
		// fills in.
		formBox.addLine(-1);
		formBox.addLine(-1, certifierName);
		formBox.addLine(-1, dateBox);
		GuiUtils.fixMinWidth(formBox);
	}
	
	private void initFieldValidators() {
		vFactory = ValidatorFactory.getInstance();
		notEmptyValidator = vFactory.getNotEmptyValidator(true);
		// Dates are checked against the "dd.MM.yyyy" pattern; the listener calls validate on the
		// date chooser before certifying.
		Validator datePeriodValidator = vFactory.getDateValidator("dd.MM.yyyy", true);
		certifierName.textField().addValidators(notEmptyValidator);
		certifyDate.addValidators(datePeriodValidator);
	}
	
	/**
	 * Certifies only when the certifier name is not empty and the date is valid, and otherwise
	 * shows a field-filling error. The document status is checked again before certifying, because
	 * the button state only reflects the status at the time the form was filled.
	 */
	private class CertifyListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (!StringUtil.isEmptyString(certifierName.getText())
					&& certifyDate.validate()) {
				if (fnoData.getDocument().getDocStatus().getId().equals(DocStatusEnum.CERTIFICATED.getStatusId())) {
					JOptionPane.showMessageDialog(getJComponent(),
                            GuiBundleHolder.getMessage(UOShellKeyHolder.DOC_ALREADY_CERTIFIED_MSG),
                            GuiBundleHolder.getMessage(UOShellKeyHolder.MSG), JOptionPane.ERROR_MESSAGE);
				} else {
					// make certify
					delegate.certifyDocument(fnoData.getDocumentId(),
							UOSecurityContext.getInstance().getCurrentAuthOrgId(),
							certifierName.getText(), certifyDate.getDate());
    				// add record to action journal
    				actionJournalDelegate.saveLocalAuthorityAction(fnoData.getDocumentId(),
    						AuthActionEnum.CERTIFIED.getStatusId());
    				// change fnoData object indicating certification was made
    				fnoData.getDocument().setDocStatus(delegate.getDocStatusById(DocStatusEnum.CERTIFICATED.getStatusId()));
    				// show message
    				JOptionPane.showMessageDialog(getJComponent(),
							GuiBundleHolder.getMessage(UOShellKeyHolder.CERTIFY_SUCCESS_MSG,
									fnoData.getCode(), FnoDataHelper.getRnnOnFirstForm(fnoData)),
							GuiBundleHolder.getMessage(UOShellKeyHolder.MSG), JOptionPane.INFORMATION_MESSAGE);
    				// show document
    				declarationOpener.openFilledDeclaration(fnoData.getCode(), fnoData.getVersion(),
							fnoData.getDocumentId(), EditorMode.REVIEW, Boolean.FALSE);
	                // The changed flag is cleared before leaving, so switching to the stub page
	                // does not treat the page as edited.
	                setChanged(Boolean.FALSE);
	                showStubPage();
				}
			} else {
				JOptionPane.showMessageDialog(getJComponent(),
						GuiBundleHolder.getMessage(UOShellKeyHolder.FIELDS_FILLING_ERROR),
						GuiBundleHolder.getMessage(UOShellKeyHolder.MSG), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
        this.showPageListener = showPageListener;
	}
	
	/**
	 * Asks the listener to show the page named "fno_stub_page" at index 4, passing the current
	 * declaration; without a listener nothing happens.
	 */
	public void showStubPage() {
		if (showPageListener != null) {
			ZShowPageEvent event = new ZShowPageEvent(this, "fno_stub_page");
			event.setIndex(4);
			event.setSendObject(fnoData);
			showPageListener.showPage(event);
		}
	}

}
