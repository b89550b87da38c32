/*
 * Backs a Swing table of own goods lists in which each row is one payer of one list. The lists are
 * loaded through the delegate as either drafts or current lists, depending on the constructor
 * flag. The in-memory lists in ownGoodsLists are the shared state: removeCheckedRows and
 * importDraftList edit them and set contentChanged, populate rebuilds the rows from them, and
 * saveChangedContent writes them through the delegate and then reloads. approveSelected takes the
 * checked rows, which must all come from one list, and stores a copy as the new active list. Each
 * step is logged in the action journal and as a list revision.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.OwnGoodsListDelegate;
import com.epam.sono.app.delegate.OwnGoodsListDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListStateEnum;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class DraftListTableModel extends TaggedTableModelWithOrdinal {

    private static final long serialVersionUID = -2612960892808754970L;

    /**
     * Per-row value stored at TAGOBJECT_COLUMN_INDEX, past the six named columns. It links a row
     * back to the list and payer it was built from, so removal, approval and selection can reach
     * the model objects instead of the displayed text.
     */
    public class DraftListTag {

        private OwnGoodsList list;
        private OwnGoodsListPayer payer;

        public DraftListTag(OwnGoodsList list, OwnGoodsListPayer taxPayer) {
            this.list = list;
            this.payer = taxPayer;
        }

        public OwnGoodsListPayer getPayer() {
            return payer;
        }

        public OwnGoodsList getList() {
            return list;
        }
    }

    private static final Logger LOG = Logger.getLogger(DraftListTableModel.class);

    /**
     * Lists loaded by load() and edited in place by removal and import. populate builds one row
     * per payer across them, and saveChangedContent persists them.
     */
    private List<OwnGoodsList> ownGoodsLists;
    /**
     * True after a removal or import until saveChangedContent succeeds or populate rebuilds the
     * rows; saveChangedContent does nothing while it is false.
     */
    private boolean contentChanged;

    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    private static final int CHECK_COLUMN_INDEX = 0;
    private static final int ORDINAL_COLUMNT_INDEX = 1;
    private static final int IIN_BIN_COLUMN_INDEX = 2;
    /**
     * The row array holds seven values while COLUMN_NAMES names six, so the tag sits one past the
     * last named column. This must match the position of the DraftListTag in getRowObject.
     */
    public static final int TAGOBJECT_COLUMN_INDEX = 6;

    private static final String IMPORT_STRUCTURE_SUCCESSFUL =
            GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.DRAFTLISTTABLEMODEL_IMPORT_STRUCTURE_SUCCESSFUL);

    private static final String IMPORT_TITLE =
            GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.IMPORT_TITLE);

    private static final String[] COLUMN_NAMES = {
            "",
            GuiBundleHolder.getMessage(CommonKeyHolder.NUMBER_SIGN),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_TAX_PAYER),
            GuiBundleHolder.getMessage(CommonListKeyHolder.CURRENT_LIST_PAGE_VERSION_DATE),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_INCLUDE_DATE)};


    private static final String DUPLICATE_WARNING =
            GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.DRAFTLISTPAGE_DUPLICATE_WARNING);


    private static final String APPROVE_TITLE
        = GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.COMMON_APROVE);

    private static final String ONE_LIST_ALERT =
            GuiBundleHolder.getMessage(CommonListKeyHolder.ONE_LIST_ALERT);

    private static final String CONFIRMATION_LIST_TITLE =
            GuiBundleHolder.getMessage(CommonListKeyHolder.CONFIRMATION_LIST_TITLE);

    private static final String APPROVE_SUCCESSFUL =
            GuiBundleHolder.getMessage(CommonListKeyHolder.APPROVE_SUCCESSFUL);

    private static final String APPROVE_FAILED =
            GuiBundleHolder.getMessage(CommonListKeyHolder.APPROVE_FAILED);

    private static final String APPROVE_TRY_AGAIN =
            GuiBundleHolder.getMessage(CommonListKeyHolder.APPROVE_TRY_AGAIN);

    private OwnGoodsListDelegate ownGoodsListDelegate;
    /**
     * Set by approveSelected to the caller's list object, so the additions and removals made by
     * the scenario methods are visible to the caller.
     */
    private List<OwnGoodsList> currentLists;
    /**
     * Parent component for every dialog this model shows.
     */
    private JComponent jParent;
    private boolean isDraft;

    /**
     * The delegate must exist before reload(), which queries it, so that the table is filled as
     * soon as the model is built.
     */
    public DraftListTableModel(JComponent jParent, boolean isDraft) {
        super(COLUMN_NAMES, ORDINAL_COLUMNT_INDEX);
        this.isDraft = isDraft;
        this.jParent = jParent;
        contentChanged = false;
        ownGoodsListDelegate = new OwnGoodsListDelegateImpl();
        reload();
    }

    public void reload() {
        load();
        populate();
    }

    private void load() {
        // The list is replaced before the query. When the delegate throws NoObjectException, the
        // model then holds an empty list and populate shows no rows instead of the previous data.
        ownGoodsLists = new ArrayList<>();
        try {
            ownGoodsLists.addAll(isDraft ? ownGoodsListDelegate.findDraftOwnGoodsList()
                    : ownGoodsListDelegate.findCurrentOwnGoodsList());
        } catch (NoObjectException e) {
            LOG.debug("findOwnGoodsList", new Object[] {e.getMessage()});
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Column 0 reports Boolean so a JTable draws and edits it as a check box. It is also the
        // only editable column, which is how rows get checked.
        if (columnIndex == 0) {
            return Boolean.class;
        }
        return super.getColumnClass(columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return (columnIndex == 0);
    }

    /**
     * Returns null when the payer or its main name is absent, leaving the name cell empty rather
     * than failing.
     */
    private String getFullName(OwnGoodsListPayer taxPayer) {
        String fullName = null;
        if (taxPayer.getPayer() != null && taxPayer.getPayer().getMainName() != null) {
            fullName = taxPayer.getPayer().getMainName().getFullName();
        }
        return fullName;
    }

    /**
     * Rows are numbered from 1 in load order, one per payer, so a list with three payers followed
     * by a list with two gives ordinals 1 to 5. Rows are added silently and a single change event
     * is fired at the end, followed by re-sorting. Rebuilding clears contentChanged, so callers
     * that need the flag set must set it after calling this.
     */
    public void populate() {
        clear();
        int num = 1;
        for (OwnGoodsList list : ownGoodsLists) {
            for (OwnGoodsListPayer taxPayer : list.getTaxPayers()) {
                Object[] rowObject = getRowObject(list, taxPayer, num);
                addRowSilent(rowObject);
                num++;
            }
        }
        contentChanged = false;
        fireTableDataChanged();
        updateSort();
    }

    /**
     * Cell order must follow COLUMN_NAMES, with the tag appended at index 6. The check cell starts
     * false, and the version cell joins the list version, a localized word and the formatted add
     * date.
     */
    private Object[] getRowObject(OwnGoodsList list, OwnGoodsListPayer taxPayer, int num) {
        return new Object[]{false, num, taxPayer.getPayer().getIinBin(), getFullName(taxPayer),
                list.getVersion() + " " + CommonBundleHolder.getMessage(AppKeyHolder.DRAFT_LIST_TABLE_MODEL_FROM) + " " + DateFormat.simpleFormat(list.getAddDate()),
                taxPayer.getIncludeDate(), new DraftListTag(list, taxPayer) };
    }

    /**
     * Returns the sum of what removeTaxPayersById reports for each loaded list. Removal only
     * changes memory; nothing is stored until saveChangedContent runs.
     */
    public int removeCheckedRows() {
        int removedCount = 0;
        List<Integer> checkedIndices = getCheckedIndices();
        if (checkedIndices.size() > 0) {
            List<String> removedId = new ArrayList<>();
            List<DraftListTag> removedTags = new ArrayList<>();
            // Tags are read before any row is removed, because removing rows shifts the indices
            // that getValueAt would use.
            for (Integer i: checkedIndices) {
                DraftListTag checkedTag = (DraftListTag) getValueAt(i, TAGOBJECT_COLUMN_INDEX);
                removedTags.add(checkedTag);
            }
            // For each loaded list, the payer ids of checked rows whose tag points to that list
            // are collected and journaled with action code 4, then removed from that list in one
            // call. removedId is cleared so ids from one list are not applied to the next.
            for (OwnGoodsList draft : ownGoodsLists) {
                for (DraftListTag currentTag : removedTags) {
                    if (currentTag.getList().equals(draft)) {
                        removedId.add(currentTag.getPayer().getPayer().getId().toString());
                        fnoActionJournalDelegate.saveOwnGoodsAction(currentTag.getPayer().getPayer().getIinBin(), draft.getId(), 4L, SecurityContext.getInstance().getCurrentAccount().getId(), "");
                        LOG.debug("Need to remove IIN/BIN: " + currentTag.getPayer().getPayer().getIinBin() + " from List :"
                                        + currentTag.getList().getId() + " current List is " + draft.getId(), new Object[]{});
                    }
                }
                removedCount += draft.removeTaxPayersById(removedId);
                removedId.clear();
            }
            // getCheckedIndices returns indices from highest to lowest, so deleting in that order
            // keeps each remaining index pointing at the same row. In ascending order, every
            // removal after the first would hit a shifted row.
            for (Integer i: checkedIndices) {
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
     * Persists every loaded list, then reloads from the delegate so the rows reflect stored ids
     * and state. A NoObjectException from any delegate call stops the loop, skips the reload and
     * leaves contentChanged true. Lists handled before the failure are then already stored, while
     * the rest wait for another save.
     */
    public void saveChangedContent() {
        if (contentChanged) {
            try {
                List<OwnGoodsList> needToRemove = new ArrayList<>();
                for (OwnGoodsList draft : ownGoodsLists) {
                    Set<OwnGoodsListPayer> tempTaxPayers = draft.getTaxPayers();
                    // Lists built by import may lack a state and import date, so they default to
                    // draft and the current time before being stored.
                    if (draft.getState() == null) {
                        draft.setState(OwnGoodsListStateEnum.DRAFT);
                    }
                    if (draft.getImportDate() == null) {
                        draft.setImportDate(new Date());
                    }
                    if (tempTaxPayers.size() > 0) {
                        // A list with no id has never been stored. It is saved without payers, the
                        // returned id is set, the payers are put back and each is journaled with
                        // action code 3, then a revision with code 101 is created. A failure to
                        // create that revision is only logged, so the save still counts.
                        if (draft.getId() == null) {
                            draft.setTaxPayers(null);
                            Long id = ownGoodsListDelegate.saveOwnGoodsList(draft);
                            draft.setId(id);
                            draft.setTaxPayers(tempTaxPayers);
                            for (OwnGoodsListPayer tempTaxPayer : tempTaxPayers) {
                                fnoActionJournalDelegate.saveOwnGoodsAction(tempTaxPayer.getPayer().getIinBin(), draft.getId(), 3L, SecurityContext.getInstance().getCurrentAccount().getId(), "");
                            }
                            try {
                                ownGoodsListDelegate.createOwnGoodsListRevision(draft.getId(), 101L);
                            } catch (CreateAuditObjectException ex) {
                                LOG.debug("createOwnGoodsListtRevision", ex, new Object[]{});
                            }
                        } else {
                            // A stored list is updated with its current payers, and each payer is
                            // journaled with action code 3.
                            ownGoodsListDelegate.updateOwnGoodsList(draft);
                            for (OwnGoodsListPayer tempTaxPayer : tempTaxPayers) {
                                fnoActionJournalDelegate.saveOwnGoodsAction(tempTaxPayer.getPayer().getIinBin(), draft.getId(), 3L, SecurityContext.getInstance().getCurrentAccount().getId(), "");
                            }
                        }
                    } else {
                        // A list emptied by removal is deleted only if it was stored. It is
                        // dropped from memory in either case.
                        if (draft.getId() != null) {
                            ownGoodsListDelegate.deleteOwnGoodsList(draft);
                        }
                        needToRemove.add(draft);
                    }
                    
                }
                ownGoodsLists.removeAll(needToRemove);
                contentChanged = false;
                reload();
            } catch (NoObjectException ex) {
                LOG.debug("updateOwnGoodsList", new Object[]{ex.getMessage()});
            }
        }
    }

    /**
     * Merges an imported list into the model and returns the number of newly added payers, or -1
     * when the user declines to overwrite duplicates. Payers are matched by payer id against a
     * loaded list equal to the import. A match updates the category and, when the import has one,
     * the IIN/BIN, and is counted as updated. Example: importing five payers where two ids already
     * exist in the equal draft gives two updated and three inserted. The imported list's payer set
     * loses every payer this method places.
     */
    public int importDraftList(OwnGoodsList list) {
        // check duplicate IinBins.
        StringBuilder message = new StringBuilder();
        Set<OwnGoodsListPayer> importedTaxPayers = list.getTaxPayers();
        boolean shouldUpdate = false;
        int updatedCount = 0;
        int insertedCount = 0;
        for (OwnGoodsList draft : ownGoodsLists) {
            if (draft.equals(list)) {
                Set<OwnGoodsListPayer> savedTaxPayers = draft.getTaxPayers();
                Map<String, OwnGoodsListPayer> savedMap = new HashMap<String, OwnGoodsListPayer>(savedTaxPayers.size());
                for (OwnGoodsListPayer taxPayer : savedTaxPayers) {
                    savedMap.put(taxPayer.getPayer().getId().toString(), taxPayer);
                }
                Set<OwnGoodsListPayer> duplicateTaxPayers = new HashSet<>();
                for (OwnGoodsListPayer importedTaxPayer : importedTaxPayers) {
                    String id = importedTaxPayer.getPayer().getId().toString();
                    OwnGoodsListPayer existingTaxPayer = savedMap.get(id);
                    if (existingTaxPayer != null) {
                        if (!shouldUpdate) {
                            // The user is asked once per import, at the first duplicate and before
                            // any payer has been changed. Answering No (option value 1) therefore
                            // returns -1 with the model untouched.
                            if (JOptionPane.showConfirmDialog(jParent,
                                    DUPLICATE_WARNING,
                                    IMPORT_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == 1) {
                                return -1;
                            }
                            shouldUpdate = true;
                        }
                        //modify draft list category and iin/bin from import file
                        for (OwnGoodsListPayer updTaxPayer : draft.getUpdateableTaxPayers()) {
                            if (updTaxPayer.getPayer().getId().equals(importedTaxPayer.getPayer().getId())) {
                                updTaxPayer.getPayer().setCategory(importedTaxPayer.getPayer().getCategory());
                                if (importedTaxPayer.getPayer().getIinBin() != null) {
                                    updTaxPayer.getPayer().setIinBin(importedTaxPayer.getPayer().getIinBin());
                                }
                            }
                        }                      
                        // The same changes are applied to the matching entry of the saved payer
                        // set, which populate reads to build rows.
                        existingTaxPayer.getPayer().setCategory(importedTaxPayer.getPayer().getCategory());
                        if (importedTaxPayer.getPayer().getIinBin() != null) {
                            existingTaxPayer.getPayer().setIinBin(importedTaxPayer.getPayer().getIinBin());
                        }
                        
                        duplicateTaxPayers.add(importedTaxPayer);
                        if (message.length() != 0) {
                            message.append(", ");
                        }
                        message.append(id);
                    }
                }
                updatedCount += duplicateTaxPayers.size();
                // Duplicates are removed so only new payers remain. If none remain, the search
                // stops and the block after the loop adds nothing.
                importedTaxPayers.removeAll(duplicateTaxPayers);
                if (importedTaxPayers.size() == 0) {
                    break;
                }
                Set<OwnGoodsListPayer> taxPayers = new HashSet<>();
                Set<OwnGoodsListPayer> insertedTaxPayers = new HashSet<>();
                // Each remaining payer is journaled with action code 2 under the imported list's
                // id and added to both payer sets of the matched draft.
                for (OwnGoodsListPayer taxPayer : importedTaxPayers) {
                    insertedTaxPayers.add(taxPayer);
                    taxPayers.add(taxPayer);
                    LOG.debug("Imported taxPayer Category: " + taxPayer.getPayer().getCategory(), new Object[]{});
                    fnoActionJournalDelegate.saveOwnGoodsAction(taxPayer.getPayer().getIinBin(), list.getId(), 2L, SecurityContext.getInstance().getCurrentAccount().getId(), "");
                }
                draft.getTaxPayers().addAll(insertedTaxPayers);
                draft.getUpdateableTaxPayers().addAll(taxPayers);
                // Emptying the imported set here keeps the block after the loop from also adding
                // the whole imported list as a separate entry.
                importedTaxPayers.removeAll(insertedTaxPayers);
                insertedCount += taxPayers.size();
            }
        }

        // Payers still present found no equal loaded list, so the imported list itself joins
        // ownGoodsLists as a new list. All its payers are counted as inserted and copied into its
        // updateable set, and it is stored only when saveChangedContent runs.
        if (importedTaxPayers.size() != 0) {
            Set<OwnGoodsListPayer> taxPayers = new HashSet<>();
            for (OwnGoodsListPayer taxPayer : importedTaxPayers) {
                taxPayers.add(taxPayer);
                LOG.debug("Imported taxPayer Category: " + taxPayer.getPayer().getCategory(), new Object[]{});
                fnoActionJournalDelegate.saveOwnGoodsAction(taxPayer.getPayer().getIinBin(), list.getId(), 2L, SecurityContext.getInstance().getCurrentAccount().getId(), "");
            }
            insertedCount = taxPayers.size();
            if (list.getUpdateableTaxPayers() == null) {
                list.setUpdateableTaxPayers(taxPayers);
            } else {
                list.getUpdateableTaxPayers().addAll(taxPayers);
            }
            ownGoodsLists.add(list);
        }
        // Rows are rebuilt before the summary dialog, which shows the inserted count and then the
        // updated count. contentChanged is set only afterwards because populate clears it.
        populate();
        JOptionPane.showMessageDialog(jParent,
                String.format(IMPORT_STRUCTURE_SUCCESSFUL, insertedCount, updatedCount),
                IMPORT_TITLE, JOptionPane.INFORMATION_MESSAGE);
        contentChanged = true;

        return insertedCount;
    }
    
    /**
     * Builds a copy of the list behind the checked rows, holding only the checked payers and the
     * updateable payers whose IIN/BIN equals a checked row's IIN/BIN cell. If the checked rows
     * come from two lists, a warning is shown and null is returned; null is also returned when
     * nothing is checked. Rows with an empty IIN/BIN cell add no payer to the copy.
     */
    private OwnGoodsList getCheckedDraftList() {
        OwnGoodsList draftList = null;
        if (hasChecked()) {
            Set<OwnGoodsListPayer> taxPayers = new HashSet<>();
            Set<OwnGoodsListPayer> updateableTaxPayers = new HashSet<>();
            for (int i = 0; i < getRowCount(); i++) {
                if (getRowChecked(i)) {
                    OwnGoodsList list = ((DraftListTag)getValueAt(i, TAGOBJECT_COLUMN_INDEX)).getList();
                    if (draftList == null) {
                        // The first checked row's list is cloned so that the copy can have its
                        // payer sets replaced without touching the loaded list.
                        draftList = list.clone();
                    } else if (!draftList.equals(list)) {
                        JOptionPane.showMessageDialog(jParent, ONE_LIST_ALERT, CONFIRMATION_LIST_TITLE, JOptionPane.WARNING_MESSAGE);
                        return null;
                    }
                    if (getValueAt(i, IIN_BIN_COLUMN_INDEX) != null) {
                        String iinBin = getValueAt(i, IIN_BIN_COLUMN_INDEX).toString();
                        taxPayers.add(((DraftListTag)getValueAt(i, TAGOBJECT_COLUMN_INDEX)).getPayer());
                        for (OwnGoodsListPayer updateableTaxPayer : list.getUpdateableTaxPayers()) {
                            if (updateableTaxPayer.getPayer().getIinBin() != null
                                    && updateableTaxPayer.getPayer().getIinBin().equals(iinBin)) {
                                updateableTaxPayers.add(updateableTaxPayer);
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
     * Approves the checked rows against the caller's current lists. With no current lists the copy
     * is simply stored as active; otherwise every current list is first marked deleted. On success
     * each approved payer is journaled with action code 5. The model is reloaded after either
     * outcome, but nothing happens when getCheckedDraftList returns null.
     */
    public void approveSelected(List<OwnGoodsList> currentOwnGoodsLists) {
        boolean success = false;
        currentLists = currentOwnGoodsLists;
        for (OwnGoodsList list : currentOwnGoodsLists) {
            LOG.debug("Found List with id: " + list.getId() + " " + list.getVersion() + " " + list.getAddDate(), new Object[]{});
        }
        OwnGoodsList draftList = getCheckedDraftList();
        if (draftList != null) {
            int size = currentOwnGoodsLists.size();
            if (size == 0) { //scenario 1
                success = processScenario(draftList);
            } else {// scenario 2
                success = processScenario1(currentOwnGoodsLists, draftList);
            }
            if (success) {
                showStandardMsgDialog(APPROVE_SUCCESSFUL, true);
                Set<OwnGoodsListPayer> taxPayers = draftList.getTaxPayers();
                for (OwnGoodsListPayer taxPayer : taxPayers) {
                    fnoActionJournalDelegate.saveOwnGoodsAction(taxPayer.getPayer().getIinBin(), draftList.getId(), 5L, SecurityContext.getInstance().getCurrentAccount().getId(), "");
                }
            } else {
                showStandardMsgDialog(APPROVE_FAILED, false);
            }
            reload();
        }
    }
    
    /**
     * Marks each current list DELETED with a new import date, updates it and records revision code
     * 105. Then it stores a clone of the draft with no id and ACTIVE state, removes the approved
     * payers from the loaded draft and records revision 103. currentLists refers to the same list
     * as currentListsloc, so the deleted lists are removed after the loop rather than during
     * iteration.
     */
    private boolean processScenario1(List<OwnGoodsList> currentListsloc, OwnGoodsList draftList) {
        boolean success = false;
            try {
                List<OwnGoodsList> needToRemove = new ArrayList<>();
                for (OwnGoodsList list : currentListsloc) {
                    list.setState(OwnGoodsListStateEnum.DELETED);
                    list.setImportDate(new Date());
                    ownGoodsListDelegate.updateOwnGoodsList(list);
                    ownGoodsListDelegate.createOwnGoodsListRevision(list.getId(), 105L);
                    needToRemove.add(list);
                }
                currentLists.removeAll(needToRemove);
                OwnGoodsList currentList = draftList.clone();
                currentList.setId(null);
                currentList.setUpdateableTaxPayers(draftList.getUpdateableTaxPayers());
                currentList.setState(OwnGoodsListStateEnum.ACTIVE);
                Long id = ownGoodsListDelegate.saveOwnGoodsList(currentList);
                currentList.setId(id);
                currentList.setTaxPayers(draftList.getTaxPayers());
                removeOldTaxPayers(currentList, draftList);
                if (!currentLists.contains(currentList)) {
                    currentLists.add(currentList);
                }
                ownGoodsListDelegate.createOwnGoodsListRevision(currentList.getId(), 103L);
                success = true;
            } catch (NoObjectException e) {
                LOG.debug("Unable to update own goods list", e, new Object[] {});
            } catch (CreateAuditObjectException e) {
                LOG.debug("createOwnGoodsListRevision", e, new Object[] {});
            } catch (Exception e) {
                LOG.debug("Other error ", e, new Object[] {});
            } finally {
                // Returning from finally makes the method report false instead of throwing for any
                // exception. Steps already done through the delegate are not undone here.
                return success;
            }
    }

    /**
     * Used when no current list exists. Stores a clone of the draft as a new ACTIVE list, adds it
     * to currentLists if absent, records revision code 102 and then removes the approved payers
     * from the loaded draft.
     */
    private boolean processScenario(OwnGoodsList draftList) {
        boolean success = false;
        OwnGoodsList currentList = draftList.clone();
        currentList.setId(null);
        currentList.setUpdateableTaxPayers(draftList.getUpdateableTaxPayers());
        currentList.setState(OwnGoodsListStateEnum.ACTIVE);
        try {
            // The cleared id makes the delegate store a new list rather than the draft; the
            // returned id is then set on the copy.
            Long id = ownGoodsListDelegate.saveOwnGoodsList(currentList);
            currentList.setId(id);
            currentList.setTaxPayers(draftList.getTaxPayers());
            if (!currentLists.contains(currentList)) {
                currentLists.add(currentList);
            }
            ownGoodsListDelegate.createOwnGoodsListRevision(currentList.getId(), 102L);
            removeOldTaxPayers(currentList, draftList);
            success = true;
        } catch (CreateAuditObjectException e) {
            LOG.debug("createOwnGoodsListRevision", e, new Object[] {});
        } catch (NoObjectException e) {
            LOG.debug(e.getMessage(), new Object[] {});
        } finally {
            return success;
        }
    }
    
    /**
     * draftList is the copy from getCheckedDraftList, so it carries the original draft's id. It is
     * matched against the loaded lists by that id, not by equals.
     */
    private void removeOldTaxPayers(OwnGoodsList currentList, OwnGoodsList draftList) throws NoObjectException {
        for (OwnGoodsList list : ownGoodsLists) {
            // A draft that was never saved has no stored copy to change. Payers that were approved
            // are removed from the matching loaded draft, and that draft is deleted once it has no
            // payers left.
            if (draftList.getId() != null && draftList.getId().equals(list.getId())) {
                Set<OwnGoodsListPayer> taxPayers = list.getTaxPayers();
                Set<OwnGoodsListPayer> updateableTaxPayers = list.getUpdateableTaxPayers();
                taxPayers.removeAll(currentList.getTaxPayers());
                updateableTaxPayers.removeAll(currentList.getUpdateableTaxPayers());
                if (taxPayers.size() <= 0) {
                    ownGoodsListDelegate.deleteOwnGoodsList(list);
                }
                break;
            }
        }
    }
    
    private void showStandardMsgDialog(String message, boolean isInfo) {
        if (isInfo) {
            JOptionPane.showMessageDialog(jParent, message, APPROVE_TITLE, JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(jParent, message, APPROVE_TITLE, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * True as soon as any row's check cell is true; false for an empty table.
     */
    public boolean hasChecked() {
        for (int i = 0; i < getRowCount(); i++) {
            if (getRowChecked(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unboxes the check cell, which getRowObject fills with false and the table edits as a
     * Boolean.
     */
    public boolean getRowChecked(int rowIndex) {
        return (Boolean) getValueAt(rowIndex, CHECK_COLUMN_INDEX);
    }

    public void setRowChecked(int rowIndex, boolean checked) {
        setValueAt(checked, rowIndex, CHECK_COLUMN_INDEX);
    }

    /**
     * Indices are collected from the last row down, so the list is in descending order, which
     * removeCheckedRows relies on.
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
}
