/*
 * Fills a logger table with VAT payer registration history fetched through a logger delegate, and
 * exports it to Excel or a compressed archive. Rows come either from a parameter search with a
 * page size, or from a document id or VAT registration id carried by an interaction object. Each
 * load clears the table first, then adds rows and fires a data-change event only when the result
 * is not empty. The total count is kept for paging, but only the parameter search updates it.
 */
package com.epam.sono.desktop2.modules.logger.vatlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.io.IOException;
import java.util.List;

public class VatPayerLoggerTableModel extends AbstractLoggerTableModel {

    private static final long serialVersionUID = 8631682177016951296L;

    /**
     * Resolved once per instance from the message bundle and used as the Excel sheet name in
     * saveResult.
     */
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_PAYER_LOGGER_TITLE);
    private static final Logger LOG = Logger.getLogger(VatPayerLoggerTableModel.class);

    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
    private LoggerExporter excelExporter = new LoggerExporter();

    /**
     * Position of VAT_PAYER_LOGGER_DESC among the fourteen headers passed to super; simpleColum
     * and getDescriptionValue both rely on it.
     */
    private final int DESCRIPTION_COLUMN_INDEX = 7;

    public VatPayerLoggerTableModel() {
        super(DesktopKeyHolder.VAT_PAYER_LOGGER_ID
                , DesktopKeyHolder.VAT_PAYER_LOGGER_DATE
                , DesktopKeyHolder.VAT_PAYER_LOGGER_TYPE_OBJECT
                , DesktopKeyHolder.VAT_PAYER_LOGGER_OPERATION
                , DesktopKeyHolder.VAT_PAYER_LOGGER_RNN
                , DesktopKeyHolder.VAT_PAYER_LOGGER_IIN_BIN
                , DesktopKeyHolder.VAT_PAYER_LOGGER_REG_NUM
                , DesktopKeyHolder.VAT_PAYER_LOGGER_DESC
                , DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_KNO
                , DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN
                , DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER
                , DesktopKeyHolder.VAT_PAYER_LOGGER_IP
                , DesktopKeyHolder.VAT_PAYER_LOGGER_CLIENT_TYPE
                , DesktopKeyHolder.VAT_PAYER_LOGGER_CLIENT_VERSION
        );
        // Stores into the inherited simpleColum field the indices 0, 1, 3, 7, 10 and 9, in that
        // order, into the header list above.
        this.simpleColum = new Integer[]{0, 1, 3, DESCRIPTION_COLUMN_INDEX, 10, 9};
    }

    @Override
    public long getFullCount() {
        return fullCount;
    }

    /**
     * Written only by the parameter search, so a lookup by interaction object leaves the previous
     * total in place.
     */
    private long fullCount;

    @Override
    public void updateData(List<LoggerSqlParam> searchParam, int rowsOnPage) {
        // Clearing first means a search with no hits leaves an empty table rather than the old
        // rows.
        clear();
        ListModel<Object[]> listModel = loggerDelegate.findRegNdsHistory(searchParam, rowsOnPage);
        // The delegate's total may be larger than the number of rows on this page, which is capped
        // by rowsOnPage.
        fullCount = listModel.getFullCount();
        if (listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                addRow(item);
            }
            super.fireTableDataChanged();
        }
    }

    @Override
    public void updateData(LoggerInteractionObject interactionObject) {
        // The superclass call runs before the null check, so it also receives a null object.
        super.updateData(interactionObject);

        LOG.debugMethodStarts("updateData");

        if (interactionObject == null) {
            LOG.warn("Instance of LoggerInteractionObject is null. Returning.");
            LOG.debugMethodEnds("updateData");
            return;
        }

        clear();

        ListModel<Object[]> listModel = null;

        // The document id wins: with fnoId 5 and vatRegId 9, only the document search runs. The
        // VAT registration id is tried only when fnoId is null or that search returned null.
        if (interactionObject.getFnoId() != null) {
            listModel = loggerDelegate.findRegNdsHistoryByDocId(interactionObject.getFnoId());
        }
        if (interactionObject.getVatRegId() != null && listModel == null) {
            listModel = loggerDelegate.findRegNdsHistoryByVatRegId(interactionObject.getVatRegId());
        }

        // When neither id is set, listModel stays null and the table stays cleared.
        if (listModel != null && listModel.getFullCount() > 0) {
            for (Object[] item : listModel.getRows()) {
                addRow(item);
            }
            super.fireTableDataChanged();
        }
        LOG.debugMethodEnds("updateData");
    }

    @Override
    public void saveResult(String filePath, List<String> searchParam) throws IOException {
        // Exports only the rows currently loaded into this model.
        excelExporter.exportExcel(this, filePath, sheetName, searchParam);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> params, String filePath, List<String> searchParam) throws IOException {
        // Collects the column headings shown in the table and passes them to the delegate with the
        // search parameters. The delegate returns ready file bytes, which are written through
        // saveAllInTarBz instead of using the loaded rows.
        String[] columnsInTable = new String[this.getColumnCount()];
        for (int i = 0; i < this.getColumnCount(); i++)
            columnsInTable[i] = this.getColumnName(i);
        byte[] file = loggerDelegate.findVatPayerHistoryAll(params, columnsInTable, searchParam);

        excelExporter.saveAllInTarBz(file, filePath);

        LOG.info("save all vat payer subject log done");
    }

    @Override
    public String getDescriptionValue(int rowIndex) {
        // Returns an empty string when the description cell is null by StringUtil's check,
        // otherwise that cell's toString. The cell is read twice.
        return StringUtil.isNullObject(getSuperValueAt(rowIndex, DESCRIPTION_COLUMN_INDEX)) ? "" : getSuperValueAt(
                rowIndex, DESCRIPTION_COLUMN_INDEX).toString();
    }
}
