/*
 * Maps rows of ORG_RIGHT_FORM to a JPA entity that is also bound to XML as the legalForm element.
 * It holds a code, Russian and Kazakh names, an inactive flag, an optional INIS id and a change
 * stamp. JPA reaches state through the annotated getters, while JAXB, set to field access, reads
 * and writes the fields directly, so the two mappings name some values differently. The named
 * queries list every row or the rows changed at or after a stamp. Equality here ignores the id,
 * and the hash is a plain sum.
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

@XmlType(name = "legalFormType", namespace = "http://vcs.example/tax/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "legalForm")
@Entity
@Table(name = "ORG_RIGHT_FORM")
@NamedQueries({
        // Only the full list and the change-stamp filter are declared for this entity. There is no
        // code lookup query.
        @NamedQuery(name = "LegalForm.findAll", query = "SELECT e FROM LegalForm e"),
        @NamedQuery(name = "LegalForm.findLater", query = "SELECT e FROM LegalForm e WHERE e.sonoChangeDate >= :sonoChangeDate")})
public class LegalForm extends Guide {

    // ENTITY_NAME matches the XML root element name. The other constants spell property names of
    // this class.
    public static final String ENTITY_NAME = "legalForm";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String ID_INIS = "idINIS";


    // In XML the id is written as the entity-id attribute and the INIS id as id-inis, whereas the
    // table columns are ID and ID_INIS.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "code", required = true)
    private String code;
    @XmlElement(name = "nameRus", nillable = false)
    private String nameRus;
    @XmlElement(name = "nameKaz", nillable = false)
    private String nameKaz;
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;
    @XmlAttribute(name = "id-inis", required = false)
    private Long idINIS;
    // With field access JAXB binds every non-static, non-transient field. This field has no XML
    // annotation but is still written as a sonoChangeDate element.
    private Long sonoChangeDate;

    private static final long serialVersionUID = 6733508005305478009L;

    // The stamp may not be null in the table, while the CODE column below may.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    @Column(name = "CODE", nullable = true)
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    // Ids come from SEQ$ORG_RIGHT_FORM, one sequence value per insert because allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "ORG_RIGHT_FORM_SEQ", sequenceName = "SEQ$ORG_RIGHT_FORM", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ORG_RIGHT_FORM_SEQ")
    public Long getId() {
        return id;
    }

    @Column(name = "NAME_RUS", nullable = false, length = 120)
    public String getNameRus() {
        return nameRus;
    }

    // The Kazakh name may be null in the database, but the Russian name may not. Both are capped
    // at 120 characters.
    @Column(name = "NAME_KAZ", nullable = true, length = 120)
    public String getNameKaz() {
        return nameKaz;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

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

    /**
     * Сравнение по всем полям, кроме идентификтора
     */
    @Override
    public boolean equals(Object object) {
        // An instanceof test is used instead of a class comparison, so an instance of a subclass
        // can equal a LegalForm. Null fails the test and returns false.
        if (object == null || !(object instanceof LegalForm)) {
            return false;
        } else {
            LegalForm otherL = (LegalForm) object;

            // Each property matches when both values are null or both are equal, and the other
            // object is read through its getters. Because the id takes no part, a new unsaved
            // instance equals a stored row with the same data.
            return ((this.code == null && otherL.getCode() == null)
                    || (this.code != null && this.code.equals(otherL.getCode())))
                    && ((this.nameRus == null && otherL.getNameRus() == null)
                    || (this.nameRus != null && this.nameRus.equals(otherL.getNameRus())))
                    && ((this.nameKaz == null && otherL.getNameKaz() == null)
                    || (this.nameKaz != null && this.nameKaz.equals(otherL.getNameKaz())))
                    && ((this.inactiveFlag == null && otherL.getInactiveFlag() == null)
                    || (this.inactiveFlag != null && this.inactiveFlag.equals(otherL.getInactiveFlag())))
                    && ((this.idINIS == null && otherL.getIdINIS() == null)
                    || (this.idINIS != null && this.idINIS.equals(otherL.getIdINIS())))
                    && ((this.sonoChangeDate == null && otherL.getSonoChangeDate() == null)
                    || (this.sonoChangeDate != null &&this.sonoChangeDate.equals(otherL.getSonoChangeDate())));
        }
    }

    @Override
    public int hashCode() {
        // Adds the hashes of exactly the fields that equals compares, so equal objects hash alike,
        // and the order of a sum does not matter. With code "A" (hash 65), inactiveFlag false
        // (hash 1237) and the rest null, the result is 1302. Large sums wrap in int arithmetic.
        return (this.code != null ? this.code.hashCode() : 0)
                + (this.nameRus != null ? this.nameRus.hashCode() : 0)
                + (this.nameKaz != null ? this.nameKaz.hashCode() : 0)
                + (this.inactiveFlag != null ? this.inactiveFlag.hashCode() : 0)
                + (this.idINIS != null ? this.idINIS.hashCode() : 0)
                + (this.sonoChangeDate != null ? this.sonoChangeDate.hashCode() : 0);

    }

}
