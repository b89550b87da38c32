/*
 * Fills a Swing search-results table with forms found for a stored set of search parameters.
 * updateModel clears the rows and asks FnoDataDelegate for matching documents. It drops results
 * whose form code is one of five fixed codes or one that PleaUtil treats as an application code,
 * and turns each remaining result into a row with createRow, which makes further lookups for
 * notifications, a protocol, errors and the payer name. init must run first so that getRevision
 * can match code and version against the FNO description list. Each row holds fifteen shown cells
 * followed by the version and the id, which the accessor methods read back by index.
 */
package com.epam.sono.desktop2.modules.stats.np;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel;

import java.util.List;

/**
 * <!-- FnoStatTableModel -->
 */
public class FnoStatTableModel extends SearchResultsTableModel<NPFnoSearchResultDTO> {

    private static final long serialVersionUID = 6314391388927551308L;

    private static final Logger LOG = Logger.getLogger(FnoStatTableModel.class);

    /**
     * getColumnCount reports this value. The constructor passes fifteen column headers and
     * createRow builds fifteen shown values, then the version and id, so all three must change together.
     */
    private static final int COLUMN_COUNT = 15;

    /**
     * Index of the document status cell, read by getStatus.
     */
    private static final int STATUS_COLUMN_NUMBER = 8;

    private static final int CODE_COLUMN_NUMBER = 4;

    /**
     * Same index as CODE_COLUMN_NUMBER, so getFnoName returns the form code cell.
     */
    private static final int NAME_COLUMN_NUMBER = 4;

    /**
     * Index of the protocol cell. It holds the localized exists or not-exists text that
     * isUOReportExist compares against.
     */
    private static final int UO_REPORT_COLUMN_NUMBER = 13;
    
    /**
     * The version at index 15 and the id at index 16 lie past COLUMN_COUNT, so they stay hidden;
     * their getters read the row arrays in data directly rather than going through getValueAt.
     */
    private static final int VERSION_COLUMN_NUMBER = 15;
    
    private static final int ID_COLUMN_NUMBER = 16;

    /**
     * Loaded by init and null until then, in which case getRevision yields null for every row.
     */
    private List<FNODescription> fnoList;

    /**
     * Kept so the no-argument updateModel can rerun the last search; while it is null, updateModel
     * leaves the table empty and returns 0.
     */
    private FnoSearchParameters searchParameters;

    /**
     * Method FnoStatTableModel.
     */
    public FnoStatTableModel() {
        // This header order fixes the cell order that createRow must follow.
        super(CommonTableColumn.FNOSTATTABLEMODEL_IIN_BIN, 
        		CommonTableColumn.FNOSTATTABLEMODEL_RNN,
        		CommonTableColumn.FNOSTATTABLEMODEL_TP_NAME, 
        		CommonTableColumn.FNOSTATTABLEMODEL_FNO_REG_NUM, 
        		CommonTableColumn.FNOSTATTABLEMODEL_FNO_CODE,
                CommonTableColumn.FNOSTATTABLEMODEL_VERSION, 
                CommonTableColumn.FNOSTATTABLEMODEL_FNO_TYPE, 
                CommonTableColumn.FNOSTATTABLEMODEL_TAX_PERIOD,
                CommonTableColumn.FNOSTATTABLEMODEL_STATUS, 
                CommonTableColumn.FNOSTATTABLEMODEL_KNO, 
                CommonTableColumn.FNOSTATTABLEMODEL_DATE, 
                CommonTableColumn.FNOSTATTABLEMODEL_ACCEPT_DATE,
                CommonTableColumn.FNOSTATTABLEMODEL_NOTICES, 
                CommonTableColumn.FNOSTATTABLEMODEL_UO_REPORT, 
                CommonTableColumn.FNOSTATTABLEMODEL_NOTE);
    }

    /**
     * Method init.
     */
    public void init() {
    	FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
        // Loads the description list that getRevision scans for every row.
        fnoList = delegate.getFNODescriptionList(null);
    	// Resets the search, so a later updateModel() shows nothing until
    	// updateModel(FnoSearchParameters) supplies parameters.
    	searchParameters = null;
    }

    /**
     * Method updateModel.
     * @param searchParameters FnoSearchParameters
     * @return int
     */
    public int updateModel(FnoSearchParameters searchParameters) {
        this.searchParameters = searchParameters;
        return updateModel();
    }

    /**
     * Method updateModel.
     * @return int
     */
    public int updateModel() {
        // Clearing first means a failed or empty search leaves no stale rows. clear fires its own
        // change event, so the early return on BusinessException still leaves the view refreshed
        // as empty.
        clear();
        // Counts only rows that pass both code filters; the page shows this count as the number of
        // results.
        int n = 0;
        if (searchParameters != null) {
            FnoDataDelegate delegate = new FnoDataDelegateImpl();
            ListModel<NPFnoSearchResultDTO> resultDTOListModel;
            try {
                resultDTOListModel = delegate.findDocsForNP(searchParameters);
            } catch (BusinessException e) {
                // Any business failure of the search is logged with this fixed text and reported
                // as zero rows.
                LOG.error("Iin/Bin not found in database or invalid Iin/Bin");
                return 0;
            }
            if (resultDTOListModel != null) {
                for (NPFnoSearchResultDTO resultDTO : resultDTOListModel.getRows()) {
                    String code = resultDTO.getCode();
                	// Results with any of these five codes are left out, as are codes that
                	// PleaUtil.isApplicationsCode accepts. equals is called on the code itself, so
                	// each result must carry a non-null code.
                	if(!code.equals("343.00") &&
                	   !code.equals("342.00") &&
                	   !code.equals("000.01") &&
                	   !code.equals("344.00") &&
                	   !code.equals("009.02")) {
                		if (!PleaUtil.isApplicationsCode(code)) {
                			Object[] row = createRow(resultDTO);
                			addRow(row);
                			n++;
                		}
                	}
                }
            }
        }
        // Fired once after all rows are added, so listeners redraw the complete result.
        fireTableDataChanged();
        return n;
    }

    /**
     * Method createRow.
     * @param searchResultDTO NPFnoSearchResultDTO
     * @return Object[]
     */
    private Object[] createRow(NPFnoSearchResultDTO searchResultDTO) {
    	// Each call makes three delegate lookups by document id and one profile lookup, so filling
    	// the table costs several queries per row.
    	String code = searchResultDTO.getCode();
    	Integer version = searchResultDTO.getVersion();

    	NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
        boolean isExistNotifications = notificationDelegate.isFnoReceptionNotificationsExistForDocIdOffline(searchResultDTO.getId());
        // Yes/no text, taken from the same bundle keys as the protocol cell.
        String isNotifications = isExistNotifications
                ? GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLEMODEL_EXIST)
                : GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLEMODEL_NOT_EXIST);

        FnoDataDelegate fnoDelegate = new FnoDataDelegateImpl();
        Protocol uoReport = fnoDelegate.findProtocolByDocId(searchResultDTO.getId());

        String isUOReport = uoReport != null
                ? GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLEMODEL_EXIST)
                : GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLEMODEL_NOT_EXIST);

        StringBuilder notes = new StringBuilder();
        List<FnoError> errors = fnoDelegate.findFnoErrorsByDocId(searchResultDTO.getId());
        // Error messages are joined with ", ", so errors A and B give "A, B"; no errors give an
        // empty string.
        for (FnoError fnoError : errors) {
            if (notes.length() != 0) {
                notes.append(", ");
            }
            notes.append(fnoError.getMessage());
        }
        // Server-imported documents get a fixed note. It stands alone when there are no errors;
        // otherwise it is appended in parentheses straight after the error list.
        if (searchResultDTO.getServerImport()) {
        	if (StringUtil.isEmptyString(notes.toString())) {
            	notes.append("Запрошена с сервера и сохранена локально");
        	} else {
        		notes.append("(Запрошена с сервера и сохранена локально)");
        	}
        }
        
        TaxPayerProfileDelegate profileDelegate = new TaxPayerProfileDelegateImpl();
        // Looks the payer up by RNN and BIN; when no profile is found, the name cell is null.
        TaxPayerProfile payerProfile = profileDelegate.findTaxPayerProfileByRnnBin(searchResultDTO.getPayerRnn(),
                searchResultDTO.getPayerBin());

        // Cells follow the header order. The version cell reads "v.3 r.2" for version 3 and
        // revision 2, or "v.3 r.null" when no description matches. The raw version and the id
        // follow the fifteen shown cells at the hidden indices.
        return new Object[]{
                searchResultDTO.getPayerBin(), 
                searchResultDTO.getPayerRnn(), 
                payerProfile != null ? payerProfile.getTaxPayerName() : null,
                searchResultDTO.getRegNumber(), 
                code, 
                ("v." + searchResultDTO.getVersion().toString()) + " r." + getRevision(code, version),
                searchResultDTO.getDeclarationType(),
                searchResultDTO.getPeriod(), 
                searchResultDTO.getDocStatus(), 
                searchResultDTO.getTaxOrgCode(),
                DateUtil.formatDate(searchResultDTO.getSubmitDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                searchResultDTO.getAcceptDate(), isNotifications, isUOReport, notes.toString(),
                version, searchResultDTO.getId()
        };
    }

    /**
     * Method getRevision.
     * @param code String
     * @param version Integer
     * @return Integer
     */
    private Integer getRevision(String code, Integer version) {
    	Integer revision = null;
    	
    	if (fnoList == null) {
    		return null;
    	}
    	// Every description is scanned and the last one matching both code and version wins; no
    	// match leaves null.
    	for (FNODescription fno : fnoList) {
			if (fno.getCode().equals(code) && fno.getVersion().equals(version)) {
				revision = fno.getRevisionNumber();
			}
		}
    	
    	return revision;
	}

	/**
     * Method getFnoCode.
     * @param row int
     * @return String
     */
    public String getFnoCode(int row) {
        // Reads through getValueAt, so it returns the code cell at index 4.
        return (String) getValueAt(row, CODE_COLUMN_NUMBER);
    }

    /**
     * Method isUOReportExist.
     * @param row int
     * @return boolean
     */
    public boolean isUOReportExist(int row) {
        String isUOReport = (String) data.get(row)[UO_REPORT_COLUMN_NUMBER];
        // Works because createRow stores exactly the localized exists message in this cell, so a
        // string comparison tells whether a protocol was found.
        return isUOReport.equals(GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLEMODEL_EXIST));
    }

    /**
     * Method getFnoVersion.
     * @param row int
     * @return Integer
     */
    public Integer getFnoVersion(int row) {
        return (Integer) data.get(row)[VERSION_COLUMN_NUMBER];
    }

    /**
     * Method getId.
     * @param row int
     * @return Long
     */
    @Override
    public Long getId(int row) {
        return (Long) data.get(row)[ID_COLUMN_NUMBER];
    }

    /**
     * Method getStatus.
     * @param row int
     * @return String
     */
    public String getStatus(int row) {
        return (String) getValueAt(row, STATUS_COLUMN_NUMBER);
    }

    /**
     * Method getFnoName.
     * @param row int
     * @return String
     */
    public String getFnoName(int row) {
        return (String) getValueAt(row, NAME_COLUMN_NUMBER);
    }

    /**
     * Method addRow.
     * @param vals Object[]
     */
    @Override
    public void addRow(Object[] vals) {
        data.add(vals);
        // rowCount is kept in step with data on every append.
        rowCount++;
    }

    /**
     * @see com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * Method clear.
     */
    @Override
    public void clear() {
        data.clear();
        // The change event makes the table empty on screen at once.
        fireTableDataChanged();
    }

}
