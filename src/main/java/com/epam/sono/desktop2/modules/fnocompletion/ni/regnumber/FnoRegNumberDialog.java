/*
 * Shows a dialog where the user enters a form code, RNN and/or IIN/BIN, tax period, declaration
 * type and optional contract and notice details, then asks the server for a registration number
 * for a LiteDoc. init builds the layout, wires the listeners and shows the dialog. The Register
 * button runs checkInputParameters and, only if it passes, saveLiteDoc. Radio buttons and the tax
 * period toggle which contract and notice fields are enabled, and saveLiteDoc reads only the
 * enabled ones, so the enabled state is the shared state that decides what gets saved.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.regnumber;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

public class FnoRegNumberDialog {

    private static final Logger LOGGER = Logger.getLogger(FnoRegNumberDialog.class);

    private static final String DIALOG_TITLE = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.DIALOG_TITLE);
    private static final String FNO_CODE_LABEL = "Код ФНО:";
    private static final String REG_NUMBER_LABEL = "Рег. номер ФНО:";

    private static final String ADDITIONAL_NOTICE = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_ADDITIONAL_NOTICE);
    private static final String CONTRACT = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_CONTRACT);
    private static final String UNDER_CONTRACT = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_UNDER_CONTRACT);
    private static final String CONTRACT_NUMBER = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_CONTRACT_NUMBER);
    private static final String OUT_OF_CONTRACT = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_OUT_OF_CONTRACT);
    private static final String CONTRACT_DATE = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_CONTRACT_DATE);
    private static final String NOTICE = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_NOTICE);
    private static final String NOTICE_NUMBER = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_NOTICE_NUMBER);
    private static final String NOTICE_DATE = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_NOTICE_DATE);

    private static final int LABEL_WIDTH = 100;
    private static final int TEXT_FIELD_WIDTH = 250;
    private static final int IIN_RNN_WIDTH = 150;

    private static final int CONTRACT_NUMBER_LENGTH = 10;
    private static final int NOTICE_NUMBER_LENGTH = 11;

    private final static int YEAR_BEFORE_IIN_ADOPTED_2008 = 2008;
    private final static int YEAR_IIN_ADOPTED_2009 = 2009;
    private final static int YEAR_AFTER_IIN_ADOPTED_2010 = 2010;

    /**
     * Form codes refused before any identifier check. Each entry's getCode() is compared by exact
     * string equality with the entered code, so a code with surrounding spaces would not match
     * here.
     */
    private static final List<FnoCodeEnum> UNALLOWED_FNO = Arrays.asList(
            FnoCodeEnum.FNO_320_00,
            FnoCodeEnum.FNO_323_00,
            FnoCodeEnum.FNO_328_00,
            FnoCodeEnum.FNO_016_00,
            FnoCodeEnum.FNO_017_00,
            FnoCodeEnum.FNO_018_00,
            FnoCodeEnum.FNO_019_00,
            FnoCodeEnum.FNO_023_00,
            FnoCodeEnum.FNO_026_00,
            FnoCodeEnum.FNO_000_24,
            FnoCodeEnum.FNO_000_25,
            FnoCodeEnum.INCOME_INQUIRY);

    private ZwDialog dialog;

    private ZwPanel mainPanel;
    private ZwBox mainBox;
    private ZLabeledTextField fnoCodeField;
    private ZIinField iinField;
    private ZRnnField rnnField;
    private ZTaxPeriod taxPeriod;

    private ZwBox declarationTypeBox;
    private ZwLabel declarationTypeLabel;
    /**
     * The five declaration type buttons in display order. saveLiteDoc turns a button's position
     * into the stored type, so reordering this list or the titles changes the saved codes.
     */
    private List<ZwRadioButton> declRadioButtons;
    private ZwRadioGroup declRadioGroup;
    private ZwBox contractBox;
    private ZwRadioGroup contractRadioGroup;
    private ZwRadioButton underContractRadio;
    private ZwRadioButton outOfContractRadio;
    /**
     * Contract number and date are enabled only while underContractRadio is selected; saveLiteDoc
     * stores contract data only when both are enabled.
     */
    private ZLabeledTextField contractNumber;
    private ZLabeledDateChooser contractDate;
    private ZwBox noticeBox;
    /**
     * Notice number and date are enabled only while the additional notice declaration type is
     * chosen.
     */
    private ZLabeledTextField noticeNumber;
    private ZLabeledDateChooser noticeDate;
    private ZLabeledTextField regNumberField;
    /**
     * Disabled once a number is issued and re-enabled only by the Clear button, so one filled form
     * yields at most one registration until it is cleared.
     */
    private ZwButton regButton;
    private ZwButton clearButton;

    public void init() {

        mainBox = ContainerFactory.box(false, false);
        mainBox.strut();

        fnoCodeField = ZFactory.labeledTextField(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_FNO_CODE_LABEL);
        fnoCodeField.label().setFixWidth(LABEL_WIDTH);
        fnoCodeField.setFixWidth(TEXT_FIELD_WIDTH);
        // checkInputParameters calls validate() on this text field twice, once before the
        // unallowed-code loop and once before the contract checks.
        fnoCodeField.textField().addValidators(ValidatorFactory.getInstance().getFnoCodeValidator());
        mainBox.add(fnoCodeField);
        mainBox.strut();

        iinField = ZFactory.iinField();
        rnnField = ZFactory.rnnField();
        iinField.setFixWidth(IIN_RNN_WIDTH);
        rnnField.setFixWidth(IIN_RNN_WIDTH);
        mainBox.addLine(2, rnnField, iinField);

        mainBox.strut();

        taxPeriod = ZFactory.taxPeriod(false, false);
        taxPeriod.switchToDefaultValue();
        mainBox.add(taxPeriod);

        mainBox.strut();

        initDeclarationTypeBox();

        mainBox.strut();

        initContractBox();

        mainBox.strut();

        initNoticeBox();

        mainBox.strut();

        regNumberField = ZFactory.labeledTextField(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_REG_NUMBER_LABEL);
        // Read-only; its text is set only by saveLiteDoc from the number the server returns, and
        // emptied by Clear.
        regNumberField.textField().setEditable(false);
        regNumberField.label().setFixWidth(LABEL_WIDTH);
        regNumberField.textField().setFixWidth(TEXT_FIELD_WIDTH);
        mainBox.add(regNumberField);

        mainBox.strut();

        regButton = ComponentFactory.button(FnoCompletionKeyHolder.REG);
        regButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // checkInputParameters shows its own error message on every failing path, so
                // nothing else is needed here when it returns false.
                if (checkInputParameters()) {
                    saveLiteDoc();
                }
            }
        });

        clearButton = ComponentFactory.button(FnoCompletionKeyHolder.CLEAR);
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clear resets code, identifiers, period, declaration type and the displayed
                // number. Contract fields are left as they are and notice fields are switched off.
                fnoCodeField.setDefaultValue("");
                iinField.setText("");
                rnnField.setText("");
                taxPeriod.switchToDefaultValue();
                declRadioButtons.get(0).setSelected(true);
                updateNoticeBox(false);
                regNumberField.setText("");
                regButton.setEnabled(true);
            }
        });

        mainBox.addLine(-1000, regButton, clearButton);

        // Must run after initContractBox and after the tax period is created, because the
        // listeners are attached to underContractRadio, outOfContractRadio and taxPeriod; calling
        // it earlier would hit null fields.
        initListeners();

        mainPanel = ContainerFactory.panelFlowed();
        mainPanel.add(mainBox);

        mainPanel.setPreferredSize(new Dimension(500, 700));

        // The dialog is created and shown only after every component and listener is in place.
        dialog = new ZwDialog(mainPanel.getJComponent(), SonoClientNI.getApplicationFrame(), DIALOG_TITLE, true);
        dialog.setVisible(true);
    }

    /**
     * Runs the checks in a fixed order: unallowed form code, then the RNN and IIN/BIN identifiers,
     * then the form code's validity, the contract fields and application codes. The first failure
     * shows an error and returns false; true comes back only from the branch that accepts a valid,
     * non-application code.
     */
    private boolean checkInputParameters() {

        // проверка ФНО
        if (fnoCodeField.textField().validate() && !StringUtil.isEmptyStringTrim(fnoCode())) {
            // Reached only when the code passes its validator and is not blank. An invalid or
            // blank code skips this loop and is reported at the very end, after the identifier
            // checks.
            for (FnoCodeEnum fnoCodeEnum : UNALLOWED_FNO) {
                if (fnoCodeEnum.getCode().equals(fnoCode())) {
                    String message = MessageFormat.format(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_FNOCODE_UNALLOWED), fnoCode());
                    JOptionPane.showMessageDialog(mainPanel.getJComponent(), message, DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }

        // проверка корректности поля БИН/ИИН
        RegistryDelegate registryDelegate = new RegistryDelegateImpl();

        String iin = iinField.getText();
        String rnn = rnnField.getText();
        boolean isIinFilled = !StringUtil.isEmptyString(iin);
        boolean isRnnFilled = !StringUtil.isEmptyString(rnn);
        boolean isIinValid = iinField.textField().validate();
        boolean isRnnValid = rnnField.textField().validate();
        // Null when neither an arbitrary period nor a year is chosen; that case uses the looser
        // identifier rules further down.
        Date selectedDate = getSelectedStartDate();
        if (selectedDate != null) {
            Date iinBinRequiredDate = DateUtil.sliceToDate(FnoDataHelper.IIN_BIN_YEAR, 0);
            // The period counts as an IIN/BIN period when its start equals or follows the date
            // built from FnoDataHelper.IIN_BIN_YEAR with a second argument of 0.
            boolean isIinBinYear = selectedDate.equals(iinBinRequiredDate) || selectedDate.after(iinBinRequiredDate);
            // Both the registry setting and the period date must agree for IIN/BIN to be
            // mandatory. For example, with the setting on and a qualifying period, an empty IIN
            // fails even if a valid RNN is entered; a filled RNN is then checked only for
            // validity.
            if (registryDelegate.isIinBinRequired() && isIinBinYear) {
                if ( !isIinFilled || !isIinValid) {
                    JOptionPane.showMessageDialog(mainPanel.getJComponent()
                            , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_IIN_ERROR)
                            , DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
                } else if (isRnnFilled && !isRnnValid) {
                    JOptionPane.showMessageDialog(mainPanel.getJComponent()
                            , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_RNN_ERROR)
                            , DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } else {
                // Any other dated case makes RNN mandatory, and an IIN is checked only if
                // something was typed. For example, with the registry setting off, a valid IIN
                // alone still fails with the RNN error.
                if (!isRnnFilled || !isRnnValid) {
                    JOptionPane.showMessageDialog(mainPanel.getJComponent()
                            , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_RNN_ERROR)
                            , DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
                } else if (isIinFilled && !isIinValid) {
                    JOptionPane.showMessageDialog(mainPanel.getJComponent()
                            , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_IIN_ERROR)
                            , DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }

        } else if (isRnnFilled && !isRnnValid) {
            // No period date: a filled RNN must be valid, then a filled IIN must be valid, then at
            // least one must be present. With both empty, the "RNN or IIN required" message is
            // shown.
            JOptionPane.showMessageDialog(mainPanel.getJComponent()
                    , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_RNN_ERROR)
                    , DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (isIinFilled && !isIinValid) {
            JOptionPane.showMessageDialog(mainPanel.getJComponent()
                    , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_IIN_ERROR)
                    , DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (!isRnnFilled && !isIinFilled) {
            JOptionPane.showMessageDialog(mainPanel.getJComponent()
                    , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_RNN_OR_IIN_REQUIRED)
                    , DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Uses the untrimmed emptiness check together with the validator. If either fails, the
        // final else reports the code as not valid.
        if (!StringUtil.isEmptyString(fnoCode()) && fnoCodeField.textField().validate()) {
            // Contract fields are checked only when enabled, which means under contract is
            // selected; the date is checked before the number. These error branches fall through
            // to the return false below.
            if (contractDate.isEnabled() && contractDate.dateChooser().getDate() == null) {
                JOptionPane.showMessageDialog(mainPanel.getJComponent()
                        , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_CONTRACTDATE)
                        , DIALOG_TITLE
                        , JOptionPane.ERROR_MESSAGE);
            } else if (contractNumber.isEnabled() && (contractNumber.textField().getText() == null || contractNumber.textField().getText().equals(""))) {
                JOptionPane.showMessageDialog(mainPanel.getJComponent()
                        , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_CONTRACTNUMBER)
                        , DIALOG_TITLE
                        , JOptionPane.ERROR_MESSAGE);
            } else if (!PleaUtil.isApplicationsCode(fnoCode())) {
                // Application codes, as PleaUtil.isApplicationsCode decides, are refused with
                // their own message in the next branch.
                return true;
            } else {
                JOptionPane.showMessageDialog(mainPanel.getJComponent()
                        , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_NO_APPLICATIONS)
                        , DIALOG_TITLE
                        , JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(mainPanel.getJComponent()
                    , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_FNOCODENOTVALID)
                    , DIALOG_TITLE
                    , JOptionPane.ERROR_MESSAGE);
        }
        // Shared exit for every branch above that showed a message without returning.
        return false;
    }

    /**
     * Returns the start date of an arbitrary period if one is selected. Otherwise it returns the
     * date built from the chosen year with a second argument of 0, or null when no year is set.
     */
    private Date getSelectedStartDate() {
        Date selectedDate = null;
        if (taxPeriod.isPeriodSelected()) {
            selectedDate = taxPeriod.getStartDate();
        } else {
            Integer currentYear = taxPeriod.getStartPeriod().getYear();
            if (currentYear != null) {
                selectedDate = DateUtil.sliceToDate(currentYear, 0);
            }
        }
        return selectedDate;
    }

    /**
     * Builds the five declaration type radio buttons in one group, with the first three on one row
     * and the last two on a second row, and adds the box to mainBox.
     */
    private void initDeclarationTypeBox() {
        // RadioButton
        String[] rbTitles = {
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.PRIMARY),
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.REGULAR),
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.LIQUIDATION),
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ADDITIONAL),
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ADDITIONAL_NOTICE)
        };

        declarationTypeBox = ContainerFactory.box(true, false);

        declarationTypeLabel = ComponentFactory.label(FnoCompletionKeyHolder.DECLARATION_TYPE);

        declRadioButtons = new ArrayList<ZwRadioButton>();
        declRadioGroup = new ZwRadioGroup();
        // The bound of 5 matches the five titles above; the titles' order fixes each button's
        // index and therefore its saved type.
        for (int i = 0; i < 5; i ++) {
            final ZwRadioButton zwRadioButton = ComponentFactory.radioButton(rbTitles[i]);
            //Дополнительное уведомление
            if (rbTitles[i].equals(ADDITIONAL_NOTICE)) {
                // Matched by title text, so only the button built from the ADDITIONAL_NOTICE
                // message gets this listener. Selecting it enables the notice fields, and
                // selecting any other button turns them off.
                zwRadioButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        updateNoticeBox(zwRadioButton.isSelected());
                    }
                });
            } else {
                zwRadioButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        updateNoticeBox(false);
                    }
                });
            }
            declRadioButtons.add(zwRadioButton);
            declRadioGroup.add(zwRadioButton);
        }
        // The first type is the default, the same one Clear restores.
        declRadioButtons.get(0).setSelected(true);

        declarationTypeBox.add(declarationTypeLabel);
        declarationTypeBox.strut();
        ZwBox box1 = ContainerFactory.box(false, false);
        for (int i = 0; i < 3; i ++) {
            box1.add(declRadioButtons.get(i));
        }
        declarationTypeBox.add(box1);
        declarationTypeBox.strut();
        ZwBox box2 = ContainerFactory.box(false, false);
        for (int i = 3; i < 5; i ++) {
            box2.add(declRadioButtons.get(i));
        }
        declarationTypeBox.add(box2);
        mainBox.add(declarationTypeBox);
    }

    /**
     * Copies the form into a new LiteDoc, sends it through FnoDataDelegate and, on success,
     * journals the action, shows the number and locks the Register button. Assumes
     * checkInputParameters has already passed.
     */
    private void saveLiteDoc() {

        LiteDoc liteDoc = new LiteDoc();
        liteDoc.setFnoCode(fnoCode());
        liteDoc.setRnn(rnnField.getText());

        String iinBin = iinField.getText();
        liteDoc.setIinBin(iinBin);

        // An arbitrary period is stored as ARBITRARY_PERIOD_ID with explicit start and end dates.
        // Otherwise the period id is set only if a period is chosen, and the report year is always
        // copied, even when it is null.
        if (taxPeriod.isPeriodSelected()) {
            liteDoc.setPeriodId(TabDocPeriod.ARBITRARY_PERIOD_ID);
            liteDoc.setPeriodStartDate(taxPeriod.getStartDate());
            liteDoc.setPeriodEndDate(taxPeriod.getEndDate());
        } else {
            if (taxPeriod.getStartPeriod().getPeriod() != null) {
                liteDoc.setPeriodId(taxPeriod.getStartPeriod().getPeriod().getId());
            }
            liteDoc.setReportYear(taxPeriod.getStartPeriod().getYear());
        }

        // The stored type is the selected button's index plus one. For example, with the fourth
        // button selected, i is 3, so the type is 4.
        for (int i = 0; i < declRadioButtons.size(); i++) {
            if (declRadioButtons.get(i).isSelected()) {
                liteDoc.setFnoType(i + 1L);
            }
        }

        // The tax code comes from the logged-in account's department, not from any field in the
        // form.
        liteDoc.setTaxCode(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());

        // Notice data is copied only while the notice fields are enabled; a null date or empty
        // number is left unset.
        if (noticeDate.isEnabled() && noticeDate.isEnabled()) {
            if (noticeDate.dateChooser().getDate() != null) {
                liteDoc.setNoticeDate(noticeDate.dateChooser().getDate());
            }
            if (!noticeNumber.textField().getText().equals("")) {
                liteDoc.setNoticeNumberStr(noticeNumber.textField().getText());
            }
        }

        // Both contract fields are enabled only under contract, and checkInputParameters has
        // already required a date and a non-empty number in that state.
        if (contractNumber.isEnabled() && contractDate.isEnabled()) {
            liteDoc.setContractDate(contractDate.dateChooser().getDate());
            liteDoc.setContractNumberStr(contractNumber.textField().getText());
        }

        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        // A null result is treated as failure. In that case no journal entry is written and the
        // Register button stays enabled so the user can retry.
        String regNum = delegate.saveLiteDoc(liteDoc);
        if (regNum != null) {
            // The journal description is built as labelled pairs for the form code, RNN and the
            // new registration number.
            new FnoActionJournalDelegateImpl().saveFnoAction(null, 13L
                    , SecurityContext.getInstance().getCurrentAccount().getId(), null
                    , GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_CODE_FNO) + " = '" + liteDoc.getFnoCode() +"', " +
                    GuiBundleHolder.getMessage(CommonKeyHolder.RNN) + " = '" + liteDoc.getRnn() + "', " +
                    GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_REG_NUMBER_FNO) + " = '" + regNum +"'");
            regNumberField.setText(regNum);
            regButton.setEnabled(false);
            JOptionPane.showMessageDialog(mainPanel.getJComponent()
                    , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_REGNUMBERFNOSUCCESCREATED)
                    , DIALOG_TITLE
                    , JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(mainPanel.getJComponent()
                    , GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_REGNUMBERFNONOTCREATED)
                    , DIALOG_TITLE
                    , JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the titled contract box: two radios in one group, each on a line with its field. The
     * number field is capped at CONTRACT_NUMBER_LENGTH characters by its validator.
     */
    private void initContractBox() {
        contractBox = ContainerFactory.box(false, false);
        contractBox.setTitle(CONTRACT);
        contractRadioGroup = new ZwRadioGroup();
        underContractRadio = ComponentFactory.radioButton(UNDER_CONTRACT);
        underContractRadio.setSelected(false);
        contractRadioGroup.add(underContractRadio);

        outOfContractRadio = ComponentFactory.radioButton(OUT_OF_CONTRACT);
        // Out of contract is the default, so the number and date start disabled once
        // updateContractBox runs.
        outOfContractRadio.setSelected(true);
        contractRadioGroup.add(outOfContractRadio);

        contractNumber = ZFactory.labeledTextField(CONTRACT_NUMBER);
        Validator maxLengthValidator = ValidatorFactory.getInstance().getMaxLengthValidator(CONTRACT_NUMBER_LENGTH, false);
        contractNumber.textField().addValidators(maxLengthValidator);

        contractDate = ZFactory.labeledDateChooser(CONTRACT_DATE);

        // Gives the number field the date chooser's preferred width so the two fields line up in
        // the box.
        contractNumber.textField().setFixWidth(contractDate.dateChooser().getJComponent().getPreferredSize().width);

        contractBox.addLine(-1, underContractRadio, contractNumber);
        contractBox.addLine(-1, outOfContractRadio, contractDate);

        updateContractBox();
        mainBox.add(contractBox);

    }

    /**
     * Both contract fields follow underContractRadio's selection, so they are enabled only while
     * it is selected. The radios themselves are always enabled here.
     */
    private void updateContractBox() {
        boolean enabled = true;
        underContractRadio.setEnabled(enabled);
        outOfContractRadio.setEnabled(enabled);
        contractNumber.setEnabled(enabled && underContractRadio.isSelected());
        contractDate.setEnabled(enabled && underContractRadio.isSelected());
    }

    /**
     * Raw text, not trimmed; used by every form code check and by saveLiteDoc.
     */
    private String fnoCode() {
        return fnoCodeField.textField().getText();
    }

    /**
     * Builds the titled notice box. It starts disabled, and its number must match \w+ and be at
     * most NOTICE_NUMBER_LENGTH characters.
     */
    private void initNoticeBox() {
        noticeBox = ContainerFactory.box(true, false);
        noticeBox.setTitle(NOTICE);

        noticeNumber = ZFactory.labeledTextField(NOTICE_NUMBER);
        Validator wordAndDigitValidator = ValidatorFactory.getInstance().getPatternValidator("\\w+", false);
        Validator maxLengthValidator = ValidatorFactory.getInstance().getMaxLengthValidator(NOTICE_NUMBER_LENGTH, false);
        noticeNumber.textField().addValidators(wordAndDigitValidator, maxLengthValidator);
        noticeBox.add(noticeNumber);
        noticeBox.strut();
        noticeDate = ZFactory.labeledDateChooser(NOTICE_DATE);
        noticeBox.add(noticeDate);

        // Matches the notice number's width to the date chooser's preferred width, as in the
        // contract box.
        noticeNumber.textField().setFixWidth(noticeDate.dateChooser().getJComponent().getPreferredSize().width);

        updateNoticeBox(false);
        mainBox.add(noticeBox);
    }

    /**
     * Enabling pre-fills today's date, and disabling clears the date. The number text is kept
     * either way, but saveLiteDoc ignores it while the fields are disabled.
     */
    private void updateNoticeBox(boolean enabled) {
        noticeNumber.setEnabled(enabled);
        noticeDate.setEnabled(enabled);
        Date currentDay = new Date();
        if (enabled) {
            noticeDate.dateChooser().setDate(currentDay);
        } else {
            noticeDate.dateChooser().setDate(null);
        }
    }

    private void initListeners() {

        fnoCodeField.textField().addActionListener(new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent e) {
               }
        });

        // Any tax period change switches the notice fields off and clears the notice date.
        taxPeriod.setActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateNoticeBox(Boolean.FALSE);
            }
        });

        // Both contract radios recompute the contract field state, so switching either way enables
        // or disables the number and date together.
        underContractRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateContractBox();
            }
        });

        outOfContractRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateContractBox();
            }
        });

    }

}
