/*
 * Maps one FORM_DATA row, a named and numbered form under an FNO row, as a JPA entity and a JAXB
 * XML type. The parent is held only as the fnoDataId number, and the single named query deletes
 * all forms of a document by finding that document's FNO row through FnoDataSimple.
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

@NamedQueries({
        // Run this after deleteSimpleFields, whose subquery finds fields through these form rows,
        // and before deleteSimpleFnos, because this query finds the document's forms through its
        // FNO row.
        @NamedQuery(name = "deleteSimpleForms", query = "DELETE FROM FormDataSimple r " +
                "                        WHERE r.fnoDataId IN " +
                "                              (SELECT f.id " +
                "                                 FROM FnoDataSimple f " +
                "                                WHERE f.docId = :docId)"),
})
@XmlType(name = "formDataSimpleType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "formDataSimple")
@Entity
@Table(name = "FORM_DATA")
public class FormDataSimple implements Identifiable {
    private static final long serialVersionUID = -5908515248251575323L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "name", required = false)
    private String name;

    // Optional in XML, but stored in FNO_ID, which is not nullable.
    @XmlAttribute(name = "fno-data-id", required = false)
    private Long fnoDataId;

    // FORM_NUMBER is required in the table, although the XML attribute is optional.
    @XmlAttribute(name = "form-num", required = false)
    private Integer formNumber;

    public FormDataSimple() {
    }

    // With allocationSize 1, each insert takes one SEQ$FORM_DATA value.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FORM_DATA_ID_GEN", sequenceName = "SEQ$FORM_DATA", allocationSize = 1)
    @GeneratedValue(generator = "FORM_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "NAME", nullable = false, length = 128)
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Column(name = "FORM_NUMBER", nullable = false)
    public Integer getFormNumber() {
        return formNumber;
    }

    public void setFormNumber(final Integer formNumber) {
        this.formNumber = formNumber;
    }

    @Column(name = "FNO_ID", nullable = false)
    public Long getFnoDataId() {
        return fnoDataId;
    }

    public void setFnoDataId(final Long fnoId) {
        this.fnoDataId = fnoId;
    }
}
