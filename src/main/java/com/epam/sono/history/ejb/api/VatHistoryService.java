package com.epam.sono.history.ejb.api;

import java.util.Date;

/**
 * VAT payer history kept by the history server.
 */
public interface VatHistoryService extends HistoryService {

    /** @return true if the person was a VAT payer on at least one day of the period */
    boolean isPersonVatPayer(String payerRnn, Date periodStartDate, Date periodEndDate);
}
