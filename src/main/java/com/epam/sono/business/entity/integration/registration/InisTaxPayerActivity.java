/*
 * Holds one activity code of a tax payer with optional begin and end dates. It is persisted to
 * REQ_INIS_TP_ACTIVITY and filled from XML through JiBX. JiBX first calls the static newinstance
 * method to get an empty object, then calls unmarshalAttr to copy the code, beg_date and end_date
 * attributes into it. Neither method sets id or taxPayer. The caller must therefore attach the
 * parent tax payer before saving, because TAX_PAYER_ID is declared not nullable.
 */
package com.epam.sono.business.entity.integration.registration;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/* One OKED activity of a tax payer, read from the attributes of an Activity element. */
@Entity
@Table(name = "REQ_INIS_TP_ACTIVITY")
public class InisTaxPayerActivity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private RequestInisTaxPayer taxPayer;
    private String code;
    private Date beginDate;
    private Date endDate;

    /**
     * Each insert draws one value from SEQ$REQ_INIS_TP_ACTIVITY, since allocationSize is 1, so ids
     * match the sequence with no gaps left by preallocation.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_TP_ACTIVITY_GEN", sequenceName = "SEQ$REQ_INIS_TP_ACTIVITY", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_INIS_TP_ACTIVITY_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The PERSIST cascade means that saving an activity whose tax payer is still new also saves
     * that tax payer. EAGER fetch loads the tax payer whenever the activity is loaded.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "TAX_PAYER_ID", referencedColumnName = "ID", nullable = false)
    public RequestInisTaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(RequestInisTaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "BEGIN_DATE")
    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    @Column(name = "END_DATE")
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The context is not used; the result is an empty instance that unmarshalAttr fills
     * afterwards.
     */
    public static InisTaxPayerActivity JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisTaxPayerActivity();
    }

    /**
     * The object is pushed onto the context before reading and popped after, so the tracked object
     * stays balanced. The code attribute is read with no default, so JiBX reports an error when it
     * is missing. Each date defaults to null and goes through DateFormat.parse only when present,
     * so reusing an object resets an absent date to null.
     */
    public final InisTaxPayerActivity JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        code = ctx.attributeText(null, "code");
        String s = ctx.attributeText(null, "beg_date", null);
        beginDate = s == null ? null : DateFormat.parse(s);
        s = ctx.attributeText(null, "end_date", null);
        endDate = s == null ? null : DateFormat.parse(s);
        ctx.popObject();
        return this;
    }
}
