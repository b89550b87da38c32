/*
 * Persists NGNI rows that add a required start date and an optional expiry date to the fields held
 * in AbstractNGNI. The named queries list all rows, rows changed at or after a given change date,
 * the greatest change date, an active row by code, and pairs of code and Russian name built
 * straight into ReferenceLoadMarkedRecord objects. Equality and hashing use six inherited fields
 * and ignore both dates.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "NGNI")
@NamedQueries({
        // findLater is inclusive, so a row whose change date equals the bound is returned again;
        // maxSonoChangeDate yields null on an empty table, and findByCode returns only rows whose
        // inactive flag is 0.
        @NamedQuery(name = "NGNI.findAll", query = "SELECT e FROM NGNI e"),
        @NamedQuery(name = "NGNI.findLater", query = "SELECT e FROM NGNI e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "NGNI.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM NGNI e"),
        @NamedQuery(name = "NGNI.findByCode", query = "SELECT e FROM NGNI e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "NGNI.loadReferencesGetShortInfo", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(e.code, e.nameRus) FROM NGNI e")
})
public class NGNI extends AbstractNGNI {

    private static final long serialVersionUID = 1176854062920953553L;

    public static final String PROPERTY_START_DATE = "startDate";
    public static final String PROPERTY_EXPIRE_DATE = "expireDate";

    private Date startDate;
    private Date expireDate;

    @Override
    @Column(name = "START_DATE", nullable = false)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    // EXP_DATE may be null, and the NGNITemp comparison queries match only NGNI rows whose expiry
    // date is null when looking for added or changed rows.
    @Override
    @Column(name = "EXP_DATE", nullable = true)
    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    @Override
    public boolean equals(Object obj) {
        // Because this uses instanceof, a subclass instance compares equal when its six compared
        // fields match; the id, the inactive flag and the two dates are not compared.
        if (obj == null || !(obj instanceof NGNI)) {
            return false;
        }
        NGNI ngni = (NGNI) obj;
        return ((this.code == null && ngni.getCode() == null)
                || (this.code != null && this.code.equals(ngni.getCode())))
                && ((this.nameRus == null && ngni.getNameRus() == null)
                || (this.nameRus != null && this.nameRus.equals(ngni.getNameRus())))
                && ((this.nameKaz == null && ngni.getNameKaz() == null)
                || (this.nameKaz != null && this.nameKaz.equals(ngni.getNameKaz())))
                && ((this.address == null && ngni.getAddress() == null)
                || (this.address != null && this.address.equals(ngni.getAddress())))
                && ((this.phone == null && ngni.getPhone() == null)
                || (this.phone != null && this.phone.equals(ngni.getPhone())))
                && ((this.sonoChangeDate == null && ngni.getSonoChangeDate() == null)
                || (this.sonoChangeDate != null && this.sonoChangeDate.equals(ngni.getSonoChangeDate())));
    }

    @Override
    public int hashCode() {
        // Adds the six hashes, so values swapped between fields collide: code "A" with nameRus "B"
        // hashes the same as code "B" with nameRus "A". A sum past int range wraps.
        return ((this.code != null) ? this.code.hashCode() : 0)
                + ((this.nameRus != null) ? this.nameRus.hashCode() : 0)
                + ((this.nameKaz != null) ? this.nameKaz.hashCode() : 0)
                + ((this.phone != null) ? this.phone.hashCode() : 0)
                + ((this.address != null) ? this.address.hashCode() : 0)
                + ((this.sonoChangeDate != null) ? this.sonoChangeDate.hashCode() : 0);
    }
}
