/*
 * Maps rows of the Land table to a JPA entity with a code, Russian and Kazakh code names, an
 * inactive flag, a numeric change stamp and an optional INIS id. The mapping annotations sit on
 * the getters, so the provider reaches state through the property methods. The named queries, all
 * prefixed LAND, list every row, rows changed at or after a stamp, and active rows with a code,
 * either any such row or those excluding a given id. equals and hashCode use all seven properties.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "Land")
@NamedQueries({
        @NamedQuery(name = "LAND.findAll", query = "SELECT e FROM Land e"),
        @NamedQuery(name = "LAND.findLater", query = "SELECT e FROM Land e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "LAND.findCode", query = "SELECT e FROM Land e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "LAND.findCodeUpdate", query = "SELECT e FROM Land e WHERE (e.code = :code) AND (e.id != :id) AND (e.inactiveFlag = 0)")})

public class Land extends Guide {

    private static final long serialVersionUID = 1626007797990154372L;

    // ENTITY_NAME equals the prefix of the named queries above, as in LAND.findCode. The other
    // constants spell property names of this class.
    public static final String ENTITY_NAME = "LAND";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String ID_INIS = "idINIS";
    public static final String PROPERTY_CODE = "code";

    private Long id;
    private String code;
    private String codeNameRU;
    private String codeNameKZ;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;
    private Long idINIS;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LAND_SEQ", sequenceName="SEQ$LAND", initialValue=1, allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="LAND_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Codes are limited to 6 characters in this table.
    @Column(name = "CODE", nullable = false, length = 6)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "CODE_NAME_RU", nullable = false, length = 255)
    public String getCodeNameRU() {
        return codeNameRU;
    }

    public void setCodeNameRU(String codeNameRU) {
        this.codeNameRU = codeNameRU;
    }

    @Column(name = "CODE_NAME_KZ", nullable = false, length = 255)
    public String getCodeNameKZ() {
        return codeNameKZ;
    }

    public void setCodeNameKZ(String codeNameKZ) {
        this.codeNameKZ = codeNameKZ;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }


    // Here the stamp is declared not null, so every stored row carries a value that findLater can
    // compare.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // The INIS id is the only column of this entity that may be null.
    @Column(name = "ID_INIS", nullable = true)
    public Long getIdINIS() {
        return idINIS;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }


    // Requires an exact runtime class match, then compares all seven properties in a null-safe
    // way. Because id is part of equality, an unsaved copy with a null id differs from its stored
    // counterpart.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Land land = (Land) o;

        if (id != null ? !id.equals(land.id) : land.id != null) return false;
        if (code != null ? !code.equals(land.code) : land.code != null) return false;
        if (codeNameRU != null ? !codeNameRU.equals(land.codeNameRU) : land.codeNameRU != null) return false;
        if (codeNameKZ != null ? !codeNameKZ.equals(land.codeNameKZ) : land.codeNameKZ != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(land.inactiveFlag) : land.inactiveFlag != null) return false;
        if (sonoChangeDate != null ? !sonoChangeDate.equals(land.sonoChangeDate) : land.sonoChangeDate != null)
            return false;
        return idINIS != null ? idINIS.equals(land.idINIS) : land.idINIS == null;

    }

    // Uses the same properties in the same order as equals, combined as 31 * result + hash with 0
    // for a null, so equal objects hash alike. With every property null the result is 0.
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (codeNameRU != null ? codeNameRU.hashCode() : 0);
        result = 31 * result + (codeNameKZ != null ? codeNameKZ.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (idINIS != null ? idINIS.hashCode() : 0);
        return result;
    }
}
