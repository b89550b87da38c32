/*
 * Builds the print DTO for a motivated refusal form from refusal data read through the REST
 * client. Each refusal record's type is converted to a RefusalReasonType, and the reasons are
 * passed to the inherited fill along with the refusal's fields and the tax period bounds.
 */
package com.epam.sono.desktop2.modules.ts2.converters;

import com.epam.sono.business.common.security.util.CommonUtil;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalRecordData;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;
import com.epam.soto.business.reports.motivated.MotivatedRefusalPrintDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Maps a motivated refusal read through the REST client onto the print DTO of the refusal form.
 */
public class MotivatedRefusalConverter extends com.epam.sono.desktop2.modules.ts.converters.MotivatedRefusalConverter {

    public static MotivatedRefusalPrintDto convertMotivatedRefusalToPrintDto(MotivatedRefusalData refusal,
                                                                             Date taxPeriodStart, Date taxPeriodEnd) {
        // A null refusal throws IllegalArgumentException at once instead of producing an empty
        // form.
        if (refusal == null) {
            throw new IllegalArgumentException("Error - MotivatedRefusal is NULL!");
        }
        MotivatedRefusalPrintDto dto = new MotivatedRefusalPrintDto();
        List<RefusalReasonType> reasons = new ArrayList<>();
        // A null record list leaves the reasons empty, so fill still gets a non-null list.
        if (refusal.getMotivatedRefusalRecords() != null) {
            for (MotivatedRefusalRecordData record : refusal.getMotivatedRefusalRecords()) {
                // One reason is added per record, in record order, duplicates included.
                reasons.add((RefusalReasonType) CommonUtil.convertAbstractEnum(RefusalReasonType.class, record.getRefusalType()));
            }
        }
        fill(dto, refusal.getIntFnoRegNumber(), refusal.getHeadOfTaxDepartmentName(), refusal.getViolations(),
                refusal.getFormDate(), reasons, taxPeriodStart, taxPeriodEnd);
        return dto;
    }
}
