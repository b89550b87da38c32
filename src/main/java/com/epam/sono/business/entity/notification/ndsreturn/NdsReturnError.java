/*
 * Holds one error line attached to an NDS return notification, stored as a JPA entity, annotated
 * for JAXB, and read or written as XML through JiBX. Unmarshalling goes through the input access
 * class, which calls the static factory and then the instance reader. Marshalling goes through the
 * output access class, which wraps the instance writer in an error-protocol tag. The reader and
 * the writer handle the children id, notification and error-descr in the same order, and the
 * reader depends on that order.
 */
package com.epam.sono.business.entity.notification.ndsreturn;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.notification.Notification;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * This class lists errors was happened in NDS return
 *
 */
@XmlType(namespace = "http://schemas.example/tax/business/entity/notifications", name = "ndsReturnErrorType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ndsReturnError")
@Entity
@Table(name = "NOTIFICATION_NDS_RETURN_ERRORS")
public class NdsReturnError implements Identifiable, IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = -322476634366085331L;

	/**
	 * Primary key, assigned from the database sequence on persist; in the JiBX XML it travels as
	 * the id element.
	 */
	@XmlAttribute(required=false, name="entity-id")
	private Long id;
		
	/**
	 * XmlIDREF makes JAXB write the referenced notification's ID rather than nesting the whole
	 * notification.
	 */
	@XmlAttribute(required=false, name="notification-id")
	@XmlIDREF
	private Notification notification;
	
	@XmlElement(name="errorDescr", nillable=true)
	private String errorDescr;

	@Override
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "NOTIFICATION_NDS_RET_ERR_SEQ", sequenceName = "SEQ$NOTIFICATION_NDS_RET_ERR")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIFICATION_NDS_RET_ERR_SEQ")
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * This side writes NOTIFICATION_ID, which may not be null, so every error needs its
	 * notification set before it is persisted; adding it only to the notification's errorsProtocol
	 * set does not fill the column.
	 */
	@ManyToOne
	@JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
	public Notification getNotification() {
		return notification;
	}

	public void setNotification(final Notification notification) {
		this.notification = notification;
	}

	/**
	 * Descriptions longer than 4000 characters do not fit the column.
	 */
	@Column(name = "ERR_DESCR", length = 4000, nullable = true)
	public String getErrorDescr() {
		return errorDescr;
	}

	public void setErrorDescr(final String errorDescr) {
		this.errorDescr = errorDescr;
	}

	/**
	 * Starts with the Object identity from super.toString() and leaves out the notification, so
	 * printing an error does not walk into its parent. For id 5 and errorDescr "bad" it yields the
	 * identity, then "{", "id=5", "errorDescr=bad" and "}", each on a new line.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append(super.toString());
		sb.append("{");

		sb.append("\nid=").append(id);
		sb.append("\nerrorDescr=").append(errorDescr);

		sb.append("\n}");

		return sb.toString();
	}

    /**
     * Factory method for unmarshalling.
     */
    public static NdsReturnError JiBX_nds_return_notification_binding_input_newinstance_1_0(UnmarshallingContext ictx) throws JiBXException 
    {
        // Returns a bare instance with every field null; the reader fills it afterwards.
        return new NdsReturnError();
    }
    
    /**
     * Method for unmarshalling.
     */
    public final NdsReturnError JiBX_nds_return_notification_binding_input_unmarshal_1_0(UnmarshallingContext ictx)throws JiBXException 
    {
	    // make sure the correct object is at the top of the stack
	    UnmarshallingContext ctx = ictx;
	        // This push must be matched by the popObject call before returning, or the context's
	        // object stack is out of step for whatever is read next.
	        ctx.pushTrackedObject((Object)this);
	        
	        String text;
	        // parseElementText returns the given default, here null, when the element is absent,
	        // so a missing id leaves the field null; "<id>42</id>" gives 42L, and non-numeric text
	        // makes the Long constructor throw NumberFormatException.
	        text = ctx.parseElementText(null, "id", null);
	        id = text == null ? null : new Long((String)text);
	        
	        Notification notification_value;
	        Notification parsedNotification;
	        // With no notification element the field is cleared to null, even if the object
	        // already held one.
	        if (ictx.isAt(null, "notification")) {
	            ctx.parsePastStartTag(null, "notification");
	            parsedNotification = null;
	            // The nested notification is read only if its first child is one of these names;
	            // an empty notification element leaves parsedNotification null, so the field ends
	            // up null although the element was present.
	            if(ictx.isAt(null, "notification-type") ||
    	                ictx.isAt(null, "id") ||
    	                ictx.isAt(null, "name") ||
    	                ictx.isAt(null, "fno-doc-id") ||
    	                ictx.isAt(null, "create-date") ||
    	                ictx.isAt(null, "fno-name") ||
    	                ictx.isAt(null, "fno-reg-number") ||
    	                ictx.isAt(null, "fno-code") ||
    	                ictx.isAt(null, "fnoVersion") ||
    	                ictx.isAt(null, "fno-type") ||
    	                ictx.isAt(null, "fno-status") ||
    	                ictx.isAt(null, "np-jur-name") ||
    	                ictx.isAt(null, "fno-doc-period") ||
    	                ictx.isAt(null, "fno-report-year") ||
    	                ictx.isAt(null, "fno-submit-date") ||
    	                ictx.isAt(null, "fno-accept-date") ||
    	                ictx.isAt(null, "fno-media-type") ||
    	                ictx.isAt(null, "code-nk") ||
    	                ictx.isAt(null, "name-nk") ||
    	                ictx.isAt(null, "np-rnn") ||
    	                ictx.isAt(null, "np-inn-bin") ||
    	                ictx.isAt(null, "np-tax-player-id") ||
    	                ictx.isAt(null, "tab-media-type") ||
    	                ictx.isAt(null, "np-type") ||
    	                ictx.isAt(null, "server-encrypted")) {
    	                
    	                
                    // A notification already set on this object is filled in place instead of
                    // being replaced by a new instance.
                    parsedNotification = notification;
                    if (parsedNotification==null) {
                        parsedNotification = Notification.JiBX_nds_return_notification_binding_input_newinstance_1_2(ctx);
                    }
                    parsedNotification = parsedNotification.JiBX_nds_return_notification_binding_input_unmarshal_1_2(ctx);
                }
	            notification_value = parsedNotification;
	            ctx.parsePastCurrentEndTag(null, "notification");
	        } else {
	            notification_value = (Notification)null;
	        }
	        this.notification = notification_value;
        
        String text1;
        // Read last, matching the writer's order; the context only matches an element at its
        // current position, so reordering either side breaks round trips.
        text1 = ctx.parseElementText(null, "error-descr", null);
        errorDescr = text1 == null ? null : (String)text1;
	    
	    // pop the stack and return this object
	    ctx.popObject();
	    return this;
    }
    
    /**
     * The binding runtime reads this field to find the factory classes for this type; each entry
     * is framed by '|' characters.
     */
    public static final String JiBX_bindingList =
	    "|com.epam.sono.business.entity.notification.ndsreturn.JiBX_nds_return_notification_binding_inputFactory"
	    +"|com.epam.sono.business.entity.notification.ndsreturn.JiBX_nds_return_notification_binding_outputFactory"
	    +"|";
    
    

    /**
     * Index 163 ties this class to the marshaller and unmarshaller entries that the methods below
     * fetch from the context.
     */
    public int JiBX_getIndex() {
        return 163;
    }
    
    public void marshal(IMarshallingContext ictx)
            throws JiBXException
        {
            ictx.getMarshaller(163, "com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError").marshal(this, ictx);
        }
        
        public void unmarshal(IUnmarshallingContext ictx)
            throws JiBXException
        {
            ictx.getUnmarshaller(163).unmarshal(this, ictx);
        }
                /**
             * Method for marshalling.
             */
            public final void JiBX_nds_return_notification_binding_output_marshal_1_0(MarshallingContext ictx)
                throws JiBXException
            {
                // make sure the correct object is at the top of the stack
                MarshallingContext ctx = (MarshallingContext)ictx;
                    ctx.pushObject((Object)this);
                    MarshallingContext elementCtx = ctx;
                    // Each child is written only when its field is non-null, matching the reader,
                    // which turns an absent element back into null.
                    if (id!=null) {
                        elementCtx = elementCtx.element(0, "id", id.toString());
                    }
                    
                    if (notification!=null) {
                        Notification notificationValue = (Notification)notification;
                        ctx.startTag(0, "notification");
                        notificationValue.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
                        ctx.endTag(0, "notification");
                    }
                        
                    if (errorDescr!=null) {
                        elementCtx.element(0, "error-descr", errorDescr);
                    }
                
                    // pop the stack to close this object
                    ctx.popObject();
            }
}
