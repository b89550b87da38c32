package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.Difference;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.util.StringUtil;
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
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.uo.FnoCompletionUOModule;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JOptionPane;

/**
 * Declines an FNO: the considerator enters the divergences found, and the protocol is saved with
 * the decline. The saved protocol is then shown in the preview page.
 */
public class FnoConsiderationProtocolDialog extends ZAbstractModulePage {

	private boolean inited;
	private FnoData fnoData;
	private ZwBox toolbarBox;
	private ZLabeledTextField codeFno;
	private ZLabeledTextField fnoName;
	private ZLabeledTextField rnnField;
	private ZLabeledTextField iinField;
	private ZLabeledTextField taxPayerName;
	private ZLabeledTextField periodDesc;
	private ZLabeledTextField authCode;
	private ZLabeledTextField waterPoolName;
	private ZLabeledTextField consideratorName;
	private ZwDateChooser considerationDate;
	private DivergenceTableModel divergenceModel;
	private ZwTable divergenceTable;
	private FnoDataDelegate delegate;
	private final ZShowPageEventListener showPageListener;

	public FnoConsiderationProtocolDialog(ZShowPageEventListener showPageListener, UODeclarationOpener declarationOpener) {
		this.showPageListener = showPageListener;
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.box(false);
		delegate = new FnoDataDelegateImpl();
		ZwPanel content = ContainerFactory.box(false);
		toolbarBox = ContainerFactory.box(true, false);
		ZwButton declineButton = ComponentFactory.button(UOShellKeyHolder.DECLINE_BUTTON);
		declineButton.addActionListener(new DeclineListener());
		toolbarBox.strut();
		toolbarBox.glue();
		toolbarBox.addAndJam2End(declineButton);
		toolbarBox.strut();
		content.add(initForm());
		content.add(toolbarBox);
		GuiUtils.fixMinWidth(content);
		setAsContent(content);
		setDefaultChangeListener(getPanel().getJComponent());
		inited = true;
		fillForm();
	}

	private ZLabeledTextField readOnlyField(UOShellKeyHolder key) {
		ZLabeledTextField field = ZFactory.labeledTextField(key);
		field.textField().setEditable(Boolean.FALSE);
		return field;
	}

	private ZwBox initForm() {
		codeFno = readOnlyField(UOShellKeyHolder.CODE_FNO_FIELD_TITLE);
		codeFno.textField().setFixWidth(80);
		fnoName = readOnlyField(UOShellKeyHolder.FNO_NAME_FIELD_TITLE);
		rnnField = ZFactory.labeledTextField(CommonKeyHolder.RNN);
		rnnField.textField().setEditable(Boolean.FALSE);
		iinField = ZFactory.labeledTextField(CommonKeyHolder.IIN_BIN);
		iinField.textField().setEditable(Boolean.FALSE);
		taxPayerName = readOnlyField(UOShellKeyHolder.NP_NAME_FIELD_TITLE);
		periodDesc = ZFactory.labeledTextField(CommonKeyHolder.TAX_PERIOD);
		periodDesc.textField().setEditable(Boolean.FALSE);
		authCode = readOnlyField(UOShellKeyHolder.UO_CODE_FIELD_TITLE);
		waterPoolName = readOnlyField(UOShellKeyHolder.WATER_POOL_FIELD_TITLE);
		consideratorName = ZFactory.labeledTextField(UOShellKeyHolder.CONSIDERATOR_NAME_FIELD_TITLE);
		considerationDate = ComponentFactory.dateChooser();
		considerationDate.setSelectableDateRange(TaxPeriodModel.MIN_ALLOWED_DATE, TaxPeriodModel.MAX_ALLOWED_DATE);
		ZwBox dateBox = ContainerFactory.box(true, false);
		dateBox.add(ComponentFactory.label(UOShellKeyHolder.CONSIDERATION_DATE_FIELD_TITLE));
		dateBox.strut(15);
		dateBox.add(considerationDate);

		divergenceModel = new DivergenceTableModel();
		divergenceTable = ComponentFactory.table();
		divergenceTable.setModel(divergenceModel);
		ZwButton addRowButton = ComponentFactory.button("+");
		addRowButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				divergenceModel.addNewRow();
				divergenceModel.fireTableDataChanged();
				setChanged(Boolean.TRUE);
			}
		});
		ZwButton delRowButton = ComponentFactory.button(CommonKeyHolder.DELETE);
		delRowButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (divergenceModel.getRowCount() == 0) {
					JOptionPane.showMessageDialog(getJComponent(),
							GuiBundleHolder.getMessage(UOShellKeyHolder.NO_ROW_TO_DEL_MSG),
							GuiBundleHolder.getMessage(UOShellKeyHolder.MSG), JOptionPane.ERROR_MESSAGE);
				} else {
					divergenceModel.removeLastRow();
					divergenceModel.fireTableDataChanged();
					setChanged(Boolean.TRUE);
				}
			}
		});
		ZwBox rowButtons = ContainerFactory.box(true, false);
		rowButtons.add(ComponentFactory.label(UOShellKeyHolder.DIVERGENCE_TABLE_FIELD_TITLE));
		rowButtons.glue();
		rowButtons.add(addRowButton);
		rowButtons.strut();
		rowButtons.add(delRowButton);

		ZwBox formBox = ContainerFactory.box(false, true);
		formBox.addLine(-1, codeFno, fnoName);
		formBox.addLine(-1, rnnField, iinField, taxPayerName);
		formBox.addLine(-1, periodDesc);
		formBox.addLine(-1, authCode);
		formBox.addLine(-1, waterPoolName);
		formBox.addLine(-1);
		formBox.addLine(-1, consideratorName);
		formBox.addLine(-1, dateBox);
		formBox.addLine(-1, rowButtons);
		formBox.addLine(-1, ComponentFactory.scrollTable(divergenceTable));
		return formBox;
	}

	/**
	 * Takes the FNO to decline; the form is filled at once if it is built, otherwise by init.
	 */
	public void initForm(FnoData fnoData) {
		this.fnoData = fnoData;
		fillForm();
	}

	private void fillForm() {
		if (!inited || fnoData == null) {
			return;
		}
		Document doc = fnoData.getDocument();
		codeFno.setText(fnoData.getCode());
		fnoName.setText(new FnoDOMDelegateImpl().getFNO(fnoData.getCode(), fnoData.getVersion(), null)
				.getMainForm().getTitle());
		fnoName.textField().textField().setCaretPosition(0);
		rnnField.setText(doc.getPayerRnn());
		iinField.setText(FnoDataHelper.getIinBinOnFirstForm(fnoData));
		taxPayerName.setText(delegate.getPayerName(doc.getId()));
		periodDesc.setText(doc.getDocPeriod() != null
				? doc.getDocPeriod().getPeriodDesc() + " " + doc.getReportYear() : "");
		Depute depute = UOSecurityContext.getInstance().getCurrentAuthOrg();
		authCode.setText(depute.getShortName());
		waterPoolName.setText(depute.getSupervisedWaterServation());
		consideratorName.setText("");
		considerationDate.setDefaultValue(new Date());
		considerationDate.switchToDefaultValue();
		divergenceModel.clear();
		divergenceModel.fireTableDataChanged();
		setChanged(Boolean.FALSE);
	}

	public void showToolbar() {
		if (toolbarBox != null) {
			toolbarBox.setVisible(true);
		}
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
	}

	private class DeclineListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			divergenceTable.stopEditing();
			if (fnoData == null || StringUtil.isEmptyString(consideratorName.getText())
					|| considerationDate.getDate() == null) {
				JOptionPane.showMessageDialog(getJComponent(),
						GuiBundleHolder.getMessage(UOShellKeyHolder.FIELDS_FILLING_ERROR),
						GuiBundleHolder.getMessage(UOShellKeyHolder.MSG), JOptionPane.ERROR_MESSAGE);
				return;
			}
			Protocol protocol = new Protocol();
			protocol.setDocument(fnoData.getDocument());
			protocol.setAuthAuthority(UOSecurityContext.getInstance().getCurrentAuthOrg());
			protocol.setDeclinerName(consideratorName.getText());
			protocol.setDeclineDate(considerationDate.getDate());
			List<Difference> differences = new ArrayList<Difference>();
			for (int i = 0; i < divergenceModel.getRowCount(); i++) {
				Difference difference = new Difference();
				difference.setProtocol(protocol);
				difference.setNumFnoStr((String) divergenceModel.getValueAt(i, 1));
				difference.setPayerSum((String) divergenceModel.getValueAt(i, 2));
				difference.setCertifierSum((String) divergenceModel.getValueAt(i, 3));
				difference.setDiffSum((String) divergenceModel.getValueAt(i, 4));
				differences.add(difference);
			}
			protocol.setDifferences(differences);
			delegate.declineFno(protocol);
			JOptionPane.showMessageDialog(getJComponent(),
					GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_DECLINE_SUCCESS_MSG),
					GuiBundleHolder.getMessage(UOShellKeyHolder.MSG), JOptionPane.INFORMATION_MESSAGE);
			setChanged(Boolean.FALSE);
			ZShowPageEvent event = new ZShowPageEvent(FnoConsiderationProtocolDialog.this, "fno_protocol_preview");
			event.setIndex(FnoCompletionUOModule.FNO_CONSIDERATION_PROTOCOL_PREVIEW);
			event.setSendObject(fnoData);
			showPageListener.showPage(event);
		}
	}
}
