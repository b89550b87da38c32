/*
 * Contract for declaration requests. It offers incoming and outgoing lists by filter and
 * per-request history by id. Four calls each take one DeclarationRequest and differ only in what
 * they return.
 */
package com.epam.sono.facade.api.ts;

import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.RequestHistory;
import com.epam.soto.persistence.entity.search.IncomingRequestFilter;
import com.epam.soto.persistence.entity.search.IncomingRequestList;
import com.epam.soto.persistence.entity.search.OutgoingRequestFilter;
import com.epam.soto.persistence.entity.search.OutgoingRequestList;
import com.epam.soto.persistence.request.CheckRequestResult;
import com.epam.soto.persistence.request.InsertRequestResult;

import java.util.List;

public interface SotoRequestFacade {

    OutgoingRequestList findOutgoingRequests(OutgoingRequestFilter filter);

    IncomingRequestList findIncomingRequests(IncomingRequestFilter filter);

    InsertRequestResult insertRequest(DeclarationRequest req);

    /**
     * The answer here is a String, whereas processRequest returns a boolean and insertRequest and
     * checkRequest return result objects.
     */
    String checkExistence(DeclarationRequest req);

    boolean processRequest(DeclarationRequest req);

    CheckRequestResult checkRequest(DeclarationRequest req);

    List<RequestHistory> findRequestHistory(Long reqId);
}
