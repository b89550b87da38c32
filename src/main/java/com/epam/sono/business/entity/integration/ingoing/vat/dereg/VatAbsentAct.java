/*
 * Carries the date of an absence act, which the JiBX attribute method fills from the act_date
 * attribute; the newinstance method only creates an empty act.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The act of absence, embedded in the owning entity as ACT_* columns.
 */
@Embeddable
public class VatAbsentAct implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date date;

    /**
     * TemporalType.DATE stores only the day. The mapping declares ACT_DATE non-null, so an act
     * read without a date conflicts with that mark.
     */
    @Column(name = "ACT_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "VatAbsentAct{date=" + date + "}";
    }

    public static VatAbsentAct JiBX_input_binding_newinstance_1_0(UnmarshallingContext context) throws JiBXException {
        return new VatAbsentAct();
    }

    /**
     * Reads the attributes of the act start tag.
     */
    public final VatAbsentAct JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context) throws JiBXException {
        context.pushTrackedObject(this);
        String dateText = context.attributeText(null, "act_date");
        // The null check keeps null text away from DateFormat.parse and leaves the date null
        // instead.
        setDate(dateText == null ? null : DateFormat.parse(dateText));
        context.popObject();
        return this;
    }
}
