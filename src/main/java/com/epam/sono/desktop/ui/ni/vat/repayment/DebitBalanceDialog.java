package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.business.entity.registration.vat.DebitBalance;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Class which provides the debit balance confirm dialog.
 * 
 */
public class DebitBalanceDialog {

    private JDialog dialog;
    private Frame owner;
    private boolean modal;
    private ZwButton processButton;
    private DebitBalance data;
    /**
     * Only the two buttons set this, so it stays null when the dialog is closed from its title
     * bar.
     */
    private DialogStatus status;

    /**
     * Accepts partial input while typing: empty, a lone "-", up to 16 integer digits with an
     * optional trailing dot, or up to 2 fraction digits. For example "-12." and "12.5" match, but
     * "1.234" does not.
     */
    public final static String PARAM_ONLY_MONEY_TO_INPUT = "(\\-?)|(\\-?\\d{1,16}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)";
    private final static int DIALOG_WIDTH = 640;
    private final static int DIALOG_HEIGHT = 240;
    private final static int TABLE_WIDTH = 600;
    private final static int TABLE_HEIGHT = 140;
    private final static Integer PAYER_NAME_LENGTH = 400;
    private final static int BUTTON_WIDTH = 110;

    /**
     * Constructor.
     * 
     * @param owner
     *            - parent frame
     * @param modal
     *            - modality
     * @param data
     *            - data to present in dialog
     */
    public DebitBalanceDialog(Frame owner, boolean modal, DebitBalance data) {
	this.owner = owner;
	this.modal = modal;
	this.data = data;
	initComponents();
    }

    /**
     * Method to show the dialog.
     * 
     * @return status the dialog was closed with
     */
    public DialogStatus show() {
	// For a modal dialog this blocks until dispose, so the returned status reflects the button
	// pressed. A non-modal dialog returns at once, before any status is set.
	dialog.setVisible(true);
	return status;
    }

    /**
     * Initializes the dialog controls.
     */
    private void initComponents() {
	dialog = createDialog();
    }

    /**
     * Create the whole dialog .
     * 
     * @return customized dialog
     */
    private JDialog createDialog() {
	JDialog element = new JDialog(owner, modal);
	element.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	element.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.VAT_DEBIT_BALANCE_TITLE));
	element.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
	// Called after setSize so the centring uses the final dialog size.
	element.setLocationRelativeTo(owner);
	element.setContentPane(createContentPanel());
	element.setResizable(false);

	return element;
    }

    /**
     * Create container panel, which contains two other panels - "filter"
     * and "buttons" .
     * 
     * @return content (main) panel of dialog
     */
    private JPanel createContentPanel() {
	ZwBox box = ContainerFactory.box(false, false);
	box.strut(15);
	ZwBox row = ContainerFactory.box(true, false);
	row.strut();
	row.add(createFilterPanel());
	row.strut();
	box.add(row);
	box.strut();
	box.add(createButtonsPanel());

	JPanel panel = (JPanel) ContainerFactory.panelBordered().getJComponent();
	panel.add(BorderLayout.NORTH, box.getJComponent());
	return panel;
    }

    /**
     * Create grid form with filter control elements.
     * 
     * @return panel with filter control elements
     */
    private ZwPanel createFilterPanel() {
	ZwPanel grid = ContainerFactory.panelGrided(4, 2);
	grid.add(new ZwLabel(CommonKeyHolder.RNN));
	grid.add(getRnnPanel());
	grid.add(new ZwLabel(CommonKeyHolder.IIN_BIN));
	grid.add(getIinBinPanel());
	grid.add(new ZwLabel(CommonKeyHolder.TAX_PAYER_NAME));
	grid.add(getPayerNamePanel());
	grid.add(new ZwLabel(VatKeyHolder.VAT_DEBIT_BALANCE_VALUE));
	grid.add(getValuePanel());

	grid.setFixSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));
	return grid;
    }

    private ZwBox createButtonsPanel() {
	// Process button
	processButton = ComponentFactory.button(VatKeyHolder.VAT_DEBIT_BALANCE_BUTTON_PROCESS, null);
	processButton.setFixWidth(BUTTON_WIDTH);
	// Stays disabled until the value field's caret listener sees a parsable number. Setting the
	// initial text happens before that listener is attached, so even a valid starting value does
	// not enable the button until the caret moves.
	processButton.setEnabled(false);
	processButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		Object[] selValues = { GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
			GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };
		int result = JOptionPane.showOptionDialog(dialog,
			GuiBundleHolder.getMessage(VatKeyHolder.VAT_DEBIT_BALANCE_CONFIRM_MESSAGE),
			GuiBundleHolder.getMessage(VatKeyHolder.VAT_DEBIT_BALANCE_CONFIRM_TITLE),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, selValues, selValues[1]);
		// With custom options, the returned index is compared against YES_OPTION (0), which
		// matches the first entry. Closing the confirmation window counts as CANCEL.
		if (result == JOptionPane.YES_OPTION) {
		    status = DialogStatus.PROCESS;
		} else {
		    status = DialogStatus.CANCEL;
		}
		dialog.dispose();
	    }
	});

	// Cancel button
	ZwButton cancelButton = ComponentFactory.button(VatKeyHolder.VAT_DEBIT_BALANCE_BUTTON_CANCEL, null);
	cancelButton.setFixWidth(BUTTON_WIDTH);
	cancelButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		status = DialogStatus.CANCEL;
		dialog.dispose();
	    }
	});

	ZwBox box = ContainerFactory.box(true, false);
	box.glue();
	box.add(processButton);
	box.strut();
	box.add(cancelButton);
	box.strut();

	return box;
    }

    /**
     * Create rnn control box.
     * 
     * @return box with read-only RNN field
     */
    private ZwBox getRnnPanel() {
	final ZRnnField rnnControl = new ZRnnField(null);
	rnnControl.textField().setEditable(false);
	rnnControl.setText(data.getRnn());
	rnnControl.textField().addCaretListener(new CaretListener() {
	    @Override
	    public void caretUpdate(CaretEvent e) {
	    }
	});

	ZwBox dateBox = ContainerFactory.box(true, false);
	dateBox.add(rnnControl.textField());

	return dateBox;
    }

    /**
     * Create iin/bin control box.
     * 
     * @return box with read-only IIN/BIN field
     */
    private ZwBox getIinBinPanel() {
	final ZIinField iinControl = new ZIinField();
	iinControl.textField().setEditable(false);
	iinControl.setText(data.getIinBin());

	ZwBox dateBox = ContainerFactory.box(true, false);
	dateBox.add(iinControl.textField());

	return dateBox;
    }

    /**
     * Create payer name control box.
     * 
     * @return box with read-only payer name field
     */
    private ZwBox getPayerNamePanel() {
	final ZwTextField payerName = new ZwTextField();
	payerName.setText(data.getPayerName());
	payerName.textField().setEditable(false);
	payerName.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(PAYER_NAME_LENGTH, false));
	payerName.textField().addCaretListener(new CaretListener() {
	    @Override
	    public void caretUpdate(CaretEvent e) {
	    }
	});

	ZwBox box = ContainerFactory.box(true, false);
	box.add(payerName);

	return box;
    }

    /**
     * Create debit balance value control box. The process button is enabled
     * only while the entered value is a valid number.
     * 
     * @return box with debit balance value field
     */
    private ZwBox getValuePanel() {
	final ZwTextField value = new ZwTextField();
	// A null debit balance leaves the field empty.
	value.setText(convertToString(data.getDebitBalance()));

	value.addValidators(ValidatorFactory.getInstance().getPatternValidator(PARAM_ONLY_MONEY_TO_INPUT, false));
	value.textField().addCaretListener(new CaretListener() {
	    @Override
	    public void caretUpdate(CaretEvent e) {
		// Enabling depends only on whether BigDecimal parses the text, separately from the pattern
		// validator. Empty text and a lone "-" stay disabled, while "12." parses as 12.
		if (convertToBigDecimal(value.getText()) == null) {
		    processButton.setEnabled(false);
		} else {
		    processButton.setEnabled(true);
		    // The caller's DebitBalance is updated on every caret move with a parsable value. It
		    // keeps the last such value even if the dialog ends with CANCEL.
		    data.setDebitBalance(convertToBigDecimal(value.getText()));
		}
	    }
	});

	ZwBox box = ContainerFactory.box(true, false);
	box.add(value);

	return box;
    }

    /**
     * Method for convert BigDecimal type to String.
     * 
     * @return String value
     */
    private String convertToString(BigDecimal value) {
	return value == null ? null : value.toString();
    }

    /**
     * Method for parse BigDecimal from String.
     * 
     * @return BigDecimal value, or null if the string is not a number
     */
    private BigDecimal convertToBigDecimal(String value) {
	BigDecimal number;
	try {
	    number = new BigDecimal(value);
	} catch (NumberFormatException e) {
	    number = null;
	}
	return number;
    }

}
