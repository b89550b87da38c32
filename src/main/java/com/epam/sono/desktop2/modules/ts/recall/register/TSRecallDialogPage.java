/*
 * Builds and runs a Swing form that registers the deactivation (recall) of a declaration found by
 * its 18-character registration number, then passes the collected data to TSRecallHelper to check
 * and perform it. init lays out the fields and buttons. The first show calls initData, which
 * attaches the button listeners and fills the reason combos, and the combos are refilled whenever
 * the deletion/replacement radio choice changes. Typing a valid registration number runs a facade
 * lookup that fills the read-only fields and stores the found declaration and its latest commodity
 * acceptance date in shared fields. Pressing the recall button runs a chain of checks and yes/no
 * questions; in replacement mode a dialog picks the new declaration, whose version reason and the
 * old declaration's status decide which warnings appear.
 */
package com.epam.sono.desktop2.modules.ts.recall.register;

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
import com.epam.sono.desktop2.modules.ts2.recall.register.SPOZInfo;
import com.epam.sono.desktop2.modules.ts2.recall.register.SPOZInfoHelper;
import com.epam.sono.desktop2.modules.ts2.recall.register.TSRecallHelper;
import com.epam.sono.facade.api.ts.SotoDeclarationFacade;
import com.epam.sono.resources.GUIRecallReasonEnum;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.Commodity;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationStatus;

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
 * Страница диалогового окна Дезактивация ТС
 */
public class TSRecallDialogPage extends ZAbstractModulePage {

    /**
     * Fixed pixel widths shared by rows so labels and fields line up: 220 for labels, 250 for
     * short text fields and 631 for the wide name fields.
     */
    private static final int WIDTH_LABEL = 220;
    private static final int WIDTH_TEXT_FIELD = 250;
    private static final int WIDTH_OBJECT = 631;

    private final Logger logger = Logger.getLogger(TSRecallDialogPage.class);

    /**
     * Holds the validators attached to regNumber; checkInputData asks it whether all of them pass
     * before any recall work starts.
     */
    private ValidatorHelper validatorHelper;

    private ZwBox mainBox;

    /** Характеристики декларации */
    private ZLabeledTextField rnnIinBin = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_TAX_PAYER_IDENTIFIER_KZ);
    /**
     * regNumber and npDirectorName are typed by the user. declarationNumber, declarationDate,
     * npName, nkCodes and recallPlaceDateNP are locked for input and filled by
     * AutocompeteKeyAdapter from the looked-up declaration. recallDeclaration reads all of them
     * back into TSRecallHelper.
     */
    private ZLabeledTextField declarationNumber;
    private ZLabeledDateChooser declarationDate;
    private ZLabeledTextField npName;
    private ZLabeledTextField npDirectorName;
    private ZLabeledTextField regNumber;
    private ZSearchableChooser nkCodes;
    private ZLabeledDateChooser recallPlaceDateNP;
    /**
     * Реквизиты дезактивации
     */
    /** Способ дезактивации - удаление */
    private ZwRadioButton btnByDeletion;
    /** Способ дезактивации - замена */
    private ZwRadioButton btnByChange;
    /**
     * Its items are rebuilt from getReasons for the selected method, and recallDeclaration passes
     * the selected entry's RecallReasonEnum to the helper, or null when nothing is selected.
     */
    @Deprecated
    /** Основание (причина) дезактивации (НК РК) */
    private ZLabeledCombo reasonCombo;
    /** Основание (причина) дезактивации (СПОЗ) */
    private ZLabeledCombo spozCombo;

    /** Кнопка продолжить */
    private ZwButton recallButton;
    /** Кнопка очистить */
    private ZwButton clearButton;

    /**
     * найденные декларации по рег. номеру
     */
    private Map<String, AutocompeteKeyAdapter.RecallAutoInfo> foundDeclarations = new HashMap<>();

    /**
     * Answers whether a registration number is already being recalled; both the typing lookup and
     * the recall button consult it through documentIsRecallProcessing.
     */
    private TsRecallDelegate recallDelegate = new TsRecallDelegateImpl();

    /**
     * Full name of the signed-in account, read once when the page is constructed and passed to
     * every recall made on this page as the inspector.
     */
    private String taxInspector = SecurityContext.getInstance().getCurrentAccount().getFullname();

    /**
     * Department code of the signed-in account, read once at construction; getActiveSPOZReasons
     * compares it with "0101" to choose which deletion code list to offer.
     */
    private String inspectorKno = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();

    /**
     * Guards initData so listeners are attached and combos filled only on the first show; without
     * it each show would add another pair of button listeners, and one click would then start the
     * recall flow several times.
     */
    private boolean dataInitialized;

    /** Декларация, признаваемая дезактивируемой */
    private Declaration oldDeclaration;
    /** Декларация, в результате подачи которой, дезактивация старой */
    private Declaration newDeclaration;
    /** Подана ли новая декларация до обновления системы ТС */
    private boolean newDeclBeforeTsSystemUpdate;
    /** максимальная дата растаможки для старой декларации */
    private Date commodityMaxAcceptDate;

    /**
     * Конструктор
     */
    public TSRecallDialogPage(NIDeclarationOpener niOpener) {
        // Only the validator helper is created here; most widgets are built later in init, so the
        // page must not be used before init has run.
        super();
        validatorHelper = new ValidatorHelper();
    }

    /**
     * Stacks the declaration box above the button box with spacing, wraps them in a single-cell
     * panel used as the page's start panel, and fixes minimum widths so the layout does not shrink
     * below its content. No listeners are attached here; that waits for initData.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        mainBox = ContainerFactory.box(false, true);
        mainBox.strut();

        // Both boxes are added to mainBox in call order, so this call must stay before
        // initButtonBox for the fields to appear above the buttons.
        initDeclarationBox();
        mainBox.strut();

        initButtonBox();

        mainBox.strut();
        this.startPagePanel = ContainerFactory.panelOneCell();
        GuiUtils.fixMinWidth(mainBox);
        this.startPagePanel.add(mainBox);
        GuiUtils.fixMinWidth(startPagePanel);

        // Registers the base page's change listener on the whole panel component; switchToDefault
        // later clears the inherited changed flag after resetting the form.
        setDefaultChangeListener(getPanel().getJComponent());
    }

    /**
     * Creates every input and adds them row by row to one titled box: registration number beside
     * the identifier, payer name, buyer number and date, tax office chooser, notification date
     * with director name, the method radio pair and the SPOZ combo. The current date is captured
     * once, so both date choosers stop at the moment the page was built.
     */
    private void initDeclarationBox() {
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        final Date curDate = new Date();
        ZwBox declarationBox = ContainerFactory.box(false, false);
        declarationBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_TITLE_REQUISITES,
                new Object()));

        /** Реквизиты декларации */
        regNumber = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DECLARATION_REG_NUMBER);
        regNumber.label().setFixSize(new Dimension(WIDTH_LABEL, 20));
        regNumber.setFixWidth(WIDTH_TEXT_FIELD);
        // Three validators guard the registration number: at most 18 characters, exactly 18
        // characters matching [\w\d] (letters, digits or underscore), and not empty. The key
        // listener's lookup runs only when validation passes, so a 17-character entry never
        // reaches the facade.
        validatorHelper.addObservableValidatedComponent(regNumber.textField(),
                vFactory.getMaxLengthValidator(18, false), vFactory.getPatternValidator("[\\w\\d]{18}", true),
                vFactory.getNotEmptyValidator(true));
        regNumber.setDefaultValue("");
        regNumber.textField().addKeyListener(new AutocompeteKeyAdapter());

        // Disabled because the identifier is filled from the found declaration rather than typed.
        rnnIinBin.textField().setEnabled(false);
        rnnIinBin.textField().setFixWidth(WIDTH_TEXT_FIELD);
        rnnIinBin.label().setFixWidth(100);
        rnnIinBin.setDefaultValue("");

        ZwBox codeCont = ContainerFactory.box(true, false);
        codeCont.add(regNumber);
        codeCont.strut();
        codeCont.add(rnnIinBin);
        GuiUtils.fixMinWidth(codeCont);
        declarationBox.add(codeCont);

        declarationBox.strut(10);

        // Наименование налогоплательщика, в отношении которого подана первичная декларация
        final ZwBox npNameBox = ContainerFactory.box(true, false);
        npName = ZFactory.labeledTextField(TSKeyHolder.RECALL_DIALOG_PAGE_NP_NAME_TS);
        npName.setDefaultValue("");
        npName.label().setFixSize(new Dimension(WIDTH_LABEL, 30));
        npName.setFixWidth(WIDTH_OBJECT);
        npName.textField().setEditable(false);
        npNameBox.add(npName);
        declarationBox.add(npNameBox);

        declarationBox.strut(10);

        // Декларация на товары (Уведомление).
        declarationNumber = new ZLabeledTextField(TSKeyHolder.RECALL_DECLARATION_NUMBER_FOR_RECALL);
        declarationNumber.setDefaultValue("");
        declarationNumber.setFixWidth(WIDTH_TEXT_FIELD);
        declarationNumber.label().setFixWidth(WIDTH_LABEL);
        // The buyer declaration number and the date chooser below are locked; only the lookup sets
        // them, and clearing resets them to their empty defaults.
        declarationNumber.textField().setEnabled(false);

        declarationDate = new ZLabeledDateChooser(
                GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DECLARATION_DATE_FOR_RECALL));
        // A null lower bound leaves the past open; the upper bound is the build-time date, so
        // future dates cannot be picked.
        declarationDate.dateChooser().setSelectableDateRange(null, curDate);
        declarationDate.dateChooser().setDefaultValue(null);
        declarationDate.label().setFixWidth(100);
        declarationDate.dateChooser().setEnabled(false);

        final ZwBox declBox = ContainerFactory.box(true, false);
        declBox.add(declarationNumber);
        declBox.strut();
        declBox.add(declarationDate);
        declarationBox.add(declBox);

        // налоговый орган
        final Map<String, String> taxCodesWithNames = FnoRegistrationHelper.getTaxCodesWithNames();
        // Built from the code-to-name map returned by FnoRegistrationHelper; both the choice and
        // its button are disabled, so the code changes only when the lookup selects the found
        // declaration's office code.
        nkCodes = ZFactory.labeledSearchableChooser(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NK_CODE,
                taxCodesWithNames);
        nkCodes.setDefaultValue("");
        nkCodes.label().setFixWidth(WIDTH_LABEL);
        nkCodes.setFixSize(new Dimension(865, 20));
        nkCodes.choice().setEnabled(false);
        nkCodes.button().setEnabled(false);

        ZwBox taxCodes = ContainerFactory.box(false, false);
        taxCodes.strut(10);
        taxCodes.add(nkCodes);
        GuiUtils.fixMinWidth(taxCodes);
        declarationBox.add(taxCodes);

        ZwBox recallPlaceDateAndOriginatorBox = ContainerFactory.box(false, false);
        recallPlaceDateAndOriginatorBox.strut(10);
        // Дата дезактивации НП ---> Дата нотификации (получения) уведомления СОНО о дезактивации ТС
        recallPlaceDateNP = ZFactory
                .labeledDateChooser(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NP);
        // Same date range rule as the buyer date; the field is disabled and the lookup fills it
        // with the declaration's submit date, which recallDeclaration passes as the recall place
        // date.
        recallPlaceDateNP.dateChooser().setSelectableDateRange(null, curDate);
        recallPlaceDateNP.label().setFixWidth(WIDTH_LABEL);
        recallPlaceDateNP.dateChooser().setEnabled(false);

        // The only field in this row the user types; the lookup never touches it, only
        // switchToDefault clears it, and recallDeclaration passes it trimmed.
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

        //Реквизиты дезактивации
        ZwBox recallMethodBox = ContainerFactory.box(true, false);
        // Grouping makes the two buttons mutually exclusive; deletion is selected by default, so
        // the first combo fill in initData uses the deletion lists.
        ZwRadioGroup recallMethodRadioGroup = new ZwRadioGroup();
        ZwLabel recallMethodLabel = ComponentFactory.label(GuiBundleHolder.getMessage(
                FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_METHOD, new Object()));
        recallMethodLabel.setFixWidth(WIDTH_LABEL);
        btnByDeletion = ComponentFactory.radioButton(GuiBundleHolder.getMessage(
                FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DELETION_METHOD, new Object()));
        btnByDeletion.setSelected(true);
        // Each button gets its own MethodChangeAction, so choosing either one refills both reason
        // combos for the newly selected method.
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

        // Created with an empty list; real items arrive from refreshReasonComboItems once initData
        // runs.
        reasonCombo = ZFactory.labeledCombo(
                FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_REASON, new ArrayList<>());
        reasonCombo.setItemToolTipEnabled(true);
        reasonCombo.combo().setPreferredSize(new Dimension(1400, 23));
        reasonCombo.combo().setSize(new Dimension(1400, 23));
        reasonCombo.label().setFixWidth(WIDTH_LABEL);

        // Also starts empty and is filled by refreshSPOZComboItems from getActiveSPOZReasons.
        spozCombo = ZFactory.labeledCombo(
                TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_REASON, new ArrayList<>());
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
     * бокс кнопок
     */
    private void initButtonBox() {
        // Glue placed before the buttons pushes them to the right end of the row; the buttons have
        // no listeners until initData calls initListeners.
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
     * Производит дезактивацию ТС
     */
    private void recallDeclaration() {
        // Runs only when the registration number passes all validators; on failure the click does
        // nothing and no message is shown here.
        if (checkInputData()) {
            // documentIsRecallProcessing shows its own warning before returning true, so only the
            // return is needed here.
            if (documentIsRecallProcessing(regNumber.getText())) {
                return;
            }
            // foundDeclarations holds only numbers the typing lookup matched, so a well-formed
            // number that was never found is rejected with a warning here.
            if (!foundDeclarations.containsKey(regNumber.getText())) {
                showMessageDialog(TSKeyHolder.RECALL_DECLARATION_NOT_FOUND, true);
                return;
            }

            // The helper is filled from the fields as displayed; on this page the source is always
            // a taxpayer request.
            TSRecallHelper tsHelper = new TSRecallHelper();
            tsHelper.setRecallPlaceDate(recallPlaceDateNP.dateChooser().getDate());
            tsHelper.setSource(RecallSourceEnum.TAX_PAYER_REQUEST);
            tsHelper.setRegNumber(regNumber.getText());
            tsHelper.setRnnOrIinBin(rnnIinBin.getText());
            tsHelper.setDeclarationBuyerNum(declarationNumber.getText());
            tsHelper.setDeclarationBuyerDate(declarationDate.dateChooser().getDate());
            tsHelper.setTaxOrgCode(nkCodes.getText());
            // Наименование длиннее 98 символов обрезается
            String payerName = npName.getText().trim();
            // Example: a trimmed name of 120 characters is passed as its first 97 characters; a
            // name of 98 characters or fewer passes unchanged.
            if (payerName.length() > 98) {
                payerName = payerName.substring(0, 97);
            }
            tsHelper.setPayerName(payerName);
            tsHelper.setPayerDirectorName(npDirectorName.getText().trim());
            // Both combo getters return null when their combo has no selection, so the helper may
            // receive null reason or SPOZ values.
            tsHelper.setReason(getReasonFromComboNullSafe(reasonCombo));
            tsHelper.setSpoz(getSpozFromCombo(spozCombo));
            // Replacement mode is true only when the replacement radio button is selected at click
            // time.
            tsHelper.setChangeMode(btnByChange.isSelected());
            tsHelper.setTaxInspector(taxInspector);
            // Answering No leaves the form as it is, because this early return skips
            // switchToDefault at the end.
            if (!confirmContinue(GuiBundleHolder.getMessage(TSKeyHolder.RECALL_CONTINUE_REGISTRATION_RECALL))) {
                return;
            }
            // A second question records whether the payer provided supporting documents; a Yes in
            // replacement mode leads to choosing the new declaration below.
            Boolean isProvisionDocuments = confirmContinue(GuiBundleHolder.getMessage(TSKeyHolder.RECALL_CONTINUE_PROVISION_DOCUMENTS));
            tsHelper.setProvisionDocuments(isProvisionDocuments);
            // Computed during the lookup from oldDeclaration's commodities; null when no commodity
            // had an acceptance date.
            tsHelper.setCommodityMaxAcceptDate(commodityMaxAcceptDate);

            try {
                // The replacement dialog and the version/status checks run only for replacement
                // with documents provided; deletion, or replacement without documents, goes
                // straight to the parameter check.
                if(btnByChange.isSelected() && isProvisionDocuments) {
                    // getChangeNewDocId also sets newDeclaration and newDeclBeforeTsSystemUpdate,
                    // which the checks below read together with oldDeclaration from the lookup.
                    Long docId = getChangeNewDocId();
                    if (docId != null) {
                        tsHelper.setNewDocId(docId);
                        // checkDeclarationsVarious runs before the version/status checks; each
                        // returns false when the user declines a warning, which aborts the recall
                        // and keeps the form as filled.
                        try {
                            // Проверка различных версий, в том числе на совпадение reg_number
                            if (!checkDeclarationsVarious(tsHelper)) {
                                return;
                            }
                            // Проверка Различных версий старой и новой декларации + статусов
                            if (!checkDeclarationsVersionReasonAndStatuses(tsHelper)) {
                                return;
                            }
                        } catch (BusinessException e) {
                            // A BusinessException here, such as the one thrown for a new
                            // price-increase declaration against a primary or revoked old one, is
                            // shown with its own message and the recall is aborted.
                            JOptionPane.showMessageDialog(getPanel().getJComponent(), e.getMessage(),
                                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE),
                                    JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                    } else {
                        // With no document chosen the recall is marked as having no provided
                        // documents, and the user must confirm continuing on that basis.
                        tsHelper.setProvisionDocuments(false);
                        // Документ на замену не выбран
                        if (!confirmContinue(GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_DOC_NOT_FOUND)
                                + GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION)))
                            return;
                    }
                }

                // Stays null when the parameter check throws and the user continues;
                // saveCreateRecallLog then writes nothing.
                DocumentCheckFnoTSRecallResult searchResult = null;
                try {
                    // The parameter check either returns a result reviewed through confirmations,
                    // or throws one of the two exceptions below; for both, the exception text plus
                    // the refusal-notification text is shown and Yes continues to the recall.
                    searchResult = tsHelper.checkRecallParameters();
                    if (!checkDocumentRecallResultIsValid(searchResult))
                        return;
                } catch (DocumentNotFoundException e) {
                    if (!confirmContinue(e.getMessage()
                            + GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION)))
                        return;
                } catch (RecallException e) {
                    if (!confirmContinue(e.getMessage()
                            + GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION)))
                        return;
                }

                // Performs the recall with every flag set above; a BusinessException here or in
                // the checks outside the inner handlers jumps to the outer catch.
                tsHelper.recall();

                // Logging happens only after the recall call returned without throwing.
                saveCreateRecallLog(searchResult);

                showMessageDialog(TSKeyHolder.RECALL_DIALOG_PAGE_COMPLITE, false);
            } catch (BusinessException e) {
                // The outer handler shows a fixed refusal-notification message rather than the
                // exception's own text, then falls through to switchToDefault just like a
                // successful run.
                JOptionPane.showMessageDialog(getPanel().getJComponent(),
                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_DENAY_RECALL_NOTIFICATION_CREATED),
                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE),
                        JOptionPane.WARNING_MESSAGE);
            }
            // Reached after success or after the outer BusinessException; every return above skips
            // it, so declined confirmations keep the user's input for another attempt.
            switchToDefault();
        }
    }

    /**
     * Builds a chain of the identifier, buyer declaration number, method name and both combo
     * selections, then saves it against the document id found by the parameter check. It reads the
     * form, so it must run before switchToDefault clears it.
     */
    private void saveCreateRecallLog(DocumentCheckFnoTSRecallResult searchResult) {
        // без результата проверки документ для записи действия неизвестен
        if (searchResult == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        LogHelper.addChainValue(sb, rnnIinBin.getText());
        LogHelper.addChainValue(sb, declarationNumber.getText());
        // Reads the radio state at logging time, which still matches the submitted choice because
        // the form is reset only afterwards.
        LogHelper.addChainValue(sb, btnByChange.isSelected() ? "Метода замены" : "Метод удаления");
        LogHelper.addChainValue(sb, reasonCombo.combo().getSelectedItem().toString());
        LogHelper.addChainValue(sb, spozCombo.combo().getSelectedItem().toString());

        // The constant 8 is passed as the second argument together with the found document id and
        // the built chain.
        LogHelper.saveTSAction(searchResult.getFindDocId(), Long.valueOf(8L), sb);
    }

    /** Отображаем окно с поиском/вводом декларации на замену
     */
    private Long getChangeNewDocId() {
        // Cleared first so a cancelled dialog leaves newDeclaration null rather than keeping the
        // one from an earlier attempt.
        newDeclaration = null;
        // The dialog is seeded with the identifier and registration number currently shown in the
        // form.
        ReplaceFnoKindChooseDialog dialog = new ReplaceFnoKindChooseDialog(rnnIinBin.getText(), regNumber.getText());
        dialog.show();
        if (!dialog.isOk()) {
            return null;
        }
        Long changeNewDocId = dialog.getNewDocId();
        newDeclaration = dialog.getNewDeclaration();
        // Reads newDeclaration, so it must follow the assignment above.
        setDeclBeforeSystemUpdate();
        return changeNewDocId;
    }

    /**
     * Compares only the calendar day of the new declaration's internal submit date with
     * TSServiceImpl.START_VERSION_2019_DATE_ACTUAL: that day or later gives false, any earlier day
     * gives true. Time of day is ignored, so a late submission on the previous day still counts as
     * before.
     */
    private void setDeclBeforeSystemUpdate() {
        if (DateTimeComparator.getDateOnlyInstance().compare(newDeclaration.getIntSubmitDate(), TSServiceImpl.START_VERSION_2019_DATE_ACTUAL) >= 0) {
            newDeclBeforeTsSystemUpdate = false;
        } else {
            newDeclBeforeTsSystemUpdate = true;
        }
    }

    /**
     * проверяем данные на валидность
     *
     * @return boolean true если данные валидны
     */
    private boolean checkInputData() {
        // Delegates to the validator helper, which in this page holds only regNumber's validators;
        // other fields are not checked here.
        return validatorHelper.isValid();
    }

    /**
     * Проверяет результат автоматического анализа подготовки к дезактивации
     *
     * @param checkResult результат автоматического анализа подготовки к дезактивации
     * @return возможность продолжения создания дезактивации.
     */
    private boolean checkDocumentRecallResultIsValid(DocumentCheckFnoTSRecallResult checkResult) {
        // A null result skips both questions and allows the recall.
        if (checkResult != null) {
            // A tax office mismatch adds a question first; a final confirmation is always asked,
            // so a matching result needs one Yes and a mismatching one needs two.
            if (!checkResult.isKnoMatches()) {
                if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_KNO_CODE, new Object()) +
                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
                    return false;
                }
            }
            if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NI_CONFIRM, new Object()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called from performShowPageEvent on every show; the flag lets the body run once. Listeners
     * go on first, then both combos are filled for the default deletion method.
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
     * Возвращает Коды причины дезактивации НК РК
     *
     * @param isByDeletion тип дезактивации
     */
    @Deprecated
    private List<GUIRecallReasonEnum> getReasons(boolean isByDeletion) {
        // Deletion offers one reason and replacement offers three; a new list is built on every
        // call.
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
     * Возвращает list СПОЗ ТС. Если в инспекции КНО=0101, выборка осуществляется по более расширенному списку.
     *
     * @param isByDeletion тип дезактивации
     */
    private List<SPOZInfo> getActiveSPOZReasons(boolean isByDeletion) {
        // For deletion the list comes from a fixed code list, DELETION_SPOZ_CODES_0101 when the
        // inspector's code is "0101" and DELETION_SPOZ_CODES otherwise, each code resolved through
        // TSConstantsHelper with its localized name. For replacement the active list is copied and
        // any entry whose code is in DELETION_SPOZ_CODES_0101 is dropped, whatever the inspector's
        // code.
        SPOZInfoHelper helper = new SPOZInfoHelper();
        List<SPOZInfo> allActiveReasons = helper.getActiveSpozInfoList();
        List<SPOZInfo> res = new ArrayList<>();

        if (isByDeletion) {
            TSConstantsHelper tsHelper = TSConstantsHelper.getInstance();
            List<String> listSpozCodes = inspectorKno.equals("0101") ?
                    TSConstantsHelper.DELETION_SPOZ_CODES_0101 : TSConstantsHelper.DELETION_SPOZ_CODES;
            for (String code : listSpozCodes) {
                SPOZ spoz = tsHelper.getSpozByCode(code);
                res.add(new SPOZInfo(spoz, tsHelper.getLocalizedReasonName(spoz)));
            }
        } else {
            res.addAll(allActiveReasons);
            // Iterates over allActiveReasons while removing from the separate copy res, so removal
            // does not disturb the loop; res.remove relies on SPOZInfo equality to find the entry.
            for(SPOZInfo info : allActiveReasons) {
                if (TSConstantsHelper.DELETION_SPOZ_CODES_0101.contains(info.getKey().getCode())) {
                    res.remove(info);
                }
            }
        }
        return res;
    }

    /**
     * инициализирует данные страницы при её показе
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // Every page show routes here; initData itself ignores repeat calls.
        initData();
    }

    /**
     * Casts the selection to GUIRecallReasonEnum, so the combo must only hold values supplied by
     * getReasons.
     */
    private RecallReasonEnum getReasonFromComboNullSafe(ZLabeledCombo reasonCombo) {
        GUIRecallReasonEnum guiRecallReason = (GUIRecallReasonEnum) reasonCombo.combo().getSelectedItem();
        if (guiRecallReason != null) {
            return guiRecallReason.getRecallReason();
        }
        return null;
    }

    /**
     * Returns the selected SPOZInfo's key, or null when nothing is selected; the combo must only
     * hold SPOZInfo items.
     */
    private SPOZ getSpozFromCombo(ZLabeledCombo spozCombo) {
        SPOZInfo info = (SPOZInfo)spozCombo.combo().getSelectedItem();
        return info != null ? info.getKey() : null;
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(TSKeyHolder.RECALL_TITLE);
    }

    /**
     * подтверждение
     *
     * @param message текст вопроса
     * @return true, если пользователь ответил "да"
     */
    private boolean confirmContinue(String message) {
        // Modal yes/no dialog over the page; closing it without answering counts as No, since only
        // YES_OPTION returns true.
        return JOptionPane.showConfirmDialog(getPanel().getJComponent(), message,
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /**
     * отображение оповещений юзеру
     *
     * @param message ключ сообщения
     * @param isWarning показывать как предупреждение
     */
    private void showMessageDialog(TSKeyHolder message, Boolean isWarning) {
        // The first argument is a message key, not text; it is resolved through GuiBundleHolder,
        // and the page title is used as the caption.
        JOptionPane.showMessageDialog(getPanel().getJComponent(),
                GuiBundleHolder.getMessage(message), GuiBundleHolder.getMessage(TSKeyHolder.RECALL_TITLE),
                isWarning ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
    }


    /**
     * навесить слушателей
     */
    private void initListeners() {
        // Attached once through initData; the recall button runs the whole recall flow and the
        // clear button only resets the form.
        recallButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                recallDeclaration();
            }
        });

        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                switchToDefault();
            }
        });
    }

    /**
     * обновить содержимое выпадающего списка с причинами дезактивации (НК РК)
     */
    private void refreshReasonComboItems() {
        // Items depend on which radio button is selected at call time; clearing first makes a
        // method switch replace the list rather than append to it.
        reasonCombo.combo().removeAllItems();
        reasonCombo.combo().addItems(getReasons(btnByDeletion.isSelected()));
        reasonCombo.combo().repaint();
        reasonCombo.combo().revalidate();
    }

    /**
     * обновить содержимое выпадающего списка с причинами дезактивации (СПОЗ)
     */
    private void refreshSPOZComboItems() {
        // Same rebuild for the SPOZ combo, driven by getActiveSPOZReasons for the current method.
        spozCombo.combo().removeAllItems();
        spozCombo.combo().addItems(getActiveSPOZReasons(btnByDeletion.isSelected()));
        spozCombo.combo().repaint();
        spozCombo.revalidate();
    }

    /**
     * установить значения по дефолту
     */
    private void switchToDefault() {
        // Resets every form field, including those filled by the lookup; oldDeclaration,
        // newDeclaration, commodityMaxAcceptDate and the foundDeclarations cache are not touched
        // here.
        rnnIinBin.switchToDefaultValue();
        regNumber.switchToDefaultValue();
        nkCodes.switchToDefaultValue();
        // The row-count check avoids selecting index 0 in an empty list.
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

        // The deletion method is restored and both combos are refilled to match it, since their
        // lists depend on the selected method.
        btnByDeletion.setSelected(true);

        refreshReasonComboItems();
        refreshSPOZComboItems();

        // Clears the inherited changed flag so the freshly reset form does not count as edited.
        changed = false;
    }

    /**
     * находится ли документ с указанным рег. номером в процессе дезактивации; если да - показывает предупреждение
     */
    private boolean documentIsRecallProcessing(String regNumber) {
        // When the delegate reports the number in process, the warning is shown here too, so
        // callers only need to stop.
        if (recallDelegate.documentIsRecallProcessing(regNumber)) {
            showMessageDialog(TSKeyHolder.RECALL_DECLARATION_IS_PROCESS, true);
            return true;
        }
        return false;
    }

    /** Возвращает максимальную дату принятия среди товаров декларации, либо null */
    private Date getCommoditiesMaxAcceptDate(List<Commodity> commodities) {
        // Returns the latest non-null accepting date among the commodities, or null for a null or
        // empty list or when every date is null. Example: dates on day 3, missing, and day 7 give
        // day 7.
        Date maxAcceptDate = null;
        if (CollectionUtils.isNotEmpty(commodities)) {
            for (Commodity commodity : commodities) {
                if (commodity.getAcceptingDate() != null) {
                    // Compares epoch milliseconds with a strict less-than, so of two equal dates
                    // the first one found is kept.
                    if (maxAcceptDate == null || maxAcceptDate.getTime() < commodity.getAcceptingDate().getTime()) {
                        maxAcceptDate = commodity.getAcceptingDate();
                    }
                }
            }
        }
        return maxAcceptDate;
    }

    /** Первичная (основная) Старая Декларация */
    private boolean handleRecallPrimaryDeclaration(TSRecallHelper tsHelper) throws BusinessException {
        // Used when the old declaration's reason is 1. The new declaration's reason picks the
        // rule: 1 checks the old status only if the new one predates the system update, otherwise
        // it turns off provided documents; 4 and 6 warn when the old one is already recalled, 6
        // also when it is not accepted; 5 throws. Each warning sets a helper flag before asking,
        // and No returns false. Other reasons pass.
        switch (newDeclaration.getVersionReason().xmlId) {
            case 1: /** Первичная */
                // Before the update, a recalled or sent old declaration triggers a warning and any
                // other status passes silently; after it, documents are marked as not provided and
                // the user must accept that.
                if (newDeclBeforeTsSystemUpdate) { // до внедрения системы ТС
                    if ( oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                            oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                        // Старая декларация уже дезактивирована
                        tsHelper.setIsNotFoundAcceptedByTS(true);
                        if (!confirmContinue(GuiBundleHolder
                                .getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND)
                                + GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                            return false;
                        }
                    } else if (oldDeclaration.getStatus().equals(DeclarationStatus.SENDED)) {
                        // Старая декларация в статусе "отправлена"
                        tsHelper.setIsNotFoundAcceptedByTS(true);
                        if (!confirmContinue(GuiBundleHolder
                                .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_OLD_DECL_STATUS_SENDED)
                                + GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                            return false;
                        }
                    }
                } else {
                    // Новая декларация подана после обновления системы ТС
                    tsHelper.setProvisionDocuments(false);
                    if (!confirmContinue(GuiBundleHolder
                            .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_DOC_NOT_FOUND)
                            + GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return false;
                    }
                }
                break;
            case 4: /** После отзыва, новая первичная */
                if ( oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                        oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                    // Старая декларация уже дезактивирована
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    if (!confirmContinue(GuiBundleHolder
                            .getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND)
                            + GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return false;
                    }
                }
                break;
            case 5: /** Увеличение цены */
                // Caught in recallDeclaration, which shows this message and aborts without
                // resetting the form.
                throw new BusinessException(GuiBundleHolder
                        .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NOT_ALLOW_PI_ON_PRIMARY));
            case 6: /** Частичный возврат */
                // Two distinct warnings here: already recalled, or any status other than accepted
                // or accepted with error; an accepted old declaration passes without a question.
                if ( oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                        oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                    // Старая декларация уже дезактивирована
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    if (!confirmContinue(GuiBundleHolder
                            .getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND)
                            + GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return false;
                    }
                } else if (!oldDeclaration.getStatus().equals(DeclarationStatus.ACCEPTED) &&
                        !oldDeclaration.getStatus().equals(DeclarationStatus.ACCEPTED_WITH_ERROR)) {
                    // Старая декларация не принята в ТС
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    if (!confirmContinue(GuiBundleHolder
                            .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_OLD_DECL_STATUS_NOT_ACCEPTED_IN_TS)
                            + GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return false;
                    }
                }
                break;
        }
        return true;
    }

    /** Для отзыва, Первичная Старая Декларация */
    private boolean handleRecallInsteadRevokedDeclaration(TSRecallHelper tsHelper) throws BusinessException {
        // Used when the old declaration's reason is 4; for each new-declaration reason it applies
        // the same rules, flags and messages as handleRecallPrimaryDeclaration, so a rule changed
        // in one method is not picked up by the other.
        switch (newDeclaration.getVersionReason().xmlId) {
            case 1: /** Первичная */
                if (newDeclBeforeTsSystemUpdate) { // до внедрения системы ТС
                    if ( oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                            oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                        // Старая декларация уже дезактивирована
                        tsHelper.setIsNotFoundAcceptedByTS(true);
                        if (!confirmContinue(GuiBundleHolder
                                .getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND)
                                + GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                            return false;
                        }
                    } else if (oldDeclaration.getStatus().equals(DeclarationStatus.SENDED)) {
                        // Старая декларация в статусе "отправлена"
                        tsHelper.setIsNotFoundAcceptedByTS(true);
                        if (!confirmContinue(GuiBundleHolder
                                .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_OLD_DECL_STATUS_SENDED)
                                + GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                            return false;
                        }
                    }
                } else {
                    // Новая декларация подана после обновления системы ТС
                    tsHelper.setProvisionDocuments(false);
                    if (!confirmContinue(GuiBundleHolder
                            .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_DOC_NOT_FOUND)
                            + GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return false;
                    }
                }
                break;
            case 4: /** После отзыва, новая первичная */
                if ( oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                        oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                    // Старая декларация уже дезактивирована
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    if (!confirmContinue(GuiBundleHolder
                            .getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND)
                            + GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return false;
                    }
                }
                break;
            case 5: /** Увеличение цены */
                throw new BusinessException(GuiBundleHolder
                        .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NOT_ALLOW_PI_ON_PRIMARY));
            case 6: /** Частичный возврат */
                if ( oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_DELETE) ||
                        oldDeclaration.getStatus().equals(DeclarationStatus.RECALLED_BY_REPLACE)) {
                    // Старая декларация уже дезактивирована
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    if (!confirmContinue(GuiBundleHolder
                            .getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND)
                            + GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return false;
                    }
                } else if (!oldDeclaration.getStatus().equals(DeclarationStatus.ACCEPTED) &&
                        !oldDeclaration.getStatus().equals(DeclarationStatus.ACCEPTED_WITH_ERROR)) {
                    // Старая декларация не принята в ТС
                    tsHelper.setIsNotFoundAcceptedByTS(true);
                    if (!confirmContinue(GuiBundleHolder
                            .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_OLD_DECL_STATUS_NOT_ACCEPTED_IN_TS)
                            + GuiBundleHolder
                            .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                        return false;
                    }
                }
                break;
        }
        return true;
    }

    /** Для Увеличение цены: Старая Декларация */
    private boolean handleRecallPriceIncreasingDeclaration(TSRecallHelper tsHelper) {
        // Used when the old declaration is a price increase (5): a new declaration with reason 1,
        // 4 or 6 sets the wrong-requisites flag and needs confirmation, while a new price increase
        // or any other reason passes. Unlike the two handlers above, nothing here throws.
        switch (newDeclaration.getVersionReason().xmlId) {
            case 1: // Первичная
            case 4: // После отзыва, новая первичная
            case 6: // Частичный возврат
                // Неподходящая версия новой декларации; подачу можно продолжить
                tsHelper.setIsWrongRequisites(true);
                if (!confirmContinue(GuiBundleHolder
                        .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NEW_DECL_WRONG_VERSION_REASON)
                        + GuiBundleHolder
                        .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                    return false;
                }
                break;
        }
        return true;
    }

    /** Для Частичный возврат: Старая Декларация */
    private boolean handleRecallPartialReturnDeclaration(TSRecallHelper tsHelper) {
        // Used when the old declaration is a partial return (6): new reasons 1, 4 and 5 set the
        // wrong-requisites flag and need confirmation; a new partial return passes without
        // questions.
        switch (newDeclaration.getVersionReason().xmlId) {
            case 1: //Первичная
            case 4: // После отзыва, новая первичная
            case 5: // Увеличение цены
                // Неподходящая версия новой декларации; подачу можно продолжить
                tsHelper.setIsWrongRequisites(true);
                if (!confirmContinue(GuiBundleHolder
                        .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NEW_DECL_WRONG_VERSION_REASON)
                        + GuiBundleHolder
                        .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                    return false;
                }
                break;
        }
        return true;
    }

    /** Проверка Различных версий старой и новой декларации + статусов
     *  Проверка и получение диалога от user - Продолжить.
     */
    private boolean checkDeclarationsVersionReasonAndStatuses(TSRecallHelper tsHelper) throws BusinessException {
        // When either declaration is missing the check passes. Dispatch uses the old declaration's
        // version reason, each handler then inspects the new one, and any other old reason passes.
        if (oldDeclaration != null && newDeclaration != null) {
            //В зависимости от версии старой декларации - разный набор ошибок
            switch (oldDeclaration.getVersionReason().xmlId) {
                case 1: /** Первичная */
                    return handleRecallPrimaryDeclaration(tsHelper);
                case 4: /** Для отзыва, Первичная Старая Декларация */
                    return handleRecallInsteadRevokedDeclaration(tsHelper);
                case 5: /** Для Увеличение цены: Старая Декларация */
                    return handleRecallPriceIncreasingDeclaration(tsHelper);
                case 6: /** Для Частичный возврат: Старая Декларация */
                    return handleRecallPartialReturnDeclaration(tsHelper);
            }
        }
        return true;
    }

    /**Слушаем нажатия на радио меню Способ дезактивации*/
    private class MethodChangeAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Runs on every click of either radio button, so both lists always match the method
            // selected at that moment.
            refreshReasonComboItems();
            refreshSPOZComboItems();
        }
    }

    /** Проверка новой декларации: совпадение номера аннулируемой декларации с рег. номером
     *  Проверка и получение диалога от user - Продолжить.
     */
    private boolean checkDeclarationsVarious(TSRecallHelper tsHelper) {
        // Only a new declaration with reason 4 is checked, and only for whether its
        // annulled-number field matches the registration number; other reasons pass.
        if (newDeclaration != null) {
            //В зависимости от версии новой декларации
            switch (newDeclaration.getVersionReason().xmlId) {
                case 4: /** После отзыва, новая первичная */
                    // A No answer returns false, which recallDeclaration turns into an abort
                    // before the status checks run.
                    if (isRevokedDeclarationRegNumWrong(tsHelper)) {
                        // Номер аннулируемой декларации не совпадает с рег. номером
                        if (!confirmContinue(GuiBundleHolder
                                .getMessage(TSKeyHolder.RECALL_DIALOG_PAGE_NEW_DECL_WRONG_VERSION_REASON)
                                + GuiBundleHolder
                                .getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION))) {
                            return false;
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /** Номер аннулируемой декларации не совпадает с предыдущим рег. номером*/
    private boolean isRevokedDeclarationRegNumWrong(TSRecallHelper tsHelper) {
        // Example: with a registration number X, a new declaration whose PrMarkNum is null, empty
        // or any string not equal to X gives true; exactly X gives false. The comparison is
        // case-sensitive.
        Boolean result = false;
        if (StringUtil.isEmptyString(newDeclaration.getPrMarkNum()) ||
                !newDeclaration.getPrMarkNum().equals(tsHelper.getRegNumber())) {
            result = true;
        }
        return result;
    }

    /**
     * Looks up the declaration after each key release in the registration number field and either
     * fills or clears the dependent fields; as side effects it updates the page's cache,
     * oldDeclaration and commodityMaxAcceptDate.
     */
    private class AutocompeteKeyAdapter extends KeyAdapter {
        /**
         * Obtained once per adapter instance, when initDeclarationBox registers the listener.
         */
        private SotoDeclarationFacade sotoDeclFacade = SotoDelegate.getDeclarationFacade();

        @Override
        public void keyReleased(KeyEvent e) {
            // A lookup is attempted only for a value that passes the field's validators; a failing
            // value, or a lookup that finds nothing, falls through to the clearing below.
            if (regNumber.textField().validate()) {
                String regNumberValue = regNumber.getText();
                RecallAutoInfo findData = findAutocompleteData(regNumberValue);
                if (findData != null) {
                    // The first result for a number stays in the cache; later lookups of the same
                    // number still refresh the fields and oldDeclaration but not the cached entry.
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

            // Clears only lookup-filled fields; regNumber itself and npDirectorName keep what the
            // user typed.
            rnnIinBin.switchToDefaultValue();
            npName.switchToDefaultValue();
            declarationNumber.switchToDefaultValue();
            declarationDate.switchToDefaultValue();
            nkCodes.switchToDefaultValue();
            recallPlaceDateNP.switchToDefaultValue();
        }

        /**
         * ищем по номеру декларации.
         *
         * @param regNumber регистрационный номер
         * @return автоанкомплит данных
         */
        private RecallAutoInfo findAutocompleteData(String regNumber) {
            // A number already in process shows the warning dialog from inside the key handler and
            // yields no data, so the caller clears the fields.
            if (documentIsRecallProcessing(regNumber)) {
                return null;
            }
            RecallAutoInfo data = new RecallAutoInfo();

            Declaration decl = null;
            try {
                // A RuntimeException from the facade is logged at debug level and treated the same
                // as a declaration that was not found.
                decl = sotoDeclFacade.findDeclarationByNumberForRecall(regNumber);
            } catch (RuntimeException ex) {
                logger.debug("Declaration not fount in SOTO", ex);
            }
            if (decl != null) {
                data.setRnnIinBin(decl.getIdBuyer());
                data.setNpName(decl.getNameBuyer());
                data.setBuyerNumber(decl.getIntBuyerNum());
                data.setBuyerDate(decl.getIntBuyerDate());
                data.setCno(decl.getCno());
                data.setSubmitDate(decl.getIntSubmitDate());
                // The found declaration becomes the old declaration for the replacement checks,
                // and its commodities give commodityMaxAcceptDate for the helper.
                oldDeclaration = decl;
                commodityMaxAcceptDate = getCommoditiesMaxAcceptDate(decl.getCommodities());
                return data;
            }

            return null;
        }

        /**
         * Plain holder for the six values copied from a found declaration into the form; instances
         * are cached in foundDeclarations keyed by registration number.
         */
        public class RecallAutoInfo {
            private String rnnIinBin;
            private String npName;
            private String buyerNumber;
            private Date buyerDate;
            private String cno;
            private Date submitDate;
            public RecallAutoInfo(){

            }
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
