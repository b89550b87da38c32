/*
 * Maps a row of DOCUMENT_TYPE_CODE, holding a one-character type code with its description, an
 * inactive flag and a change stamp, for JPA through annotated getters and for JAXB through fields.
 * The queries list every row, pull rows changed at or after a given stamp, and find active rows
 * that clash with a given code or description. The update variant excludes the row with the given
 * id, so a record being edited does not match itself. Equality, hashing and toString use only the
 * code and the description.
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Справочник кодов типов документов.
 *
 */
@XmlType(name = "circulationType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "documentTypeCode")
@NamedQueries({
        // In findCode and findCodeUpdate, a row matches on an exact typeCode or on typeDescription
        // LIKE the parameter, so the caller controls wildcards: 'Inv%' matches 'Invoice', while
        // 'Invoice' without % matches only that exact text. Only rows with inactiveFlag 0 count.
        @NamedQuery(name = "DTC.findAll", query = "SELECT e FROM DocumentTypeCode e"),
        @NamedQuery(name = "DTC.findLater", query = "SELECT e FROM DocumentTypeCode e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "DTC.findCode", query = "SELECT e FROM DocumentTypeCode e WHERE ((e.typeCode = :typeCode) OR (e.typeDescription like :typeDescription)) " +
                "AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "DTC.findCodeUpdate", query = "SELECT e FROM DocumentTypeCode e WHERE ((e.typeCode = :typeCode) OR (e.typeDescription like :typeDescription)) " +
        "AND (e.id != :id) AND (e.inactiveFlag = 0)")
        })
@Entity
@Table(name = "DOCUMENT_TYPE_CODE")
public class DocumentTypeCode extends Guide {

    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    /**
     * Версия сериализации.
     */
    private static final long serialVersionUID = 6809997643957980089L;

    /**
     * Идентификатор
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Код типа документа
     */
    @XmlAttribute(name = "typeCode", required = true)
    private String typeCode;

    /**
     * Описание типа документа
     */
    @XmlAttribute(name = "typeDescription", required = true)
    private String typeDescription;

    /**
     * Признак удаления
     */
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    /**
     * Дата изменения записи в справочнике
     */
    private Long sonoChangeDate;
    
    // The id comes from SEQ$DOCUMENT_TYPE_CODE, one value per insert because allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOCUMENT_TYPE_CODE_SEQ", sequenceName = "SEQ$DOCUMENT_TYPE_CODE", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_TYPE_CODE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // TYPE_CODE holds a single character and may not be null.
    @Column(name = "TYPE_CODE", nullable = false, length = 1)
    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Column(name = "TYPE_DESCRIPTION", nullable = false, length = 255)
    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Two records are equal when both typeCode and typeDescription match, with a null only
    // equalling a null. id, inactiveFlag and sonoChangeDate are ignored, so an inactive row and an
    // active row with the same code and description are equal.
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof DocumentTypeCode) {
            DocumentTypeCode documentTypeCode = (DocumentTypeCode) obj;
            return (typeCode == null && documentTypeCode.getTypeCode() == null || typeCode != null && typeCode.equals(documentTypeCode.getTypeCode())) &&
                    (typeDescription == null && documentTypeCode.getTypeDescription() == null || typeDescription != null && typeDescription.equals(documentTypeCode.getTypeDescription()));
        }
        return false;
    }

    // Sums the hashes of the two fields that equals compares, with null counting as 0, which keeps
    // it consistent with equals.
    @Override
    public int hashCode() {
        int result = (typeCode != null ? typeCode.hashCode() : 0);
        result += (typeDescription != null ? typeDescription.hashCode() : 0);
        return result;
    }

    // Gives the description followed by the code in parentheses, dropping null parts: 'Invoice'
    // and 'A' give 'Invoice(A)', a null description gives '(A)', and both null give an empty
    // string.
    @Override
    public String toString() {
        return (typeDescription == null ?  "" : typeDescription) + (typeCode == null ?  "" : "("+typeCode+")");
    }

}
