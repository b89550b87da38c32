package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * Motivated refusal formed for a declaration: the violations, the people who signed it and the
 * grounds, one record each.
 */
@Entity
@Table(name = "SOTO#DATA.MOTIVATED_REFUSAL")
public class MotivatedRefusal implements Serializable {

    private static final long serialVersionUID = -7014390871352640913L;

    private Long id;
    private String violations;
    private String intFnoRegNumber;
    private String inspectorName;
    private String headOfTaxDepartmentName;
    private Date formDate;
    private Declaration declaration;
    private List<MotivatedRefusalRecord> motivatedRefusalRecords;

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "MOTIVATED_REFUSAL_SEQ", sequenceName = "SOTO#DATA.SQ$MOTIVATED_REFUSAL")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MOTIVATED_REFUSAL_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "VIOLATIONS")
    public String getViolations() {
        return violations;
    }

    public void setViolations(String violations) {
        this.violations = violations;
    }

    @Column(name = "INT_FNO_REG_NUMBER")
    public String getIntFnoRegNumber() {
        return intFnoRegNumber;
    }

    public void setIntFnoRegNumber(String intFnoRegNumber) {
        this.intFnoRegNumber = intFnoRegNumber;
    }

    @Column(name = "INSPECTOR_NAME")
    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    @Column(name = "HEAD_NAME")
    public String getHeadOfTaxDepartmentName() {
        return headOfTaxDepartmentName;
    }

    public void setHeadOfTaxDepartmentName(String headOfTaxDepartmentName) {
        this.headOfTaxDepartmentName = headOfTaxDepartmentName;
    }

    @Column(name = "FORM_DATE")
    @Temporal(TemporalType.DATE)
    public Date getFormDate() {
        return formDate;
    }

    public void setFormDate(Date formDate) {
        this.formDate = formDate;
    }

    // Owning side of Declaration.motivatedRefusal.
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DECLARATION_ID")
    public Declaration getDeclaration() {
        return declaration;
    }

    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }

    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(mappedBy = "refusal", fetch = FetchType.LAZY, cascade = javax.persistence.CascadeType.ALL)
    @OrderBy("id")
    public List<MotivatedRefusalRecord> getMotivatedRefusalRecords() {
        return motivatedRefusalRecords;
    }

    public void setMotivatedRefusalRecords(List<MotivatedRefusalRecord> motivatedRefusalRecords) {
        this.motivatedRefusalRecords = motivatedRefusalRecords;
    }
}
