/*
 * Holds FNO search results as table rows, with one row of fourteen columns per FNODescription.
 * findData fetches descriptions by criteria through the FnoDOMDelegate inside a
 * ThreadWithProgressDialog and rebuilds every row. updateRowData and updateRowsByFnoCode refresh a
 * single row, or all rows of one code, in place. Each row is filled by fillRowWithData after
 * initFnoDescLocHolder has put the localized names into the shared RepositoryContext holder, which
 * is where the description column is read from. Status columns store localized labels, and the
 * static maps turn those labels back into flags and status constants for the getters.
 */
package com.epam.sono.desktop.ui.repdesigner.search;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.tree.FnoCodeExclusionList;
import com.epam.sono.desktop.ui.common.table.ArrayListDataModel;
import com.epam.sono.desktop.ui.common.util.comparators.DefaultComparatorWithDependentColumns;
import com.epam.sono.desktop.ui.repdesigner.LocalizationEntry;
import com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FnoSearchPageTableModel extends ArrayListDataModel {

    private static final Logger LOG = Logger.getLogger(FnoSearchPageTableModel.class);
    private static final long serialVersionUID = 6711020854903530467L;
    
    private static final String FNO_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_FNO_CODE);
    private static final String FNO_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_FNO_NAME);
    private static final String FNO_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_FNO_TYPE);
    private static final String START_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_START_DATE);
    private static final String END_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_END_DATE);
    private static final String ORDER_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_ORDER_NUMBER);
    private static final String REPORTING_PERIOD = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_REPORTING_PERIOD);
    private static final String LAST_CHANGE_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_LAST_CHANGE_DATE);
    private static final String PUBLISH_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_PUBLISH_DATE);
    private static final String VERSION = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_VERSION);
    private static final String STATUS = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_STATUS);
    private static final String REVISION_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_REVISION_NUMBER);
    private static final String REVISION_STATUS = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_REVISION_STATUS);
    private static final String REVISION_STATUS_MODIF = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_REVISION_STATUS_MODIF);
    private static final String REVISION_STATUS_FINAL = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_REVISION_STATUS_FINAL);
    private static final String FNO_STATUS_DRAFT = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_FNO_STATUS_DRAFT);
    private static final String FNO_STATUS_PUBLISH = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_FNO_STATUS_PUBLISH);
    
    /**
     * Indices into each row array; they must match the order of columnsNames in the constructor.
     * Only the code column index is public.
     */
    public static final int FNO_CODE_COLUMN_NUMBER = 0;
    private static final int FNO_DESCRIPTION_COLUMN_NUMBER = 1;
    private static final int FNO_TYPE_COLUMN_NUMBER = 2;
    private static final int START_DATE_COLUMN_NUMBER = 3;
    private static final int END_DATE_COLUMN_NUMBER = 4;
    private static final int ORDER_NUMBER_COLUMN_NUMBER = 5;
    private static final int REPORTING_PERIOD_COLUMN_NUMBER = 6;
    private static final int LAST_CHANGE_DATE_COLUMN_NUMBER = 7;
    private static final int PUBLISH_DATE_COLUMN_NUMBER = 8;
    private static final int FNO_VERSION_COLUMN_NUMBER = 9;
    private static final int PUBLISH_STATUS_COLUMN_NUMBER = 10;
    private static final int REV_NUMBER_COLUMN_NUMBER = 11;
    private static final int REV_EDIT_FLAG_COLUMN_NUMBER = 12;
    /**
     * Hidden column holding the FNO id as a String, which getFnoId parses back.
     */
    private static final int FNO_ID_COLUMN_NUMBER = 13;
    private static final int COLUMN_COUNT = 14;
    
    private FnoSearchPage fnoSearchPage;
    private FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
    
    /**
     * Maps the localized revision label stored in column 12 back to its editable flag, for
     * getRevisionEditableFlag.
     */
    private static Map<String, Boolean> revisionEditableFlags = new HashMap<String, Boolean>();
    static {
        revisionEditableFlags.put(REVISION_STATUS_MODIF, Boolean.TRUE);
        revisionEditableFlags.put(REVISION_STATUS_FINAL, Boolean.FALSE);
    }

    /**
     * Maps the localized status label stored in column 10 back to FNO.DRAFT_STATUS or
     * FNO.PUBLISHED_STATUS, for getPublishStatus.
     */
    private static Map<String, Long> publishStatuses = new HashMap<String, Long>();
    static {
        publishStatuses.put(FNO_STATUS_DRAFT, FNO.DRAFT_STATUS);
        publishStatuses.put(FNO_STATUS_PUBLISH, FNO.PUBLISHED_STATUS);
    }
    
    public FnoSearchPageTableModel(FnoSearchPage fnoSearchPage) {

        super(COLUMN_COUNT);
        String[] columnsNames = { FNO_CODE, FNO_NAME, FNO_TYPE, START_DATE, END_DATE, ORDER_NUMBER, REPORTING_PERIOD, 
                                   LAST_CHANGE_DATE, PUBLISH_DATE, VERSION, STATUS, REVISION_NUMBER, REVISION_STATUS, "fno id" };

        // The last column, the id column, is hidden; the other thirteen are shown.
        boolean[] visibleArray = { true, true, true, true, true, true, true, 
        						   true, true, true, true, true, true, false };

        setColumnNames(columnsNames);
        setColumnsVisible(visibleArray);
        
        // Passes 0 and COLUMN_COUNT to mark the whole column range as not editable.
        setNotEditableColumns(0, 14);

        this.fnoSearchPage = fnoSearchPage;
    }
    
    public void findData(Map<FnoSearchCriteria, String> criteria) {
        
        // Only FNO_CODE and FNO_VERSION are translated into delegate keys ("fnoCode",
        // "fnoVersion"). FNO_NAME is applied after the fetch, and any other key falls to the
        // default branch, keeps the empty name and is dropped.
        Map<String, String> criteiaForDelegate = new HashMap<String, String>();
        
        for (Map.Entry<FnoSearchCriteria, String> criterionEntry : criteria.entrySet()) {
            
            String criterionName = "";
            
            switch (criterionEntry.getKey()) {
                
                case FNO_CODE:
                    criterionName = "fnoCode";
                    break;
                case FNO_VERSION:
                    criterionName = "fnoVersion";
                    break;
                default:
                    break;
            }
            
            if (!"".equals(criterionName)) {
                criteiaForDelegate.put(criterionName, criterionEntry.getValue());
            }
        }
        
        // The menu frame owns the progress dialog, and the search panel is passed along with the
        // task name "FindFNOs". Fetching and filtering happen in executeInThread, and the rows are
        // rebuilt in doAfterGoodRun.
        ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(
                fnoSearchPage.getParent().getDesignerMenu().getCDesignerMenuFrame(),
                GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_SEARCH),
                "FindFNOs", fnoSearchPage.getPanel()) {
            
            // Shared between the two overridden methods: executeInThread fills it and
            // doAfterGoodRun hands it to updateData.
            List<FNODescription> resList = new ArrayList<FNODescription>();
            
            @Override
            protected void executeInThread() throws FnoNotFoundException {
                
                List<FNODescription> list = fnoDOMDelegate.getFNODescriptionListByCriteria(criteiaForDelegate);
                
                for (FNODescription fnoDescription : list) {
                
                    boolean rightFno = true;
                    
                    if (criteria.get(FnoSearchCriteria.FNO_NAME) != null) {
                        // The name is read from the holder, which holds this search's names only once they are put in
                        initFnoDescLocHolder(fnoDescription);
                        String fnoName = RepositoryContext.context()
                                .getLocalizedValueForFnoDescr(fnoDescription.getFnoNameCode());
                        
                        // The name match is a case-insensitive substring test. For example, the
                        // criterion "tax" and the name "Tax Form" give "tax form", which contains
                        // "tax", so the FNO is kept. A description whose localized name is null is
                        // also kept.
                        if (fnoName != null
                                && !fnoName
                                        .toLowerCase()
                                        .contains(
                                                criteria.get(
                                                        FnoSearchCriteria.FNO_NAME)
                                                        .toLowerCase())) {
                            rightFno = false;
                        }
                    }
                    
                    if (rightFno) {
                        resList.add(fnoDescription);
                    }
                }             
            }
            
            @Override
            protected void doAfterGoodRun() {                
                updateData(resList);
            }
            
        };
        
        threadAndProgress.doRun();        
    }

    private void updateData(List<FNODescription> fnoList) {
       
        // Existing rows are dropped first, so an empty result leaves an empty table.
        setData(new ArrayList<Object[]>());
    
        for (int i = 0; i < fnoList.size(); i++) {
            
            FNODescription fnoDescription = fnoList.get(i);
            Object[] row = new Object[COLUMN_COUNT];
            
            // The holder must be filled before fillRowWithData, which reads the description column
            // from it by name code.
            initFnoDescLocHolder(fnoDescription);
            fillRowWithData(row, fnoDescription);
            
            this.addRow(row);
        }
                
        // Results are always shown sorted by code ascending, which goes through the
        // dependent-column sort in sortByColumn, before listeners are notified.
        fnoSearchPage.getMouseAdapter().sortByColumnAndAscending(FNO_CODE_COLUMN_NUMBER, true);
        fireTableDataChanged();
    }

    /**
     * Stores the name and version-description localizations of one FNO in the shared holder, keyed
     * by message code. An existing entry with the same code is replaced, and a null code is
     * skipped.
     */
    private void initFnoDescLocHolder(FNODescription fnoDescription) {
        
        HashMap<Long, LocalizationEntry> fnoDescLocHolder = RepositoryContext
                .context().getFnoDescrLocHolder();
        
        if (fnoDescription.getFnoNameCode() != null) {
            LocalizationEntry localeEntry = new LocalizationEntry(
                    fnoDescription.getFnoNameCode(),
                    fnoDescription.getFnoNameRus(),
                    fnoDescription.getFnoNameKaz());
            fnoDescLocHolder.put(localeEntry.getMessageCode(), localeEntry);
        }
        
        if (fnoDescription.getVersDescrCode() != null) {
            LocalizationEntry localeEntry = new LocalizationEntry(
                    fnoDescription.getVersDescrCode(),
                    fnoDescription.getVersDescrRus(),
                    fnoDescription.getVersDescrKaz());
            fnoDescLocHolder.put(localeEntry.getMessageCode(), localeEntry);
        }
    }

    private void fillRowWithData(Object[] row, FNODescription fnoDescription) {
        
        row[FNO_CODE_COLUMN_NUMBER] = fnoDescription.getCode();
        
        // Codes in FnoCodeExclusionList are shown as "-", so getFnoCode returns "-" for those
        // rows.
        if (FnoCodeExclusionList.isCodeInList(fnoDescription.getCode())) {
            row[FNO_CODE_COLUMN_NUMBER] = "-";
        }
        
        // Looked up in the localization holder that initFnoDescLocHolder filled just before this
        // call.
        row[FNO_DESCRIPTION_COLUMN_NUMBER] = RepositoryContext.context()
                .getLocalizedValueForFnoDescr(fnoDescription.getFnoNameCode());
        row[FNO_TYPE_COLUMN_NUMBER] = fnoDescription.getDocTypeDescr();
        
        Date startDate = fnoDescription.getStartDate();
        Date endDate = fnoDescription.getEndDate();
        
        row[START_DATE_COLUMN_NUMBER] = startDate;
        row[END_DATE_COLUMN_NUMBER] = endDate;
        row[ORDER_NUMBER_COLUMN_NUMBER] = fnoDescription.getOrderNumber();
        // Reporting period and publish date are not taken from the description and are always
        // blank.
        row[REPORTING_PERIOD_COLUMN_NUMBER] = "";
        row[LAST_CHANGE_DATE_COLUMN_NUMBER] = fnoDescription.getLastChangeDate();
        row[PUBLISH_DATE_COLUMN_NUMBER] = "";
        row[FNO_VERSION_COLUMN_NUMBER] = fnoDescription.getVersion();
        
        // Only the draft and published states get a label; any other state writes nothing to the
        // status column.
        if (FNO.DRAFT_STATUS.equals(fnoDescription.getState())) {
            row[PUBLISH_STATUS_COLUMN_NUMBER] = FNO_STATUS_DRAFT;
        } else if (FNO.PUBLISHED_STATUS.equals(fnoDescription.getState())) {
            row[PUBLISH_STATUS_COLUMN_NUMBER] = FNO_STATUS_PUBLISH;
        }
        
        row[REV_NUMBER_COLUMN_NUMBER] = fnoDescription.getRevisionNumber();
        
        // Stored as a label, which revisionEditableFlags maps back to the flag.
        if (fnoDescription.getRevisionEditableFlag()) {
            row[REV_EDIT_FLAG_COLUMN_NUMBER] = REVISION_STATUS_MODIF;
        } else {
            row[REV_EDIT_FLAG_COLUMN_NUMBER] = REVISION_STATUS_FINAL;
        }

        // The id is stored as a String; getFnoId parses it back with Long.valueOf.
        row[FNO_ID_COLUMN_NUMBER] = fnoDescription.getId().toString();
    }

    /**
     * Loads the full FNO for a row by its hidden id; a FnoNotFoundException is logged and yields
     * null.
     */
    public FNO getFno(int rowIndex) {

        FNO fno = null;
        
        try {
            Long id = getFnoId(rowIndex);
            
            if (id != null) {
                fno = fnoDOMDelegate.getFNO(id, null, true);
            }
        } catch (FnoNotFoundException ex) {
            LOG.error(ex.getMessage(), new Object[0]);
        }
        
        return fno;
    }

    /**
     * Looks up the row's revision label in revisionEditableFlags: the modifiable label gives true,
     * the final label gives false, and an unknown label gives null.
     */
    public Boolean getRevisionEditableFlag(int rowIndex) {

        Boolean result = false;
        String key = (String) getValueAt(rowIndex, REV_EDIT_FLAG_COLUMN_NUMBER);
        result = revisionEditableFlags.get(key);

        return result;
    }

    /**
     * The same reverse lookup for the publish status label: the draft and published labels give
     * their FNO constants, and anything else gives null.
     */
    public Long getPublishStatus(int rowIndex) {
        
        Long result = null;
        String key = (String) getValueAt(rowIndex, PUBLISH_STATUS_COLUMN_NUMBER);
        result = publishStatuses.get(key);

        return result;
    }

    /**
     * Parses the hidden id column, which holds a String in every row filled by fillRowWithData.
     */
    public Long getFnoId(int rowIndex) {
       
        Long result = null;
        String value = (String) getValueAt(rowIndex, FNO_ID_COLUMN_NUMBER);
        result = Long.valueOf(value);

        return result;
    }

    public String getFnoCode(int rowIndex) {

        return (String) getValueAt(rowIndex, FNO_CODE_COLUMN_NUMBER);
    }

    /**
     * The version cell may hold an Integer or a String, so both are accepted; any other type,
     * including null, gives null.
     */
    public Integer getFnoVersion(int rowIndex) {

        Integer result = null;
        Object obj = getValueAt(rowIndex, FNO_VERSION_COLUMN_NUMBER);

        if (obj instanceof Integer) {
            result = (Integer) obj;
        } else if (obj instanceof String) {
            result = Integer.valueOf((String) obj);
        }

        return result;
    }

    /**
     * Sorting by code passes the version and revision-number columns to
     * DefaultComparatorWithDependentColumns as dependent columns; every other column uses the
     * default sort.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void sortByColumn(int column, boolean sortAscending, Class<?> classType) {
        
        Comparator<Object[]> comparator = null;
        
        if (column == FNO_CODE_COLUMN_NUMBER) {
            
            ArrayList<Integer> dependencedColumns = new ArrayList<Integer>();
            
            dependencedColumns.add(FNO_VERSION_COLUMN_NUMBER);
            dependencedColumns.add(REV_NUMBER_COLUMN_NUMBER);
            
            comparator = new DefaultComparatorWithDependentColumns<Object[]>(column, sortAscending, dependencedColumns);
            super.sortByColumn(comparator);
        } else {    
            super.sortByColumn(column, sortAscending, classType);
        }
    }

    /**
     * Refreshes one row in place from a fresh description fetched by the row's id, so the row
     * keeps its position.
     */
    public void updateRowData(int rowIndex) {

        Object[] row = getData().get(rowIndex);
        
        if (row == null) {
            return;
        }
        
        // Fetched directly on the calling thread, unlike findData and updateRowsByFnoCode, which
        // go through ThreadWithProgressDialog.
        FNODescription fnoDescription = fnoDOMDelegate.getFNODescriptionById(getFnoId(rowIndex));
        
        initFnoDescLocHolder(fnoDescription);
        fillRowWithData(row, fnoDescription);

        fireTableDataChanged();
    }

    /**
     * Re-reads every description with the given code and brings the table's rows for that code in
     * line with them; an empty code returns at once.
     */
    public void updateRowsByFnoCode(final String fnoCode) {

        if (StringUtil.isEmptyString(fnoCode)) {
            return;
        }
        
        final ArrayList<String> codes = new ArrayList<String>(1);
        codes.add(fnoCode);
        
        ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(
                fnoSearchPage.getParent().getDesignerMenu().getCDesignerMenuFrame(),
                GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGETABLEMODEL_REFRESHDATA),
                "UpdateFNODescriptions", fnoSearchPage.getPanel()) {
            
            List<FNODescription> fnoList;
            
            @Override
            protected void executeInThread() {
                fnoList = fnoDOMDelegate.getAllFNODescriptionsByCodes(codes);
            }
            
            @Override
            protected void doAfterGoodRun() {
                
                Iterator<FNODescription> fnoDescrIter = fnoList.iterator();                
                // The loop walks a copy because rows may be removed from getData() during it;
                // removing from the list being iterated would throw
                // ConcurrentModificationException.
                ArrayList<Object[]> dataModel = new ArrayList<Object[]>(getData());
                
                // Reuse matching rows for the refreshed descriptions; drop the surplus ones
                for (Object[] row : dataModel) {
                    if (fnoCode.equals((String) row[FNO_CODE_COLUMN_NUMBER])) {
                        if (fnoDescrIter.hasNext()) {
                            FNODescription fnoDescription = fnoDescrIter.next();
                            initFnoDescLocHolder(fnoDescription);
                            fillRowWithData(row, fnoDescription);
                        } else {
                            getData().remove(row);
                        }
                    }
                }
                
                // Example: three rows with the code and two fetched descriptions refill two rows
                // and remove the third. With four descriptions, all three rows are refilled and
                // the fourth is appended here.
                while (fnoDescrIter.hasNext()) {
                   
                    Object[] newRow = new Object[COLUMN_COUNT];
                    FNODescription fnoDescription = fnoDescrIter.next();
                    initFnoDescLocHolder(fnoDescription);
                    fillRowWithData(newRow, fnoDescription);
                    
                    addRow(newRow);
                }
                
                // Re-applies the last sort used, so appended rows take their sorted place before
                // listeners are notified.
                fnoSearchPage.getMouseAdapter().sortByLastParameters();
                fireTableDataChanged();
            }
        };
        
        threadAndProgress.doRun();
    }
}
