/*
 * Extends the base notification with NDS return certificate data, a zero period, result text, a
 * notification type and a set of NdsReturnError lines, stored as a Notification subtype under
 * discriminator value NDS_RETURN. The error set is the inverse side of NdsReturnError.notification
 * and is cascaded and eagerly loaded. For XML, the input access class creates an instance and
 * calls the instance reader, which reads the base Notification content first and then this class's
 * elements in a fixed order. The instance writer emits the base content and then the same elements
 * in that order, each only when non-null.
 */
package com.epam.sono.business.entity.notification.ndsreturn;

import com.epam.sono.business.entity.notification.Notification;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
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
 * This class is main class in manege notification of NDS return.
 *
 */
@XmlType(namespace = "http://schemas.example/tax/business/entity/notifications", name = "ndsReturnNotificationType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ndsReturnNotification")
@Entity
@DiscriminatorValue(value="NDS_RETURN")
public class NdsReturnNotification extends Notification implements IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = 1797352347210946333L;

	/**
	 * These XML attribute names serve JAXB only; the JiBX reader and writer below use element
	 * names such as cert-number instead.
	 */
	@XmlAttribute(required=false, name="cert-num")
	private Integer certNumber;

	@XmlAttribute(required=false, name="cert-delivery-date")
	private Date certDeliveryDate;

	@XmlAttribute(required=false, name="cert-series")
	private Integer certSeries;
		
	@XmlAttribute(required=false, name="nds-ret-start")
	private Date ndsReturnZeroPeriodStart;
	
	@XmlAttribute(required=false, name="nds-ret-end")
	private Date ndsReturnZeroPeriodEnd;

	@XmlElement(name="result", nillable=true)
	private String result;

	/**
	 * Null and empty differ: the JiBX writer emits an errors-protocol element for an empty set but
	 * none for null, and the reader sets null when that element is absent.
	 */
	@XmlElement(name="errorsProtocol", nillable=true)
	private Set<NdsReturnError> errorsProtocol;

	@XmlElement(name="resultDescription", nillable=true)
	private String resultDescription;
	
	@XmlElement(name="taxAuditAct", nillable=true)
	private String taxAuditAct;

	@XmlElement(name="ndsReturnNotificationType", nillable=true)
	private NdsReturnNotificationTypeEnum ndsReturnNotificationType;

	@XmlElement(name = "zNotificationData", nillable = true)
	private String zNotificationData;

	@Column(name = "NDS_RETURN_CERT_NUMBER", nullable = true)
	public Integer getCertNumber() {
		return certNumber;
	}

	public void setCertNumber(final Integer certNumber) {
		this.certNumber = certNumber;
	}

    /**
     * Stored as a date without time of day, although the XML form carries a full dateTime string.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_CERT_DELIVERY_DATE", nullable = true)
    public Date getCertDeliveryDate() {
        return certDeliveryDate;
    }

    public void setCertDeliveryDate(final Date certDeliveryDate) {
        this.certDeliveryDate = certDeliveryDate;
    }

	@Column(name = "NDS_RETURN_CERT_SERIES", nullable = true)
	public Integer getCertSeries() {
		return certSeries;
	}

	public void setCertSeries(final Integer certSeries) {
		this.certSeries = certSeries;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "NDS_RETURN_ZERO_PERIOD_START", nullable = true)
	public Date getNdsReturnZeroPeriodStart() {
        return ndsReturnZeroPeriodStart;
    }
    
    public void setNdsReturnZeroPeriodStart(final Date ndsReturnZeroPeriodStart) {
        this.ndsReturnZeroPeriodStart = ndsReturnZeroPeriodStart;
    }
    
    @Temporal(TemporalType.DATE)
    @Column(name = "NDS_RETURN_ZERO_PERIOD_END", nullable = true)
    public Date getNdsReturnZeroPeriodEnd() {
        return ndsReturnZeroPeriodEnd;
    }
    
    public void setNdsReturnZeroPeriodEnd(final Date ndsReturnZeroPeriodEnd) {
        this.ndsReturnZeroPeriodEnd = ndsReturnZeroPeriodEnd;
    }

	@Column(name = "NDS_RETURN_RESULT", length = 256, nullable = true)
	public String getResult() {
		return result;
	}

	public void setResult(final String result) {
		this.result = result;
	}

	@Column(name = "NDS_RETURN_RESULT_DESCR", length = 128, nullable = true)
	public String getResultDescription() {
		return resultDescription;
	}

	public void setResultDescription(final String resultDescription) {
		this.resultDescription = resultDescription;
	}

	/**
	 * mappedBy makes NdsReturnError.notification the owner of the link, so each error added here
	 * needs its notification set to this object. Cascade ALL persists, merges and removes the
	 * errors together with the notification, and EAGER loads them with it.
	 */
	@OneToMany(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public Set<NdsReturnError> getErrorsProtocol() {
		return errorsProtocol;
	}

	public void setErrorsProtocol(final Set<NdsReturnError> errorsProtocol) {
		this.errorsProtocol = errorsProtocol;
	}

	@Column(name = "NDS_RETURN_TAX_AUDIT_ACT", length = 64, nullable = true)
	public String getTaxAuditAct() {
		return taxAuditAct;
	}

	public void setTaxAuditAct(final String taxAuditAct) {
		this.taxAuditAct = taxAuditAct;
	}

    /**
     * Stored as a string of at most 32 characters through the Hibernate type named enum_type, with
     * the enum class and string mapping passed as parameters.
     */
    @Column(name = "NDS_RETURN_NOTIF_TYPE", length = 32, nullable = true)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public NdsReturnNotificationTypeEnum getNdsReturnNotificationType() {
        return ndsReturnNotificationType;
    }

    public void setNdsReturnNotificationType(final NdsReturnNotificationTypeEnum ndsReturnNotificationType) {
        this.ndsReturnNotificationType = ndsReturnNotificationType;
    }

    @Transient
    public static NdsReturnNotification factoryMethod() {
        NdsReturnNotification ndsReturnNotification = new NdsReturnNotification();
        // Unlike the plain constructor and the JiBX factory, this starts with an empty HashSet, so
        // callers can add errors without a null check.
        ndsReturnNotification.setErrorsProtocol(new HashSet<NdsReturnError>());
        return ndsReturnNotification;
    }

    /**
     * Persisted as a large object in NOTIFICATION_DATA, overriding the base notification's
     * accessor.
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
     * Factory method for unmarshalling.
     */
    public static NdsReturnNotification JiBX_nds_return_notification_binding_input_newinstance_2_0(UnmarshallingContext ictx) throws JiBXException 
    {
        // Leaves errorsProtocol null; the reader below decides whether it gets a set.
        return new NdsReturnNotification();
    }
    
    /**
     * Method for unmarshalling.
     */
    public final NdsReturnNotification JiBX_nds_return_notification_binding_input_unmarshal_2_0(UnmarshallingContext ictx) throws JiBXException 
    {
	    // make sure the correct object is at the top of the stack
    	UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // This push must be matched by the popObject call at the end, keeping the context's object
        // stack in step.
        ctx.pushTrackedObject((Object)this);
        // unmarshal the inherited Notification content first
        ((Notification)this).JiBX_nds_return_notification_binding_input_unmarshal_1_3(ctx);
        
        String text;
        // Each optional element is read with a null default, so an absent element sets its field
        // to null even if it held a value; "<cert-number>12</cert-number>" gives 12, and
        // non-numeric text makes the Integer constructor throw NumberFormatException.
        text = ctx.parseElementText(null, "cert-number", null);
        certNumber =  text == null ? null : new Integer((String)text);
        
        String date;
        date = ctx.parseElementText(null, "cert-delivery-date", null);
        // Dates are parsed from xsd dateTime text by Utility.deserializeDateTime, the inverse of
        // the serializeDateTime calls in the writer.
        certDeliveryDate = date == null ? null : Utility.deserializeDateTime((String)date);
        
        String text0;
        text0 = ctx.parseElementText(null, "cert-series", null);
        certSeries =  text0 == null ? null : new Integer((String)text0);
        
        String date0;
        date0 = ctx.parseElementText(null, "nds-return-zero-period-start", null);
        ndsReturnZeroPeriodStart=  date0 == null ? null : Utility.deserializeDateTime((String)date0);
        
        String date1;
        date1 = ctx.parseElementText(null, "nds-return-zero-period-end", null);
        ndsReturnZeroPeriodEnd =  date1 == null ? null : Utility.deserializeDateTime((String)date1);
        
        String text1;
        text1 = ctx.parseElementText(null, "result", null);
        result = text1 == null ? null : (String)text1;
        
        // A present errors-protocol element, even an empty one, goes through the adapter; an
        // absent one sets the field to null and drops any set it held.
        if (ictx.isAt(null, "errors-protocol")) {
            ctx.parsePastStartTag(null, "errors-protocol");
            // An existing set is reused and filled; only when none exists does the adapter supply
            // a new one.
            HashSet errorsSet = (HashSet)errorsProtocol;
            if (errorsSet==null) {
                errorsSet = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
           }
            // The adapter's return value becomes the field, so the stored set is whatever it hands
            // back.
            this.errorsProtocol = (Set)JiBX_MungeAdapter.JiBX_nds_return_notification_binding_input_unmarshal_1_46(errorsSet, ctx);
            ctx.parsePastCurrentEndTag(null, "errors-protocol");
        } else {
            this.errorsProtocol = (Set)null;
        }
        
        String text2;
        text2 = ctx.parseElementText(null, "result-description", null);
        resultDescription = text2 == null ? null : (String)text2;
        
        String text3;
        text3 = ctx.parseElementText(null, "tax-audit-act", null);
        taxAuditAct = text3 == null ? null : (String)text3;
        
        String text4;
        // The text goes to NdsReturnNotificationTypeEnum's String constructor while the writer
        // emits its toString(), so the two must agree for values to survive a round trip.
        text4 = ctx.parseElementText(null, "nds-return-notyfication-type", null);
        ndsReturnNotificationType = text4 == null ? null : new NdsReturnNotificationTypeEnum(
            (String)text4);
	    
	    // pop the stack and return this object
	    ctx.popObject();
	    return this;
    }
    
    /**
     * The binding runtime reads this field to locate the factory classes; both entries match those
     * listed in NdsReturnError.
     */
    public static final String JiBX_bindingList =
	    "|com.epam.sono.business.entity.notification.ndsreturn.JiBX_nds_return_notification_binding_inputFactory"
	    +"|com.epam.sono.business.entity.notification.ndsreturn.JiBX_nds_return_notification_binding_outputFactory"
	    +"|";
    
    


    /**
     * Index 164 ties this class to the marshaller and unmarshaller entries fetched by marshal and
     * unmarshal below.
     */
    public int JiBX_getIndex() {
        return 164;
    }
    
    public void marshal(IMarshallingContext ictx)
            throws JiBXException
        {
            ictx.getMarshaller(164, "com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification").marshal(this, ictx);
        }
        
        public void unmarshal(IUnmarshallingContext ictx)
            throws JiBXException
        {
            ictx.getUnmarshaller(164).unmarshal(this, ictx);
        }
                /**
             * Method for marshalling.
             */
            public final void JiBX_nds_return_notification_binding_output_marshal_2_0(MarshallingContext ictx)
                throws JiBXException
            {
                // make sure the correct object is at the top of the stack
                MarshallingContext ctx = (MarshallingContext)ictx;
                    ctx.pushObject((Object)this);
                    // element() returns the context, so reassigning elementCtx keeps writing into
                    // the same document.
                    MarshallingContext elementCtx = ctx;
                    
                    ((Notification)this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
                    // Writes follow the reader's order exactly, because the reader only matches an
                    // element at the parser's current position.
                    if (certNumber!=null) {
                        elementCtx = elementCtx.element(0, "cert-number", certNumber.toString());
                    }
                    
                    if (certDeliveryDate!=null) {
                        elementCtx = elementCtx.element(0, "cert-delivery-date", Utility.serializeDateTime((java.util.Date)certDeliveryDate));
                    }
                    
                    if (certSeries!=null) {
                        elementCtx = elementCtx.element(0, "cert-series", certSeries.toString());
                    }
                        
                    if (ndsReturnZeroPeriodStart!=null) {
                        elementCtx = elementCtx.element(0, "nds-return-zero-period-start", Utility.serializeDateTime((java.util.Date)ndsReturnZeroPeriodStart));
                    }
                    
                    if (ndsReturnZeroPeriodEnd!=null) {
                        elementCtx = elementCtx.element(0, "nds-return-zero-period-end", Utility.serializeDateTime((java.util.Date)ndsReturnZeroPeriodEnd));
                    }
                        
                    if (result!=null) {
                        elementCtx = elementCtx.element(0, "result", result);
                    }
                    
                    // A set that is not already a Hibernate PersistentSet is wrapped in a new one
                    // with no session, since the adapter method takes a PersistentSet; an empty
                    // set still yields an empty errors-protocol element.
                    if (errorsProtocol!=null) {
                        PersistentSet errorsSet = errorsProtocol instanceof PersistentSet
                                ? (PersistentSet)errorsProtocol : new PersistentSet(null, errorsProtocol);
                        ctx.startTag(0, "errors-protocol");
                        JiBX_MungeAdapter.JiBX_nds_return_notification_binding_output_marshal_1_106(errorsSet, ctx);
                        ctx.endTag(0, "errors-protocol");
                    }
                        
                    if (resultDescription!=null) {
                        elementCtx = elementCtx.element(0, "result-description", resultDescription);
                    }
                    
                    if (taxAuditAct!=null) {
                        elementCtx = elementCtx.element(0, "tax-audit-act", taxAuditAct);
                    }
                        
                    // The tag name must stay identical to the one the reader expects, or the type
                    // is lost on reading.
                    if (ndsReturnNotificationType!=null) {
                        elementCtx.element(0, "nds-return-notyfication-type", ndsReturnNotificationType.toString());
                    }
                
                    // pop the stack to close this object
                    ctx.popObject();
            }
}
