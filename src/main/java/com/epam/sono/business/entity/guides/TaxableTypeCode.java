/*
 * Maps TAXABLE_TYPE_CODE rows to a JPA entity holding a code of up to four characters, Russian and
 * Kazakh names, an inactive flag, a numeric change marker and an optional identifier stored as
 * ID_INIS. The annotations sit on the getters, so the provider goes through the accessors. Named
 * queries list all rows, or the rows changed at or after a marker, or the active rows with a given
 * code, optionally leaving out one id. Equality and hashing cover every field, the id included.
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
@Table(name = "TAXABLE_TYPE_CODE")
@NamedQueries({
        // Find All types of Taxable code
        @NamedQuery(name = "TTCODE.findAll", query = "SELECT e FROM TaxableTypeCode e"),
        @NamedQuery(name = "TTCODE.findLater", query = "SELECT e FROM TaxableTypeCode e WHERE e.sonoChangeDate >= :sonoChangeDate"),

        // Find active Taxable type code by code. Parameter: code
        @NamedQuery(name = "TTCODE.findCode", query = "SELECT e FROM TaxableTypeCode e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
        // Find active Taxable type code by code, excluding the given id. Parameters: code, id
        @NamedQuery(name = "TTCODE.findCodeUpdate", query = "SELECT e FROM TaxableTypeCode e WHERE (e.code = :code) AND (e.id != :id) AND (e.inactiveFlag = 0)")
})
public class TaxableTypeCode extends Guide {

    private static final long serialVersionUID = 1626007797990154372L;

    // These are text constants naming this entity and its properties; ID_INIS matches the idINIS
    // accessor pair.
    public static final String ENTITY_NAME = "TaxableTypeCode";
    public static final String PROPERTY_ID = "ID";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String ID_INIS = "idINIS";

    private Long id;
    private String code;
    private String codeNameRU;
    private String codeNameKZ;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;
    private Long idINIS;

    // allocationSize 1 makes the provider fetch a new sequence value for each inserted row rather
    // than reserving a block of values.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAXABLE_TYPE_CODE_SEQ", sequenceName = "SEQ$TAXABLE_TYPE_CODE", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAXABLE_TYPE_CODE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // length = 4 only shapes the column definition; the setter itself accepts a string of any
    // length.
    @Column(name = "CODE", nullable = false, length = 4)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "CODE_NAME_RU", nullable = false, length = 2048)
    public String getCodeNameRU() {
        return codeNameRU;
    }

    public void setCodeNameRU(String codeNameRU) {
        this.codeNameRU = codeNameRU;
    }

    @Column(name = "CODE_NAME_KZ", nullable = false, length = 2048)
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

    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Besides the change marker, this is the only nullable column, so a row may have no ID_INIS
    // value.
    @Column(name = "ID_INIS", nullable = true)
    public Long getIdINIS() {
        return idINIS;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of any subclass never equals a
        // plain TaxableTypeCode.
        if (o == null || getClass() != o.getClass()) return false;

        TaxableTypeCode ttcode = (TaxableTypeCode) o;

        // Each field is compared null-safely: two nulls match, and a null never matches a value.
        // Because the id takes part, a saved row and an unsaved copy with the same data are not
        // equal.
        if (id != null ? !id.equals(ttcode.id) : ttcode.id != null) return false;
        if (code != null ? !code.equals(ttcode.code) : ttcode.code != null) return false;
        if (codeNameRU != null ? !codeNameRU.equals(ttcode.codeNameRU) : ttcode.codeNameRU != null) return false;
        if (codeNameKZ != null ? !codeNameKZ.equals(ttcode.codeNameKZ) : ttcode.codeNameKZ != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(ttcode.inactiveFlag) : ttcode.inactiveFlag != null)
            return false;
        if (sonoChangeDate != null ? !sonoChangeDate.equals(ttcode.sonoChangeDate) : ttcode.sonoChangeDate != null) return false;
        return idINIS != null ? idINIS.equals(ttcode.idINIS) : ttcode.idINIS == null;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, in the same order as equals; e.g. id 1 with every
        // other field null gives 1 × 31^6 = 887503681.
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
