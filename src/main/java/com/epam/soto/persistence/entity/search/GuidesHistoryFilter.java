/*
 * Holds the criteria of a guides history search on top of SearchFilter: a start date, an end date
 * and two texts, the user's full name and the guide, each with its own StringSearchConstraint.
 * Setters store values as given, with no check between a text and its constraint or between the
 * two dates.
 */
package com.epam.soto.persistence.entity.search;

import java.util.Date;

/**
 * Search criteria for the guides change history. A null criterion is not applied; each constraint
 * tells how the string field it is named after is matched.
 */
public class GuidesHistoryFilter extends SearchFilter {

    /**
     * Changing this value makes filters serialized before the change fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6286164470915302719L;

    private Date startDate;
    private Date endDate;
    private String userFullName;
    private StringSearchConstraint userFullNameConstraint;
    private String guide;
    private StringSearchConstraint guideConstraint;

    public Date getStartDate() {
        return startDate;
    }

    /**
     * The caller's Date is kept by reference, so later changes to it show in the filter.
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

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public StringSearchConstraint getUserFullNameConstraint() {
        return userFullNameConstraint;
    }

    public void setUserFullNameConstraint(StringSearchConstraint userFullNameConstraint) {
        this.userFullNameConstraint = userFullNameConstraint;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public StringSearchConstraint getGuideConstraint() {
        return guideConstraint;
    }

    public void setGuideConstraint(StringSearchConstraint guideConstraint) {
        this.guideConstraint = guideConstraint;
    }
}
