/*
 * Holds a debt request as a row of REQ_CITS_OUT_DEBT and writes it as XML through JiBX. JPA reads
 * the entity through its annotated getters; the id comes from a database sequence and the status
 * is stored as the enum's string name. marshal looks up the binding marshaller by a fixed index,
 * and marshal_1_0 writes the request body from the current field values. accept hands the entity
 * to a visitor, and getGuidSet wraps messageId in a one-element set.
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
 * Запрос наличия задолженности по РНН / ИИН-БИН.
 * 
 * JiBX marshalling.
 * 
 */
@Entity
@Table(name = "REQ_CITS_OUT_DEBT")
@SuppressWarnings("serial")
public class SuspensionDebtSonoInfo implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable,
		IMarshallable {
	/**
	 * Key filled from SEQ$REQ_CITS_OUT_DEBT with allocation size 1, so each insert takes one fresh
	 * value from the sequence.
	 */
	private Long id;
	/**
	 * Written as the ChainId element and used as the single guid in getGuidSet; it may be null, in
	 * which case ChainId is left out of the XML.
	 */
	private String messageId;
	private String rnn;
	private String iin;
	private Date reqAcceptDate;
	private StorableStatusEnum status;
	private Long idDebt;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_CITS_OUT_DEBT_GEN", sequenceName = "SEQ$REQ_CITS_OUT_DEBT", allocationSize = 1)
	@GeneratedValue(generator = "REQ_CITS_OUT_DEBT_GEN", strategy = GenerationType.SEQUENCE)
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

	@Transient
	@Override
	public Set<EISOutGuid> getGuidSet() {
		// A new set is built on each call, holding one EISOutGuid for messageId with the flag
		// true. The property is transient, so nothing here is stored, and changes to the returned
		// set never reach the entity.
		Set<EISOutGuid> guidSet = new HashSet<EISOutGuid>();
		guidSet.add(new EISOutGuid(messageId, true));
		return guidSet;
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
		// Fixed for this class and transient, so it is never persisted; the marshal method in this
		// class does not write it.
		return "P1.33";
	}

	@Transient
	@Override
	public Integer getEisDocumentVersion() {
		return 1;
	}

	@Column(name = "ID_DEBT", nullable = true)
	public Long getIdDebt() {
		return idDebt;
	}

	public void setIdDebt(Long idDebt) {
		this.idDebt = idDebt;
	}

	@Override
	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
		// Double dispatch: the compiler picks the visit overload for this class, and the visitor's
		// result and checked exception type pass straight through.
		return visitor.visit(this);
	}

	private static final long serialVersionUID = -3347322674385972957L;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

	@SuppressWarnings("static-access")
	public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx)
			throws JiBXException {
		// The object is pushed for the duration of the write and popped at the end, so the
		// context's object stack stays balanced for the enclosing marshaller.
		ctx.pushObject(this);
		MarshallingContext ictx = ctx;
		if (this.getMessageId() != null) {
			// ChainId and SourceSystem go into the current element before Data opens, so they
			// appear as siblings preceding Data.
			ictx = ictx.element(0, "ChainId", this.getMessageId());
		}
		ictx = ictx.element(0, "SourceSystem", "SONO");

		MarshallingContext ictx1 = ctx.startTag(0, "Data");

		// HasDebt nests inside Data, and RNN and IIN_BIN are each optional. For example, with only
		// rnn set, HasDebt holds Goal, RNN and ReqAcceptDate in that order.
		ictx1 = ctx.startTag(0, "HasDebt");
		ictx1 = ictx1.element(0, "Goal", "0xFFFF00000019");
		if (this.getRnn() != null) {
			ictx1 = ictx1.element(0, "RNN", this.getRnn());
		}
		if (this.getIin() != null) {
			ictx1 = ictx1.element(0, "IIN_BIN", this.getIin());
		}
		ictx1 = ictx1.element(0, "ReqAcceptDate",
				DateFormat.broadTZMSParse(this.getReqAcceptDate()));
		// Tags close innermost first, HasDebt and then Data, matching the two startTag calls
		// above.
		ictx = ictx1.endTag(0, "HasDebt");

		ictx1 = ictx.endTag(0, "Data");

		ctx.popObject();
	}

	@Override
	public void marshal(IMarshallingContext arg0) throws JiBXException {
		// The index and class name must agree with JiBX_getIndex and this class for the binding
		// lookup; both use 136 here, so changing one means changing the other.
		arg0.getMarshaller(136,
				"com.epam.sono.business.entity.integration.outgoing.SuspensionDebtSonoInfo").marshal(this,
				arg0);
	}

	@Override
	public int JiBX_getIndex() {
		return 136;
	}
}
