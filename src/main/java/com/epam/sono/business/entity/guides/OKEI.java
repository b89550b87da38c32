/*
 * Persists OKEI rows that add a required start date and an optional expiry date to the fields held
 * in AbstractOKEI. The named queries list all rows, rows changed since a date, the greatest change
 * date and an active row by code. One more builds short info into ReferenceLoadMarkedRecord from
 * the code and the national symbol. Equality and hashing cover nine inherited fields and ignore
 * both dates.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Справочник:
 * Общероссийский классификатор единиц (измерения) – ОКЕИ.
 * */
@Entity
@Table(name = "OKEI")
@NamedQueries({
        // findLater includes rows equal to the bound, maxSonoChangeDate yields null when the table
        // is empty, and findByCode keeps only rows whose inactive flag is 0. The short-info query
        // pairs the code with nationalSymbol rather than with a name.
        @NamedQuery(name = "OKEI.findAll", query = "SELECT e FROM OKEI e"),
        @NamedQuery(name = "OKEI.findLater", query = "SELECT e FROM OKEI e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "OKEI.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM OKEI e"),
        @NamedQuery(name = "OKEI.findByCode", query = "SELECT e FROM OKEI e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "OKEI.loadReferencesGetShortInfo", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(e.code, e.nationalSymbol) FROM OKEI e")
})
public class OKEI extends AbstractOKEI {

    private static final long serialVersionUID = -1690192144070073116L;

    public static final String PROPERTY_START_DATE = "startDate";
    public static final String PROPERTY_EXPIRE_DATE = "expireDate";

    private Date startDate;
    private Date expireDate;

    /**
     * Дата начала
     */
    @Override
    @Column(name = "START_DATE", nullable = false)
    public Date getStartDate() {
        return startDate;
    }

    // START_DATE is non-null in the table, so a start date must be set before the row is saved.
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Дата окончания
     */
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
        // The instanceof check admits subclass instances. Partition, code, both names, both
        // symbols, both L-codes and the change date are compared, with null equal to null; the
        // dates, id and inactive flag are not compared.
        if (obj == null || !(obj instanceof OKEI)) {
            return false;
        }

        OKEI okei = (OKEI) obj;
        return ((this.partition == null && okei.getPartition() == null)
                || (this.partition != null && this.partition.equals(okei.getPartition())))
                && ((this.code == null && okei.getCode() == null)
                || (this.code != null && this.code.equals(okei.getCode())))
                && ((this.nameRus == null && okei.getNameRus() == null)
                || (this.nameRus != null && this.nameRus.equals(okei.getNameRus())))
                && ((this.nameKaz == null && okei.getNameKaz() == null)
                || (this.nameKaz != null && this.nameKaz.equals(okei.getNameKaz())))
                && ((this.nationalSymbol == null && okei.getNationalSymbol() == null)
                || (this.nationalSymbol != null && this.nationalSymbol.equals(okei.getNationalSymbol())))
                && ((this.internationalSymbol == null && okei.getInternationalSymbol() == null)
                || (this.internationalSymbol != null && this.internationalSymbol.equals(okei.getInternationalSymbol())))
                && ((this.nationalLCode == null && okei.getNationalLCode() == null)
                || (this.nationalLCode != null && this.nationalLCode.equals(okei.getNationalLCode())))
                && ((this.internationalLCode == null && okei.getInternationalLCode() == null)
                || (this.internationalLCode != null && this.internationalLCode.equals(okei.getInternationalLCode())))
                && ((this.sonoChangeDate == null && okei.getSonoChangeDate() == null)
                || (this.sonoChangeDate != null && this.sonoChangeDate.equals(okei.getSonoChangeDate())));
    }

    @Override
    public int hashCode() {
        // Sums the nine hashes that equals uses, so equal objects hash alike. A row with every
        // compared field null hashes to 0, and a sum past int range wraps.
        return ((this.partition != null) ? this.partition.hashCode() : 0)
                + ((this.code != null) ? this.code.hashCode() : 0)
                + ((this.nameRus != null) ? this.nameRus.hashCode() : 0)
                + ((this.nameKaz != null) ? this.nameKaz.hashCode() : 0)
                + ((this.nationalSymbol != null) ? this.nationalSymbol.hashCode() : 0)
                + ((this.internationalSymbol != null) ? this.internationalSymbol.hashCode() : 0)
                + ((this.nationalLCode != null) ? this.nationalLCode.hashCode() : 0)
                + ((this.internationalLCode != null) ? this.internationalLCode.hashCode() : 0)
                + ((this.sonoChangeDate != null) ? this.sonoChangeDate.hashCode() : 0);
    }
}
