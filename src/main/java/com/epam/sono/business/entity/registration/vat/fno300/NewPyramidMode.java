/*
 * Maps one row of the NEW_PYRAMID_MODE table as a JPA entity made only of getter and setter pairs,
 * with no behaviour of its own. The mapping annotations sit on the getters, so the provider reads
 * and writes state through these accessors, and JPQL must use the property names derived from them
 * rather than the field names. Only the ID is generated. Every other column is declared nullable,
 * so a new instance can be persisted with just the fields a caller chooses to set.
 */
package com.epam.sono.business.entity.registration.vat.fno300;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "NEW_PYRAMID_MODE")
public class NewPyramidMode implements Identifiable {

    private static final long serialVersionUID = 8666978753345415378L;

    /**
     * Stays null on a new instance until the entity is persisted, when the sequence generator on
     * getId fills it.
     */
    private Long id;

    private Long documentId;
    private String rnn;
    private String iinBin;
    private Integer reportYear;
    private Integer docStatusId;
    private Integer docVersion;
    private Date docPeriodStart;
    private Date docPeriodEnd;
    private String field_300_00_001_A;
    private String field_300_00_001_B;
    private Integer isValid;


    /**
     * allocationSize = 1 makes the provider take a fresh value from SEQ$NEW_PYRAMID_MODE_INDEX for
     * each insert instead of handing out a cached block of IDs.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NEW_PYRAMID_MODE_INDEX", sequenceName = "SEQ$NEW_PYRAMID_MODE_INDEX", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NEW_PYRAMID_MODE_INDEX")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DOC_ID", nullable = true)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    @Column(name = "RNN", nullable = true)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * The column is named BIN while the property is iinBin, so JPQL uses iinBin and native SQL
     * uses BIN.
     */
    @Column(name = "BIN", nullable = true)
    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }

    @Column(name = "REPORT_YEAR", nullable = true)
    public Integer getReportYear() {
        return reportYear;
    }

    public void setReportYear(Integer reportYear) {
        this.reportYear = reportYear;
    }

    @Column(name = "DOC_STATUS_ID", nullable = true)
    public Integer getDocStatusId() {
        return docStatusId;
    }

    public void setDocStatusId(Integer docStatusId) {
        this.docStatusId = docStatusId;
    }

    @Column(name = "DOC_VERSION", nullable = true)
    public Integer getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(Integer docVersion) {
        this.docVersion = docVersion;
    }

    @Column(name = "DOC_PERIOD_START", nullable = true)
    public Date getDocPeriodStart() {
        return docPeriodStart;
    }

    public void setDocPeriodStart(Date docPeriodStart) {
        this.docPeriodStart = docPeriodStart;
    }

    @Column(name = "DOC_PERIOD_END", nullable = true)
    public Date getDocPeriodEnd() {
        return docPeriodEnd;
    }

    public void setDocPeriodEnd(Date docPeriodEnd) {
        this.docPeriodEnd = docPeriodEnd;
    }

    /**
     * The property name comes from the getter, so JPQL refers to it as field_300_00_001_A,
     * underscores included.
     */
    @Column(name = "Field_300_00_001_A", nullable = true)
    public String getField_300_00_001_A() {
        return field_300_00_001_A;
    }

    public void setField_300_00_001_A(String field_300_00_001_A) {
        this.field_300_00_001_A = field_300_00_001_A;
    }

    @Column(name = "Field_300_00_001_B", nullable = true)
    public String getField_300_00_001_B() {
        return field_300_00_001_B;
    }

    public void setField_300_00_001_B(String field_300_00_001_B) {
        this.field_300_00_001_B = field_300_00_001_B;
    }

    /**
     * Because the accessors are getValid and setValid, the persistent property is named valid, not
     * isValid, and queries must use valid.
     */
    @Column(name = "IS_VALID", nullable = true)
    public Integer getValid() {
        return isValid;
    }

    public void setValid(Integer valid) {
        isValid = valid;
    }
}
