/*
 * Shows one payer's VAT registration for correction: disabled RNN, IIN/BIN and name fields, a
 * certificate table whose cells open edit dialogs, and an RNN history table. init builds the three
 * panels and must run before any update, since the fields and table models are created there. A
 * show-page event supplies the id, updateForm triggers the reload, and updatePage fetches the
 * registration and refills everything. The certificate table model also calls updatePage after a
 * dialog reports a change.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit;

import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.PayerRnnHistoryTableModel;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import javax.swing.ListSelectionModel;

/**
 * Страница исправления НДС
 *
 */
public class VatEditPage extends ZAbstractModulePage {
	
    /**
     * Fixed widths shared by the RNN and IIN fields and by the payer label, so the three rows line
     * up.
     */
    private static final int  IIN_RNN_TEXT_FIELD_WIDTH  = 90;
    private static final int  PAYER_PANEL_LABEL_WIDTH = 120;

    private ZRnnField                               rnnField;
    private ZIinField                        		iinField;
    private ZwLabel			                        payerInfo;
    private ZwTable                                 certificateTable;
    private VatCertificateTableModel                vatCertificateTableModel;
    private ZwTable                                 historyTable;
    private PayerRnnHistoryTableModel               historyTableModel;
    private VatRegistrationDelegate       		    vatRegistrationDelegate;
    
    /**
     * Holds the last loaded registration, or null after a failed lookup; regId, set by
     * performShowPageEvent, is the key for every reload.
     */
    private VatRegistration                         vatRegistration;
	private Long                                    regId;
	
	@Override
	public void init() {
	    ZwBox mainPanel = ContainerFactory.box(false, true);
	    mainPanel.add(this.getPayerDataPanel());
	    mainPanel.add(this.getCertificatePanel());
	    mainPanel.add(this.getHistoryPanel());
	    mainPanel.glue();
	    startPagePanel = ContainerFactory.panelOneCell();
	    startPagePanel.add(mainPanel);
	}

	
	/**
     * Основные данные
     * 
     * @return {@link ZwAbstractContainer} - панель основных данных
     */
	private ZwAbstractContainer getPayerDataPanel() {
	    ZwBox box = ContainerFactory.box(false, false, GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_INFO));
	        
	    // Both identifier fields are disabled; the page only displays them and updatePage fills
	    // them.
	    rnnField = new ZRnnField();
	    rnnField.setEnabled(false);
	    rnnField.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);
	    rnnField.label().setFixWidth(PAYER_PANEL_LABEL_WIDTH);

	    iinField = new ZIinField();
	    iinField.setEnabled(false);
	    iinField.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);
	    iinField.label().setFixWidth(PAYER_PANEL_LABEL_WIDTH);
	    ZwBox payerBox = ContainerFactory.box(true, false);
		ZwLabel payer = ComponentFactory.label(DesktopKeyHolder.VAT_EDIT_PAYER);
		payer.setFixWidth(PAYER_PANEL_LABEL_WIDTH);
		payer.setEnabled(false);
		payerInfo = ComponentFactory.label();
		payerInfo.setEnabled(false);
		payerBox.add(payer);
		payerBox.strut();
		payerBox.add(payerInfo);
		box.add(rnnField);
		box.strut();
		box.add(iinField);
        box.strut();
        box.add(payerBox);
        box.strut();
	        
	    return box;
	}
	

	    /**
	     * Панель сертификатов НДС
	     * 
	     * @return {@link ZwAbstractContainer} - панель сертификатов НДС
	     */
	private ZwAbstractContainer getCertificatePanel() {
		ZwBox box = ContainerFactory.box(false, false, GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_CERTIFICATES));
		certificateTable = ComponentFactory.table();
		certificateTable.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
	    // The model binds itself to certificateTable and keeps this page to call updatePage after
	    // an edit.
	    vatCertificateTableModel = new VatCertificateTableModel(certificateTable, this);

		box.add(ComponentFactory.scrollTable(certificateTable));
		box.strut();
		return box; 
	}
	
	    /**
	     * История РНН
	     * 
	     * @return {@link ZwAbstractContainer} - история РНН
	     */
	private ZwAbstractContainer getHistoryPanel() {
		ZwBox box = ContainerFactory.box(false, false, GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_HISTORY));
		historyTable = ComponentFactory.table();
		historyTableModel = new PayerRnnHistoryTableModel(this.getShowPageListener(), historyTable);
		
		box.add(ComponentFactory.scrollTable(historyTable));
		return box;
	}
	    
	/**
	 * Reloads the registration for regId and refills the form; the delegate is created on first
	 * use and reused afterwards.
	 */
	public void updatePage() {
		if (vatRegistrationDelegate == null) {
		    vatRegistrationDelegate = new VatRegistrationDelegateImpl();
		}
		try {
			vatRegistration = vatRegistrationDelegate.findVatRegistration(regId);
		} catch (NoObjectException e) {
			e.printStackTrace();
			vatRegistration = null;
			rnnField.setText("");
			iinField.setText("");
			payerInfo.setText("");
			vatCertificateTableModel.clear();
			historyTableModel.clear();
			return;
		}
		// Filled in order: identifiers, name, certificates, then RNN history, which is fetched by
		// the same regId rather than taken from the loaded registration.
		rnnField.setText(vatRegistration.getTaxPayer().getRnn());
		iinField.setText(vatRegistration.getTaxPayer().getIinBin());
	    payerInfo.setText(vatRegistration.getTaxPayer().getMainName().getFullName());
		vatCertificateTableModel.updateData(vatRegistration);
		
		historyTableModel.updateData(TaxPayerHelper.getRnnHistory(regId));
	}



	/** 
     * Заполнение формы данными объекта
     * 
     * {@inheritDoc}
     */
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
        ZInteractionObject i = (ZInteractionObject) event.getSendObject();
        // Only a RegistrationInteractionObject changes regId; with any other sender object the
        // page reloads for the id it already had.
        if (i instanceof RegistrationInteractionObject) {
            RegistrationInteractionObject object = (RegistrationInteractionObject) i;
            regId = object.getPayerId();
            
        }
        updateForm();
	}

	
	@Override
	public void updateForm() {
		// Used both when the page is shown and for refreshing: it reloads first, then sets the
		// shell info text to the page title.
		updatePage();
		ShellModuleArea.getInstance().setInfoText(pageTitle());
	}
	
	/**
     * Возвращает заголовок страницы
     *
     * @return - заголовок страницы
     */
    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(ERegistrationKeyHolder.VAT_EDIT);
    }
}
