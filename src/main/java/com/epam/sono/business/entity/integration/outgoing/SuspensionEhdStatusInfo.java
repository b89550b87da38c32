/*
 * Stores a status notification in REQ_EHD_OUT_STATUS and writes it as namespaced XML through JiBX.
 * marshalAttr declares the q and S prefixes on the current element, and marshal_1_0 then writes
 * q:SysInfo and q:Details beneath it, so that declaration must be in place for the q: names to
 * resolve. SysInfo carries messageId and reqAcceptDate, and Details carries whichever of
 * systemType, rnn and iin are set. The id comes from its own sequence and the status is stored as
 * the enum's name. getGuidSet wraps messageId in a one-element set, and accept hands the entity to
 * a visitor.
 */
package com.epam.sono.business.entity.integration.outgoing;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.util.DateFormat;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Сообщение для отправки о статусных значениях по ЭХД
 * 
 * JiBX marshalling.
 * 
 */
@Entity
@Table(name = "REQ_EHD_OUT_STATUS")
@SuppressWarnings("serial")
public class SuspensionEhdStatusInfo implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable,
		IMarshallable {
	private static final long serialVersionUID = -7300464640561783109L;
	private Long id;
	/**
	 * Written unconditionally as q:Guid and used as the only guid in getGuidSet.
	 */
	private String messageId;
	private String rnn;
	/**
	 * Persisted in IIN_BIN but written to XML under the element name q:BIN.
	 */
	private String iin;
	/**
	 * Formatted with DateFormat.broadParse into q:DateMessage. The debt request class formats its
	 * date with broadTZMSParse instead.
	 */
	private Date reqAcceptDate;
	private StorableStatusEnum status;
	/**
	 * Persisted in ID_STATUS only; neither marshal method in this class writes it.
	 */
	private Long idStatus;
	/**
	 * Written as q:DataTypeCode, the first child of q:Details, and only when non-null.
	 */
	private String systemType;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_EHD_OUT_STATUS_GEN", sequenceName = "SEQ$REQ_EHD_OUT_STATUS", allocationSize = 1)
	@GeneratedValue(generator = "REQ_EHD_OUT_STATUS_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "ID_MESSAGE", nullable = true)
	public String getMessageId() {
		return this.messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Column(name = "RNN", nullable = true, length = 12)
	public String getRnn() {
		return this.rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	@Column(name = "IIN_BIN", nullable = true, length = 12)
	public String getIin() {
		return this.iin;
	}

	public void setIin(String iin) {
		this.iin = iin;
	}

	@Column(name = "REQ_ACCEPT_DATE", nullable = true)
	public Date getReqAcceptDate() {
		return this.reqAcceptDate;
	}

	public void setReqAcceptDate(Date reqAcceptDate) {
		this.reqAcceptDate = reqAcceptDate;
	}

	@Column(name = "ID_STATUS", nullable = true)
	public Long getIdStatus() {
		return (this.idStatus);
	}

	public void setIdStatus(Long idStatus) {
		this.idStatus = idStatus;
	}

	@Column(name = "STATUS", nullable = false, length = 64)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
			@Parameter(name = "mappingType", value = "string") })
	public StorableStatusEnum getStatus() {
		return this.status;
	}

	public void setStatus(StorableStatusEnum status) {
		this.status = status;
	}

	@Transient
	@Override
	public String getEisDocumentType() {
		// Fixed and transient; it is reported through OutgoingMessage but is not part of the XML
		// written here.
		return "EHD_Notif";
	}

	@Transient
	@Override
	public Integer getEisDocumentVersion() {
		return 1;
	}

	@Override
	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
		return visitor.visit(this);
	}

	@Transient
	@Override
	public Set<EISOutGuid> getGuidSet() {
		// A fresh set is built on every call with one EISOutGuid for messageId flagged true, so
		// callers may change it without affecting the entity.
		Set<EISOutGuid> guidSet = new HashSet<EISOutGuid>();
		guidSet.add(new EISOutGuid(messageId, true));
		return guidSet;
	}

	@Column(name = "SYSTEM_TYPE", nullable = true)
	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

	@SuppressWarnings("static-access")
	public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		// Both prefix declarations are written as plain attributes; the element names written by
		// marshal_1_0 depend on the q prefix declared here.
		ctx.attribute(0, "xmlns:q", "http://www.salyk.kz/mdm/data").attribute(0, "xmlns:S",
				"http://schemas.xmlsoap.org/soap/envelope/");
		ctx.popObject();
	}

	@SuppressWarnings("static-access")
	public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);

		// SysInfo always holds Guid, DateMessage and Sender in that order, with Sender a fixed
		// literal rather than a field.
		MarshallingContext ictx = ctx.startTag(0, "q:SysInfo");
		ictx = ictx.element(0, "q:Guid", this.getMessageId());
		ictx = ictx.element(0, "q:DateMessage",
				DateFormat.broadParse(this.getReqAcceptDate()));
		ictx = ictx.element(0, "q:Sender", "008");
		ictx = ictx.endTag(0, "q:SysInfo");

		// Details holds up to three optional children, each present only when its field is
		// non-null. For example, with only iin set, Details holds just q:BIN.
		ictx = ctx.startTag(0, "q:Details");
		if (this.getSystemType() != null) {
			ictx = ictx.element(0, "q:DataTypeCode", this.getSystemType());
		}
		if (this.getRnn() != null) {
			ictx = ictx.element(0, "q:RNN", this.getRnn());
		}
		if (this.getIin() != null) {
			ictx = ictx.element(0, "q:BIN", this.getIin());
		}
		ictx = ictx.endTag(0, "q:Details");

		// Popping after both blocks are closed keeps the object stack matched with the push at the
		// start.
		ctx.popObject();
	}

	@Override
	public void marshal(IMarshallingContext arg0) throws JiBXException {
		// Index 140 must match JiBX_getIndex so the binding factory resolves the marshaller for
		// this class.
		arg0.getMarshaller(140,
				"com.epam.sono.business.entity.integration.outgoing.SuspensionEhdStatusInfo").marshal(this, arg0);
	}

	@Override
	public int JiBX_getIndex() {
		return 140;
	}
}
