/*
 * Table model listing tax forms found for a search request, one row per document, with status,
 * form code and name, dates, notices, UO report, notes, version and id. init loads the form
 * descriptions used to look up names and must run before rows are built. updateModel(params)
 * stores the request; the no-argument updateModel reruns it by calling the document search,
 * skipping some form codes and application codes, and building a row for each remaining result.
 * Building a row makes further delegate calls per document: a notification check, a protocol
 * lookup, error messages, and for forms with structural units a full form data load to read the
 * branch fields.
 */
package com.epam.sono.desktop.ui.np.fno;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.Arrays;
import java.util.List;

public class MyFnoTableModel extends ZAbstractTableModel<Object> {

    private static final long serialVersionUID = 6314391388927551308L;
    
    private static final Logger LOG = Logger.getLogger(MyFnoTableModel.class);
    
    /**
     * Indexes into each row array; they match the order of the values built in createRow, for
     * example 5 is the form code and 13 is the document id.
     */
    private static final int CODE_COLUMN_NUMBER = 5;
    private static final int NAME_COLUMN_NUMBER = 6;
    private static final int UO_REPORT_COLUMN_NUMBER = 10;
    private static final int VERSION_COLUMN_NUMBER = 12;
    private static final int ID_COLUMN_NUMBER = 13;
    /**
     * Reported column count; rows hold 14 values, so version (12) and id (13) lie past it and are
     * read only through the row getters.
     */
    private static final int COLUMN_COUNT = 12;

    /**
     * Field names looked up in form data to build the branch column. The KOGD constants are
     * matched per form code in createRow.
     */
    private static final String IIN_FIL = "iin_fil";
    private static final String IIN_STR = "iin_str";
    private static final String KOGD_FIL_FNO_200_02 = "rating_auth_code_struct";
    private static final String KOGD_FIL_FNO_210_02 = "rating_auth_code_1";
    private static final String KOGD_FIL_FNO_421_00 = "a_s_6";
    
    private List<FNODescription> fnoList;
    private FnoSearchParameters searchParameters;
    /**
     * Form codes whose rows get a "branch code / branch IIN" value; rows for any other code leave
     * that column empty.
     */
    private List<String> formCodesWithStructuralUnits = Arrays.asList("200.02", "210.02", "421.00", "200.03"); 

    public MyFnoTableModel() {
        super(DesktopKeyHolder.MYFNOTABLEMODEL_TAX_ORG_CODE, DesktopKeyHolder.MYFNOTABLEMODEL_IIN_BIN_RNN
                , DesktopKeyHolder.MYFNOTABLEMODEL_KOGD_IIN_BRANCH, DesktopKeyHolder.MYFNOTABLEMODEL_ACCEPT_STATUS
                , DesktopKeyHolder.MYFNOTABLEMODEL_PROCESSING_STATUS, DesktopKeyHolder.MYFNOTABLEMODEL_FNO_CODE
                , DesktopKeyHolder.MYFNOTABLEMODEL_FNO_NAME
                , DesktopKeyHolder.MYFNOTABLEMODEL_DATE, DesktopKeyHolder.MYFNOTABLEMODEL_TAX_PERIOD
                , DesktopKeyHolder.MYFNOTABLEMODEL_NOTICES, DesktopKeyHolder.MYFNOTABLEMODEL_UO_REPORT
                , DesktopKeyHolder.MYFNOTABLEMODEL_NOTE, DesktopKeyHolder.MYFNOTABLEMODEL_VERSION
                , DesktopKeyHolder.MYFNOTABLEMODEL_ID);
    }

    /**
     * Loads all form descriptions for getFnoName and drops any stored request, so the plain
     * updateModel() shows an empty table until a new request arrives.
     */
    public void init() {
        final FnoDOMDelegate delegate = new FnoDOMDelegateImpl();  
        fnoList = delegate.getFNODescriptionList(null);
        searchParameters = null;
    }
    
    public void updateModel(FnoSearchParameters searchParameters) {
        this.searchParameters = searchParameters;
        updateModel();
    }

    /**
     * Clears and notifies first, so the table is empty even when the search fails. On a
     * BusinessException only a log entry is written and the method returns before the final
     * fireTableDataChanged. Rows are added without events, and a single change event follows the
     * loop.
     */
    public void updateModel() {
        clear();
        if (searchParameters != null) {
            final FnoDataDelegate delegate = new FnoDataDelegateImpl();

            ListModel<NPFnoSearchResultDTO> resultDTOListModel;

            try {
                resultDTOListModel = delegate.findDocsForNP(searchParameters);
            } catch (BusinessException e) {
                LOG.error("Iin/Bin not found in database or invalid Iin/Bin");
                return;
            }
            if (resultDTOListModel != null) {
                for (NPFnoSearchResultDTO resultDTO : resultDTOListModel.getRows()) {
                    final String code = resultDTO.getCode();

                    // Results with these form codes, or with an application code, are left out of
                    // the table.
                    if (!(code.equals("343.00") || code.equals("342.00") || code.equals("000.01")
                            || code.equals("344.00") || code.equals("009.02") || PleaUtil.isApplicationsCode(code))) {
                        Object[] row = createRow(resultDTO);
                        addRow(row);
                    }
                }
            }
        }
        fireTableDataChanged();
    }

    /**
     * Returns the 14 values in column order.
     */
    private Object[] createRow(NPFnoSearchResultDTO searchResultDTO) {
        final String code = searchResultDTO.getCode();
        final Integer version = searchResultDTO.getVersion();

        final NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
        final ResourceKeyHolder isNotifications;

        final boolean isExistNotifications;

        // Form 332 is checked with both the document id and the document status id; every other
        // form is checked by document id alone.
        if (code.equals(FnoCodeEnum.VAT_REPAYMENT_332.getCode())) {
            // Special case for form 332
            isExistNotifications = notificationDelegate.isFno332NotificationsExistForDocIdOffline(
                    searchResultDTO.getId(),
                    searchResultDTO.getDocStatusId()
            );
        } else {
            isExistNotifications =
                    notificationDelegate.isFnoReceptionNotificationsExistForDocIdOffline(searchResultDTO.getId());
        }
        isNotifications = isExistNotifications ?
                DesktopKeyHolder.MYFNOTABLEMODEL_EXIST : DesktopKeyHolder.MYFNOTABLEMODEL_NOT_EXIST;

        final FnoDataDelegate fnoDelegate = new FnoDataDelegateImpl();
        final Protocol uoReport = fnoDelegate.findProtocolByDocId(searchResultDTO.getId());
        final ResourceKeyHolder isUOReport = uoReport != null ?
                DesktopKeyHolder.MYFNOTABLEMODEL_EXIST : DesktopKeyHolder.MYFNOTABLEMODEL_NOT_EXIST;

        // Error messages are joined with ", ", so errors "A" and "B" give "A, B". Only when there
        // are no errors is the document status comment used instead.
        final StringBuilder notes = new StringBuilder();
        final List<FnoError> fnoErrors = fnoDelegate.findFnoErrorsByDocId(searchResultDTO.getId());
        for (FnoError fnoError : fnoErrors) {
            if (notes.length() != 0) {
                notes.append(", ");
            }
            notes.append(fnoError.getMessage());
        }
        if ((notes.length() == 0) && (searchResultDTO.getDocStatusComment() != null)) {
            notes.append(searchResultDTO.getDocStatusComment());
        }

        final String iinBinBranch;
        // Loads the full form data and scans every form, sheet group, sheet and field. When a
        // field name appears more than once, the last match wins. A load failure is logged and
        // leaves the column empty.
        if (formCodesWithStructuralUnits.contains(code)) {
            FnoData fnoData = null;
            String knoFil = null;
            String iinFil = null;
            try {
                fnoData = fnoDelegate.findFnoDataByDocId(searchResultDTO.getId(), false);
            } catch (BusinessException e) {
                LOG.error("Unexpected error while exporting FnoData, document ID=" + searchResultDTO.getId(), e);
            }
            if (fnoData != null) {
                if (FnoCodeEnum.FNO_200_02.getCode().equals(code) || FnoCodeEnum.FNO_200_03.getCode().equals(code)) {
                    for (FormData formData : fnoData.getFormDatas()) {
                        for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                            for (SheetData sheet : sheetGroup.getSheetDatas()) {
                                for (FieldData fieldData : sheet.getFieldDatas()) {
                                    if (KOGD_FIL_FNO_200_02.equals(fieldData.getName())) {
                                        knoFil = fieldData.getData();
                                    } else if (IIN_FIL.equals(fieldData.getName())) {
                                        iinFil = fieldData.getData();
                                    }
                                }
                            }
                        }
                    }

                } else if (FnoCodeEnum.FNO_210_02.getCode().equals(code)) {
                    for (FormData formData : fnoData.getFormDatas()) {
                        for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                            for (SheetData sheet : sheetGroup.getSheetDatas()) {
                                for (FieldData fieldData : sheet.getFieldDatas()) {
                                    if (KOGD_FIL_FNO_210_02.equals(fieldData.getName())) {
                                        knoFil = fieldData.getData();
                                    } else if (IIN_FIL.equals(fieldData.getName())) {
                                        iinFil = fieldData.getData();
                                    }
                                }
                            }
                        }
                    }

                } else if (FnoCodeEnum.FNO_421_00.getCode().equals(code)) {
                    for (FormData formData : fnoData.getFormDatas()) {
                        for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                            for (SheetData sheet : sheetGroup.getSheetDatas()) {
                                for (FieldData fieldData : sheet.getFieldDatas()) {
                                    if (KOGD_FIL_FNO_421_00.equals(fieldData.getName())) {
                                        knoFil = fieldData.getData();
                                    } else if (IIN_STR.equals(fieldData.getName())) {
                                        iinFil = fieldData.getData();
                                    }
                                }
                            }
                        }
                    }
                }
                // Blank only when both values are blank. Otherwise a null value shows as "-" while
                // a blank string is kept, so knoFil "6001" with no IIN gives "6001 / -".
                if (!(StringUtil.isEmptyStringTrim(knoFil) && StringUtil.isEmptyStringTrim(iinFil))) {
                    knoFil = knoFil != null ? knoFil : "-";
                    iinFil = iinFil != null ? iinFil : "-";
                    iinBinBranch = knoFil + " / " + iinFil;
                } else {
                    iinBinBranch = "";
                }
            } else {
                iinBinBranch = "";
            }
        } else {
            iinBinBranch = "";
        }

        final String rnnIinBin;
        if (searchResultDTO.getPayerBin() != null) {
            rnnIinBin = searchResultDTO.getPayerBin();
        } else {
            rnnIinBin = "";
        }
        // Shows the BIN followed by the RNN in brackets. BIN "123" with RNN "456" gives "123
        // (456)"; with no BIN the result is " (456)", and with neither it is "".
        final String payerRnn = rnnIinBin
                + (searchResultDTO.getPayerRnn() != null ?
                        " (" + searchResultDTO.getPayerRnn() + ")" : "");

        return new Object[] {
                searchResultDTO.getTaxOrgCode(),
                payerRnn,
                iinBinBranch,
                searchResultDTO.getDocStatus(),
                searchResultDTO.getDocProcessingStatus(),
                code,
                getFnoName(code, version),
                searchResultDTO.getSubmitDate(),
                searchResultDTO.getPeriod(),
                isNotifications,
                isUOReport,
                notes.toString(),
                searchResultDTO.getVersion(),
                searchResultDTO.getId()
        };
    }

    /**
     * Matches both code and version across the whole list; the last match wins, and with no match
     * the name column holds null. Needs init() to have loaded fnoList.
     */
    private String getFnoName(String code, Integer version) {
        String fnoName = null;
        for (FNODescription fno : fnoList) {
            if (fno.getCode().equals(code) && fno.getVersion().equals(version)) {
                fnoName = LocaleUtil.defaultLocaleIsKazakh() ?
                        fno.getFnoNameKaz() : fno.getFnoNameRus();
            }
        }
        return fnoName;
    }

    public String getFnoCode(final int row) {
        return (String) getValueAt(row, CODE_COLUMN_NUMBER);
    }

    /**
     * Reads the stored row directly; the value is one of the two keys set in createRow, so a row
     * index out of range throws.
     */
    public boolean isUOReportExist(final int row) {
        final ResourceKeyHolder isUOReport = (ResourceKeyHolder) data.get(row)[UO_REPORT_COLUMN_NUMBER];
        return isUOReport.equals(DesktopKeyHolder.MYFNOTABLEMODEL_EXIST);
    }

    /**
     * Version and id sit past the reported column count and are reached here by fixed index.
     */
    public Integer getFnoVersion(final int row) {
        return (Integer) getValueAt(row, VERSION_COLUMN_NUMBER);
    }
    
    public Long getId(final int row) {
        return (Long) getValueAt(row, ID_COLUMN_NUMBER);
    }
    
    public String getFnoName(final int row) {
        return (String) getValueAt(row, NAME_COLUMN_NUMBER);
    }

    /**
     * Appends without firing an event; callers such as updateModel fire one change after all rows
     * are added.
     */
    @Override
    public void addRow(Object[] vals) {
        data.add(vals);
        rowCount++;
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * Empties the rows and notifies listeners at once.
     */
    @Override
    public void clear() {
        data.clear();
        rowCount = 0;
        fireTableDataChanged();
    }
}
