/*
 * JPA entity for one CHARGE_GEN_ERROR row: an error text and a timestamp tied to the Document
 * whose charges were being generated. The mapping annotations sit on the getters, including @Id,
 * so the persistence provider reads and writes through these accessors and not through the fields.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An error met while generating the charges of a document.
 */
@Entity
@Table(name = "CHARGE_GEN_ERROR")
public class ChargeGenError implements Identifiable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Document document;
    private Date genDate;
    private String errorText;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_GEN_ERROR_GEN", sequenceName = "SEQ$CHARGE_GEN_ERROR", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CHARGE_GEN_ERROR_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Many errors can point at one Document. DOC_ID is not nullable, so the document must be set
     * before the error is persisted.
     */
    @ManyToOne
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * TIMESTAMP keeps the time of day, so several errors for one document can be told apart by
     * when they were generated.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "GEN_DATE")
    public Date getGenDate() {
        return genDate;
    }

    public void setGenDate(Date genDate) {
        this.genDate = genDate;
    }

    @Column(name = "ERROR_TEXT")
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
