/*
 * Stores one suspension record per row of REQ_INIS_SUSPENSION and writes it through JiBX as a
 * suspension element. The named queries select rows by RNN and date range, some joining TaxPayer
 * rows of type INDIVIDUAL_BUSINESSMAN, and one bulk update clears the active flag for an RNN.
 * marshalAttr writes type, version and Id_message onto the current element from the fixed document
 * type, the fixed version and messageId. marshal_1_0 then writes the suspension element with
 * optional rnn and iin attributes and one empty suspensionInfo child holding the codes and dates.
 * Required attributes are always written, and optional ones only when non-null.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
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
 * Исходящее сообщение о приостановлении деятельности налогоплательщика.
 * 
 * JiBX marshalling.
 * 
 */
@Entity
@NamedQueries({
	// findSuspensionsWithoutPatent and findSuspensionsForTaxPayer join TaxPayer by rnn and ignore
	// isActive; the first keeps rows resumed on or after beginDate. findSuspensionsInPeriod keeps
	// active rows for one rnn whose suspension starts no later than endDate minus one and ends no
	// earlier than beginDate plus one, so intervals that only touch the range at its edges are
	// left out. findSuspensionsWithoutPatentInPeriod keeps active rows resumed within the
	// inclusive range. Both ordered queries sort by rnn and then by the newest resumption first.
	@NamedQuery(name = "Suspension.findSuspensionsWithoutPatent", query = "SELECT ssi FROM SuspensionSonoInfo ssi, TaxPayer tp WHERE ssi.resumptionBegDate >= :beginDate AND ssi.rnn = tp.rnn AND tp.type = 'INDIVIDUAL_BUSINESSMAN' ORDER BY ssi.rnn, ssi.resumptionBegDate desc"),
	@NamedQuery(name = "Suspension.findSuspensionsInPeriod", query = "SELECT ssi FROM SuspensionSonoInfo ssi WHERE ssi.isActive=1 AND ssi.suspensionBegDate <= :endDate - 1 AND ssi.suspensionEndDate >= :beginDate + 1 AND ssi.rnn = :rnn "),
	@NamedQuery(name = "Suspension.findSuspensionsWithoutPatentInPeriod", query = "SELECT ssi FROM SuspensionSonoInfo ssi WHERE ssi.isActive=1 AND ssi.resumptionBegDate >= :beginDate AND ssi.resumptionBegDate <= :endDate ORDER BY ssi.rnn, ssi.resumptionBegDate desc"), 
	@NamedQuery(name = "Suspension.findSuspensionsForTaxPayer", query = "SELECT ssi FROM SuspensionSonoInfo ssi, TaxPayer tp WHERE ssi.rnn = tp.rnn AND tp.rnn = :rnn AND tp.type = 'INDIVIDUAL_BUSINESSMAN'"),
	@NamedQuery(name = "Suspension.updateSuspensionsByRnn", query = "UPDATE SuspensionSonoInfo ssi SET ssi.isActive = 0 WHERE ssi.rnn = :rnn ") })
@Table(name = "REQ_INIS_SUSPENSION")
@SuppressWarnings("serial")
public class SuspensionSonoInfo implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable,
		IMarshallable {
	// Key filled from SEQ$REQ_INIS_SUSPENSION one value at a time.
	private Long id;
	// Required column; written as the Id_message attribute and used as the single guid in
	// getGuidSet.
	private String messageId;
	private Long sourceDocId;
	// Optional, but it is the join key to TaxPayer and the filter in the rnn-based queries and
	// bulk update; when null, the rnn attribute is left out.
	private String rnn;
	// Optional, written as the iin_bin attribute only when set.
	private String iin;
	// Must be non-null before marshalling because its toString is written unconditionally; the
	// column is also not nullable.
	private Long suspensionId;
	private String taxOrgCode;
	// opDate and both suspension dates are required and always pass through
	// DateFormat.simpleFormat into attributes of the same names.
	private Date opDate;
	private Date suspensionBegDate;
	private Date suspensionEndDate;
	// The two prolong dates are optional and appear as attributes only when set.
	private Date prolongBegDate;
	private Date prolongEndDate;
	// Required; findSuspensionsWithoutPatent and the in-period variant filter and sort on this
	// date.
	private Date resumptionBegDate;
	// Like suspensionId, it is written with toString, so it must be set before marshalling.
	private Long typeSusp;
	private String letterNumber;
	private Date letterDate;
	private String comment;
	private StorableStatusEnum status;
	// Set to 0 in bulk for an rnn by updateSuspensionsByRnn, and the two in-period queries only
	// return rows where it is 1. A deactivated row therefore drops out of those queries but still
	// matches the two queries that ignore the flag.
	private Boolean isActive;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_INIS_SUSPENSION_ID_GEN", sequenceName = "SEQ$REQ_INIS_SUSPENSION", allocationSize = 1)
	@GeneratedValue(generator = "REQ_INIS_SUSPENSION_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "ID_MESSAGE", nullable = false)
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

	@Column(name = "ID_SUSPENSION", nullable = false)
	public Long getSuspensionId() {
		return this.suspensionId;
	}

	public void setSuspensionId(Long suspensionId) {
		this.suspensionId = suspensionId;
	}

	@Column(name = "TAX_CODE", nullable = false, length = 4)
	public String getTaxOrgCode() {
		return this.taxOrgCode;
	}

	public void setTaxOrgCode(String taxOrgCode) {
		this.taxOrgCode = taxOrgCode;
	}

	@Column(name = "OPERATION_DATE", nullable = false)
	public Date getOpDate() {
		return this.opDate;
	}

	public void setOpDate(Date opDate) {
		this.opDate = opDate;
	}

	@Column(name = "BEGIN_DATE", nullable = false)
	public Date getSuspensionBegDate() {
		return this.suspensionBegDate;
	}

	public void setSuspensionBegDate(Date suspensionBegDate) {
		this.suspensionBegDate = suspensionBegDate;
	}

	@Column(name = "END_DATE", nullable = false)
	public Date getSuspensionEndDate() {
		return this.suspensionEndDate;
	}

	public void setSuspensionEndDate(Date suspensionEndDate) {
		this.suspensionEndDate = suspensionEndDate;
	}

	@Column(name = "PROLONG_BEGIN_DATE", nullable = true)
	public Date getProlongBegDate() {
		return this.prolongBegDate;
	}

	public void setProlongBegDate(Date prolongBegDate) {
		this.prolongBegDate = prolongBegDate;
	}

	@Column(name = "PROLONG_END_DATE", nullable = true)
	public Date getProlongEndDate() {
		return this.prolongEndDate;
	}

	public void setProlongEndDate(Date prolongEndDate) {
		this.prolongEndDate = prolongEndDate;
	}

	@Column(name = "RESUMPTION_BEGIN_DATE", nullable = false)
	public Date getResumptionBegDate() {
		return this.resumptionBegDate;
	}

	public void setResumptionBegDate(Date resumptionBegDate) {
		this.resumptionBegDate = resumptionBegDate;
	}

	@Column(name = "SUSPENSION_TYPE", nullable = false)
	public Long getTypeSusp() {
		return this.typeSusp;
	}

	public void setTypeSusp(Long typeSusp) {
		this.typeSusp = typeSusp;
	}

	@Column(name = "LETTER_DATE", nullable = true)
	public Date getLetterDate() {
		return this.letterDate;
	}

	public void setLetterDate(Date letterDate) {
		this.letterDate = letterDate;
	}

	@Column(name = "LETTER_NUMBER", nullable = true, length = 255)
	public String getLetterNumber() {
		return this.letterNumber;
	}

	public void setLetterNumber(String letterNumber) {
		this.letterNumber = letterNumber;
	}

	@Column(name = "COMMENT_SUS", nullable = true, length = 255)
	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Column(name = "IS_ACTIVE")
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Transient
	@Override
	public Set<EISOutGuid> getGuidSet() {
		// A new one-element set with an EISOutGuid for messageId flagged true is built on each
		// call; it is transient and never stored.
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
		// Transient constant that marshalAttr writes as the type attribute, so changing it changes
		// the XML.
		return "inis-tp-suspension";
	}

	@Transient
	@Override
	public Integer getEisDocumentVersion() {
		// Converted to the string "1" for the version attribute.
		return 1;
	}

	@Column(name = "SOURCE_DOC_ID", nullable = true)
	public Long getSourceDocId() {
		return this.sourceDocId;
	}

	public void setSourceDocId(Long sourceDocId) {
		this.sourceDocId = sourceDocId;
	}
	
	@Override
	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
		return visitor.visit(this);
	}

	private static final long serialVersionUID = 2102314751015568467L;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

	@SuppressWarnings("static-access")
	public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx)
			throws JiBXException {
		// Push and pop bracket the attribute writes so the object stack is left as it was found.
		ctx.pushObject(this);
		// The three attributes are chained on the current element in the order type, version,
		// Id_message.
		ctx.attribute(0, "type", this.getEisDocumentType()).attribute(0, "version",
				this.getEisDocumentVersion().toString()).attribute(0, "Id_message", this.getMessageId());
		ctx.popObject();
	}
	
	@SuppressWarnings("static-access")
	public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		
		// startTagAttributes leaves the suspension start tag open, so rnn and iin can still be
		// added before it is closed.
		MarshallingContext ictx1 = 
				ctx.startTagAttributes(0, "suspension");
		if(this.getRnn() != null) {
			ictx1 = ictx1.attribute(0, "rnn", this.getRnn());
		}
		if(this.getIin() != null) {
			ictx1 = ictx1.attribute(0, "iin_bin", this.getIin());
		}
		// closeStartContent ends the start tag and allows child content, which here is the
		// suspensionInfo element.
		MarshallingContext ictx = ictx1.closeStartContent();
		
		// suspensionInfo carries all data as attributes; every attribute must be written before
		// closeStartEmpty is called.
		MarshallingContext actx =
				ctx.startTagAttributes(0, "suspensionInfo");
				actx = actx.attribute(0, "suspensionId", this.getSuspensionId().toString());
				actx = actx.attribute(0, "taxOrgCode", this.getTaxOrgCode());
				actx = actx.attribute(0, "opDate", DateFormat.simpleFormat(this.getOpDate()));
				actx = actx.attribute(0, "suspensionBegDate", DateFormat.simpleFormat(this.getSuspensionBegDate()));
				actx = actx.attribute(0, "suspensionEndDate", DateFormat.simpleFormat(this.getSuspensionEndDate()));
		// Each optional value adds its attribute only when non-null. For example, with no prolong
		// or letter data and no comment, suspensionInfo holds the eight required attributes only.
		if(this.getProlongBegDate() != null) {
				actx = actx.attribute(0, "prolongBegDate", DateFormat.simpleFormat(this.getProlongBegDate()));
		}
		if(this.getProlongEndDate() != null) {
				actx = actx.attribute(0, "prolongEndDate", DateFormat.simpleFormat(this.getProlongEndDate()));
		}
				actx = actx.attribute(0, "resumptionBegDate", DateFormat.simpleFormat(this.getResumptionBegDate()));
				actx = actx.attribute(0, "typeSusp", this.getTypeSusp().toString());
		if(this.getLetterDate() != null) {
				actx = actx.attribute(0, "letterDate", DateFormat.simpleFormat(this.getLetterDate()));
		}
		if(this.getLetterNumber() != null) {
				actx = actx.attribute(0, "letterNumber", this.getLetterNumber());
		}
		if(this.getComment() != null) {		
				actx = actx.attribute(0, "comment", this.getComment());
		}
				// closeStartEmpty turns suspensionInfo into a self-closing element with no
				// children.
				actx = actx.closeStartEmpty();
		// Closing suspension after its single child gives the shape: suspension, then an empty
		// suspensionInfo inside it.
		ictx = ictx.endTag(0, "suspension");
		
		ctx.popObject();
	}
	@Override
	public void marshal(IMarshallingContext arg0) throws JiBXException {
		// Index 125 must match JiBX_getIndex so the binding factory returns the marshaller
		// registered for this class.
		arg0.getMarshaller(125,"com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo").marshal(this,arg0);
	}
	@Override
	public int JiBX_getIndex() {
		return 125;
	}
}
