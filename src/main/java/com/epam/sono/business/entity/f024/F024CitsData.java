/*
 * Persisted row that ties an F024Form to a CITS request id and, through a many-to-one link, to a
 * DebtForCertificateResponce record. F024Form reaches these rows through its citsData list, which
 * is mapped by the form property here. The mapping annotations sit on the getters, so the JPA
 * provider uses property access and reads and writes state through these getter and setter pairs.
 */
package com.epam.sono.business.entity.f024;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateResponce;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "F024_CITS_DATA")
public class F024CitsData implements Identifiable {

    private Long id;
    private F024Form form;
    private Long citsRequestId;
    private DebtForCertificateResponce citsResponce;

    /**
     * With allocationSize 1, each new row takes its id straight from the SEQ$F024_CITS_DATA
     * sequence, with one sequence call per insert.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "F024_CITS_DATA_SEQ",
                       sequenceName = "SEQ$F024_CITS_DATA",
                       allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "F024_CITS_DATA_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This side owns the F024_FORM_ID foreign key, so adding a row to the form's citsData list
     * alone does not store the link; setForm must be called. Unlike F024FormData, this column is
     * not declared non-null.
     */
    @ManyToOne
    @JoinColumn(name = "F024_FORM_ID")
    public F024Form getForm() {
        return form;
    }

    public void setForm(F024Form form) {
        this.form = form;
    }

    /**
     * Declared non-null, so the request id must be set before the row is persisted.
     */
    @Column(name = "CITS_REQUEST_ID", nullable = false)
    public Long getCitsRequestId() {
        return citsRequestId;
    }

    public void setCitsRequestId(Long citsRequestId) {
        this.citsRequestId = citsRequestId;
    }

    /**
     * No nullable flag is given, so the join column takes the JPA default of nullable and a row
     * can exist before any response is linked.
     */
    @ManyToOne
    @JoinColumn(name = "CITS_RESPONCE_ID")
    public DebtForCertificateResponce getCitsResponce() {
        return citsResponce;
    }

    public void setCitsResponce(DebtForCertificateResponce citsResponce) {
        this.citsResponce = citsResponce;
    }
}
