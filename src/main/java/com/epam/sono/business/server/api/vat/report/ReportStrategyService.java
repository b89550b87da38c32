package com.epam.sono.business.server.api.vat.report;

import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;

import javax.transaction.UserTransaction;

/**
 * Strategy service for building pyramid reports.
 */
public interface ReportStrategyService {

    /**
     * Create {@link PyramidReport} in db.
     *
     * @param createPyramidReportDto contains information to build report
     * @param userTransaction user transaction
     * @return report build status.
     */
    PyramidReportStatus createReport(CreatePyramidReportDto createPyramidReportDto,
                                     UserTransaction userTransaction);

    /**
     * Method to obtain the corresponding strategy implementation of the {@link PyramidReport} object.
     *
     * @return the object which will participate in the construction of the report.
     */
    PyramidReport createPyramidReportInstance();
}
