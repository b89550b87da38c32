/*
 * Holds the notification part of a VAT absence request: a notify date, a notify number and a send
 * date, kept as three non-null columns inside the owning entity's row. Unmarshalling goes through
 * two hooks in order: the static factory makes an empty instance, then the attribute reader fills
 * it from the current element and returns it to the caller. Dates are parsed with
 * DateFormat.parse.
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

@Embeddable
public class VatAbsentNotify implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date date;
    private String number;
    private Date sendDate;

    /**
     * The column is date-only, so any time of day in the Date is not kept when the row is stored;
     * the same holds for sendDate.
     */
    @Column(name = "NOTIFY_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
    
    /**
     * At most 20 characters fit the column.
     */
    @Column(name = "NOTIFY_NUMBER", nullable = false, length = 20)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    
    @Column(name = "NOTIFY_SEND_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VatAbsentNotify{");
        sb.append("date=").append(date);
        sb.append(", number='").append(number).append('\'');
        sb.append(", sendDate=").append(sendDate);
        sb.append('}');
        return sb.toString();
    }

    // JiBX binding hooks
    public static VatAbsentNotify JiBX_input_binding_newinstance_1_0(UnmarshallingContext context) throws JiBXException {
        return new VatAbsentNotify();
    }

    /**
     * Reads notify_date, notify_number and notify_send_date with the two-argument attributeText,
     * the required form, which raises a JiBXException when the attribute is absent. The instance
     * is tracked on the context while it is read and popped before it is returned, so the caller
     * can pass the result straight to a setter.
     */
    public final VatAbsentNotify JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context) throws JiBXException {
        context.pushTrackedObject(this);
        String dateText = context.attributeText(null, "notify_date");
        setDate(dateText == null ? null : DateFormat.parse(dateText));
        setNumber(context.attributeText(null, "notify_number"));
        String sendDateText = context.attributeText(null, "notify_send_date");
        setSendDate(sendDateText == null ? null : DateFormat.parse(sendDateText));
        context.popObject();
        return this;
    }
}
