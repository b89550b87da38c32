/*
 * Maps one row of CHARGE_WAITING, linking two Document rows through required many-to-one joins on
 * FIRST_DOC_ID and SECOND_DOC_ID, plus a nullable integer status. The same object also binds to
 * XML. JPA reads its mapping from the annotated getters, so persistence goes through the
 * accessors, while JAXB, set to field access, reads the fields directly. The named query counts
 * links whose waitingDoc is a given document. The string constants let callers name that query and
 * the two association properties without repeating literals.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Entity
@Table(name = "CHARGE_WAITING")
@XmlRootElement(name = "waitingDocument")
@XmlType(name = "waitingDocumentType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQuery(name = WaitingDocument.COUNT_WAITED_BY,
        query = "SELECT count(wd) FROM WaitingDocument wd WHERE wd.waitingDoc = :waitingDoc")
public class WaitingDocument implements Identifiable {

    private static final long serialVersionUID = -5556029077250756966L;

    public static final String COUNT_WAITED_BY = "WaitingDocument.countWaitedBy";
    /**
     * Both values equal the JPA property names of the two associations, so they stay valid in
     * queries only while the getter names stay unchanged.
     */
    public static final String WAITED_DOC = "waitedDoc";
    public static final String WAITING_DOC = "waitingDoc";

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlAttribute(name = "first-document-id", required = true)
    private Document waitedDoc;
    @XmlAttribute(name = "second-document-id", required = true)
    private Document waitingDoc;
    @XmlAttribute(name = "status", required = false)
    private Integer status;

    /**
     * With allocationSize 1, each new row takes a fresh value from SEQ$CHARGE_WAITING instead of
     * drawing from a block of ids held in memory.
     */
    @Override
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_WAITING_ID_GEN", sequenceName = "SEQ$CHARGE_WAITING", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CHARGE_WAITING_ID_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "FIRST_DOC_ID", referencedColumnName = "ID", nullable = false)
    public Document getWaitedDoc() {
        return waitedDoc;
    }

    public void setWaitedDoc(Document waitedDoc) {
        this.waitedDoc = waitedDoc;
    }

    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "SECOND_DOC_ID", referencedColumnName = "ID", nullable = false)
    public Document getWaitingDoc() {
        return waitingDoc;
    }

    public void setWaitingDoc(Document secondDocID) {
        this.waitingDoc = secondDocID;
    }

    @Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
