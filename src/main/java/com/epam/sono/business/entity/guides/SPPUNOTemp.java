/*
 * JPA entity on table SPPUNO__TEMP that holds loaded rows for comparison with SPPUNO, matched by
 * code alone. The date getters inherited from AbstractSPPUNO are marked transient and throw,
 * because this table has no date columns. Its named queries report temp rows with no current
 * SPPUNO row, pairs whose inactiveFlag differs, SPPUNO rows absent from the temp table or expired,
 * and current rows whose names or flag differ. equals, hashCode and getBaseFields all key on code
 * only.
 */
package com.epam.sono.business.entity.guides;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@NamedQueries({
        // A SPPUNO row counts as current only while its expireDate is null. If SPPUNO holds code
        // "01" only with an expireDate set and the temp table holds "01", then the added query
        // reports "01" (there is no current row) and the missing query reports the expired row.
        // Unlike the SOUN queries, the changed query also counts an inactiveFlag difference. Names
        // go through COALESCE so that two nulls compare equal.
        @NamedQuery(name = "SPPUNO.loadReferencesGetAddedRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto."
                        + "ReferenceLoadMarkedRecord(tmp.code, tmp.nameRus) FROM SPPUNOTemp tmp "
                        + "WHERE NOT EXISTS ("
                        + "                  SELECT dist FROM SPPUNO dist"
                        + "                   WHERE dist.code = tmp.code AND dist.expireDate IS NULL"
                        + " )"
        ),
        @NamedQuery(name = "SPPUNO.loadReferencesGetEnabledRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto."
                        + "ReferenceLoadMarkedRecord(sp.code, sp.nameRus) FROM SPPUNO sp, "
                        + "SPPUNOTemp spt WHERE spt.code = sp.code AND spt.inactiveFlag != "
                        + "sp.inactiveFlag "
        ),
        @NamedQuery(name = "SPPUNO.loadReferencesGetMissingRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto."
                        + "ReferenceLoadMarkedRecord(dist.code, dist.nameRus) FROM SPPUNO dist "
                        + "WHERE dist.code NOT IN ("
                        + "                        SELECT tmp.code FROM SPPUNOTemp tmp "
                        + ") "
                        + "OR (dist.expireDate IS NOT NULL) "
        ),
        @NamedQuery(name = "SPPUNO.loadReferencesGetChangedRows",
                query = "SELECT new com.epam.soto.business.entity.references."
                        + "dto.ReferenceLoadMarkedRecord(tmp.code, tmp.nameRus) "
                        + "FROM SPPUNOTemp tmp, SPPUNO dist "
                        + "WHERE tmp.code = dist.code AND "
                        + "dist.expireDate IS NULL AND ( "
                        + "  COALESCE(tmp.nameRus, '--nameRus++') != "
                        + "COALESCE(dist.nameRus, '--nameRus++') "
                        + "OR "
                        + "  COALESCE(tmp.nameKaz, '--nameKaz++') != "
                        + "COALESCE(dist.nameKaz, '--nameKaz++') "
                        + "OR "
                        + "  dist.inactiveFlag != tmp.inactiveFlag "
                        + "   OR dist.id NOT IN ( "
                        + "                     SELECT orig.id FROM SPPUNO orig, SPPUNOTemp origtmp "
                        + "                      WHERE orig.code = origtmp.code "
                        + "   )"
                        + ")"
        )
})
@Table(name = "SPPUNO__TEMP")
public class SPPUNOTemp extends AbstractSPPUNO implements SotoTempGuide {

    private static final long serialVersionUID = -6838300408204721116L;

    /**
     * {@inheritDoc}
     */
    @Override
    @Transient
    public Date getStartDate() {
        // @Transient stops JPA from mapping these getters. Any caller that reads dates from a temp
        // row gets UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transient
    public Date getExpireDate() {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // instanceof accepts subclasses and returns false for null.
        if (obj == null || (!(obj instanceof SPPUNOTemp))) {
            return false;
        }

        SPPUNOTemp sppuno = (SPPUNOTemp) obj;
        // Equality is by code alone, with null equal to null, matching the key the queries join
        // on.
        return ((code == null && sppuno.getCode() == null) || (code != null && code
                .equals(sppuno.getCode())));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // This hash depends only on code, so it stays consistent with equals.
        return code != null ? code.hashCode() : 0;
    }

    // It returns a one-element list holding code, the same single key used by equals.
    @Transient
    public List<?> getBaseFields() {
        return Arrays.asList(this.code);
    }
}
