/*
 * Holds the search for a pyramid report's extended invoices. The constructor fixes the tax payer
 * and the period, and adds the report id and the tax payers of its pyramid. Only maxRows can
 * change after construction.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.util.DateInterval;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Search of the extended invoices of a pyramid report for the report's tax payer. A maxRows of 0
 * means no limit.
 */
@Getter
public class ExtendedInvoiceSearchParametersDto extends PyramidInvoiceFindDto {
    private static final long serialVersionUID = 1L;

    private final Long reportId;
    private final List<TaxPayerPyramid> taxPayers;
    /**
     * An int field starts at 0, so a search that never calls setMaxRows runs without a row limit.
     */
    @Setter
    private int maxRows;

    public ExtendedInvoiceSearchParametersDto(String rnn, Attachment2009Type attachment2009Type, DateInterval dateInterval,
                                              Long reportId, List<TaxPayerPyramid> taxPayers) {
        // The one rnn fills both initRnn and rnn of the parent, and rnnBranch, bin and binBranch
        // stay null, so the search is keyed on one payer number.
        super(rnn, rnn, null, null, null, attachment2009Type, dateInterval);
        this.reportId = reportId;
        this.taxPayers = taxPayers;
    }
}
