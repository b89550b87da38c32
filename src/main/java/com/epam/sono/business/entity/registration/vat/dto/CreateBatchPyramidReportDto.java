/*
 * Bundles several pyramid report requests with one shared reason. The constructor copies all eight
 * reason fields into the superclass, and only getters are generated.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import java.util.List;

import lombok.Getter;

/**
 * Several pyramid report requests sharing one reason.
 */
@Getter
public class CreateBatchPyramidReportDto extends ReasonsPyramidRequestDto {
    private static final long serialVersionUID = 1L;

    private final List<CreatePyramidReportDto> reportRequests;

    /**
     * reason must not be null because its getters are called directly. The list is stored as the
     * same reference, so later changes to it show through this object.
     */
    public CreateBatchPyramidReportDto(List<CreatePyramidReportDto> reportRequests, ReasonsPyramidRequestDto reason) {
        super(reason.getReason(), reason.getGovOrg(), reason.getDocumentNumber(), reason.getDocumentDate(),
                reason.getInitiator(), reason.getAttachment(), reason.getExtension(), reason.getComment());
        this.reportRequests = reportRequests;
    }
}
