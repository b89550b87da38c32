/*
 * Maps the TNVED__TEMP staging table over the same inherited fields as TNVED, and defines queries
 * that compare it with TNVED, matching rows on code plus startDate. The queries find rows present
 * only in the temp table, rows present only in TNVED, matched rows whose inactiveFlag differs, and
 * matched rows with equal flags whose nameRus or expireDate changed. Code plus startDate is also
 * the identity used by equals, hashCode and getBaseFields.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.util.time.DateFormatEnum;

import java.util.Arrays;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * In the changed-rows query, COALESCE replaces null with a sentinel string or with the :defExpDate
 * parameter, so null on both sides counts as unchanged and null against a value counts as a
 * change; callers must bind defExpDate. Requiring equal inactiveFlag keeps these rows apart from
 * the enabled-rows query.
 */
@NamedQueries({
// REFERENCES
        @NamedQuery(name = "TNVED.loadReferencesGetAddedRows", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(e.code, e.nameRus) FROM TNVEDTemp e WHERE e.id NOT IN (                   SELECT tt.id                    FROM TNVEDTemp tt, TNVED t                    WHERE tt.code = t.code AND tt.startDate = t.startDate )"),
        @NamedQuery(name = "TNVED.loadReferencesGetEnabledRows", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(t.code, t.nameRus) FROM TNVED t, TNVEDTemp tt WHERE t.code = tt.code AND t.startDate = tt.startDate AND t.inactiveFlag != tt.inactiveFlag"),
        @NamedQuery(name = "TNVED.loadReferencesGetMissingRows", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(e.code, e.nameRus) FROM TNVED e WHERE e.id NOT IN (                   SELECT t.id                    FROM TNVEDTemp tt, TNVED t                    WHERE tt.code = t.code AND tt.startDate = t.startDate                  )"),
        @NamedQuery(name = "TNVED.loadReferencesGetChangedRows", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tt.code, tt.nameRus) FROM TNVEDTemp tt, TNVED t  WHERE tt.code = t.code AND tt.startDate = t.startDate AND t.inactiveFlag = tt.inactiveFlag AND (   COALESCE(tt.nameRus, '--nameRus++') != COALESCE(t.nameRus, '--nameRus++')    OR    COALESCE(tt.expireDate, :defExpDate) != COALESCE(t.expireDate, :defExpDate) )") })
@Entity
@Table(name = "TNVED__TEMP")
public class TNVEDTemp extends AbstractTNVED implements SotoTempGuide {
    private static final long serialVersionUID = 6860919056923594500L;

    @Override
    @SuppressWarnings("PMD.IfStmtsMustUseBraces")
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || !(obj instanceof TNVEDTemp)) {
            return false;
        }
        TNVEDTemp another = (TNVEDTemp) obj;
        // Only code and startDate are compared, and two nulls count as equal, so rows that differ
        // only in names or expireDate are equal here.
        return (code == null && another.getCode() == null || getCode() != null && code.equals(another.getCode()))
                && (startDate == null && another.getStartDate() == null || startDate != null && startDate.equals(another.getStartDate()));
    }

    @Override
    public int hashCode() {
        // Adds the hashes of the same two fields that equals uses, with 0 for null, which keeps it
        // consistent with equals.
        return (code != null ? code.hashCode() : 0) + (startDate != null ? startDate.hashCode() : 0);
    }

    @Override
    @Transient
    public List<?> getBaseFields() {
        // Returns a fixed-size two-element list of code and startDate, with startDate formatted as
        // day-month-year with dashes plus hours, minutes and seconds with colons; @Transient keeps
        // it out of the JPA mapping.
        return Arrays.asList(new String[] { code, DateFormatEnum.DD_MM_YYYY_DASHES_HH_MM_SS_COLONS.format(startDate) });
    }

}
