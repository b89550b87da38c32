/*
 * Describes one reference entry stored in COND_REG_NON_RES, persisted through JPA and also bound
 * to XML through JAXB. The two bindings use different access paths: JPA goes through the annotated
 * getters, while JAXB reads the fields directly under field access, so the XML names come from the
 * field annotations. Two named queries load every row, or only the rows changed since a given
 * stamp. equals and hashCode compare content and leave out the id, so records are matched by
 * value.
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
 * Guide &quot;Overlay option property of non-residents&#39; registration mode&quot;
 */
@XmlType(name = RegModeFeature.ENTITY_NAME + "Type", namespace = "http://vcs.example/project/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = RegModeFeature.ENTITY_NAME)
@Entity
@Table(name = "COND_REG_NON_RES")
@NamedQueries({
        // Query names start with RegModeFeatures rather than the class name, so callers must use
        // these exact strings. findAll has no inactive filter and returns removed rows too.
        // findLater keeps rows whose stamp is at or after :sonoChangeDate.
        @NamedQuery(name = "RegModeFeatures.findAll", query = "SELECT e FROM RegModeFeature e"),
        @NamedQuery(name = "RegModeFeatures.findLater", query = "SELECT e FROM RegModeFeature e WHERE e.sonoChangeDate >= :sonoChangeDate")
})
public class RegModeFeature extends Guide {

    /**
     * Entity name
     */
    public static final String ENTITY_NAME = "regModeFeature";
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
     * Name of 'idINIS' attribute
     */
    public static final String ID_INIS = "idINIS";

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
    /**
     * Domain identifier for INIS
     */
    @XmlAttribute(name = "id-inis", required = false)
    private Long idINIS;
    // Unlike the other properties, the stamp field has no JAXB annotation, but field access still
    // binds it under its field name. The column here must not be null.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    private Long sonoChangeDate;
    private static final long serialVersionUID = -1956391228060582893L;

    /**
     * Getter
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "COND_REG_NON_RES_SEQ", sequenceName = "SEQ$COND_REG_NON_RES", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "COND_REG_NON_RES_SEQ")
    public Long getId() {
        // Ids come from SEQ$COND_REG_NON_RES, one value per insert since the allocation size is 1.
        // In XML the id travels as the required entity-id attribute.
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
    @Column(name = "CODE", nullable = true, length = 40)
    public String getCode() {
        // The column accepts null and up to 40 characters, while the XML attribute for code is
        // marked required.
        return code;
    }

    /**
     * Getter
     */
    @Column(name = "NAME_RUS", nullable = false, length = 127)
    public String getNameRus() {
        // Stored in at most 127 characters and never null.
        return nameRus;
    }

    /**
     * Getter
     */
    @Column(name = "NAME_KAZ", nullable = true, length = 127)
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
    }

    /**
     * Domain identifier for INIS
     */
    @Column(name = "ID_INIS", nullable = true)
    public Long getIdINIS() {
        // Optional: both the column and the id-inis XML attribute may be absent.
        return idINIS;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object obj) {
        // Uses instanceof, so an instance of a subclass can equal this one. Each step keeps the
        // result true only if both sides are null or equal, and the result stays false once a pair
        // differs. The id is not compared, so two rows with different ids but the same code,
        // names, INIS id, flag and stamp are equal.
        boolean isEquals = false;
        if ((obj != null) && (obj instanceof RegModeFeature)) {
            RegModeFeature regModeFeature = (RegModeFeature) obj;
            isEquals = ((code == null) && (regModeFeature.getCode() == null) || (code != null) && code.equals(regModeFeature.getCode()));
            isEquals = isEquals && ((nameRus == null) && (regModeFeature.getNameRus() == null) || (nameRus != null) && nameRus.equals(regModeFeature.getNameRus()));
            isEquals = isEquals && ((nameKaz == null) && (regModeFeature.getNameKaz() == null) || (nameKaz != null) && nameKaz.equals(regModeFeature.getNameKaz()));
            isEquals = isEquals && ((idINIS == null) && (regModeFeature.getIdINIS() == null) || (idINIS != null) && idINIS.equals(regModeFeature.getIdINIS()));
            isEquals = isEquals && ((inactiveFlag == null) && (regModeFeature.getInactiveFlag() == null) || (inactiveFlag != null) && inactiveFlag.equals(regModeFeature.getInactiveFlag()));
            isEquals = isEquals && ((sonoChangeDate == null) && (regModeFeature.getSonoChangeDate() == null) || (sonoChangeDate != null) && sonoChangeDate.equals(regModeFeature.getSonoChangeDate()));
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the six fields that equals compares, so equal objects hash alike. The
        // sum ignores order, so swapping the two name values keeps the same hash, and int addition
        // wraps on overflow.
        return (code != null ? code.hashCode() : 0) +
                (nameRus != null ? nameRus.hashCode() : 0) +
                (nameKaz != null ? nameKaz.hashCode() : 0) +
                (idINIS != null ? idINIS.hashCode() : 0) +
                (inactiveFlag != null ? inactiveFlag.hashCode() : 0) +
                (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
