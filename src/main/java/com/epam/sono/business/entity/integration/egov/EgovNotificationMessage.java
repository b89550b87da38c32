/*
 * Outgoing Egov message that sends a notification, persisted under discriminator 1 and linked
 * many-to-one to a Notification row through NOTIFICATION_ID. It is written to XML with JiBX:
 * marshal delegates to the context's marshaller at index 54, the same index JiBX_getIndex reports.
 * The methods here write the type, version and fnoCode attributes, then systemInfo, then the
 * notification if one is set. The ESBOutgoingMessage annotation declares sign = true, the
 * signature XPath /document/systemInfo/DigiSign, and an order of systemInfo.messageDate then id.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.integration.ESBMessageOrder;
import com.epam.sono.business.entity.integration.ESBOutgoingMessage;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.notification.Notification;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Generic egov notification message
 * 
 */
@Entity
@DiscriminatorValue("1")
@ESBOutgoingMessage(sign = true,
	signatureXPath = "/document/systemInfo/DigiSign", 
	order = {
	@ESBMessageOrder(property = "systemInfo.messageDate"),
	@ESBMessageOrder(property = "id")
})
public class EgovNotificationMessage extends EgovOutgoingMessage implements MessageEntityVisitable, IMarshallable {

	private static final long serialVersionUID = 1;
	
	private Notification notification;
	// Transient Kazakh texts: they are not stored and are not written by the JiBX methods here, so
	// they hold values only in memory.
	private String taxOrgNameKz;
	private String rejectCauseKz;
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_00100_outgoing_messagesFactory|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_91100_outgoing_messagesFactory|";

	@ManyToOne
	@JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID")
	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	/**
	 * Tax organization name in kazakh
	 * 
	 * @return String tax organization name
	 */
	@Transient
	public String getTaxOrgNameKz() {
		return taxOrgNameKz;
	}

	public void setTaxOrgNameKz(String taxOrgNameKz) {
		this.taxOrgNameKz = taxOrgNameKz;
	}

	/**
	 * Rejection reason message in kazakh
	 * 
	 * @return String reason of the rejection
	 */
	@Transient
	public String getRejectCauseKz() {
		return rejectCauseKz;
	}

	public void setRejectCauseKz(String rejectCauseKz) {
		this.rejectCauseKz = rejectCauseKz;
	}

	// Fixed values written into the type and version attributes, giving type egov-notification and
	// version 1.
	@Override
	@Transient
	public String getEisDocumentType() {
		return "egov-notification";
	}

	@Override
	@Transient
	public Integer getEisDocumentVersion() {
		return 1;
	}

	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
		return visitor.visit(this);
	}

	// JiBX binding: writes the attributes of the message element
	public final void JiBX_fno_reception_notification_binding_output_marshalAttr_3_0(MarshallingContext context)
			throws JiBXException {
		context.pushObject(this);
		// The version goes through toString, so the Integer 1 is written as the text 1.
		context.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString())
				.attribute(0, "fnoCode", getFnoCode());
		context.popObject();
	}

	// JiBX binding: writes the child elements of the message element
	public final void JiBX_fno_reception_notification_binding_output_marshal_3_0(MarshallingContext context)
			throws JiBXException {
		context.pushObject(this);
		// systemInfo goes through the marshaller at index 53 for EgovSystemInfo, then the
		// notification follows. A null notification is left out, while a non-null one must
		// implement IMarshallable or the cast fails.
		EgovSystemInfo systemInfo = getSystemInfo();
		((IMarshallingContext) context).getMarshaller(53, "com.epam.sono.business.entity.integration.egov.EgovSystemInfo")
				.marshal(systemInfo, context);
		Notification notification = getNotification();
		if (notification != null) {
			((IMarshallable) notification).marshal(context);
		}
		context.popObject();
	}

	public void marshal(IMarshallingContext context) throws JiBXException {
		context.getMarshaller(54, "com.epam.sono.business.entity.integration.egov.EgovNotificationMessage")
				.marshal(this, context);
	}

	public int JiBX_getIndex() {
		return 54;
	}
}
