/*
 * Shows a small dialog with the taxpayer's RNN and IIN/BIN as labels and a digit-only field for
 * the submitted sum. show() displays it and returns the status object, which the buttons fill in.
 * Save runs confirmSubmittedSum. That method accepts the sum only if it does not exceed
 * repaymentSum and the user agrees to two prompts in a row; it then records the sum with PROCESS
 * and disposes the dialog. Cancel records CANCEL and disposes.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 
 * Class representing Submitted Sum Dialog.
 */

public class SubmittedSumDialog {

	private JDialog dialog;
	private Frame owner;
	private boolean modal;
	private ZLabeledTextField submittedSum;
	private ZwButton saveButton;
	private ZwButton cancelButton;
	/**
	 * One status object exists per dialog. It is created in the constructor, changed by the button
	 * handlers and returned by show().
	 */
	private SubmittedSumStatus status;
	/**
	 * Inclusive upper limit for the entered sum, checked in confirmSubmittedSum.
	 */
	private Long repaymentSum;
	private String rnn;
	private String iinBin;

	private static final int DIALOG_WIDTH = 300;
	private static final int DIALOG_HEIGHT = 150;
	private static final int SUBMITTED_SUM_WIDTH = 200;
	/**
	 * Padding text placed between each label caption and its value.
	 */
	private static final String INDENT_FOR_RNN = "             ";
	private static final String INDENT_FOR_IIN_BIN = "   ";

	/**
	 * 
	 * @param owner
	 *            - parent frame
	 * @param modal
	 *            - modality
	 * @param repaymentSum
	 *            - maximum amount of repayment sum
	 * @param rnn
	 *            - taxpayer's RNN that will be displayed
	 * @param iinBin
	 *            - taxpayer's IIN\BIN that will be displayed
	 */
	public SubmittedSumDialog(Frame owner, boolean modal, Long repaymentSum, String rnn, String iinBin) {
		this.owner = owner;
		this.modal = modal;
		this.repaymentSum = repaymentSum;
		// Created before initComponents so that show() always returns a non-null object.
		this.status = new SubmittedSumStatus();
		this.rnn = rnn;
		this.iinBin = iinBin;
		initComponents();
	}

	/**
	 * Initializes the dialog controls.
	 */
	private void initComponents() {
		dialog = createDialog();
	}

	/**
	 * Construct Dialog
	 * 
	 * @return Dialog component
	 */
	private JDialog createDialog() {
		JDialog dialog = new JDialog(owner, modal);
		// Closing through the window frame disposes the dialog without touching status.
		dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		dialog.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_TITLE));
		dialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		dialog.setLocationRelativeTo(owner);
		dialog.setContentPane(createContentPanel());
		dialog.setResizable(false);

		return dialog;
	}

	/**
	 * Construct main panel
	 * 
	 * @return main panel
	 */
	private JPanel createContentPanel() {
		JPanel panel = new JPanel();
		ZwBox mainBox = ContainerFactory.box(false, false);
		mainBox.strut();
		mainBox.add(createTextPanel());
		mainBox.add(createButtonPanel());
		panel.add(BorderLayout.NORTH, mainBox.getJComponent());

		return panel;
	}

	/**
	 * Construct panel with text fields
	 * 
	 * @return Panel with textfields
	 */
	private ZwPanel createTextPanel() {
		ZwPanel textPanel = new ZwPanel();
		ZwBox box = ContainerFactory.box(false, false);
		box.setAlignmentY(0.0F);
		ZwLabel labelRnn = new ZwLabel(
			GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_LABEL_RNN) + INDENT_FOR_RNN + rnn);
		ZwLabel labelIinBin = new ZwLabel(
			GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_LABEL_IIN) + INDENT_FOR_IIN_BIN
				+ iinBin);
		final ValidatorFactory vFactory = ValidatorFactory.getInstance();
		// The pattern accepts one or more digits only, so no sign, separator or decimal point.
		final Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
		submittedSum = new ZLabeledTextField(
			GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_TEXT_BOX));
		submittedSum.setFixWidth(SUBMITTED_SUM_WIDTH);
		submittedSum.textField().addValidators(digitValidator);
		box.add(labelRnn);
		box.add(labelIinBin);
		box.add(submittedSum);
		textPanel.add(box);

		return textPanel;
	}

	/**
	 * Construct panel with buttons
	 * 
	 * @return button panel
	 */
	private ZwPanel createButtonPanel() {
		ZwPanel buttonPanel = new ZwPanel();
		ZwBox box = ContainerFactory.box(true, false);
		saveButton = new ZwButton(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_BUTTON_SAVE));
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirmSubmittedSum();
			}
		});
		cancelButton = new ZwButton(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_BUTTON_CLOSE));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Unlike the rejected prompts in confirmSubmittedSum, this path both records
				// CANCEL and closes the dialog.
				status.setStatus(DialogStatus.CANCEL);
				dialog.dispose();
			}
		});
		box.add(saveButton);
		box.strut();
		box.add(cancelButton);
		buttonPanel.add(box);

		return buttonPanel;
	}

	/**
	 * Checks the entered sum against the repayment sum and asks for a double
	 * confirmation before accepting it.
	 */
	private void confirmSubmittedSum() {
		// With an empty field, Save does nothing: no prompt appears, status is unchanged and the
		// dialog stays open.
		if(StringUtil.isEmptyString(submittedSum.getText())){// nothing entered
			return;
		}
		// The comparison is inclusive. With repaymentSum 5000, an entry of "5000" goes on to the
		// prompts and "5001" reaches the error branch.
		if (Long.parseLong(submittedSum.getText()) <= this.repaymentSum) {
			Object[] confirmDialogOptions = {
				GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_CONFIRM_BUTTON_YES),
				GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_CONFIRM_BUTTON_NO)};
			// The first prompt is parented to owner rather than the dialog, and its default option
			// is the first (yes) button.
			int result = JOptionPane.showOptionDialog(owner,
				GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_CONFIRM),
				GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_TITLE),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, confirmDialogOptions,
				confirmDialogOptions[0]);
			// Index 0 is the first option. Closing the prompt returns JOptionPane.CLOSED_OPTION
			// (-1), which is handled like "no".
			if (result == 0) {
				Object[] confirmConfirmDialogOptions = {
					GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_CONFIRM_CONFIRM_BUTTON_CONFIRM),
					GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_CONFIRM_CONFIRM_BUTTON_CANCEL)};
				// The second prompt passes the parsed sum into the message so the user sees the
				// exact amount.
				int confirmResult = JOptionPane.showOptionDialog(owner,
					GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_CONFIRM_CONFIRM,
						Long.parseLong(submittedSum.getText())),
					GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_TITLE),
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
					confirmConfirmDialogOptions, confirmConfirmDialogOptions[0]);
				if (confirmResult == 0) {
					// The sum is stored before PROCESS is set, and this is the only branch of
					// confirmSubmittedSum that disposes the dialog.
					status.setSum(Long.parseLong(submittedSum.getText()));
					status.setStatus(DialogStatus.PROCESS);
					dialog.dispose();
				} else {
					// CANCEL is recorded, but the dialog stays open, so the user can edit the sum
					// and press Save again.
					status.setStatus(DialogStatus.CANCEL);
				}
			} else {
				status.setStatus(DialogStatus.CANCEL);
			}
		} else {
			// An over-limit sum only shows an error. Status is unchanged and the dialog stays
			// open.
			JOptionPane.showMessageDialog(owner,
				GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_ERROR),
				GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_DIALOG_TITLE),
				JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Show dialog
	 * 
	 * @return status of operation
	 */
	public SubmittedSumStatus show() {
		// For a modal dialog, setVisible blocks until the dialog is disposed, so status reflects
		// the user's choice. A non-modal dialog returns here at once.
		dialog.setVisible(true);
		return status;
	}

}
