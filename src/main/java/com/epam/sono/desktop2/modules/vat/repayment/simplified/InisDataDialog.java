/*
 * Shows a fixed-size Swing dialog in which the user edits five INIS values of a
 * TaxObligationInisData object: a charge date, a CBC number, a payment date, a charge sum and a
 * decrease sum. The constructor builds all controls and loads the object's values into them. Each
 * control's listener writes the parsed value straight back into that same object and recomputes
 * whether Process is enabled. show() makes the dialog visible and returns the object, or null if
 * the user cancels, closes the window or declines the confirmation. Only one of the two sums may
 * hold text at a time: typing in one locks the other, and Process stays disabled while both are
 * filled.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationInisData;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.api.validation.validator.DateOnlyValidator;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class InisDataDialog{
    /**
     * Built once by the constructor; the Process and Cancel handlers dispose it, which ends the
     * wait in a modal show().
     */
    private JDialog                  dialog;

    private Frame                    owner;
    private boolean                  modal;

    private ZwButton                 processButton;
    private ZwButton                 cancelButton;

    private ZwDateChooser            chargeDateChooser;
    private ZwTextField              cbcField;
    private ZwDateChooser            paymentDateChooser;
    private ZwTextField              chargeSumField;
    private ZwTextField              decreaseSumField;

    /**
     * Edited in place by the field listeners and returned by show(). Cancel, closing the window,
     * or any answer but Yes set it to null, so show() then returns null even though the edits have
     * already reached the object passed in.
     */
    private TaxObligationInisData data;

    /**
     * Accepts an optional leading minus and up to 16 integer digits, optionally followed by a dot
     * or by a dot and one or two decimals. For example, "12." matches the second alternative and
     * "-123.45" the third.
     */
    public static final String PARAM_ONLY_MONEY_TO_INPUT = "(-?{1})|(-?\\d{1,16}+\\.?)|(-?\\d{1,16}+\\.\\d{1,2}+)";
    /**
     * Zero to twelve digits. Twelve digits stay below the 19-digit Long range, so matching
     * non-empty text always converts, while empty text becomes null.
     */
    public static final String CBC_TO_INPUT              = "\\d{0,12}";

    private static final int         DIALOG_WIDTH         = 640;
    private static final int         DIALOG_HEIGHT        = 240;

    private static final int         GRID_WIDTH           = 600;
    private static final int         GRID_HEIGHT          = 150;

    private static final int         BUTTON_WIDTH         = 110;

    public InisDataDialog(Frame owner, boolean modal, TaxObligationInisData data) {
        this.owner = owner;
        this.modal = modal;
        this.data = data;
        // Must run before the lines below, which use the controls it creates.
        initComponents();


        chargeDateChooser.setDate(data.getInisChargeDate());
        cbcField.setText(convertToString(data.getInisCbc()));
        paymentDateChooser.setDate(data.getInisPaymentDate());
        chargeSumField.setText(convertToString(data.getInisChargeSum()));
        decreaseSumField.setText(convertToString(data.getInisDecreaseSum()));

        // The sum listeners lock one sum field while the other holds text. When both loaded values
        // are present, both fields are made editable so that either can be cleared; validateAll
        // keeps Process disabled until one is empty.
        if (chargeSumField.getText().length() > 0 && decreaseSumField.getText().length() > 0) {
            chargeSumField.setEditable(true);
            decreaseSumField.setEditable(true);
        }
    }

    /**
     * For a modal dialog, setVisible blocks until the dialog is disposed, so the returned value
     * reflects the button or close action chosen; a non-modal dialog returns the live object at
     * once.
     */
    public TaxObligationInisData show() {
        dialog.setVisible(true);

        return data;
    }

    // Initialization

    private void initComponents() {
        dialog = createDialog();
    }

    private JDialog createDialog() {
        JDialog newDialog = new JDialog(owner, modal);
        // Together with the windowClosing handler below, closing from the title bar both discards
        // the result and disposes the dialog.
        newDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        newDialog.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_INIS_DATA_TITLE));
        newDialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        newDialog.setLocationRelativeTo(owner);
        newDialog.setContentPane(createContentPanel());
        newDialog.setResizable(false);
        newDialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                data = null;
            }
        });

        return newDialog;
    }

    private JPanel createContentPanel() {
        ZwBox box1 = ContainerFactory.box(false, false);
        box1.strut(15);

        ZwBox box2 = ContainerFactory.box(true, false);
        box2.strut();
        box2.add(createFieldsPanel());
        box2.strut();
        box1.add(box2);
        box1.strut();
        box1.add(createButtonsPanel());

        // Must come after createFieldsPanel and createButtonsPanel have assigned all five controls
        // and processButton, or it would throw NullPointerException. It sets the initial Process
        // state.
        validateAll();

        JPanel panel = (JPanel)ContainerFactory.panelBordered().getJComponent();
        panel.add(BorderLayout.NORTH, box1.getJComponent());

        return panel;
    }

    private ZwPanel createFieldsPanel() {
        ZwPanel grid = ContainerFactory.panelGrided(5, 2);

        grid.add(new ZwLabel(VatKeyHolder.TAX_OBLIGATION_INIS_DATA_CHARGE_DATE));
        grid.add(getInisChargeDatePanel());

        grid.add(new ZwLabel(VatKeyHolder.TAX_OBLIGATION_INIS_DATA_CBC));
        grid.add(getInisCbcPanel());

        grid.add(new ZwLabel(VatKeyHolder.TAX_OBLIGATION_INIS_DATA_REPAYMENT_DATE));
        grid.add(getInisPaymentDatePanel());

        grid.add(new ZwLabel(VatKeyHolder.TAX_OBLIGATION_INIS_DATA_CHARGE_SUM));
        grid.add(getInisChargeSumPanel());

        grid.add(new ZwLabel(VatKeyHolder.TAX_OBLIGATION_INIS_DATA_DECREASE_SUM));
        grid.add(getInisDecreaseSumPanel());

        grid.setFixSize(new Dimension(GRID_WIDTH, GRID_HEIGHT));

        return grid;
    }

    private ZwBox createButtonsPanel() {
        processButton = ComponentFactory.button(VatKeyHolder.COMMON_BUTTON_PROCESS, null);
        processButton.setFixWidth(BUTTON_WIDTH);

        processButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object[] selValues = {GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
                                      GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC)};

                // With custom options the result is the chosen index: 0 for Yes (equal to
                // YES_OPTION), 1 for No, and -1 (CLOSED_OPTION) if the box is closed. No is
                // preselected.
                int result = JOptionPane.showOptionDialog(dialog,
                        GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_INIS_DATA_CONFIRM_MESSAGE),
                        GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_INIS_DATA_CONFIRM_TITLE),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, selValues, selValues[1]);
                // Any answer but Yes discards the result, yet the dialog still closes; the user
                // does not return to editing.
                if(result != JOptionPane.YES_OPTION) {
                    data = null;
                }

                dialog.dispose();
            }
        });

        cancelButton = ComponentFactory.button(VatKeyHolder.COMMON_BUTTON_CANCEL, null);
        cancelButton.setFixWidth(BUTTON_WIDTH);

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Any edits already written into the object stay there; only the returned
                // reference is cleared.
                data = null;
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

    private ZwDateChooser createDateDateChooser() {
        ZwDateChooser dateChooser = new ZwDateChooser();

        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Both date choosers share this dd.MM.yyyy pattern for display and validation.
        final DateOnlyValidator dateValidator = vFactory.getDateOnlyValidator("dd.MM.yyyy", true);

        dateChooser.setDateFormatString("dd.MM.yyyy");
        dateChooser.addValidators(dateValidator);

        return dateChooser;
    }

    private ZwBox getInisChargeDatePanel() {
        chargeDateChooser = createDateDateChooser();

        chargeDateChooser.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                validateAll();
                // Copies the date on every change, whether or not it validates; only the Process
                // button state depends on validity.
                data.setInisChargeDate(chargeDateChooser.getDate());
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(chargeDateChooser);
        return box;
    }

    private ZwBox getInisCbcPanel() {
        cbcField = new ZwTextField();
        cbcField.addValidators(ValidatorFactory.getInstance().getPatternValidator(
                CBC_TO_INPUT,
                false));

        // Caret events fire on cursor moves as well as edits, so validation and the write-back
        // also rerun when the text is unchanged.
        cbcField.textField().addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                validateAll();
                // Text that does not parse, including empty text, is stored as null.
                data.setInisCbc(convertToLong(cbcField.getText()));
            }
        });
        ZwBox box = ContainerFactory.box(true, false);
        box.add(cbcField);
        return box;
    }

    private ZwBox getInisPaymentDatePanel() {
        paymentDateChooser = createDateDateChooser();

        paymentDateChooser.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                validateAll();
                data.setInisPaymentDate(paymentDateChooser.getDate());
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(paymentDateChooser);
        return box;
    }

    private ZwBox getInisChargeSumPanel() {
        chargeSumField = new ZwTextField();
        chargeSumField.addValidators(ValidatorFactory.getInstance().getPatternValidator(PARAM_ONLY_MONEY_TO_INPUT,
                false));
        chargeSumField.textField().addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                validateAll();
                // For example, "12." stores 12, while "-" or "" store null.
                data.setInisChargeSum(convertToBigDecimal(chargeSumField.getText()));

                // Locks the decrease sum while a charge sum is present; clearing the charge sum
                // unlocks it.
                decreaseSumField.setEditable(chargeSumField.getText().length() == 0);
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(chargeSumField);
        return box;
    }

    private ZwBox getInisDecreaseSumPanel() {
        decreaseSumField = new ZwTextField();
        decreaseSumField.addValidators(ValidatorFactory.getInstance().getPatternValidator(PARAM_ONLY_MONEY_TO_INPUT,
                false));
        decreaseSumField.textField().addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                validateAll();
                data.setInisDecreaseSum(convertToBigDecimal(decreaseSumField.getText()));

                // Mirror of the charge-sum rule: a decrease sum locks the charge sum until it is
                // cleared.
                chargeSumField.setEditable(decreaseSumField.getText().length() == 0);
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(decreaseSumField);
        return box;
    }

    private void validateAll() {
        // Example: charge "100" with decrease "" enables Process if the other controls validate,
        // while charge "100" with decrease "5" disables it. The && chain stops at the first
        // control that fails, so later validate() calls are skipped.
        processButton.setEnabled(chargeDateChooser.validate()
                && cbcField.validate()
                && paymentDateChooser.validate()
                && chargeSumField.validate()
                && decreaseSumField.validate()
                && (chargeSumField.getText().length() == 0 || decreaseSumField.getText().length() == 0));
    }

    private String convertToString(Number value) {
        // Keeps null as null rather than producing the text "null".
        return value == null ? null : value.toString();
    }

    private BigDecimal convertToBigDecimal(String value) {
        BigDecimal number;
        try {
            // Throws NumberFormatException for "" or "-", which is mapped to null below.
            number = new BigDecimal(value);
        } catch (NumberFormatException e) {
            number = null;
        }
        return number;
    }

    private Long convertToLong(String value) {
        Long number;
        try {
            // Throws NumberFormatException for empty text or a value outside the long range; both
            // become null.
            number = new Long(value);
        } catch (NumberFormatException e) {
            number = null;
        }
        return number;
    }
}
