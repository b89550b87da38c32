/*
 * Maps one row of the GEN_CLASS_ECO_ACT table to a JPA entity that also binds to XML through JAXB.
 * JPA reads and writes state through the annotated getters, because the identifier annotation sits
 * on getId, while JAXB works on the private fields directly. A new property therefore needs a
 * column annotation on its getter and, for XML, an annotation on its field. The two named queries
 * load every row, or only rows whose sonoChangeDate is at or after a given value. equals and
 * hashCode cover every stored value except id.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import java.util.Date;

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
 * JAXB field access means the XML annotations on the fields, not the getters, decide the XML
 * shape.
 */
@XmlType(name = "okedFullType", namespace = "http://repository.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = OkedFull.ENTITY_NAME)
@Entity
@Table(name = "GEN_CLASS_ECO_ACT")
@NamedQueries({
        // The query names start with OKEDFull, not the entity name OkedFull, so callers must use
        // that exact spelling. Because findLater uses >=, it includes rows whose sonoChangeDate
        // equals the bound value.
        @NamedQuery(name = "OKEDFull.findAll", query = "SELECT e FROM OkedFull e"),
        @NamedQuery(name = "OKEDFull.findLater", query = "SELECT e FROM OkedFull e WHERE e.sonoChangeDate >= :sonoChangeDate")
})
public class OkedFull extends Guide {

    // Also used as the XML root element name, so changing it renames the root element of
    // marshalled documents.
    public static final String ENTITY_NAME = "okedFull";

    // Each PROPERTY_ constant holds the Java property name of the matching field and getter, so
    // renaming a property means updating its constant as well.
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_PARENT_ID = "parentId";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_START_DATE = "startDate";
    public static final String PROPERTY_FINISH_DATE = "finishDate";

    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";


    // Unlike the other name constants this one has no PROPERTY_ prefix, but its value is still the
    // field name idINIS.
    public static final String ID_INIS = "idINIS";

    // In XML the id, code and parent id are required attributes, while the PARENT_ID column
    // accepts null, so XML rules and column rules here are set separately.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "code", required = true)
    private String code;

    @XmlAttribute(name = "parent-id", required = true)
    private Long parentId;

    @XmlElement(name = "nameRus", nillable = false)
    private String nameRus;

    @XmlElement(name = "nameKaz", nillable = false)
    private String nameKaz;

    @XmlAttribute(name = "start-date", required = false)
    private Date startDate;

    @XmlAttribute(name = "finish-date", required = false)
    private Date finishDate;

    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    @XmlAttribute(name = "id-inis", required = false)
    private Long idINIS;

    // With field access JAXB binds every non-static, non-transient field, so this field is written
    // as a sonoChangeDate element even without an annotation.
    private Long sonoChangeDate;

    private static final long serialVersionUID = -8385083751648269269L;

    // The stamp is a Long, not a Date, and its column is declared not nullable, so a row needs a
    // value here before it is written.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long v) {
        sonoChangeDate = v;
    }

    // Ids come from the sequence SEQ$GEN_CLASS_ECO_ACT. With allocationSize 1 the provider takes
    // one sequence value per insert instead of reserving a block, so each id follows the database
    // sequence directly.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="GEN_CLASS_ECO_ACT_SEQ", sequenceName="SEQ$GEN_CLASS_ECO_ACT", initialValue=1, allocationSize = 1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="GEN_CLASS_ECO_ACT_SEQ")
    public Long getId() {
        return id;
    }

    // The column holds at most 10 characters.
    @Column(name = "CODE", nullable = false, length = 10)
    public String getCode() {
        return code;
    }

    @Column(name = "PARENT_ID", nullable = true)
    public Long getParentId() {
        return parentId;
    }

    @Column(name = "NAME_RUS", nullable = false, length = 255)
    public String getNameRus() {
        return nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = true, length = 255)
    public String getNameKaz() {
        return nameKaz;
    }

    @Column(name = "START_DATE", nullable = true)
    public Date getStartDate() {
        return startDate;
    }

    @Column(name = "END_DATE", nullable = true)
    public Date getFinishDate() {
        return finishDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    // The MarkRemovedMethod marker sits on this setter, not on the getter, and the flag column
    // itself is not nullable.
    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "ID_INIS", nullable = true)
    public Long getIdINIS() {
        return idINIS;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }
    // Two objects are equal when code, parentId, both names, both dates, inactiveFlag, idINIS and
    // sonoChangeDate all match, with null matching only null. id is left out, so an unsaved copy
    // equals a stored row with the same values. The instanceof check lets subclass instances
    // compare equal as well.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof OkedFull)) {
            return false;
        }
        OkedFull oked = (OkedFull) obj;
        return ((this.code == null && oked.getCode() == null) || (this.code != null && this.code.equals(oked.getCode())))
                && ((this.parentId == null && oked.getParentId() == null)
                || (this.parentId != null && this.parentId.equals(oked.getParentId()))) &&
                ((this.nameRus == null && oked.getNameRus() == null)
                        || (this.nameRus != null && this.nameRus.equals(oked.getNameRus()))) &&
                ((this.nameKaz == null && oked.getNameKaz() == null)
                        || (this.nameKaz != null && this.nameKaz.equals(oked.getNameKaz())))
                && ((this.startDate == null && oked.getStartDate() == null)
                || (this.startDate != null && this.startDate.equals(oked.getStartDate())))
                && ((this.finishDate == null && oked.getFinishDate() == null)
                || (this.finishDate != null && this.finishDate.equals(oked.getFinishDate())))
                && ((this.inactiveFlag == null && oked.getInactiveFlag() == null)
                || (this.inactiveFlag != null && this.inactiveFlag.equals(oked.getInactiveFlag())))
                && ((this.idINIS == null && oked.getIdINIS() == null)
                || (this.idINIS != null && this.idINIS.equals(oked.getIdINIS())))
                && ((this.sonoChangeDate == null && oked.getSonoChangeDate() == null)
                || (this.sonoChangeDate != null && this.sonoChangeDate.equals(oked.getSonoChangeDate())));
    }

    // Adds the hashes of exactly the fields equals compares, using 0 for null, so equal objects
    // always hash alike. The int sum wraps silently on overflow.
    @Override
    public int hashCode() {
        return (code != null ? code.hashCode() : 0) + (parentId != null ? parentId.hashCode() : 0) +
                (nameRus != null ? nameRus.hashCode() : 0) + (nameKaz != null ? nameKaz.hashCode() : 0) +
                (startDate != null ? startDate.hashCode() : 0) + (finishDate != null ? finishDate.hashCode() : 0) +
                (inactiveFlag != null ? inactiveFlag.hashCode() : 0) + (idINIS != null ? idINIS.hashCode() : 0) +
                (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
