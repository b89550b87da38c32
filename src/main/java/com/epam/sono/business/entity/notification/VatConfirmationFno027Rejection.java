/*
 * A Notification subtype stored under its own discriminator value. It carries a certificate
 * number, series and delivery date, a start and end date, a receptor name, a large
 * notification-data text and a set of VatConfirmationFno027Error rows. The errors belong to the
 * rejection: they are mapped by their notification field, loaded eagerly and cascaded on every
 * operation. JiBX writes and reads the shared Notification fields first, then cert-number,
 * cert-delivery-date, cert-series, an optional errors-set and receptorName, in that order. Marshal
 * and unmarshal dispatch through binding index 57.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@DiscriminatorValue("V\u0421_FNO027_REJECTION")
@XmlRootElement(name = "vatConfirmationFno027Rejection")
@XmlType(name = "vatConfirmationFno027RejectionType", namespace = "http://notifications.example/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
public class VatConfirmationFno027Rejection extends Notification implements IMarshallable, IUnmarshallable {

    private static final long serialVersionUID = -1042519927307544176L;

    /**
     * JAXB wraps the error items in an errors element and writes that element as nil when the set
     * is null.
     */
    @XmlElementWrapper(name = "errors", nillable = true)
    private Set<VatConfirmationFno027Error> errors;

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
     * Bound by JAXB as an element rather than an attribute. It is persisted through the overridden
     * getter as a Lob.
     */
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;
    

    /**
     * mappedBy makes the error's notification field the owning side, so each error must point back
     * to this rejection for the link to be stored. cascade ALL makes saving, merging or deleting
     * the rejection do the same to its errors.
     */
    @OneToMany(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public Set<VatConfirmationFno027Error> getErrors() {
        return errors;
    }

    public void setErrors(Set<VatConfirmationFno027Error> errors) {
        this.errors = errors;
    }

    /**
     * NDS_RETURN_CERT_NUMBER
     */
    @Column(name = "NDS_RETURN_CERT_NUMBER", nullable = true)
    public Integer getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(Integer certNumber) {
        this.certNumber = certNumber;
    }

    /**
     * NDS_RETURN_CERT_DELIVERY_DATE
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_CERT_DELIVERY_DATE", nullable = true)
    public Date getCertDeliveryDate() {
        // TemporalType.DATE keeps only the calendar date, so any time of day is dropped when the
        // value is stored; the start and end dates are mapped the same way.
        return certDeliveryDate;
    }

    public void setCertDeliveryDate(Date certDeliveryDate) {
        this.certDeliveryDate = certDeliveryDate;
    }

    /**
     * NDS_RETURN_CERT_SERIES
     */
    @Column(name = "NDS_RETURN_CERT_SERIES", nullable = true)
    public Integer getCertSeries() {
        return certSeries;
    }

    public void setCertSeries(Integer certSeries) {
        this.certSeries = certSeries;
    }

    /**
     * NDS_RETURN_ZERO_PERIOD_START
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_ZERO_PERIOD_START", nullable = true)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * NDS_RETURN_ZERO_PERIOD_END
     */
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
     * Creates a rejection with an empty, mutable errors set so callers can add errors straight
     * away. Instances from the constructor or the JiBX factory start with errors null.
     */
    @Transient
    public static VatConfirmationFno027Rejection factoryMethod() {

        VatConfirmationFno027Rejection notification = new VatConfirmationFno027Rejection();
        notification.setErrors(new HashSet<VatConfirmationFno027Error>());

        return notification;
    }

    @Override
    public String toString() {
        // Errors are rendered through StringUtil.toStringTab. The start and end dates are listed,
        // but zNotificationData is not.
        StringBuffer buf = new StringBuffer();

        buf.append("\n")
                .append(super.toString())
                .append("{")
                .append("\nid=").append(getId())
                .append("\nerrors=").append(StringUtil.toStringTab(errors))
                .append("\ncertNumber=").append(certNumber)
                .append("\ncertDeliveryDate=").append(certDeliveryDate)
                .append("\ncertSeries=").append(certSeries)
                .append("\nstartDate=").append(startDate)
                .append("\nendDate=").append(endDate)
                .append("\nreceptorName=").append(receptorName)
                .append("\n}");

        return buf.toString();
    }

    /**
     * Overrides the Notification accessor so this subtype keeps the text in its own field, mapped
     * as a Lob in NOTIFICATION_DATA.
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

    /**
     * Factory classes of the output and input JiBX bindings for this type, each enclosed by pipes.
     */
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_binding_outputFactory"+
        "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_binding_inputFactory"+
        "|";

    public final void JiBX_vat_confirmation_fno027_rejection_binding_output_marshal_2_0
     (MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // common notification fields first
        {

            // The base Notification writer emits the shared fields before any subtype element,
            // matching the order the reader consumes them.
            Notification base = (Notification)((Object) this);

            base.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0
             (ctx);
        }

        if (certNumber != null) {
            // Null values are left out; the reader gives null back for each missing element.
            ctx.element(0, "cert-number", certNumber.toString());
        }
 
        if (certDeliveryDate != null) {
            // Dates are written in JiBX's XML dateTime form, which the reader parses back with
            // deserializeDateTime.
            ctx.element(0, "cert-delivery-date", Utility.serializeDateTime(certDeliveryDate));
        }

        if (certSeries != null) {
            ctx.element(0, "cert-series", certSeries.toString());
        }

        if (this.errors != null) {

            // A loaded entity already holds a Hibernate PersistentSet; any other Set is wrapped
            // in one without a session so the adapter can iterate it.
            PersistentSet errorSet = this.errors instanceof PersistentSet
                    ? (PersistentSet)this.errors
                    : new PersistentSet(null, this.errors);

            // The errors-set tags enclose the items, which the adapter writes one per error in the
            // set.
            ctx.startTag(0, "errors-set");
            JiBX_MungeAdapter.JiBX_vat_confirmation_fno027_rejection_binding_output_marshal_1_3
             (errorSet, ctx);
            ctx.endTag(0, "errors-set");
        }

        if (receptorName != null) {
            ctx.element(0, "receptorName", receptorName);
        }

        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(57, "com.epam.sono.business.entity.notification.VatConfirmationFno027Rejection").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 57;
    }

    public static VatConfirmationFno027Rejection JiBX_vat_confirmation_fno027_rejection_binding_input_newinstance_2_0
     (UnmarshallingContext ctx) throws JiBXException {
        return new VatConfirmationFno027Rejection();
    }

    public final VatConfirmationFno027Rejection JiBX_vat_confirmation_fno027_rejection_binding_input_unmarshal_2_0
     (UnmarshallingContext ctx) throws JiBXException {
        // Tracks this object for the duration of the read. popObject at the end must pair with it.
        ctx.pushTrackedObject(this);

        // common notification fields first
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);

        {
            String text;
            
            text = ctx.parseElementText(null, "cert-number", null);
            // A missing element gives null. Text such as 7 becomes Integer 7, and non-numeric text
            // throws NumberFormatException.
            certNumber = text==null?null:new Integer(text);
        }
        {
            String text;
            
            text = ctx.parseElementText(null, "cert-delivery-date", null);
            certDeliveryDate = text==null?null:Utility.deserializeDateTime(text);
        }
        {
            String text;
            
            text = ctx.parseElementText(null, "cert-series", null);
            certSeries = text==null?null:new Integer(text);
        }
        
        if (ctx.isAt(null, "errors-set")) {
            ctx.parsePastStartTag(null, "errors-set");

            // An existing errors set is refilled in place. When the field is null, the adapter's
            // factory supplies a new set.
            HashSet errorSet = (HashSet)errors;
            if (errorSet == null) {
                errorSet = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0
                 (ctx);
            }
            // The adapter reads the error items into the set and returns it, and the result
            // becomes the errors field.
            errors = (Set)JiBX_MungeAdapter.JiBX_vat_confirmation_fno027_rejection_binding_input_unmarshal_1_68
             (errorSet, ctx);

            ctx.parsePastCurrentEndTag(null, "errors-set");
        } else {
            // A missing errors-set clears the field to null rather than leaving an empty set.
            errors = null;
        }

        {
            String text;
            
            // receptorName is optional; if it is absent, the field becomes null.
            text = ctx.parseElementText(null, "receptorName", null);
            receptorName = text;
        }

        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Dispatches through the unmarshaller registered for index 57, the same value
        // JiBX_getIndex returns.
        ctx.getUnmarshaller(57).unmarshal(this, ctx);
    }
}
