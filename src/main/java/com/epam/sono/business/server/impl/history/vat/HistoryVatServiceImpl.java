/*
 * Answers whether a payer was a VAT payer in a period by delegating to the remote VAT history EJB.
 */
package com.epam.sono.business.server.impl.history.vat;

import com.epam.sono.business.server.api.history.vat.HistoryVatService;
import com.epam.sono.business.server.impl.history.AbstractHistoryService;
import com.epam.sono.history.ejb.api.VatHistoryService;

import java.util.Date;

public class HistoryVatServiceImpl extends AbstractHistoryService implements HistoryVatService {

    @Override
    public boolean isPersonVatPayer(String payerRnn, Date periodStartDate, Date periodEndDate) {
        // The bean is found by its JNDI name and reused from the shared cache after the first
        // call.
        VatHistoryService service = getHistoryService("ejb/com/epam/sono/history/ejb/VatHistoryServiceBean",
                                                      VatHistoryService.class);

        return service.isPersonVatPayer(payerRnn, periodStartDate, periodEndDate);
    }
}
