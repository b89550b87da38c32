/*
 * Holds criteria for searching the registry operation log on top of SearchFilter: a date range, a
 * registry id, a full name with its StringSearchConstraint, and a RegistryOperation. Setters store
 * values as given, with no checks between fields.
 */
package com.epam.soto.persistence.entity.search;

import java.util.Date;

import com.epam.soto.persistence.entity.data.RegistryOperation;

/**
 * Search criteria for the registry operation log. A null criterion is not applied; fullNameCnst
 * tells how fullName is matched.
 */
public class RegistryHistoryFilter extends SearchFilter {

    /**
     * Changing this value stops filters serialized earlier from deserializing.
     */
    private static final long serialVersionUID = 4431858601962330853L;

    private Date startDate;
    private Date endDate;
    /**
     * A Long rather than a primitive, so it can be null when no registry id is given.
     */
    private Long regId;
    private String fullName;
    private StringSearchConstraint fullNameCnst;
    private RegistryOperation operation;

    public Date getStartDate() {
        return startDate;
    }

    /**
     * The Date is kept by reference; changing it after this call changes the filter.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public StringSearchConstraint getFullNameCnst() {
        return fullNameCnst;
    }

    public void setFullNameCnst(StringSearchConstraint fullNameCnst) {
        this.fullNameCnst = fullNameCnst;
    }

    public RegistryOperation getOperation() {
        return operation;
    }

    public void setOperation(RegistryOperation operation) {
        this.operation = operation;
    }
}
