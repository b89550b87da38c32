/*
 * JPA mapping of a REG_DYNAMIC row: an amount, its KBK column, the pay date text and the
 * ChargeRegStatic the row belongs to. The annotations sit on the getters, so JPA reads and writes
 * the row through these accessors.
 */
package com.epam.sono.migration.entity.charge;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One charge of a REG_STATIC document. The pay date is kept as text in the dd.MM.yyyy form.
 */
@Entity
@Table(name = "REG_DYNAMIC")
public class ChargeRegDynamic implements Serializable {
    private static final long serialVersionUID = -2694217373015870842L;
    private Long id;
    private Double amount;
    private String budgetCode;
    private String payDate;
    /**
     * Joined through the REFERENCE column on both sides rather than through ChargeRegStatic's id,
     * so a row finds its document only when the REFERENCE values match.
     */
    private ChargeRegStatic document;

    @Id
    @Column(name = "DYNID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "AMOUNT")
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    @Column(name = "KBK")
    public String getBudgetCode() {
        return budgetCode;
    }

    public void setBudgetCode(String budgetCode) {
        this.budgetCode = budgetCode;
    }

    /**
     * Length 10 fits dd.MM.yyyy exactly: two digits, dot, two digits, dot and four digits make ten
     * characters.
     */
    @Column(name = "PAYDATE", length = 10)
    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    /**
     * The owning side of ChargeRegStatic.charges, writing the REFERENCE column.
     */
    @ManyToOne
    @JoinColumn(name = "REFERENCE", referencedColumnName = "REFERENCE")
    public ChargeRegStatic getDocument() {
        return document;
    }

    public void setDocument(ChargeRegStatic document) {
        this.document = document;
    }
}
