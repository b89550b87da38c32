/*
 * Maps the dated OKSM country table. startDate is required, and a null expireDate marks the
 * current row. findLater and maxSonoChangeDate read sonoChangeDate, the usual pairing being to
 * fetch the latest change and then ask for rows at or after it. equals and hashCode cover the
 * codes, names, short names and sonoChangeDate, but not the dates, inactiveFlag or id.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity class describes a country that corresponds to
 * OKSM guide.
 */

@Entity
@Table(name = "OKSM")
@NamedQueries({
        // findLater uses >=, so rows stamped exactly at the given sonoChangeDate are returned
        // again. findCode filters on inactiveFlag = 0 but not on expireDate, so expired active
        // rows with that NCode also match.
        @NamedQuery(name = "OKSM.findAll", query = "SELECT e FROM OKSM e"),
        @NamedQuery(name = "OKSM.findLater", query = "SELECT e FROM OKSM e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "OKSM.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM OKSM e"),
        @NamedQuery(name = "OKSM.findCode",                         
                        query = "SELECT e FROM OKSM e "
                                        + "WHERE (e.NCode = :nCode) "
                                        + "AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "OKSM.loadReferencesGetShortInfo",
                        query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(e.NCode, e.nameRus)" + 
                                        " FROM OKSM e"), 
})
public class OKSM extends AbstractOKSM {

    private static final long serialVersionUID = 4756456488131019748L;

    // These constants must equal the bean property names derived from getStartDate and
    // getExpireDate. Otherwise lookups by property name would miss.
    public static final String PROPERTY_START_DATE = "startDate";
    public static final String PROPERTY_EXPIRE_DATE = "expireDate";

    private Date startDate;
    private Date expireDate;

    @Override
    @Column(name = "START_DATE", nullable = false)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    // The column is nullable because the current row has no expiry. The staging comparisons treat
    // expireDate IS NULL as the open row.
    @Override
    @Column(name = "EXP_DATE", nullable = true)
    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(final Date expireDate) {
        this.expireDate = expireDate;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test rejects null and unrelated types, but it accepts subclasses. There
        // is no identity shortcut, so an object equals itself only through the field checks.
        if (obj == null || !(obj instanceof OKSM)) {
            return false;
        }

        OKSM oksm = (OKSM) obj;
        // Each field pair matches when both values are null or when they are equal. startDate,
        // expireDate and inactiveFlag are ignored, so two dated versions with identical data
        // compare equal.
        return ((this.nCode == null && oksm.getNCode() == null)
                        || (this.nCode != null && this.nCode.equals(oksm.getNCode())))
                        && ((this.lCode1 == null && oksm.getLCode1() == null)
                        || (this.lCode1 != null && this.lCode1.equals(oksm.getLCode1())))
                        && ((this.lCode2 == null && oksm.getLCode2() == null)
                        || (this.lCode2 != null && this.lCode2.equals(oksm.getLCode2())))
                        && ((this.nameRus == null && oksm.getNameRus() == null)
                        || (this.nameRus != null && this.nameRus.equals(oksm.getNameRus())))
                        && ((this.nameKaz == null && oksm.getNameKaz() == null)
                        || (this.nameKaz != null && this.nameKaz.equals(oksm.getNameKaz())))
                        && ((this.shortNameRus == null && oksm.getShortNameRus() == null)
                        || (this.shortNameRus != null && this.shortNameRus.equals(oksm.getShortNameRus())))
                        && ((this.shortNameKaz == null && oksm.getShortNameKaz() == null)
                        || (this.shortNameKaz != null && this.shortNameKaz.equals(oksm.getShortNameKaz())))
                        && ((this.sonoChangeDate == null && oksm.getSonoChangeDate() == null)
                        || (this.sonoChangeDate != null && this.sonoChangeDate.equals(oksm.getSonoChangeDate())));
    }

    @Override
    public int hashCode() {
        // Sums the hashes of exactly the fields that equals compares, keeping the two consistent.
        // A sum ignores field order: swapping the values of nameRus and nameKaz, say "A" and "B",
        // yields the same hash.
        return (nCode != null ? nCode.hashCode() : 0)
                        + (lCode1 != null ? lCode1.hashCode() : 0) + (lCode2 != null ? lCode2.hashCode() : 0)
                        + (nameRus != null ? nameRus.hashCode() : 0) + (nameKaz != null ? nameKaz.hashCode() : 0)
                        + (shortNameRus != null ? shortNameRus.hashCode() : 0)
                        + (shortNameKaz != null ? shortNameKaz.hashCode() : 0)
                        + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
