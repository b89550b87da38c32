/*
 * Maps one FNO_DATA row as a JPA entity and a JAXB XML type, linked to DOCUMENT only through the
 * plain docId column. The DOC_ID column is declared unique, so each document has at most one such
 * row, and formatVersion falls back to 2 whenever null is supplied.
 */
package com.epam.sono.business.entity.fnodata.simple;

import com.epam.sono.business.entity.Identifiable;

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

@XmlType(name = "fnoDataSimpleType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoDataSimple")
@NamedQueries({
        // Removes the FNO row of one document. deleteSimpleForms and deleteSimpleFields find their
        // rows through this row's id, so they must run first.
        @NamedQuery(name = "deleteSimpleFnos", query = "DELETE FROM FnoDataSimple f WHERE f.docId = :docId"),
})
@Entity
@Table(name = "FNO_DATA")
public class FnoDataSimple implements Identifiable {

    private static final long serialVersionUID = 8262441031088323103L;

    // Used as the initial field value and as the replacement for a null argument in
    // setFormatVersion.
    private static final Long DEFAULT_FORMAT_VERSION = 2L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "code", required = false)
    private String code;

    @XmlAttribute(name = "version", required = false)
    private Integer version;

    @XmlAttribute(name = "doc-id", required = false)
    private Long docId;

    @XmlAttribute(name = "formatVersion", required = false)
    private Long formatVersion = DEFAULT_FORMAT_VERSION;

    // Constructors -------------------------------------------------------------------------------
    public FnoDataSimple() {
    }

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_DATA_ID_GEN", sequenceName = "SEQ$FNO_DATA", allocationSize = 1)
    @GeneratedValue(generator = "FNO_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "CODE", nullable = false, length = 32)
    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }

    // Declared unique, so there is at most one FNO row per document and deleteSimpleFnos removes
    // zero rows or one.
    @Column(name = "DOC_ID", nullable = false, unique = true)
    public Long getDocId() {
        return docId;
    }

    public void setDocId(final Long docId) {
        this.docId = docId;
    }

    @Column(name = "FORMAT_VERSION", nullable = false)
    public Long getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(final Long formatVersion) {
        // Because the mapping is on getters, Hibernate loads through this setter as well, so a
        // NULL FORMAT_VERSION read from the table becomes 2. For example, setFormatVersion(null)
        // stores 2 and setFormatVersion(3L) stores 3.
        this.formatVersion = formatVersion != null ? formatVersion : DEFAULT_FORMAT_VERSION;
    }
}
