/*
 * Holds one KBK line of a debt-for-certificate reply, stored in RESP_CITS_OUT_DEBT_CERT_KBK: a tax
 * code, a state and three optional amounts. The line is filled from one element's attributes by
 * the attribute method. It is linked to its DebtForCertificateResponce through responce, whose
 * RESPONCE_ID column may not be null.
 */
package com.epam.sono.business.entity.integration.ingoing.debtforcertificate;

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

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "RESP_CITS_OUT_DEBT_CERT_KBK")
public class DebtForCertificateKBKAmountsResponce implements Identifiable
{
    private Long id;
    /**
     * This is the owning side of the link, and the read method does not set it. It must be set
     * before persisting because RESPONCE_ID is declared not null.
     */
    private DebtForCertificateResponce responce;
    private String kbk;
    /**
     * This is a wrapper type, so an unread state stays null, although the STATE column is declared
     * not null.
     */
    private Short state;
    /**
     * The three amounts are nullable Double values, and each is null when its attribute is absent.
     */
    private Double taxAmount;
    private Double penaltyAmount;
    private Double fineAmount;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "RESP_CITS_OUT_DEBT_CERT_KBK_SEQ", sequenceName = "SEQ$RESP_CITS_OUT_DEB_CERT_KBK", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "RESP_CITS_OUT_DEBT_CERT_KBK_SEQ")
    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "RESPONCE_ID", nullable = false)
    public DebtForCertificateResponce getResponce()
    {
        return responce;
    }

    public void setResponce(DebtForCertificateResponce responce)
    {
        this.responce = responce;
    }

    @Column(name = "KBK", nullable = false)
    public String getKbk()
    {
        return kbk;
    }

    public void setKbk(String kbk)
    {
        this.kbk = kbk;
    }

    @Column(name = "STATE", nullable = false)
    public Short getState()
    {
        return state;
    }

    public void setState(Short state)
    {
        this.state = state;
    }

    @Column(name = "TAX_AMOUNT")
    public Double getTaxAmount()
    {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount)
    {
        this.taxAmount = taxAmount;
    }

    @Column(name = "PENALTY_AMOUNT")
    public Double getPenaltyAmount()
    {
        return penaltyAmount;
    }

    public void setPenaltyAmount(Double penaltyAmount)
    {
        this.penaltyAmount = penaltyAmount;
    }

    @Column(name = "FINE_AMOUNT")
    public Double getFineAmount()
    {
        return fineAmount;
    }

    public void setFineAmount(Double fineAmount)
    {
        this.fineAmount = fineAmount;
    }

    public static DebtForCertificateKBKAmountsResponce JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        return new DebtForCertificateKBKAmountsResponce();
    }

    // Reads the tax code, state and amount attributes of a KBK entry
    public final DebtForCertificateKBKAmountsResponce JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        // This tracks the instance on the context while reading, and popObject below balances it.
        ctx.pushTrackedObject(this);
        String s;
        Double double1 = null, double2 = null, double3 = null;
        Short short1 = null;
        // tax_code and state use the required form of attributeText, so a missing attribute fails
        // the read.
        String str = ctx.attributeText((String) null, "tax_code");
        if (str == null)
            str = null;
        String temp = str;
        setKbk(str);
        s = ctx.attributeText((String) null, "state");
        // new Short parses decimal text. "2" gives 2, while "2.0" or "40000" throws
        // NumberFormatException.
        short1 = s != null ? new Short(s) : null;
        short1 = (short1);
        setState(short1);
        // Each amount is optional. When the attribute is absent, the default null is returned and
        // stored. When present, "1500.50" becomes 1500.5 as a Double.
        s = ctx.attributeText((String) null, "tax_amount", null);
        double1 = s != null ? new Double(s) : null;
        double1 = (double1);
        setTaxAmount(double1);
        s = ctx.attributeText((String) null, "penalty_amount", null);
        double2 = s != null ? new Double(s) : null;
        double2 = (double2);
        setPenaltyAmount(double2);
        s = ctx.attributeText((String) null, "fine_amount", null);
        double3 = s != null ? new Double(s) : null;
        double3 = (double3);
        setFineAmount(double3);
        ctx.popObject();
        return this;
    }
}
