/*
 * Table model that turns document DTOs into fixed eleven-column rows for the processing page.
 * updateModel replaces all rows and fires one change event. addRow and clear only change the
 * stored rows and the count, so callers that use them directly must fire the event themselves.
 * createRow fills each row in the same order as the header keys passed to the constructor, and the
 * page reads the RNN and repayment-id columns by index.
 */
package com.epam.sono.desktop2.modules.vat.repayment.fno300;

import com.epam.sono.business.entity.registration.vat.fno300.ProcessingFno300Dto;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProcessingFno300ResultModel extends ZAbstractTableModel<Object> {

    private static final long serialVersionUID = 1L;

    private static final int COLUMN_COUNT = 11;
    private static final int INDEX_ID = 0;
    /**
     * Public because the page reads this column, together with INDEX_REPAYMENT_ID, for simplified
     * processing.
     */
    public static final int INDEX_RNN = 1;
    private static final int INDEX_TAX_PAYER_NAME = 2;
    private static final int INDEX_REGISTRATION_NUMBER = 3;
    private static final int INDEX_PERIOD = 4;
    private static final int INDEX_SUBMIT_DATE = 5;
    private static final int INDEX_ACCEPT_DATE = 6;
    private static final int INDEX_TYPE_DESC = 7;
    private static final int INDEX_STATUS_DESC = 8;
    private static final int INDEX_FIELD_DATE = 9;
    public static final int INDEX_REPAYMENT_ID = 10;

    public ProcessingFno300ResultModel() {
        super(VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_ID, VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_RNN,
                VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_NAME, VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_REG_NUMBER,
                VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_PERIOD, VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_DATE_SUBMIT,
                VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_DATE_TAKE, VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_TYPE_DECLARATION,
                VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_STATUS, VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_SUM, VatKeyHolder.PROCESSING_FNO_300_TABLE_MODEL_REPAYMENT_ID);
    }

    /**
     * The two date columns report Date so the table can treat them as dates, and the repayment id
     * reports Long. Every other column, the id included, reports String.
     */
    @Override
    public Class<?> getColumnClass(int c) {
        switch (c) {
            case INDEX_SUBMIT_DATE:
                return Date.class;
            case INDEX_ACCEPT_DATE:
                return Date.class;
            case INDEX_REPAYMENT_ID:
                return Long.class;
            default:
                return String.class;
        }
    }

    /**
     * Returns the new row count, so 4 documents give 4; an empty list leaves the model empty and
     * still fires the change.
     */
    public int updateModel(List<ProcessingFno300Dto> documents) {
        clear();
        for (ProcessingFno300Dto document : documents) {
            Object[] row = createRow(document);
            addRow(row);
        }
        fireTableDataChanged();
        return rowCount;
    }

    /**
     * Array positions must match the INDEX constants; the set of tax-payer names is collapsed into
     * one string.
     */
    private Object[] createRow(ProcessingFno300Dto document) {
        return new Object[]{document.getId(), document.getRnn(), format(document.getTaxPayerNames()), document.getRegisterNumber(),
                document.getPeriod(), document.getSubmitDate(), document.getAcceptDate(), document.getTypeDesc(), document.getStatusDesc(), document.getFieldData(), document.getRepaymentId()};
    }

    /**
     * Joins the non-blank names, each wrapped in single quotes: {"A", "B"} gives 'A', 'B'. Null or
     * whitespace-only entries are skipped, and the order follows the set's iterator.
     */
    private String format(Set<String> set) {
        StringBuffer sb = new StringBuffer();
        for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
            String s = iterator.next();
            if (s != null && !"".equals(s.trim())) {
                sb.append("'");
                sb.append(s);
                sb.append("'");
                if (iterator.hasNext()) {
                    sb.append(", ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Casts the id column to Long; the stored value comes straight from the document's getId.
     */
    public Long getId(int row) {
        return (Long) getValueAt(row, INDEX_ID);
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * Keeps data and rowCount in step and fires no event.
     */
    @Override
    public void addRow(Object[] vals) {
        data.add(vals);
        rowCount++;
    }

    @Override
    public void clear() {
        data.clear();
        rowCount = 0;
    }
}
