/*
 * Adds a TaxUnionCountry, with only a setter, to the login and period.
 */
package com.epam.soto.reports.monitoring.request;

import com.epam.soto.persistence.entity.data.TaxUnionCountry;

public abstract class AbstractReportRequestCountryFilter extends AbstractReportRequest {
    private TaxUnionCountry country;

    public void setCountry(TaxUnionCountry country) {
        this.country = country;
    }
}
