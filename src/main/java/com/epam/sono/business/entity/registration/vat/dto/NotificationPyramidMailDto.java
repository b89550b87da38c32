package com.epam.sono.business.entity.registration.vat.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Data of the mail telling of new pyramid report requests: who created them, who initiated them,
 * the reason and the requests.
 */
@Getter
@Setter
public class NotificationPyramidMailDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String creatorFirstName;
    private String creatorSecondName;
    private String creatorLastName;
    private String creatorPosition;
    private String creatorDivision;
    private String initiatorFirstName;
    private String initiatorSecondName;
    private String initiatorLastName;
    private String initiatorPosition;
    private String initiatorDivision;
    private String reason;
    private List<NotificationPyramidReportDto> pyramidRequests;
}
