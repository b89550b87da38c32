/*
 * Holds one per-code amount row of a CitsSaldoResponce, stored in CITS_SALDO_RESPONCE_KBK. Reading
 * fills only the tax code and the balance, from the attributes of one account element. The parent
 * link is a separate field that is not set while reading.
 */
package com.epam.sono.business.entity.integration.ingoing.cits;

import com.epam.sono.business.entity.Identifiable;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "CITS_SALDO_RESPONCE_KBK")
public class CitsSaldoResponceKBK implements Identifiable {
    private Long id;
    /**
     * This is the owning side of the parent link, so CITS_SALDO_RESPONCE_ID is written from this
     * field. It has to point at the parent before the row is persisted, or the column stays null.
     */
    private CitsSaldoResponce responce;
    private String kbk;
    /**
     * BigDecimal keeps the balance text as an exact decimal; for example, "1250.75" stays 1250.75
     * with scale 2.
     */
    private BigDecimal amount;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CITS_SALDO_RESPONCE_KBK_GEN", sequenceName = "SEQ$CITS_SALDO_RESPONCE_KBK", allocationSize = 1)
    @GeneratedValue(generator = "CITS_SALDO_RESPONCE_KBK_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "CITS_SALDO_RESPONCE_ID")
    public CitsSaldoResponce getResponce() {
        return this.responce;
    }

    public void setResponce(final CitsSaldoResponce responce) {
        this.responce = responce;
    }

    @Column(name = "KBK")
    public String getKbk() {
        return this.kbk;
    }

    public void setKbk(final String kbk) {
        this.kbk = kbk;
    }

    @Column(name = "AMOUNT")
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public static CitsSaldoResponceKBK JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new CitsSaldoResponceKBK();
    }

    // Reads the tax code and balance attributes of an account entry
    public final CitsSaldoResponceKBK JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // This tracks the instance on the context while reading, and popObject below must balance
        // it.
        ctx.pushTrackedObject(this);
        BigDecimal big = null;
        // tax_code uses the required form of attributeText, so a start tag without it fails the
        // read.
        String str = ctx.attributeText((String) null, "tax_code");
        if (str == null) {
            str = null;
        }

        String temp = str;
        this.setKbk(str);
        // A balance of "-300.10" gives -300.10, while non-numeric text such as "12,5" makes new
        // BigDecimal throw NumberFormatException.
        str = ctx.attributeText((String) null, "balance");
        big = str == null ? null : new BigDecimal(str);
        BigDecimal temp1 = big;
        this.setAmount(big);
        ctx.popObject();
        return this;
    }
}
