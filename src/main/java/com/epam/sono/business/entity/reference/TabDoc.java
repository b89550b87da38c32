/*
 * Maps the document catalogue table to a JPA entity and a JAXB element, with JPQL queries that
 * look up documents and their versions by code. Persistence uses property access through the
 * annotated getters together with Hibernate dynamic insert and update, so generated SQL lists only
 * non-null columns on insert and only changed columns on update. Versions are reached through the
 * docVersions set, whose link column is owned by TabDocVersion.doc. Every query here skips
 * documents whose inactiveFlag is true.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 *
 * Перечень документов ГНИ
 *
 */
@NamedQueries({
        // findDocCodes drops doc types with ids 6 and 8 and tests mopFlag = false OR mopFlag =
        // :includeMop, so includeMop false yields only codes with mopFlag false, while true yields
        // both kinds. findAllTabDocs instead tests mopFlag = :includeMop, so true there yields
        // only documents with mopFlag true. Its inner fetch join drops documents that have no
        // versions, and DISTINCT removes the repeated root rows the join gives per version. The
        // two version queries need both the document and the version to be active.
        @NamedQuery(name = "findDocByCode", query = "SELECT c from TabDoc c WHERE c.code = :code AND c.inactiveFlag = false"),
        @NamedQuery(name = "findDocCodes", query = "SELECT c.code from TabDoc c WHERE c.inactiveFlag = false AND c.docType.id <> 6 " +
                "AND c.docType.id <> 8 AND (c.mopFlag = false OR c.mopFlag = :includeMop) ORDER BY c.code"),
        @NamedQuery(name = "findVersionByCodeAndVersion", query = "SELECT p FROM TabDoc c "
                + "JOIN c.docVersions p WHERE p.version = :version AND c.code = :code AND "
                + "c.inactiveFlag = false AND p.inactiveFlag = false"),
        @NamedQuery(name = "findVersionIdByCodeAndVersion", query = "SELECT p.id FROM TabDoc c "
                + "JOIN c.docVersions p WHERE p.version = :version AND c.code = :code AND "
                + "c.inactiveFlag = false AND p.inactiveFlag = false"),
        @NamedQuery(name = "findAllTabDocs", query = "SELECT DISTINCT td FROM "
                + "TabDoc as td inner join fetch td.docVersions WHERE td.inactiveFlag = false " +
                "AND td.docType.id <> 6 AND td.docType.id <> 8 AND td.mopFlag = :includeMop ORDER BY td.code") })
@XmlType(name = TabDoc.ENTITY_NAME, namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = TabDoc.ENTITY_NAME)
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "TAB_DOC")
public class TabDoc implements Identifiable {
    // ENTITY_NAME is also the XML type and root element name, so changing it changes the XML
    // produced.
    public static final String ENTITY_NAME = "tabDoc";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_DOC_DESC = "docDesc";
    private static final long serialVersionUID = 1835827912133743551L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "code", required = true)
    private String code;

    @XmlElement(name = "docDesc", nillable = true)
    private String docDesc;

    // The FALSE defaults make a new document active, non-VAT and not flagged mop. Being non-null,
    // they are always included in the dynamic insert.
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag = Boolean.FALSE;

    @XmlAttribute(name = "is-vat", required = true)
    private Boolean vatFlag = Boolean.FALSE;

    @XmlAttribute(name = "is-mop", required = true)
    private Boolean mopFlag = Boolean.FALSE;

    @XmlElement(name = "docCheckType", nillable = false)
    private DocCheckTypeEnum docCheckType;

    @XmlElement(name = "docType", nillable = false)
    private TabDocType docType;

    // The set starts empty rather than null, so callers can add to it at once. @XmlTransient keeps
    // versions out of the XML form.
    @XmlTransient
    private Set<TabDocVersion> docVersions = new HashSet<TabDocVersion>();

    public TabDoc() {
        super();
    }

    // Each insert takes its id from SEQ$TAB_DOC. With allocationSize 1 every id is one sequence
    // call, with no block preallocated in memory.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAB_DOC_SEQ", sequenceName = "SEQ$TAB_DOC", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAB_DOC_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The column holds at most 6 characters; a code such as 710.00 uses all six.
    @Column(name = "CODE", nullable = false, length = 6)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "DOC_DESC", length = 512)
    public String getDocDesc() {
        return docDesc;
    }

    public void setDocDesc(String docDesc) {
        this.docDesc = docDesc;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // This is the inverse side because of mappedBy = "doc", so adding a version only to this set
    // stores no link; the version's doc must be set.
    @OneToMany(mappedBy = "doc")
    public Set<TabDocVersion> getDocVersions() {
        return docVersions;
    }

    public void setDocVersions(Set<TabDocVersion> docVersions) {
        this.docVersions = docVersions;
    }

    // The join column is non-null, so every document needs a doc type before it is saved.
    @ManyToOne
    @JoinColumn(name = "DOC_TYPE_ID", referencedColumnName = "ID", nullable = false)
    public TabDocType getDocType() {
        return docType;
    }

    public void setDocType(TabDocType docType) {
        this.docType = docType;
    }

    @Column(name = "VAT_FLAG", nullable = false, length = 1)
    public Boolean getVatFlag() {
        return vatFlag;
    }

    public void setVatFlag(Boolean vatFlag) {
        this.vatFlag = vatFlag;
    }

    @Column(name = "MOP_FLAG", nullable = false, length = 1)
    public Boolean getMopFlag() {
        return mopFlag;
    }

    public void setMopFlag(Boolean mopFlag) {
        this.mopFlag = mopFlag;
    }

    // The enum is stored as an integer in a one-character nullable column through the Hibernate
    // type named enum_type, so a document may have no check type.
    @Column(name = "DOC_CHECK_TYPE", nullable = true, length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum"),
            @Parameter(name = "mappingType", value = "integer") })
    public DocCheckTypeEnum getDocCheckType() {
        return docCheckType;
    }

    public void setDocCheckType(DocCheckTypeEnum docCheckType) {
        this.docCheckType = docCheckType;
    }
}
