/*
 * Carries the search criteria for a registry's request items. The shared identifiers, country and
 * paging go to the parent filter. The request-specific values sit in public fields that callers
 * can read or overwrite after construction.
 */
package com.epam.soto.persistence.entity.search;

import java.util.Date;

public class RequestRegistryItemFilter extends AbstractDeclarationAndRequestItemFilter {
    private static final long serialVersionUID = 3809302737069665702L;
    public String markNum;
    public Date markDate;
    public String reqId;
    public String xmlId;
    public String declarationRequestStatusStr;
    public String declarationRequestTypeStr;
    /**
     * Separate from declarationRequestStatusStr; the constructor fills each from its own argument,
     * so the two may hold different values.
     */
    public String declarationRequestStatus;

    /**
     * The declarationRequestType argument is stored in declarationRequestTypeStr. regId, id,
     * country, paging and idInRegistry go to the parent; the request-specific criteria stay in
     * public mutable fields.
     */
    public RequestRegistryItemFilter(Long regId, Long id, String country, PagingData pagingData,
                                     String markNum, Date markDate, String reqId, String xmlId,
                                     String declarationRequestStatusStr, Long idInRegistry,
                                     String declarationRequestType, String declarationRequestStatus) {
        // idInRegistry is the tenth argument here but the last one passed to the parent, so the
        // two constructors order their arguments differently.
        super(regId, id, country, pagingData, idInRegistry);
        this.markNum = markNum;
        this.markDate = markDate;
        this.reqId = reqId;
        this.xmlId = xmlId;
        this.declarationRequestStatusStr = declarationRequestStatusStr;
        this.declarationRequestTypeStr = declarationRequestType;
        this.declarationRequestStatus = declarationRequestStatus;
    }

}
