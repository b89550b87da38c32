/*
 * Persists a Notification subtype holding a certificate number, series and delivery date, a start
 * and end date, a receptor name and a large text payload, told apart from other Notification rows
 * by its discriminator value. The JPA column mappings sit on the getters, while JAXB reads the
 * fields directly, so the two see the same state through different paths. The JiBX hooks give a
 * separate XML form. Output and input each handle the inherited part first, then cert-number,
 * cert-delivery-date, cert-series and receptorName, in that order. marshal and unmarshal reach
 * these hooks through the binding entry at index 25.
 */
package com.epam.sono.business.entity.notification;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@XmlRootElement(name = VatConfirmationFno027Confirm.ROOTNAME)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = VatConfirmationFno027Confirm.TYPENAME, namespace = "http://schemas.example/kaz-pnk/sono/business/entity/notifications")
@DiscriminatorValue(value = VatConfirmationFno027Confirm.DISCRIMINATOR_VALUE)
public class VatConfirmationFno027Confirm extends Notification implements IMarshallable, IUnmarshallable {

    /**
     * Written to the discriminator column for rows of this class. A row maps back to this class
     * only when its value matches exactly, so changing any character stops stored rows from
     * loading as this type.
     */
    public static final String DISCRIMINATOR_VALUE = "V\u0421_FNO027_RECEPTION";
    public static final String ROOTNAME = "vatConfirmationFno027Confirm";
    /**
     * ROOTNAME plus "Type" gives "vatConfirmationFno027ConfirmType", the JAXB type name in the
     * namespace above.
     */
    public static final String TYPENAME = ROOTNAME + "Type";

    private static final long serialVersionUID = -1042621627307547176L;

    /**
     * With FIELD access, JAXB writes each field under the attribute name given here. The JiBX
     * hooks below ignore these annotations and use their own element names, such as cert-number
     * for this field.
     */
    @XmlAttribute(name = "cert-num", required = false)
    private Integer certNumber;

    @XmlAttribute(name = "cert-delivery-date", required = false)
    private Date certDeliveryDate;

    @XmlAttribute(name = "cert-series", required = false)
    private Integer certSeries;

    @XmlAttribute(name = "start-date", required = false)
    private Date startDate;

    @XmlAttribute(name = "end-date", required = false)
    private Date endDate;

    @XmlAttribute(name = "receptor-name", required = false)
    private String receptorName;
    
    /**
     * Additional notification data.
     */
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;    

    /**
     * JiBX reads this static list to find the binding factories this class was compiled into: one
     * output factory and one input factory.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_reception_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_binding_inputFactory|";

    @Column(name = "NDS_RETURN_CERT_NUMBER", nullable = true)
    public Integer getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(Integer certNumber) {
        this.certNumber = certNumber;
    }

    /**
     * TemporalType.DATE keeps only the calendar date. A value set to half past two in the
     * afternoon is stored and reloaded as midnight of that same day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_CERT_DELIVERY_DATE", nullable = true)
    public Date getCertDeliveryDate() {
        return certDeliveryDate;
    }

    public void setCertDeliveryDate(Date certDeliveryDate) {
        this.certDeliveryDate = certDeliveryDate;
    }

    @Column(name = "NDS_RETURN_CERT_SERIES", nullable = true)
    public Integer getCertSeries() {
        return certSeries;
    }

    public void setCertSeries(Integer certSeries) {
        this.certSeries = certSeries;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_ZERO_PERIOD_START", nullable = true)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_ZERO_PERIOD_END", nullable = true)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "FNO_RECEPTION_ACEPTED_BY_FIO", nullable = true)
    public String getReceptorName() {
        return receptorName;
    }

    public void setReceptorName(String receptorName) {
        this.receptorName = receptorName;
    }

    /**
     * Prints the base class's text, then id and every field of this class except
     * zNotificationData. A null field prints as "null".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{").append("\nid=").append(this.getId()).append("\ncertNumber=")
                .append(this.certNumber).append("\ncertDeliveryDate=").append(this.certDeliveryDate)
                .append("\ncertSeries=").append(this.certSeries).append("\nstartDate=").append(this.startDate)
                .append("\nendDate=").append(this.endDate).append("\nreceptorName=").append(this.receptorName)
                .append("\n}");
        return sb.toString();
    }
    /**
     * Overrides the Notification accessor so that this subtype maps the payload to
     * NOTIFICATION_DATA as a LOB, which holds text longer than an ordinary string column allows.
     */
    @Override
    @Column(name = "NOTIFICATION_DATA", nullable = true)
    @Lob
    public String getzNotificationData() {
        return zNotificationData;
    }
    @Override
    public void setzNotificationData(String zNotificationData) {
        this.zNotificationData = zNotificationData;
    }

    // JiBX binding hooks

    public final void JiBX_vat_confirmation_fno027_reception_binding_output_marshal_2_0(MarshallingContext ctx)
            throws JiBXException {
        // pushObject makes this the current object for the hook, and the popObject at the end must
        // stay paired with it.
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        // The inherited output hook runs first, so the elements below always follow whatever it
        // writes.
        JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        // Each value is written as an element only when it is non-null. The input hook reads an
        // absent element back as null, so a null certNumber survives a round trip.
        if (certNumber != null) {
            context = context.element(0, "cert-number", certNumber.toString());
        }
        if (certDeliveryDate != null) {
            // The JiBX Utility writes the date as XML Schema dateTime text, and
            // Utility.deserializeDateTime in the input hook reads that form back.
            context = context.element(0, "cert-delivery-date", Utility.serializeDateTime(certDeliveryDate));
        }
        if (certSeries != null) {
            context = context.element(0, "cert-series", certSeries.toString());
        }
        if (receptorName != null) {
            context.element(0, "receptorName", receptorName);
        }
        ctx.popObject();
    }

    /**
     * Uses the marshaller registered under index 25. This is the value JiBX_getIndex returns and
     * the one unmarshal uses, so all three must stay equal.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(25, "com.epam.sono.business.entity.notification.VatConfirmationFno027Confirm")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 25;
    }

    public static VatConfirmationFno027Confirm JiBX_vat_confirmation_fno027_binding_input_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new VatConfirmationFno027Confirm();
    }

    public final VatConfirmationFno027Confirm JiBX_vat_confirmation_fno027_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // Reads the inherited elements first, which leaves the context on this class's first
        // child. For that reason the input order must match the output hook's order.
        JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        // With a null default, parseElementText returns null when the named element is not at the
        // current position. For example, "12" gives certNumber 12, a missing element gives null,
        // and non-numeric text makes new Integer throw NumberFormatException.
        String certNumberText = ctx.parseElementText(null, "cert-number", null);
        certNumber = certNumberText == null ? null : new Integer(certNumberText);
        String deliveryDateText = ctx.parseElementText(null, "cert-delivery-date", null);
        certDeliveryDate = deliveryDateText == null ? null : Utility.deserializeDateTime(deliveryDateText);
        String certSeriesText = ctx.parseElementText(null, "cert-series", null);
        certSeries = certSeriesText == null ? null : new Integer(certSeriesText);
        String receptorNameText = ctx.parseElementText(null, "receptorName", null);
        if (receptorNameText == null) {
            receptorNameText = null;
        }
        receptorName = receptorNameText;
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Uses the same index 25 as marshal, so both directions go through this class's binding
        // entry.
        ctx.getUnmarshaller(25).unmarshal(this, ctx);
    }
}
