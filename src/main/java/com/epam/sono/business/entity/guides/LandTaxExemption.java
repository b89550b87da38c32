/*
 * Maps rows of LAND_TAX_EXEMPTION to a JPA entity with a short code, long Russian and Kazakh code
 * names, an inactive flag, an optional change stamp and an optional INIS id. Persistence goes
 * through the annotated getters. The named queries return every row, rows changed at or after a
 * stamp, and active rows with a code, optionally excluding one id so that an edited row does not
 * clash with itself. equals and hashCode compare all seven properties, id included.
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
@Table(name = "LAND_TAX_EXEMPTION")
@NamedQueries({
        // The query names use the prefix LAND_TAX_EXEMPTION, so a caller must look them up under
        // that prefix. The value of ENTITY_NAME below is different.
        @NamedQuery(name = "LAND_TAX_EXEMPTION.findAll", query = "SELECT e FROM LandTaxExemption e"),
        @NamedQuery(name = "LAND_TAX_EXEMPTION.findLater", query = "SELECT e FROM LandTaxExemption e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "LAND_TAX_EXEMPTION.findCode", query = "SELECT e FROM LandTaxExemption e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "LAND_TAX_EXEMPTION.findCodeUpdate", query = "SELECT e FROM LandTaxExemption e WHERE (e.code = :code) AND (e.id != :id) AND (e.inactiveFlag = 0)")})

public class LandTaxExemption extends Guide {

    private static final long serialVersionUID = 1626007797990154372L;

    // The property-name constants match the field names of this class, and ID_INIS names the
    // idINIS property.
    public static final String ENTITY_NAME = "LandTaxExemption";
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

    // Ids come from SEQ$LAND_TAX_EXEMPTION, one sequence value per insert because allocationSize
    // is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LAND_TAX_EXEMPTION_SEQ", sequenceName="SEQ$LAND_TAX_EXEMPTION", initialValue=1, allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="LAND_TAX_EXEMPTION_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Codes allow only 4 characters, while each name below may hold up to 4000.
    @Column(name = "CODE", nullable = false, length = 4)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "CODE_NAME_RU", nullable = false, length = 4000)
    public String getCodeNameRU() {
        return codeNameRU;
    }

    public void setCodeNameRU(String codeNameRU) {
        this.codeNameRU = codeNameRU;
    }

    @Column(name = "CODE_NAME_KZ", nullable = false, length = 4000)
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


    // The stamp may be null here. Such rows never match findLater, because a >= comparison with
    // null is not true.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    @Column(name = "ID_INIS", nullable = true)
    public Long getIdINIS() {
        return idINIS;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }


    // Requires the same runtime class and null-safe equality of every property. Two nulls count as
    // a match, and a difference in id alone makes two objects unequal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LandTaxExemption that = (LandTaxExemption) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (codeNameRU != null ? !codeNameRU.equals(that.codeNameRU) : that.codeNameRU != null) return false;
        if (codeNameKZ != null ? !codeNameKZ.equals(that.codeNameKZ) : that.codeNameKZ != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(that.inactiveFlag) : that.inactiveFlag != null) return false;
        if (sonoChangeDate != null ? !sonoChangeDate.equals(that.sonoChangeDate) : that.sonoChangeDate != null)
            return false;
        return idINIS != null ? idINIS.equals(that.idINIS) : that.idINIS == null;

    }

    // Combines the properties in the order equals checks them, as 31 * result + hash with 0 for a
    // null. With only code "A" set (hash 65), the value is 65 times 31 to the fifth, which is
    // 1860894815.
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
