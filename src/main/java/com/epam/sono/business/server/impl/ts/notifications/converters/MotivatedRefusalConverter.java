/*
 * Builds the notification-side DTO for a motivated refusal from a persistence refusal and,
 * optionally, its declaration. Identification fields come from the declaration, and processing
 * details come from the refusal. Each refusal record's type is turned into a RefusalReasonType and
 * collected into a set.
 */
package com.epam.sono.business.server.impl.ts.notifications.converters;

import com.epam.sono.business.common.security.util.CommonUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.MotivatedRefusal;
import com.epam.soto.persistence.entity.data.MotivatedRefusalRecord;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MotivatedRefusalConverter {
    private static final Logger LOG = Logger.getLogger(MotivatedRefusalConverter.class);

    /**
     * The refusal is required and is rejected up front, while a null declaration only leaves the
     * buyer, document and parent registration fields unset.
     */
    public static MotivatedRefusalInfoDto convertMotivatedRefusalToNotificationDto(Declaration declaration, MotivatedRefusal motivatedRefusal) {
        if (motivatedRefusal == null) {
            throw new IllegalArgumentException("Error - MotivatedRefusal is NULL!");
        }

        MotivatedRefusalInfoDto refusalInfoDto = new MotivatedRefusalInfoDto();

        if (declaration != null) {
            refusalInfoDto.setBuyerNumber(declaration.getIntBuyerNum());
            refusalInfoDto.setBuyerDate(declaration.getIntBuyerDate());
            refusalInfoDto.setDocumentId(declaration.getDocId());
            refusalInfoDto.setFno320RegNumber(declaration.getIntParentRegNumber());
        }

        refusalInfoDto.setProcessedDate(motivatedRefusal.getFormDate());
        // Both this field and the other refused registration number below are filled from the
        // refusal's FNO registration number.
        refusalInfoDto.setFnoRegNumber(motivatedRefusal.getIntFnoRegNumber());
        refusalInfoDto.setProcessedTaxOrgHeadName(motivatedRefusal.getHeadOfTaxDepartmentName());
        refusalInfoDto.setProcessedInspectorFio(motivatedRefusal.getInspectorName());
        refusalInfoDto.setOtherRefusedRegNumber(motivatedRefusal.getIntFnoRegNumber());
        refusalInfoDto.setViolations(motivatedRefusal.getViolations());

        // The refusal's record list must not be null here, because the for-each loop in the helper
        // would throw a NullPointerException.
        Set<RefusalReasonType> reasonTypeSet = convertReasonsType(motivatedRefusal.getMotivatedRefusalRecords());
        refusalInfoDto.setReasonTypes(reasonTypeSet);
        return refusalInfoDto;
    }

    /**
     * Uses a HashSet, so two records with the same refusal type yield one reason. For example,
     * records of types A, A and B give the set {A, B}. An empty list gives an empty set.
     */
    private static Set<RefusalReasonType> convertReasonsType(List<MotivatedRefusalRecord> motivatedRefusalRecords) {
        Set<RefusalReasonType> reasonTypes = new HashSet<>();
        for (MotivatedRefusalRecord record : motivatedRefusalRecords) {
            // CommonUtil returns a general type, so the cast to RefusalReasonType relies on the
            // class argument passed alongside it.
            reasonTypes.add((RefusalReasonType) CommonUtil.convertAbstractEnum(RefusalReasonType.class, record.getRefusalType()));
        }
        return reasonTypes;
    }

}
