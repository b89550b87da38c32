/*
 * Records when a reference load ended, in a serializable holder whose only constructor takes the
 * end date; the setter can replace it later.
 */
package com.epam.soto.business.entity.references.dto;

import java.io.Serializable;
import java.util.Date;

public class ReferenceLoadFinalInfoProtocol implements Serializable {
    private static final long serialVersionUID = 497847636632955800L;
    private Date endLoadDate;

    /**
     * The date is stored as given, without a null check.
     */
    public ReferenceLoadFinalInfoProtocol(Date endLoadDate) {
        this.endLoadDate = endLoadDate;
    }

    public Date getEndLoadDate() {
        return endLoadDate;
    }

    public void setEndLoadDate(Date endLoadDate) {
        this.endLoadDate = endLoadDate;
    }
}
