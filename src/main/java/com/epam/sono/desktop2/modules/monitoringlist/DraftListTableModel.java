/*
 * Shows the tax payers of monitoring lists as table rows, one row per payer per list, loaded as
 * draft or current lists depending on the isDraft flag. Each row holds a check box, display
 * columns and a DraftListTag that links the row back to its list and payer. Removing checked rows
 * and importing a list change the in-memory lists in monitoringLists and set contentChanged, and
 * saveChangedContent later writes those lists through the delegates. approveSelected merges the
 * checked rows into one cloned draft and compares it with the given current lists. It then picks a
 * scenario (merge, replace, create new or parameter mismatch) and reloads everything from the
 * delegates. Most changing actions also write an entry through fnoActionJournalDelegate.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.MonitoringListDelegate;
import com.epam.sono.app.delegate.MonitoringListDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerWithCategory;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringListStateEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.combined.ZTextAreaDialog;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Tables with data for Draft lists page.
 */
public class DraftListTableModel extends TaggedTableModelWithOrdinal {


    /**
     * Pair stored in the tag column of every row, so that removeCheckedRows and
     * getCheckedDraftList can get back from a row index to the list and payer it was built from;
     * there are no setters, so a tag keeps the references given to its constructor.
     */
    public class DraftListTag {
        private MonitoringList list;
        private TaxPayer payer;

        public DraftListTag(MonitoringList list, TaxPayer payer) {
            this.list = list;
            this.payer = payer;
        }

        public TaxPayer getPayer() {
            return payer;
        }

        public MonitoringList getList() {
            return list;
        }
    }

    private static final long serialVersionUID = -2612960892208754970L;
    private static final Logger LOG = Logger.getLogger(DraftListTableModel.class);
    /**
     * Journal delegate that removeCheckedRows, saveChangedContent, importDraftList and
     * approveSelected call, each passing its own numeric action code, the list id and the current
     * account id.
     */
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    private ZAbstractModulePage zAbstractModulePage;
    //column indices
    private static final int CHECK_COLUMN_INDEX = 0;
    /**
     * Passed to the superclass constructor as the ordinal column; getRowObject fills this column
     * with the running row number.
     */
    private static final int ORDINAL_COLUMNT_INDEX = 1;
    private static final int RNN_COLUMN_INDEX = 2;
    private static final int IIN_BIN_COLUMN_INDEX = 3;
    private static final int TAXPAYER_NAME_COLUMN_INDEX = 4;
    private static final int TAXPAYER_CATEGORY_COLUMN_INDEX = 5;
    private static final int MONITORING_TYPE_COLUMN_INDEX = 6;
    private static final int ORDER_DATE_NUMBER_COLUMN_INDEX = 7;
    private static final int TAXORG_NAME_COLUMN_INDEX = 8;
    private static final int REGION_NAME_COLUMN_INDEX = 9;
    /**
     * Has no entry in COLUMN_NAMES, whose last index is 9; getRowObject stores the DraftListTag as
     * the eleventh array element. It is public so that code outside the model can read the tag of
     * a row.
     */
    public static final int TAGOBJECT_COLUMN_INDEX = 10;
    /**
     * Used as a format string with two arguments in importDraftList: first the inserted count,
     * then the updated count.
     */
    private static final String IMPORT_STRUCTURE_SUCCESSFUL = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.IMPORT_STRUCTURE_SUCCESSFUL);
    private static final String IMPORT_TITLE = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.IMPORT_TITLE);
    //column names
    private static final String[] COLUMN_NAMES = {"", GuiBundleHolder.getMessage(CommonKeyHolder.NUMBER_SIGN),
            GuiBundleHolder.getMessage(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_RNN),
            GuiBundleHolder.getMessage(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_IIN_BIN),
            GuiBundleHolder.getMessage(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_TAX_PAYER),
            GuiBundleHolder.getMessage(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_CATEGORIES),
            GuiBundleHolder.getMessage(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_MONITORING_TYPE),
            GuiBundleHolder.getMessage(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_DATE_NUMBER),
            GuiBundleHolder.getMessage(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_TAX_ORGAN),
            GuiBundleHolder.getMessage(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_REGION)};
    /**
     * Shown at most once per importDraftList call, at the first imported payer whose id already
     * exists in a matching draft.
     */
    private static final String DUPLICATE_WARNING = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.DRAFTLISTPAGE_DUPLICATE_WARNING);
    /**
     * EXIST_HEAD_PART1, the monitoring type text, EXIST_HEAD_PART2, the duplicate ids and
     * APPROVE_TRY_AGAIN are joined in that order to build the checkDuplicates message.
     */
    private static final String EXIST_HEAD_PART1 = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.EXIST_HEAD_PART1);
    private static final String EXIST_HEAD_PART2 = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.EXIST_HEAD_PART2);
    private static final String APPROVE_TITLE = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.APPROVE_TITLE);
    private static final String PARAMS_MISMATCH = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.PARAMS_MISMATCH);
    private static final String ONE_LIST_ALERT = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.ONE_LIST_ALERT);
    private static final String CONFIRMATION_LIST_TITLE = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.CONFIRMATION_LIST_TITLE);
    private static final String APPROVE_SUCCESSFUL = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.APPROVE_SUCCESSFUL);
    private static final String APPROVE_FAILED = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.APPROVE_FAILED);
    private static final String APPROVE_TRY_AGAIN = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.APPROVE_TRY_AGAIN);

    private RegistryDelegate registryDelegate;
    private MonitoringListDelegate monitoringListDelegate;
    /**
     * Lists the rows are built from; load replaces this with a new ArrayList, and
     * removeCheckedRows, importDraftList, saveChangedContent and the approve helpers change its
     * elements or its contents.
     */
    private List<MonitoringList> monitoringLists;
    /**
     * Caller's list handed to approveSelected; processAltScenario1 and processAltScenario2 add
     * lists to this same object and remove lists from it.
     */
    private List<MonitoringList> currentMonitoringLists;
    /**
     * Set only as a side effect of getCurrentListIds and getDraftListIds; after a
     * NoObjectException each keeps its previous value.
     */
    private List<MonitoringList> currentLogMonitoringLists;
    private List<MonitoringList> draftLogMonitoringLists;
    private JComponent jParent;
    /**
     * Set to true by removeCheckedRows and importDraftList, and cleared by populate and by a
     * saveChangedContent run that finishes without a NoObjectException.
     */
    private boolean contentChanged;
    private boolean isDraft; //whether the model is used for Draft Monitoring Lists or Current List page

    /**
     * The delegates must be created before reload, because reload queries them at once; building
     * the model therefore already calls the back end.
     */
    public DraftListTableModel(JComponent jParent, boolean isDraft) {
        super(COLUMN_NAMES, ORDINAL_COLUMNT_INDEX);
        this.isDraft = isDraft;
        this.jParent = jParent;
        contentChanged = false;
        registryDelegate = new RegistryDelegateImpl();
        monitoringListDelegate = new MonitoringListDelegateImpl();
        reload();
    }

    /**
     * Replaces monitoringLists with fresh delegate results and rebuilds the rows; in-memory edits
     * that were not saved are dropped, and populate resets contentChanged.
     */
    public void reload() {
        load();
        populate();
    }

    /**
     * Asks the delegate for the current lists and returns their ids in delegate order, skipping
     * lists with a null id. On NoObjectException it logs at debug level and returns an empty list.
     */
    public List<Long> getCurrentListIds() {
        List<Long> currentListIds = new ArrayList<>();

        try {
            currentLogMonitoringLists = monitoringListDelegate.findCurrentMonitoringList();
            for (MonitoringList currentMonitoringList : currentLogMonitoringLists) {
                if (currentMonitoringList.getId() != null) {
                    currentListIds.add(currentMonitoringList.getId());
                }
            }
        } catch (NoObjectException e) {
            LOG.debug("findMonitoringList", e.getMessage());
        }

        return currentListIds;
    }

    /**
     * Same as getCurrentListIds but for draft lists; on NoObjectException the result is empty and
     * draftLogMonitoringLists is left unchanged.
     */
    public List<Long> getDraftListIds() {
        List<Long> draftListIds = new ArrayList<>();

        try {
            draftLogMonitoringLists = monitoringListDelegate.findDraftMonitoringList();
            for (MonitoringList draftMonitoringList : draftLogMonitoringLists) {
                if (draftMonitoringList.getId() != null) {
                    draftListIds.add(draftMonitoringList.getId());
                }
            }
        } catch (NoObjectException e) {
            LOG.debug("findMonitoringList", e.getMessage());
        }

        return draftListIds;
    }

    /**
     * A new ArrayList is created before the query, so a NoObjectException leaves the model with no
     * lists instead of the lists of the previous load.
     */
    private void load() {
        monitoringLists = new ArrayList<>();
        try {
            monitoringLists.addAll(isDraft
                    ? monitoringListDelegate.findDraftMonitoringList()
                    : monitoringListDelegate.findCurrentMonitoringList());
        } catch (NoObjectException e) {
            //TODO: cover it with functional test, move message to bundle
            LOG.debug("findMonitoringList", e.getMessage());
        }
    }

    /**
     * Reporting Boolean for column 0 lets a standard JTable draw and edit that column as a check
     * box; every other column uses the superclass rule.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex == CHECK_COLUMN_INDEX) {
            return Boolean.class;
        } else {
            return super.getColumnClass(columnIndex);
        }
    }

    /**
     * Values in the other columns are written only from code through setValueAt, never by the
     * user.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // only the check column is editable
        return ((columnIndex == CHECK_COLUMN_INDEX));
    }

    /**
     * Uses the payer's active registration for monitoring: when LocaleUtil.defaultLocaleIsKazakh()
     * is true it returns the department's official name, otherwise its Rus name. It returns null
     * when there is no such registration.
     */
    private String getTaxOrgName(TaxPayer taxPayer) {
        InisRegistration inisReg =
                taxPayer.getActiveRegistrationForMonitoring();
        if (inisReg != null) {

            if (LocaleUtil.defaultLocaleIsKazakh()) {
                return inisReg.getTaxDepartment().getDepartmentOfficalName();
            } else {
                return inisReg.getTaxDepartment().getDepartmentRusName();
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null instead of failing when the payer has no main name.
     */
    private String getFullName(TaxPayer taxPayer) {
        String fullName = null;
        if (taxPayer.getMainName() != null) {
            fullName = taxPayer.getMainName().getFullName();
        }
        return fullName;
    }

    /**
     * Maps the payer's category through MonitoringEnumDictionary; a null category gives a null
     * cell.
     */
    private String getCategory(TaxPayer taxPayer) {
        String category = null;
        if (taxPayer.getCategory() != null) {
            category = MonitoringEnumDictionary.getValue(taxPayer.getCategory());
        }
        return category;
    }

    /**
     * Rows are numbered from 1 in the order of the lists and then of each list's payer set. For
     * example, lists with 3 and 2 payers give rows 1 to 5. The rows are added with addRowSilent,
     * and one fireTableDataChanged and updateSort follow the loop.
     */
    public void populate() {
        clear();
        int num = 1;
        for (MonitoringList monitoringList : monitoringLists) {
            for (TaxPayer taxPayer : monitoringList.getTaxPayers()) {
                Object[] rowObject = getRowObject(monitoringList, taxPayer, num);
                addRowSilent(rowObject);
                num++;
            }
        }
        contentChanged = false;
        fireTableDataChanged();
        updateSort();
    }

    /**
     * Looks the region up by RNN first and then by IIN/BIN. If both exist and both lookups
     * succeed, the IIN/BIN region wins. If the IIN/BIN lookup throws NoObjectException, the RNN
     * region stays. If the payer has neither, the region is null.
     */
    private Object[] getRowObject(MonitoringList list, TaxPayer taxPayer, int num) {
        // check if rnn or iin/bin
        String region = null;

        if (taxPayer.getRnn() != null) {
            TaxPayerAddress address;
            try {
                address = registryDelegate.findTaxPayerAddressByRnnOrIinBin(taxPayer.getRnn(), null);
                region = address.getRegion();
            } catch (NoObjectException exception) {
                //TODO: cover it with functional test, move error  to bundle
                LOG.debug("findTaxPayerAddressByRNN", exception.getMessage());
            }
        }
        if (taxPayer.getIinBin() != null) {
            TaxPayerAddress address;
            try {
                address = registryDelegate.findTaxPayerAddressByRnnOrIinBin(null, taxPayer.getIinBin());
                region = address.getRegion();
            } catch (NoObjectException exception) {
                //TODO: cover it with functional test, move error  to bundle
                LOG.debug("findTaxPayerAddressByIIN", exception.getMessage());
            }
        }

        // Element order must match the column index constants: an unchecked flag first, then the
        // row number, the display values, and the tag last at index 10. The order column reads as
        // the order number, the localized "from" word and the formatted order date, joined by
        // single spaces.
        Object[] rowObject = {false,
                num,
                taxPayer.getRnn(),
                taxPayer.getIinBin(),
                getFullName(taxPayer),
                getCategory(taxPayer),
                MonitoringEnumDictionary.getValue(list.getMonitoringType()),
                list.getOrderNumber() + " " + CommonBundleHolder.getMessage(AppKeyHolder.DRAFT_LIST_TABLE_MODEL_FROM) +
                        " " + DateFormat.simpleFormat(list.getOrderDate()),
                getTaxOrgName(taxPayer),
                region,
                new DraftListTag(list, taxPayer)
        };
        return rowObject;
    }

    /**
     * Rewrites every display column and the tag of an existing row with the same values and region
     * rule as getRowObject. It does not touch the check box or the row number.
     */
    private void modifyRow(MonitoringList list, TaxPayer taxPayer, int rowIndex) {
        // check if rnn or iin/bin
        String region = null;

        if (taxPayer.getRnn() != null) {
            TaxPayerAddress address;
            try {
                address = registryDelegate.findTaxPayerAddressByRnnOrIinBin(taxPayer.getRnn(), null);
                region = address.getRegion();
            } catch (NoObjectException exception) {
                //TODO: cover it with functional test, move error  to bundle
                LOG.debug("findTaxPayerAddressByRNN", exception.getMessage());
            }
        }
        if (taxPayer.getIinBin() != null) {
            TaxPayerAddress address;
            try {
                address = registryDelegate.findTaxPayerAddressByRnnOrIinBin(null, taxPayer.getIinBin());
                region = address.getRegion();
            } catch (NoObjectException exception) {
                //TODO: cover it with functional test, move error  to bundle
                LOG.debug("findTaxPayerAddressByIIN", exception.getMessage());
            }
        }
        setValueAt(taxPayer.getRnn(), rowIndex, RNN_COLUMN_INDEX);
        setValueAt(taxPayer.getIinBin(), rowIndex, IIN_BIN_COLUMN_INDEX);
        setValueAt(getFullName(taxPayer), rowIndex, TAXPAYER_NAME_COLUMN_INDEX);
        setValueAt(getCategory(taxPayer), rowIndex, TAXPAYER_CATEGORY_COLUMN_INDEX);
        setValueAt(MonitoringEnumDictionary.getValue(list.getMonitoringType()),
                rowIndex, MONITORING_TYPE_COLUMN_INDEX);
        setValueAt(list.getOrderNumber() + " " + CommonBundleHolder.getMessage(AppKeyHolder.DRAFT_LIST_TABLE_MODEL_FROM) +
                        " " + DateFormat.simpleFormat(list.getOrderDate()),
                rowIndex, ORDER_DATE_NUMBER_COLUMN_INDEX);
        setValueAt(getTaxOrgName(taxPayer), rowIndex, TAXORG_NAME_COLUMN_INDEX);
        setValueAt(region, rowIndex, REGION_NAME_COLUMN_INDEX);
        setValueAt(new DraftListTag(list, taxPayer), rowIndex, TAGOBJECT_COLUMN_INDEX);

    }

    /**
     * Returns the total that removeTaxPayersById reports over all lists. Tags are read before any
     * row is removed. For each list in monitoringLists, the payer ids of tags whose list equals it
     * are gathered and journaled with code 4, then removed from that list. removedId is cleared
     * after each list so those ids are not applied to the next one. Changes stay in memory until
     * saveChangedContent, but the journal entries are written at once.
     */
    public int removeCheckedRows() {
        int removedCount = 0;
        List<Integer> checkedIndices = getCheckedIndices();
        if (checkedIndices.size() > 0) {

            List<String> removedId = new ArrayList<>();
            List<DraftListTag> removedTags = new ArrayList<>();
            for (Integer i : checkedIndices) {
                DraftListTag checkedTag = (DraftListTag) getValueAt(i, TAGOBJECT_COLUMN_INDEX);
                removedTags.add(checkedTag);
            }

            for (MonitoringList draft : monitoringLists) {
                for (DraftListTag currentTag : removedTags) {
                    // check for current table Model
                    if (currentTag.getList().equals(draft)) {
                        removedId.add(currentTag.getPayer().getId().toString());
                        fnoActionJournalDelegate.saveMonitoringAction(currentTag.getPayer().getRnn(),
                                draft.getId(), 4L,
                                SecurityContext.getInstance().getCurrentAccount().getId(), "");
                        LOG.debug("Need to remove RNN: " + currentTag.getPayer().getRnn() + " from List :"
                                + currentTag.getList().getId() + " current List is " + draft.getId());
                    }
                }

                removedCount += draft.removeTaxPayersById(removedId);
                removedId.clear();
            }
            // getCheckedIndices gives the indices in descending order, so removing a row never
            // shifts a row still to be removed. For example, with rows 5 and 2 checked, row 5 goes
            // first and row 2 keeps its index.
            for (Integer i : checkedIndices) {
                removeRow(i);
            }
            contentChanged = true;
        }
        return removedCount;
    }

    public boolean isContentChanged() {
        return contentChanged;
    }

    /**
     * Does nothing unless contentChanged is set. For each list, a null state becomes DRAFT and a
     * null start date becomes now, and then one of three cases applies. A list with payers and no
     * id is inserted. A list with no payers is deleted (if it has an id) and then dropped. Any
     * other list is updated. A NoObjectException stops the loop: lists already handled stay saved,
     * contentChanged stays true and no list is dropped from monitoringLists.
     */
    public void saveChangedContent() {
        if (contentChanged) {
            try {
                List<MonitoringList> needToRemove = new ArrayList<>();
                for (MonitoringList draft : monitoringLists) {
                    Set<TaxPayer> tempTaxPayers = draft.getTaxPayers();

                    // avoid nulls in db
                    if (draft.getMonitoringListStateEnum() == null) {
                        draft.setMonitoringListStateEnum(MonitoringListStateEnum.DRAFT);
                    }
                    if (draft.getStartDate() == null) {
                        draft.setStartDate(new Date());
                    }
                    // For a new list, the payers are detached while updateMonitoringList runs and
                    // put back afterwards, and the returned id is stored on the object. Each payer
                    // is then journaled with code 3, and a revision with code 101 is requested; a
                    // revision failure is only logged.
                    if ((tempTaxPayers.size() > 0) && (draft.getId() == null)) {
                        draft.setTaxPayers(null);
                        Long id = monitoringListDelegate.updateMonitoringList(draft);
                        draft.setId(id);

                        draft.setTaxPayers(tempTaxPayers);
                        for (TaxPayer tempTaxPayer : tempTaxPayers) {
                            fnoActionJournalDelegate.saveMonitoringAction(tempTaxPayer.getRnn(),
                                    draft.getId(), 3L,
                                    SecurityContext.getInstance().getCurrentAccount().getId(), "");
                        }
                        try {
                            monitoringListDelegate.createMonitoringListRevision(draft.getId(), 101L);
                        } catch (CreateAuditObjectException ex) {
                            LOG.debug("createMonitoringListRevision", ex);
                        }
                    } else if (tempTaxPayers.size() == 0) {
                        if (draft.getId() != null) {
                            monitoringListDelegate.deleteMonitoringList(draft);
                        }
                        needToRemove.add(draft);
                    } else {
                        monitoringListDelegate.updateMonitoringList(draft);
                        for (TaxPayer tempTaxPayer : tempTaxPayers) {
                            fnoActionJournalDelegate.saveMonitoringAction(tempTaxPayer.getRnn(),
                                    draft.getId(), 3L,
                                    SecurityContext.getInstance().getCurrentAccount().getId(), "");
                        }
                    }

                }
                // Removal waits until after the loop because removing from monitoringLists while
                // iterating over it would make the for-each iterator throw.
                monitoringLists.removeAll(needToRemove);
                contentChanged = false;
            } catch (NoObjectException ex) {
                //TODO: cover it with functional test, move error  to bundle
                LOG.debug("updateMonitoringList", ex.getMessage());
            }
        }
    }


    /**
     * Merges the payers of list into every draft in monitoringLists that equals it. An imported id
     * that already exists updates that payer's category and, when the import has one, its IIN/BIN,
     * in both the payer set and the updateable set. Other imported payers are added. Whatever no
     * equal draft took is added as list itself. Returns the inserted count, or -1 when the user
     * refuses to overwrite duplicates.
     */
    public int importDraftList(MonitoringList list) {
        StringBuilder message = new StringBuilder();
        Set<TaxPayer> importedTaxPayers = list.getTaxPayers();
        boolean shouldUpdate = false;
        int updatedCount = 0;
        int insertedCount = 0;

        for (MonitoringList draft : monitoringLists) {
            // ignore draft with another monitoring details
            if (!draft.equals(list)) {
                continue;
            }

            // Saved payers are keyed by the string form of their id, so matching with the imported
            // payers is done by id and not by TaxPayer.equals.
            Set<TaxPayer> savedTaxPayers = draft.getTaxPayers();
            Map<String, TaxPayer> savedMap = new HashMap<>(savedTaxPayers.size());
            for (TaxPayer taxPayer : savedTaxPayers) {
                savedMap.put(taxPayer.getId().toString(), taxPayer);
            }

            Set<TaxPayer> duplicateTaxPayers = new HashSet<>();
            for (TaxPayer importedTaxPayer : importedTaxPayers) {
                String id = importedTaxPayer.getId().toString();
                // check whether procudure should overwrite existing data
                TaxPayer existingTaxPayer = savedMap.get(id);
                if (existingTaxPayer != null) {
                    if (!shouldUpdate) {
                        // The question is asked only at the first duplicate. Up to that point this
                        // method has changed nothing, so a No answer returns -1 with the lists and
                        // contentChanged untouched; a Yes covers every later duplicate in this
                        // call.
                        if (JOptionPane.showConfirmDialog(jParent, DUPLICATE_WARNING, IMPORT_TITLE,
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                            return -1;
                        } else {
                            shouldUpdate = true;
                        }
                    }
                    //TODO: merge TaxPayer and TaxPayerWithCategory
                    for (TaxPayerWithCategory updTaxPayer :
                            draft.getUpdateableTaxPayers()) {
                        if (updTaxPayer.getId().equals(importedTaxPayer.getId())) {
                            updTaxPayer.setCategory(importedTaxPayer.getCategory());
                            if (importedTaxPayer.getIinBin() != null) {
                                updTaxPayer.setIinBin(importedTaxPayer.getIinBin());
                            }
                        }
                    }

                    existingTaxPayer.setCategory(importedTaxPayer.getCategory());
                    if (importedTaxPayer.getIinBin() != null) {
                        existingTaxPayer.setIinBin(importedTaxPayer.getIinBin());
                    }
                    duplicateTaxPayers.add(importedTaxPayer);

                    if (message.length() != 0) {
                        message.append(", ");
                    }
                    message.append(id);
                }
            }
            // increase updated records
            updatedCount += duplicateTaxPayers.size();
            // remove duplicates directly from request
            importedTaxPayers.removeAll(duplicateTaxPayers);
            // nothing to add anymore - break
            if (importedTaxPayers.size() == 0) {
                break;
            }

            // Each inserted payer is added to the draft twice over: the TaxPayer itself, and a
            // TaxPayerWithCategory copy holding its RNN, id and category. The journal entry with
            // code 2 uses the imported list's id.
            Set<TaxPayerWithCategory> taxPayers = new HashSet<>();
            Set<TaxPayer> insertedTaxPayers = new HashSet<>();
            for (TaxPayer taxPayer :importedTaxPayers) {
                TaxPayerWithCategory taxPayerWithCategory = new TaxPayerWithCategory();
                taxPayerWithCategory.setRnn(taxPayer.getRnn());
                taxPayerWithCategory.setId(taxPayer.getId());
                taxPayerWithCategory.setCategory(taxPayer.getCategory());
                insertedTaxPayers.add(taxPayer);
                taxPayers.add(taxPayerWithCategory);

                LOG.debug("Imported taxPayer Category: " + taxPayer.getCategory());

                fnoActionJournalDelegate.saveMonitoringAction(taxPayer.getRnn(),
                        list.getId(), 2L,
                        SecurityContext.getInstance().getCurrentAccount().getId(), "");
            }
            draft.getTaxPayers().addAll(insertedTaxPayers);
            draft.getUpdateableTaxPayers().addAll(taxPayers);
            // Once the payers are inserted, importedTaxPayers is empty, so later equal drafts find
            // nothing to add and the new-list branch is skipped.
            importedTaxPayers.removeAll(insertedTaxPayers);

            insertedCount += taxPayers.size();
        }
        // create brand new list with single action
        if (importedTaxPayers.size() != 0) {
            Set<TaxPayerWithCategory> taxPayers = new HashSet<>();
            for (TaxPayer taxPayer :importedTaxPayers) {
                TaxPayerWithCategory taxPayerWithCategory = new TaxPayerWithCategory();
                taxPayerWithCategory.setRnn(taxPayer.getRnn());
                taxPayerWithCategory.setId(taxPayer.getId());
                taxPayerWithCategory.setCategory(taxPayer.getCategory());
                taxPayers.add(taxPayerWithCategory);

                LOG.debug("Imported taxPayer Category: " + taxPayer.getCategory());

                fnoActionJournalDelegate.saveMonitoringAction(taxPayer.getRnn(),
                        list.getId(), 2L,
                        SecurityContext.getInstance().getCurrentAccount().getId(), "");
            }

            insertedCount = taxPayers.size();
            if (list.getUpdateableTaxPayers() == null) {
                list.setUpdateableTaxPayers(taxPayers);
            } else {
                list.getUpdateableTaxPayers().addAll(taxPayers);
            }

            monitoringLists.add(list);
        }
        // refresh data with new addon
        populate();

        JOptionPane.showMessageDialog(jParent, String.format(IMPORT_STRUCTURE_SUCCESSFUL, insertedCount,
                updatedCount), IMPORT_TITLE, JOptionPane.INFORMATION_MESSAGE);

        // Must come after populate, because populate clears contentChanged; set the other way
        // round, the import would never be saved.
        contentChanged = true;

        return insertedCount;
    }

    /**
     * Returns null when nothing is checked, or after showing ONE_LIST_ALERT when checked rows come
     * from lists that are not equal. Otherwise it clones the first checked row's list and replaces
     * the clone's payers with the checked payers only. Updateable entries are taken from each
     * row's own list when their RNN or IIN/BIN string matches the row's cell; a row with neither
     * value adds no payer.
     */
    private MonitoringList getCheckedDraftList() {
        MonitoringList draftList = null;
        if (hasChecked()) {
            Set<TaxPayer> taxPayers = new HashSet<>();
            Set<TaxPayerWithCategory> updateableTaxPayers = new HashSet<>();
            for (int i = 0; i < getRowCount(); i++) {
                if (getRowChecked(i)) {
                    MonitoringList list = ((DraftListTag) getValueAt(i, TAGOBJECT_COLUMN_INDEX)).getList();
                    if (draftList == null) {
                        draftList = list.clone();
                    } else {
                        if (!draftList.equals(list)) {
                            JOptionPane.showMessageDialog(jParent, ONE_LIST_ALERT,
                                    CONFIRMATION_LIST_TITLE, JOptionPane.WARNING_MESSAGE);
                            return null;
                        }
                    }

                    // select RNN from list
                    if (getValueAt(i, RNN_COLUMN_INDEX) != null) {
                        String rnn = getValueAt(i, RNN_COLUMN_INDEX).toString();
                        taxPayers.add(((DraftListTag) (getValueAt(i, TAGOBJECT_COLUMN_INDEX))).getPayer());
                        for (TaxPayerWithCategory updateableTaxPayer : list.getUpdateableTaxPayers()) {
                            if (updateableTaxPayer.getRnn() != null) {
                                if (updateableTaxPayer.getRnn().equals(rnn)) {
                                    updateableTaxPayers.add(updateableTaxPayer);
                                }
                            }
                        }
                    }

                    // select IinBin from list
                    if (getValueAt(i, IIN_BIN_COLUMN_INDEX) != null) {
                        String iinBin = getValueAt(i, IIN_BIN_COLUMN_INDEX).toString();
                        taxPayers.add(((DraftListTag) (getValueAt(i, TAGOBJECT_COLUMN_INDEX))).getPayer());
                        for (TaxPayerWithCategory updateableTaxPayer : list.getUpdateableTaxPayers()) {
                            if (updateableTaxPayer.getIinBin() != null) {
                                if (updateableTaxPayer.getIinBin().equals(iinBin)) {
                                    updateableTaxPayers.add(updateableTaxPayer);
                                }
                            }
                        }
                    }
                }
            }
            if (draftList != null) {
                draftList.setTaxPayers(taxPayers);
                draftList.setUpdateableTaxPayers(updateableTaxPayers);
            }
        }
        return draftList;
    }

    /**
     * Result codes: 0 means failure, 1 success, 2 a parameter mismatch, and 3 duplicates already
     * reported by checkDuplicates, so code 3 gets no dialog here. With no current list a new one
     * is created. With one current list, the same order number with a different date gives 2; a
     * matching monitoring type runs doScenarious; any other type creates a new list.
     */
    public void approveSelected(List<MonitoringList> currentMonitoringLists) {
        int success = 0;
        this.currentMonitoringLists = currentMonitoringLists;
        for (MonitoringList list : currentMonitoringLists) {
            LOG.debug("Found List with id: " + list.getId() + " " + list.getOrderNumber() + " " + list.getOrderDate());
        }
        MonitoringList draftList = getCheckedDraftList();
        if (draftList == null) {
            return;
        }

        int monListSize = currentMonitoringLists.size();
        if (monListSize == 0) {
            LOG.debug("Caught Alternative scenario 1");
            success = processAltScenario1(draftList);
        } else if (monListSize == 1) {
            // only one current list, do scenario
            MonitoringList currentList = currentMonitoringLists.get(0);
            if (currentList.getOrderNumber().equals(draftList.getOrderNumber())
                    && !currentList.getOrderDate().equals(draftList.getOrderDate())) {
                success = 2;
            } else {
                if (currentList.getMonitoringType().equals(draftList.getMonitoringType())) {
                    success = doScenarious(currentList, draftList);
                } else {
                    LOG.debug("Caught Alternative scenario 1 again");
                    success = processAltScenario1(draftList);
                }
            }
        } else if (monListSize > 1) {
            // With several current lists they are checked in the given order. The first with the
            // same order number and a different date gives 2, and the first with the same
            // monitoring type runs doScenarious. Checking stops at the first hit, and a new list
            // is created when nothing hits.
            boolean needNew = true;
            // get appropriate current list
            for (MonitoringList currentList : currentMonitoringLists) {
                // same order number with another date: parameters mismatch, stop checking
                if (currentList.getOrderNumber().equals(draftList.getOrderNumber())
                        && !currentList.getOrderDate().equals(draftList.getOrderDate())) {
                    needNew = false;
                    success = 2;
                    break;
                }

                if (currentList.getMonitoringType().equals(draftList.getMonitoringType())) {
                    needNew = false;
                    LOG.debug("Current List id: " + currentList.getId() + " " + currentList.getOrderNumber());
                    success = doScenarious(currentList, draftList);
                    break;
                }
            }
            if (needNew) {
                LOG.debug("Caught create new list");
                success = processAltScenario1(draftList);
            }
        }
        // Only on success is each approved payer journaled, with code 5, under draftList's id.
        if (success == 1) {
            showStandardMsgDialog(APPROVE_SUCCESSFUL, true);
            Set<TaxPayer> taxPayers = draftList.getTaxPayers();
            for (TaxPayer taxPayer : taxPayers) {
                fnoActionJournalDelegate.saveMonitoringAction(taxPayer.getRnn(),
                        draftList.getId(), 5L,
                        SecurityContext.getInstance().getCurrentAccount().getId(), "");
            }
        } else if (success == 0) {
            showStandardMsgDialog(APPROVE_FAILED, false);
        } else if (success == 2) {
            showStandardMsgDialog(PARAMS_MISMATCH, false);
        }
        //TODO check alternative scenarios
        //refresh lists model from db
        reload();
    }

    /**
     * The same date and order number merges the draft into the current list. A current list dated
     * before the draft with a different order number is replaced by the draft. Every other
     * pairing, for example a current list dated after the draft, gives 2.
     */
    private int doScenarious(MonitoringList currentList, MonitoringList draftList) {
        int success = 0;
        if (currentList.getOrderDate().equals(draftList.getOrderDate())
                && currentList.getOrderNumber().equals(draftList.getOrderNumber())) {
            success = processMainScenario(currentList, draftList);
            LOG.debug("Caught main scenario");
        } else if (currentList.getOrderDate().before(draftList.getOrderDate())
                && !currentList.getOrderNumber().equals(draftList.getOrderNumber())) {
            LOG.debug("Caught Alternative scenario 2");
            success = processAltScenario2(currentList, draftList);
        } else {
            // exception scenario 3
            LOG.debug("Caught Alternative scenario 3");
            success = 2;
        }
        return success;
    }

    /**
     * First retires the old list: it is marked DELETED with start date now, saved, removed from
     * currentMonitoringLists, approved with true, and given a revision with code 105. Then a new
     * ACTIVE list is built from a clone of the draft with a null id, saved, and its id stored. It
     * is approved with false, stripped of the approved payers by removeOldTaxPayers, added to
     * currentMonitoringLists and given a revision with code 103. Steps done before an exception
     * stay done.
     */
    private int processAltScenario2(MonitoringList currentList, MonitoringList draftList) {
        int success = 0;
        currentList.setMonitoringListStateEnum(MonitoringListStateEnum.DELETED);
        currentList.setStartDate(new Date());
        try {
            monitoringListDelegate.updateMonitoringList(currentList);
            currentMonitoringLists.remove(currentList);
            monitoringListDelegate.approveMonitoringList(currentList, true);
            //save log
            monitoringListDelegate.createMonitoringListRevision(currentList.getId(), 105L);

            //Save new list
            currentList = draftList.clone();
            currentList.setId(null);
            currentList.setUpdateableTaxPayers(draftList.getUpdateableTaxPayers());
            //then set MonitoringListStateEnum to active
            currentList.setMonitoringListStateEnum(MonitoringListStateEnum.ACTIVE);
            Long id = monitoringListDelegate.updateMonitoringList(currentList);

            currentList.setId(id);
            // The payers are put on the in-memory object after the save, so that
            // approveMonitoringList and removeOldTaxPayers see the draft's payers.
            currentList.setTaxPayers(draftList.getTaxPayers());
            //archive original tax payer list
            monitoringListDelegate.approveMonitoringList(currentList, false);
            //remove old list from taxpayerlist
            removeOldTaxPayers(currentList, draftList);

            if (!currentMonitoringLists.contains(currentList)) {
                currentMonitoringLists.add(currentList);
            }
            //save log
            monitoringListDelegate.createMonitoringListRevision(currentList.getId(), 103L);
            success = 1;
        } catch (NoObjectException e) {
            LOG.debug("Unable to update monitoring list", e);
        } catch (CreateAuditObjectException e) {
            LOG.debug("createMonitoringListRevision", e);
        } finally {
            // A return inside finally discards any exception thrown in the try, unchecked ones
            // too, so the caller only ever sees 0 or 1.
            return success;
        }
    }

    //new list is created
    private int processAltScenario1(MonitoringList draftList) {
        int success = 0;
        MonitoringList currentList = draftList.clone();
        currentList.setId(null);
        currentList.setUpdateableTaxPayers(draftList.getUpdateableTaxPayers());
        //then set MonitoringListStateEnum to active
        currentList.setMonitoringListStateEnum(MonitoringListStateEnum.ACTIVE);
        try {
            //Save new list
            Long id = monitoringListDelegate.updateMonitoringList(currentList);
            currentList.setId(id);
            currentList.setTaxPayers(draftList.getTaxPayers());

            if (!currentMonitoringLists.contains(currentList)) {
                currentMonitoringLists.add(currentList);
            }

            //archive original tax payer list
            monitoringListDelegate.approveMonitoringList(currentList, false);
            //save log
            monitoringListDelegate.createMonitoringListRevision(currentList.getId(), 102L);
            //remove old list from taxpayerlist
            removeOldTaxPayers(currentList, draftList);

            success = 1;
        } catch (CreateAuditObjectException e) {
            LOG.debug("createMonitoringListRevision", e);
        } catch (NoObjectException e) {
            //TODO: cover it with functional test, move error  to bundle
            LOG.debug(e.getMessage());
        } finally {
            return success;
        }
    }

    /**
     * Returns 3 without changing the current list when any checked payer is already in it.
     * Otherwise it merges the draft payers and updateable entries into the current list. It then
     * saves and approves the list with false, removes the moved payers from the stored draft and
     * requests a revision with code 104.
     */
    private int processMainScenario(MonitoringList currentList, MonitoringList draftList) {
        int success = 0;
        //check for duplicate codes
        if (checkDuplicates(currentList, draftList)) {
            return 3;
        }
        //Merge taxpayer lists
        currentList.getTaxPayers().addAll(draftList.getTaxPayers());
        currentList.getUpdateableTaxPayers().addAll(draftList.getUpdateableTaxPayers());
        try {
            //Save new list
            monitoringListDelegate.updateMonitoringList(currentList);
            //archive original tax payer list
            monitoringListDelegate.approveMonitoringList(currentList, false);
            //remove old list from taxpayerlist
            removeOldTaxPayers(currentList, draftList);
            //save log
            monitoringListDelegate.createMonitoringListRevision(currentList.getId(), 104L);
            success = 1;
        } catch (NoObjectException e) {
            LOG.debug("Approve monitoringlist error: ", e);
        } catch (CreateAuditObjectException e) {
            LOG.debug("createMonitoringListRevision", e);
        } finally {
            return success;
        }
    }

    /**
     * Compares payer ids of the current list and the draft pairwise and adds each shared id to
     * both the list and the message. The dialog appears only when a match was found.
     * removeDuplicates runs every time; with no matches it removes nothing but still updates the
     * stored draft, or deletes it if it has no payers.
     */
    private boolean checkDuplicates(MonitoringList currentList, MonitoringList draftList) {
        boolean b = false;
        List<String> taxPayerIds = new ArrayList<>();
        String id = "";
        StringBuilder sb = new StringBuilder(EXIST_HEAD_PART1).append(
                MonitoringEnumDictionary.getValue(currentList.getMonitoringType()));
        sb.append(EXIST_HEAD_PART2);
        for (TaxPayer currentTaxPayer : currentList.getTaxPayers()) {
            for (TaxPayer taxPayer : draftList.getTaxPayers()) {
                if (taxPayer.getId().equals(currentTaxPayer.getId())) {
                    id = currentTaxPayer.getId().toString();
                    taxPayerIds.add(id);
                    sb.append("\n" + id);
                    b = true;
                }
            }
        }
        sb.append(APPROVE_TRY_AGAIN);
        if (b) {
            showMsgDialog(APPROVE_TITLE, sb.toString());
        }
        try {
            removeDuplicates(taxPayerIds, currentList, draftList);
        } catch (NoObjectException e) {
            LOG.debug("Unable to remove duplicatess! " + e.getMessage());
        }
        return b;
    }

    /**
     * Works only on the first entry of monitoringLists whose id equals draftList's id. It drops
     * payers and updateable entries whose id is both in taxPayerIds and in currentList, then
     * updates that stored draft, or deletes it when no payers remain.
     */
    private void removeDuplicates(List<String> taxPayerIds,
                                  MonitoringList currentList,
                                  MonitoringList draftList) throws NoObjectException{
        for (MonitoringList list : monitoringLists) {
            if (draftList.getId().equals(list.getId())) {
                Set<TaxPayer> taxPayers = list.getTaxPayers();
                Set<TaxPayerWithCategory> updateableTaxPayers = list.getUpdateableTaxPayers();
                Set<TaxPayer> duplicatedPayers = new HashSet<>();
                Set<TaxPayerWithCategory> duplicatedCategoryPayers = new HashSet<>();
                String currentId = "";
                for (TaxPayer currentTaxPayer : currentList.getTaxPayers()) {
                    for (TaxPayer draftTaxPayer : taxPayers) {
                        currentId = draftTaxPayer.getId().toString();
                        if (currentId.equals(currentTaxPayer.getId().toString())
                                && taxPayerIds.contains(currentId)) {
                            duplicatedPayers.add(draftTaxPayer);
                        }
                    }
                }
                for (TaxPayerWithCategory currentTaxPayer : currentList.getUpdateableTaxPayers()) {
                    for (TaxPayerWithCategory draftCategoryTaxPayer : updateableTaxPayers) {
                        currentId = draftCategoryTaxPayer.getId().toString();
                        if (currentId.equals(currentTaxPayer.getId().toString())
                                && taxPayerIds.contains(currentId)) {
                            duplicatedCategoryPayers.add(draftCategoryTaxPayer);
                        }
                    }
                }
                taxPayers.removeAll(duplicatedPayers);
                updateableTaxPayers.removeAll(duplicatedCategoryPayers);
                if (taxPayers.size() > 0) {
                    monitoringListDelegate.updateMonitoringList(list);
                } else {
                    monitoringListDelegate.deleteMonitoringList(list);
                }
                break;
            }
        }
    }

    /**
     * Removes from the stored draft with draftList's id every payer and updateable entry that the
     * current list now holds, matched with equals through removeAll. For example, a draft of A, B
     * and C with A and B approved keeps C and is updated, while approving all three deletes it.
     */
    private void removeOldTaxPayers(MonitoringList currentList, MonitoringList draftList)
            throws NoObjectException{
        for (MonitoringList list : monitoringLists) {
            if (draftList.getId().equals(list.getId())) {
                Set<TaxPayer> taxPayers = list.getTaxPayers();
                Set<TaxPayerWithCategory> updateableTaxPayers = list.getUpdateableTaxPayers();
                taxPayers.removeAll(currentList.getTaxPayers());
                updateableTaxPayers.removeAll(currentList.getUpdateableTaxPayers());
                if (taxPayers.size() > 0) {
                    monitoringListDelegate.updateMonitoringList(list);
                } else {
                    monitoringListDelegate.deleteMonitoringList(list);
                }
                break;
            }
        }
    }

    /**
     * Uses a text area inside a ZwDialog owned by the application frame, which fits the possibly
     * long id list built by checkDuplicates.
     */
    private void showMsgDialog(String title, String message) {
        ZTextAreaDialog msgDialog = new ZTextAreaDialog(message);
        new ZwDialog(msgDialog, AbstractSonoClient.getApplicationFrame(), title, true).setVisible(true);
    }

    /**
     * Shows the message under APPROVE_TITLE with an information icon when isInfo is true,
     * otherwise with a warning icon.
     */
    private void showStandardMsgDialog(String message, boolean isInfo) {
        if (isInfo) {
            JOptionPane.showMessageDialog(jParent,
                    message, APPROVE_TITLE, JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(jParent,
                    message, APPROVE_TITLE, JOptionPane.WARNING_MESSAGE);
        }
    }

    public boolean hasChecked() {
        for (int i = 0; i < getRowCount(); i++) {
            if (getRowChecked(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts the check cell to Boolean, so each row must hold a Boolean there; getRowObject starts
     * every row with false.
     */
    public boolean getRowChecked(int rowIndex) {
        return ((Boolean) getValueAt(rowIndex, CHECK_COLUMN_INDEX)).booleanValue();
    }

    public void setRowChecked(int rowIndex, boolean checked) {
        setValueAt(Boolean.valueOf(checked), rowIndex, CHECK_COLUMN_INDEX);
    }

    /**
     * The descending order is what lets removeCheckedRows delete the rows one by one without
     * shifting indices it still has to use.
     */
    public List<Integer> getCheckedIndices() {
        List<Integer> checked = new ArrayList<>();
        for (int i = getRowCount() - 1; i >= 0; i--) {
            if (getRowChecked(i)) {
                checked.add(i);
            }
        }
        return checked;
    }

    /**
     * Uses the same descending order as getCheckedIndices and skips checked rows whose RNN cell is
     * null, so rows that have only an IIN/BIN add nothing.
     */
    public List<String> getCheckedRnn() {
        List<String> checked = new ArrayList<>();
        for (int i = getRowCount() - 1; i >= 0; i--) {
            if (getRowChecked(i) && getValueAt(i, RNN_COLUMN_INDEX) != null) {
                checked.add(getValueAt(i, RNN_COLUMN_INDEX).toString());
            }
        }
        return checked;
    }


}
