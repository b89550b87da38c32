/*
 * JPA entity for one error record of a document: the document id, an optional field reference, and
 * the message text in two language columns. Ids come from a sequence, and the mapping uses
 * property access through the annotated getters.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * An error found while processing a document, with its text in Russian and Kazakh and the field
 * it concerns, if any.
 */
@Entity
@Table(name = "FNO_ERROR")
public class FnoError implements Identifiable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long documentId;
    private String field;
    private String message;
    private String messageKk;

    /**
     * Allocation size 1 makes each persist take the next value from the sequence instead of
     * reserving a block of values.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_ERROR_GEN", sequenceName = "SEQ$FNO_ERROR", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "FNO_ERROR_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The document is kept as a bare id, not as a relation, so no document entity is loaded or
     * cascaded with the error.
     */
    @Column(name = "DOC_ID", nullable = false)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    @Column(name = "FIELD")
    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    @Column(name = "MESSAGE")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Column(name = "MESSAGE_KK")
    public String getMessageKk() {
        return messageKk;
    }

    public void setMessageKk(String messageKk) {
        this.messageKk = messageKk;
    }
}
