/*
 * Pairs a display label with a PyramidReportType. toString returns the label, and the getter
 * returns the type it stands for.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;

public class PyramidReportTypeComboWrapper {
    protected String type;
    protected PyramidReportType pyramidReportType;

    public PyramidReportTypeComboWrapper(String type, PyramidReportType pyramidReportType){
        this.type = type;
        this.pyramidReportType = pyramidReportType;
    }

    @Override
    public String toString() {
        return type;
    }

    public PyramidReportType getPyramidReportType() {
        return pyramidReportType;
    }
}
