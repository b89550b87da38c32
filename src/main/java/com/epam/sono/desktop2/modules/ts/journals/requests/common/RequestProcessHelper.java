/*
 * Marks a declaration request as taken into work and submits it to the request facade.
 * takeRequestToProcess sets the status to IN_PROCESS, stamps the current time and records the
 * logged-in account's full name as inspector, then calls processRequest. A false result is turned
 * into an exception that is caught and logged, so the caller gets no signal of failure.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.common;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.ts.SotoRequestFacade;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;

import java.util.Date;

public class RequestProcessHelper {

    private SotoRequestFacade sotoRequestFacade;

    public RequestProcessHelper() {
        this.sotoRequestFacade = SotoDelegate.getRequestFacade();
    }

    /**
     * The request is changed in place before the facade call. After a failed call it therefore
     * still shows IN_PROCESS, the new date and the new inspector locally.
     */
    public void takeRequestToProcess(DeclarationRequest request) {
        request.setStatus(DeclarationRequestStatus.IN_PROCESS);
        request.setStatusUpdateDate(new Date());
        request.setIntInspectorName(SecurityContext.getInstance().getCurrentAccount().getFullname());
        try {
            boolean result = sotoRequestFacade.processRequest(request);
            if (!result) {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException e) {
            LOGGER.error("Request was not accepted to process.", e);
        }
    }

    private static final Logger LOGGER = Logger.getLogger(RequestProcessHelper.class);
}
