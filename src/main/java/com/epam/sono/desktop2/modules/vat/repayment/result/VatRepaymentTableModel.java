/*
 * Holds the repayment table rows as Object arrays built from VatRepayment records, in ten columns
 * in header order: id, registration number, RNN, IIN/BIN, repayment sum, debit balance, submitted
 * sum, and the tax period start, tax period end and document accept dates formatted with
 * DD_MM_YYYY_DOTS. fill replaces every row and fires no event while adding rows. The INDEX
 * constants name the positions the page controller reads back from a selected row.
 */
package com.epam.sono.desktop2.modules.vat.repayment.result;

import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.vat.VatKeyHolder;

import java.util.List;

public class VatRepaymentTableModel extends ZAbstractTableModel {

    private static final long serialVersionUID = 1L;

    public static final int INDEX_ID = 0;
    public static final int INDEX_REG_NUMBER = 1;
    public static final int INDEX_RNN = 2;
    public static final int INDEX_START_DATE = 7;
    public static final int INDEX_END_DATE = 8;
    public static final int INDEX_ACCEPT_DATE = 9;

    public VatRepaymentTableModel() {
        super(VatKeyHolder.VATREPAYMENT_TABLE_MODEL_ID,
                VatKeyHolder.VATREPAYMENT_TABLE_MODEL_REG_NUMBER,
                VatKeyHolder.VATREPAYMENT_TABLE_MODEL_RNN,
                CommonKeyHolder.IIN_BIN, VatKeyHolder.VATREPAYMENT_TABLE_MODEL_SUM1,
                VatKeyHolder.VATREPAYMENT_TABLE_MODEL_SUM2,
                VatKeyHolder.VATREPAYMENT_TABLE_MODEL_SUM3,
                VatKeyHolder.VATREPAYMENT_TABLE_MODEL_START_DATE,
                VatKeyHolder.VATREPAYMENT_TABLE_MODEL_END_DATE,
                VatKeyHolder.VATREPAYMENT_TABLE_MODEL_ACCEPT_DATE);
    }


    /**
     * Only appends the row; unlike clear it fires no table event, so callers fire one after
     * filling.
     */
    @Override
    public void addRow(Object[] row) {
        data.add(row);
    }

    @Override
    public void clear() {
        int count = getRowCount();
        data.clear();
        if (count > 0) {
            // The delete event is skipped for an empty model, because count - 1 would give an end
            // index of -1.
            fireTableRowsDeleted(0, count - 1);
        }
    }

    public void fill(List<VatRepayment> vatRepayment) {
        clear();

        for (VatRepayment vatRepaymentItem : vatRepayment) {
        	// The submitted sum comes from the audit record, or is an empty string when there is
        	// none; simplified or pilot repayments replace it with their own submitted sum, so a
        	// pilot repayment without an audit record still shows a value.
        	Object submittedSum = vatRepaymentItem.getAuditRecord() == null ? "" : vatRepaymentItem.getAuditRecord().getSubmitSum();
        	// Simplified and pilot repayments take the submitted sum from the repayment itself
        	if (vatRepaymentItem.getSimplified() || vatRepaymentItem.getPilot()) {
        		submittedSum = vatRepaymentItem.getSubmittedSum();
        	}
            // Element order must match the header keys passed to the constructor and the INDEX
            // constants above, so reordering one needs the others changed too.
            Object[] row = new Object[]{vatRepaymentItem.getId(),
                    vatRepaymentItem.getDocument().getRegisterNumber(),
                    vatRepaymentItem.getVatRegistration().getTaxPayer().getRnn(),
                    vatRepaymentItem.getVatRegistration().getTaxPayer().getIinBin(),
                    vatRepaymentItem.getRepaymentSum(),
                    vatRepaymentItem.getDebitBalance(),
                    submittedSum,
                    DateUtil.formatDate(vatRepaymentItem.getTaxPeriodStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                    DateUtil.formatDate(vatRepaymentItem.getTaxPeriodEndDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                    DateUtil.formatDate(vatRepaymentItem.getDocument().getAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)};
            addRow(row);
        }
    }
}
