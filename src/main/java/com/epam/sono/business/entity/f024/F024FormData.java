/*
 * One data entry under an F024Form, identified by a document id and a register number, that owns a
 * list of F024FormDataAmount rows. The parent link and the amounts are the two ends of a chain
 * that F024Form.getCurrencyCodeFromForm walks. Ids come from a database sequence, while the parent
 * link must be set by the caller. Mapping is through the annotated getters, so the persistence
 * provider accesses state via these accessors.
 */
package com.epam.sono.business.entity.f024;

import com.epam.sono.business.entity.Identifiable;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "F024_FORM_DATA")
public class F024FormData implements Identifiable {

    private Long id;
    private F024Form form;
    private Long documentId;
    private String registerNumber;
    private String xin;
    private List<F024FormDataAmount> formsDataAmounts;

    public F024FormData() {
    }

    /**
     * allocationSize 1 means every insert fetches exactly one value from SEQ$F024_FORM_DATA, so
     * nothing is cached between inserts.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "F024_FORM_DATA_SEQ",
                       sequenceName = "SEQ$F024_FORM_DATA",
                       allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "F024_FORM_DATA_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The join column is declared non-null and this side owns the link, so setForm must be called
     * before persisting; adding the entry to the form's list alone is not stored.
     */
    @ManyToOne
    @JoinColumn(name = "F024_FORM_ID", nullable = false)
    public F024Form getForm() {
        return form;
    }

    public void setForm(F024Form form) {
        this.form = form;
    }

    /**
     * DOCUMENT_ID and, below, REGISTER_NUMBER are both declared non-null, so both must be set
     * before insert.
     */
    @Column(name = "DOCUMENT_ID", nullable = false)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    @Column(name = "REGISTER_NUMBER", nullable = false)
    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    /**
     * XIN has no non-null flag, so it may stay empty.
     */
    @Column(name = "XIN")
    public String getXin() {
        return xin;
    }

    public void setXin(String xin) {
        this.xin = xin;
    }

    /**
     * Loaded eagerly by a separate SELECT whenever this entry loads, so loading a form also pulls
     * every amount under each of its data entries.
     */
    @OneToMany(mappedBy = "formData",
               fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    public List<F024FormDataAmount> getFormsDataAmounts() {
        return formsDataAmounts;
    }

    public void setFormsDataAmounts(List<F024FormDataAmount> formsDataAmounts) {
        this.formsDataAmounts = formsDataAmounts;
    }
}
