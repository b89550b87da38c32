/*
 * Modal dialog for changing a declaration's tax period (month and year), its parent registration
 * number and, in rejected-edit mode, a decline reason. The constructor builds the layout and
 * preselects values from the declaration. Save asks for confirmation and then calls saveChange.
 * saveChange checks the registration number with a server lookup and checks the reason's word
 * count, turns the chosen month and year into first and last dates, and sends one of two parameter
 * objects to the declaration facade. On success the update callback gets the returned declaration
 * and the dialog hides, so setDeclarationUpdateCallback has to be called before a save can
 * succeed.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.ProcessDeclarationResult;
import com.epam.soto.persistence.entity.store.DeclarationEditAnyParameters;
import com.epam.soto.persistence.entity.store.DeclarationRejectEditParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * dialog for editing the tax period and parent registration number of a declaration
 */
public class DeclarationEditDialog extends ZwDialog implements DeclarationUpdateDialog {

    private static final Logger LOGGER = Logger.getLogger(DeclarationEditDialog.class);

    private static final int WIDTH = 415;

    private static final int HEIGHT = 280;

    /**
     * find() succeeds when three whitespace-separated runs of non-space characters appear anywhere
     * in the text. For example, "wrong tax period" matches, while "wrong period" does not.
     */
    private Pattern treeWordsPattern = Pattern.compile("\\S+\\s+\\S+\\s+\\S+");

    private ZwComboBox yearCombo;
    private ZwComboBox monthCombo;
    private ZLabeledTextField parentRegNumber;
    /**
     * The text area is always created, even though it is laid out only in rejected-edit mode.
     * Outside that mode its text is still passed to checkWordsCountGreaterThanCount, which then
     * returns true.
     */
    private final ZwTextArea declineReason = new ZwTextArea();

    private final Declaration declaration;
    /**
     * This flag controls three things: whether the reason field is shown, the dialog height, and
     * which parameter type saveChange sends.
     */
    private final boolean availableEditRejected;

    private DeclarationUpdateCallback declarationUpdateCallback;
    private TsRecallDelegate tsRecallDelegate;

    public DeclarationEditDialog(Declaration declaration, boolean availableEditRejected) {
        super(SonoClientNI.getApplicationFrame(), true);
        this.declaration = declaration;
        this.availableEditRejected = availableEditRejected;

        // This delegate is used only by parentRegNumberIsValid to look up an existing document.
        tsRecallDelegate = new TsRecallDelegateImpl();

        ZwPanel contentPanel = ContainerFactory.box(false);
        ValidatorFactory vf = ValidatorFactory.getInstance();

        ZwBox emptyBox =  ContainerFactory.box(false, true);
        emptyBox.strut();
        contentPanel.add(emptyBox);

        ZwBox periodBox = ContainerFactory.box(true, true);
        monthCombo = ComponentFactory.comboBox(TaxPeriodModel.getInstance().getListMonths());
        monthCombo.setFixWidth(98);
        int prevMonth = CommonUtil.getPreviousMonthNumber();
        yearCombo = ComponentFactory.comboBox(TaxPeriodModel.getInstance().getListYears());
        yearCombo.setFixWidth(56);
        // With no stored period start, the month defaults to the previous month's index. The year
        // defaults to index 5, or index 4 when that previous month index is 11.
        if (null == declaration.getIntTaxPeriodStart()) {
            monthCombo.setSelectedIndex(prevMonth);
            yearCombo.setSelectedIndex(prevMonth != 11 ? 5 : 4);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(declaration.getIntTaxPeriodStart());
            // Date.getMonth is zero-based, so a January date selects the first entry of the month
            // list.
            monthCombo.setSelectedIndex(declaration.getIntTaxPeriodStart().getMonth());
            // Each year row is selected in turn until its text equals the calendar year. If no row
            // matches, the last row stays selected.
            for (int i = 0; i < yearCombo.getRowCount(); i++) {
                yearCombo.setSelectedIndex(i);
                if (yearCombo.getSelectedItem().toString().equals(String.valueOf(cal.get(Calendar.YEAR)))) {
                    break;
                }
            }
        }
        periodBox.add(ComponentFactory.label(TSKeyHolder.DECLARATION_TAX_PERIOD));
        periodBox.strut();
        periodBox.add(monthCombo);
        periodBox.strut();
        periodBox.add(yearCombo);
        contentPanel.add(periodBox);

        ZwBox emptyBox2 =  ContainerFactory.box(false, true);
        emptyBox2.strut();
        contentPanel.add(emptyBox2);

        ZwBox parentRegNumberBox = ContainerFactory.box(true, true);
        parentRegNumber = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER);
        parentRegNumber.textField().setText(declaration.getIntParentRegNumber());
        parentRegNumber.textField().setFixWidth(134);
        // The registration number is limited to 18 characters, and the pattern allows only word
        // characters (\w already covers digits).
        parentRegNumber.textField().addValidators(vf.getMaxLengthValidator(18, false),
                vf.getPatternValidator("[\\w\\d]*", false));
        parentRegNumberBox.add(parentRegNumber);
        contentPanel.add(parentRegNumberBox);

        if (availableEditRejected) {
            ZwBox emptyBox3 =  ContainerFactory.box(false, true);
            emptyBox3.strut();
            contentPanel.add(emptyBox3);

            ZwBox fieldsBox = ContainerFactory.box(false, true);
            fieldsBox.add(new ZwLabel(TSKeyHolder.DECLARATION_DECLINE_REASON));
            fieldsBox.strut();
            fieldsBox.add(new ZwScrollPane(declineReason));
            fieldsBox.strut();
            declineReason.setLineWrap(true);
            declineReason.setText(declaration.getIntProcessRejectReason());
            // This box is added to the underlying Swing component directly instead of through
            // contentPanel.add.
            contentPanel.getJComponent().add(fieldsBox.getJComponent());
        }

        ZwButton saveButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_SAVE_BUTTON);

        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // saveChange runs only on YES. Choosing NO or closing the confirmation leaves the
                // dialog open with its values unchanged.
                if (JOptionPane.showConfirmDialog(dialog,
                        GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACTION_EDIT_CONFIRM),
                        GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACTION_EDIT_CONFIRM_TITLE),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    saveChange();
                }
            }
        });

        ZwBox buttonsBox = ContainerFactory.box(true, true);
        buttonsBox.add(saveButton);
        buttonsBox.strut();

        ZwButton cancelButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_CANCEL_BUTTON);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel hides and disposes the dialog without saving and without calling the
                // update callback.
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        buttonsBox.add(cancelButton);
        contentPanel.getJComponent().add(buttonsBox.getJComponent());

        dialog.add(contentPanel.getJComponent());
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_EDIT_DIALOG_TITLE));
        // The height is 280 when the decline-reason area is present and 130 otherwise.
        dialog.setSize(WIDTH, (availableEditRejected) ? HEIGHT : 130);
        addZwComponent(contentPanel);
    }

    @Override
    public void show() {
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * An empty number, or one equal to the declaration's stored number, passes without a server
     * call. Otherwise the number is valid only if a document with the FNO 320.00 code exists for
     * that number and the declaration's buyer. If no such document exists, an error dialog is
     * shown and false is returned.
     */
    protected boolean parentRegNumberIsValid() {
        if (parentRegNumber.getText().length() == 0
                || parentRegNumber.getText().equals(declaration.getIntParentRegNumber())) {
            return true;
        }
        ErrorMessageDialog errors = new ErrorMessageDialog();

        final boolean existDoc = tsRecallDelegate.checkExistDocumentByParams(
                FnoCodeEnum.FNO_320_00.getCode(), parentRegNumber.getText(), declaration.getIdBuyer());
        if (!existDoc) {
            errors.add(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, TSKeyHolder.DECLARATION_PARENT_FNO_FOT_FOUND);
        }
        if (errors.hasErrors()) {
            errors.show();
            return false;
        }
        return true;
    }

    /**
     * Returns false only in rejected-edit mode, when either the FLK-error flag is set or the text
     * is non-empty, and the text then lacks three words. For example, with the flag unset, empty
     * text returns true, but "too short" returns false.
     */
    public boolean checkWordsCountGreaterThanCount(String text) {
        if (availableEditRejected) {
            if (declaration.getIntFlkErrorPresent() || (text != null && text.length() != 0)) {
                return treeWordsPattern.matcher(text).find();
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The registration-number check runs first and may call the server. Either failed check
     * returns early and leaves the dialog open with the user's input.
     */
    private void saveChange() {
        if (!parentRegNumberIsValid()) {
            return;
        }
        if (!checkWordsCountGreaterThanCount(declineReason.getText())) {
            ErrorMessageDialog errors = new ErrorMessageDialog();
            errors.add(TSKeyHolder.DECLARATION_DECLINE_REASON,
                    TSKeyHolder.DECLARATION_ACTION_DECLINE_REASON_GREATER_TWO_WORDS);
            errors.show();
            return;
        }
        // The selected month index and the year parsed from the year combo's text give the first
        // and last dates of that month. These become the period start and end sent to the server.
        Date startDate = CommonUtil.getFirstDateByMonthAndYear(monthCombo.getSelectedIndex(),
                Integer.parseInt(yearCombo.getSelectedItem().toString()));
        Date endDate = CommonUtil.getLastDateByMonthAndYear(monthCombo.getSelectedIndex(),
                Integer.parseInt(yearCombo.getSelectedItem().toString()));

        ProcessDeclarationResult result;

        // Both branches call the same facade method, choosing the overload by parameter type. Only
        // the rejected-edit parameters carry the reject reason.
        if (availableEditRejected) {
            DeclarationRejectEditParameters parameters = new DeclarationRejectEditParameters();
            parameters.setDeclarationId(declaration.getId());
            parameters.setParentRegNumber(parentRegNumber.getText());
            parameters.setRejectReason(declineReason.getText());
            parameters.setTaxPeriodStart(startDate);
            parameters.setTaxPeriodEnd(endDate);
            result = SotoDelegate.getDeclarationFacade().processDeclaration(parameters);
        } else {
            DeclarationEditAnyParameters parameters = new DeclarationEditAnyParameters();
            parameters.setDeclarationId(declaration.getId());
            parameters.setParentRegNumber(parentRegNumber.getText());
            parameters.setTaxPeriodStart(startDate);
            parameters.setTaxPeriodEnd(endDate);
            result = SotoDelegate.getDeclarationFacade().processDeclaration(parameters);
        }
        try {
            // A non-empty error list is shown to the user and turned into an exception so it
            // reaches the catch. The dialog then stays open, the callback is skipped, and the
            // failure is logged.
            if (!result.getErrors().isEmpty()) {
                JOptionPane.showMessageDialog(dialog, String.valueOf(result.getErrors()),
                        GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_EDIT_DIALOG_TITLE),
                        JOptionPane.ERROR_MESSAGE);
                throw new IllegalArgumentException();
            }
            // The callback receives the declaration returned by the server, not the object this
            // dialog was opened with. The dialog is hidden here but not disposed.
            declarationUpdateCallback.update(result.getDeclaration());
            dialog.setVisible(false);
        } catch (IllegalArgumentException e) {
            LOGGER.error("Declaration was not edit.", e);
        }
    }

    /**
     * A callback must be set before a save can succeed, because saveChange calls it without
     * checking for null.
     */
    @Override
    public void setDeclarationUpdateCallback(DeclarationUpdateCallback callback) {
        declarationUpdateCallback = callback;
    }
}
