/*
 * Maps the SIZE_BUSINESS reference table to a JPA entity that JAXB can also write as XML. JPA
 * reaches the columns through the annotated getters, because @Id sits on getId, while JAXB reads
 * the fields directly. A renamed column or XML name therefore has to be changed in both places.
 * The two named queries return either every row or only the rows whose change date is at or after
 * a given value, so a caller can fetch just the entries changed since a known point. Equality
 * covers every data column except the generated id.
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
 * Both mappings use ENTITY_NAME: the XML root element is "businessSize" and its schema type is
 * "businessSizeType".
 */
@Entity
@Table(name = "SIZE_BUSINESS")
@NamedQueries({
        // findAll has no filter, so inactive rows are returned as well. findLater needs the
        // sonoChangeDate parameter, and because it tests with >= a row stamped with exactly that
        // value is returned again.
        @NamedQuery(
                name = "BusinessSize.findAll",
                query = "SELECT e FROM BusinessSize e "
        ),
        @NamedQuery(
                name = "BusinessSize.findLater",
                query = "SELECT e FROM BusinessSize e" +
                        " WHERE e.sonoChangeDate >= :sonoChangeDate"
        )
})
@XmlType(namespace = "http://svn.example/kaz-pnk/sono/business/guides",
        name = BusinessSize.ENTITY_NAME + "Type")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = BusinessSize.ENTITY_NAME)
public class BusinessSize extends Guide {

    /**
     * Имя основной сущности для справочника
     */
    public static final String ENTITY_NAME = "businessSize";

    /** Свойство id */
    public static final String PROPERTY_ID = "id";

    /** Свойство name */
    public static final String PROPERTY_NAME = "name";

    /** Свойство nameKaz */
    public static final String PROPERTY_NAME_KAZ = "nameKaz";

    /** Свойство shortName */
    public static final String PROPERTY_SHORT_NAME = "shortName";

    /** Свойство shortNameKaz */
    public static final String PROPERTY_SHORT_NAME_KAZ = "shortNameKaz";

    /** Свойство inactiveFlag */
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    // Written as the required entity-id attribute. JPA fills it from SEQ$SIZE_BUSINESS on persist,
    // and since allocationSize is 1 each insert draws exactly one sequence value.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // In XML, code is a required attribute and the texts below are nillable elements, while the
    // inactive flag is again a required attribute.
    @XmlAttribute(name = "code", required = true)
    private Integer code;

    @XmlElement(name = "name", nillable = true)
    private String name;

    @XmlElement(name = "nameKaz", nillable = true)
    private String nameKaz;

    @XmlElement(name = "shortName", nillable = true)
    private String shortName;

    @XmlElement(name = "shortNameKaz", nillable = true)
    private String shortNameKaz;

    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    private static final long serialVersionUID = 2489155749049449819L;

    /**
     * Дата изменения версии
     */
    private Long sonoChangeDate;

    // JPA and JAXB create instances through this no-argument constructor and then fill them
    // through setters or fields.
    public BusinessSize() {
        super();
    }

    // The change date is the value findLater compares against. Its column is mapped as not
    // nullable.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Mapped to the non-null CODE column. Code is the first value checked in equals and the first
    // one mixed into hashCode.
    @Column(name = "CODE", nullable = false)
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Id кода размера бизнеса.
     *
     * @return Id кода размера бизнеса
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SIZE_BUSINESS_SEQ", sequenceName = "SEQ$SIZE_BUSINESS", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SIZE_BUSINESS_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Наименование на русском языке.
     *
     * @return Наименование на русском языке
     */
    @Column(name = "NAME_RUS", nullable = false, length = 40)
    public String getName() {
        return name;
    }

    /**
     * Наименование на казахском языке.
     *
     * @return Наименование на казахском языке
     */
    @Column(name = "NAME_KAZ", nullable = true, length = 40)
    public String getNameKaz() {
        return nameKaz;
    }

    /**
     * Аббревиатура на русском языке.
     *
     * @return Аббревиатура на русском языке
     */
    @Column(name = "SHORT_NAME_RUS", nullable = false, length = 10)
    public String getShortName() {
        return shortName;
    }

    /**
     * Аббревиатура на казахском языке.
     *
     * @return Аббревиатура на казахском языке
     */
    @Column(name = "SHORT_NAME_KAZ", nullable = true, length = 10)
    public String getShortNameKaz() {
        return shortNameKaz;
    }

    /**
     * Признак неактивности.
     *
     * @return Признак неактивности
     */
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setShortNameKaz(String shortNameKaz) {
        this.shortNameKaz = shortNameKaz;
    }

    // Because JPA uses property access here, it sets INACTIVE_FLAG through this setter when it
    // loads a row. The setter must keep assigning the field despite its marker annotation.
    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // Two objects are equal when code, both names, both short names, inactiveFlag and
    // sonoChangeDate all match, with null matching null. The id is not compared, so a stored row
    // and an unsaved copy holding the same data are equal.
    @Override
    public boolean equals(Object obj) {
        // The instanceof test rejects null and lets any subclass of BusinessSize through to the
        // field comparison.
        if ((obj == null) || !(obj instanceof BusinessSize))
            return false;
        // This object's fields are read directly, while the other object's values are read through
        // its getters.
        BusinessSize bs = (BusinessSize)obj;
        //   проверка равенства всех полей
        return ((code == null && bs.getCode() == null) || (code != null && code.equals(bs.getCode()))) &&
                ((name == null && bs.getName() == null) || (name != null && name.equals(bs.getName()))) &&
                ((nameKaz == null && bs.getNameKaz() == null) || (nameKaz != null && nameKaz.equals(bs.getNameKaz()))) &&
                ((shortName == null && bs.getShortName() == null) ||
                        (shortName != null && shortName.equals(bs.getShortName()))) &&
                ((shortNameKaz == null && bs.getShortNameKaz() == null) ||
                        (shortNameKaz != null && shortNameKaz.equals(bs.getShortNameKaz()))) &&
                ((inactiveFlag == null && bs.getInactiveFlag() == null) ||
                        (inactiveFlag != null && inactiveFlag.equals(bs.getInactiveFlag()))) &&
                ((sonoChangeDate == null && bs.getSonoChangeDate() == null) ||
                        (sonoChangeDate != null && sonoChangeDate.equals(bs.getSonoChangeDate())));
    }

    // The hash uses only code, name and sonoChangeDate, which is a subset of what equals compares,
    // so equal objects still hash alike. Rows that differ only in the other fields land in the
    // same bucket.
    @Override
    public int hashCode() {
        // Worked example with code 2, name null and sonoChangeDate null: start at 17, then 31*17+2
        // = 529, then 31*529+0 = 16399, then 31*16399+0 = 508369.
        int result = 17;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        return result;
    }

}
