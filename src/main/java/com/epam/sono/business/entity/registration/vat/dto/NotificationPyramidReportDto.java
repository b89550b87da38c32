package com.epam.sono.business.entity.registration.vat.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One requested pyramid report as shown in the notification mail.
 */
@Getter
@Setter
public class NotificationPyramidReportDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String rnn;
    private String iinBin;
    private String reportType;
    private String levelCount;
    private String startDate;
    private String endDate;
    private String reportDate;
}
