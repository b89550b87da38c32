/*
 * Shows a dialog that edits a ManualStop record in place: stop date, auditor names, tax
 * organisation, audit end date, act number, act date and sum. Every control starts from the
 * record's current value. Its listener writes each edit straight back into the record and then
 * calls validate(), which enables OK only while every control passes its validators. The
 * constructor builds the whole dialog before show() makes it visible. show() then returns the
 * status set by the OK confirmation or by Cancel. The record is changed as the user types, so
 * Cancel does not undo edits already written into it.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.registration.vat.ManualStop;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.ui.ni.vat.repayment.DialogStatus;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("nls")
public class ManualStopDialog {

    /**
     * Built once by the constructor and disposed by either button or by the window's close
     * control.
     */
    private JDialog dialog;
    private Frame owner;
    private boolean modal;
    /**
     * Stays null until OK or Cancel is pressed, so closing the window from its frame leaves show()
     * returning null.
     */
    private DialogStatus status;

    private static final int DIALOG_WIDTH = 640;
    private static final int DIALOG_HEIGHT = 350;
    /**
     * Fixed size of the nine-row label/control grid, chosen to fit inside the dialog's content
     * area.
     */
    private static final int TABLE_WIDTH = 600;
    private static final int TABLE_HEIGHT = 270;
    /**
     * 18 digits always fit in a long, whose largest value 9223372036854775807 has 19 digits, so
     * Long.parseLong in the act number listener cannot overflow once this limit is checked.
     */
    private static final int ACT_NUMBER_MAX_LENGTH = 18;
    private static final int NAME_MAX_LENGTH = 127;
    private static final int BUTTON_WIDTH = 110;

    private ZwButton okButton;
    private ZwButton cancelButton;
    private ZwComboBox taxOrgCodeCombo;

    /**
     * The caller's record, changed directly by every control listener; the dialog keeps no
     * separate copy.
     */
    private ManualStop data;
    /**
     * Lower bound of the stop date range; the upper bound is the time the dialog is built.
     */
    private Date accpetDate;

    private ZwDateChooser stopDateChooser;
    private ZwTextField firstTextField;
    private ZwTextField secondTextField;
    private ZwTextField lastTextField;
    private ZwDateChooser auditEndDateChooser;
    private ZwTextField actNumberTextField;
    private ZwDateChooser actDateChooser;
    private ZwTextField sumTextField;

    public ManualStopDialog(final Frame owner, final boolean modal, final ManualStop data, final Date acceptDate) {
        this.owner = owner;
        this.modal = modal;
        this.data = data;
        this.accpetDate = acceptDate;

        initComponents();
    }

    /**
     * For a modal dialog setVisible blocks until a button or the close control disposes it, so the
     * returned status reflects the user's choice; for a non-modal dialog it returns at once with
     * whatever status holds then.
     */
    public DialogStatus show() {
        this.dialog.setVisible(true);
        return this.status;
    }

    private void initComponents() {
        this.dialog = createDialog();

        // Runs after createDialog has built every control and the OK button, so the initial
        // enabled state of OK matches the record's starting values; calling it earlier would
        // dereference null fields.
        validate();
    }

    private JDialog createDialog() {
        JDialog element = new JDialog(owner, modal);
        element.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        element.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_STOP_DIALOG_TITLE));
        element.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        element.setLocationRelativeTo(owner);
        element.setContentPane(createContentPanel());
        element.setResizable(false);

        return element;
    }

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

        JPanel panel;
        // The box goes in the NORTH region so it keeps its preferred height and any spare height
        // stays below it.
        panel = (JPanel) ContainerFactory.panelBordered().getJComponent();
        panel.add(BorderLayout.NORTH, box.getJComponent());
        return panel;
    }

    private ZwPanel createFilterPanel() {
        // Each label/control pair fills one row of the 9 by 2 grid, so rows appear in the order
        // the pairs are added; last name is placed above first name.
        ZwPanel grid = ContainerFactory.panelGrided(9, 2);
        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_DATE));
        grid.add(getStopDatePanel());

        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_AUDITOR_LAST_NAME));
        grid.add(getLastNamePanel());

        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_AUDITOR_FIRST_NAME));
        grid.add(getFirstNamePanel());

        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_AUDITOR_SECOND_NAME));
        grid.add(getSecondNamePanel());

        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_TAX_ORG));
        grid.add(getTaxOrg());

        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_AUDIT_END_DATE));
        grid.add(getAuditEndDatePanel());

        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_ACT_NUMBER));
        grid.add(getActNumberPanel());

        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_ACT_DATE));
        grid.add(getActDatePanel());

        grid.add(new ZwLabel(VatKeyHolder.MANUAL_STOP_SUM));
        grid.add(getSumPanel());

        grid.setFixSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));

        return grid;
    }

    private ZwBox createButtonsPanel() {
        // Built after the filter panel, so the OK button does not exist yet while the field
        // controls are set up; their listeners only run after construction finishes.
        this.okButton = ComponentFactory.button(CommonKeyHolder.OK, null);
        this.okButton.setFixWidth(BUTTON_WIDTH);
        this.okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Yes/No answer for the confirmation prompt, with No (index 1) as the default
                // choice.
                Object[] selValues = {
                        GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
                        GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC)
                };

                int result = JOptionPane.showOptionDialog(dialog,
                        GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_STOP_CONFIRM_MESSAGE),
                        GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_STOP_CONFIRM_TITLE),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, selValues, selValues[1]);
                // Only an explicit Yes gives PROCESS; No, or closing the prompt (CLOSED_OPTION,
                // -1), gives CANCEL. In both cases the main dialog closes.
                status = result == JOptionPane.YES_OPTION ? DialogStatus.PROCESS : DialogStatus.CANCEL;

                dialog.dispose();
            }
        });

        this.cancelButton = ComponentFactory.button(CommonKeyHolder.CANCEL, null);
        this.cancelButton.setFixWidth(BUTTON_WIDTH);
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                status = DialogStatus.CANCEL;
                dialog.dispose();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.glue();
        box.add(this.okButton);
        box.strut();
        box.add(this.cancelButton);
        box.strut();

        return box;
    }

    private void validate() {
        // The && chain stops at the first control that fails, and OK stays enabled only when all
        // nine controls pass.
        final boolean valid = stopDateChooser.validate() && firstTextField.validate() && secondTextField.validate() &&
                lastTextField.validate() && actDateChooser.validate() && actNumberTextField.validate() &&
                auditEndDateChooser.validate() && sumTextField.validate() && taxOrgCodeCombo.validate();
        this.okButton.setEnabled(valid);
    }

    private ZwBox getStopDatePanel() {
        this.stopDateChooser = new ZwDateChooser();
        this.stopDateChooser.setDate(this.data.getStopDate());
        // Only dates from the acceptance date up to the moment the dialog was built can be picked.
        this.stopDateChooser.setSelectableDateRange(this.accpetDate, new Date());
        this.stopDateChooser.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));

        this.stopDateChooser.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                data.setStopDate(stopDateChooser.getDate());
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(stopDateChooser);
        return box;
    }

    private ZwBox getFirstNamePanel() {
        this.firstTextField = new ZwTextField();
        this.firstTextField.setText(data.getFirstName());
        // Name fields and the tax organisation combo are editable only when the record reports
        // isEditable(); the dates, act number and sum are always editable.
        this.firstTextField.setEnabled(this.data.isEditable());
        this.firstTextField.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(NAME_MAX_LENGTH, true));
        this.firstTextField.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));

        // Caret events fire on every keystroke and caret move. The raw text, even when invalid, is
        // copied into the record before validation runs.
        this.firstTextField.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(final CaretEvent e) {
                data.setFirstName(firstTextField.getText());
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(firstTextField);
        return box;
    }

    private ZwBox getSecondNamePanel() {
        this.secondTextField = new ZwTextField();
        this.secondTextField.setText(data.getSecondName());
        this.secondTextField.setEnabled(this.data.isEditable());
        // Unlike first and last name, the second name has no not-empty validator, so it may be
        // left blank.
        this.secondTextField.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(NAME_MAX_LENGTH, true));

        this.secondTextField.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(final CaretEvent e) {
                data.setSecondName(secondTextField.getText());
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(secondTextField);
        return box;
    }

    private ZwBox getLastNamePanel() {
        this.lastTextField = new ZwTextField();
        this.lastTextField.setText(data.getLastName());
        this.lastTextField.setEnabled(this.data.isEditable());
        this.lastTextField.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(NAME_MAX_LENGTH, true));
        this.lastTextField.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));

        this.lastTextField.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(final CaretEvent e) {
                data.setLastName(lastTextField.getText());
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(lastTextField);
        return box;
    }

    private ZwBox getTaxOrg() {
        final List<String> taxOrgs = new ArrayList<String>();
        final GuidesDelegate taxOrgDelegate = new GuidesDelegateImpl();
        // Collects each guide record's department code; sorting as strings gives lexical order,
        // which matches numeric order only when codes have equal width.
        for (final Object taxOrg : taxOrgDelegate.getGuideRecords(TaxOrg.class)) {
            taxOrgs.add(((TaxOrg) taxOrg).getDepartmentCode());
        }
        Collections.sort(taxOrgs);

        // The empty first entry at index 0 is the unselected state, and it fails the not-empty
        // validator.
        this.taxOrgCodeCombo = ComponentFactory.comboBox(Arrays.asList(""));
        this.taxOrgCodeCombo.setEnabled(this.data.isEditable());
        this.taxOrgCodeCombo.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));

        taxOrgCodeCombo.addItems(taxOrgs);
        // A stored id is turned into a four-character code before selection. For example, id 45
        // becomes "0045", which can then equal a department code in the list.
        if (data.getTaxOrgId() != null) {
            taxOrgCodeCombo.setSelectedItem(convertTaxOrgCode(data.getTaxOrgId()));
        }
        this.taxOrgCodeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Picking the empty entry leaves the record's previous tax organisation id in
                // place while validation fails. Otherwise the code is parsed back to a number,
                // e.g. "0045" to 45, dropping the padding.
                if (taxOrgCodeCombo.getSelectedIndex() != 0) {
                    data.setTaxOrgId(Long.parseLong((String) taxOrgCodeCombo.getSelectedItem()));
                }
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(taxOrgCodeCombo);
        return box;
    }

    private ZwBox getAuditEndDatePanel() {
        this.auditEndDateChooser = new ZwDateChooser();
        this.auditEndDateChooser.setDate(this.data.getAuditEndDate());
        this.auditEndDateChooser.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));

        this.auditEndDateChooser.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                data.setAuditEndDate(auditEndDateChooser.getDate());
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(auditEndDateChooser);
        return box;
    }

    private ZwBox getActNumberPanel() {
        this.actNumberTextField = new ZwTextField();
        // A null act number is shown as an empty field, which the not-empty validator rejects.
        this.actNumberTextField.setText(data.getActNumber() != null ? data.getActNumber().toString() : "");
        this.actNumberTextField.addValidators(ValidatorFactory.getInstance().getPatternValidator("\\d+", false));
        this.actNumberTextField.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(ACT_NUMBER_MAX_LENGTH, true));
        this.actNumberTextField.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));

        this.actNumberTextField.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(final CaretEvent e) {
                // only digit-only text is parsed into the act number
                if (!StringUtil.isEmptyString(actNumberTextField.getText()) && actNumberTextField.getText().length() <= ACT_NUMBER_MAX_LENGTH
                        && actNumberTextField.getText().matches("\\d+")) {
                    // Text that fails these checks leaves the previously stored act number in the
                    // record. For example, typing "12a" keeps whatever number was stored before.
                    data.setActNumber(Long.parseLong(actNumberTextField.getText()));
                }
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(actNumberTextField);
        return box;
    }

    private ZwBox getActDatePanel() {
        this.actDateChooser = new ZwDateChooser();
        this.actDateChooser.setDate(this.data.getActDate());
        this.actDateChooser.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));

        this.actDateChooser.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                data.setActDate(actDateChooser.getDate());
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(actDateChooser);
        return box;
    }

    private ZwBox getSumPanel() {
        this.sumTextField = new ZwTextField();
        // The sum is kept in the record as text and copied unparsed on every caret event.
        this.sumTextField.setText(data.getSum());
        this.sumTextField.addValidators(ValidatorFactory.getInstance().
                getPatternValidator("(\\-?\\d{1,16}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)", true));

        this.sumTextField.addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(true));

        this.sumTextField.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(final CaretEvent e) {
                data.setSum(sumTextField.getText());
                validate();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(sumTextField);
        return box;
    }

    private String convertTaxOrgCode(Long departmentId){
        // Inverse of the parse in the combo listener: the id's decimal text is padded on the left
        // with '0' to width 4 by StringUtil.padLeft, e.g. 7 becomes "0007".
        String taxOrgCode = String.valueOf(departmentId);
        return StringUtil.padLeft(taxOrgCode, '0', 4);
    }

}
