/*
 * Maps one income line of an F024Reference to a row of F024_REFERENCE_AMOUNT and to a nested
 * element in that reference's XML. This side owns the F024_REFERENCE_ID join column that links the
 * row to its parent. Only the income and tax figures are carried in XML.
 */
package com.epam.sono.business.entity.notification.reception.f024;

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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "F024ReferenceAmount", namespace = "http://kgd.kz/sono/business/entity/f024")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@Table(name = "F024_REFERENCE_AMOUNT")
public class F024ReferenceAmount implements Identifiable {

    /**
     * The id and the parent link are both XmlTransient, so neither appears in XML. Leaving out the
     * parent also keeps the reference, amounts, reference cycle out of the marshalled output.
     */
    @XmlTransient
    private Long id;
    @XmlTransient
    private F024Reference reference;
    @XmlElement
    private String incomeType;
    /**
     * The primitive amounts, tax type and rates default to 0 when their element is absent from
     * XML, and a NULL in their columns cannot be loaded into them.
     */
    @XmlElement
    private double incomeAmount;
    @XmlElement
    private int taxType;
    @XmlElement
    private double taxRate;
    @XmlElement
    private double taxWithHeld;
    @XmlElement
    private double taxPaid;

    /**
     * Each insert draws a new id from SEQ$F024_REFERENCE_AMOUNT. With allocationSize 1 there is
     * one sequence call per row and no cached block of ids.
     */
    @Override
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "F024_REFERENCE_AMOUNT_SEQ", sequenceName = "SEQ$F024_REFERENCE_AMOUNT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "F024_REFERENCE_AMOUNT_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * As the owning side, whatever is set here is what gets written to F024_REFERENCE_ID; a null
     * reference saves the row with no parent.
     */
    @ManyToOne
    @JoinColumn(name = "F024_REFERENCE_ID")
    public F024Reference getReference() {
        return reference;
    }

    public void setReference(F024Reference reference) {
        this.reference = reference;
    }

    @Column(name = "INCOME_TYPE")
    public String getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }

    @Column(name = "INCOME_AMOUNT")
    public double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    @Column(name = "TAX_TYPE")
    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    @Column(name = "TAX_RATE")
    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    @Column(name = "TAX_WITH_HELD")
    public double getTaxWithHeld() {
        return taxWithHeld;
    }

    public void setTaxWithHeld(double taxWithHeld) {
        this.taxWithHeld = taxWithHeld;
    }

    @Column(name = "TAX_PAID")
    public double getTaxPaid() {
        return taxPaid;
    }

    public void setTaxPaid(double taxPaid) {
        this.taxPaid = taxPaid;
    }

}
