/*
 * Lets a tax inspector register a recall of a declaration found by its 18-character registration
 * number, either by deletion or by replacement with a newer declaration. Each key release in the
 * number field runs a lookup through the TS facade, which fills the read-only fields and records
 * the found declaration, its latest commodity accept date and a cached entry keyed by the number.
 * The recall button then validates input, asks a chain of yes/no questions and, in change mode,
 * compares the version reasons and statuses of the old and replacement declarations. It sets flags
 * on a TSRecallHelper and finally calls its check and recall steps. init must run before initData,
 * because initData attaches listeners to buttons and fills combos that init creates.
 */
package com.epam.sono.desktop2.modules.ts2.recall.register;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.server.impl.ts.TSServiceImpl;
import com.epam.sono.business.server.impl.ts2.restclient.dto.CommodityData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationVersionReason;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.LogHelper;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.common.ValidatorHelper;
import com.epam.sono.facade.api.TSFacade;
import com.epam.sono.resources.GUIRecallReasonEnum;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTimeComparator;

/**
 * Module page whose state is shared between the key-release lookup and the recall flow: the lookup
 * writes oldDeclaration, commodityMaxAcceptDate and foundDeclarations, and recallDeclaration later
 * reads them.
 */
public class TSRecallDialogPage extends ZAbstractModulePage {

    /**
     * Pixel widths; labels in the second column of a row use WIDTH_LABEL - 120, that is 100
     * pixels.
     */
    private final static int WIDTH_LABEL = 220;
    private final static int WIDTH_TEXT_FIELD = 250;
    private final static int WIDTH_OBJECT = 631;

    private final Logger logger = Logger.getLogger(TSRecallDialogPage.class);

    /**
     * Holds the validators attached to the registration number field; checkInputData asks it
     * whether all of them currently pass.
     */
    private final ValidatorHelper validatorHelper;
    private ZwBox mainBox;

    /**
     * Not editable; its text is set only by the lookup and reset to an empty default.
     */
    private final ZLabeledTextField rnnIinBin = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_TAX_PAYER_IDENTIFIER_KZ);
    /**
     * Registration numbers that a lookup found, each with the data it returned. recallDeclaration
     * refuses any number missing here, so the lookup must have succeeded for the exact text typed.
     * This class only adds entries and never clears them, not even in switchToDefault.
     */
    private final Map<String, AutocompeteKeyAdapter.RecallAutoInfo> foundDeclarations = new HashMap<>();
    /**
     * Asked, by registration number, whether a recall is already being processed for that
     * document.
     */
    private final TsRecallDelegate recallDelegate = new TsRecallDelegateImpl();

    /**
     * Both values are read once from the current account when the page is built; inspectorKno
     * picks which list of deletion SPOZ codes is offered.
     */
    private final String taxInspector;
    private final String inspectorKno;

    private ZLabeledTextField declarationNumber;

    /**
     * номер и дата декларации покупателя
     */
    private ZLabeledDateChooser declarationDate;

    private ZLabeledTextField npName;
    /**
     * ФИО руководителя НП
     */
    private ZLabeledTextField npDirectorName;
    /**
     * The only field the user types into before recalling; its text is the lookup key and is
     * passed to the recall helper.
     */
    private ZLabeledTextField regNumber;
    /**
     * Tax authority code chooser filled from the lookup's CNO value; it is disabled, so the user
     * cannot change it.
     */
    private ZSearchableChooser nkCodes;

    /**
     * дата отзыва НП
     */
    private ZLabeledDateChooser recallPlaceDateNP;

    /**
     * The two radio buttons share one group. Deletion is selected at start and after each reset,
     * and which one is selected drives the combo contents and the helper's change mode.
     */
    private ZwRadioButton btnByDeletion;
    private ZwRadioButton btnByChange;
    /**
     * Filled by getReasons; its selection is converted to a RecallReasonEnum for the helper and
     * its text is written to the action log.
     */
    @Deprecated
    private ZLabeledCombo reasonCombo;
    /**
     * Filled by getActiveSPOZReasons; the selected SPOZInfo key becomes the helper's SPOZ.
     */
    private ZLabeledCombo spozCombo;

    private ZwButton recallButton;
    private ZwButton clearButton;

    /**
     * Guards initData so listeners are attached and combos filled once, no matter how often the
     * page is shown.
     */
    private boolean dataInitialized;

    /**
     * Declaration from the most recent successful lookup; it keeps its old value when a later
     * lookup fails.
     */
    private DeclarationData oldDeclaration;
    /**
     * Replacement declaration picked in the change dialog; it is reset to null each time that
     * dialog opens.
     */
    private DeclarationData newDeclaration;
    /**
     * True when the replacement was submitted on a calendar day before
     * TSServiceImpl.START_VERSION_2019_DATE_ACTUAL; read only by the primary and instead-revoked
     * handlers.
     */
    private boolean newDeclBeforeTsSystemUpdate;
    /**
     * Latest accepting date among the looked-up declaration's commodities, or null; it is handed
     * to the helper unchanged.
     */
    private Date commodityMaxAcceptDate;

    /**
     * Reads the inspector's full name and department code from the security context, so an account
     * must be logged in when the page is constructed.
     */
    public TSRecallDialogPage(NIDeclarationOpener niOpener) {
        validatorHelper = new ValidatorHelper();
        taxInspector = SecurityContext.getInstance().getCurrentAccount().getFullname();
        inspectorKno = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
    }

    /**
     * Builds the layout only: a vertical box holding the declaration box and the button box,
     * wrapped in a one-cell panel. Button listeners and combo items are added later by initData.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        mainBox = ContainerFactory.box(false, true);
        mainBox.strut();
        initDeclarationBox();
        mainBox.strut();
        initButtonBox();
        mainBox.strut();
        startPagePanel = ContainerFactory.panelOneCell();
        GuiUtils.fixMinWidth(mainBox);
        startPagePanel.add(mainBox);
        GuiUtils.fixMinWidth(startPagePanel);
        setDefaultChangeListener(getPanel().getJComponent());
    }

    /**
     * Creates every form control. Only the registration number and the director name are editable;
     * the other fields are disabled or read-only and are filled by the lookup.
     */
    private void initDeclarationBox() {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        Date curDate = new Date();

        ZwBox declarationBox = ContainerFactory.box(false, false);
        declarationBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_TITLE_REQUISITES, new Object()));

        regNumber = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DECLARATION_REG_NUMBER);
        regNumber.label().setFixSize(new Dimension(WIDTH_LABEL, 20));
        regNumber.setFixWidth(WIDTH_TEXT_FIELD);
        // The value must be at most 18 characters, match exactly 18 word characters and be
        // non-empty; "ABC123" fails the pattern, while any 18 letters or digits pass.
        validatorHelper.addObservableValidatedComponent(regNumber.textField(),
                vFactory.getMaxLengthValidator(18, false),
                vFactory.getPatternValidator("[\\w\\d]{18}", true),
                vFactory.getNotEmptyValidator(true));
        regNumber.setDefaultValue("");
        // A new adapter instance is created here, so the TS facade is fetched once per page.
        regNumber.textField().addKeyListener(new AutocompeteKeyAdapter());

        rnnIinBin.textField().setEnabled(false);
        rnnIinBin.textField().setFixWidth(WIDTH_TEXT_FIELD);
        rnnIinBin.label().setFixWidth(WIDTH_LABEL - 120);
        rnnIinBin.setDefaultValue("");

        ZwBox codeCont = ContainerFactory.box(true, false);
        codeCont.add(regNumber);
        codeCont.strut();
        codeCont.add(rnnIinBin);
        GuiUtils.fixMinWidth(codeCont);
        declarationBox.add(codeCont);
        declarationBox.strut(10);

        ZwBox npNameBox = ContainerFactory.box(true, false);
        npName = ZFactory.labeledTextField(TSKeyHolder.RECALL_DIALOG_PAGE_NP_NAME_TS);
        npName.setDefaultValue("");
        npName.label().setFixSize(new Dimension(WIDTH_LABEL, 30));
        npName.setFixWidth(WIDTH_OBJECT);
        npName.textField().setEditable(false);
        npNameBox.add(npName);
        declarationBox.add(npNameBox);
        declarationBox.strut(10);

        declarationNumber = new ZLabeledTextField(TSKeyHolder.RECALL_DECLARATION_NUMBER_FOR_RECALL);
        declarationNumber.setDefaultValue("");
        declarationNumber.setFixWidth(WIDTH_TEXT_FIELD);
        declarationNumber.label().setFixWidth(WIDTH_LABEL);
        declarationNumber.textField().setEnabled(false);

        declarationDate = new ZLabeledDateChooser(GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DECLARATION_DATE_FOR_RECALL));
        // Only dates up to the moment the form was built can be chosen; there is no lower bound.
        declarationDate.dateChooser().setSelectableDateRange(null, curDate);
        declarationDate.dateChooser().setDefaultValue(null);
        declarationDate.label().setFixWidth(WIDTH_LABEL - 120);
        declarationDate.dateChooser().setEnabled(false);

        ZwBox declBox = ContainerFactory.box(true, false);
        declBox.add(declarationNumber);
        declBox.strut();
        declBox.add(declarationDate);
        declarationBox.add(declBox);

        // Code-to-name map for the chooser; the lookup later selects an entry by its CNO code.
        Map<String, String> taxCodesWithNames = FnoRegistrationHelper.getTaxCodesWithNames();
        nkCodes = ZFactory.labeledSearchableChooser(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NK_CODE, taxCodesWithNames);
        nkCodes.setDefaultValue("");
        nkCodes.label().setFixWidth(WIDTH_LABEL);
        nkCodes.setFixSize(new Dimension(865, 20));
        // Both the list and its button are disabled, so the value can only come from the lookup.
        nkCodes.choice().setEnabled(false);
        nkCodes.button().setEnabled(false);

        ZwBox taxCodes = ContainerFactory.box(false, false);
        taxCodes.strut(10);
        taxCodes.add(nkCodes);
        GuiUtils.fixMinWidth(taxCodes);
        declarationBox.add(taxCodes);

        ZwBox recallPlaceDateAndOriginatorBox = ContainerFactory.box(false, false);
        recallPlaceDateAndOriginatorBox.strut(10);
        // Receives the declaration's submit date from the lookup and is passed to the helper as
        // the recall place date.
        recallPlaceDateNP = ZFactory.labeledDateChooser(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NP);
        recallPlaceDateNP.dateChooser().setSelectableDateRange(null, curDate);
        recallPlaceDateNP.label().setFixWidth(WIDTH_LABEL);
        recallPlaceDateNP.dateChooser().setEnabled(false);

        // Not filled by the lookup and not cleared when the lookup fails; its trimmed text goes to
        // the helper.
        npDirectorName = ZFactory.labeledTextField(TSKeyHolder.RECALL_DIALOG_PAGE_NP_DIRECTOR_NAME_TS);
        npDirectorName.setDefaultValue("");
        npDirectorName.label().setFixSize(new Dimension(WIDTH_LABEL, 60));
        npDirectorName.setFixWidth(WIDTH_OBJECT);

        recallPlaceDateAndOriginatorBox.addAndJam2Begin(recallPlaceDateNP);
        recallPlaceDateAndOriginatorBox.strut(10);
        recallPlaceDateAndOriginatorBox.addAndJam2Begin(npDirectorName);
        recallPlaceDateAndOriginatorBox.strut(10);

        declarationBox.add(recallPlaceDateAndOriginatorBox);

        GuiUtils.fixMinWidth(declarationBox);
        mainBox.add(declarationBox);

        ZwBox recallMethodBox = ContainerFactory.box(true, false);

        ZwRadioGroup recallMethodRadioGroup = new ZwRadioGroup();
        ZwLabel recallMethodLabel = ComponentFactory.label(GuiBundleHolder.getMessage(
                FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_METHOD, new Object()));
        recallMethodLabel.setFixWidth(WIDTH_LABEL);

        btnByDeletion = ComponentFactory.radioButton(GuiBundleHolder.getMessage(
                FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DELETION_METHOD, new Object()));
        // Starts in deletion mode, which matches the combo items that initData loads.
        btnByDeletion.setSelected(true);
        // Each button gets its own listener; both simply reload the two combos for the newly
        // selected mode.
        btnByDeletion.addActionListener(new MethodChangeAction());
        recallMethodRadioGroup.add(btnByDeletion);
        btnByChange = ComponentFactory.radioButton(GuiBundleHolder.getMessage(
                FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_CHANGE_METHOD, new Object()));
        btnByChange.addActionListener(new MethodChangeAction());
        recallMethodRadioGroup.add(btnByChange);

        ZwBox methodRadioCont = ContainerFactory.box(true, false);
        methodRadioCont.strut(10);
        methodRadioCont.add(btnByDeletion);
        methodRadioCont.strut(10);
        methodRadioCont.add(btnByChange);
        GuiUtils.fixMinWidth(methodRadioCont);

        recallMethodBox.add(recallMethodLabel);
        recallMethodBox.strut(10);
        recallMethodBox.add(methodRadioCont);

        declarationBox.add(recallMethodBox);

        // Built with an empty list; items are loaded by refreshReasonComboItems once initData
        // runs.
        reasonCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_REASON, new ArrayList());
        reasonCombo.setItemToolTipEnabled(true);
        reasonCombo.combo().setPreferredSize(new Dimension(1400, 23));
        reasonCombo.combo().setSize(new Dimension(1400, 23));
        reasonCombo.label().setFixWidth(WIDTH_LABEL);

        // Only spozContainer is added to declarationBox, so this combo is the reason selector
        // shown under the method radios.
        spozCombo = ZFactory.labeledCombo(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_REASON, new ArrayList());
        spozCombo.setItemToolTipEnabled(true);
        spozCombo.combo().setPreferredSize(new Dimension(1400, 23));
        spozCombo.combo().setSize(new Dimension(1400, 23));
        spozCombo.label().setFixWidth(WIDTH_LABEL);

        ZwBox spozContainer = ContainerFactory.box(false, false);
        spozContainer.add(spozCombo);
        GuiUtils.fixMinWidth(spozContainer);
        declarationBox.add(spozContainer);
    }

    /**
     * Buttons are created here without actions; initListeners wires them later.
     */
    private void initButtonBox() {
        ZwBox buttonBox = ContainerFactory.box(true, false);
        buttonBox.glue();

        recallButton = ComponentFactory.button(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL);
        clearButton = ComponentFactory.button(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_CLEAR);

        buttonBox.addAndJam2End(recallButton);
        buttonBox.strut();
        buttonBox.addAndJam2End(clearButton);
        GuiUtils.fixMinWidth(buttonBox);
        mainBox.add(buttonBox);
    }

    /**
     * Each early return leaves the form as it is so the user can correct it. Reaching the end,
     * whether the recall succeeded or failed with BusinessException, resets the form through
     * switchToDefault.
     */
    private void recallDeclaration() {
        if (!checkInputData()) {
            return;
        }
        // Проверяем - может уже отзывали документ
        if (documentIsRecallProcessing(regNumber.getText())) {
            return;
        }
        // Проверяем можно ли отзывать документ (находится ли он в ТС)
        if (!foundDeclarations.containsKey(regNumber.getText())) {
            showMessageDialog(TSKeyHolder.RECALL_DECLARATION_NOT_FOUND, true);
            return;
        }

        // Collects every value from the form; the later checks only add flags or a new document id
        // to it.
        TSRecallHelper tsHelper = new TSRecallHelper();
        tsHelper.setRecallPlaceDate(recallPlaceDateNP.dateChooser().getDate());
        tsHelper.setSource(RecallSourceEnum.TAX_PAYER_REQUEST);
        tsHelper.setRegNumber(regNumber.getText());
        tsHelper.setRnnOrIinBin(rnnIinBin.getText());
        tsHelper.setDeclarationBuyerNum(declarationNumber.getText());
        tsHelper.setDeclarationBuyerDate(declarationDate.dateChooser().getDate());
        tsHelper.setTaxOrgCode(nkCodes.getText());
        String payerName = npName.getText().trim();
        // A payer name longer than 98 characters is cut to its first 97; for a 120-character name,
        // substring(0, 97) keeps 97 characters, while a 98-character name is kept whole.
        if (payerName.length() > 98) {
            payerName = payerName.substring(0, 97);
        }
        tsHelper.setPayerName(payerName);
        tsHelper.setPayerDirectorName(npDirectorName.getText().trim());
        tsHelper.setReason(getReasonFromComboNullSafe(reasonCombo));
        tsHelper.setSpoz(getSpozFromCombo(spozCombo));
        tsHelper.setChangeMode(btnByChange.isSelected());
        tsHelper.setTaxInspector(taxInspector);
        // Answering No here drops the helper and leaves the form filled.
        if (!confirmContinue(GuiBundleHolder.getMessage(TSKeyHolder.RECALL_CONTINUE_REGISTRATION_RECALL))) {
            return;
        }

        // The answer, autoboxed, is stored on the helper and also decides whether the change-mode
        // checks below run; the handlers may reset it to false.
        Boolean isProvisionDocuments = confirmContinue(GuiBundleHolder.getMessage(TSKeyHolder.RECALL_CONTINUE_PROVISION_DOCUMENTS));
        tsHelper.setProvisionDocuments(isProvisionDocuments);
        tsHelper.setCommodityMaxAcceptDate(commodityMaxAcceptDate);

        try {
            // In deletion mode, or when no documents were provided, no replacement is chosen and
            // the version checks are skipped.
            if (btnByChange.isSelected() && isProvisionDocuments) {
                // Opens the replacement dialog; null means the user cancelled it.
                Long docId = getChangeNewDocId();
                if (docId != null) {
                    tsHelper.setNewDocId(docId);
                    try {
                        // Order matters: the reg-number check runs before the version and status
                        // checks, and any No answer stops the whole recall.
                        if (!checkDeclarationsVarious(tsHelper)) {
                            return;
                        }
                        if (!checkDeclarationsVersionReasonAndStatuses(tsHelper)) {
                            return;
                        }
                    } catch (BusinessException e) {
                        JOptionPane.showMessageDialog(getPanel().getJComponent(), e.getMessage(),
                                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE),
                                JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                } else {
                    // Without a replacement the recall continues as if no documents were provided,
                    // but only if the user agrees.
                    tsHelper.setProvisionDocuments(false);
                    if (!confirmContinue(
                            GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_DOC_NOT_FOUND) +
                                    GuiBundleHolder.getMessage(
                                            FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return;
                    }
                }
            }

            // Stays null when checkRecallParameters throws; in that case no action log is written
            // after the recall.
            DocumentCheckFnoTSRecallResult searchResult = null;
            // Проверяем все параметры могут быть не корректны...
            try {
                // DocumentNotFoundException and RecallException are turned into a continue-or-stop
                // question that appends the deny-notification text to the exception message.
                searchResult = tsHelper.checkRecallParameters();
                if (!checkDocumentRecallResultIsValid(searchResult)) {
                    return;
                }
            } catch (DocumentNotFoundException e) {
                if (!confirmContinue(
                        e.getMessage() +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                    return;
                }
            } catch (RecallException e) {
                if (!confirmContinue(
                        e.getMessage() +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                    return;
                }
            }

            // Runs whenever no check above stopped the flow, including after the user chose to
            // continue past an exception.
            tsHelper.recall();

            // Logging needs the found document id, so it only happens when the parameter check
            // returned a result.
            if (searchResult != null) {
                saveCreateRecallLog(searchResult);
            }
            showMessageDialog(TSKeyHolder.RECALL_DIALOG_PAGE_COMPLITE, false);
        } catch (BusinessException e) {
            JOptionPane.showMessageDialog(getPanel().getJComponent(),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_DENAY_RECALL_NOTIFICATION_CREATED),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE),
                    JOptionPane.WARNING_MESSAGE);
        }

        switchToDefault();
    }

    /**
     * Joins the identifier, buyer declaration number, method label, reason and SPOZ texts with
     * LogHelper.addChainValue, then saves them against the found document id. Both combos must
     * have a selection, because toString is called on the selected items.
     */
    private void saveCreateRecallLog(DocumentCheckFnoTSRecallResult searchResult) {
        StringBuilder sb = new StringBuilder();
        LogHelper.addChainValue(sb, rnnIinBin.getText());
        LogHelper.addChainValue(sb, declarationNumber.getText());
        LogHelper.addChainValue(sb, (btnByChange.isSelected() ? "Метода замены" : "Метод удаления"));
        LogHelper.addChainValue(sb, reasonCombo.combo().getSelectedItem().toString());
        LogHelper.addChainValue(sb, spozCombo.combo().getSelectedItem().toString());
        LogHelper.saveTSAction(searchResult.getFindDocId(),
                Long.valueOf(8L), sb);
    }

    /**
     * Clears newDeclaration first so a replacement from an earlier attempt cannot reach the checks
     * after a cancel.
     */
    private Long getChangeNewDocId() {
        newDeclaration = null;

        ReplaceFnoKindChooseDialog dialog = new ReplaceFnoKindChooseDialog(rnnIinBin.getText(), regNumber.getText());
        dialog.show();
        if (!dialog.isOk()) {
            return null;
        }

        Long changeNewDocId = dialog.getNewDocId();
        newDeclaration = dialog.getNewDeclaration();
        // Must run after newDeclaration is assigned, because it reads that declaration's submit
        // date.
        setDeclBeforeSystemUpdate();
        return changeNewDocId;
    }

    /**
     * Compares calendar days only, ignoring time of day: a submit date on the same day as the
     * constant gives 0 and so false, and only an earlier day gives true.
     */
    private void setDeclBeforeSystemUpdate() {
        newDeclBeforeTsSystemUpdate = DateTimeComparator.getDateOnlyInstance().
                compare(newDeclaration.getIntSubmitDate(), TSServiceImpl.START_VERSION_2019_DATE_ACTUAL) < 0;
    }

    /**
     * Проверяет коректность введенных данных
     *
     * @return коректность данных
     */
    private boolean checkInputData() {
        return validatorHelper.isValid();
    }

    /**
     * A null result skips every question and returns true. Otherwise a CNO mismatch first needs a
     * Yes, and the final confirmation question always decides the result.
     */
    private boolean checkDocumentRecallResultIsValid(DocumentCheckFnoTSRecallResult checkResult) {
        if (checkResult != null) {
            // При несовпадении КНО запрашиваем согласие на продолжение регистрации отзыва
            if (!checkResult.isKnoMatches()) {
                if (!confirmContinue(
                        GuiBundleHolder.getMessage(
                                FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_KNO_CODE, new Object())
                                + GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
                    return false;
                }
            }
            return confirmContinue(GuiBundleHolder.getMessage(
                    FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NI_CONFIRM, new Object()));
        }
        return true;
    }

    /**
     * Инициализирование данных формы
     */
    public void initData() {
        if (!dataInitialized) {
            dataInitialized = true;
            initListeners();
            refreshReasonComboItems();
            refreshSPOZComboItems();
        }
    }

    /**
     * Получить причину/основания для отзыва, и в зависимости от метода
     *
     * @param isByDeletion - метод по удалению
     * @return Список причин
     */
    @Deprecated
    private List<GUIRecallReasonEnum> getReasons(boolean isByDeletion) {

        List<GUIRecallReasonEnum> reasons = new ArrayList<>();

        if (isByDeletion) {
            reasons.add(GUIRecallReasonEnum.RECALL_TS_NP_ERROR);
        } else {
            reasons.add(GUIRecallReasonEnum.RECALL_TS_NP_IMPORT);
            reasons.add(GUIRecallReasonEnum.RECALL_TS_NP_NOT_SUM);
            reasons.add(GUIRecallReasonEnum.RECALL_TS_NP_CHANGE_SUM);
        }

        return reasons;
    }

    /**
     * Получить список активных СПОЗ, и в зависимости от метода
     *
     * @param isByDeletion - метод по удалению
     * @return Список причин
     */
    private List<SPOZInfo> getActiveSPOZReasons(boolean isByDeletion) {
        SPOZInfoHelper helper = new SPOZInfoHelper();
        // все активные СПОЗ
        List<SPOZInfo> allActiveReasons = helper.getActiveSpozInfoList();
        List<SPOZInfo> res = new ArrayList<SPOZInfo>();

        if (isByDeletion) {
            // если метод по удалению, то добавляем только причины по удалению
            TSConstantsHelper tsHelper = TSConstantsHelper.getInstance();
            List<String> listSpozCodes = inspectorKno.equals("0101")
                    ? TSConstantsHelper.DELETION_SPOZ_CODES_0101 : TSConstantsHelper.DELETION_SPOZ_CODES;
            for (String code : listSpozCodes) {
                SPOZ spoz = tsHelper.getSpozByCode(code);
                res.add(new SPOZInfo(spoz, tsHelper.getLocalizedReasonName(spoz)));
            }
        } else {
            // если метод по изменению, то добавляем все причины кроме причин по удалению
            res.addAll(allActiveReasons);
            // Loops over the source list and removes from the copy, so the removal does not
            // disturb the iteration.
            for (SPOZInfo info : allActiveReasons) {
                if (TSConstantsHelper.DELETION_SPOZ_CODES_0101.contains(info.getKey().getCode())) {
                    res.remove(info);
                }
            }
        }

        return res;
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        initData();
    }

    /**
     * Returns null when the combo has no selection, for example when it is empty.
     */
    private RecallReasonEnum getReasonFromComboNullSafe(ZLabeledCombo reasonCombo) {
        GUIRecallReasonEnum guiRecallReason = (GUIRecallReasonEnum) reasonCombo.combo().getSelectedItem();
        if (guiRecallReason != null) {
            return guiRecallReason.getRecallReason();
        } else {
            return null;
        }
    }

    /**
     * Same null rule as getReasonFromComboNullSafe: no selection gives a null SPOZ.
     */
    private SPOZ getSpozFromCombo(ZLabeledCombo spozCombo) {
        SPOZInfo info = (SPOZInfo) spozCombo.combo().getSelectedItem();
        return info != null ? info.getKey() : null;
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(TSKeyHolder.RECALL_TITLE);
    }

    /**
     * Only an explicit Yes returns true; No or closing the dialog returns false.
     */
    private boolean confirmContinue(String message) {
        return JOptionPane.showConfirmDialog(getPanel().getJComponent(), message,
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /**
     * The title is always the recall page title; isWarning only chooses the icon type.
     */
    private void showMessageDialog(TSKeyHolder message, Boolean isWarning) {
        JOptionPane.showMessageDialog(getPanel().getJComponent(),
                GuiBundleHolder.getMessage(message),
                GuiBundleHolder.getMessage(TSKeyHolder.RECALL_TITLE),
                isWarning ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
    }

    private void initListeners() {

        recallButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                recallDeclaration();
            }
        });

        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                switchToDefault();
            }
        });

    }

    /**
     * Replaces all items with the reasons for the currently selected method.
     */
    private void refreshReasonComboItems() {
        reasonCombo.combo().removeAllItems();
        reasonCombo.combo().addItems(getReasons(btnByDeletion.isSelected()));
        reasonCombo.combo().repaint();
        reasonCombo.combo().revalidate();
    }

    private void refreshSPOZComboItems() {
        spozCombo.combo().removeAllItems();
        spozCombo.combo().addItems(getActiveSPOZReasons(btnByDeletion.isSelected()));
        spozCombo.combo().repaint();
        spozCombo.revalidate();
    }

    /**
     * Restores every field and the deletion mode, then reloads both combos. The two
     * setSelectedIndex calls act on the old items, which the reload then replaces. The cached
     * lookups and both declaration fields are kept. changed is the inherited modification flag.
     */
    private void switchToDefault() {
        rnnIinBin.switchToDefaultValue();
        regNumber.switchToDefaultValue();
        nkCodes.switchToDefaultValue();

        if (reasonCombo.combo().getRowCount() > 0) {
            reasonCombo.combo().setSelectedIndex(0);
        }
        if (spozCombo.combo().getRowCount() > 0) {
            spozCombo.combo().setSelectedIndex(0);
        }

        recallPlaceDateNP.switchToDefaultValue();
        declarationNumber.switchToDefaultValue();
        declarationDate.switchToDefaultValue();
        npName.switchToDefaultValue();
        npDirectorName.switchToDefaultValue();
        btnByDeletion.setSelected(true);
        refreshReasonComboItems();
        refreshSPOZComboItems();
        changed = false;
    }

    /**
     * Проверяет - может уже отзывали документ
     *
     * @param regNumber регистрационный номер документа
     * @return true, если документ уже находится в процессе отзыва
     */
    private boolean documentIsRecallProcessing(String regNumber) {
        if (recallDelegate.documentIsRecallProcessing(regNumber)) {
            showMessageDialog(TSKeyHolder.RECALL_DECLARATION_IS_PROCESS, true);
            return true;
        }
        return false;
    }

    /**
     * Returns the latest non-null accepting date, or null for a null or empty list or when all
     * dates are null. For times 100, null and 250 ms it returns the 250 ms date.
     */
    private Date getCommoditiesMaxAcceptDate(List<CommodityData> commodities) {
        Date maxAcceptDate = null;
        if (CollectionUtils.isNotEmpty(commodities)) {
            for (CommodityData commodity : commodities) {
                if (commodity.getAcceptingDate() != null) {
                    if (maxAcceptDate == null || (maxAcceptDate.getTime() < commodity.getAcceptingDate().getTime())) {
                        maxAcceptDate = commodity.getAcceptingDate();
                    }
                }
            }
        }
        return maxAcceptDate;
    }

    /**
     * Handles an original with PRIMARY reason. Each rule that fires returns the user's Yes/No
     * answer directly, and any flag it set stays on the helper even after a No. A PRIMARY
     * replacement submitted on or after the cut-over day clears documents. A PRIMARY replacement
     * before that day, an INSTEAD_REVOKED one or a PARTIAL_RETURN one marks not-found-accepted
     * when the original's status is recalled, sent or, for partial return, not accepted.
     * PRICE_INCREASING throws, and nothing matching returns true.
     */
    private boolean handleRecallPrimaryDeclaration(TSRecallHelper tsHelper) throws BusinessException {
        if (DeclarationVersionReason.PRIMARY.equals(newDeclaration.getVersionReason())) {
            if (!newDeclBeforeTsSystemUpdate) {
                tsHelper.setProvisionDocuments(false);
                return confirmContinue(
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_DOC_NOT_FOUND) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
            }

            // The RECALLED_BY_DELETE and RECALLED_BY_REPLACE checks run before the SENDED check,
            // so a recalled original always gets the not-found message.
            if (oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                    oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                tsHelper.setIsNotFoundAcceptedByTS(true);
                return confirmContinue(
                        GuiBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
            }
            if (oldDeclaration.getStatus().equals(DeclarationStatus.SENDED)) {
                tsHelper.setIsNotFoundAcceptedByTS(true);
                return confirmContinue(
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_OLD_DECL_STATUS_SENDED) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
            }
        } else if (DeclarationVersionReason.INSTEAD_REVOKED.equals(newDeclaration.getVersionReason())) {

            if (oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                    oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                tsHelper.setIsNotFoundAcceptedByTS(true);
                return confirmContinue(
                        GuiBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
            }
        } else {
            if (DeclarationVersionReason.PRICE_INCREASING.equals(newDeclaration.getVersionReason())) {
                throw new BusinessException(
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NOT_ALLOW_PI_ON_PRIMARY));
            }

            if (DeclarationVersionReason.PARTIAL_RETURN.equals(newDeclaration.getVersionReason())) {
                if (oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                        oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    return confirmContinue(
                            GuiBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND) +
                                    GuiBundleHolder.getMessage(
                                            FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
                }
                if (!(oldDeclaration.getStatus().equals(DeclarationStatus.ACCEPTED) ||
                        oldDeclaration.getStatus().equals(DeclarationStatus.ACCEPTED_WITH_ERROR))) {
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    return confirmContinue(
                            GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_OLD_DECL_STATUS_NOT_ACCEPTED_IN_TS) +
                                    GuiBundleHolder.getMessage(
                                            FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
                }
            }
        }
        return true;
    }


    /**
     * Handles an INSTEAD_REVOKED original using branches identical to
     * handleRecallPrimaryDeclaration, including the exception for a price-increasing replacement;
     * a change made to one method does not carry over to the other.
     */
    private boolean handleRecallInsteadRevokedDeclaration(TSRecallHelper tsHelper) throws BusinessException {
        if (DeclarationVersionReason.PRIMARY.equals(newDeclaration.getVersionReason())) {
            if (!newDeclBeforeTsSystemUpdate) {
                tsHelper.setProvisionDocuments(false);
                return confirmContinue(
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_DOC_NOT_FOUND) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
            }

            if (oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                    oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                tsHelper.setIsNotFoundAcceptedByTS(true);
                return confirmContinue(
                        GuiBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
            }

            if (oldDeclaration.getStatus().equals(DeclarationStatus.SENDED)) {
                tsHelper.setIsNotFoundAcceptedByTS(true);
                return confirmContinue(
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_OLD_DECL_STATUS_SENDED) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
            }

        } else if (DeclarationVersionReason.INSTEAD_REVOKED.equals(newDeclaration.getVersionReason())) {

            if (oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                    oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                tsHelper.setIsNotFoundAcceptedByTS(true);
                return confirmContinue(
                        GuiBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
            }
        } else {
            if (DeclarationVersionReason.PRICE_INCREASING.equals(newDeclaration.getVersionReason())) {
                throw new BusinessException(
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NOT_ALLOW_PI_ON_PRIMARY));
            }

            if (DeclarationVersionReason.PARTIAL_RETURN.equals(newDeclaration.getVersionReason())) {
                if (oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                        oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    return confirmContinue(
                            GuiBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND) +
                                    GuiBundleHolder.getMessage(
                                            FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
                }
                if (!(oldDeclaration.getStatus().equals(DeclarationStatus.ACCEPTED) ||
                        oldDeclaration.getStatus().equals(DeclarationStatus.ACCEPTED_WITH_ERROR))) {
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    return confirmContinue(
                            GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_OLD_DECL_STATUS_NOT_ACCEPTED_IN_TS) +
                                    GuiBundleHolder.getMessage(
                                            FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION));
                }
            }
        }
        return true;
    }

    /**
     * A price-increasing original paired with a replacement of any of the other three reasons sets
     * the wrong-requisites flag and asks; a price-increasing or any other replacement passes with
     * true.
     */
    private boolean handleRecallPriceIncreasingDeclaration(TSRecallHelper tsHelper) {
        if (DeclarationVersionReason.PRIMARY.equals(newDeclaration.getVersionReason()) ||
                DeclarationVersionReason.INSTEAD_REVOKED.equals(newDeclaration.getVersionReason())
                || DeclarationVersionReason.PARTIAL_RETURN.equals(newDeclaration.getVersionReason())) {

            tsHelper.setIsWrongRequisites(true);
            if (!confirmContinue(
                    GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NEW_DECL_WRONG_VERSION_REASON) +
                            GuiBundleHolder.getMessage(
                                    FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A partial-return original paired with a primary, instead-revoked or price-increasing
     * replacement only asks the user, without setting any flag on the helper.
     */
    private boolean handleRecallPartialReturnDeclaration(TSRecallHelper tsHelper) {
        if (DeclarationVersionReason.PRIMARY.equals(newDeclaration.getVersionReason()) ||
                DeclarationVersionReason.INSTEAD_REVOKED.equals(newDeclaration.getVersionReason())
                || DeclarationVersionReason.PRICE_INCREASING.equals(newDeclaration.getVersionReason())) {

            if (!confirmContinue(
                    GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NEW_DECL_WRONG_VERSION_REASON) +
                            GuiBundleHolder.getMessage(
                                    FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Проверяет причины версий и статусы отзываемой и новой деклараций
     *
     * @return true or false
     * @throws BusinessException
     */
    private boolean checkDeclarationsVersionReasonAndStatuses(TSRecallHelper tsHelper) throws BusinessException {
        if (oldDeclaration == null || newDeclaration == null) {
            return true;
        }
        if (DeclarationVersionReason.PRIMARY.equals(oldDeclaration.getVersionReason())) {
            return handleRecallPrimaryDeclaration(tsHelper);
        }
        if (DeclarationVersionReason.INSTEAD_REVOKED.equals(oldDeclaration.getVersionReason())) {
            return handleRecallInsteadRevokedDeclaration(tsHelper);
        }
        if (DeclarationVersionReason.PRICE_INCREASING.equals(oldDeclaration.getVersionReason())) {
            return handleRecallPriceIncreasingDeclaration(tsHelper);
        }
        if (DeclarationVersionReason.PARTIAL_RETURN.equals(oldDeclaration.getVersionReason())) {
            return handleRecallPartialReturnDeclaration(tsHelper);
        }

        return true;
    }

    /**
     * Only an INSTEAD_REVOKED replacement is checked, and the user can still continue after a No
     * from isRevokedDeclarationRegNumWrong.
     */
    private boolean checkDeclarationsVarious(TSRecallHelper tsHelper) {
        if (newDeclaration != null) {
            if (DeclarationVersionReason.INSTEAD_REVOKED.equals(newDeclaration.getVersionReason()) &&
                    isRevokedDeclarationRegNumWrong(tsHelper)) {

                if (!confirmContinue(
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NEW_DECL_WRONG_VERSION_REASON) +
                                GuiBundleHolder.getMessage(
                                        FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Wrong when the replacement's previous mark number is empty according to StringUtil, or
     * differs from the helper's registration number. Equal non-empty values give false.
     */
    private boolean isRevokedDeclarationRegNumWrong(TSRecallHelper tsHelper) {
        Boolean result = false;
        if (!StringUtil.isEmptyString(newDeclaration.getPrevMarkNum())) {
            if (!(newDeclaration.getPrevMarkNum().equals(tsHelper.getRegNumber()))) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Reloads both combos whenever either method radio button fires.
     */
    private class MethodChangeAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            refreshReasonComboItems();
            refreshSPOZComboItems();
        }
    }

    /**
     * Runs a lookup on each key release in the registration number field and fills or clears the
     * dependent fields.
     */
    private class AutocompeteKeyAdapter extends KeyAdapter {

        private final TSFacade tsFacade;

        public AutocompeteKeyAdapter() {
            this.tsFacade = SotoDelegate.getTSFacade();
        }

        @Override
        public void keyReleased(KeyEvent e) {

            // If validation fails or nothing is found, control falls through to the reset below,
            // so a partial number clears the fields.
            if (regNumber.textField().validate()) {
                String regNumberValue = regNumber.getText();

                RecallAutoInfo findData = findAutocompleteData(regNumberValue);
                if (findData != null) {
                    // The first data cached for a number is kept, while the fields and
                    // oldDeclaration take the latest lookup; both come from the same number.
                    if (!foundDeclarations.containsKey(regNumberValue)) {
                        foundDeclarations.put(regNumberValue, findData);
                    }

                    rnnIinBin.setText(findData.getRnnIinBin());
                    npName.setText(findData.getNpName());
                    declarationNumber.setText(findData.getBuyerNumber());
                    declarationDate.dateChooser().setDate(findData.getBuyerDate());
                    nkCodes.setSelectedItem(findData.getCno());
                    recallPlaceDateNP.dateChooser().setDate(findData.getSubmitDate());
                    return;
                }
            }

            // Clears only the fields the lookup fills; the registration number, the director name
            // and the cache stay unchanged.
            rnnIinBin.switchToDefaultValue();
            npName.switchToDefaultValue();
            declarationNumber.switchToDefaultValue();
            declarationDate.switchToDefaultValue();
            nkCodes.switchToDefaultValue();
            recallPlaceDateNP.switchToDefaultValue();
        }

        /**
         * Returns null, after showing a warning, for a number whose recall is already in process.
         * Any RuntimeException from the facade is logged at debug level and treated as not found.
         */
        private RecallAutoInfo findAutocompleteData(String regNumber) {

            if (documentIsRecallProcessing(regNumber)) {
                return null;
            }

            RecallAutoInfo data = new RecallAutoInfo();
            // Проверяем есть-ли декларация в соты
            DeclarationData decl = null;
            try {
                decl = tsFacade.findDeclarationByNumberForRecall(regNumber);
            } catch (RuntimeException e) {
                logger.debug("Declaration not fount in SOTO", e);
            }
            if (decl != null) {
                data.setRnnIinBin(decl.getIdBuyer());
                data.setNpName(decl.getNameBuyer());
                data.setBuyerNumber(decl.getIntBuyerNum());
                data.setBuyerDate(decl.getIntBuyerDate());
                data.setCno(decl.getCno());
                data.setSubmitDate(decl.getIntSubmitDate());

                // Side effects that recallDeclaration and the version checks rely on. They are
                // only written on success, so a failed lookup leaves the previous values.
                oldDeclaration = decl;
                // A second facade call, made only after the declaration is found, using its id.
                commodityMaxAcceptDate = getCommoditiesMaxAcceptDate(tsFacade.getCommoditiesByDeclId(decl.getId()));
                return data;
            }
            return null;
        }

        /**
         * Plain holder for the values copied from a found declaration into the form.
         */
        public class RecallAutoInfo {
            private String rnnIinBin;
            private String npName;
            private String buyerNumber;
            private Date buyerDate;
            private String cno;
            private Date submitDate;

            public String getRnnIinBin() {
                return rnnIinBin;
            }

            public void setRnnIinBin(String rnnIinBin) {
                this.rnnIinBin = rnnIinBin;
            }

            public String getNpName() {
                return npName;
            }

            public void setNpName(String npName) {
                this.npName = npName;
            }

            public String getBuyerNumber() {
                return buyerNumber;
            }

            public void setBuyerNumber(String buyerNumber) {
                this.buyerNumber = buyerNumber;
            }

            public Date getBuyerDate() {
                return buyerDate;
            }

            public void setBuyerDate(Date buyerDate) {
                this.buyerDate = buyerDate;
            }

            public String getCno() {
                return cno;
            }

            public void setCno(String cno) {
                this.cno = cno;
            }

            public Date getSubmitDate() {
                return submitDate;
            }

            public void setSubmitDate(Date submitDate) {
                this.submitDate = submitDate;
            }
        }
    }

}
