/*
 * JPA entity on table SOUN__TEMP that holds loaded rows so they can be compared with the SOUN
 * table. Its named queries pair each temp row with a SOUN row that has the same code and
 * startDate. From that pairing they report rows added on the temp side, rows missing from it, rows
 * whose inactiveFlag differs, and rows that differ in any other compared field. equals, hashCode
 * and getBaseFields all use that same code and startDate key.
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

@Entity
@NamedQueries({
        // Each query projects code and nameRus into ReferenceLoadMarkedRecord. The changed-rows
        // query keeps only pairs whose inactiveFlag is equal, so a flag difference is reported by
        // the enabled-rows query instead. Each field goes through COALESCE with a fallback
        // ('--phone++', -9 and so on) so that two nulls compare equal, because in SQL a null
        // compared with != is unknown and the row would be dropped. For example, null against null
        // gives '--phone++' against '--phone++', which is not a change, while null against "123"
        // is a change. The caller must bind :defExpDate.
        @NamedQuery(name = "SOUN.loadReferencesGetAddedRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto."
                        + "ReferenceLoadMarkedRecord(e.code, e.nameRus) FROM SOUNTemp e WHERE "
                        + "e.id NOT IN ( "
                        + "                  SELECT st.id "
                        + "                   FROM SOUNTemp st, SOUN s "
                        + "                   WHERE st.code = s.code AND st.startDate = s.startDate "
                        + ")"
        ),
        @NamedQuery(name = "SOUN.loadReferencesGetEnabledRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto."
                        + "ReferenceLoadMarkedRecord(s.code, s.nameRus) FROM SOUN s, "
                        + "SOUNTemp st WHERE s.code = st.code AND s.startDate = st.startDate AND "
                        + "s.inactiveFlag != st.inactiveFlag"
        ),
        @NamedQuery(name = "SOUN.loadReferencesGetMissingRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto."
                        + "ReferenceLoadMarkedRecord(e.code, e.nameRus) FROM SOUN e "
                        + "WHERE e.id NOT IN ( "
                        + "                  SELECT s.id "
                        + "                   FROM SOUNTemp st, SOUN s "
                        + "                   WHERE st.code = s.code AND st.startDate = s.startDate "
                        + "                 )"
        ),
        @NamedQuery(name = "SOUN.loadReferencesGetChangedRows",
                query = "SELECT new com.epam.soto.business.entity.references."
                        + "dto.ReferenceLoadMarkedRecord(st.code, st.nameRus) "
                        + "FROM SOUNTemp st, SOUN s "
                        + " WHERE st.code = s.code AND st.startDate = s.startDate AND "
                        + "s.inactiveFlag = st.inactiveFlag AND ( "
                        + "  COALESCE(st.nameRus, '--nameRus++') != COALESCE(s.nameRus, '--nameRus++') "
                        + "   OR  "
                        + "  COALESCE(st.psono, -9) != COALESCE(s.psono, -9) "
                        + "   OR  "
                        + "  COALESCE(st.puch, -9) != COALESCE(s.puch, -9) "
                        + "   OR  "
                        + "  COALESCE(st.potchdoc, -9) != COALESCE(s.potchdoc, -9) "
                        + "   OR  "
                        + "  COALESCE(st.potch, -9) != COALESCE(s.potch, -9) "
                        + "   OR  "
                        + "  COALESCE(st.address, '--address++') != COALESCE(s.address, '--address++') "
                        + "   OR  "
                        + "  COALESCE(st.phone, '--phone++') != COALESCE(s.phone, '--phone++') "
                        + "   OR  "
                        + "  COALESCE(st.expireDate, :defExpDate) != COALESCE(s.expireDate, :defExpDate) "
                        + ")"
        )
})
@Table(name = "SOUN__TEMP")
public class SOUNTemp extends AbstractSOUN implements SotoTempGuide {

    private static final long serialVersionUID = -3219968487778029578L;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // instanceof accepts subclasses and returns false for null.
        if (obj == null || (!(obj instanceof SOUNTemp))) {
            return false;
        }

        SOUNTemp sounTemp = (SOUNTemp) obj;
        // Equality uses only the query key. Two rows with the same code and the same startDate, or
        // with both values null, are equal whatever their other fields hold.
        return ((code == null && sounTemp.getCode() == null) || (getCode() != null
                        && code.equals(sounTemp.getCode())))
                        && ((startDate == null && sounTemp.getStartDate() == null) || (startDate
                        != null && startDate.equals(sounTemp.getStartDate())));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The two hashes are added, and a null part counts as 0, so equal keys give equal hashes.
        // Two null parts give 0.
        return (code != null ? code.hashCode() : 0) + (startDate != null ? startDate.hashCode() : 0);
    }

    // @Transient keeps this out of the mapping. It returns a two-element list: code, then
    // startDate formatted with DateFormatEnum.DD_MM_YYYY_DASHES_HH_MM_SS_COLONS.
    @Transient
    public List<?> getBaseFields() {
        return Arrays.asList(
                this.code,
                DateFormatEnum.DD_MM_YYYY_DASHES_HH_MM_SS_COLONS.format(startDate));
    }

}
