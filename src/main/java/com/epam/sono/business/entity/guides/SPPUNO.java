/*
 * JPA entity on table SPPUNO. It adds a required start date and an optional expire date to the
 * fields inherited from AbstractSPPUNO. Its named queries load all rows, rows from a change stamp
 * on, the highest stamp, an active row by code, and a code/nameRus summary of every row. equals
 * and hashCode use code, both names and the change stamp.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "SPPUNO")
@NamedQueries({
        // findByCode returns only rows with inactiveFlag 0. loadReferencesGetShortInfo projects
        // every row, whatever its flag or dates.
        @NamedQuery(name = "SPPUNO.findAll", query = "SELECT e FROM SPPUNO e"),
        @NamedQuery(name = "SPPUNO.findLater",
                query = "SELECT e FROM SPPUNO e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "SPPUNO.maxSonoChangeDate",
                query = "SELECT max(e.sonoChangeDate) FROM SPPUNO e"),
        @NamedQuery(name = "SPPUNO.findByCode",
                query = "SELECT e FROM SPPUNO e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "SPPUNO.loadReferencesGetShortInfo",
                query = "SELECT new com.epam.soto.business.entity.references.dto."
                        + "ReferenceLoadMarkedRecord(e.code, e.nameRus) FROM SPPUNO e")})
public class SPPUNO extends AbstractSPPUNO {

    // These are the property names of the two date getters below.
    public static final String PROPERTY_START_DATE = "startDate";
    public static final String PROPERTY_EXPIRE_DATE = "expireDate";

    private static final long serialVersionUID = 4102763187237848945L;

    // дата начала действия
    private Date startDate;
    // дата окончания действия
    private Date expireDate;

    /**
     * @return the startDate
     */
    @Override
    @Column(name = "START_DATE", nullable = false)
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the expireDate
     */
    @Override
    @Column(name = "EXP_DATE", nullable = true)
    public Date getExpireDate() {
        // A null expireDate marks the current row of a code. The comparison queries in SPPUNOTemp
        // match temp rows only against SPPUNO rows whose expireDate is null.
        return expireDate;
    }

    /**
     * @param expireDate the expireDate to set
     */
    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // There is no identity shortcut, so even obj == this goes through the full comparison.
        if (obj == null || (!(obj instanceof SPPUNO))) {
            return false;
        }

        SPPUNO sppuno = (SPPUNO) obj;
        // startDate, expireDate and inactiveFlag are not compared. Two periods of one code with
        // the same names and change stamp are equal.
        return ((code == null && sppuno.getCode() == null) || (code != null && code
                .equals(sppuno.getCode())))
                && ((nameRus == null && sppuno.getNameRus() == null) || (nameRus != null && nameRus
                .equals(sppuno.getNameRus())))
                && ((nameKaz == null && sppuno.getNameKaz() == null) || (nameKaz != null && nameKaz
                .equals(sppuno.getNameKaz())))
                && ((sonoChangeDate == null && sppuno.getSonoChangeDate() == null) || (
                sonoChangeDate != null && sonoChangeDate.equals(sppuno.getSonoChangeDate())));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The four hashes are summed, and a null counts 0. With only sonoChangeDate set, to 5L,
        // the result is 5.
        return (code != null ? code.hashCode() : 0) + (nameRus != null ? nameRus.hashCode() : 0)
                + (nameKaz != null ? nameKaz.hashCode() : 0) + (
                sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
