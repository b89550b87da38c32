/*
 * Maps one row of the F328_FORM table through JPA, linking a CITS saldo request and its response
 * to five amounts and a confirmation flag. The mapping annotations sit on the getters, so the
 * provider uses property access and reads and writes state through these getters and setters
 * rather than the fields.
 */
package com.epam.sono.business.entity.f328;

import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;
import com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRequest;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "F328_FORM")
public class F328Form {
    private Long id;
    private CitsSaldoRequest citsSaldoRequest;
    private CitsSaldoResponce citsSaldoResponce;
    private BigDecimal cbc105115Amount;
    private BigDecimal cbc105276Amount;
    private BigDecimal cbc105277Amount;
    private BigDecimal cbc105278Amount;
    private BigDecimal cbc105279Amount;
    private Boolean confirmed;

    /**
     * No generator is declared, so the caller must assign the id before persisting, and the column
     * rejects null.
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Many forms may point at the same request. No cascade is declared, so the request must
     * already be persisted or managed when the form is saved.
     */
    @ManyToOne
    @JoinColumn(name = "CITS_SALDO_REQUEST_ID")
    public CitsSaldoRequest getCitsSaldoRequest() {
        return citsSaldoRequest;
    }

    public void setCitsSaldoRequest(CitsSaldoRequest citsSaldoRequest) {
        this.citsSaldoRequest = citsSaldoRequest;
    }

    /**
     * Same rule as the request link: the response is referenced through CITS_SALDO_RESPONCE_ID and
     * is not saved along with the form.
     */
    @ManyToOne
    @JoinColumn(name = "CITS_SALDO_RESPONCE_ID")
    public CitsSaldoResponce getCitsSaldoResponce() {
        return citsSaldoResponce;
    }

    public void setCitsSaldoResponce(CitsSaldoResponce citsSaldoResponce) {
        this.citsSaldoResponce = citsSaldoResponce;
    }

    /**
     * Each amount column keeps the default nullable mapping, so null here means no value was
     * stored for that column.
     */
    @Column(name = "CBC_105115_AMOUNT")
    public BigDecimal getCbc105115Amount() {
        return cbc105115Amount;
    }

    public void setCbc105115Amount(BigDecimal cbc105115Amount) {
        this.cbc105115Amount = cbc105115Amount;
    }

    @Column(name = "CBC_105276_AMOUNT")
    public BigDecimal getCbc105276Amount() {
        return cbc105276Amount;
    }

    public void setCbc105276Amount(BigDecimal cbc105276Amount) {
        this.cbc105276Amount = cbc105276Amount;
    }

    @Column(name = "CBC_105277_AMOUNT")
    public BigDecimal getCbc105277Amount() {
        return cbc105277Amount;
    }

    public void setCbc105277Amount(BigDecimal cbc105277Amount) {
        this.cbc105277Amount = cbc105277Amount;
    }

    @Column(name = "CBC_105278_AMOUNT")
    public BigDecimal getCbc105278Amount() {
        return cbc105278Amount;
    }

    public void setCbc105278Amount(BigDecimal cbc105278Amount) {
        this.cbc105278Amount = cbc105278Amount;
    }

    @Column(name = "CBC_105279_AMOUNT")
    public BigDecimal getCbc105279Amount() {
        return cbc105279Amount;
    }

    public void setCbc105279Amount(BigDecimal cbc105279Amount) {
        this.cbc105279Amount = cbc105279Amount;
    }

    /**
     * Boolean rather than boolean, so a null CONFIRMED_FLAG can be held, giving three states:
     * null, true and false.
     */
    @Column(name = "CONFIRMED_FLAG")
    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }
}
