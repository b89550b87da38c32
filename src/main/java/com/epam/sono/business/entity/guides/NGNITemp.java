/*
 * Maps the NGNI__TEMP staging table, which holds candidate NGNI rows without dates, and defines
 * the queries that compare staging against NGNI by code. Each query returns
 * ReferenceLoadMarkedRecord objects built from a code and a Russian name, one query per kind of
 * difference. A staged row's identity is its code alone, in equals and hashCode and in
 * getBaseFields.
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

/**
 * Although declared on this class, the queries carry the NGNI prefix, so callers look them up
 * under that name. In the changed-rows query, a mismatched inactive flag marks a row as changed,
 * just as a differing text field does.
 */
@Entity
@Table(name = "NGNI__TEMP")
@NamedQueries({
        // Added: staged codes with no NGNI row whose expiry date is null. Enabled: the same code
        // with a different inactive flag, whatever the expiry date. Missing: NGNI codes absent
        // from staging, plus every expired row. A null staged code makes that NOT IN arm match
        // nothing. Changed: COALESCE with sentinel strings treats two nulls as equal and null
        // versus a value as different.
        @NamedQuery(
                name = "NGNI.loadReferencesGetAddedRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tmp.code, tmp.nameRus) " +
                        "FROM NGNITemp tmp " +
                        "WHERE NOT EXISTS ( " +
                        "                 SELECT dist FROM NGNI dist " +
                        "                  WHERE dist.code = tmp.code AND dist.expireDate IS NULL " +
                        ")"
        ),
        @NamedQuery(
                name = "NGNI.loadReferencesGetEnabledRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(ng.code, ng.nameRus) " +
                        "FROM NGNITemp ngt, NGNI ng " +
                        "WHERE ngt.code = ng.code AND ngt.inactiveFlag != ng.inactiveFlag"
        ),
        @NamedQuery(
                name = "NGNI.loadReferencesGetMissingRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(dist.code, dist.nameRus) " +
                        "FROM NGNI dist " +
                        "WHERE dist.code NOT IN ( " +
                        "                       SELECT tmp.code FROM NGNITemp tmp " +
                        ") OR (dist.expireDate IS NOT NULL) "
        ),
        @NamedQuery(
                name = "NGNI.loadReferencesGetChangedRows",
                query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tmp.code, tmp.nameRus) " +
                        "FROM NGNITemp tmp, NGNI dist " +
                        "WHERE tmp.code = dist.code AND dist.expireDate IS NULL AND (" +
                        "   COALESCE(tmp.nameRus, '--nameRus++') != COALESCE(dist.nameRus, '--nameRus++') OR " +
                        "   COALESCE(tmp.nameKaz, '--nameKaz++') != COALESCE(dist.nameKaz, '--nameKaz++') OR " +
                        "   COALESCE(tmp.address, '--address++') != COALESCE(dist.address, '--address++') OR " +
                        "   COALESCE(tmp.phone, '--phone++') != COALESCE(dist.phone, '--phone++') OR " +
                        "   dist.inactiveFlag != tmp.inactiveFlag " +
                        "   OR dist.id NOT IN ( " +
                        "                     SELECT orig.id FROM NGNI orig, NGNITemp origtmp " +
                        "                      WHERE orig.code = origtmp.code    " +
                        ")" +
                        ")"
        )
})

public class NGNITemp extends AbstractNGNI implements SotoTempGuide {
    private static final long serialVersionUID = 7065241785736053210L;


    // @Transient keeps both date getters out of the mapping, so the staging table needs no date
    // columns; any call throws UnsupportedOperationException, so code shared with NGNI must not
    // ask a staged row for its dates.
    @Override
    @Transient
    public Date getStartDate() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Transient
    public Date getExpireDate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only code is compared, so two staged rows with the same code but different names are
        // equal, and two null codes are equal as well.
        if (obj == null || !(obj instanceof NGNITemp)) {
            return false;
        }
        NGNITemp ngni = (NGNITemp) obj;
        return (this.code == null && ngni.getCode() == null) || (this.code != null && this.code.equals(ngni.getCode()));
    }

    @Override
    public int hashCode() {
        // Hashes code alone, matching equals; a null code gives 0.
        return this.code != null ? this.code.hashCode() : 0;
    }

    // @Transient keeps this out of the mapping; the result is a fixed-size list from Arrays.asList
    // holding code, which may be null.
    @Transient
    public List<?> getBaseFields() {
        return Arrays.asList(code);
    }
}
