/*
 * Maps the TNVED table as a JPA entity over fields inherited from AbstractTNVED, and declares
 * named queries for all rows, for rows changed at or after a given sonoChangeDate, for the largest
 * sonoChangeDate, for rows with a code and inactiveFlag 0, and for a code plus nameRus projection
 * into ReferenceLoadMarkedRecord. Equality and hashing depend on the values of six inherited
 * fields, not on object identity.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the TNVED database table.
 * 
 */
@Entity
@Table(name = "TNVED")
@NamedQueries({ @NamedQuery(name = "TNVED.findAll", query = "SELECT e FROM TNVED e"),
        @NamedQuery(name = "TNVED.findLater", query = "SELECT e FROM TNVED e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "TNVED.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM TNVED e"),
        @NamedQuery(name = "TNVED.findByCode", query = "SELECT e FROM TNVED e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "TNVED.loadReferencesGetShortInfo", query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(e.code, e.nameRus) FROM TNVED e") })
public class TNVED extends AbstractTNVED {
    private static final long serialVersionUID = -3443108946731418909L;

    // Two TNVED objects are equal when code, nameRus, nameKaz, startDate, expireDate and
    // sonoChangeDate all match, where two nulls count as a match; inactiveFlag and id play no
    // part.
    @Override
    @SuppressWarnings("PMD.IfStmtsMustUseBraces")
    public boolean equals(Object obj) {
        // Because the test is instanceof, an instance of a TNVED subclass can pass it and be
        // compared on the same six fields.
        if (obj == null || !(obj instanceof TNVED)) {
            return false;
        }
        TNVED another = (TNVED) obj;
        return (code == null && another.getCode() == null || code != null && code.equals(another.getCode()))
                && (nameRus == null && another.getNameRus() == null || nameRus != null && nameRus.equals(another.getNameRus()))
                && (nameKaz == null && another.getNameKaz() == null || nameKaz != null && nameKaz.equals(another.getNameKaz()))
                && (startDate == null && another.getStartDate() == null || startDate != null && startDate.equals(another.getStartDate()))
                && (expireDate == null && another.getExpireDate() == null || expireDate != null && expireDate.equals(another
                        .getExpireDate()))
                && (sonoChangeDate == null && another.getSonoChangeDate() == null || sonoChangeDate != null && sonoChangeDate
                        .equals(another.getSonoChangeDate()));
    }

    @Override
    public int hashCode() {
        // Adds the hash codes of the six fields that equals compares, using 0 for null, so equal
        // objects get equal hashes; since addition ignores order, swapping nameRus and nameKaz
        // values gives the same hash.
        return (code != null ? code.hashCode() : 0) + (nameRus != null ? nameRus.hashCode() : 0) + (nameKaz != null ? nameKaz.hashCode() : 0)
                + (startDate != null ? startDate.hashCode() : 0)
                + (expireDate != null ? expireDate.hashCode() : 0) + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
