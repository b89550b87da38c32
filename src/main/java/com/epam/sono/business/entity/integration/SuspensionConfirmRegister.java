/*
 * Stores a reply to a suspension as a SUSPENSION_CONFIRM_REGISTER row and fills that row from an
 * XML message through JiBX. unmarshal() hands the instance to the context's unmarshaller. The
 * attribute method checks the root element's type and version constants and stores id_message. The
 * content method walks suspensionReply and its nested suspensionInfo, converting their attributes
 * into the mapped fields. accept() lets a MessageEntityVisitor handle this type through its own
 * visit overload.
 */
package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.util.DateFormat;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "SUSPENSION_CONFIRM_REGISTER")
public class SuspensionConfirmRegister extends EISAbstractIdentificator implements
		MessageEntityVisitable, IUnmarshallable {

	public static final int STATUS_NEW = 0;

	public static final int STATUS_PROCESSED = 1;

	public static final String MESSAGE_ID = "messageId";

	private static final long serialVersionUID = 5708853361152924505L;

	private Long id;

	private Integer result;

	private String messageId;

	private Long suspensionId;

	private String rnn;

	private String iin;

	private Date replyDate;

	private String comment;

	private Integer status;

	/**
	 * JiBX reads this list to find the binding factory for the class, so the named factory must
	 * exist at run time.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

	/**
	 * The mapping annotations sit on getters, so JPA uses property access. allocationSize 1 makes
	 * each insert draw its own value from SEQ$SUS_CONFIRM_REGISTER.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "SUSPENSION_CONFIRM_REGISTER_GEN", sequenceName = "SEQ$SUS_CONFIRM_REGISTER", allocationSize = 1)
	@GeneratedValue(generator = "SUSPENSION_CONFIRM_REGISTER_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "ID_SUSPENSION", nullable = false)
	public Long getSuspensionId() {
		return suspensionId;
	}

	public void setSuspensionId(Long suspensionId) {
		this.suspensionId = suspensionId;
	}

	@Column(name = "PROCESS_RESULT", nullable = false)
	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	@Column(name = "ID_MESSAGE", nullable = false)
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Column(name = "RNN", nullable = true)
	public String getRnn() {
		return rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	@Column(name = "IIN_BIN", nullable = true)
	public String getIin() {
		return iin;
	}

	public void setIin(String iin) {
		this.iin = iin;
	}

	@Column(name = "REPLY_DATE", nullable = true)
	public Date getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(Date replyDate) {
		this.replyDate = replyDate;
	}

	@Column(name = "COMMENT_SUS", nullable = true)
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Column(name = "STATUS", nullable = true)
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Double dispatch resolves this call to the visitor's overload for this type, and the
	 * visitor's type parameters fix the result and the checked exception.
	 */
	@Override
	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor)
			throws E {
		return visitor.visit(this);
	}

	public static com.epam.sono.business.entity.integration.SuspensionConfirmRegister JiBX_input_binding_newinstance_2_0(
			UnmarshallingContext ctx) throws JiBXException {
		return new com.epam.sono.business.entity.integration.SuspensionConfirmRegister();
	}

	/**
	 * Reads only attributes of the current start tag. The object is pushed as tracked before the
	 * reads and popped after, which keeps the context's object stack balanced on a normal return.
	 */
	public final com.epam.sono.business.entity.integration.SuspensionConfirmRegister JiBX_input_binding_unmarshalAttr_2_0(
			UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		String typeValue = ctx.attributeText(null, "type");
		if (typeValue == null) {
			typeValue = null;
		}
		// type must be exactly inis-tp-suspension-reply; any other value ends unmarshalling with a
		// JiBXException that quotes the value found.
		if (!typeValue.equals("inis-tp-suspension-reply")) {
			ctx.throwException(new StringBuffer(
					"Expected constant value \"inis-tp-suspension-reply\", found \"")
					.append(typeValue).append("\"").toString());
		}
		String versionValue = ctx.attributeText(null, "version");
		if (versionValue == null) {
			versionValue = null;
		}
		// version is compared as text, so "1" passes while "1.0" or " 1" fails.
		if (!versionValue.equals("1")) {
			ctx.throwException(new StringBuffer(
					"Expected constant value \"1\", found \"").append(versionValue)
					.append("\"").toString());
		}
		String attrValue = ctx.attributeText(null, "id_message");
		if (attrValue == null) {
			attrValue = null;
		}
		String obj = attrValue;
		setMessageId(attrValue);
		ctx.popObject();
		return this;
	}

	public final com.epam.sono.business.entity.integration.SuspensionConfirmRegister JiBX_input_binding_unmarshal_2_0(
			UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		ctx.parseToStartTag(null, "suspensionReply");
		// The three-argument attributeText returns the given default, null, when the attribute is
		// absent, so rnn and iin_bin are optional. The two-argument form used below treats
		// suspensionId, replyDate and result as required.
		String rnnValue = ctx.attributeText(null, "rnn", null);
		if (rnnValue == null) {
			rnnValue = null;
		}
		String rnnObj = rnnValue;
		setRnn(rnnValue);
		String iinValue = ctx.attributeText(null, "iin_bin", null);
		if (iinValue == null) {
			iinValue = null;
		}
		String iinObj = iinValue;
		setIin(iinValue);
		ctx.parsePastStartTag(null, "suspensionReply");
		ctx.parseToStartTag(null, "suspensionInfo");
		String suspensionIdValue = ctx.attributeText(null, "suspensionId");
		// "42" becomes 42L; text that is not a decimal long makes the constructor throw
		// NumberFormatException instead of a JiBXException.
		java.lang.Long suspensionIdObj = suspensionIdValue == null ? null
				: new Long(suspensionIdValue);
		setSuspensionId(suspensionIdObj);
		String replyDateValue = ctx.attributeText(null, "replyDate");
		java.util.Date dObj = replyDateValue == null ? null : DateFormat
				.parse(replyDateValue);
		setReplyDate(dObj);
		String resultValue = ctx.attributeText(null, "result");
		java.lang.Integer resultObj = resultValue == null ? null : new Integer(
				resultValue);
		setResult(resultObj);
		String commentValue = ctx.attributeText(null, "comment", null);
		if (commentValue == null) {
			commentValue = null;
		}
		String commentObj = commentValue;
		setComment(commentValue);
		// End tags are consumed innermost first, suspensionInfo then suspensionReply, to match the
		// nesting opened above.
		ctx.parsePastStartTag(null, "suspensionInfo");
		ctx.parsePastCurrentEndTag(null, "suspensionInfo");
		ctx.parsePastCurrentEndTag(null, "suspensionReply");
		ctx.popObject();
		return this;
	}

	/**
	 * Delegates to the unmarshaller held at that index, which fills this instance from the
	 * context's current position.
	 */
	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		ictx.getUnmarshaller(175).unmarshal(this, ictx);
	}
}
