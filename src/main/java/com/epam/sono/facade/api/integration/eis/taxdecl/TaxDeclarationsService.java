package com.epam.sono.facade.api.integration.eis.taxdecl;

import com.epam.sono.facade.api.integration.eis.taxdecl.request.TaxDeclarationsRequest;
import com.epam.sono.facade.api.integration.eis.taxdecl.response.TaxDeclarationsResponse;

/**
 * Notifications (suspension decisions, recalls) of a taxpayer for a period, asked by an outside
 * system.
 */
public interface TaxDeclarationsService {

    TaxDeclarationsResponse getNotif(TaxDeclarationsRequest req);
}
