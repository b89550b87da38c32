package com.epam.sono.business.entity.registration.vat.repayment.journal;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One action of the journal of a VAT confirmation process, with its texts already formatted.
 */
@Getter
@Setter
public class VatConfirmationJournalItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date actionDate;
    private String action;
    private String cause;
    private String source;
}
