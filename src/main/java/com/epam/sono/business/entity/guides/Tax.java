/*
 * Tax is a JPA entity on the TAX_CODE table and is also bound by JAXB as the root element "tax" of
 * XML type taxType. JAXB reads and writes the private fields directly because access is FIELD. JPA
 * maps through the annotated getters, so a getter's @Column gives the table column and the
 * matching field's XML annotation gives the XML name. The named queries return all rows, or the
 * rows whose sonoChangeDate is at or after a parameter. The PROPERTY_ and ID_INIS constants hold
 * the Java property names as strings. equals and hashCode cover every persistent field except id.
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

@XmlType(name = "taxType", namespace = "http://schemas.example/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tax")
@Entity
@Table(name = "TAX_CODE")
@NamedQueries({ @NamedQuery(name = "Tax.findAll", query = "SELECT e FROM Tax e"),
        @NamedQuery(name = "Tax.findLater", query = "SELECT e FROM Tax e WHERE e.sonoChangeDate >= :sonoChangeDate") })
public class Tax extends Guide {

    /**
     * this entity name
     */
    public static final String ENTITY_NAME = "tax";

    /**
     * id property name
     */
    public static final String PROPERTY_ID = "id";

    /**
     * code property name
     */
    public static final String PROPERTY_CODE = "code";

    /**
     * guid property name
     */
    public static final String PROPERTY_GUID = "guid";

    /**
     * name property name
     */
    public static final String PROPERTY_NAME = "name";

    /**
     * nameKaz property name
     */
    public static final String PROPERTY_NAME_KAZ = "nameKaz";

    /**
     * shortName property name
     */
    public static final String PROPERTY_SHORT_NAME = "shortName";

    /**
     * shortNameKaz property name
     */
    public static final String PROPERTY_SHORT_NAME_KAZ = "shortNameKaz";

    /**
     * startDate property name
     */
    public static final String PROPERTY_START_DATE = "startDate";

    /**
     * finishDate property name
     */
    public static final String PROPERTY_FINISH_DATE = "finishDate";

    /**
     * inactiveFlag property name
     */
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    /**
     * INIS guide id property name
     */
    public static final String ID_INIS = "idINIS";

    // Written as the required entity-id attribute; in the database the value comes from the
    // sequence set up on getId.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // The code becomes the XML attribute "code" and is stored in column KBK with at most 12
    // characters.
    @XmlAttribute(name = "code", required = true)
    private String code;

    /**
     * Уникальный идентификатор на основе INIS ID
     */
    @XmlAttribute(name = "guid", required = true)
    private Long guid;

    // With nillable false, JAXB leaves out the element when name is null instead of writing
    // xsi:nil; the column TAX_NAME_RUS is not null and holds up to 512 characters.
    @XmlElement(name = "name", nillable = false)
    private String name;

    // With nillable true, a null nameKaz is written as an element marked xsi:nil; the matching
    // column allows null.
    @XmlElement(name = "nameKaz", nillable = true)
    private String nameKaz;

    @XmlElement(name = "shortName", nillable = false)
    private String shortName;

    @XmlElement(name = "shortNameKaz", nillable = true)
    private String shortNameKaz;

    // startDate and finishDate are XML attributes and map to columns STAT_DATE and END_DATE, both
    // not null; required marks the attributes as mandatory in the generated schema.
    @XmlAttribute(name = "start-date", required = true)
    private Date startDate;

    @XmlAttribute(name = "finish-date", required = true)
    private Date finishDate;

    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    @XmlAttribute(name = "id-inis", required = true)
    private Long idINIS;

    // sonoChangeDate has no XML annotation, yet under FIELD access JAXB still binds it as an
    // element named sonoChangeDate; findLater filters on it.
    private Long sonoChangeDate;

    private static final long serialVersionUID = -825417439175162523L;

    // Maps to SONO_CHANGE_DT, which is not null here, so every stored Tax row has a change stamp
    // that findLater can compare.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(final Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    /**
     * @return the id
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAX_SEQ", sequenceName = "SEQ$TAX_CODE", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAX_SEQ")
    public Long getId() {
        // Because @Id is on a getter, JPA uses property access for the whole entity, so every
        // mapping annotation has to stay on getters. allocationSize 1 takes one value from
        // SEQ$TAX_CODE per insert, so an inserted row gets the sequence value directly, e.g. the
        // next value 42 becomes id 42.
        return id;
    }

    /**
     * @return the code
     */
    @Column(name = "KBK", nullable = false, length = 12)
    public String getCode() {
        return code;
    }

    /**
     * @return the guid
     */
    @Column(name = "TAX_ID", nullable = false, length = 12)
    public Long getGuid() {
        // guid is numeric, so the length of 12 has no effect; JPA applies column length only to
        // string columns.
        return guid;
    }

    /**
     * @return the name
     */
    @Column(name = "TAX_NAME_RUS", nullable = false, length = 512)
    public String getName() {
        return name;
    }

    /**
     * @return the nameKaz
     */
    @Column(name = "TAX_NAME_KAZ", nullable = true, length = 512)
    public String getNameKaz() {
        return nameKaz;
    }

    /**
     * @return the shortName
     */
    @Column(name = "SHORT_TAX_NAME_RUS", nullable = false, length = 255)
    public String getShortName() {
        return shortName;
    }

    /**
     * @return the shortNameKaz
     */
    @Column(name = "SHORT_TAX_NAME_KAZ", nullable = true, length = 255)
    public String getShortNameKaz() {
        return shortNameKaz;
    }

    /**
     * @return the startDate
     */
    @Column(name = "STAT_DATE", nullable = false)
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @return the finishDate
     */
    @Column(name = "END_DATE", nullable = false)
    public Date getFinishDate() {
        return finishDate;
    }

    /**
     * @return the inactiveFlag
     */
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * @param guid
     *            the guid to set
     */
    public void setGuid(final Long guid) {
        this.guid = guid;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @param nameKaz
     *            the nameKaz to set
     */
    public void setNameKaz(final String nameKaz) {
        this.nameKaz = nameKaz;
    }

    /**
     * @param shortName
     *            the shortName to set
     */
    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }

    /**
     * @param shortNameKaz
     *            the shortNameKaz to set
     */
    public void setShortNameKaz(final String shortNameKaz) {
        this.shortNameKaz = shortNameKaz;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @param finishDate
     *            the finishDate to set
     */
    public void setFinishDate(final Date finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * @param inactiveFlag
     *            the inactiveFlag to set
     */
    @MarkRemovedMethod
    public void setInactiveFlag(final Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // ID_INIS is nullable in the table, while the field's XML annotation marks id-inis as
    // required.
    @Column(name = "ID_INIS", nullable = true)
    public Long getIdINIS() {
        return idINIS;
    }

    public void setIdINIS(final Long idINIS) {
        this.idINIS = idINIS;
    }

    // Compares every field except id, treating two nulls as equal, so a stored row and an unsaved
    // copy with the same values are equal even though their ids differ.
    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof Tax)) {
            return false;
        }

        final Tax another = (Tax) obj;
        return (code == null && another.getCode() == null || code != null && code.equals(another.getCode()))
                && (guid == null && another.getGuid() == null || guid != null && guid.equals(another.getGuid()))
                && (name == null && another.getName() == null || name != null && name.equals(another.getName()))
                && (nameKaz == null && another.getNameKaz() == null || nameKaz != null && nameKaz.equals(another.getNameKaz()))
                && (shortName == null && another.getShortName() == null || shortName != null && shortName.equals(another.getShortName()))
                && (shortNameKaz == null && another.getShortNameKaz() == null || shortNameKaz != null && shortNameKaz.equals(another
                                .getShortNameKaz()))
                && (startDate == null && another.getStartDate() == null || startDate != null && startDate.equals(another.getStartDate()))
                && (finishDate == null && another.getFinishDate() == null || finishDate != null && finishDate.equals(another.getFinishDate()))
                && (inactiveFlag == null && another.getInactiveFlag() == null || inactiveFlag != null && inactiveFlag.equals(another
                                .getInactiveFlag()))
                && (idINIS == null && another.getIdINIS() == null || idINIS != null && idINIS.equals(another.getIdINIS())) && (sonoChangeDate == null
                        && another.getSonoChangeDate() == null || sonoChangeDate != null && sonoChangeDate.equals(another.getSonoChangeDate()));
    }

    @Override
    public int hashCode() {
        // Adds the hashes of the same eleven fields that equals compares, with 0 for null; this
        // keeps equal objects on equal hashes while id stays out of both.
        return (code != null ? code.hashCode() : 0) + (guid != null ? guid.hashCode() : 0) + (name != null ? name.hashCode() : 0)
                + (nameKaz != null ? nameKaz.hashCode() : 0) + (shortName != null ? shortName.hashCode() : 0)
                + (shortNameKaz != null ? shortNameKaz.hashCode() : 0) + (startDate != null ? startDate.hashCode() : 0)
                + (finishDate != null ? finishDate.hashCode() : 0) + (idINIS != null ? idINIS.hashCode() : 0)
                + (inactiveFlag != null ? inactiveFlag.hashCode() : 0) + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }

}
