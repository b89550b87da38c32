/*
 * Maps the staging table OKEI__TEMP and defines four named queries that compare it with OKEI. Each
 * query reports its rows as ReferenceLoadMarkedRecord pairs of code and nationalLCode. Staging
 * rows carry no validity dates, so both date getters are transient and throw. Equality and hashing
 * use only the code, which is the same key the queries use to join the two tables.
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
 * Entity for getting data from OKEI__TEMP
 */

@NamedQueries({
        // Added rows are staging codes that have no open OKEI row, where open means expireDate is
        // null. So a code whose OKEI rows are all expired counts as added again. Enabled rows join
        // on code with no date filter, so an expired OKEI row whose inactiveFlag differs is also
        // reported. Missing rows are OKEI codes absent from staging, plus every expired OKEI row
        // whatever its code.
        @NamedQuery(name = "OKEI.loadReferencesGetAddedRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tmp.code, tmp.nationalLCode) " +
                                        "FROM OKEITemp tmp " + 
                                        "WHERE NOT EXISTS " +
                                        "( " + 
                                        "                 SELECT dist FROM OKEI dist " +
                                        "                  WHERE dist.code = tmp.code AND dist.expireDate IS NULL " +
                                        ")"),
        @NamedQuery(name = "OKEI.loadReferencesGetEnabledRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(ok.code, ok.nationalLCode) " + 
                                        "FROM OKEITemp okt, OKEI ok " + 
                                        "WHERE okt.code = ok.code " +
                                        "AND okt.inactiveFlag != ok.inactiveFlag ") ,
        @NamedQuery(name = "OKEI.loadReferencesGetMissingRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(dist.code, dist.nationalLCode) " + 
                                        "FROM OKEI dist " + 
                                        "WHERE dist.code NOT IN " + 
                                        "(" +
                                        "                        SELECT tmp.code FROM OKEITemp tmp " + 
                                        ") OR (dist.expireDate IS NOT NULL) " ),
        @NamedQuery(name = "OKEI.loadReferencesGetChangedRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tmp.code, tmp.nationalLCode) " + 
                                        "FROM OKEITemp tmp, OKEI dist " +
                                        "WHERE tmp.code = dist.code AND dist.expireDate IS NULL AND " +
                                        "(" +
                                        "   COALESCE(tmp.partition, -9999) != COALESCE(dist.partition, -9999) OR " + 
                                        "   COALESCE(tmp.nameRus, '--nameRus++') != COALESCE(dist.nameRus, '--nameRus++') OR " +
                                        "   COALESCE(tmp.nameKaz, '--nameKaz++') != COALESCE(dist.nameKaz, '--nameKaz++') OR " +
                                        "   COALESCE(tmp.nationalSymbol, '--nationalSymbol++') != COALESCE(dist.nationalSymbol, '--nationalSymbol++') OR " +
                                        "   COALESCE(tmp.internationalSymbol, '--internationalSymbol++') != COALESCE(dist.internationalSymbol, '--internationalSymbol++') OR " +
                                        "   COALESCE(tmp.nationalLCode, '--nationalLCode++') != COALESCE(dist.nationalLCode, '--nationalLCode++') OR " +
                                        "   COALESCE(tmp.internationalLCode, '--internationalLCode++') != COALESCE(dist.internationalLCode, '--internationalLCode++') OR " +
                                        "   dist.inactiveFlag != tmp.inactiveFlag " + 
                                        "   OR dist.id NOT IN ( " + 
                                        "                     SELECT orig.id FROM OKEI orig, OKEITemp origtmp " +
                                        "                      WHERE orig.code = origtmp.code " +
                                        "   )" + 
                                        ")" ),
})
@Entity
@Table(name = "OKEI__TEMP")
public class OKEITemp extends AbstractOKEI implements SotoTempGuide {

    private static final long serialVersionUID = -6936319165407258489L;

    // Marked transient so JPA maps no column for it. Staging rows have no start date, and calling
    // this always throws. The queries only read expireDate from the OKEI side.
    @Override
    @Transient
    public Date getStartDate() {
        throw new UnsupportedOperationException();
    }

    // Also transient and always throws. The changed-rows query reads dist.expireDate from OKEI,
    // never from this entity.
    @Override
    @Transient
    public Date getExpireDate() {
        throw new UnsupportedOperationException();
    }

    /**
     * Compares on the {@link #code} only.
     */
    @Override
    public boolean equals(final Object obj) {
        // Identity shortcut. Otherwise only the code is compared, so two staging rows with the
        // same code are equal even if their names or flags differ.
        if (obj == this) return true;

        if (obj != null && obj instanceof OKEITemp) {
            final OKEITemp okei = (OKEITemp) obj;
            // Two rows with null codes count as equal. This keeps the result consistent with
            // hashCode, which maps null to 0.
            return (code == null && okei.getCode() == null)
                            || (code != null && code.equals(okei.getCode()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal rows always land in the same
        // hash bucket.
        return code != null ? code.hashCode() : 0;
    }

    @Transient
    public List<?> getBaseFields() {
        // Returns a fixed-size list holding only the code. This is the one field that identifies
        // the row, matching equals.
        return Arrays.asList(code);
    }
}
