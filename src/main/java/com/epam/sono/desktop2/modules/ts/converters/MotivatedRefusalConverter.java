/*
 * Builds the print DTO of a motivated refusal in two steps. The public method reads the buyer data
 * from the declaration and converts the refusal records to reason types. fill then sets the
 * refusal's own fields and the tax period. fill is protected and takes plain values, so it can
 * also be called with values that do not come from a MotivatedRefusal.
 */
package com.epam.sono.desktop2.modules.ts.converters;

import com.epam.sono.business.common.security.util.CommonUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;
import com.epam.soto.business.reports.motivated.MotivatedRefusalPrintDto;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.MotivatedRefusal;
import com.epam.soto.persistence.entity.data.MotivatedRefusalRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Maps a motivated refusal (and its declaration) onto the print DTO of the refusal form.
 */
public class MotivatedRefusalConverter {

    /**
     * A shared empty list; the list from Collections.emptyList cannot be changed.
     */
    public static final List<Long> EMPTY_IGNORE_STATUSES_LIST = Collections.emptyList();

    public static MotivatedRefusalPrintDto convertMotivatedRefusalToPrintDto(MotivatedRefusal refusal,
                                                                             Date taxPeriodStart, Date taxPeriodEnd) {
        if (refusal == null) {
            throw new IllegalArgumentException("Error - MotivatedRefusal is NULL!");
        }
        MotivatedRefusalPrintDto dto = new MotivatedRefusalPrintDto();
        Declaration declaration = refusal.getDeclaration();
        // With no declaration, the buyer identifier, name, number, date and parent registration
        // number stay unset on the DTO.
        if (declaration != null) {
            dto.setTaxPayerIdentifier(declaration.getIdBuyer());
            dto.setTaxPayerName(declaration.getNameBuyer());
            dto.setBuyerNumber(declaration.getIntBuyerNum());
            dto.setBuyerDate(declaration.getIntBuyerDate());
            dto.setFno320RegNumber(declaration.getIntParentRegNumber());
        }
        // The reasons keep the order of the records; with no records the list is empty, never
        // null.
        List<RefusalReasonType> reasons = new ArrayList<>();
        if (refusal.getMotivatedRefusalRecords() != null) {
            for (MotivatedRefusalRecord record : refusal.getMotivatedRefusalRecords()) {
                // Each record's stored refusal type is converted to a RefusalReasonType, and the
                // cast relies on convertAbstractEnum returning that enum for the class passed.
                reasons.add((RefusalReasonType) CommonUtil.convertAbstractEnum(RefusalReasonType.class, record.getRefusalType()));
            }
        }
        fill(dto, refusal.getIntFnoRegNumber(), refusal.getHeadOfTaxDepartmentName(), refusal.getViolations(),
                refusal.getFormDate(), reasons, taxPeriodStart, taxPeriodEnd);
        return dto;
    }

    protected static void fill(MotivatedRefusalPrintDto dto, String fnoRegNumber, String headName, String violations, Date formDate,
                     List<RefusalReasonType> reasons, Date taxPeriodStart, Date taxPeriodEnd) {
        dto.setFnoRegNumber(fnoRegNumber);
        dto.setTaxDepartmentHeadName(headName);
        dto.setViolations(violations);
        dto.setCreateDate(formDate);
        dto.setReasonTypes(reasons);
        // Both dates are required; if either one is null, the year and the period text stay unset.
        if (taxPeriodStart != null && taxPeriodEnd != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(taxPeriodStart);
            // The year comes only from the start date, read in the default time zone that
            // Calendar.getInstance uses.
            dto.setFnoYear(calendar.get(Calendar.YEAR));
            SimpleDateFormat format = new SimpleDateFormat(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat());
            // Both ends are formatted with the same pattern and joined with " - ".
            dto.setFnoPeriodDesc(format.format(taxPeriodStart) + " - " + format.format(taxPeriodEnd));
        }
    }
}
