/*
 * Forms the base of the declaration operation requests. It holds the declaration, tax period and
 * inspector fields every operation sends. Subclasses add their own fields and supply the method
 * name through getRestMethodName. Among the shared fields only declarationId has a getter, so
 * callers can read it back.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.store;

import java.io.Serializable;
import java.util.Date;

/**
 * Request of an operation on a declaration, sent as JSON to the REST method the subclass names.
 */
public abstract class DeclarationStoreParameters implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form compatible while fields are unchanged.
     * DeclarationConfirmParameters declares none, so it gets a computed one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Uses the Long wrapper, so an unset id is null rather than 0.
     */
    private Long declarationId;
    private String parentRegNumber;
    /**
     * taxPeriodStart and taxPeriodEnd bound the tax period. The setters do not check that the
     * start precedes the end.
     */
    private Date taxPeriodStart;
    private Date taxPeriodEnd;
    /**
     * The three inspector fields describe who performs the operation, as login, full name and
     * position.
     */
    private String inspectorLogin;
    private String inspectorFullName;
    private String inspectorPosition;

    public Long getDeclarationId() {
        return declarationId;
    }

    public void setDeclarationId(Long declarationId) {
        this.declarationId = declarationId;
    }

    public void setParentRegNumber(String parentRegNumber) {
        this.parentRegNumber = parentRegNumber;
    }

    public void setTaxPeriodStart(Date taxPeriodStart) {
        this.taxPeriodStart = taxPeriodStart;
    }

    public void setTaxPeriodEnd(Date taxPeriodEnd) {
        this.taxPeriodEnd = taxPeriodEnd;
    }

    public void setInspectorLogin(String inspectorLogin) {
        this.inspectorLogin = inspectorLogin;
    }

    public void setInspectorFullName(String inspectorFullName) {
        this.inspectorFullName = inspectorFullName;
    }

    public void setInspectorPosition(String inspectorPosition) {
        this.inspectorPosition = inspectorPosition;
    }

    /** @return the REST method that performs the operation */
    public abstract String getRestMethodName();
}
