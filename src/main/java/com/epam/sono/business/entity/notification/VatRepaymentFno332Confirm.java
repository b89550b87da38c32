/*
 * Represents a confirmation notification as a persisted entity extending Notification. It holds a
 * certificate number, series and delivery date, a period start and end date, a receiver name and a
 * large text payload. JPA mapping sits on the getters while JAXB reads the fields. The JiBX
 * serializer and deserializer first handle the inherited Notification fields, then the certificate
 * fields and receiver name in one shared element order. The JiBX methods of this class do not read
 * or write startDate and endDate.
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

/**
 * Rows of the Notification hierarchy whose discriminator column holds VR_FNO332_CONFIRM are loaded
 * as this class, so that value must stay distinct from the other subclasses.
 */
@XmlType(
         name = "vatRepaymentFno332ConfirmType",
         namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
@XmlRootElement(
                name = "vatRepaymentFno332Confirm")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("VR_FNO332_CONFIRM")
public class VatRepaymentFno332Confirm extends Notification implements IMarshallable, IUnmarshallable {

    private static final long serialVersionUID = -7242512627307544176L;

    @XmlAttribute(
                  name = "cert-num",
                  required = false)
    private Integer certNumber;

    @XmlAttribute(
                  name = "cert-delivery-date",
                  required = false)
    private Date certDeliveryDate;

    @XmlAttribute(
                  name = "cert-series",
                  required = false)
    private Integer certSeries;

    @XmlAttribute(
                  name = "start-date",
                  required = false)
    private Date startDate;

    @XmlAttribute(
                  name = "end-date",
                  required = false)
    private Date endDate;

    @XmlAttribute(
                  name = "receptor-name",
                  required = false)
    private String receptorName;
    
    @XmlElement(name = "zNotificationData", nillable = true)
    private String  zNotificationData;

    @Column(name = "NDS_RETURN_CERT_NUMBER", nullable = true)
    public Integer getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(Integer certNumber) {
        this.certNumber = certNumber;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day set in Java is lost after
     * a database round trip.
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

    /**
     * As with certDeliveryDate, only the day is stored for the period start and end.
     */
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

    @Override
    public String toString() {
        // Unlike the JiBX methods, includes startDate and endDate along with the id and the
        // certificate fields.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=").append(this.getId()).append("\ncertNumber=")
                        .append(certNumber).append("\ncertDeliveryDate=").append(certDeliveryDate).append("\ncertSeries=").append(certSeries)
                        .append("\nstartDate=").append(startDate).append("\nendDate=").append(endDate).append("\nreceptorName=").append(receptorName).append("\n}");
        return sb.toString();
    }
    
    /**
     * Overrides the base accessor so the payload maps to the NOTIFICATION_DATA column as a LOB
     * rather than a length-limited string column.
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

    /** Serializer method for VatRepaymentFno332Confirm */
    public final void JiBX_vat_repayment_fno332_confirm_binding_output_marshal_2_0(MarshallingContext ctx)
             throws JiBXException {
        
        MarshallingContext factory;
        VatRepaymentFno332Confirm obj = this;
        // Puts this object on the context stack; popObject at the end must balance it.
        ctx.pushObject(obj);
        factory = ctx;
        ((Notification)obj).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        // Each non-null field becomes one element, in the same order the deserializer reads them.
        // Null fields write nothing and read back as null.
        if (obj.certNumber != null) {
            factory = factory.element(0, "cert-number", obj.certNumber.toString());
        }
        if (obj.certDeliveryDate != null) {
            factory = factory.element(0, "cert-delivery-date", Utility.serializeDateTime(obj.certDeliveryDate));
        }
        if (obj.certSeries != null) {
            factory = factory.element(0, "cert-series", obj.certSeries.toString());
        }
        if (obj.receptorName != null) {
            factory = factory.element(0, "receptorName", obj.receptorName);
        }
        ctx.popObject();
    }

    /** Marshal method for VatRepaymentFno332Confirm */
    public void marshal(IMarshallingContext ictx) throws JiBXException {
        
        // The index 2 matches JiBX_getIndex. The context returns the marshaller for that index and
        // class name, which then writes this object.
        ictx.getMarshaller(2, "com.epam.sono.business.entity.notification.VatRepaymentFno332Confirm").marshal(this, ictx);
    }

    /** Property accessor index getter method */
    public int JiBX_getIndex() {
        // Must equal the value used by marshal and unmarshal in this class.
        return 2;
    }

    /**
     * Pipe-delimited names of the output and input binding factory classes, with a leading and a
     * trailing pipe, that the JiBX runtime reads to find the bindings for this class.
     */
    public static final String JiBX_bindingList = 
        "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_confirm_binding_outputFactory" +
        "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_confirm_binding_inputFactory" +
        "|";

    /** Factory method for VatRepaymentFno332Confirm */
    public static VatRepaymentFno332Confirm JiBX_vat_repayment_fno332_confirm_binding_input_newinstance_2_0
            (UnmarshallingContext ctx) throws JiBXException {
        // Returns a blank instance for the deserializer to fill.
        return new VatRepaymentFno332Confirm();
    }

    /** Deserializer method for VatRepaymentFno332Confirm */
    public final VatRepaymentFno332Confirm JiBX_vat_repayment_fno332_confirm_binding_input_unmarshal_2_0
            (UnmarshallingContext ctx) throws JiBXException {
        
        String value;
        VatRepaymentFno332Confirm obj = this;
        // Puts this object on the context stack for the nested reads; popObject at the end must
        // balance the push.
        ctx.pushTrackedObject(obj);
        ((Notification)obj).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        // Elements are read in sequence, so the order cert-number, cert-delivery-date,
        // cert-series, receptorName must match the XML and the serializer. An absent element
        // yields null, and non-numeric text makes new Integer throw NumberFormatException.
        value = ctx.parseElementText(null, "cert-number", null);
        obj.certNumber = value == null ? null : new Integer(value);
        value = ctx.parseElementText(null, "cert-delivery-date", null);
        // Parsed by Utility.deserializeDateTime, the counterpart of the serializeDateTime call
        // used when writing.
        obj.certDeliveryDate = value == null ? null : Utility.deserializeDateTime(value);
        value = ctx.parseElementText(null, "cert-series", null);
        obj.certSeries = value == null ? null : new Integer(value);
        value = ctx.parseElementText(null, "receptorName", null);
        // The text is kept as read, and an absent element leaves receptorName null.
        obj.receptorName = value == null ? null : value;
        ctx.popObject();
        return obj;
    }

    /** Unmarshal method for VatRepaymentFno332Confirm */
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        
        // Looks up the unmarshaller registered under 2, the value JiBX_getIndex returns, and lets
        // it fill this object.
        ictx.getUnmarshaller(2).unmarshal(this, ictx);
    }

}
