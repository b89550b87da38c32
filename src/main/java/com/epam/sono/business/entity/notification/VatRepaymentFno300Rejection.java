/*
 * Represents a rejection notification as a persisted entity that extends Notification. It adds a
 * certificate number, series and delivery date, a receiver name, a set of error records and a
 * large text payload. JPA mapping is declared on the getters while JAXB reads the fields directly,
 * so both annotation sets need updating when a field is added. The JiBX methods convert the same
 * state to and from XML. Each first handles the inherited Notification fields, then the fields of
 * this class in one element order that reading and writing share.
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

/**
 * Rows of the Notification hierarchy whose discriminator column holds VR_FNO300_REJECTION are
 * loaded as this class, so that value must stay distinct from every other Notification subclass.
 */
@XmlType(
         name = "vatRepaymentFno300RejectType",
         namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
@XmlRootElement(
                name = "vatRepaymentFno300Reject")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("VR_FNO300_REJECTION")
public class VatRepaymentFno300Rejection extends Notification implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -4740482809957371362L;

    /**
     * Holds the error records of the rejection. It stays null until set, and JiBX reading also
     * sets it to null when the errors-set element is absent, so code that adds to it must check
     * for null or start from factoryMethod.
     */
    @XmlElementWrapper(
                       name = "errors",
                       nillable = true)
    private Set<VatRepaymentFno300Error> errors;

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
                  name = "receptor-name",
                  required = false)
    private String receptorName;
    
    @XmlElement(name = "zNotificationData", nillable = true)
    private String  zNotificationData;
    

    /**
     * The error rows own the relation through their notification property. Cascade ALL saves and
     * deletes them together with this notification, and EAGER loads them in the same fetch.
     */
    @OneToMany(
                 mappedBy = "notification",
                 cascade = CascadeType.ALL,
                 fetch = FetchType.EAGER)
    public Set<VatRepaymentFno300Error> getErrors() {
        return errors;
    }

    public void setErrors(Set<VatRepaymentFno300Error> errors) {
        this.errors = errors;
    }

    @Column(name = "NDS_RETURN_CERT_NUMBER", nullable = true)
    public Integer getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(Integer certNumber) {
        this.certNumber = certNumber;
    }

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

    @Column(name = "FNO_RECEPTION_ACEPTED_BY_FIO", nullable = true)
    public String getReceptorName() {
        return receptorName;
    }

    public void setReceptorName(String receptorName) {
        this.receptorName = receptorName;
    }

    /**
     * Gives a new instance whose error set is an empty HashSet, so errors can be added at once;
     * the plain constructor leaves errors null.
     */
    @Transient
    public static VatRepaymentFno300Rejection factoryMethod() {

        VatRepaymentFno300Rejection notification = new VatRepaymentFno300Rejection();
        notification.setErrors(new HashSet<VatRepaymentFno300Error>());
        return notification;
    }

    @Override
    public String toString() {
        // Puts the inherited text, the id and each field on its own line, with the error set
        // formatted through StringUtil.toStringTab.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=").append(this.getId()).append("\nerrors=")
                        .append(StringUtil.toStringTab(errors)).append("\ncertNumber=").append(certNumber).append("\ncertDeliveryDate=").append(certDeliveryDate)
                        .append("\ncertSeries=").append(certSeries).append("\nreceptorName=").append(receptorName).append("\n}");
        return sb.toString();
    }
    
    /**
     * Overrides the base accessor so the payload maps to the NOTIFICATION_DATA column as a LOB,
     * which holds text longer than an ordinary string column allows.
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
     * Pipe-delimited names of the input and output binding factory classes, with a leading and a
     * trailing pipe, that the JiBX runtime reads to find the bindings for this class.
     */
    public static final String JiBX_bindingList = 
        "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_binding_inputFactory" +
        "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_binding_outputFactory" +
        "|";

    /** Factory method for VatRepaymentFno300Rejection */
    public static VatRepaymentFno300Rejection JiBX_vat_repayment_fno300_rejection_binding_input_newinstance_2_0
            (UnmarshallingContext ctx) throws JiBXException {
        // Returns a blank instance with errors null, which the deserializer then fills.
        return new VatRepaymentFno300Rejection();
    }

    /** Deserializer method for VatRepaymentFno300Rejection */
    public final VatRepaymentFno300Rejection JiBX_vat_repayment_fno300_rejection_binding_input_unmarshal_2_0
            (UnmarshallingContext ctx) throws JiBXException {
        
        String value;
        VatRepaymentFno300Rejection obj = this;
        // Puts this object on the context stack for the nested reads; popObject at the end must
        // balance this push.
        ctx.pushTrackedObject(obj);
        ((Notification)obj).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        // Elements are read in sequence, so this order must match the XML: cert-number,
        // cert-delivery-date, cert-series, errors-set, receptorName. A null result means the
        // element is absent and the field becomes null. Text "42" gives 42, while non-numeric text
        // makes new Integer throw NumberFormatException.
        value = ctx.parseElementText(null, "cert-number", null);
        obj.certNumber = value == null ? null : new Integer(value);
        value = ctx.parseElementText(null, "cert-delivery-date", null);
        // Parsed by Utility.deserializeDateTime, the counterpart of the serializeDateTime call
        // used when writing.
        obj.certDeliveryDate = value == null ? null : Utility.deserializeDateTime(value);
        value = ctx.parseElementText(null, "cert-series", null);
        obj.certSeries = value == null ? null : new Integer(value);
        // An existing error set is reused and filled in place, and a new one is made only when
        // errors is null. When the wrapper is absent, errors becomes null and any set held before
        // is dropped.
        if (ctx.isAt(null, "errors-set")) {
            ctx.parsePastStartTag(null, "errors-set");
            HashSet temp;
            temp = (HashSet)obj.errors;
            if (temp == null) {
                temp = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
            }
            obj.errors = (Set) JiBX_MungeAdapter.JiBX_vat_repayment_fno300_rejection_binding_input_unmarshal_1_23(temp, ctx);
            // Consumes the wrapper's end tag so the next read starts at receptorName.
            ctx.parsePastCurrentEndTag(null, "errors-set");
        } else {
            obj.errors = (Set)null;
        }
        value = ctx.parseElementText(null, "receptorName", null);
        obj.receptorName = value == null ? null : value;
        ctx.popObject();
        return obj;
    }

    /** Unmarshal method for VatRepaymentFno300Rejection */
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        
        // Looks up the unmarshaller registered under 107, the same value JiBX_getIndex returns,
        // and lets it fill this object.
        ictx.getUnmarshaller(107).unmarshal(this, ictx);
    }

    /** Serializer method for VatRepaymentFno300Rejection */
    public final void JiBX_vat_repayment_fno300_rejection_binding_output_marshal_2_0(MarshallingContext ctx)
             throws JiBXException {
        
        MarshallingContext factory;
        VatRepaymentFno300Rejection obj = this;
        ctx.pushObject(obj);
        // element returns the context, so simple fields are written by chaining through factory.
        // The errors-set tags are written on ctx directly.
        factory = ctx;
        ((Notification)obj).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        // Null fields are skipped, so no empty elements appear and the reader turns each missing
        // element back into null. The order matches the deserializer.
        if (obj.certNumber != null) {
            factory = factory.element(0, "cert-number", obj.certNumber.toString());
        }
        if (obj.certDeliveryDate != null) {
            factory = factory.element(0, "cert-delivery-date", Utility.serializeDateTime(obj.certDeliveryDate));
        }
        if (obj.certSeries != null) {
            factory = factory.element(0, "cert-series", obj.certSeries.toString());
        }
        // A null set writes no errors-set element, which the reader maps back to a null set.
        if (obj.errors != null) {
            PersistentSet temp;
            // A set that is not already a Hibernate PersistentSet is wrapped in a detached one.
            temp = obj.errors instanceof PersistentSet ? (PersistentSet)obj.errors : new PersistentSet(null, obj.errors);
            ctx.startTag(0, "errors-set");
            JiBX_MungeAdapter.JiBX_vat_repayment_fno300_rejection_binding_output_marshal_1_106(temp, ctx);
            ctx.endTag(0, "errors-set");
        }
        if (obj.receptorName != null) {
            factory = factory.element(0, "receptorName", obj.receptorName);
        }
        // Balances the pushObject at the start of the method.
        ctx.popObject();
    }

    /** Marshal method for VatRepaymentFno300Rejection */
    public void marshal(IMarshallingContext ictx) throws JiBXException {
        
        // Asks the context for the marshaller at 107 for this class name and lets it write this
        // object.
        ictx.getMarshaller(107, "com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection").marshal(this, ictx);
    }

    /** Property accessor index getter method */
    public int JiBX_getIndex() {
        // Must equal the value passed to getMarshaller and getUnmarshaller in this class.
        return 107;
    }

}
