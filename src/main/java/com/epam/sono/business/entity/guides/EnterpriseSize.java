/*
 * Maps a row of SIZE_FACTORY, holding an enterprise size code with Russian and Kazakh names, an
 * inactive flag and a change stamp, for JPA through annotated getters and for JAXB through fields.
 * The two named queries list every row and pull rows whose change stamp is at or after a given
 * value, so rows stamped exactly at the threshold are returned again. Equality and hashing use
 * every persisted value except id.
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
 * Классификатор размера предпринимателей и организаций
 *
 */
@XmlType(name = "enterpriseSizeType", namespace = "http://repo.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "enterpriseSize")
@Entity
@Table(name = "SIZE_FACTORY")
@NamedQueries({
        @NamedQuery(name = "EnterpriseSize.findAll", query = "SELECT e FROM EnterpriseSize e"),
        @NamedQuery(name = "EnterpriseSize.findLater", query = "SELECT e FROM EnterpriseSize e WHERE e.sonoChangeDate >= :sonoChangeDate")
})
public class EnterpriseSize extends Guide {

    /**
     * Наименование класса.
     */
    public static final String ENTITY_NAME = "enterpriseSize";
    // Each constant matches its field's name exactly, so renaming a field requires changing its
    // constant.
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    /**
     * Идентификатор
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Код размера предприятия
     */
    @XmlAttribute(name = "code", required = true)
    private String code;

    /**
     * Размер предприятия на русском языке
     */
    @XmlElement(name = "name", nillable = false)
    private String name;

    /**
     * Размер предприятия на казахском языке
     */
    @XmlElement(name = "nameKaz", nillable = false)
    private String nameKaz;

    /**
     * Признак удаления
     */
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    /**
     * Дата изменения записи в справочнике
     */
    private Long sonoChangeDate;

    private static final long serialVersionUID = 6867303685253071042L;

    // SONO_CHANGE_DT may not be null, and findLater compares against it; for example, a threshold
    // of 100 returns rows stamped 100 or later.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // The id comes from SEQ$SIZE_FACTORY with allocationSize 1, so every insert takes the next
    // database value directly. Putting @Id on the getter makes JPA read and write all columns
    // through the accessors.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SIZE_FACTORY_SEQ", sequenceName = "SEQ$SIZE_FACTORY", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SIZE_FACTORY_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // CODE, NAME_RUS and NAME_KAZ are all not nullable, so code, name and nameKaz must be set
    // before persisting; the two names allow up to 255 characters.
    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return code;
    }

    @Column(name = "NAME_RUS", nullable = false, length = 255)
    public String getName() {
        return name;
    }

    @Column(name = "NAME_KAZ", nullable = false, length = 255)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    // INACTIVE_FLAG is likewise required before the row can be stored.
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // Two records are equal when code, name, nameKaz, inactiveFlag and sonoChangeDate all match,
    // with a null only equalling a null. id is ignored, so a copy with a different id but the same
    // data is equal.
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof EnterpriseSize) {
            EnterpriseSize enterpriseSize = (EnterpriseSize) obj;
            return (code == null && enterpriseSize.getCode() == null || code != null && code.equals(enterpriseSize.getCode())) &&
                    (name == null && enterpriseSize.getName() == null || name != null && name.equals(enterpriseSize.getName())) &&
                    (nameKaz == null && enterpriseSize.getNameKaz() == null || nameKaz != null && nameKaz.equals(enterpriseSize.getNameKaz())) &&
                    (inactiveFlag == null && enterpriseSize.getInactiveFlag() == null || inactiveFlag != null && inactiveFlag.equals(enterpriseSize.getInactiveFlag())) &&
                    (sonoChangeDate == null && enterpriseSize.getSonoChangeDate() == null || sonoChangeDate != null && sonoChangeDate.equals(enterpriseSize.getSonoChangeDate()));
        }

        return false;
    }

    // Adds the hashes of the same five fields, with null counting as 0; for example, with only
    // inactiveFlag set to false, the result is 1237.
    @Override
    public int hashCode() {
        int result = (code != null ? code.hashCode() : 0);
        result += (name != null ? name.hashCode() : 0);
        result += (nameKaz != null ? nameKaz.hashCode() : 0);
        result += (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result += (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        return result;
    }
}
