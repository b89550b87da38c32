/*
 * Asks the user for either an RNN or an IIN/BIN, finds the matching taxpayer on confirm, and
 * accepts the value only if the registration checks pass. The two caret listeners keep just one
 * input field enabled and switch the confirm button on or off through isFieldsCorrect(). The
 * confirm listener copies the field text into rnn/iinBin through fillFields(), then runs the
 * lookup and the checks. On any rejection both values are cleared to null, so execute() returns
 * true only when a value survived.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.PyramidReportDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.ZwLabel;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class VatRnnFnoDialog extends PyramidReportDialog {

	private ZRnnField rnnField;

	private ZIinField iinField;

	private String rnn;

	private String iinBin;
	
	/**
	 * Form code compared with FNO_027_00 in the confirm handler; only that form gets the extra
	 * certificate check.
	 */
	private String fnoType;

	private static final int DIALOG_WIDTH = 450;
	private static final int DIALOG_HEIGHT = 170;

	public VatRnnFnoDialog(Frame owner, boolean modal, String fnoType){
		super(owner,modal);
		this.fnoType = fnoType;
		initComponents();
		getDialog().setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}
	
	public String getRnn() {
		return this.rnn;
	}

	public String getIinBin() {
		return this.iinBin;
	}

	/**
	 * Every failed lookup or check, and cancel, sets both fields to null, so false here means no
	 * taxpayer was accepted.
	 */
	public boolean execute() {
		show();
		return (rnn != null) || (iinBin != null);
	}

	@Override
	protected String createTitle() {
		return RegistrationWindowConst.TITLE_VAT_REPAYMENT;
	}

	@Override
	protected void initListeners() {
		confirmButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				VatRepaymentDelegate delegate = new VatRepaymentDelegateImpl();
				// Leaves at most one of rnn/iinBin non-null, with the RNN taking priority, so the
				// lookup branch below is chosen by which field was filled.
				fillFields();
				TaxPayer findTaxPayer = null;

				if (rnn != null) {
					findTaxPayer = PyramidReportHelper.findTaxPayerByRnn(rnn);
				} else {
					findTaxPayer = PyramidReportHelper.findTaxPayerByIinBin(iinBin);
				}
				
				if (findTaxPayer != null) {
					// Stays empty when there is no current account and the taxpayer has no active
					// main registration with a department.
					String taxCode = "";
					// The logged-in account's department takes priority over the taxpayer's own
					// registration department.
					if (SecurityContext.getInstance().getCurrentAccount() != null) {
						taxCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
					} else {
						if (findTaxPayer.getActiveMainRegistration() != null && findTaxPayer.getActiveMainRegistration().getTaxDepartment() != null) {
							taxCode = findTaxPayer.getActiveMainRegistration().getTaxDepartment().getDepartmentCode();
						}
					}
					// If the registration check fails, the values are cleared but the dialog is
					// not disposed, so the user can correct the input and confirm again.
					if (delegate.checkInisRegistration(findTaxPayer.getRnn(), findTaxPayer.getIinBin(), taxCode)) {
						// Other form codes are accepted as soon as the registration check passes.
						if (FnoCodeEnum.FNO_027_00.getCode().equals(fnoType)) {
							if (delegate.isCertificateActiveAtCurrentDate(findTaxPayer.getRnn())) {
								getDialog().dispose();
							} else {
								JOptionPane.showMessageDialog(dialog, GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_MESSAGE_VAT_CERT_REGISTRATION_INCORRECT), 
										GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDPROPERTIES_ERROR_MESSAGE_TITLE), JOptionPane.WARNING_MESSAGE);
								// Unlike the registration failure, a certificate that is not
								// active both clears the values and closes the dialog, so
								// execute() returns false.
								rnn = null;
								iinBin = null;
								getDialog().dispose();
							}
						} else {
							getDialog().dispose();
						}
					} else {
						JOptionPane.showMessageDialog(dialog, GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_MESSAGE_FORM332_KNO_INCORRECT), 
								GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDPROPERTIES_ERROR_MESSAGE_TITLE), JOptionPane.WARNING_MESSAGE);
						rnn = null;
						iinBin = null;
					}
				} else {
					// rnn still holds the value set by fillFields() here, so its null state picks
					// the RNN or the IIN/BIN wording of the message.
					JOptionPane.showMessageDialog(dialog, rnn != null ? GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_ABSENT_TAX_PAYER)
												: GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_ABSENT_TAX_PAYER_IIN_BIN), 
												GuiBundleHolder.getMessage(DesktopKeyHolder.CFIELDPROPERTIES_ERROR_MESSAGE_TITLE), JOptionPane.WARNING_MESSAGE );
					// The dialog stays open after this message, as with a failed registration
					// check.
					rnn = null;
					iinBin = null;
				}
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				rnn = null;
				iinBin = null;
				getDialog().dispose();
			}
		});
	}

	@Override
	protected JPanel createContentPanel() {
		// Stacks the caption row above the input row, with a 24-pixel gap and a 12-pixel empty
		// border around them.
		JPanel content = createBoxPanel(BoxLayout.Y_AXIS);
		content.setBorder(CreatorUtil.createEmptyBorder(12));

		JPanel contentPanel = createBoxPanel(BoxLayout.X_AXIS);

		ZwLabel caption = new ZwLabel(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_LABEL_ENTER_RNN_OR_IIN_BIN, Font.PLAIN);
		contentPanel.add(caption.getJComponent());
		
		JPanel rowPanel = createBoxPanel(BoxLayout.X_AXIS);
		
		this.rnnField = ZFactory.rnnField();
		
		this.iinField = ZFactory.iinField();
		
		rowPanel.add(this.rnnField.getJComponent());
		
		rowPanel.add(this.iinField.getJComponent());

		// Only one of the two fields can be filled in at a time
		this.rnnField.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				// Caret events fire on every edit or caret move, so the enabled state and the
				// confirm button follow the text as it is typed.
				iinField.setEnabled(rnnField.getText().length() == 0);
				confirmButton.setEnabled(isFieldsCorrect());
			}
		});

		this.iinField.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				rnnField.setEnabled(iinField.getText().length() == 0);
				confirmButton.setEnabled(isFieldsCorrect());
			}
		});

		content.add(contentPanel);
		content.add(Box.createVerticalStrut(24));
		content.add(rowPanel);

		return content;
	}
	
	@Override
	protected JPanel createButtonsToolbar(){
		JPanel buttonsToolbar = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();

		// The initial enabled state comes from the same check the caret listeners use.
		confirmButton = ComponentFactory.getButtonComponentFactory().createButton(BUTTON_GENERATE, null);
		confirmButton.setEnabled(isFieldsCorrect());
		cancelButton = createButtonUseResource("common.cancel", null);

		buttonsToolbar.add(confirmButton);
		buttonsToolbar.add(cancelButton);
		// Called only after both buttons are created, because initListeners attaches its handlers
		// to confirmButton and cancelButton.
		initListeners();

		return buttonsToolbar;
	}
	
	// Keeps the RNN if entered, otherwise the IIN/BIN
	private void fillFields() {
		this.rnn = this.rnnField.getText();
		this.iinBin = this.iinField.getText();
		// Example: RNN text empty and IIN text filled gives rnn = null and iinBin = that IIN text.
		if (this.rnn.length() > 0) {
			this.iinBin = null;
		} else {
			this.rnn = null;
		}
	}

	@Override
	protected int getWidth() {
		return DIALOG_WIDTH;
	}

	@Override
	protected int getHeight() {
		return DIALOG_HEIGHT;
	}

	// True when exactly one field is filled in and valid
	private boolean isFieldsCorrect() {
		String rnn = this.rnnField.getText();
		String iin = this.iinField.getText();

		// The XOR accepts exactly one valid, filled side. For example, a valid RNN with an empty
		// IIN gives true ^ false = true. With both fields filled, both halves are false, so the
		// result is false. If both were empty and both validated, true ^ true gives false.
		return (rnnField.textField().validate() && iin.length() == 0) ^ (iinField.textField().validate() && rnn.length() == 0);
	}

}
