/*
 * Getter and setter pair for the start and end dates of a tax period.
 */
package com.epam.soto.persistence.entity.data;

import java.util.Date;

public interface TaxPeriod {

    Date getIntTaxPeriodStart();

    void setIntTaxPeriodStart(Date intTaxPeriodStart);

    Date getIntTaxPeriodEnd();

    void setIntTaxPeriodEnd(Date intTaxPeriodEnd);
}
