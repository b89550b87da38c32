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
 * Entity class describes a country that corresponds to
 * OKSM__TEMP table.
 */

@NamedQueries({
        // Rows are matched on NCode but reported by LCode2 and shortNameRus. Added rows are temp
        // rows with no open OKSM row, open meaning expireDate is null. Enabled rows share an NCode
        // but differ in inactiveFlag, and expired OKSM rows are included. Missing rows are OKSM
        // rows whose NCode is absent from the temp table, plus every expired row. Changed rows
        // compare LCode1, LCode2, the Russian and Kazakh names and short names, and inactiveFlag.
        // COALESCE turns NULL into a sentinel, so null against a value compares unequal and two
        // nulls compare equal. The sentinels must not occur as real data.
        @NamedQuery(name = "OKSM.loadReferencesGetAddedRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tmp.LCode2, tmp.shortNameRus) " +
                                        "FROM OKSMTemp tmp " + 
                                        "WHERE NOT EXISTS " +
                                        "( " + 
                                        "                 SELECT dist FROM OKSM dist " +
                                        "                  WHERE dist.NCode = tmp.NCode AND dist.expireDate IS NULL " +
                                        ")"),
        @NamedQuery(name = "OKSM.loadReferencesGetEnabledRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(ok.LCode2, ok.shortNameRus) " + 
                                        "FROM OKSMTemp okt, OKSM ok " + 
                                        "WHERE okt.NCode = ok.NCode " +
                                        "AND okt.inactiveFlag != ok.inactiveFlag ") ,
        @NamedQuery(name = "OKSM.loadReferencesGetMissingRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(dist.LCode2, dist.shortNameRus) " + 
                                        "FROM OKSM dist " + 
                                        "WHERE dist.NCode NOT IN " + 
                                        "(" +
                                        "                         SELECT tmp.NCode FROM OKSMTemp tmp " + 
                                        ") OR (dist.expireDate IS NOT NULL) " ),
        @NamedQuery(name = "OKSM.loadReferencesGetChangedRows",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(tmp.LCode2, tmp.shortNameRus) " + 
                                        "FROM OKSMTemp tmp, OKSM dist " +
                                        "WHERE tmp.NCode = dist.NCode AND dist.expireDate IS NULL AND " +
                                        "(" +
                                        "   COALESCE(tmp.LCode1, '--LCode1++') != COALESCE(dist.LCode1, '--LCode1++') OR " + 
                                        "   COALESCE(tmp.LCode2, '--LCode2++') != COALESCE(dist.LCode2, '--LCode2++') OR " +
                                        "   COALESCE(tmp.nameRus, '--nameRus++') != COALESCE(dist.nameRus, '--nameRus++') OR " +
                                        "   COALESCE(tmp.nameKaz, '--nameKaz++') != COALESCE(dist.nameKaz, '--nameKaz++') OR " +
                                        "   COALESCE(tmp.shortNameRus, '--shortNameRus++') != COALESCE(dist.shortNameRus, '--shortNameRus++') OR " +
                                        "   COALESCE(tmp.shortNameKaz, '--shortNameKaz++') != COALESCE(dist.shortNameKaz, '--shortNameKaz++') OR " +
                                        "   dist.inactiveFlag != tmp.inactiveFlag " + 
                                        "   OR dist.id NOT IN ( " + 
                                        "                     SELECT orig.id FROM OKSM orig, OKSMTemp origtmp " +
                                        "                      WHERE orig.NCode = origtmp.NCode " +
                                        "   )" + 
                                        ")" ),
})
@Entity
@Table(name = "OKSM__TEMP")
public class OKSMTemp extends AbstractOKSM implements SotoTempGuide {

    private static final long serialVersionUID = 8618648022583090631L;

    // Temp rows have no validity period. The property is unmapped and always throws.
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
        if (obj == this) return true;

        if (obj != null && obj instanceof OKSMTemp) {
            final OKSMTemp oksm = (OKSMTemp) obj;
            // Identity is NCode alone, with two nulls equal, matching the join key of the load
            // queries.
            return (this.nCode == null && oksm.getNCode() == null)
                            || (this.nCode != null && this.nCode.equals(oksm.getNCode()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only NCode, 0 for null, consistent with equals.
        return nCode != null ? nCode.hashCode() : 0;
    }

    @Transient
    public List<?> getBaseFields() {
        // A fixed-size one-element list holding NCode, possibly null.
        return Arrays.asList(nCode);
    }
}
