package com.epam.sono.business.entity.registration.vat.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Reason data of a pyramid report request together with the parameters of the report.
 */
@Getter
@Setter
public class CreateReasonedPyramidReportDto extends ReasonsPyramidRequestDto {
    private static final long serialVersionUID = 1L;

    private CreatePyramidReportDto creationParameters;
}
