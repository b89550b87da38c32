/*
 * Persistent link row in DOCUMENT_DEBT that ties a document, held only as its numeric id, to a
 * Debt entity, with an optional integer status. Ids come one at a time from the SEQ$DOCUMENT_DEBT
 * sequence. The two named queries fetch rows either by the joined debt's id or by the raw document
 * id.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Entity class document debt.
 *
 */
@NamedQueries(value = {
    @NamedQuery(name = DocumentDebt.FIND_DOC_DEBT_BY_DEBT_ID, query = "SELECT d FROM DocumentDebt d WHERE d.debt.id = :idDebt"),
    @NamedQuery(name = DocumentDebt.FIND_DOC_DEBT_BY_DOC_ID, query = "SELECT d FROM DocumentDebt d WHERE d.idDocument = :idDoc")   
})
@Entity
@Table(name = "DOCUMENT_DEBT")
public class DocumentDebt implements Identifiable {

    /* constants*/
    /* NamedQueries */
    public static final String FIND_DOC_DEBT_BY_DEBT_ID = "DocumentDebt.findDocDebtByDebtId";
    // Callers pass these constant names to createNamedQuery, so each must equal the name in its
    // matching @NamedQuery above; renaming only one side breaks the lookup.
    public static final String FIND_DOC_DEBT_BY_DOC_ID = "DocumentDebt.FindDebtByDocId";

    private static final long serialVersionUID = -2646193869060630450L;

    // Integer status codes from -1 to 2; because status is a nullable Integer, a null STATUS is a
    // separate case from all of these.
    public static final int NO_OWN_STATUS = -1;
    public static final int NOT_RECEIVED = 0;
    public static final int NOT_PROCESSED = 1;
    public static final int PROCESSED = 2;

    /* fields*/
    private Long id;
    // Stored as a bare column value rather than a relation, so the by-document query compares
    // d.idDocument directly while the by-debt query walks the d.debt join.
    private Long idDocument;
    private Debt debt;
    private Integer status;

    /**
     * Gets the id.
     *
     * @return the id
     */

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOCUMENT_DEBT_GEN", sequenceName = "SEQ$DOCUMENT_DEBT", allocationSize = 1)
    @GeneratedValue(generator = "DOCUMENT_DEBT_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "ID_DOCUMENT", nullable = true)
    public Long getIdDocument() {
        return idDocument;
    }

    public void setIdDocument(final Long id) {
        this.idDocument = id;
    }

    /**
     * Gets debt.
     *
     * @return the debt
     */
    @ManyToOne(targetEntity = Debt.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "ID_DEBT", referencedColumnName = "ID")
    public Debt getDebt() {
        // Mapped EAGER, so loading a row also loads its Debt.
        return debt;
    }

    /**
     * Sets the debt.
     *
     * @param debt the new debt
     */
    public void setDebt(final Debt debt) {
        this.debt = debt;
    }

    @Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(final Integer status) {
        this.status = status;

    }

}
