/*
 * Carries the parameters for creating one pyramid report. The constructor fills eight core fields;
 * vatRepaymentId, confirmation, beforeRecordId and status stay null or false until their setters
 * are called. Lombok generates the accessors, and the boolean fields get is-style getters.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.DateInterval;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Parameters of one pyramid report to create: tax payer, report type, period, number of levels
 * and, for reports of a VAT repayment or confirmation process, the process id.
 */
@Getter
@Setter
public class CreatePyramidReportDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long reportId;
    private TaxPayer taxPayer;
    private AccountLite account;
    private PyramidReportType reportType;
    private DateInterval dateInterval;
    private Date requestDate;
    /**
     * The number of levels is a primitive int, so it is 0 when no value is given.
     */
    private int levelCount;
    private boolean specialReport;
    private Long vatRepaymentId;
    private boolean confirmation;
    private Long beforeRecordId;
    private PyramidReportStatus status;

    /**
     * The constructor does not check any argument, so a null dateInterval is accepted and handled
     * by the date getters below.
     */
    public CreatePyramidReportDto(Long reportId, TaxPayer taxPayer, AccountLite account, PyramidReportType reportType,
                                  DateInterval dateInterval, Date requestDate, int levelCount, boolean specialReport) {
        this.reportId = reportId;
        this.taxPayer = taxPayer;
        this.account = account;
        this.reportType = reportType;
        this.dateInterval = dateInterval;
        this.requestDate = requestDate;
        this.levelCount = levelCount;
        this.specialReport = specialReport;
    }

    /**
     * Delegates to dateInterval and returns null when no interval is set, so callers get null
     * instead of a NullPointerException.
     */
    public Date getStartDate() {
        return dateInterval == null ? null : dateInterval.getStartDate();
    }

    /**
     * Like getStartDate, this returns null when the interval is missing, and otherwise returns the
     * interval's end date.
     */
    public Date getEndDate() {
        return dateInterval == null ? null : dateInterval.getEndDate();
    }
}
