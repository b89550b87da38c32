/*
 * Holds a short description of a related document. It has a type id list, status, year, period
 * identifiers and contract number and date. Most fields are plain nullable holders. The type id
 * list is created with the object and never replaced, and isContract derives a flag from the two
 * contract fields.
 */
package com.epam.sono.business.server.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Short description of a related document: its declaration type and subtype ids, status, period
 * and contract details.
 */
public class RelatedDocInfo {
    private Long id;
    /**
     * Final and created with the object, so it is never null. Callers fill it through the getter's
     * returned list because there is no setter.
     */
    private final List<Long> typeIds = new ArrayList<Long>();
    /**
     * statusId has a setter but no getter here.
     */
    private Long statusId;
    private Integer year;
    private Date periodStartDate;
    private Long periodId;
    private Long periodGroupId;
    private String contractNum;
    private Date contractDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Declaration type id first, then the subtype ids. */
    public List<Long> getTypeIds() {
        // Returns the live list, not a copy, so additions by callers change this object.
        return typeIds;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getPeriodGroupId() {
        return periodGroupId;
    }

    public void setPeriodGroupId(Long periodGroupId) {
        this.periodGroupId = periodGroupId;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    /** A document made for a contract carries the contract number or date. */
    public boolean isContract() {
        // The result is false only when the date is null and the number is null or empty. For
        // example, a null date with number "" gives false. A null date with number "A-1" gives
        // true. A set date with a null number gives true. A number of only spaces counts as a
        // contract because isEmpty does not trim.
        return !(contractDate == null && (contractNum == null || contractNum.isEmpty()));
    }

    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }
}
