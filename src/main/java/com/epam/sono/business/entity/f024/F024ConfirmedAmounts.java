/*
 * JPA entity, mapped through annotated getters, that holds one income code's income amount, tax
 * rate, tax amount and tax paid, confirmed for an F024Form. The form is linked through the
 * F024_FORM_ID column, and ids come from a sequence with allocation size 1.
 */
package com.epam.sono.business.entity.f024;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Amounts of one income code confirmed for an F024 form. Owning side of F024Form.getConfirmedAmounts.
 */
@Entity
@Table(name = "F024_CONFIRMED_AMOUNTS")
public class F024ConfirmedAmounts implements Identifiable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private F024Form form;
    private String incomeCode;
    private Double incomeAmount;
    private Double taxRate;
    private Double taxAmount;
    private Double taxPayd;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "F024_CONFIRMED_AMOUNTS_GEN", sequenceName = "SEQ$F024_CONFIRMED_AMOUNTS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "F024_CONFIRMED_AMOUNTS_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The foreign key is written from this property, so setForm must be called for the row to be
     * linked. ManyToOne fetches eagerly by default, so loading a row also loads its form.
     */
    @ManyToOne
    @JoinColumn(name = "F024_FORM_ID")
    public F024Form getForm() {
        return form;
    }

    public void setForm(F024Form form) {
        this.form = form;
    }

    @Column(name = "INCOME_CODE")
    public String getIncomeCode() {
        return incomeCode;
    }

    public void setIncomeCode(String incomeCode) {
        this.incomeCode = incomeCode;
    }

    /**
     * The amounts are boxed Doubles, so a missing column value reads as null rather than 0.
     */
    @Column(name = "INCOME_AMOUNT")
    public Double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(Double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    @Column(name = "TAX_RATE")
    public Double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
    }

    @Column(name = "TAX_AMOUNT")
    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    @Column(name = "TAX_PAYD")
    public Double getTaxPayd() {
        return taxPayd;
    }

    public void setTaxPayd(Double taxPayd) {
        this.taxPayd = taxPayd;
    }
}
