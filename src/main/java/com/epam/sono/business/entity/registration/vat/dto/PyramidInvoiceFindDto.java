package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.util.DateInterval;

import java.io.Serializable;

import lombok.Getter;

/**
 * Search of the invoices of a pyramid row: the report's tax payer (initRnn), the counteragent
 * (rnn/bin) or its branch, the attachment type and the period.
 */
@Getter
public class PyramidInvoiceFindDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String initRnn;
    private final String rnn;
    private final String rnnBranch;
    private final String bin;
    private final String binBranch;
    private final Attachment2009Type attachment2009Type;
    private final DateInterval dateInterval;

    public PyramidInvoiceFindDto(String initRnn, String rnn, String rnnBranch, String bin, String binBranch,
                                 Attachment2009Type attachment2009Type, DateInterval dateInterval) {
        this.initRnn = initRnn;
        this.rnn = rnn;
        this.rnnBranch = rnnBranch;
        this.bin = bin;
        this.binBranch = binBranch;
        this.attachment2009Type = attachment2009Type;
        this.dateInterval = dateInterval;
    }
}
