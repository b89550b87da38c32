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
 * Entity class describes the currency that corresponds to
 * OKV__TEMP table.
 */

@NamedQueries({
        // Rows are matched and reported by NCode with nameRus. Added rows are temp codes without
        // an open OKV row, open meaning expireDate is null. Enabled rows share an NCode but differ
        // in inactiveFlag, expired rows included. Missing rows are OKV codes absent from the temp
        // table plus every expired row. A null temp NCode empties the NOT IN branch. Changed rows
        // compare LCode, nameRus, nameKaz, okvComment and inactiveFlag. COALESCE makes null
        // against a value unequal and two nulls equal. The sentinel strings must never appear as
        // real values.
        @NamedQuery(name = "OKV.loadReferencesGetAddedRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tmp.NCode, tmp.nameRus) " +
                                        "FROM OKVTemp tmp " + 
                                        "WHERE NOT EXISTS " +
                                        "( " + 
                                        "                 SELECT dist FROM OKV dist " +
                                        "                  WHERE dist.NCode = tmp.NCode AND dist.expireDate IS NULL " +
                                        ")"),
        @NamedQuery(name = "OKV.loadReferencesGetEnabledRows", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(ok.NCode, ok.nameRus) "
                                                                       + "FROM OKV ok, OKVTemp okt "
                                                                       + "WHERE ok.NCode = okt.NCode "
                                                                       + "AND ok.inactiveFlag != okt.inactiveFlag "),
        @NamedQuery(name = "OKV.loadReferencesGetMissingRows", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(dist.NCode, dist.nameRus) "
                                                                       + "FROM OKV dist "
                                                                       + "WHERE dist.NCode NOT IN "
                                                                       + "("
                                                                       + "                         SELECT tmp.NCode FROM OKVTemp tmp "
                                                                       + ") OR (dist.expireDate IS NOT NULL) "),
        @NamedQuery(name = "OKV.loadReferencesGetChangedRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tmp.NCode, tmp.nameRus) " + 
                                        "FROM OKVTemp tmp, OKV dist " + 
                                        "WHERE tmp.NCode = dist.NCode AND dist.expireDate IS NULL AND " + 
                                        "( " + 
                                        "   COALESCE(tmp.LCode, '--LCode++') != COALESCE(dist.LCode, '--LCode++') OR " + 
                                        "   COALESCE(tmp.nameRus, '--nameRus++') != COALESCE(dist.nameRus, '--nameRus++') OR " + 
                                        "   COALESCE(tmp.nameKaz, '--nameKaz++') != COALESCE(dist.nameKaz, '--nameKaz++') OR " + 
                                        "   COALESCE(tmp.okvComment, '--okvComment++') != COALESCE(dist.okvComment, '--okvComment++') OR " + 
                                        "   dist.inactiveFlag != tmp.inactiveFlag " + 
                                        "   OR dist.id NOT IN (" + 
                                        "                      SELECT orig.id FROM OKV orig, OKVTemp origtmp " + 
                                        "                       WHERE orig.NCode = origtmp.NCode " + 
                                        "   )" + 
                                        ")"),
})
@Entity
@Table(name = "OKV__TEMP")
public class OKVTemp extends AbstractOKV implements SotoTempGuide {

    private static final long serialVersionUID = 7202820357110555010L;

    // Temp rows have no validity period. The property is unmapped, and any call throws
    // UnsupportedOperationException.
    @Override
    @Transient
    public Date getStartDate() {
        throw new UnsupportedOperationException();
    }

    // Same as getStartDate: unmapped, and always throws.
    @Override
    @Transient
    public Date getExpireDate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof OKVTemp)) {
            return false;
        }

        OKVTemp okv = (OKVTemp) obj;
        // Identity is NCode alone, with two nulls equal, the same key the load queries join on.
        return (this.nCode == null && okv.getNCode() == null)
                        || (this.nCode != null && this.nCode.equals(okv.getNCode()));
    }

    @Override
    public int hashCode() {
        // Hashes only NCode, 0 for null, so it agrees with equals.
        return nCode != null ? nCode.hashCode() : 0;
    }

    @Transient
    public List<?> getBaseFields() {
        // A fixed-size one-element list holding NCode, possibly null.
        return Arrays.asList(nCode);
    }
}
