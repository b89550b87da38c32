/*
 * Describes one taxpayer registration type stored in REG_CALC. It is persisted through JPA via its
 * annotated getters and bound to XML through JAXB via its fields. The XML type and the root
 * element both take the name regType. Two named queries load every row, or only rows changed since
 * a stamp, and equals and hashCode compare content without the id.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Guide &quot;Registration type of taxpayer&quot;
 */
@XmlType(name = RegType.ENTITY_NAME, namespace = "http://vcs.example/project/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = RegType.ENTITY_NAME)
@Entity
@Table(name = "REG_CALC")
@NamedQueries({
        // findAll does not filter on the inactive flag, so removed rows are returned too.
        // findLater keeps rows whose change stamp is at or after :sonoChangeDate.
        @NamedQuery(name = "RegType.findAll", query = "SELECT e FROM RegType e"),
        @NamedQuery(name = "RegType.findLater", query = "SELECT e FROM RegType e WHERE e.sonoChangeDate >= :sonoChangeDate")
})
public class RegType extends Guide {

    /**
     * Entity name
     */
    public static final String ENTITY_NAME = "regType";
    /**
     * Name of 'id' attribute
     */
    public static final String PROPERTY_ID = "id";
    /**
     * Name of 'code' attribute
     */
    public static final String PROPERTY_CODE = "code";
    /**
     * Name of 'nameRus' attribute
     */
    public static final String PROPERTY_NAME_RUS = "nameRus";
    /**
     * Name of 'nameKaz' attribute
     */
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    /**
     * Name of 'inactiveFlag' attribute
     */
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    /**
     * Guide id field
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Code field
     */
    @XmlAttribute(name = "code", required = true)
    private String code;
    /**
     * Russian name of an entity
     */
    @XmlElement(name = "nameRus", nillable = false)
    private String nameRus;
    /**
     * Kazakh name of an entity
     */
    @XmlElement(name = "nameKaz", nillable = true)
    private String nameKaz;
    /**
     * Flag indicating that an entity is removed
     */
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;
    // The stamp field carries no JAXB annotation but is still bound under field access. Its column
    // must not be null.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Declared after its accessors; JPA maps it through the getter above, so the field's position
    // has no effect.
    private Long sonoChangeDate;
    private static final long serialVersionUID = -6968348555036098800L;

    /**
     * Getter
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REG_CALC_SEQ", sequenceName = "SEQ$REG_CALC", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REG_CALC_SEQ")
    public Long getId() {
        // Ids come from SEQ$REG_CALC, one value per insert since the allocation size is 1. The XML
        // form carries the id as the required entity-id attribute.
        return id;
    }

    /**
     * Setter
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Getter
     */
    @Column(name = "CODE", nullable = false)
    public String getCode() {
        // No length is given, so the JPA default length of 255 applies.
        return code;
    }

    /**
     * Getter
     */
    @Column(name = "NAME_RUS", nullable = false, length = 255)
    public String getNameRus() {
        // Holds up to 255 characters and is never null, while the Kazakh name below may be null.
        return nameRus;
    }

    /**
     * Getter
     */
    @Column(name = "NAME_KAZ", nullable = true, length = 255)
    public String getNameKaz() {
        return nameKaz;
    }

    /**
     * Setter
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Setter
     */
    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    /**
     * Setter
     */
    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    /**
     * Getter
     */
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    /**
     * Setter
     */
    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object obj) {
        // instanceof lets subclass instances compare equal. Each field pair must be both null or
        // equal, and once a pair differs the result stays false. The id is left out, so a newly
        // built RegType with the same code, names, flag and stamp equals the stored row.
        boolean isEquals = false;
        if ((obj != null) && (obj instanceof RegType)) {
            RegType regType = (RegType) obj;
            isEquals = ((code == null) && (regType.getCode() == null) || (code != null) && code.equals(regType.getCode()));
            isEquals = isEquals && ((nameRus == null) && (regType.getNameRus() == null) || (nameRus != null) && nameRus.equals(regType.getNameRus()));
            isEquals = isEquals && ((nameKaz == null) && (regType.getNameKaz() == null) || (nameKaz != null) && nameKaz.equals(regType.getNameKaz()));
            isEquals = isEquals && ((inactiveFlag == null) && (regType.getInactiveFlag() == null) || (inactiveFlag != null) && inactiveFlag.equals(regType.getInactiveFlag()));
            isEquals = isEquals && ((sonoChangeDate == null) && (regType.getSonoChangeDate() == null) || (sonoChangeDate != null) && sonoChangeDate.equals(regType.getSonoChangeDate()));
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Adds the hashes of the five fields that equals uses, so equal objects keep equal hashes.
        // For example, with only code "1" set and the rest null, the result is "1".hashCode(),
        // which is 49.
        return (code != null ? code.hashCode() : 0) +
                (nameRus != null ? nameRus.hashCode() : 0) +
                (nameKaz != null ? nameKaz.hashCode() : 0) +
                (inactiveFlag != null ? inactiveFlag.hashCode() : 0) +
                (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
