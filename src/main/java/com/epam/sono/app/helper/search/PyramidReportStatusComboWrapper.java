/*
 * Pairs a display label with a PyramidReportStatus. toString returns the label, and the getter
 * returns the status it stands for.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;

public class PyramidReportStatusComboWrapper {

    protected String status;
    protected PyramidReportStatus pyramidReportStatus;

    public PyramidReportStatusComboWrapper(String status, PyramidReportStatus pyramidReportStatus){
        this.status = status;
        this.pyramidReportStatus = pyramidReportStatus;
    }

    @Override
    public String toString() {
        return status;
    }

    public PyramidReportStatus getPyramidReportStatus() {
        return pyramidReportStatus;
    }
}
