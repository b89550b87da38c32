/*
 * Backs a Swing table with one row per tax payer across either the draft or the current conversion
 * lists, which are loaded through the conversion list delegate, with a check box in the first
 * column. The constructor calls reload, which loads the lists and then rebuilds the rows. Removing
 * checked rows and importing a list change only the in-memory ConversionList objects and set
 * contentChanged; saveChangedContent then writes them through the delegate and reloads.
 * approveSelected merges the checked rows into one draft copy, saves it as a new active list
 * (first retiring any current lists), strips the approved payers from the source draft and
 * reloads. Each removal, import, save and approval is recorded per payer in the action journal
 * with a numeric action code.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.app.delegate.ConversionListDelegate;
import com.epam.sono.app.delegate.ConversionListDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListStateEnum;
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

    /**
     * Pairs a row with the list and payer it was built from, so that row actions can reach the
     * model objects again without searching by displayed values.
     */
    public class DraftListTag {

        private ConversionList list;
        private ConversionListPayer payer;

        public DraftListTag(ConversionList list, ConversionListPayer payer) {
            this.list = list;
            this.payer = payer;
        }

        /**
         * @return the payer
         */
        public ConversionListPayer getPayer() {
            return payer;
        }

        /**
         * @return the list
         */
        public ConversionList getList() {
            return list;
        }
    }

    private static final long serialVersionUID = -2512960893808754970L;
    private static final Logger LOG = Logger.getLogger(DraftListTableModel.class);

    /**
     * Records one journal entry per payer for every removal, import, save and approval, keyed by
     * IIN/BIN, list id, a numeric action code and the current account id.
     */
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    private static final int CHECK_COLUMN_INDEX = 0;

    private static final int ORDINAL_COLUMNT_INDEX =  1;

    /**
     * The tag is stored in a seventh slot of each row array, past the six named columns in
     * COLUMN_NAMES, so it holds data without having a header of its own.
     */
    public static final int TAGOBJECT_COLUMN_INDEX = 6;

    private static final String IMPORT_STRUCTURE_SUCCESSFUL = GuiBundleHolder
            .getMessage(ConversionListKeyHolder.DRAFTLISTTABLEMODEL_IMPORT_STRUCTURE_SUCCESSFUL);
    private static final String IMPORT_TITLE = GuiBundleHolder
            .getMessage(ConversionListKeyHolder.IMPORT_TITLE);
    /**
     * Header texts in row-slot order: the check box (index 0, no caption), the ordinal (1),
     * IIN/BIN (2), payer name (3), list version text (4) and include date (5).
     */
    private static final String[] COLUMN_NAMES = new String[] {
            "",
            GuiBundleHolder.getMessage(CommonKeyHolder.NUMBER_SIGN),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_TAX_PAYER),
            GuiBundleHolder.getMessage(CommonListKeyHolder.CURRENT_LIST_PAGE_VERSION_DATE),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_INCLUDE_DATE)
    };
    private static final String DUPLICATE_WARNING = GuiBundleHolder
            .getMessage(ConversionListKeyHolder.DRAFTLISTPAGE_DUPLICATE_WARNING);

    /**
     * Column that getCheckedDraftList reads the IIN/BIN from when it matches updateable payers.
     */
    private static final int IIN_BIN_COLUMN_INDEX = 2;

    /**
     * In-memory lists behind the rows; every edit changes these objects, and only
     * saveChangedContent writes them back.
     */
    private List<ConversionList> conversionLists;
    /**
     * Set by removeCheckedRows and importDraftList; cleared by populate and by a
     * saveChangedContent run that finishes without error.
     */
    private boolean contentChanged;

    private ConversionListDelegate conversionListDelegate;

    // contain pointer to current ConversionList
    private List<ConversionList> currentLists;

    /**
     * Owner component for every confirmation, warning and result dialog this model shows.
     */
    private JComponent jParent;

    /**
     * Chooses whether load asks the delegate for draft lists (true) or current lists (false).
     */
    private boolean isDraft;

    public DraftListTableModel(JComponent jParent, boolean isDraft) {
        // Passes the ordinal column index so the superclass knows which slot holds the row number.
        super(COLUMN_NAMES, ORDINAL_COLUMNT_INDEX);
        this.isDraft = isDraft;
        this.jParent = jParent;
        contentChanged = false;
        conversionListDelegate = new ConversionListDelegateImpl();
        // Loading happens at construction, so the delegate is queried as soon as the model is
        // created.
        reload();
    }

    /**
     * Order matters: populate builds rows from conversionLists, so load must replace that list
     * first.
     */
    public void reload() {
        load();
        populate();
    }

    private void load() {
        conversionLists = new ArrayList<ConversionList>();

        // A NoObjectException from the delegate leaves conversionLists empty, and populate then
        // shows an empty table instead of failing.
        try {
            conversionLists.addAll(
                (isDraft ? conversionListDelegate.findDraftConversionList()
                        : conversionListDelegate.findCurrentConversionList()));
        } catch (NoObjectException e) {
            LOG.debug("findConversionList", e.getMessage());
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Reporting Boolean for column 0 lets a JTable draw and edit that cell as a check box.
        if (columnIndex == CHECK_COLUMN_INDEX)
            return Boolean.class;
        return super.getColumnClass(columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the check box can be changed by the user; the data columns are read-only.
        return columnIndex == CHECK_COLUMN_INDEX;
    }

    /**
     * Returns the main full name of the payer, or null if it has none.
     * @param taxPayer Conversion List payer
     * @return full name
     */
    private String getFullName(ConversionListPayer taxPayer) {
        String fullName = null;
        if (taxPayer.getPayer() != null && taxPayer.getPayer().getMainName() != null) {
            fullName = taxPayer.getPayer().getMainName().getFullName();
        }
        return fullName;
    }

    public void populate() {
        // Rows are rebuilt from scratch, so any row removed from the table but still present in
        // conversionLists comes back here.
        clear();
        // rows in table are counted from 1, not from 0
        int num = 1;
        // Numbering runs on across lists: lists holding 2 and 3 payers give rows numbered 1 to 5.
        for (ConversionList list : conversionLists) {
            for (ConversionListPayer taxPayer : list.getTaxPayers()) {
                Object[] rowObject = getRowObject(list, taxPayer, num);
                addRowSilent(rowObject);
                num++;
            }
        }
        // Because the flag is reset here, calling populate after an edit drops the record that
        // unsaved edits exist, although the edited objects stay in conversionLists.
        contentChanged = false;
        fireTableDataChanged();
        updateSort();
    }

    private Object[] getRowObject(ConversionList list, ConversionListPayer taxPayer, int num) {
        // Row layout: unchecked box, ordinal, IIN/BIN, full name (null when the payer has no main
        // name), version text built as version, the localized word, then the formatted add date,
        // the include date, and the tag in slot 6.
        return new Object[] {
            false,
            num,
            taxPayer.getPayer().getIinBin(),
            getFullName(taxPayer),
            list.getVersion() + " "
                    + CommonBundleHolder.getMessage(AppKeyHolder.DRAFT_LIST_TABLE_MODEL_FROM)
                    + " " + DateFormat.simpleFormat(list.getAddDate()),
            taxPayer.getIncludeDate(),
            new DraftListTag(list, taxPayer)
        };
    }

    public int removeCheckedRows() {
        int removedCount = 0;
        // The indices come back in descending order, which keeps the later removeRow calls from
        // shifting rows that are still to be removed.
        List<Integer> checkedIndices = getCheckedIndices();
        if (checkedIndices.size() > 0) {
            List<String> removedId = new ArrayList<String>();
            List<DraftListTag> removedTags = new ArrayList<DraftListTag>();

            // All tags are read before any row is removed, while the indices still point at the
            // checked rows.
            for (Integer i : checkedIndices) {
                DraftListTag checkedTag = (DraftListTag) getValueAt(i, TAGOBJECT_COLUMN_INDEX);
                removedTags.add(checkedTag);
            }

            // For each list, the ids of checked payers that belong to it are collected, journaled
            // and removed in one call; removedId is cleared afterwards so ids never carry over to
            // the next list.
            for (ConversionList draft : conversionLists) {
                for (DraftListTag currentTag : removedTags)
                    if (currentTag.getList().equals(draft)) {
                        removedId.add(currentTag.getPayer().getPayer().getId().toString());
                        // Journals the removal with the payer's IIN/BIN, this list's id and action
                        // code 4 before the payer is taken out.
                        fnoActionJournalDelegate.saveConversionAction(currentTag.getPayer().getPayer().getIinBin(), draft.getId(), new Long(4),
                                SecurityContext.getInstance().getCurrentAccount().getId(), "");
                        LOG.debug("Need to remove IIN/BIN: " + currentTag.getPayer().getPayer().getIinBin() + " from List :" + currentTag.getList().getId()
                                + " current List is " + draft.getId());
                    }
                // The total adds up what removeTaxPayersById returns for each list, so the count
                // reflects the list objects rather than the number of checked rows.
                removedCount += draft.removeTaxPayersById(removedId);
                removedId.clear();
            }

            // Table rows are removed here, while the list changes stay in memory until
            // saveChangedContent runs.
            for (Integer i : checkedIndices) {
                removeRow(i);
            }
            // Nothing is marked as changed when no row was checked; in that case the method
            // returns 0.
            contentChanged = true;
        }
        return removedCount;
    }

    public boolean isContentChanged() {
        return contentChanged;
    }

    public void saveChangedContent() {
        // Each list is handled in one of three ways: an unsaved list that has payers is inserted,
        // a list without payers is deleted (if it was saved) and dropped, and any other list is
        // updated.
        if (contentChanged) {
            try {
                List<ConversionList> needToRemove = new ArrayList<ConversionList>();
                for (ConversionList draft : conversionLists) {
                    Set<ConversionListPayer> tempTaxPayers = draft.getTaxPayers();
                    // Missing state defaults to DRAFT and a missing import date defaults to now,
                    // so every list written here carries both.
                    if (draft.getState() == null) {
                        draft.setState(ConversionListStateEnum.DRAFT);
                    }
                    if (draft.getImportDate() == null) {
                        draft.setImportDate(new Date());
                    }
                    // non-added list goes to database here
                    if (tempTaxPayers.size() > 0 && draft.getId() == null) {
                        draft.setTaxPayers(null); // detach payers from the draft
                        // object while it is saved
                        Long id = conversionListDelegate.saveConversionList(draft);
                        // The generated id is put on the object and the payers are attached again
                        // afterwards, so the following journal entries and revision can use the
                        // new id.
                        draft.setId(id);

                        draft.setTaxPayers(tempTaxPayers); // Draft should show
                        // tax payers
                        for (ConversionListPayer tempTaxPayer : tempTaxPayers) {
                            fnoActionJournalDelegate.saveConversionAction(
                                    tempTaxPayer.getPayer().getIinBin(),
                                    draft.getId(), new Long(3),
                                    SecurityContext.getInstance()
                                            .getCurrentAccount().getId(), "");
                        }
                        // A failure to create the revision (code 101) is only logged; the list
                        // stays saved and the loop goes on.
                        try {
                            conversionListDelegate.createConversionListRevision(
                                    draft.getId(), 101L);
                        } catch (CreateAuditObjectException ex) {
                            LOG.debug("createConversionListRevision", ex);
                        }
                    } else {
                        // A list with no payers is dropped even if it was never saved; the delete
                        // call is made only when it has an id.
                        if (tempTaxPayers.size() == 0) {
                            if (draft.getId() != null) {
                                conversionListDelegate.deleteConversionList(draft);
                            }
                            // Dropped lists are collected and removed after the loop, because
                            // removing them from conversionLists while iterating over it would
                            // break the iteration.
                            needToRemove.add(draft);
                        } else {
                            conversionListDelegate.updateConversionList(draft);
                            for (ConversionListPayer tempTaxPayer : tempTaxPayers) {
                                fnoActionJournalDelegate.saveConversionAction(
                                        tempTaxPayer.getPayer().getIinBin(),
                                        draft.getId(), new Long(3),
                                        SecurityContext.getInstance()
                                                .getCurrentAccount().getId(), "");
                            }
                        }
                    }
                }
                // Lists that still have payers stay, and the reload right after this replaces them
                // with fresh copies from the delegate.
                conversionLists.removeAll(needToRemove);
                contentChanged = false;
                reload();
            } catch (NoObjectException ex) {
                // A NoObjectException stops the remaining lists and skips the reload, so
                // contentChanged stays true and the save can be tried again.
                LOG.debug("updateConversionList", ex.getMessage());
            }
        }
    }

    /**
     * Merges an imported list into the matching loaded list (found by equals) or adds it as a new
     * list, and returns the number of inserted payers, or -1 if the user refuses to overwrite
     * duplicates.
     */
    public int importDraftList(ConversionList list) {
        StringBuilder message = new StringBuilder();
        // This is the imported list's own set, so the removals below empty the caller's list
        // object as payers are merged.
        Set<ConversionListPayer> importedTaxPayers = list.getTaxPayers();
        boolean shouldUpdate = false;
        int updatedCount = 0;
        int insertedCount = 0;
        // When a matching list is processed, every imported payer is either updated or inserted,
        // so the set ends up empty and the block after the loop runs only when no loaded list
        // equals the import.
        for (ConversionList draft : conversionLists) {
            if (!draft.equals(list))
                continue;
            Set<ConversionListPayer> savedTaxPayers = draft.getTaxPayers();
            // Saved payers are keyed by their payer id as a string, which is how duplicates in the
            // import are recognised.
            Map<String, ConversionListPayer> savedMap = new HashMap<String, ConversionListPayer>(
                    savedTaxPayers.size());
            for (ConversionListPayer taxPayer : savedTaxPayers) {
                savedMap.put(taxPayer.getPayer().getId().toString(), taxPayer);
            }
            Set<ConversionListPayer> duplicateTaxPayers = new HashSet<ConversionListPayer>();
            for (ConversionListPayer importedTaxPayer : importedTaxPayers) {
                String id = importedTaxPayer.getPayer().getId().toString();
                ConversionListPayer existingTaxPayer = savedMap.get(id);
                if (existingTaxPayer != null) {
                    // The confirmation is shown only at the first duplicate; once it is accepted,
                    // the remaining duplicates are updated without asking again.
                    if (!shouldUpdate) {
                        // ask once for all duplicates
                        if (JOptionPane.showConfirmDialog(jParent,
                                DUPLICATE_WARNING,
                                IMPORT_TITLE,
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                            // At the first duplicate no payer has been changed yet, so returning
                            // here leaves the model and its flag untouched.
                            return -1;
                        }
                        shouldUpdate = true;
                    }

                    // The updateable copy with the same payer id is updated as well, so the
                    // category and IIN/BIN stay the same in both sets.
                    for (ConversionListPayer updTaxPayer : draft.getUpdateableTaxPayers()) {
                        if (updTaxPayer.getPayer().getId().equals(importedTaxPayer.getPayer().getId())) {
                            updTaxPayer.getPayer().setCategory(importedTaxPayer.getPayer().getCategory());
                            if (importedTaxPayer.getPayer().getIinBin() != null) {
                                updTaxPayer.getPayer().setIinBin(importedTaxPayer.getPayer().getIinBin());
                            }
                        }
                    }
                    existingTaxPayer.getPayer().setCategory(// update category
                            importedTaxPayer.getPayer().getCategory());

                    if (importedTaxPayer.getPayer().getIinBin() != null) {
                        existingTaxPayer.getPayer().setIinBin(importedTaxPayer.getPayer().getIinBin());
                    }

                    // A duplicate updates only the category and a non-null IIN/BIN of the existing
                    // payer; the imported object itself is never added.
                    duplicateTaxPayers.add(importedTaxPayer);
                    if (message.length() != 0)
                        message.append(", ");
                    message.append(id);
                }
            }
            // Example: importing 5 payers of which 2 already exist gives updatedCount 2, and the 3
            // others are inserted below.
            updatedCount += duplicateTaxPayers.size();
            importedTaxPayers.removeAll(duplicateTaxPayers);
            // When every imported payer was a duplicate, nothing is inserted and the loop ends.
            if (importedTaxPayers.size() == 0)
                break;

            Set<ConversionListPayer> taxPayers = new HashSet<ConversionListPayer>();
            Set<ConversionListPayer> insertedTaxPayers = new HashSet<ConversionListPayer>();
            // Each new payer is journaled with action code 2 and the imported list's id before it
            // is added.
            for (ConversionListPayer taxPayer : importedTaxPayers) {
                insertedTaxPayers.add(taxPayer);
                taxPayers.add(taxPayer);
                LOG.debug("Imported taxPayer Category: " + taxPayer.getPayer().getCategory());
                fnoActionJournalDelegate.saveConversionAction(taxPayer.getPayer()
                        .getIinBin(), list.getId(), new Long(2),
                        SecurityContext.getInstance().getCurrentAccount()
                                .getId(), "");
            }
            // New payers go into both the displayed set and the updateable set of the matching
            // list.
            draft.getTaxPayers().addAll(insertedTaxPayers);
            draft.getUpdateableTaxPayers().addAll(taxPayers);
            importedTaxPayers.removeAll(insertedTaxPayers);
            insertedCount += taxPayers.size();
        }
        // Reached only when no loaded list equals the import, so every payer is new and the whole
        // list is added.
        if (importedTaxPayers.size() != 0) {
            Set<ConversionListPayer> taxPayers = new HashSet<ConversionListPayer>();
            for (ConversionListPayer taxPayer : importedTaxPayers) {
                taxPayers.add(taxPayer);
                LOG.debug("Imported taxPayer Category: " + taxPayer.getPayer().getCategory());

                fnoActionJournalDelegate.saveConversionAction(taxPayer.getPayer()
                        .getIinBin(), list.getId(), new Long(2),
                        SecurityContext.getInstance().getCurrentAccount()
                                .getId(), "");
            }
            // Here every imported payer counts as inserted; for example, 4 payers give 4.
            insertedCount = taxPayers.size();
            if (list.getUpdateableTaxPayers() == null)
                list.setUpdateableTaxPayers(taxPayers);
            else
                list.getUpdateableTaxPayers().addAll(taxPayers);

            // The imported object itself becomes a loaded list; having no id, saveChangedContent
            // later inserts it.
            conversionLists.add(list);
        }
        // Rows are rebuilt before the summary dialog, whose format receives the inserted count
        // first and the updated count second.
        populate();
        JOptionPane.showMessageDialog(jParent, String.format(
                IMPORT_STRUCTURE_SUCCESSFUL,
                insertedCount, updatedCount),
                IMPORT_TITLE,
                JOptionPane.INFORMATION_MESSAGE);
        contentChanged = true;
        // The flag is set after populate, because populate resets it.
        return insertedCount;
    }

    /**
     * Builds a copy of the list that the checked rows belong to, holding only the checked payers
     * and their matching updateable payers; returns null if nothing is checked or if the checked
     * rows span more than one list.
     */
    private ConversionList getCheckedDraftList() {
        ConversionList draftList = null;
        if (hasChecked()) {
            Set<ConversionListPayer> taxPayers = new HashSet<ConversionListPayer>();
            Set<ConversionListPayer> updateableTaxPayers = new HashSet<ConversionListPayer>();
            for (int i = 0; i < getRowCount(); i++) {
                if (getRowChecked(i)) {
                    ConversionList list = ((DraftListTag) getValueAt(i, TAGOBJECT_COLUMN_INDEX)).getList();
                    if (draftList == null) {
                        // one payer is transmitted for local copy to clone,
                        // after it it full taxPayers set should be used
                        draftList = list.clone();
                    } else if (!draftList.equals(list)) {
                        // A checked row from a different list stops the whole approval with a
                        // warning and returns null.
                        JOptionPane.showMessageDialog(jParent, ONE_LIST_ALERT,
                                CONFIRMATION_LIST_TITLE,
                                JOptionPane.WARNING_MESSAGE);
                        return null;
                    }

                    // Rows whose IIN/BIN cell is null add nothing to either set.
                    if (getValueAt(i, IIN_BIN_COLUMN_INDEX) != null) {
                        String iinBin = getValueAt(i, IIN_BIN_COLUMN_INDEX).toString();
                        taxPayers.add(((DraftListTag) getValueAt(i, TAGOBJECT_COLUMN_INDEX)).getPayer());
                        // Updateable payers are matched by IIN/BIN text, not by object, so every
                        // updateable entry with that IIN/BIN is taken.
                        for (ConversionListPayer updateableTaxPayer : list.getUpdateableTaxPayers()) {
                            if (updateableTaxPayer.getPayer().getIinBin() != null) {
                                if (updateableTaxPayer.getPayer().getIinBin().equals(iinBin)) {
                                    updateableTaxPayers.add(updateableTaxPayer);
                                }
                            }
                        }
                    }
                }
            }
            // The copy's payer sets are replaced by the checked selection, so the source list
            // keeps its full sets.
            if (draftList != null) {
                draftList.setTaxPayers(taxPayers);
                draftList.setUpdateableTaxPayers(updateableTaxPayers);
            }

        }
        return draftList;
    }

    private static final String APPROVE_TITLE = GuiBundleHolder.getMessage(ConversionListKeyHolder.COMMON_APROVE);

    // dialogs resources
    private static final String ONE_LIST_ALERT = GuiBundleHolder
            .getMessage(CommonListKeyHolder.ONE_LIST_ALERT);

    private static final String CONFIRMATION_LIST_TITLE = GuiBundleHolder
            .getMessage(CommonListKeyHolder.CONFIRMATION_LIST_TITLE);

    private static final String APPROVE_SUCCESSFUL = GuiBundleHolder
            .getMessage(CommonListKeyHolder.APPROVE_SUCCESSFUL);
    private static final String APPROVE_FAILED = GuiBundleHolder
            .getMessage(CommonListKeyHolder.APPROVE_FAILED);
    private static final String APPROVE_TRY_AGAIN = GuiBundleHolder
            .getMessage(CommonListKeyHolder.APPROVE_TRY_AGAIN);

    /**
     * The given list is kept in currentLists, and the scenarios add to it and remove from it, so
     * the caller's list shows the outcome afterwards.
     */
    public void approveSelected(List<ConversionList> currentConversionLists) {
        boolean success = false;
        currentLists = currentConversionLists;
        for (ConversionList list : currentConversionLists) {
            LOG.debug("Found List with id: " + list.getId() + " " + list.getVersion() + " " + list.getAddDate());
        }
        // Nothing happens, not even a reload, when no single list can be built from the checks.
        ConversionList draftList = getCheckedDraftList();
        if (draftList != null) {
            // Scenario when no current list exists
            final int size = currentConversionLists.size();
            // An empty current list chooses processScenario; otherwise processScenario1 also
            // retires every current list first.
            if (size == 0) {
                success = processScenario(draftList);
            } else {
                success = processScenario1(currentConversionLists, draftList);
            }
            if (success) {
                showStandardMsgDialog(APPROVE_SUCCESSFUL, true);
                // journal the approval of each list payer
                Set<ConversionListPayer> taxPayers = draftList.getTaxPayers();
                for (ConversionListPayer taxPayer : taxPayers) {
                    // The approval is journaled with action code 5 under the draft copy's id, not
                    // under the id of the newly saved active list.
                    fnoActionJournalDelegate.saveConversionAction(taxPayer.getPayer().getIinBin(), draftList.getId(),
                            new Long(5),
                            SecurityContext.getInstance().getCurrentAccount()
                                    .getId(), "");
                }

            } else {
                showStandardMsgDialog(APPROVE_FAILED, false);
            }
            // The reload runs after both success and failure, so the table always shows the stored
            // state.
            reload();
        }
    }

    /**
     * Retires every current list (state DELETED, import date now, update, revision code 105), then
     * saves a copy of the draft as the new ACTIVE list with revision code 103, and returns true
     * only if every step succeeded.
     */
    private boolean processScenario1(List<ConversionList> currentListsloc, ConversionList draftList) {
        boolean success = false;
        try {
            List<ConversionList> needToRemove = new ArrayList<ConversionList>();

            // Each retired list is saved and given its revision before the new list is created,
            // and these saves are not undone here if a later step fails.
            for (ConversionList list : currentListsloc) {
                list.setState(ConversionListStateEnum.DELETED);
                list.setImportDate(new Date());
                conversionListDelegate.updateConversionList(list);

                conversionListDelegate.createConversionListRevision(
                        list.getId(),
                        105L);

                needToRemove.add(list);
            }
            
            // drop the replaced lists from the current lists
            currentLists.removeAll(needToRemove);

            // A copy with a null id is saved as a new record, so the draft record itself is never
            // turned into the active list.
            ConversionList currentList = draftList.clone();
            currentList.setId(null);
            currentList.setUpdateableTaxPayers(draftList
                    .getUpdateableTaxPayers());
            currentList.setState(ConversionListStateEnum.ACTIVE);
            // The id comes from the save, and the draft's payers are attached to the copy only
            // after the save returns.
            Long id = conversionListDelegate.saveConversionList(currentList);
            currentList.setId(id);
            currentList.setTaxPayers(draftList.getTaxPayers());
            // The approved payers are taken out of the source draft before the copy is added to
            // currentLists and its revision is created.
            removeOldTaxPayers(currentList, draftList);
            if (!currentLists.contains(currentList)) {
                currentLists.add(currentList);
            }

            conversionListDelegate.createConversionListRevision(currentList.getId(),
                            103L);
            // Reached only when every call above returned normally; any caught exception leaves
            // the result false.
            success = true;
        } catch (NoObjectException e) {
            LOG.debug("Unable to update conversion list", e);
        } catch (CreateAuditObjectException e) {
            LOG.debug("createConversionListRevision", e);
        } catch (Exception e) {
            LOG.debug("Other error ", e);
        } catch (Throwable e) {
            // any other failure reports the approval as unsuccessful
        }
        return success;
    }

    /**
     * Used when no current list exists: saves a copy of the draft as a new ACTIVE list, adds it to
     * currentLists, records revision code 102 and strips the approved payers from the source
     * draft.
     */
    private boolean processScenario(final ConversionList draftList) {
        boolean success = false;
        // start scenario when no current list exists
        ConversionList currentList = draftList.clone();
        currentList.setId(null);
        currentList.setUpdateableTaxPayers(draftList.getUpdateableTaxPayers());
        currentList.setState(ConversionListStateEnum.ACTIVE);
        try {
            Long id = conversionListDelegate.saveConversionList(currentList);
            currentList.setId(id);
            currentList.setTaxPayers(draftList.getTaxPayers());
            // The contains check keeps an equal list from being added to currentLists twice.
            if (!currentLists.contains(currentList)) {
                currentLists.add(currentList);
            }
            conversionListDelegate.createConversionListRevision(currentList.getId(),
                            102L);
            // This comes after the revision call, so a revision failure leaves the source draft
            // with its payers and makes the result false.
            removeOldTaxPayers(currentList, draftList);
            success = true;
        } catch (CreateAuditObjectException e) {
            LOG.debug("createConversionListRevision", e);
        } catch (NoObjectException e) {
            LOG.debug(e.getMessage());
        } catch (Throwable e) {
            // any other failure reports the approval as unsuccessful
        }
        return success;
    }

    /**
     * Payers now in the active list are removed from the source draft, which is found by
     * draftList's id, or by equality when that id is null. A saved draft is deleted once it has
     * no payers left.
     */
    private void removeOldTaxPayers(ConversionList currentList, ConversionList draftList) throws NoObjectException {
        // start removing TaxPayer from list
        for (ConversionList list : conversionLists) {
            // The id comparison is used whenever draftList has one; equals is used only for an
            // unsaved draft.
            if (draftList.getId() == null ? !draftList.equals(list) : !draftList.getId().equals(list.getId()))
                continue;
            Set<ConversionListPayer> taxPayers = list.getTaxPayers();
            Set<ConversionListPayer> updateableTaxPayers = list.getUpdateableTaxPayers();
            taxPayers.removeAll(currentList.getTaxPayers());
            updateableTaxPayers.removeAll(currentList.getUpdateableTaxPayers());
            // An unsaved list that becomes empty is not deleted here; it stays in memory until the
            // next reload.
            if (taxPayers.size() <= 0 && list.getId() != null) {
                conversionListDelegate.deleteConversionList(list);
            }
            // Only the first matching list is changed.
            break;
        }
    }

    /**
     * Success messages are shown as information and failures as warnings, both under the approval
     * title.
     */
    private void showStandardMsgDialog(String message, boolean isInfo) {
        if (isInfo) {
            JOptionPane.showMessageDialog(jParent, message, APPROVE_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(jParent, message, APPROVE_TITLE,
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Returns at the first checked row; an empty table gives false.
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
     * Unboxes the Boolean stored in column 0, which populate always sets to false when it builds a
     * row.
     */
    public boolean getRowChecked(int rowIndex) {
        return ((Boolean) getValueAt(rowIndex, CHECK_COLUMN_INDEX)).booleanValue();
    }

    public void setRowChecked(int rowIndex, boolean checked) {
        setValueAt(checked, rowIndex, CHECK_COLUMN_INDEX);
    }

    /**
     * Collects the checked rows from last to first, so a caller removing rows one by one keeps the
     * lower indices valid.
     */
    public List<Integer> getCheckedIndices() {
        List<Integer> checked = new ArrayList<Integer>();
        // iterate in reverse order because we will remove rows
        for (int i = getRowCount() - 1; i >= 0; i--) {
            if (getRowChecked(i)) {
                checked.add(i);
            }
        }
        return checked;
    }

}
