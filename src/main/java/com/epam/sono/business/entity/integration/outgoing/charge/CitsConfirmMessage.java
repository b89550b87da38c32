/*
 * A JPA entity for table CITS_OUT_CONFIRM_MESSAGE, holding the reply that confirms a received
 * registry. It acts as an outgoing message: it exposes a one-element guid set, accepts a
 * MessageEntityVisitor, and marshals itself through JiBX. The attribute method writes the fixed
 * document type and version. The content method writes an empty confirm_reply element carrying the
 * registry identifiers, receive time and result. When an error code is set, that element is
 * followed by an empty confirm_error element. errorText is persisted but does not appear in the
 * XML this class writes.
 */
package com.epam.sono.business.entity.integration.outgoing.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "CITS_OUT_CONFIRM_MESSAGE")
public class CitsConfirmMessage implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable, IMarshallable {

	private static final long serialVersionUID = 2615446028450953348L;

	private Long id;
	private Long citsConfirmId;
	private StorableStatusEnum status;
	private String registryType;
	private String chargeListId;
	private String citsId;
	private String transportId;
	private Date receiveTime;
	private Byte confirmResult;
	private Byte errorCode;
	private String errorText;

	/**
	 * Ids come from sequence SEQ$CITS_CONF_MSG, one value per insert, because allocationSize is 1.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CITS_CONF_MSG_ID_GEN", sequenceName = "SEQ$CITS_CONF_MSG", allocationSize = 1)
	@GeneratedValue(generator = "CITS_CONF_MSG_ID_GEN", strategy = GenerationType.SEQUENCE)
	@Override
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "CITS_CONFIRM_ID", nullable = false)
	public Long getCitsConfirmId() {
		return this.citsConfirmId;
	}

	public void setCitsConfirmId(Long citsConfirmId) {
		this.citsConfirmId = citsConfirmId;
	}

	/**
	 * The status is stored through the Hibernate type registered as enum_type, configured with the
	 * StorableStatusEnum class and a string mapping, in a column of up to 64 characters.
	 */
	@Type(type = "enum_type",
		  parameters = { @Parameter(name = "enumClass",
		                            value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
		                 @Parameter(name = "mappingType",
		                            value = "string") })
	@Column(name = "STATUS", nullable = false, length = 64)
	public StorableStatusEnum getStatus() {
		return this.status;
	}

	public void setStatus(StorableStatusEnum status) {
		this.status = status;
	}

	@Column(name = "REGISTRY_TYPE", nullable = false, length = 20)
	public String getRegistryType() {
		return this.registryType;
	}

	public void setRegistryType(String registryType) {
		this.registryType = registryType;
	}

	/**
	 * chargeListId, citsId and transportId are all nullable. Each becomes an XML attribute of
	 * confirm_reply only when it is non-null.
	 */
	@Column(name = "CHARGE_LIST_ID", nullable = true, length = 40)
	public String getChargeListId() {
		return this.chargeListId;
	}

	public void setChargeListId(String chargeListId) {
		this.chargeListId = chargeListId;
	}

	@Column(name = "CITS_ID", nullable = true, length = 40)
	public String getCitsId() {
		return this.citsId;
	}

	public void setCitsId(String citsId) {
		this.citsId = citsId;
	}

	@Column(name = "TRANSPORT_ID", nullable = true, length = 40)
	public String getTransportId() {
		return this.transportId;
	}

	public void setTransportId(String transportId) {
		this.transportId = transportId;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "RECEIVE_TIME", nullable = false)
	public Date getReceiveTime() {
		return this.receiveTime;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	@Column(name = "CONFIRM_RESULT", nullable = false)
	public Byte getConfirmResult() {
		return this.confirmResult;
	}

	public void setConfirmResult(Byte confirmResult) {
		this.confirmResult = confirmResult;
	}

	@Column(name = "ERROR_CODE", nullable = true)
	public Byte getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(Byte errorCode) {
		this.errorCode = errorCode;
	}

	@Column(name = "ERROR_TEXT", nullable = true)
	public String getErrorText() {
		return this.errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	@Transient
	@Override
	public Set<EISOutGuid> getGuidSet() {
		/*
		 * A message carries a single guid: CITS_ID if present, otherwise TRANSPORT_ID.
		 */
		Set<EISOutGuid> guidSet = new HashSet<EISOutGuid>();
		// Example: citsId null and transportId "T1" give a set holding one guid built from "T1". A
		// new set is created on every call, so changing it has no effect on this entity.
		EISOutGuid eisOutGuid = new EISOutGuid(this.citsId != null ? this.citsId : this.transportId, true);
		guidSet.add(eisOutGuid);
		return guidSet;
	}

	/**
	 * Error presence depends on errorCode alone. A message with errorText but no errorCode
	 * produces no confirm_error element.
	 */
	public boolean testIsConfirmErrorPresent() {
		return errorCode != null;
	}

	/**
	 * Not persisted. The attribute marshaller writes this constant as the "type" attribute.
	 */
	@Transient
	public String getEisDocumentType() {
		return "cits-confirm-reply";
	}

	@Transient
	public Integer getEisDocumentVersion() {
		// Written as the outer "version" attribute. The confirm_reply element carries its own
		// hard-coded version "1" independently of this value.
		return 1;
	}

	@Override
	public <T, E extends Throwable> T accept(MessageEntityVisitor <T, E> messageEntityVisitor) throws E {
		return messageEntityVisitor.visit(this);
	}

	public final static String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";
	public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		ctx.attribute(0, "type", this.getEisDocumentType()).attribute(0, "version", this.getEisDocumentVersion().toString());
		ctx.popObject();
	}

	public final void JiBX_sono_outgoing_messages_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
				ctx.pushObject(this);
				// Opens confirm_reply and writes its attributes in order: version, registry_type,
				// the optional charge_list_id, id and transport_id, then source, receive_time and
				// result.
				MarshallingContext replyContext = ctx.startTagAttributes(0, "confirm_reply").attribute(0, "version", "1").attribute(0, "registry_type", this.getRegistryType());
				if (this.getChargeListId() != null) {
					replyContext = replyContext.attribute(0, "charge_list_id", this.getChargeListId());
				}
				if (this.getCitsId() != null) {
					replyContext = replyContext.attribute(0, "id", this.getCitsId());
				}
				if (this.getTransportId() != null) {
					replyContext = replyContext.attribute(0, "transport_id", this.getTransportId());
				}
				// receiveTime and confirmResult are dereferenced without null checks, which their
				// non-null columns require. closeStartEmpty self-closes confirm_reply, so
				// confirm_error is written as a sibling element, not a child.
				replyContext.attribute(0, "source", "SONO").attribute(0, "receive_time", DateFormat.fullFormat(this.getReceiveTime())).attribute(0, "result", this.getConfirmResult().toString()).closeStartEmpty();
				if (this.testIsConfirmErrorPresent()) {
					// confirm_error carries only the code attribute and is closed empty. The error
					// text is not included.
					MarshallingContext errorContext = ctx.startTagAttributes(0, "confirm_error");
					if (this.getErrorCode() != null) {
						errorContext = errorContext.attribute(0, "code", this.getErrorCode().toString());
					}
					errorContext.closeStartEmpty();
				}
				ctx.popObject();
			}

	/**
	 * Looks up the marshaller registered under index 126 for this class name. This index must
	 * match the value JiBX_getIndex returns.
	 */
	public void marshal(IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		ctx.getMarshaller(126, "com.epam.sono.business.entity.integration.outgoing.charge.CitsConfirmMessage").marshal(this, ctx);
	}

	public int JiBX_getIndex() {
		return 126;
	}

}
