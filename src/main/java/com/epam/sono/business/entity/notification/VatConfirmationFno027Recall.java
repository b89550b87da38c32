/*
 * Persists a recall Notification subtype that holds a certificate number, series and delivery
 * date, a receptor name, a large text payload and an owned set of VatConfirmationFno027RecallError
 * rows. Loading a recall fetches its errors eagerly, and every persistence operation on the recall
 * cascades to them. factoryMethod starts a recall with an empty HashSet. The JiBX hooks handle the
 * inherited part first, then cert-number, cert-delivery-date, cert-series, an errors-set wrapper
 * and receptorName, in that order. Both paths convert the set before handing it to
 * JiBX_MungeAdapter: input works on a HashSet and output on a PersistentSet. Index 33 links
 * marshal, unmarshal and JiBX_getIndex.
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
@XmlRootElement(name = VatConfirmationFno027Recall.ROOTNAME)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = VatConfirmationFno027Recall.TYPENAME, namespace = "http://schemas.example/kaz-pnk/sono/business/entity/notifications")
@DiscriminatorValue(value = VatConfirmationFno027Recall.DISCRIMINATOR_VALUE)
public class VatConfirmationFno027Recall extends Notification implements IUnmarshallable, IMarshallable {

    /**
     * Stored in the discriminator column for rows of this class. Only an exact match maps a row
     * back here, so changing any character stops stored rows from loading as this type.
     */
    public static final String DISCRIMINATOR_VALUE = "V\u0421_FNO027_RECALL";
    public static final String ROOTNAME = "vatConfirmationFno027Recall";
    public static final String TYPENAME = ROOTNAME + "Type";

    private static final long serialVersionUID = -4740482809957372363L;

    /**
     * JAXB writes the set inside an errors wrapper, and a null set yields a nil wrapper. The JiBX
     * hooks use errors-set instead.
     */
    @XmlElementWrapper(name = "errors", nillable = true)
    private Set<VatConfirmationFno027RecallError> errors;

    @XmlAttribute(name = "cert-num", required = false)
    private Integer certNumber;

    @XmlAttribute(name = "cert-delivery-date", required = false)
    private Date certDeliveryDate;

    @XmlAttribute(name = "cert-series", required = false)
    private Integer certSeries;

    @XmlAttribute(name = "receptor-name", required = false)
    private String receptorName;
    
    /**
     * Additional notification data.
     */
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    /**
     * Names four binding factories: input and output for a recall binding and for a
     * rejection-recall binding. JiBX reads this list to locate them.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_recall_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_recall_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_recall_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_recall_binding_outputFactory|";

    /**
     * mappedBy makes the error's notification property the owning side, so adding an error to this
     * set alone does not fill its link column. Cascade ALL saves, merges and deletes the errors
     * along with the recall, and EAGER loads them whenever the recall is loaded.
     */
    @OneToMany(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public Set<VatConfirmationFno027RecallError> getErrors() {
        return errors;
    }

    public void setErrors(Set<VatConfirmationFno027RecallError> errors) {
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
     * The plain constructor leaves errors null, and the output hook then writes no errors-set
     * element at all. This method gives an empty set instead, so errors can be added right away
     * and the wrapper is written.
     */
    @Transient
    public static VatConfirmationFno027Recall factoryMethod() {
        VatConfirmationFno027Recall notification = new VatConfirmationFno027Recall();

        notification.setErrors(new HashSet<VatConfirmationFno027RecallError>());

        return notification;
    }

    /**
     * The error set is formatted through StringUtil.toStringTab. zNotificationData is left out.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{").append("\nid=").append(this.getId()).append("\nerrors=")
                .append(StringUtil.toStringTab(this.errors)).append("\ncertNumber=").append(this.certNumber)
                .append("\ncertDeliveryDate=").append(this.certDeliveryDate).append("\ncertSeries=")
                .append(this.certSeries).append("\nreceptorName=").append(this.receptorName).append("\n}");
        return sb.toString();
    }
    /**
     * Overrides the Notification accessor to map the payload to NOTIFICATION_DATA as a LOB for
     * text longer than an ordinary string column.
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

    public static VatConfirmationFno027Recall JiBX_vat_confirmation_fno027_recall_binding_input_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new VatConfirmationFno027Recall();
    }

    public final VatConfirmationFno027Recall JiBX_vat_confirmation_fno027_recall_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Registers this instance with the context; the popObject before the return removes it
        // again.
        ctx.pushTrackedObject(this);
        // The inherited input hook reads the base elements first, so the elements below must
        // follow them in the output hook's order.
        JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        // With a null default, each parseElementText returns null when its element is absent. For
        // example, cert-series "3" gives certSeries 3, while non-numeric text makes new Integer
        // throw NumberFormatException.
        String certNumberText = ctx.parseElementText(null, "cert-number", null);
        certNumber = certNumberText == null ? null : new Integer(certNumberText);
        String deliveryDateText = ctx.parseElementText(null, "cert-delivery-date", null);
        certDeliveryDate = deliveryDateText == null ? null : Utility.deserializeDateTime(deliveryDateText);
        String certSeriesText = ctx.parseElementText(null, "cert-series", null);
        certSeries = certSeriesText == null ? null : new Integer(certSeriesText);
        if (ctx.isAt(null, "errors-set")) {
            ctx.parsePastStartTag(null, "errors-set");
            // An existing set that is not a HashSet, such as a Hibernate PersistentSet, is copied
            // into a HashSet first.
            HashSet errors = this.errors == null || this.errors instanceof HashSet ? (HashSet) this.errors
                    : new HashSet(this.errors);
            // A fresh instance from the newinstance hook has errors null and takes this branch, so
            // the adapter's factory supplies the set.
            if (errors == null) {
                errors = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
            }
            // The field is set to whatever collection the adapter returns after reading the error
            // entries, not necessarily the one passed in.
            this.errors = (Set) JiBX_MungeAdapter.JiBX_vat_confirmation_fno027_recall_binding_input_unmarshal_1_2(errors,
                    ctx);
            // Consumes the closing errors-set tag so that receptorName is the next element.
            ctx.parsePastCurrentEndTag(null, "errors-set");
        } else {
            // If no errors-set element is present, the field is cleared to null. This drops any
            // set the instance already held, including the empty one factoryMethod creates.
            this.errors = null;
        }
        String receptorNameText = ctx.parseElementText(null, "receptorName", null);
        if (receptorNameText == null) {
            receptorNameText = null;
        }
        receptorName = receptorNameText;
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Uses the same index 33 as marshal, so both directions share this class's binding entry.
        ctx.getUnmarshaller(33).unmarshal(this, ctx);
    }

    public final void JiBX_vat_confirmation_fno027_recall_binding_output_marshal_2_0(MarshallingContext ctx)
            throws JiBXException {
        // Pairs with the popObject at the end of this hook.
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        // The inherited output hook writes the base elements before any of this class's elements,
        // matching the input hook's order.
        JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        if (certNumber != null) {
            context = context.element(0, "cert-number", certNumber.toString());
        }
        if (certDeliveryDate != null) {
            context = context.element(0, "cert-delivery-date", Utility.serializeDateTime(certDeliveryDate));
        }
        if (certSeries != null) {
            context = context.element(0, "cert-series", certSeries.toString());
        }
        if (this.errors != null) {
            // A plain set, such as the one factoryMethod sets, is wrapped in a PersistentSet
            // without a session; a set loaded by Hibernate is used as it is.
            PersistentSet errors = this.errors instanceof PersistentSet ? (PersistentSet) this.errors
                    : new PersistentSet(null, this.errors);
            // The wrapper is written whenever the field is non-null, even for an empty set. A null
            // field omits it, and the input hook turns an absent wrapper back into null.
            ctx.startTag(0, "errors-set");
            JiBX_MungeAdapter.JiBX_vat_confirmation_fno027_recall_binding_output_marshal_1_19(errors, ctx);
            ctx.endTag(0, "errors-set");
        }
        // receptorName is written last, the position the input hook reads it from.
        if (receptorName != null) {
            context.element(0, "receptorName", receptorName);
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Index 33 must equal the value JiBX_getIndex returns and the one unmarshal uses.
        ctx.getMarshaller(33, "com.epam.sono.business.entity.notification.VatConfirmationFno027Recall")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 33;
    }
}
