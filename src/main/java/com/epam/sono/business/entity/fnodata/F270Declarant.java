/*
 * JPA entity with one row per form 270.00 document, holding the iin and iinLegal values. The key
 * is the document id, which the caller must set because no generator is declared.
 */
package com.epam.sono.business.entity.fnodata;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Declarant of a form 270.00 document, keyed by the document id.
 */
@Entity
@Table(name = "F270_DECLARANT")
public class F270Declarant implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long docId;
    private String iin;
    private String iinLegal;

    /**
     * Annotations on the getters select property access, so JPA reads and writes every column
     * through these getters and setters.
     */
    @Id
    @Column(name = "DOC_ID", nullable = false)
    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    @Column(name = "IIN")
    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    @Column(name = "IIN_LEGAL")
    public String getIinLegal() {
        return iinLegal;
    }

    public void setIinLegal(String iinLegal) {
        this.iinLegal = iinLegal;
    }
}
