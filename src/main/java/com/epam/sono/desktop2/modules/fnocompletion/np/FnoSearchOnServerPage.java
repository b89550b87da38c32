/*
 * Builds a page that searches the taxpayer's submitted declarations on the server and acts on a
 * chosen result row. The page can open the declaration, copy it into the local store with its
 * notifications and branch properties, copy only its notifications, or copy it as a draft. init
 * builds the criteria widgets, applies their defaults and then builds the result table and
 * buttons. A search reads the widgets into FnoSearchParameters, logs the search in the action
 * journal, queries the server inside a taxpayer session and fills SearchResultTableModel. Row
 * actions read the document id, form code and version back from table columns 13, 6 and 14. The
 * lists filled while building the criteria, fnoDescriptions and taxOrgMap, later turn displayed
 * names back into codes and give each row its form name.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.copy.AbstractDeclarationCopyStrategy;
import com.epam.sono.app.helper.fno.copy.draft.AbstractDeclarationDraftCopyStrategy;
import com.epam.sono.app.helper.fno.copy.draft.DraftCopyEnum;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.taxpayerprofile.ResultSessionable;
import com.epam.sono.app.util.taxpayerprofile.Sessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.common.util.DocumentStatusUtil;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.FnoNotFoundRuntimeException;
import com.epam.sono.business.util.exception.MissingFnoLargeDataException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.exception.business.IinNotFoundException;
import com.epam.sono.business.util.exception.business.RnnIinNonconformityException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.fno.LargeFNODownloadDialog;
import com.epam.sono.desktop.ui.common.listeners.RelatedComboBlockListener;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop.ui.np.fno.CopyDraftNPPeriodChoosingWindows;
import com.epam.sono.desktop.ui.util.FnoStatusesHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class FnoSearchOnServerPage extends ZAbstractModulePage {
    private static final Logger LOGGER = Logger.getLogger(FnoSearchOnServerPage.class);

    /**
     * Fixed width given to the IIN/BIN field in initCriteriaArea.
     */
    private static final int IIN_BIN_FIELD_WIDTH = 150;

    /**
     * Used both for server reads (search, document, declaration data) and for local work (finding
     * a local id by server id, saving properties offline).
     */
    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    //upper side of the panel containing criteria
    private ZwBox criteriaBox;
    //lower side of the panel containing search results
    private ZwBox resultBox;
    //table containing search results
    private ZwTable resultTable;
    private SearchResultTableModel resultTableModel;

    /**
     * Disabled for editing; its only item is the profile RNN put there by changedProfile. A blank
     * selection is left out of the search.
     */
    private ZLabeledCombo rnnCombo;
    /**
     * Disabled; changedProfile shows the profile BIN here, and createSearchParameters sends its
     * text whenever it is not null.
     */
    private ZIinField iinBinField;
    private ZLabeledCombo acceptStatusCombo;
    private ZLabeledCombo processingStatusCombo;
    private ZLabeledCombo formTypeCombo;
    /**
     * Shows department names. getTaxOrgCode turns the chosen name back into a code through
     * taxOrgMap.
     */
    private ZChoicedField taxOgrField;
    /**
     * Shows form descriptions. getFnoCode turns the chosen description back into a code through
     * fnoDescriptions.
     */
    private ZChoicedField fnoNameField;
    /**
     * Either gives a full start/end period or, when no period is selected, a start period and a
     * report year, which createSearchParameters send as separate criteria.
     */
    private ZTaxPeriod taxPeriod;
    private ZLabeledCombo mediaTypeCombo;
    /**
     * Submission date range. It is sent only when both ends are set and the end is not before the
     * start.
     */
    private ZDatePeriod fillingPeriodCombo;

    /**
     * Used only to store notifications offline, in saveNotificationsByDocId.
     */
    private NotificationDelegate notificationDelegate;
    /**
     * Built with TRUE and used only to read a server document's notifications by id. The copies go
     * through notificationDelegate.
     */
    private NotificationDelegate notificationDelegateOnServer;

    private NPDeclarationOpener declarationOpener;

    /**
     * Filled by getFnoNames with application codes removed. It is null until initCriteriaArea
     * runs, and both getFnoCode and SearchResultTableModel.getFnoName depend on it.
     */
    private List<FNODescription> fnoDescriptions;
    /**
     * Department code to the displayed name in the current locale, rebuilt by getTaxOrgs.
     */
    private Map<String, String> taxOrgMap;

    /**
     * The four row buttons start disabled and are switched on by ResultsSelectionListener when a
     * row is selected.
     */
    private ZwButton viewBtn;
    private ZwButton saveInMyfnoBtn;
    private ZwButton saveNotificationsBtn;
    private ZwButton copyDraftInBtn;

    /**
     * Kept as a field, unlike the other popup items, because the selection listener enables it
     * together with saveNotificationsBtn.
     */
    private ZModuleMenuAction saveNotificationsItem;

    /**
     * Forms whose result rows get the branch column filled in addRow, and whose branch properties
     * SaveInMyFnoListener copies into the local document.
     */
    private List<String> formCodesWithStructuralUnits = Arrays.asList("200.02", "210.02", "421.00", "200.03");

    /**
     * Names of the document properties copied by savePropertiesByDocId. addRow reads iin_str for
     * form 421.00 and iin_fil for the other structural forms.
     */
    private static final String IIN_FIL = "iin_fil";
    private static final String RNN_FIL = "rnn_fil";
    private static final String IIN_STR = "iin_str";
    private static final String RNN_STR = "rnn_str";

    /**
     * Field names searched in the declaration data to find the branch's authority code. The 200.02
     * name is also used for form 200.03.
     */
    private static final String KOGD_FIL_FNO_200_02 = "rating_auth_code_struct";
    private static final String KOGD_FIL_FNO_210_02 = "rating_auth_code_1";
    private static final String KOGD_FIL_FNO_421_00 = "a_s_6";

    /**
     * The opener is used only by ShowFNOListener to display a declaration fetched from the server.
     */
    public FnoSearchOnServerPage(NPDeclarationOpener declarationOpener) {
        this.declarationOpener = declarationOpener;
    }

    /**
     * The order matters: setDefaultValues selects values in the criteria widgets, so it must run
     * after initCriteriaArea has created them.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        notificationDelegate = new NotificationDelegateImpl();
        notificationDelegateOnServer = new NotificationDelegateImpl(Boolean.TRUE.booleanValue());

        // startPagePanel is inherited. Every dialog on this page uses it as its parent.
        startPagePanel = ContainerFactory.panelOneCell();
        ZwPanel mainBox = ContainerFactory.box(false);

        initCriteriaArea();
        setDefaultValues();
        initResultArea();

        mainBox.add(criteriaBox);
        mainBox.add(resultBox);

        // The whole page, criteria and results, scrolls as one.
        startPagePanel.add(ContainerFactory.scrollPane(mainBox));
    }

    /**
     * Resets the RNN combo to only the current profile's RNN and shows its BIN, then empties any
     * results so rows from another taxpayer are not left on screen. With no profile the combo
     * stays empty and the IIN field keeps its text.
     */
    public void changedProfile() {
        rnnCombo.combo().removeAllItems();

        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();

        if (null != profile) {
            rnnCombo.combo().addItems(new String[]{profile.getRnn()});
            iinBinField.setText(profile.getBin());
        }
        // initCriteriaArea calls this before initResultArea has created the model, so on that
        // first call only the criteria widgets are updated.
        if (null != resultTableModel) {
            // updateModel(null) clears the rows and fires a change, leaving an empty table.
            resultTableModel.updateModel(null);
            resultTableModel.fireTableDataChanged();
            resultTable.revalidate();
        }
    }

    /**
     * Reads every criterion widget into a new parameter object and returns null, after a warning,
     * when the submission range ends before it starts. If the end date is before the start date,
     * the warning is shown and nothing is searched. If only one end is filled, no submission range
     * is sent at all. Unmatched tax-org or form names become null codes rather than errors.
     */
    private FnoSearchParameters createSearchParameters() {

        FnoSearchParameters searchParameters = new FnoSearchParameters();

        Object item = rnnCombo.combo().getSelectedItem();
        if (null != item && item.toString().length() > 0) {
            searchParameters.setRnn(item.toString());
        }

        String bin = iinBinField.getText();
        if (null != bin) {
            searchParameters.setBin(bin);
        }

        // The accept and processing choices are merged into one status list by DocumentStatusUtil.
        // A null selection reaches the helper as the text "null" through String.valueOf.
        List<DocStatusEnum> statuses = DocumentStatusUtil.getSearchDocStatuses(
                FnoSearchHelper.getDocStatusEnum(String.valueOf(acceptStatusCombo.combo().getSelectedItem())),
                FnoSearchHelper.getDocStatusEnum(String.valueOf(processingStatusCombo.combo().getSelectedItem())));
        searchParameters.setDocStatuses(statuses.toArray(new DocStatusEnum[statuses.size()]));

        if (formTypeCombo.combo().getSelectedItem() != null) {
            searchParameters.setDeclType(FnoSearchHelper.getDeclarationTypeEnum(String.valueOf(formTypeCombo.combo().getSelectedItem())));
        }

        searchParameters.setTaxOrgCode(getTaxOrgCode(taxOgrField.getText()));
        searchParameters.setCode(getFnoCode(fnoNameField.getText()));


        Date submitFrom = fillingPeriodCombo.getStartDate();
        Date submitTo = fillingPeriodCombo.getEndDate();
        if (null != submitFrom && null != submitTo && submitTo.before(submitFrom)) {
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOSEARCHONSERVERPAGE_INCORRECT_PERIOD),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR), JOptionPane.WARNING_MESSAGE);
            return null;
        }
        if (null != submitFrom && null != submitTo) {
            searchParameters.setSubmitStartDate(submitFrom);
            searchParameters.setSubmitEndDate(submitTo);
        }
        // A selected full period sends period dates. Otherwise the start period's own dates and
        // the year are each sent only when present.
        if (taxPeriod.isPeriodSelected()) {
            searchParameters.setPeriodStartDate(taxPeriod.getStartDate());
            searchParameters.setPeriodEndDate(taxPeriod.getEndDate());
        } else {
            TabDocPeriod period = taxPeriod.getStartPeriod().getPeriod();
            if (period != null) {
                searchParameters.setPeriodStart(period.getStartDate());
                searchParameters.setPeriodEnd(period.getEndDate());
            }

            Integer year = taxPeriod.getStartPeriod().getYear();
            if (year != null) {
                searchParameters.setReportYear(year);
            }
        }

        if (mediaTypeCombo.combo().getSelectedItem() != null) {
            searchParameters.setMediaType(FnoSearchHelper.getMediaTypesEnum(String.valueOf(mediaTypeCombo.combo().getSelectedItem())));
        }
        // search() checks this value to decide whether to write the journal entry.
        searchParameters.setSearchCase(SearchCaseEnum.NP_SERVER);

        return searchParameters;
    }

    /**
     * Returns the code of the first description whose text equals the chosen name, or null for a
     * null, empty or unmatched name.
     */
    private String getFnoCode(String fnoName) {
        if (null != fnoName && !fnoName.equals("")) {
            for (FNODescription d : fnoDescriptions) {
                if (fnoName.equals(d.getDescription())) {
                    return d.getCode();
                }
            }
        }
        return null;
    }

    /**
     * taxOrgMap is a HashMap, so if two codes share one displayed name, which of them is returned
     * depends on iteration order.
     */
    private String getTaxOrgCode(String orgName) {
        if (null != orgName && !orgName.equals("")) {
            // Matches against the displayed department names kept in taxOrgMap. It returns the first
            // matching code, or null for an empty or unmatched name.
            for (Map.Entry<String, String> orgDescription : taxOrgMap.entrySet()) {
                if (orgName.equals(orgDescription.getValue())) {
                    return orgDescription.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Runs inside the taxpayer session started by SearchFnoListener. It returns null when the
     * criteria were rejected or the server could not be reached, each after a dialog, and the
     * server rows otherwise. A BusinessException is rethrown as an IllegalArgumentException
     * keeping it as the cause, so the listener can pick a message by its type.
     */
    private List<NPFnoSearchResultDTO> search() {
        try {
            FnoSearchParameters searchParameters = createSearchParameters();
            // invalid criteria were already reported to the user
            if (searchParameters == null) {
                return null;
            }
            // createSearchParameters always sets NP_SERVER, so every search that gets past the
            // null check is journaled with the profile RNN and the criteria as text before the
            // query runs.
            if (SearchCaseEnum.NP_SERVER.equals(searchParameters.getSearchCase())) {
                new FnoActionJournalDelegateImpl().saveFnoAction(null, 28L,
                        null, ClientContext.getInstance().getTaxPayerProfile().getRnn(),
                        FnoSearchHelper.getSearchParametersToString(searchParameters));
            }
            return fnoDataDelegate.findDocsForNP(searchParameters).getRows();
        } catch (ServiceLocationException ex) {
            LOGGER.error("error during finding documents on server", ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.CONNECT_FAILED),
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                    JOptionPane.WARNING_MESSAGE);
            return null;
        } catch (BusinessException ex) {
            throw new IllegalArgumentException(ex.getMessage(), ex);
        }
    }

    /**
     * Upper part of the panel containing search criteria
     */
    private void initCriteriaArea() {
        // Widgets are created before changedProfile and setDefaultValues touch them. getTaxOrgs
        // and getFnoNames also fill the lookup collections as a side effect.
        criteriaBox = ContainerFactory.box(false, false, FnoCompletionKeyHolder.CRITERIA_BOX_SETTITTLE);
        rnnCombo = ZFactory.labeledCombo(CommonKeyHolder.RNN, new String[]{});
        rnnCombo.combo().setEnabled(false);

        iinBinField = ZFactory.iinField();
        iinBinField.setFixWidth(IIN_BIN_FIELD_WIDTH);
        iinBinField.setEnabled(false);

        // Must come after both rnnCombo and iinBinField exist, because changedProfile writes to
        // both.
        changedProfile(); // сделано для добавления значения рнн там где изменяется профиль
        addRnnValidators(rnnCombo.combo());
        acceptStatusCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_ACCEPT_STATUS,
                FnoStatusesHolder.getAcceptingStatuses());
        processingStatusCombo = ZFactory.labeledCombo(FnoSearchDialogConst.LABEL_PROCESSING_STATUS,
                FnoStatusesHolder.getNpServProcessingStatuses());

        // RelatedComboBlockListener links the processing-status combo to the accept-status choice,
        // given STATUS_NOT_ACCEPTED and index 0.
        acceptStatusCombo.addActionListener(new RelatedComboBlockListener(processingStatusCombo.combo(),
                FnoSearchDialogConst.STATUS_NOT_ACCEPTED, 0));

        formTypeCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.FNOSEARCHONSERVERPAGE_FORMTYPECOMBO,
                FnoSearchDialogConst.KIND_FORM);
        // getTaxOrgs rebuilds taxOrgMap here. getTaxOrgCode reads that map.
        taxOgrField = ZFactory.choiceField(FnoCompletionKeyHolder.FNOSEARCHONSERVERPAGE_TAXOGRFIELD, getTaxOrgs());

        ZwBox firstLineBox = ContainerFactory.box(true, false);
        firstLineBox.add(rnnCombo);
        firstLineBox.strut();
        firstLineBox.add(iinBinField);

        ZwBox secondLineBox = ContainerFactory.box(true, false);
        secondLineBox.add(acceptStatusCombo);
        secondLineBox.strut();
        secondLineBox.add(processingStatusCombo);
        secondLineBox.strut();
        secondLineBox.add(formTypeCombo);
        secondLineBox.strut();
        secondLineBox.add(taxOgrField);

        // getFnoNames loads fnoDescriptions here. Later code lookups and row form names read that
        // list.
        fnoNameField = ZFactory.choiceField(FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_FNO_NAME, getFnoNames());
        fillingPeriodCombo = ZFactory.datePeriod(FnoCompletionKeyHolder.FILLING_PERIOD_COMBO);
        fillingPeriodCombo.addGlue();

        // The numbers passed to addLine order the criteria rows, from the RNN/IIN row at the top
        // to the buttons.
        criteriaBox.addLine(1, firstLineBox);
        criteriaBox.addLine(2, secondLineBox);
        criteriaBox.addLine(3, fnoNameField, fillingPeriodCombo);

        taxPeriod = ZFactory.taxPeriod(true);
        criteriaBox.addLine(4, taxPeriod);

        mediaTypeCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.FNOSEARCHONSERVERPAGE_MEDIATYPECOMBO,
                FnoSearchDialogConst.TYPE_MEDIA);
        criteriaBox.addLine(5, mediaTypeCombo);

        ZwButton clearBttn = ComponentFactory.button(CommonKeyHolder.CLEAR);
        // Clear only resets the criteria to their defaults. Rows already in the result table stay.
        clearBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setDefaultValues();
            }
        });

        ZwBox buttonBox = ContainerFactory.box(true, false);
        ZwButton searchBttn = ComponentFactory.button(CommonKeyHolder.FIND);
        searchBttn.addActionListener(new SearchFnoListener());

        buttonBox.glue();
        buttonBox.add(clearBttn);
        buttonBox.strut();
        buttonBox.add(searchBttn);
        criteriaBox.addLine(6, buttonBox);
    }

    /**
     * Bottom part of the panel containing list of search results
     */
    private void initResultArea() {
        resultBox = ContainerFactory.box(false, false, FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_RESULT_BOX_SET_TITLE);

        viewBtn = ComponentFactory.button(FnoCompletionKeyHolder.VIEW);
        viewBtn.addActionListener(new ShowFNOListener());
        viewBtn.setEnabled(false);

        saveInMyfnoBtn = ComponentFactory.button(FnoCompletionKeyHolder.SAVE_IN_MYFNO);
        saveInMyfnoBtn.addActionListener(new SaveInMyFnoListener());
        saveInMyfnoBtn.setEnabled(false);

        saveNotificationsBtn = ComponentFactory.button(FnoCompletionKeyHolder.SAVE_NOTIFICATIONS);
        saveNotificationsBtn.setFixWidth(350);
        saveNotificationsBtn.setEnabled(false);
        saveNotificationsBtn.addActionListener(new SaveNotificationsListener());

        copyDraftInBtn = ComponentFactory.button(FnoCompletionKeyHolder.COPY_IN_DRAFT);
        copyDraftInBtn.addActionListener(new CopyInDraftListener());
        copyDraftInBtn.setEnabled(false);

        resultBox.addLine(6, viewBtn, saveInMyfnoBtn, saveNotificationsBtn, copyDraftInBtn);

        resultTable = ComponentFactory.table();
        resultTableModel = new SearchResultTableModel();
        resultTable.setModel(resultTableModel);

        // The popup items repeat the buttons with their own listener instances. Only
        // saveNotificationsItem is switched by selection, and each listener returns without acting
        // when no row is selected.
        ZModuleMenuAction viewItem = ZFactory.moduleMenuAction(FnoCompletionKeyHolder.VIEW, 1);
        viewItem.addActionListener(new ShowFNOListener());
        ZModuleMenuAction saveInMyfnoItem = ZFactory.moduleMenuAction(FnoCompletionKeyHolder.SAVE_IN_MYFNO, 2);
        saveInMyfnoItem.addActionListener(new SaveInMyFnoListener());
        saveNotificationsItem = ZFactory.moduleMenuAction(FnoCompletionKeyHolder.SAVE_NOTIFICATIONS, 3);
        saveNotificationsItem.addActionListener(new SaveNotificationsListener());
        ZModuleMenuAction copyDraftInItem = ZFactory.moduleMenuAction(FnoCompletionKeyHolder.COPY_IN_DRAFT, 4);
        copyDraftInItem.addActionListener(new CopyInDraftListener());
        resultTable.setPopupItems(viewItem, saveInMyfnoItem, saveNotificationsItem, copyDraftInItem);

        resultTable.getSelectionModel().addListSelectionListener(new ResultsSelectionListener());

        resultBox.addLine(7, ComponentFactory.scrollTable(resultTable));
    }

    private List<String> getTaxOrgs() {
        // Rebuilt on each call. It is keyed by department code and holds the displayed name, and a
        // repeated code keeps the last name read.
        taxOrgMap = new HashMap<>();
        List<? extends Guide> objects = new GuidesDelegateImpl().getGuideRecords(TaxOrg.class);
        List<TaxOrg> taxOrgs = new ArrayList<>();
        // The guide records come back as a wildcard list and are cast one by one into a typed
        // list.
        for (Object object : objects) {
            taxOrgs.add((TaxOrg) object);
        }
        for (TaxOrg org : taxOrgs) {
            // Kazakh locale shows the official name and any other locale the Russian name. The
            // list returned below uses the same choice, so the names shown match the map values
            // that getTaxOrgCode searches.
            taxOrgMap.put(org.getDepartmentCode(), LocaleUtil.defaultLocaleIsKazakh()
                    ? org.getDepartmentOfficalName() : org.getDepartmentRusName());
        }
        return BeanUtils.getListByFieldName(taxOrgs,
                (LocaleUtil.defaultLocaleIsKazakh()) ? "departmentOfficalName" : "departmentRusName", null);
    }

    /**
     * Loads every form description, since null is passed, and removes application codes in place
     * through the iterator, which avoids a ConcurrentModificationException. Because the kept list
     * also names table rows, application forms have no name entry. updateModel skips their rows
     * anyway.
     */
    private List<String> getFnoNames() {
        fnoDescriptions = (new FnoDOMDelegateImpl()).getFNODescriptionListWithFullInform(null);
        Iterator<FNODescription> iterator = fnoDescriptions.iterator();
        while (iterator.hasNext()) {
            FNODescription desc = iterator.next();
            if (PleaUtil.isApplicationsCode(desc.getCode())) {
                iterator.remove();
            }
        }
        return BeanUtils.getListByFieldName(fnoDescriptions, "description", null);
    }

    /**
     * Used at startup and by the Clear button. It selects the first RNN if one exists, and the
     * first accept and processing statuses, which assumes those status arrays are not empty. It
     * also clears the form type, form name and tax-org text, puts both period widgets back to
     * their defaults and selects the first media type.
     */
    private void setDefaultValues() {
        if (rnnCombo.combo().getRowCount() > 0) {
            rnnCombo.combo().setSelectedIndex(0);
        }
        acceptStatusCombo.combo().setSelectedItem(FnoStatusesHolder.getAcceptingStatuses()[0]);
        processingStatusCombo.combo().setSelectedItem(FnoStatusesHolder.getNpServProcessingStatuses()[0]);
        formTypeCombo.setDefaultValue(null);
        fnoNameField.setDefaultValue("");
        fnoNameField.switchToDefaultValue();
        taxOgrField.setDefaultValue("");
        taxPeriod.switchToDefaultValue();
        fillingPeriodCombo.switchToDefaultValue();
        mediaTypeCombo.setDefaultValue(FnoSearchDialogConst.TYPE_MEDIA[0]);
    }

    /**
     * Opens the selected row's declaration. It first loads the form template by code and version,
     * then the server document and its data. Large declarations are downloaded through
     * LargeFNODownloadDialog, which also gives a local DB group, and other declarations are read
     * directly. The document is attached to the data before the opener shows it. A user cancel or
     * missing large data is only logged.
     */
    private class ShowFNOListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            final int rowIndex = resultTable.getSelectedRow();
            if (rowIndex != -1) { // an entry is selected
                TaxPayerSession.executeInSession(new Sessionable() {
                    public void executeInSession(Object... objects) {
                        String fnoCode = resultTableModel.getFnoCode(rowIndex);
                        Integer version = resultTableModel.getVersion(rowIndex);

                        FNO fno = new FnoDOMDelegateImpl().getFNO(fnoCode, version, null);
                        // With no template for that code and version nothing can be shown, so the
                        // user is told and nothing is fetched.
                        if (fno == null) {
                            String message = MessageFormat.format(
                                    GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_FNO_MISSING),
                                    fnoCode, version);
                            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), message,
                                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR), JOptionPane.OK_OPTION);
                            return;
                        }

                        FnoModel fnoModel = new FnoModel();
                        fnoModel.setFno(fno);
                        FnoData fnoData;
                        fnoModel.createFilledFnoData();
                        Document document;
                        // It stays null on the direct path; only the large-download path supplies
                        // a local DB group to the opener.
                        LargeLocalDBGroup dbGroup = null;
                        final Long docId = resultTableModel.getDocId(rowIndex);
                        final LargeFNODownloadDialog downloadDialog;

                        try {
                            document = fnoDataDelegate.findDocumentByIdOnServer(docId);
                            if (FnoDataHelper.shouldProcessAsLargeDeclarationFromServer(fnoModel, docId)) {
                                downloadDialog = new LargeFNODownloadDialog(startPagePanel.getJComponent(), fnoModel, docId);
                                AbstractFNOImporter.ImportResult result = downloadDialog.importLargeFNOContentFromServer();
                                dbGroup = result.getLocalDBGroup();
                                fnoData = result.getFnoData();
                            } else {
                                fnoData = fnoDataDelegate.findFnoDataOnServerByDocId(docId);
                                // Data sent from the taxpayer cabinet sender type is marked as
                                // format version 1 before opening.
                                if (document.getSenderType().getId().equals(SenderTypeEnum.CABINET_NP.getSenderId())) {
                                    fnoData.setFormatVersion(1L);
                                }
                            }
                            fnoData.setDocument(document);

                            declarationOpener.openFilledDeclarationFromServer(fno, fnoData, fnoModel, dbGroup);
                        } catch (OperationCancelledException ignored) {
                            LOGGER.info("The export operation cancelled by user");
                        } catch (MissingFnoLargeDataException ignored) {
                            LOGGER.debug("Large data for declaration is missing. Doc ID=" + docId);
                        } catch (FnoNotFoundRuntimeException fnonfe) {
                            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                                    GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_FNO_MISSING,
                                            fnonfe.getCode(), fnonfe.getVersion()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                                    JOptionPane.OK_OPTION);
                        } catch (Exception e) {
                            LOGGER.error("Unexpected error while exporting declaration, document ID=" + docId, e);
                            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                                    GuiBundleHolder.getMessage(CommonKeyHolder.MSG_UNEXPECTED_ERROR),
                                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR), JOptionPane.OK_OPTION);
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the table first, so a rejected or failed search leaves it empty. It needs an RNN or
     * an IIN/BIN and a qualified certificate before running search() in a taxpayer session.
     * Wrapped business errors get a message picked by their cause.
     */
    private class SearchFnoListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            resultTableModel.clear();
            Object selectedRnn = rnnCombo.combo().getSelectedItem();
            if ((selectedRnn == null || StringUtil.isEmptyString(selectedRnn.toString()))
                    && StringUtil.isEmptyString(iinBinField.getText())) {
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RNN_IS_MANDATORY),
                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            boolean hasQualifiedCertificate = ClientCertificateChecker.checkCertificate(true);
            if (!hasQualifiedCertificate) {
                JOptionPane.showOptionDialog(startPagePanel.getJComponent(),
                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.SEARCH_NOT_ALLOWED),
                        GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_TITLE),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
                        new String[]{GuiBundleHolder.getMessage(CommonKeyHolder.OK)}, null);
                return;
            }
            List<NPFnoSearchResultDTO> results;
            try {
                results = TaxPayerSession.executeInResultableSession(new ResultSessionable<List<NPFnoSearchResultDTO>>() {
                    @Override
                    public List<NPFnoSearchResultDTO> executeInSession(Object... objects) {
                        return search();
                    }
                });
            } catch (IllegalArgumentException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof RnnIinNonconformityException) {
                    JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.IIN_AND_RNN_NOT_SAME_TAX_PAYER),
                            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                            JOptionPane.WARNING_MESSAGE);
                } else if (cause instanceof IinNotFoundException) {
                    JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.INI_NOT_FOUND_IN_DB),
                            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                            JOptionPane.WARNING_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                            ex.getMessage(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                            JOptionPane.WARNING_MESSAGE);
                }
                return;
            }
            // A null result also reaches this branch. That happens after a rejected period or a
            // failed connection, so the user sees this notice after the earlier warning.
            if (null == results || results.isEmpty()) {
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                        FnoSearchDialogConst.FNO_SEARCH_FAILED, FnoSearchDialogConst.SEARCH_FNO,
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                resultTableModel.updateModel(results);
                resultTableModel.fireTableDataChanged();
                resultTable.revalidate();
            }
        }
    }

    /**
     * Copies the selected server declaration into the local store with a strategy picked from the
     * document. The callback supplies the large-content download and the result messages. When the
     * strategy returns without throwing, the row's notifications are copied, and so are the branch
     * properties for the structural forms, whichever outcome callback fired.
     */
    private class SaveInMyFnoListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            final int rowIndex = resultTable.getSelectedRow();
            if (rowIndex == -1) {
                return;
            }
            // The id is read on the calling thread before the session starts, while the row index
            // is still valid.
            final Long docId = resultTableModel.getDocId(rowIndex);
            TaxPayerSession.executeInSession(new Sessionable() {
                public void executeInSession(Object... objects) {
                    Document doc = null;
                    try {
                        doc = fnoDataDelegate.findDocumentByIdOnServer(docId);

                        AbstractDeclarationCopyStrategy copyStrategy = AbstractDeclarationCopyStrategy.getInstance(doc);
                        copyStrategy.copyDeclarationFromServer(doc, new AbstractDeclarationCopyStrategy.CopyDeclarationCallback() {
                            public AbstractFNOImporter.ImportResult downloadDeclarationContent(Document documentFromServer, FnoModel fnoModel) throws BusinessException {
                                LargeFNODownloadDialog downloadDialog = new LargeFNODownloadDialog(startPagePanel.getJComponent(), fnoModel, documentFromServer.getId());
                                return downloadDialog.importLargeFNOContentFromServer();
                            }

                            public void onCopyingSuccessful() {
                                showMessage(FnoCompletionKeyHolder.SAVE_FNO_SUCCESS, JOptionPane.INFORMATION_MESSAGE);
                            }

                            public void onCopyingFailed() {
                                showMessage(FnoCompletionKeyHolder.SAVE_FNO_FAILED, JOptionPane.ERROR_MESSAGE);
                            }

                            public void onDocumentAlreadyExists() {
                                showMessage(FnoCompletionKeyHolder.FNO_EXISTS_IN_LOCAL_DB, JOptionPane.INFORMATION_MESSAGE);
                            }
                        });
                        saveNotificationsByDocId(docId);
                        if (formCodesWithStructuralUnits.contains(doc.getCode())) {
                            // savePropertiesByDocId looks up the local copy by its server id and
                            // does nothing if no local copy exists.
                            savePropertiesByDocId(docId);
                        }
                    } catch (FnoNotFoundException fnoe) {
                        // The not-found message depends on whether the client is in online mode,
                        // with the code and version filled in.
                        showMessage((ClientContext.getInstance().isOnlineMode() ?
                                        DialogsKeyHolder.FNO_NOT_FOUND_ON_SERVER_MESSAGE :
                                        DialogsKeyHolder.FNO_NOT_FOUND_LOCALLY_MESSAGE),
                                JOptionPane.ERROR_MESSAGE, fnoe.getCode(), fnoe.getVersion());
                    } catch (BusinessException be) {
                        // doc is still null if the server lookup itself failed, so the requested
                        // id is logged instead.
                        LOGGER.error("Failed to copy document from the server to local DB id=" + (doc != null ? doc.getId() : docId), be);
                        showMessage(FnoCompletionKeyHolder.SAVE_FNO_FAILED, JOptionPane.ERROR_MESSAGE);
                    }
                }

            });
        }
    }

    /**
     * Copies only the selected row's notifications into the local store, inside a taxpayer
     * session.
     */
    private class SaveNotificationsListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            final int rowIndex = resultTable.getSelectedRow();
            if (rowIndex == -1) {
                return;
            }
            TaxPayerSession.executeInSession(new Sessionable() {
                public void executeInSession(Object... objects) {
                    saveNotificationsByDocId(resultTableModel.getDocId(rowIndex));
                }
            });
        }
    }

    /**
     * Copies the selected server declaration as a local draft. The user is asked whether to change
     * the period. Closing the question or cancelling the period window stops the copy. Answering
     * No copies with a null period, and Yes copies with the chosen period.
     */
    private class CopyInDraftListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            final int rowIndex = resultTable.getSelectedRow();
            if (rowIndex == -1) {
                return;
            }
            final Long docId = resultTableModel.getDocId(rowIndex);
            TaxPayerSession.executeInSession(new Sessionable() {
                public void executeInSession(Object... objects) {
                    Document document = fnoDataDelegate.findDocumentByIdOnServer(docId);
                    AbstractDeclarationDraftCopyStrategy strategy = AbstractDeclarationDraftCopyStrategy.
                            getInstance(DraftCopyEnum.SERVER);
                    // This local shadows the page's taxPeriod field. It stays null unless the user
                    // picks a new period.
                    TaxPeriod taxPeriod = null;
                    int answer = JOptionPane.showConfirmDialog(getJComponent(),
                            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.CHANGE_PERIOD_QUESTION),
                            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.SAVE_FNO_TITLE),
                            JOptionPane.YES_NO_OPTION);
                    if (answer == JOptionPane.CLOSED_OPTION) {
                        return;
                    }
                    if (answer == JOptionPane.YES_OPTION) {
                        Integer version = document.getDocVersion().getVersion();
                        CopyDraftNPPeriodChoosingWindows periodChoosingWindows = new CopyDraftNPPeriodChoosingWindows(
                                JOptionPane.getFrameForComponent(getJComponent()), document.getCode(), version);
                        periodChoosingWindows.setVisible();
                        if (!periodChoosingWindows.isApproved()) {
                            return;
                        } else {
                            taxPeriod = periodChoosingWindows.getTaxPeriod();
                        }
                    }

                    try {
                        // The callback gives the strategy the same large-content download used by
                        // Save in my FNO, plus draft-specific result messages.
                        strategy.copyDeclaration(document, taxPeriod, new AbstractDeclarationDraftCopyStrategy.CopyDraftDeclarationCallback() {
                            public AbstractFNOImporter.ImportResult downloadDeclarationContent(Document documentFromServer, FnoModel fnoModel) throws BusinessException {
                                LargeFNODownloadDialog downloadDialog = new LargeFNODownloadDialog(startPagePanel.getJComponent(), fnoModel, documentFromServer.getId());
                                return downloadDialog.importLargeFNOContentFromServer();
                            }

                            public void onCopyingSuccessful() {
                                showMessage(FnoCompletionKeyHolder.COPY_DRAFT_SUCCESS, JOptionPane.INFORMATION_MESSAGE);
                            }

                            public void onCopyingFailed() {
                                showMessage(FnoCompletionKeyHolder.COPY_DRAFT_FAILED, JOptionPane.ERROR_MESSAGE);
                            }
                        });
                    } catch (FnoNotFoundException e) {
                        showMessage(DialogsKeyHolder.FNO_NOT_FOUND_LOCALLY_MESSAGE,
                                JOptionPane.ERROR_MESSAGE, e.getCode(), e.getVersion());
                    }
                }
            });
        }
    }

    /**
     * Reads the server notifications for one document id and stores each one offline. A null list
     * saves nothing.
     */
    private void saveNotificationsByDocId(Long docId) {
        List<FnoReceptionNotification> notifications = notificationDelegateOnServer.findNotificationsByDocIds(
                FnoReceptionNotification.class, new Long[]{docId});
        if (null != notifications) {
            for (FnoReceptionNotification notification : notifications) {
                notificationDelegate.saveNotificationOffline(notification);
            }
        }
    }

    /**
     * Copies the four branch properties from the server document onto its local copy, found by
     * sync server id. It returns without saving when there is no local copy, no local document or
     * no property map. For example, a server property iin_fil becomes a new property of the local
     * document, while other property names are skipped.
     */
    private void savePropertiesByDocId(Long docId) {
        Long localDocId = fnoDataDelegate.findDocumentIdBySyncServerId(docId);
        if (localDocId == null) {
            return;
        }
        Document doc = fnoDataDelegate.findDocumentById(localDocId);
        Map<String, DocumentProperty> propertyMap = fnoDataDelegate.findDocumentPropertiesByDocId(docId);
        if (propertyMap == null || doc == null) {
            return;
        }
        for (DocumentProperty property : propertyMap.values()) {
            if (property.getPropertyName().equals(IIN_FIL) || property.getPropertyName().equals(RNN_FIL)
                    || property.getPropertyName().equals(IIN_STR) || property.getPropertyName().equals(RNN_STR)) {
                // Clearing the id makes the offline save create a new record. The document id and
                // link are pointed at the local copy.
                property.setId(null);
                property.setDocumentId(localDocId);
                property.setDocument(doc);
                fnoDataDelegate.saveDocumentPropertyOffline(property);
            }
        }
    }

    /**
     * On selection it enables view, save and copy-to-draft. The save-notifications button and
     * popup item are enabled only when the notifications column shows the "exist" text. With no
     * selection it disables view, save and the save-notifications button.
     */
    private class ResultsSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (resultTable.getSelectedRow() != -1) {
                viewBtn.setEnabled(true);
                saveInMyfnoBtn.setEnabled(true);
                copyDraftInBtn.setEnabled(true);
                String notification = (String) resultTableModel.getValueAt(resultTable.getSelectedRow(),
                        SearchResultTableModel.NOTIFICATION_EXIST_COLUMN);
                if (notification.equals(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_NOTIFICATIONS_EXIST))) {
                    saveNotificationsBtn.setEnabled(true);
                    saveNotificationsItem.setEnabled(true);
                } else {
                    saveNotificationsBtn.setEnabled(false);
                    saveNotificationsItem.setEnabled(false);
                }
            } else {
                viewBtn.setEnabled(false);
                saveInMyfnoBtn.setEnabled(false);
                saveNotificationsBtn.setEnabled(false);
            }
        }
    }

    /**
     * Every message from this helper is titled with the save title. params are formatted into the
     * message text.
     */
    private void showMessage(ResourceKeyHolder message, int messageType, Object... params) {
        JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                GuiBundleHolder.getMessage(message, params),
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.SAVE_FNO_TITLE), messageType);
    }

    /**
     * Thirteen header keys define the visible columns, but each row holds fifteen values.
     * Positions 13 and 14 carry the document id and form version that the row actions read back.
     */
    private class SearchResultTableModel extends ZAbstractTableModel {
        private static final long serialVersionUID = -4969454140610370524L;

        /**
         * Public because ResultsSelectionListener reads this column to decide whether
         * notifications can be saved.
         */
        public static final int NOTIFICATION_EXIST_COLUMN = 10;
        private static final int COLUMN_NUMBER_ID = 13;
        private static final int COLUMN_NUMBER_CODE = 6;
        private static final int COLUMN_NUMBER_VERSION = 14;

        public SearchResultTableModel() {
            super(DesktopKeyHolder.MYFNOTABLEMODEL_TAX_ORG_CODE, DesktopKeyHolder.MYFNOTABLEMODEL_IIN_BIN_RNN, DesktopKeyHolder.MYFNOTABLEMODEL_KOGD_IIN_BRANCH,
                    DesktopKeyHolder.FNOSEARCHDIALOGCONST_TITLE_TAXPAYER, FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_ACCEPT_STATUS,
                    FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_PROCESSING_STATUS, CommonKeyHolder.FNO_CODE,
                    FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_FNO_NAME, FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_DATE,
                    CommonKeyHolder.TAX_PERIOD, FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_NOTIFICATIONS,
                    DesktopKeyHolder.FNOSEARCHDIALOGCONST_INSPECTORNAME, FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_DOC_STATUS_COMMENT);
        }

        /**
         * Builds one row from a search result, and for structural forms also fills the branch
         * column. That needs a property lookup and a full declaration read from the server for
         * each such row. For 421.00 the IIN comes from iin_str, and for the other structural forms
         * from iin_fil. Each form's own field name is searched in every form, sheet group, sheet
         * and field, and the last match wins because the loops never stop early.
         */
        public void addRow(NPFnoSearchResultDTO resultDTO) {
            String fnoCode = resultDTO.getCode();
            Integer fnoVersion = resultDTO.getVersion();
            ResourceKeyHolder isNotifications = resultDTO.isHasNotifications() ?
                    FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_NOTIFICATIONS_EXIST :
                    FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_NOTIFICATIONS_NOTEXIST;
            String iinBinBranch = "";
            if (formCodesWithStructuralUnits.contains(fnoCode)) {
                Map<String, DocumentProperty> propertyMap = fnoDataDelegate.findDocumentPropertiesByDocId(resultDTO.getId());
                String iinFil = null;
                if (FnoCodeEnum.FNO_421_00.getCode().equals(fnoCode)) {
                    if (propertyMap.containsKey(IIN_STR)) {
                        iinFil = propertyMap.get(IIN_STR).getPropertyValue();
                    }
                } else {
                    if (propertyMap.containsKey(IIN_FIL)) {
                        iinFil = propertyMap.get(IIN_FIL).getPropertyValue();
                    }
                }
                String knoFil = null;
                FnoData fnoData = null;
                try {
                    // A failed read is only logged. fnoData then stays null and the branch column
                    // stays empty even when a branch IIN was found.
                    fnoData = fnoDataDelegate.findFnoDataOnServerByDocId(resultDTO.getId());
                } catch (BusinessException e) {
                    LOGGER.error("Unexpected error while exporting FnoData, document ID=" + resultDTO.getId(), e);
                }
                if (fnoData != null) {
                    if (!FnoCodeEnum.FNO_200_02.getCode().equals(fnoCode) && !FnoCodeEnum.FNO_200_03.getCode().equals(fnoCode)) {
                        if (FnoCodeEnum.FNO_210_02.getCode().equals(fnoCode)) {
                            for (FormData formData : fnoData.getFormDatas()) {
                                for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                                    for (SheetData sheet : sheetGroup.getSheetDatas()) {
                                        for (FieldData fieldData : sheet.getFieldDatas()) {
                                            if (KOGD_FIL_FNO_210_02.equals(fieldData.getName())) {
                                                knoFil = fieldData.getData();
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (FnoCodeEnum.FNO_421_00.getCode().equals(fnoCode)) {
                            for (FormData formData : fnoData.getFormDatas()) {
                                for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                                    for (SheetData sheet : sheetGroup.getSheetDatas()) {
                                        for (FieldData fieldData : sheet.getFieldDatas()) {
                                            if (KOGD_FIL_FNO_421_00.equals(fieldData.getName())) {
                                                knoFil = fieldData.getData();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        for (FormData formData : fnoData.getFormDatas()) {
                            for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                                    for (FieldData fieldData : sheet.getFieldDatas()) {
                                        if (KOGD_FIL_FNO_200_02.equals(fieldData.getName())) {
                                            knoFil = fieldData.getData();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The column is filled when either value is not blank, and a null side becomes
                    // "-". For example, authority code "A" with no IIN gives "A / -". A side that
                    // is blank but not null is kept as it is.
                    if (!StringUtil.isEmptyStringTrim(knoFil) || !StringUtil.isEmptyStringTrim(iinFil)) {
                        knoFil = knoFil != null ? knoFil : "-";
                        iinFil = iinFil != null ? iinFil : "-";
                        iinBinBranch = knoFil + " / " + iinFil;
                    }
                }
            }

            // Yields "BIN (RNN)", the BIN alone, or " (RNN)" with a leading space when there is no
            // BIN.
            String rnnIinBin;
            if (resultDTO.getPayerBin() != null) {
                rnnIinBin = resultDTO.getPayerBin();
            } else {
                rnnIinBin = "";
            }
            if (resultDTO.getPayerRnn() != null) {
                rnnIinBin += " (" + resultDTO.getPayerRnn() + ")";
            }

            // The order must match the header keys, followed by the id at 13 and the version at
            // 14, which the getter constants rely on.
            addRow(new Object[]{
                    resultDTO.getTaxOrgCode(),
                    rnnIinBin,
                    iinBinBranch,
                    resultDTO.getPayerName(),
                    resultDTO.getDocStatus(),
                    resultDTO.getDocProcessingStatus(),
                    fnoCode,
                    getFnoName(fnoCode, fnoVersion),
                    resultDTO.getSubmitDate(),
                    resultDTO.getPeriod(),
                    isNotifications,
                    resultDTO.getInspectorName(),
                    resultDTO.getDocStatusComment(),
                    resultDTO.getId(),
                    fnoVersion
            });
        }

        /**
         * Replaces all rows, leaving out application forms, and fires one change. A null list
         * leaves the table empty.
         */
        public void updateModel(List<NPFnoSearchResultDTO> resultDTOs) {
            clear();
            if (null != resultDTOs) {
                for (NPFnoSearchResultDTO resultDTO : resultDTOs) {
                    if (!PleaUtil.isApplicationsCode(resultDTO.getCode())) {
                        addRow(resultDTO);
                    }
                }
            }
            fireTableDataChanged();
        }

        /**
         * The casts rely on addRow's order: a Long id, a String code and an Integer version.
         */
        public Long getDocId(int row) {
            return (Long) getValueAt(row, SearchResultTableModel.COLUMN_NUMBER_ID);
        }

        public String getFnoCode(int row) {
            return (String) getValueAt(row, SearchResultTableModel.COLUMN_NUMBER_CODE);
        }

        public Integer getVersion(int row) {
            return (Integer) getValueAt(row, SearchResultTableModel.COLUMN_NUMBER_VERSION);
        }

        /**
         * Needs both code and version to match a description loaded by getFnoNames. It returns
         * null when none matches, which leaves the name cell empty.
         */
        private String getFnoName(String fnoCode, int version) {
            for (FNODescription description : fnoDescriptions) {
                if (description.getCode().equals(fnoCode) && description.getVersion() == version) {
                    return description.getDescription();
                }
            }
            return null;
        }
    }

    /**
     * Page title from the localized bundle.
     */
    @Override
    public String name() {
        return GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOSEARCHONSERVERPAGE_FNOSEARCH);
    }

    /**
     * The RNN combo accepts digits only, at most 12 characters, and must also pass the RNN
     * validator.
     */
    private void addRnnValidators(ZwComboBox comboBox) {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        Validator rnnValidator = vFactory.getRnnValidator();
        Validator maxLengthValidator = vFactory.getMaxLengthValidator(12, false);
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);

        comboBox.addValidators(digitValidator, maxLengthValidator, rnnValidator);
    }
}
