/*
 * Stateless bean implementing the request remote interface. Each of its seven methods throws
 * UnsupportedOperationException without a message, so no request is searched, inserted, checked or
 * processed, and the arguments are not read.
 */
package com.epam.sono.facade.ejb.impl.ts;

import com.epam.sono.facade.ejb.api.remote.ts.SotoRequestFacadeRemote;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.RequestHistory;
import com.epam.soto.persistence.entity.search.IncomingRequestFilter;
import com.epam.soto.persistence.entity.search.IncomingRequestList;
import com.epam.soto.persistence.entity.search.OutgoingRequestFilter;
import com.epam.soto.persistence.entity.search.OutgoingRequestList;
import com.epam.soto.persistence.request.CheckRequestResult;
import com.epam.soto.persistence.request.InsertRequestResult;

import java.util.List;

import javax.ejb.Stateless;

/**
 * @see SotoRequestFacadeRemote
 */
@Stateless
public class SotoRequestFacadeBeanStub implements SotoRequestFacadeRemote {

    @Override
    public OutgoingRequestList findOutgoingRequests(OutgoingRequestFilter filter) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws before any insert, so nothing is stored and no InsertRequestResult is produced.
     */
    @Override
    public InsertRequestResult insertRequest(DeclarationRequest req) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String checkExistence(DeclarationRequest req) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IncomingRequestList findIncomingRequests(IncomingRequestFilter filter) {
        throw new UnsupportedOperationException();
    }

    /**
     * The boolean result is never delivered, so callers must handle the exception rather than a
     * false value.
     */
    @Override
    public boolean processRequest(DeclarationRequest req) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CheckRequestResult checkRequest(DeclarationRequest req) {
        throw new UnsupportedOperationException();
    }

    /**
     * No history list, not even an empty one, comes back for any request id.
     */
    @Override
    public List<RequestHistory> findRequestHistory(Long reqId) {
        throw new UnsupportedOperationException();
    }

}
