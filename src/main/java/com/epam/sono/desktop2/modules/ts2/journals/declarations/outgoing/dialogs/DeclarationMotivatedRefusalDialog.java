/*
 * Shows a modal dialog where a user records a motivated refusal for an outgoing declaration, or
 * views one already saved. The constructor loads the declaration's document and uses its form
 * version to choose a cached set of reason checkboxes. It then lays out the reasons, the
 * violations text and the head-of-department field. show() looks up an existing refusal: if there
 * is one, the form is filled from it and blocked; if not, the form is unblocked and auto-filled
 * from the declaration's FLK error and the current account's tax department. Save validates the
 * input, asks for confirmation, notifies the optional sync listener, sends the parameters to the
 * TS facade and blocks the form again, and any later edit re-enables the save button.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalRecordData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.MotivatedRefusalParameters;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.ValidatorHelper;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.modules.ts2.converters.MotivatedRefusalConverter;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.api.ZJasperCustomReport;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.MotivatedRefusalPrint;
import com.epam.soto.business.reports.motivated.MotivatedRefusalPrintDto;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * The dialog's UI and state live on the inherited dialog field; the outcome of a save is exposed
 * through isSavedSuccessfully().
 */
public class DeclarationMotivatedRefusalDialog extends ZwDialog {
    /**
     * Keys of the reason-list cache; a form version of 2019 selects the 2019 list, and any other
     * value falls back to the 2018 list.
     */
    private static final int YEAR_2018 = 2018;
    private static final int YEAR_2019 = 2019;


    private static final int WIDTH = 660;
    private static final int HEIGHT = 650;
    private static final int REFUSAL_CONFIRM_STATEMENTS_FIELD_WIDTH = 270;

    private static final int VERTICAL_INDENTATION_BETWEEN_THE_CAUSES_OF_REFUSAL = 8;
    private static final int HORIZONTAL_INDENTATION_BETWEEN_BUTTONS = 17;
    private static final int VERTICAL_INDENTATION_BETWEEN_BOXES = 17;

    private static final int REPORT_VIEWER_WIDTH = 800;
    private static final int REPORT_VIEWER_HEIGHT = 600;

    /**
     * Limits enforced by the max-length validators registered in addValidators, one for the
     * violations area and one for the head-of-department field.
     */
    private static final int VIOLATIONS_FIELD_MAX_LENGTH = 300000;
    private static final int DEPARTMENT_HEADER_MAX_LENGTH = 210;

    private DeclarationData declaration;
    private DocumentLight document;
    /**
     * Becomes true only after the facade call in saveMotivatedRefusal returns, and stays false
     * when the user cancels or validation fails.
     */
    private boolean isSavedSuccessfully;
    /**
     * Set only by the four-argument constructor and null otherwise; it is sent as the FNO
     * registration number when saving.
     */
    private String parentRegNumberValue;
    /**
     * Period bounds passed to the print converter; both are null when the one-argument constructor
     * was used.
     */
    private Date taxPeriodStart;
    private Date taxPeriodEnd;
    /**
     * Optional hook called just before the refusal is sent to the facade; a null listener is
     * skipped.
     */
    private DeclarationMotivatedRefusalSyncListener syncListener;

    /**
     * BLOCK makes the form read-only and disables saving; UNBLOCK re-enables the inputs but leaves
     * the save button as it is.
     */
    enum FormStateEnum {
        BLOCK, UNBLOCK
    }

    private ValidatorHelper validatorHelper = new ValidatorHelper();

    private ZwPanel contentPanel = ContainerFactory.box(false);
    private ZwBox mainBox = ContainerFactory.box(false, false);
    /**
     * Holds one row per refusal reason; together with textBox and headOfDepartmentBox it is
     * disabled or enabled by changeFormState.
     */
    private ZwBox checkBox = ContainerFactory.box(false, true);
    private ZwBox textBox = ContainerFactory.box(false, true);
    private ZwBox buttonBox = ContainerFactory.box(true, false);
    private ZwBox headOfDepartmentBox = ContainerFactory.box(true, true);
    /**
     * The factory instance belongs to this dialog, so its per-year cache is not shared with other
     * dialog instances.
     */
    private RefuseReasonsListFactory reasonsHolder = new RefuseReasonsListFactory();
    /**
     * The reason set chosen for this declaration's form version; every lookup by refusal type,
     * validation and save reads from it.
     */
    private RefuseReasonsList refuseReasons;

    private final ZwButton saveButton =
            ComponentFactory.button(TSKeyHolder.REFUSAL_DIALOG_SAVE_BUTTON);
    private final ZwButton cancelButton =
            ComponentFactory.button(TSKeyHolder.REFUSAL_DIALOG_CANCEL_BUTTON);
    private final ZwLabel violationsLabel =
            ComponentFactory.label(TSKeyHolder.REFUSAL_DIALOG_VIOLATIONS_LABEL);
    private final ZwTextArea violationsDetail = new ZwTextArea();
    private final ZLabeledTextField headOfDepartment =
            ZFactory.labeledTextField(TSKeyHolder.REFUSAL_DIALOG_HEAD_OF_DEPARTMENT);

    /**
     * Builds the whole form; loadDocument must run before getYearForDeclaration, because that
     * method reads the loaded document to pick the reason list.
     */
    public DeclarationMotivatedRefusalDialog(DeclarationData declaration) {
        super(SonoClientNI.getApplicationFrame(), true);
        dialog.setModal(true);
        this.declaration = declaration;
        loadDocument();
        isSavedSuccessfully = false;
        dialog.add(contentPanel.getJComponent());
        dialog.setSize(WIDTH, HEIGHT);
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.REFUSAL_DIALOG_TITLE));
        checkBox.strut(VERTICAL_INDENTATION_BETWEEN_THE_CAUSES_OF_REFUSAL);
        // The returned list is either newly created or reset by checkList, so every checkbox
        // starts unchecked and enabled.
        refuseReasons = reasonsHolder.getRefuseReasonsForYear(getYearForDeclaration());

        // Each reason becomes a horizontal row of label and checkbox followed by a vertical gap,
        // so the rows keep the list's order.
        for (RefuseReasonComponentsSet componentsSet : refuseReasons.getList()) {
            ZwBox disparityOfIndirectTaxesBox = ContainerFactory.box(true, false);
            disparityOfIndirectTaxesBox.add(componentsSet.label);
            disparityOfIndirectTaxesBox.add(componentsSet.checkbox);
            checkBox.add(disparityOfIndirectTaxesBox);
            checkBox.strut(VERTICAL_INDENTATION_BETWEEN_THE_CAUSES_OF_REFUSAL);
        }

        textBox.add(violationsLabel);
        textBox.add(new ZwScrollPane(violationsDetail));

        // Two struts come before the save button and two more separate it from cancel.
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.add(saveButton);
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.add(this.cancelButton);

        headOfDepartmentBox.add(headOfDepartment);
        mainBox.strut();
        mainBox.add(checkBox);
        mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);
        mainBox.add(textBox);
        mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);
        mainBox.add(headOfDepartmentBox);
        mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);
        mainBox.add(buttonBox);
        mainBox.strut(VERTICAL_INDENTATION_BETWEEN_BOXES);
        contentPanel.add(mainBox);

        addZwComponent(contentPanel);
        // Typing in either text input re-enables the save button, which BLOCK turns off.
        headOfDepartment.textField().addKeyListener(new RefusalDialogChangeListener());
        violationsDetail.addKeyListener(new RefusalDialogChangeListener());

        // Cancel closes without saving, so isSavedSuccessfully keeps whatever value it had.
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveMotivatedRefusal();
            }
        });

        // The validators are attached last, after the text components they observe exist.
        addValidators();
    }

    /**
     * Reads declaration.getDocId(), so the declaration passed to the constructor must not be null.
     */
    private void loadDocument() {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        document = delegate.findDocumentLightById(declaration.getDocId());
    }

    /**
     * Delegates first, so layout and reason selection finish before these three fields are set;
     * none of them is read during construction.
     */
    public DeclarationMotivatedRefusalDialog(DeclarationData declaration,
                                             String parentRegNumberValue, Date taxPeriodStart, Date taxPeriodEnd) {
        this(declaration);
        this.parentRegNumberValue = parentRegNumberValue;
        this.taxPeriodStart = taxPeriodStart;
        this.taxPeriodEnd = taxPeriodEnd;
    }

    private boolean isEmptyIntParentRegNumber() {
        return (StringUtil.isEmptyString(declaration.getIntParentRegNumber())) &&
               (StringUtil.isEmptyString(parentRegNumberValue));
    }

    /**
     * The violations area is capped at 300000 characters and the head-of-department field at 210.
     */
    private void addValidators() {
        ValidatorFactory validatorFactory = ValidatorFactory.getInstance();

        validatorHelper.addObservableValidatedComponent(
                violationsDetail, validatorFactory.getMaxLengthValidator(
                        VIOLATIONS_FIELD_MAX_LENGTH, false
                )
        );
        validatorHelper.addObservableValidatedComponent(
                headOfDepartment.textField(), validatorFactory.getMaxLengthValidator(
                        DEPARTMENT_HEADER_MAX_LENGTH, false
                )
        );
    }

    /**
     * The form state is set before the dialog is displayed, so the user sees either the saved
     * refusal, read-only, or the auto-filled defaults.
     */
    public void show() {
        processMotivatedRefusal();
        GuiUtils.centerAndShow(dialog);
    }

    @Deprecated
    private void printMotivatedRefusal() {
        print();
    }

    /**
     * Re-reads the saved refusal from the facade, converts it together with the period dates,
     * shows it in a new frame and disposes this dialog.
     */
    private void print() {
        MotivatedRefusalData motivatedRefusal = SotoDelegate
                .getTSFacade().findMotivatedRefusal(declaration.getId());
        MotivatedRefusalPrintDto refusalPrintDto =
                MotivatedRefusalConverter.convertMotivatedRefusalToPrintDto(
                        motivatedRefusal,
                        taxPeriodStart,
                        taxPeriodEnd);
        final MotivatedRefusalPrint print = new MotivatedRefusalPrint(refusalPrintDto, true);
        ZJasperReport r = ZFactory.jasperReport(new ZJasperCustomReport() {
            @Override
            public JasperPrint getJasperPrint() throws JRException {
                return print.getPrint();
            }
        });

        r.view();
        final JFrame reportFrame = new JFrame();
        reportFrame.setSize(REPORT_VIEWER_WIDTH, REPORT_VIEWER_HEIGHT);
        reportFrame.setContentPane(r.getJComponent());
        reportFrame.setFocusable(true);
        // The dialog is disposed before the report frame appears, so only the report window stays
        // open.
        dialog.dispose();
        // Showing the frame is deferred to a later event-queue task, after the current event
        // finishes.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (reportFrame != null) {
                    GuiUtils.centerAndShow(reportFrame);
                    reportFrame.toFront();
                    reportFrame.requestFocus();
                    reportFrame.repaint();
                }
            }
        });
    }

    /**
     * Does nothing when there is no declaration; otherwise the facade lookup decides between
     * read-only display and auto-fill.
     */
    public void processMotivatedRefusal() {
        if (this.declaration != null) {
            MotivatedRefusalData motivatedRefusal = SotoDelegate
                    .getTSFacade().findMotivatedRefusal(declaration.getId());
            if (motivatedRefusal != null) {
                changeFormState(FormStateEnum.BLOCK);
                showMotivatedRefusal(motivatedRefusal);
            } else {
                changeFormState(FormStateEnum.UNBLOCK);
                // motivatedRefusal is always null on this branch, which
                // autoFillIncorrectStatementCheck requires before it sets anything.
                autoFill(motivatedRefusal);
            }
        }
    }

    /**
     * Collects every failed rule into one ErrorMessageDialog, so the user sees all problems at
     * once; returns true only when none were added.
     */
    private boolean motivatedRefusalDataIsValid(MotivatedRefusalParameters refusalParameters) {
        ErrorMessageDialog errors = new ErrorMessageDialog();
        if (refusalParameters.getReasonsOfRefusalList().isEmpty()) {
            errors.add(TSKeyHolder.REFUSAL_DIALOG_REASONS_OF_MOTIVATED_REFUSAL,
                    TSKeyHolder.REFUSAL_DIALOG_UNKNOWN_REASON_OF_MOTIVATED_REFUSAL);
        }

        // Both reason lists contain INCORRECT_FILLING_OF_THE_STATEMENT, so this lookup finds a
        // set.
        boolean isIncorrectFillingChecked = refuseReasons
                .getByType(MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT).checkbox.isSelected();
        // Violations text must be non-blank, after trimming, when the declaration has an FLK error
        // or the incorrect-filling reason is checked; for example, a box ticked with only spaces
        // typed adds this error.
        if (((StringUtil.isEmptyStringTrim(violationsDetail.getText())) &&
             (declaration.getIntFlkErrorPresent())) ||
            (isIncorrectFillingChecked &&
             (StringUtil.isEmptyStringTrim(violationsDetail.getText())))) {
            errors.add(TSKeyHolder.REFUSAL_DIALOG_VIOLATIONS_LABEL_FOR_ERROR,
                    TSKeyHolder.REFUSAL_DIALOG_VIOLATIONS_IS_BLANK);
        }

        if (StringUtil.isEmptyStringTrim(headOfDepartment.getText())) {
            errors.add(TSKeyHolder.REFUSAL_DIALOG_HEAD_OF_DEPARTMENT_FOR_ERROR,
                    TSKeyHolder.REFUSAL_DIALOG_HEAD_OF_DEPARTMENT_IS_BLANK);
        }

        if (errors.hasErrors()) {
            errors.show();
            return false;
        }

        return true;
    }

    /**
     * Builds the parameters from the current UI state, then validates, then asks for confirmation;
     * nothing is sent unless all three steps pass.
     */
    private void saveMotivatedRefusal() {
        if (this.declaration != null) {
            ArrayList<MotivatedRefusalType> rejectReasons = createListOfReasons();

            MotivatedRefusalParameters parameters = new MotivatedRefusalParameters();
            parameters.setDeclarationId(declaration.getId());
            // The form date is today's date passed through DateUtil.getDateOnly.
            parameters.setFormDate(DateUtil.getDateOnly(new Date()));
            parameters.setHeadOfTaxDepartmentName(headOfDepartment.getText());
            fillInspectorInfo(parameters);
            parameters.setReasonsOfRefusalList(rejectReasons);
            // Null when the dialog was created with the one-argument constructor.
            parameters.setIntFnoRegNumber(parentRegNumberValue);
            parameters.setViolations(violationsDetail.getText());

            if (motivatedRefusalDataIsValid(parameters)) {
                if (JOptionPane.showConfirmDialog(dialog,
                        GuiBundleHolder.getMessage(TSKeyHolder.REFUSAL_DIALOG_CONFIRM_SAVE_MOTIVATED_REFUSAL),
                        GuiBundleHolder.getMessage(TSKeyHolder.REFUSAL_DIALOG_TITLE),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    // The listener is notified before the facade call, so it fires even if
                    // processMotivatedRefusal then throws.
                    if (syncListener != null) {
                        syncListener.createMotivatedRefusalSync();
                    }
                    // If this call throws, the lines after it do not run, so the flag stays false
                    // and the form stays editable.
                    SotoDelegate.getTSFacade().processMotivatedRefusal(parameters);
                    this.isSavedSuccessfully = true;
                    JOptionPane.showMessageDialog(null, GuiBundleHolder
                                    .getMessage(TSKeyHolder.REFUSAL_DIALOG_MOTIVATED_REFUSAL_SAVED),
                            "", JOptionPane.INFORMATION_MESSAGE);
                    // Blocking after a successful save disables the save button, so the same
                    // refusal is not submitted twice without a further edit.
                    changeFormState(FormStateEnum.BLOCK);
                } else {
                    JOptionPane.showMessageDialog(null, GuiBundleHolder
                                    .getMessage(TSKeyHolder.REFUSAL_DIALOG_MOTIVATED_REFUSAL_CANCELLED),
                            "", JOptionPane.INFORMATION_MESSAGE);
                }

            }
        }
    }

    /**
     * With no current account, the inspector name and KOGD are left unset; an account without a
     * tax department gets an empty KOGD.
     */
    private void fillInspectorInfo(MotivatedRefusalParameters parameters) {
        AccountLite accountLite = SecurityContext.getInstance().getCurrentAccount();
        if (accountLite != null) {
            parameters.setInspectorName(accountLite.getFullname());
            parameters
                    .setKogd(accountLite.getTaxDepartment() != null ? accountLite.getTaxDepartment().getDepartmentCode()
                            : "");
        }
    }

    /**
     * Each saved record's type must exist in the current reason list, because getByType returns
     * null for a type it does not hold.
     */
    private void showMotivatedRefusal(MotivatedRefusalData motivatedRefusal) {
        if (motivatedRefusal != null) {
            violationsDetail.setText(motivatedRefusal.getViolations());
            headOfDepartment.textField().setText(motivatedRefusal.getHeadOfTaxDepartmentName());
            for (MotivatedRefusalRecordData refusalRecord : motivatedRefusal.getMotivatedRefusalRecords()) {
                refuseReasons.getByType(refusalRecord.getRefusalType()).checkbox.setChecked(true);
            }
        }
    }

    /**
     * The result follows the list's order, not the order of clicks; for example, in the 2019 list,
     * ticking the fifth and then the first box yields DISPARITY_IN_DOCUMENTS,
     * INCORRECT_FILLING_OF_THE_STATEMENT.
     */
    private ArrayList<MotivatedRefusalType> createListOfReasons() {
        ArrayList<MotivatedRefusalType> rejectReasons = new ArrayList<>();
        for (RefuseReasonComponentsSet componentsSet : refuseReasons.getList()) {
            if (componentsSet.checkbox.isSelected()) {
                rejectReasons.add(componentsSet.checkbox.getReason());
            }
        }
        return rejectReasons;
    }

    /**
     * Each step checks its own source, so a declaration without an FLK error only gets the
     * head-of-department name filled.
     */
    private void autoFill(MotivatedRefusalData motivatedRefusal) {
        autoFillIncorrectStatementCheck(motivatedRefusal);
        autoFillViolations();
        autoFillTaxOrgLeader();
    }

    /**
     * Checks and locks the incorrect-filling reason when the declaration has an FLK error, so the
     * user cannot clear it.
     */
    private void autoFillIncorrectStatementCheck(MotivatedRefusalData motivatedRefusal) {
        if ((declaration != null) && (motivatedRefusal == null)) {
            if (this.declaration.getIntFlkErrorPresent()) {
                ZwCheckbox checkbox = refuseReasons
                        .getByType(MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT).checkbox;
                checkbox.setChecked(true);
                checkbox.setEnabled(false);
            }
        }
    }

    /**
     * Replaces any violations text with the declaration's FLK error text.
     */
    private void autoFillViolations() {
        if (declaration != null) {
            if (this.declaration.getIntFlkErrorPresent()) {
                this.violationsDetail.setText(this.declaration.getIntFlkError());
            }
        }
    }

    /**
     * Overwrites the head-of-department field with the leader name that StringUtil builds from the
     * current account's tax department; nothing changes without an account or a department.
     */
    private void autoFillTaxOrgLeader() {
        AccountLite account = SecurityContext.getInstance().getCurrentAccount();
        if (account != null) {
            TaxOrg taxOrg = account.getTaxDepartment();
            if (taxOrg != null) {
                String leader = StringUtil.concatenatePayerNameWithInitials(
                        taxOrg.getLeaderSurname(),
                        taxOrg.getLeaderName(),
                        taxOrg.getLeaderMiddleName());
                headOfDepartment.textField().setText(leader);
            }
        }
    }

    /**
     * After re-enabling checkBox, the incorrect-filling checkbox is disabled again when an FLK
     * error is present, so it stays locked as auto-fill left it.
     */
    private void changeFormState(FormStateEnum state) {
        if (state == FormStateEnum.BLOCK) {
            this.checkBox.setEnabled(false);
            this.saveButton.setEnabled(false);
            this.textBox.setEnabled(false);
            this.headOfDepartmentBox.setEnabled(false);
        } else if (state == FormStateEnum.UNBLOCK) {
            this.checkBox.setEnabled(true);
            if (this.declaration.getIntFlkErrorPresent()) {
                refuseReasons.getByType(MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT).checkbox
                        .setEnabled(false);
            }
            this.textBox.setEnabled(true);
            this.headOfDepartmentBox.setEnabled(true);
        }
    }

    /**
     * Lets the caller learn after the modal dialog closes whether a refusal was sent to the
     * facade.
     */
    public boolean isSavedSuccessfully() {
        return isSavedSuccessfully;
    }

    public void setSavedSuccessfully(boolean savedSuccessfully) {
        isSavedSuccessfully = savedSuccessfully;
    }

    public DeclarationMotivatedRefusalSyncListener getMotivatedRefusalSyncListener() {
        return syncListener;
    }

    /**
     * Set this before the user saves; it is read only inside saveMotivatedRefusal.
     */
    public void setMotivatedRefusalSyncListener(DeclarationMotivatedRefusalSyncListener listener) {
        this.syncListener = listener;
    }

    /**
     * A checkbox with no text of its own that carries its refusal type; createListOfReasons and
     * getByType read the type from here.
     */
    private class ReasonCheckbox extends ZwCheckbox {

        private MotivatedRefusalType reason;

        public ReasonCheckbox(MotivatedRefusalType reason) {
            super("", false);
            this.reason = reason;
        }

        public MotivatedRefusalType getReason() {
            return reason;
        }
    }

    /**
     * Pairs a label with its checkbox; the mouse listener on the label toggles the checkbox, so
     * clicking the text acts like clicking the box.
     */
    private class RefuseReasonComponentsSet {
        private ZwLabel label;
        private ReasonCheckbox checkbox;

        public RefuseReasonComponentsSet(ResourceKeyHolder keyHolder, MotivatedRefusalType reason) {
            label = ComponentFactory.label(keyHolder);
            checkbox = new ReasonCheckbox(reason);

            checkbox.addActionListener(new RefusalDialogChangeListener());
            label.addMouseListener(new RefusalDialogChangeListener(checkbox));
        }
    }

    /**
     * Keeps reasons in insertion order, which fixes both the on-screen row order and the order of
     * the saved reason list.
     */
    private class RefuseReasonsList {
        private List<RefuseReasonComponentsSet> list = new ArrayList<>();

        public void add(ResourceKeyHolder keyHolder, MotivatedRefusalType reason) {
            list.add(new RefuseReasonComponentsSet(keyHolder, reason));
        }

        /**
         * Linear search by enum identity; returns the first match, or null when the type is not in
         * this list.
         */
        public RefuseReasonComponentsSet getByType(MotivatedRefusalType refusalType) {
            for (RefuseReasonComponentsSet set : list) {
                if (set.checkbox.getReason() == refusalType) {
                    return set;
                }
            }
            return null;
        }

        public List<RefuseReasonComponentsSet> getList() {
            return list;
        }
    }

    /**
     * Caches lists per year key; for example, a new 2019 key builds and stores the 2019 list,
     * while 2020 or 2017 reuses or builds the 2018 list.
     */
    private class RefuseReasonsListFactory {
        private HashMap<Integer, RefuseReasonsList> reasonsMap = new HashMap<>();

        public RefuseReasonsList getRefuseReasonsForYear(int year) {
            if (reasonsMap.containsKey(year)) {
                // A cached list is reset before reuse because its components keep the checked and
                // enabled state from earlier use.
                return checkList(reasonsMap.get(year));
            } else if (year == YEAR_2019) {
                RefuseReasonsList list = createListFor2019();
                reasonsMap.put(YEAR_2019, list);
                return list;
            } else {
                if (!reasonsMap.containsKey(YEAR_2018)) {
                    RefuseReasonsList list = createListFor2018();
                    reasonsMap.put(YEAR_2018, list);
                }
                return checkList(reasonsMap.get(YEAR_2018));
            }
        }

        /**
         * Unchecks and enables every checkbox in place, then returns the same list.
         */
        private RefuseReasonsList checkList(RefuseReasonsList list) {
            for (RefuseReasonComponentsSet set : list.getList()) {
                set.checkbox.setChecked(false);
                set.checkbox.setEnabled(true);
            }
            return list;
        }

        /**
         * Six reasons; compared with 2018 it lacks indirect-tax and statement-quantity disparity
         * and uses the 2019 label keys where those exist.
         */
        private RefuseReasonsList createListFor2019() {
            RefuseReasonsList list = new RefuseReasonsList();
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_IN_DOCUMENTS_2019, MotivatedRefusalType.DISPARITY_IN_DOCUMENTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT_2019, MotivatedRefusalType.DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT);
            list.add(TSKeyHolder.REFUSAL_DIALOG_INCOMPLETE_PAYMENT_OF_TAXES_2019, MotivatedRefusalType.INCOMPLETE_PAYMENT_OF_TAXES);
            list.add(TSKeyHolder.REFUSAL_DIALOG_UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS_2019, MotivatedRefusalType.UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_INCORRECT_FILLING_OF_THE_STATEMENT_2019, MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT);
            list.add(TSKeyHolder.REFUSAL_DIALOG_NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH, MotivatedRefusalType.NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH);
            return list;
        }

        /**
         * Eight reasons, in the order their rows appear in the dialog.
         */
        private RefuseReasonsList createListFor2018() {
            RefuseReasonsList list = new RefuseReasonsList();
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_OF_INDIRECT_TAXES, MotivatedRefusalType.DISPARITY_OF_INDIRECT_TAXES);
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_IN_DOCUMENTS, MotivatedRefusalType.DISPARITY_IN_DOCUMENTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT, MotivatedRefusalType.DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT);
            list.add(TSKeyHolder.REFUSAL_DIALOG_INCOMPLETE_PAYMENT_OF_TAXES, MotivatedRefusalType.INCOMPLETE_PAYMENT_OF_TAXES);
            list.add(TSKeyHolder.REFUSAL_DIALOG_UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS, MotivatedRefusalType.UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_OF_QUANTITY_OF_STATEMENTS, MotivatedRefusalType.DISPARITY_OF_QUANTITY_OF_STATEMENTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_INCORRECT_FILLING_OF_THE_STATEMENT, MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT);
            list.add(TSKeyHolder.REFUSAL_DIALOG_NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH, MotivatedRefusalType.NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH);
            return list;
        }
    }

    /**
     * Any edit signal re-enables the save button: keys in the text inputs, checkbox actions, or
     * clicks on reason labels.
     */
    private class RefusalDialogChangeListener extends MouseAdapter
            implements KeyListener, ActionListener {
        private ZwCheckbox checkbox;

        /**
         * Used only for label mouse listeners, which are the only instances whose mouseClicked
         * runs, so checkbox is set there.
         */
        private RefusalDialogChangeListener(ZwCheckbox checkbox) {
            this.checkbox = checkbox;
        }

        private RefusalDialogChangeListener() {
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // A disabled checkbox, such as the locked incorrect-filling reason, neither toggles
            // nor re-enables saving through its label.
            if (this.checkbox.isEnabled()) {
                unblockSaveButton();
                if (!this.checkbox.isSelected()) {
                    this.checkbox.setChecked(true);
                } else {
                    this.checkbox.setChecked(false);
                }
            }
        }

        /**
         * All three key callbacks re-enable saving, so any keystroke, including a navigation key,
         * counts as an edit.
         */
        @Override
        public void keyTyped(KeyEvent e) {
            unblockSaveButton();
        }

        @Override
        public void keyPressed(KeyEvent e) {
            unblockSaveButton();
        }

        @Override
        public void keyReleased(KeyEvent e) {
            unblockSaveButton();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            unblockSaveButton();
        }

        /**
         * Only turns saving on; nothing in this listener turns it off again.
         */
        private void unblockSaveButton() {
            if (!saveButton.isEnabled()) {
                saveButton.setEnabled(true);
            }
        }
    }

    /**
     * Builds the period start from the document; for example, a period start of "01.04" and report
     * year 2019 give "01.04.2019" in dd.MM.yyyy format.
     */
    private int getYearForDeclaration() {
        TsRecallDelegate tsRecallDelegate = new TsRecallDelegateImpl();
        Date periodStartDate = new Date();
        try {
            String startDate = document.getDocPeriod().getStartDate() +
                               "." + document.getReportYear();
            periodStartDate = new SimpleDateFormat("dd.MM.yyyy").parse(startDate);
        } catch (Exception e) {
            // falls back to the current date when the period start can't be read
        }

        // The form version returned here is used as the year key when RefuseReasonsListFactory
        // selects the reason list.
        return tsRecallDelegate.getRefusalFormVersion(document.getDocVersion().getVersion(),
                periodStartDate);
    }

}
