/*
 * Maps the SOUN reference table, taking its state from AbstractSOUN and adding named queries plus
 * value-based equals and hashCode. The queries load all rows, rows changed since a stamp, the
 * largest stamp, an active row by code, and a short code-and-Russian-name record for each row.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "SOUN")
@NamedQueries({
        // maxSonoChangeDate returns a single value, which is null when the table is empty.
        // findByCode keeps only rows whose inactive flag is 0. loadReferencesGetShortInfo uses a
        // constructor expression to build a ReferenceLoadMarkedRecord from code and nameRus for
        // every row, active or not.
        @NamedQuery(name = "SOUN.findAll", query = "SELECT e FROM SOUN e"),
        @NamedQuery(name = "SOUN.findLater", query = "SELECT e FROM SOUN e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "SOUN.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM SOUN e"),
        @NamedQuery(name = "SOUN.findByCode", query = "SELECT e FROM SOUN e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "SOUN.loadReferencesGetShortInfo", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(e.code, e.nameRus) FROM SOUN e")
})
public class SOUN extends AbstractSOUN {
    private static final long serialVersionUID = -6062336820341579644L;

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object obj) {
        // Compares twelve inherited fields, and each pair counts as a match when both are null or
        // equal. The inactive flag and any identifier take no part, so two rows that differ only
        // in these are equal. instanceof lets subclass instances compare equal.
        boolean isEquals = false;
        if ((obj != null) && (obj instanceof SOUN)) {
            SOUN soun = (SOUN) obj;
            isEquals = ((code == null) && (soun.getCode() == null) || (code != null) && code.equals(soun.getCode()));
            isEquals = isEquals && ((nameRus == null) && (soun.getNameRus() == null) || (nameRus != null) && nameRus.equals(soun.getNameRus()));
            isEquals = isEquals && ((nameKaz == null) && (soun.getNameKaz() == null) || (nameKaz != null) && nameKaz.equals(soun.getNameKaz()));
            isEquals = isEquals && ((psono == null) && (soun.getPsono() == null) || (psono != null) && psono.equals(soun.getPsono()));
            isEquals = isEquals && ((puch == null) && (soun.getPuch() == null) || (puch != null) && puch.equals(soun.getPuch()));
            isEquals = isEquals && ((potchdoc == null) && (soun.getPotchdoc() == null) || (potchdoc != null) && potchdoc.equals(soun.getPotchdoc()));
            isEquals = isEquals && ((potch == null) && (soun.getPotch() == null) || (potch != null) && potch.equals(soun.getPotch()));
            isEquals = isEquals && ((address == null) && (soun.getAddress() == null) || (address != null) && address.equals(soun.getAddress()));
            isEquals = isEquals && ((phone == null) && (soun.getPhone() == null) || (phone != null) && phone.equals(soun.getPhone()));
            isEquals = isEquals && ((startDate == null) && (soun.getStartDate() == null) || (startDate != null) && startDate.equals(soun.getStartDate()));
            isEquals = isEquals && ((expireDate == null) && (soun.getExpireDate() == null) || (expireDate != null) && expireDate.equals(soun.getExpireDate()));
            isEquals = isEquals && ((sonoChangeDate == null) && (soun.getSonoChangeDate() == null) || (sonoChangeDate != null) && sonoChangeDate.equals(soun.getSonoChangeDate()));
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the same twelve fields, so equal objects hash alike. Null fields add
        // 0, and int addition wraps on overflow.
        return (code != null ? code.hashCode() : 0) +
                (nameRus != null ? nameRus.hashCode() : 0) +
                (nameKaz != null ? nameKaz.hashCode() : 0) +
                (psono != null ? psono.hashCode() : 0) +
                (puch != null ? puch.hashCode() : 0) +
                (potchdoc != null ? potchdoc.hashCode() : 0) +
                (potch != null ? potch.hashCode() : 0) +
                (phone != null ? phone.hashCode() : 0) +
                (address != null ? address.hashCode() : 0) +
                (startDate != null ? startDate.hashCode() : 0) +
                (expireDate != null ? expireDate.hashCode() : 0) +
                (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
