/*
 * Maps one row of the GOV_ORG table and the matching govOrg XML element: a numeric id, a change
 * stamp, an inactive flag, short and full names in Russian and Kazakh, and an optional parent id.
 * JPA reads and writes through the annotated getters, because @Id sits on getId. JAXB reads the
 * fields directly through their XmlAttribute annotations, so renaming a property means touching
 * both the field and the getter pair. The named queries load all rows, load the rows whose change
 * stamp is at or after a given value, and find the largest stamp in the table.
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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "govOrgType", namespace = "http://repo.example/project/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "govOrg")
@Entity
@Table(name = "GOV_ORG")
@NamedQueries({
        // findLater compares sonoChangeDate as a number with >=, so passing the value returned by
        // maxSonoChangeDate yields the row or rows that hold that largest stamp, not an empty
        // result.
        @NamedQuery(name = "govOrg.findAll", query = "SELECT e FROM GovOrg e "),
        @NamedQuery(name = "govOrg.findLater", query = "SELECT e FROM GovOrg e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "govOrg.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM GovOrg e")
})
public class GovOrg extends Guide {

    // The PROPERTY_ constants spell the JPA property names derived from the getters, for example
    // getSonoChangeDate gives sonoChangeDate, so they stay usable in queries only while they equal
    // those names.
    public static final String PROPERTY_ID = "id";

    public static final String PROPERTY_SONO_CHANGE_DT = "sonoChangeDate";

    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    public static final String PROPERTY_NAME_RUS = "nameRus";

    public static final String PROPERTY_FULL_NAME_RUS = "fullNameRus";

    public static final String PROPERTY_NAME_KAZ = "nameKaz";

    public static final String PROPERTY_FULL_NAME_KAZ = "fullNameKaz";

    public static final String PROPERTY_PARENT_ID = "parentId";

    private static final long serialVersionUID = 8685436153114617331L;

    @XmlAttribute(name="entity-id", required = true)
    private Long id;

    // The XML attribute is called sonoChangeDt while the property is sonoChangeDate; the XML name
    // and the JPA name are set independently.
    @XmlAttribute(name="sonoChangeDt", required = false)
    private Long sonoChangeDate;

    @XmlAttribute(name="inactiveFlag", required = false)
    private Boolean inactiveFlag;

    @XmlAttribute(name="nameRus", required = false)
    private String nameRus;

    @XmlAttribute(name="fullNameRus", required = false)
    private String fullNameRus;
    @XmlAttribute(name="nameKaz", required = false)
    private String nameKaz;
    @XmlAttribute(name="fullNameKaz", required = false)
    private String fullNameKaz;

    @XmlAttribute(name="parentId", required = false)
    private Long parentId;


    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "GOV_ORG_SEQ", sequenceName = "SEQ$GOV_ORG", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "GOV_ORG_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "NAME_RUS", nullable = false)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name="FULL_NAME_RUS", nullable = false)
    public String getFullNameRus() {
        return fullNameRus;
    }

    public void setFullNameRus(String fullNameRus) {
        this.fullNameRus = fullNameRus;
    }

    @Column(name="NAME_KAZ", nullable = false)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name="FULL_NAME_KAZ", nullable = false)
    public String getFullNameKaz() {
        return fullNameKaz;
    }

    public void setFullNameKaz(String fullNameKaz) {
        this.fullNameKaz = fullNameKaz;
    }

    // PARENT_ID is the only mapped column declared nullable; every other column here is declared
    // not null.
    @Column(name = "PARENT_ID", nullable=true)
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
