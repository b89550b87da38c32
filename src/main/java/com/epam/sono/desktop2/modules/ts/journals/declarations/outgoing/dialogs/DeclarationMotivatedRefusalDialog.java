/*
 * Shows a modal dialog where a user views or records a motivated refusal for one declaration. The
 * constructor loads the declaration's light document, uses it to pick a year-specific list of
 * refusal reasons, lays out the reason checkboxes, the violations text and the head-of-department
 * field, and wires listeners and length validators. show() then calls processMotivatedRefusal: a
 * stored refusal is loaded into the form and the form is locked, otherwise the form is unlocked
 * and pre-filled. Saving collects the checked reasons and field texts into
 * MotivatedRefusalParameters, validates them, asks for confirmation, notifies the optional sync
 * listener, stores the refusal through the declaration facade and locks the form. The parent
 * registration number and tax period are set only by the four-argument constructor, after base
 * construction, and are read only when saving or printing.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateInterval;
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
import com.epam.sono.desktop2.modules.ts.converters.MotivatedRefusalConverter;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs.DeclarationMotivatedRefusalSyncListener;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.api.ZJasperCustomReport;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.MotivatedRefusalPrint;
import com.epam.soto.business.reports.motivated.MotivatedRefusalPrintDto;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.MotivatedRefusal;
import com.epam.soto.persistence.entity.data.MotivatedRefusalRecord;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import com.epam.soto.persistence.entity.store.MotivatedRefusalParameters;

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
 * Dialog window for {@link Declaration} concerning motivated refusal.
 *
 */
public class DeclarationMotivatedRefusalDialog extends ZwDialog {

    /**
     * Keys for the cached reason lists: 2019 selects the 2019 list, and any other form version
     * year falls back to the 2018 list.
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
     * Character limits enforced by the max-length validators registered in addValidators, for the
     * violations text and the head-of-department name.
     */
    private static final int VIOLATIONS_FIELD_MAX_LENGTH = 300000;
    private static final int DEPARTMENT_HEADER_MAX_LENGTH = 210;

    /**
     * Set once in the constructor; every lookup, save and auto-fill step guards on it or reads its
     * id, doc id, buyer id and FLK error data.
     */
    private Declaration declaration;
    /**
     * Loaded from the declaration's doc id before the reason list is chosen, because
     * getYearForDeclaration reads its period, report year and version.
     */
    private DocumentLight document;
    /**
     * Becomes true only after the facade has stored the refusal in saveMotivatedRefusal; callers
     * read it after the dialog closes.
     */
    private boolean isSavedSuccessfully;

    /**
     * Stays null unless the four-argument constructor is used; it is saved as the FNO registration
     * number and used to find the parent document, and isValidDeclarationRegNumber may replace an
     * empty value with the declaration's own parent number.
     */
    private String parentRegNumberValue;
    /**
     * Tax period bounds passed to the print converter and, trimmed to dates only, used as the
     * interval for choosing the parent document.
     */
    private Date taxPeriodStart;
    private Date taxPeriodEnd;

    /**
     * Optional; when present it is notified just before the facade stores a confirmed refusal.
     */
    private DeclarationMotivatedRefusalSyncListener syncListener;

    private ValidatorHelper validatorHelper = new ValidatorHelper();

    /**
     * The three inner boxes are enabled and disabled together by changeFormState to lock or unlock
     * the form.
     */
    private ZwPanel contentPanel = ContainerFactory.box(false);
    private ZwBox mainBox = ContainerFactory.box(false, false),
            checkBox = ContainerFactory.box(false, true),
            textBox = ContainerFactory.box(false, true),
            buttonBox = ContainerFactory.box(true, false),
            headOfDepartmentBox = ContainerFactory.box(true, true);

    /**
     * One factory per dialog, so its per-year cache lives only as long as this dialog.
     */
    private RefuseReasonsListFactory reasonsHolder = new RefuseReasonsListFactory();
    /**
     * The reason rows for the chosen year; checkbox layout, reason collection, stored-refusal
     * display and the incorrect-filling lookups all go through it.
     */
    private RefuseReasonsList refuseReasons;

    private final ZwButton
            saveButton = ComponentFactory.button(TSKeyHolder.REFUSAL_DIALOG_SAVE_BUTTON),
            cancelButton = ComponentFactory.button(TSKeyHolder.REFUSAL_DIALOG_CANCEL_BUTTON);

    private final ZwLabel
            violationsLabel = ComponentFactory.label(TSKeyHolder.REFUSAL_DIALOG_VIOLATIONS_LABEL);

    private final ZwTextArea
            violationsDetail = new ZwTextArea();


    private final ZLabeledTextField
            headOfDepartment = ZFactory.labeledTextField(TSKeyHolder.REFUSAL_DIALOG_HEAD_OF_DEPARTMENT);

    /**
     * Initializes mandatory fields.
     *
     * @param declaration {@link Declaration} concerning to motivated refusal
     */
    public DeclarationMotivatedRefusalDialog(Declaration declaration) {
        // The application frame is the owner and the dialog is modal, so the owner is blocked
        // while the dialog is open.
        super(SonoClientNI.getApplicationFrame(), true);
        dialog.setModal(true);
        this.declaration = declaration;
        // Must run before getYearForDeclaration below, which dereferences the loaded document.
        loadDocument();
        // A new dialog starts unsaved; only a confirmed save flips this.
        isSavedSuccessfully = false;
        dialog.add(contentPanel.getJComponent());
        dialog.setSize(WIDTH, HEIGHT);
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.REFUSAL_DIALOG_TITLE));

        // A strut goes before the first row and after each row, so the reason rows are evenly
        // spaced with padding above and below.
        checkBox.strut(VERTICAL_INDENTATION_BETWEEN_THE_CAUSES_OF_REFUSAL);

        // The form version year decides which reasons appear, e.g. 2019 gives six reasons and any
        // other year gives the eight reasons of the 2018 list.
        refuseReasons = reasonsHolder.getRefuseReasonsForYear(getYearForDeclaration());
        // Each reason row holds its label first and then its checkbox; the label also toggles the
        // checkbox when clicked, through its mouse listener.
        for (RefuseReasonComponentsSet componentsSet : refuseReasons.getList()) {
            ZwBox disparityOfIndirectTaxesBox = ContainerFactory.box(true, false);
            disparityOfIndirectTaxesBox.add(componentsSet.label);
            disparityOfIndirectTaxesBox.add(componentsSet.checkbox);
            checkBox.add(disparityOfIndirectTaxesBox);
            checkBox.strut(VERTICAL_INDENTATION_BETWEEN_THE_CAUSES_OF_REFUSAL);
        }
        textBox.add(violationsLabel);
        textBox.add(new ZwScrollPane(violationsDetail));

        // Two struts on each side of the save button widen the gap between the buttons to twice
        // the indentation.
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.add(saveButton);
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.strut(HORIZONTAL_INDENTATION_BETWEEN_BUTTONS);
        buttonBox.add(cancelButton);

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

        // These listeners are built without a checkbox, so only their key handlers are used; any
        // keystroke in either field re-enables the save button.
        headOfDepartment.textField().addKeyListener(new RefusalDialogChangeListener());
        violationsDetail.addKeyListener(new RefusalDialogChangeListener());

        // Cancel only hides and disposes the dialog; nothing is stored and isSavedSuccessfully
        // keeps its current value.
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        // Save runs the full collect, validate, confirm and store sequence.
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveMotivatedRefusal();
            }
        });

        // Validators are registered last, after the fields exist and have been added to the
        // layout.
        addValidators();
    }

    /**
     * Fetches the lightweight document for the declaration's doc id; the result may be null, and
     * getYearForDeclaration reads it without a guard.
     */
    private void loadDocument() {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        document = delegate.findDocumentLightById(declaration.getDocId());
    }

    /**
     * this(declaration) performs the whole construction first, so these three values are still
     * null while the constructor runs; nothing there reads them.
     */
    public DeclarationMotivatedRefusalDialog(Declaration declaration, String parentRegNumberValue,
                                             Date taxPeriodStart, Date taxPeriodEnd) {
        this(declaration);
        this.parentRegNumberValue = parentRegNumberValue;
        this.taxPeriodStart = taxPeriodStart;
        this.taxPeriodEnd = taxPeriodEnd;
    }

    /**
     * Checks if parent registration number is not defined.
     *
     * @return true if parent registration number is not defined in declaration and parentRegNumberValue,
     * false otherwise
     */
    private boolean isEmptyIntParentRegNumber() {
        // Returns true only when both the declaration's parent number and the passed value are
        // empty.
        return StringUtil.isEmptyString(declaration.getIntParentRegNumber()) &&
                StringUtil.isEmptyString(parentRegNumberValue);
    }

    /**
     * Each field gets an observable max-length validator; both calls pass false as the second
     * argument.
     */
    private void addValidators() {
        ValidatorFactory validatorFactory = ValidatorFactory.getInstance();

        validatorHelper.addObservableValidatedComponent(
                violationsDetail,
                validatorFactory.getMaxLengthValidator
                        (VIOLATIONS_FIELD_MAX_LENGTH, false));

        validatorHelper.addObservableValidatedComponent(
                headOfDepartment.textField(),
                validatorFactory.getMaxLengthValidator(
                        DEPARTMENT_HEADER_MAX_LENGTH, false));
    }

    /**
     * The form is filled and its locked or unlocked state is set before the dialog is centered and
     * shown.
     */
    public void show() {
        processMotivatedRefusal();
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * Delegates to print.
     */
    @Deprecated
    private void printMotivatedRefusal() {
        print();
    }

    /**
     * Reloads the stored refusal, converts it with the tax period bounds to a print DTO, wraps the
     * Jasper print in a report viewer, disposes this dialog and opens the report in a new 800x600
     * frame.
     */
    private void print() {
        MotivatedRefusal motivatedRefusal = SotoDelegate.getDeclarationFacade().findMotivatedRefusal(declaration.getId());
        MotivatedRefusalPrintDto refusalPrintDto =
                MotivatedRefusalConverter.convertMotivatedRefusalToPrintDto(motivatedRefusal,
                        taxPeriodStart, taxPeriodEnd);
        MotivatedRefusalPrint print = new MotivatedRefusalPrint(refusalPrintDto, true);
        ZJasperReport reportViewer = ZFactory.jasperReport(new ZJasperCustomReport() {
            @Override
            public JasperPrint getJasperPrint() throws JRException {
                return print.getPrint();
            }
        });
        reportViewer.view();
        final JFrame reportFrame = new JFrame();
        reportFrame.setSize(REPORT_VIEWER_WIDTH, REPORT_VIEWER_HEIGHT);
        reportFrame.setContentPane(reportViewer.getJComponent());
        reportFrame.setFocusable(true);
        dialog.dispose();
        // Showing the frame is queued on the event dispatch thread, so it happens after the
        // current event handling and the dialog disposal have finished.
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
     * Processes logic for showing motivated refusal reasons.
     */
    public void processMotivatedRefusal() {
        // With no declaration the form is neither filled nor locked or unlocked.
        if (declaration != null) {
            MotivatedRefusal motivatedRefusal = SotoDelegate.getDeclarationFacade()
                    .findMotivatedRefusal(declaration.getId());
            // A stored refusal is shown read-only; otherwise the form is unlocked and pre-filled,
            // and autoFill always receives null on this branch.
            if (motivatedRefusal != null) {
                changeFormState(FormStateEnum.BLOCK);
                showMotivatedRefusal(motivatedRefusal);
            } else {
                changeFormState(FormStateEnum.UNBLOCK);
                autoFill(motivatedRefusal);
            }
        }
    }

    /**
     * Checks the entered motivated refusal data and shows an {@link ErrorMessageDialog} if anything is wrong.
     *
     * @param refusalParameters object that contains {@link MotivatedRefusal} parameters
     * @return false if errors were added to {@link ErrorMessageDialog},
     * true if none of them were added
     */
    private boolean motivatedRefusalDataIsValid(MotivatedRefusalParameters refusalParameters) {

        // Collects every failed check so that all problems are reported together in one error
        // dialog.
        ErrorMessageDialog errors = new ErrorMessageDialog();

        // At least one reason checkbox must be checked.
        if (refusalParameters.getReasonsOfRefusalList().isEmpty()) {
            errors.add(TSKeyHolder.REFUSAL_DIALOG_REASONS_OF_MOTIVATED_REFUSAL,
                    TSKeyHolder.REFUSAL_DIALOG_UNKNOWN_REASON_OF_MOTIVATED_REFUSAL);
        }

        // INCORRECT_FILLING_OF_THE_STATEMENT is in both the 2018 and the 2019 lists, so this
        // lookup finds a row for either year.
        boolean isIncorrectFillingChecked = refuseReasons.getByType(MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT).checkbox.isSelected();
        // Because && binds tighter than ||, this reads as blank violations with an FLK error, or
        // blank violations with incorrect filling checked; e.g. whitespace-only text and no FLK
        // error with the box checked still fails.
        if (StringUtil.isEmptyStringTrim(violationsDetail.getText())
                && declaration.getIntFlkErrorPresent() || (isIncorrectFillingChecked && StringUtil.isEmptyStringTrim(violationsDetail.getText()))) {
            errors.add(TSKeyHolder.REFUSAL_DIALOG_VIOLATIONS_LABEL_FOR_ERROR,
                    TSKeyHolder.REFUSAL_DIALOG_VIOLATIONS_IS_BLANK);
        }

        // A name made only of whitespace counts as blank.
        if (StringUtil.isEmptyStringTrim(headOfDepartment.getText())) {
            errors.add(TSKeyHolder.REFUSAL_DIALOG_HEAD_OF_DEPARTMENT_FOR_ERROR,
                    TSKeyHolder.REFUSAL_DIALOG_HEAD_OF_DEPARTMENT_IS_BLANK);
        }

        // The error dialog is shown only when at least one check failed; the caller then skips the
        // confirmation and the save.
        if (errors.hasErrors()) {
            errors.show();
            return false;
        }
        return true;
    }

    /**
     * Checks if {@link Declaration} motivated refusal is based on declaration
     * with the same intParentRegNumber as the current declaration has.
     *
     * @param parameters main {@link MotivatedRefusalParameters object}
     * @return true if motivated refusal counts from declaration with the same
     * intParentRegNumber or with intParentRegNumber of the current declaration,
     * false otherwise
     */
    private boolean isValidDeclarationRegNumber(MotivatedRefusalParameters parameters) {
        // Looks up the declaration registered under the parameters' FNO number and compares parent
        // numbers; a null argument, a missing declaration or both parent numbers empty give false.
        if (parameters != null && declaration != null) {
            Declaration declarationWithRefusal = SotoDelegate.getDeclarationFacade()
                    .findDeclarationByNumber(parameters.getIntFnoRegNumber());

            if (declarationWithRefusal != null && !isEmptyIntParentRegNumber()) {

                // Fills an empty parentRegNumberValue from the declaration, which changes the
                // field for later saves and lookups.
                parentRegNumberValue = StringUtil.isEmptyString(parentRegNumberValue)
                        ? declaration.getIntParentRegNumber() : parentRegNumberValue;

                // First match: the looked-up declaration shares the resolved parent number.
                if (parentRegNumberValue.equals(declarationWithRefusal.getIntParentRegNumber())) {
                    return true;
                }

                // Second match: it shares the current declaration's own parent number.
                if (declaration.getIntParentRegNumber().equals(declarationWithRefusal.getIntParentRegNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks if {@link Declaration} motivated refusal is based on declaration
     * whose buyer id matches the payer RNN or IIN of the parent document.
     *
     * @param parameters main {@link MotivatedRefusalParameters object}
     * @return true if the buyer id of the declaration with refusal matches
     * the payer RNN or IIN, false otherwise
     */
    private boolean isValidDeclarationRnn(MotivatedRefusalParameters parameters) {
        // Finds the parent document and the declaration registered under the FNO number; true only
        // when both exist and the payer RNN or the payer IIN equals that declaration's buyer id.
        if (parameters != null && declaration != null) {
            DocumentLight doc = getDocument();
            Declaration declarationWithRefusal = SotoDelegate.getDeclarationFacade()
                    .findDeclarationByNumber(parameters.getIntFnoRegNumber());

            if (doc != null && declarationWithRefusal != null
                    && (doc.getPayerRnn().equals(declarationWithRefusal.getIdBuyer()) ||
                        doc.getPayerIin().equals(declarationWithRefusal.getIdBuyer()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null unless a declaration and a non-empty parentRegNumberValue exist; otherwise it
     * queries FNO 320.00 documents by that number with the empty ignore-status list and the buyer
     * id passed twice.
     */
    private DocumentLight getDocument() {
        DocumentLight doc = null;
        if (declaration != null && !StringUtil.isEmptyString(parentRegNumberValue)) {
            TsRecallDelegate tsRecallDelegate = new TsRecallDelegateImpl();
            List<DocumentLight> docs = tsRecallDelegate.findDocumentLightByRegNumberDocStatusFnoCode(parentRegNumberValue,
                    FnoCodeEnum.FNO_320_00.getCode(), MotivatedRefusalConverter.EMPTY_IGNORE_STATUSES_LIST,
                    declaration.getIdBuyer(), declaration.getIdBuyer());
            // Time parts are dropped from both bounds so that whole days are compared when one
            // document is chosen for the period.
            DateInterval interval = new DateInterval(DateUtil.getDateOnly(taxPeriodStart), DateUtil.getDateOnly(taxPeriodEnd));
            // Picks from the found documents the one that matches the tax period interval.
            doc = FnoDataHelper.selectDocForInterval(docs, interval);
        }
        return doc;
    }

    /**
     * Creates new {@link MotivatedRefusal} basing on data that was input to fields.
     * If {@link MotivatedRefusalParameters} object is valid, saves {@link MotivatedRefusal}
     * to a storage.
     */
    private void saveMotivatedRefusal() {
        // With no declaration, clicking save does nothing.
        if (this.declaration != null) {
            final ArrayList<MotivatedRefusalType> rejectReasons = createListOfReasons();
            MotivatedRefusalParameters parameters = new MotivatedRefusalParameters();
            parameters.setDeclarationId(this.declaration.getId());
            // The form date is today with its time part removed.
            parameters.setFormDate(DateUtil.getDateOnly(new Date()));
            parameters.setHeadOfTaxDepartmentName(headOfDepartment.getText());
            // Inspector data comes from the logged-in account, not from the form.
            fillInspectorInfo(parameters);
            parameters.setReasonsOfRefusalList(rejectReasons);
            // May be null when the one-argument constructor was used.
            parameters.setIntFnoRegNumber(parentRegNumberValue);
            parameters.setViolations(violationsDetail.getText());

            // On failed validation the errors have already been shown and nothing is stored.
            if (motivatedRefusalDataIsValid(parameters)) {
                int operation = JOptionPane.showConfirmDialog(dialog,
                        GuiBundleHolder.getMessage(TSKeyHolder.REFUSAL_DIALOG_CONFIRM_SAVE_MOTIVATED_REFUSAL),
                        GuiBundleHolder.getMessage(TSKeyHolder.REFUSAL_DIALOG_TITLE), JOptionPane.YES_NO_OPTION);

                // Any answer other than Yes, including closing the prompt, shows the cancelled
                // message and stores nothing.
                if (operation == JOptionPane.YES_OPTION) {
                    // The listener is notified before the facade call.
                    if (syncListener != null) {
                        syncListener.createMotivatedRefusalSync();
                    }
                    // The refusal is stored with null as the second argument.
                    SotoDelegate.getDeclarationFacade().processMotivatedRefusal(parameters, null);
                    isSavedSuccessfully = true;
                    JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(TSKeyHolder.REFUSAL_DIALOG_MOTIVATED_REFUSAL_SAVED), "", JOptionPane.INFORMATION_MESSAGE);
                    // Locking after the save disables the save button and the inputs, so the same
                    // refusal cannot be submitted twice from this dialog.
                    changeFormState(FormStateEnum.BLOCK);
                } else {
                    JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(TSKeyHolder.REFUSAL_DIALOG_MOTIVATED_REFUSAL_CANCELLED), "", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /**
     * With no current account the inspector name and KOGD stay unset; with an account but no tax
     * department, KOGD becomes an empty string.
     */
    private void fillInspectorInfo(MotivatedRefusalParameters parameters) {
        AccountLite accountLite = SecurityContext.getInstance().getCurrentAccount();

        if (accountLite != null) {
            parameters.setInspectorName(accountLite.getFullname());
            parameters.setKogd(accountLite.getTaxDepartment() != null ? accountLite.getTaxDepartment().getDepartmentCode() : "");
        }
    }

    /**
     * Copies the stored violations text and head name into the fields and checks the box of each
     * stored reason type.
     */
    private void showMotivatedRefusal(MotivatedRefusal motivatedRefusal) {
        if (motivatedRefusal != null) {
            violationsDetail.setText(motivatedRefusal.getViolations());
            headOfDepartment.textField().setText(motivatedRefusal.getHeadOfTaxDepartmentName());
            for (MotivatedRefusalRecord refusalRecord : motivatedRefusal.getMotivatedRefusalRecords()) {
                refuseReasons.getByType(refusalRecord.getRefusalType()).checkbox.setChecked(true);
            }
        }
    }


    /**
     * Creates list of {@link MotivatedRefusalType reasons of refusal}.
     *
     * @return {@link ArrayList<MotivatedRefusalType>} of reasons
     */
    private ArrayList<MotivatedRefusalType> createListOfReasons() {
        // Reasons are returned in the display order of the current list, one per checked box; an
        // empty list makes validation fail.
        ArrayList<MotivatedRefusalType> rejectReasons = new ArrayList<MotivatedRefusalType>();
        for (RefuseReasonComponentsSet componentsSet : refuseReasons.getList()) {
            if (componentsSet.checkbox.isSelected()) {
                rejectReasons.add(componentsSet.checkbox.getReason());
            }
        }
        return rejectReasons;
    }


    /**
     * Pre-fills the incorrect-filling box, the violations text from the FLK error, and the head
     * name from the current tax department.
     */
    private void autoFill(MotivatedRefusal motivatedRefusal) {
        autoFillIncorrectStatementCheck(motivatedRefusal);
        autoFillViolations();
        autoFillTaxOrgLeader();
    }

    private void autoFillIncorrectStatementCheck(MotivatedRefusal motivatedRefusal) {
        // When an FLK error exists and there is no stored refusal, this reason is forced on and
        // its box is disabled, so the user cannot uncheck it.
        if (declaration != null && motivatedRefusal == null && declaration.getIntFlkErrorPresent()) {
            ZwCheckbox checkbox = refuseReasons.getByType(MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT).checkbox;
            checkbox.setChecked(true);
            checkbox.setEnabled(false);
        }
    }

    private void autoFillViolations() {
        // The FLK error text replaces the violations field only when an error is flagged.
        if (declaration != null && declaration.getIntFlkErrorPresent()) {
            violationsDetail.setText(declaration.getIntFlkError());
        }
    }

    /**
     * The head name is built from the current department's leader surname, name and middle name;
     * with no account or department the field stays empty.
     */
    private void autoFillTaxOrgLeader() {
        AccountLite account = SecurityContext.getInstance().getCurrentAccount();

        if (account != null && account.getTaxDepartment() != null) {
            TaxOrg taxOrg = account.getTaxDepartment();
            String leader = StringUtil.concatenatePayerNameWithInitials(taxOrg.getLeaderSurname(),
                    taxOrg.getLeaderName(), taxOrg.getLeaderMiddleName());
            headOfDepartment.textField().setText(leader);
        }
    }

    /**
     * Changes dialog components state according to input state parameter.
     * @param state new state
     */
    private void changeFormState(FormStateEnum state) {
        // BLOCK disables the reason, text and head boxes and the save button.
        if (state == FormStateEnum.BLOCK) {
            checkBox.setEnabled(false);
            saveButton.setEnabled(false);
            textBox.setEnabled(false);
            headOfDepartmentBox.setEnabled(false);
        }
        else if (state == FormStateEnum.UNBLOCK) {
            checkBox.setEnabled(true);
            // The incorrect-filling box stays disabled while an FLK error is flagged, in line with
            // autoFillIncorrectStatementCheck.
            if (declaration.getIntFlkErrorPresent()) {
                refuseReasons.getByType(MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT).checkbox.setEnabled(false);
            }
            textBox.setEnabled(true);
            headOfDepartmentBox.setEnabled(true);
        }
    }

    /**
     * The two states used by changeFormState.
     */
    enum FormStateEnum {
        BLOCK,
        UNBLOCK
    }

    /**
     * True after this dialog has stored a refusal.
     */
    public boolean isSavedSuccessfully() {
        return isSavedSuccessfully;
    }

    /**
     * Lets callers reset or set the saved flag from outside.
     */
    public void setSavedSuccessfully(boolean savedSuccessfully) {
        isSavedSuccessfully = savedSuccessfully;
    }

    /**
     * Getter for {@link DeclarationMotivatedRefusalSyncListener} object.
     *
     * @return {@link DeclarationMotivatedRefusalSyncListener} object.
     */
    public DeclarationMotivatedRefusalSyncListener getMotivatedRefusalSyncListener() {
        return syncListener;
    }

    /**
     * Setter for {@link DeclarationMotivatedRefusalSyncListener} object.
     */
    public void setMotivatedRefusalSyncListener(DeclarationMotivatedRefusalSyncListener listener) {
        this.syncListener = listener;
    }

    /**
     * One listener type for keys, checkbox actions and label clicks; every event re-enables the
     * save button, and the checkbox is needed only for label clicks.
     */
    private class RefusalDialogChangeListener extends MouseAdapter
            implements KeyListener, ActionListener {
        private ZwCheckbox checkbox;

        /**
         * Used for a label, so a click on the label toggles this checkbox.
         */
        private RefusalDialogChangeListener(ZwCheckbox checkbox) {
            this.checkbox = checkbox;
        }

        /**
         * Used for text fields and checkboxes, which only rely on the key and action handlers.
         */
        private RefusalDialogChangeListener() {
        }

        /**
         * A click on an enabled label re-enables save and flips its checkbox; a click while the
         * checkbox is disabled changes nothing.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            if (checkbox.isEnabled()) {
                unblockSaveButton();
                if (!checkbox.isSelected()) {
                    checkbox.setChecked(true);
                } else {
                    checkbox.setChecked(false);
                }
            }
        }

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
         * Only turns the button on and never turns it off.
         */
        private void unblockSaveButton() {
            if (!saveButton.isEnabled()) {
                saveButton.setEnabled(true);
            }
        }
    }

    /**
     * Builds the period start date from the document's start date and report year, e.g. "01.07"
     * and 2019 give "01.07.2019" for the dd.MM.yyyy pattern; if building or parsing throws,
     * today's date is used, and the form version year is looked up from the document version and
     * that date.
     */
    private int getYearForDeclaration() {
        TsRecallDelegate tsRecallDelegate = new TsRecallDelegateImpl();
        Date periodStartDate = new Date();
        try {
            String startDate = document.getDocPeriod().getStartDate() + "." + document.getReportYear();
            periodStartDate = new SimpleDateFormat("dd.MM.yyyy").parse(startDate);
        } catch (Exception e) {
        }
        return tsRecallDelegate.getRefusalFormVersion(document.getDocVersion().getVersion(), periodStartDate);
    }

    /**
     * Pairs one reason label with its checkbox; the list of these sets drives layout, reason
     * collection and lookups by reason type.
     */
    private class RefuseReasonComponentsSet {
        private ZwLabel label;
        private ReasonCheckbox checkbox;

        /**
         * The checkbox's action listener carries no checkbox, while the label's mouse listener
         * carries this checkbox so a label click toggles it.
         */
        public RefuseReasonComponentsSet(ResourceKeyHolder keyHolder, MotivatedRefusalType reason) {
            label = ComponentFactory.label(keyHolder);
            checkbox = new ReasonCheckbox(reason);
            checkbox.addActionListener(new RefusalDialogChangeListener());
            label.addMouseListener(new RefusalDialogChangeListener(checkbox));
        }
    }

    /**
     * A checkbox with empty text that carries its reason type, so checked boxes map straight to
     * MotivatedRefusalType values.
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
     * Keeps the reason sets in insertion order, which is the display order.
     */
    private class RefuseReasonsList {
        private List<RefuseReasonComponentsSet> list;

        public RefuseReasonsList() {
            list = new ArrayList<RefuseReasonComponentsSet>();
        }

        public void add(ResourceKeyHolder keyHolder, MotivatedRefusalType reason) {
            list.add(new RefuseReasonComponentsSet(keyHolder, reason));
        }

        /**
         * Linear search by reason type that returns the first match, or null when the type is not
         * in this list.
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
     * Builds the reason lists by form version year and keeps each one in a map for reuse by the
     * same factory.
     */
    private class RefuseReasonsListFactory {
        private HashMap<Integer, RefuseReasonsList> reasonsMap;

        public RefuseReasonsListFactory() {
            reasonsMap = new HashMap<Integer, RefuseReasonsList>();
        }

        /**
         * For a cached year the list is reset and returned; 2019 builds the 2019 list; any other
         * year, e.g. 2018 or 2020, returns the 2018 list, built once and reset when reused.
         */
        public RefuseReasonsList getRefuseReasonsForYear(int year) {
            if (reasonsMap.containsKey(year)) {
                return checkList(reasonsMap.get(year));
            }
            if (year == YEAR_2019) {
                RefuseReasonsList list = createListFor2019();
                reasonsMap.put(YEAR_2019, list);
                return list;
            }
            if (!reasonsMap.containsKey(YEAR_2018)) {
                RefuseReasonsList list = createListFor2018();
                reasonsMap.put(YEAR_2018, list);
            }
            return checkList(reasonsMap.get(YEAR_2018));
        }

        /**
         * Unchecks and enables every checkbox, so a reused list does not carry checks or a
         * disabled box over from earlier use.
         */
        private RefuseReasonsList checkList(RefuseReasonsList list) {
            for (RefuseReasonComponentsSet set : list.getList()) {
                set.checkbox.setChecked(false);
                set.checkbox.setEnabled(true);
            }
            return list;
        }

        /**
         * Six reasons; all but the last use keys with a 2019 suffix, and
         * DISPARITY_OF_INDIRECT_TAXES and DISPARITY_OF_QUANTITY_OF_STATEMENTS are left out.
         */
        private RefuseReasonsList createListFor2019() {
            RefuseReasonsList list = new RefuseReasonsList();
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_IN_DOCUMENTS_2019,
                    MotivatedRefusalType.DISPARITY_IN_DOCUMENTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT_2019,
                    MotivatedRefusalType.DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT);
            list.add(TSKeyHolder.REFUSAL_DIALOG_INCOMPLETE_PAYMENT_OF_TAXES_2019,
                    MotivatedRefusalType.INCOMPLETE_PAYMENT_OF_TAXES);
            list.add(TSKeyHolder.REFUSAL_DIALOG_UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS_2019,
                    MotivatedRefusalType.UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_INCORRECT_FILLING_OF_THE_STATEMENT_2019,
                    MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT);
            list.add(TSKeyHolder.REFUSAL_DIALOG_NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH,
                    MotivatedRefusalType.NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH);
            return list;
        }

        /**
         * Eight reasons, including two that the 2019 list leaves out.
         */
        private RefuseReasonsList createListFor2018() {
            RefuseReasonsList list = new RefuseReasonsList();
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_OF_INDIRECT_TAXES,
                    MotivatedRefusalType.DISPARITY_OF_INDIRECT_TAXES);
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_IN_DOCUMENTS,
                    MotivatedRefusalType.DISPARITY_IN_DOCUMENTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT,
                    MotivatedRefusalType.DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT);
            list.add(TSKeyHolder.REFUSAL_DIALOG_INCOMPLETE_PAYMENT_OF_TAXES,
                    MotivatedRefusalType.INCOMPLETE_PAYMENT_OF_TAXES);
            list.add(TSKeyHolder.REFUSAL_DIALOG_UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS,
                    MotivatedRefusalType.UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_DISPARITY_OF_QUANTITY_OF_STATEMENTS,
                    MotivatedRefusalType.DISPARITY_OF_QUANTITY_OF_STATEMENTS);
            list.add(TSKeyHolder.REFUSAL_DIALOG_INCORRECT_FILLING_OF_THE_STATEMENT,
                    MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT);
            list.add(TSKeyHolder.REFUSAL_DIALOG_NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH,
                    MotivatedRefusalType.NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH);
            return list;
        }
    }
}
