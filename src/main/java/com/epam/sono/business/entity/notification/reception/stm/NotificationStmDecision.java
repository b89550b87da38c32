/*
 * Holds a decision notification and carries it in three forms: a row of NOTIFICATION_STM_DECISION
 * through JPA annotations on the getters, JAXB XML through annotations on the fields, and JiBX XML
 * through the binding methods at the end of the class. The output and input JiBX bodies handle the
 * superclass part first and then this class's fields, while separate access classes add the
 * surrounding tags. Two write bodies exist: the full output one, which emits every non-null field,
 * and a shorter one for the 91100 outgoing message. Mapping index 50 links the class to those
 * access classes.
 */
package com.epam.sono.business.entity.notification.reception.stm;

import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.notification.reception.StmDecisionTypeEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Уведомление - решение системы СТМ.
 */
@Entity
@Table(name = "NOTIFICATION_STM_DECISION")
@XmlType(name = "stmDecisionNotificationType", namespace = "http://repo.example/sono/business/entity/notifications")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "NotificationStmDecision")
public class NotificationStmDecision extends ReceptionNotificationAttachment implements IMarshallable, IUnmarshallable {
	private static final long serialVersionUID = 7041076328387957022L;
	/**
	 * JAXB reads and writes these fields directly because of FIELD access, while the JPA column
	 * mappings sit on the getters below. The required flags here affect only the JAXB view, not
	 * the database columns.
	 */
	@XmlElement(name = "type", required = false)
	private StmDecisionTypeEnum type;
	@XmlElement(name = "documentGave", required = true)
	private Date documentGave;
	@XmlElement(name = "staffName", required = true)
	private String staffName;
	@XmlElement(name = "sendedDocument", required = false)
	private String sendedDocument;
	@XmlElement(name = "recipientDate", required = false)
	private Date recipientDate;
	@XmlElement(name = "recipientName", required = false)
	private String recipientName;
	@XmlElement(name = "directorName", required = true)
	private String directorName;
	@XmlElement(name = "description", required = false)
	private String description;
	@XmlElement(name = "incomeNumber", required = true)
	private String incomeNumber;
	@XmlElement(name = "acceptanceDate", required = true)
	private Date acceptanceDate;
	@XmlElement(name = "tpName", required = true)
	private String tpName;
	@XmlElement(name = "bin", required = false)
	private String bin;
	@XmlElement(name = "rnn", required = false)
	private String rnn;
	@XmlElement(name = "taxOrgName", required = true)
	private String taxOrgName;
	/**
	 * Stored as a Long. The 91100 body calls toString on it without a null check, so that path
	 * needs it to be set.
	 */
	@XmlElement(name = "condemnNum", required = true)
	private Long condemnNum;
	@XmlElement(name = "printDate", required = true)
	private Date printDate;
	@XmlElement(name = "dateTo", required = false)
	private Date dateTo;
	@XmlElement(name = "dateFrom", required = false)
	private Date dateFrom;
	@XmlElement(name = "taxModeName", required = false)
	private String taxModeName;
	@XmlElement(name = "declined", required = false)
	private Integer declined;
	@XmlElement(name = "taxModeDate", required = false)
	private Date taxModeDate;
	/**
	 * A pipe-delimited list of the three JiBX binding factories that include this class; each name
	 * has a pipe before and after it.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_91100_outgoing_messagesFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|";

	/**
	 * Stored through the Hibernate custom type registered as enum_type, set up with the enum class
	 * and an integer mapping, in a non-null column of length 1.
	 */
	@Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.notification.reception.StmDecisionTypeEnum") ,@Parameter(name = "mappingType", value = "integer")})
	@Column(name = "DECISION_TYPE", nullable = false, length = 1)
	public StmDecisionTypeEnum getType() {
		return type;
	}

	public void setType(StmDecisionTypeEnum type) {
		this.type = type;
	}

	@Column(name = "DOCUMENT_GAVE", nullable = false)
	public Date getDocumentGave() {
		return documentGave;
	}

	public void setDocumentGave(Date documentGave) {
		this.documentGave = documentGave;
	}

	@Column(name = "STAFF_NAME", nullable = false)
	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	@Column(name = "SENDED_DOCUMENT", nullable = true)
	public String getSendedDocument() {
		return sendedDocument;
	}

	public void setSendedDocument(String sendedDocument) {
		this.sendedDocument = sendedDocument;
	}

	@Column(name = "RECIPIENT_DATE", nullable = true)
	public Date getRecipientDate() {
		return recipientDate;
	}

	public void setRecipientDate(Date recipientDate) {
		this.recipientDate = recipientDate;
	}

	@Column(name = "RECIPIENT_NAME", nullable = true)
	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	@Column(name = "DIRECTOR_NAME", nullable = false)
	public String getDirectorName() {
		return directorName;
	}

	public void setDirectorName(String directorName) {
		this.directorName = directorName;
	}

	@Column(name = "DESCRIPTION", nullable = true)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "INCOME_NUMBER", nullable = false)
	public String getIncomeNumber() {
		return incomeNumber;
	}

	public void setIncomeNumber(String incomeNumber) {
		this.incomeNumber = incomeNumber;
	}

	@Column(name = "ACCEPTANCE_DATE", nullable = false)
	public Date getAcceptanceDate() {
		return acceptanceDate;
	}

	public void setAcceptanceDate(Date acceptanceDate) {
		this.acceptanceDate = acceptanceDate;
	}

	@Column(name = "TP_NAME", nullable = false)
	public String getTpName() {
		return tpName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	@Column(name = "PAYER_IIN_BIN", nullable = true)
	public String getBin() {
		return bin;
	}

	public void setBin(String bin) {
		this.bin = bin;
	}

	@Column(name = "PAYER_RNN", nullable = true)
	public String getRnn() {
		return rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	@Column(name = "TAX_ORG_NAME", nullable = false)
	public String getTaxOrgName() {
		return taxOrgName;
	}

	public void setTaxOrgName(String taxOrgName) {
		this.taxOrgName = taxOrgName;
	}

	@Column(name = "CONDEMN_NUM", nullable = false)
	public Long getCondemnNum() {
		return condemnNum;
	}

	public void setCondemnNum(Long condemnNum) {
		this.condemnNum = condemnNum;
	}

	@Column(name = "PRINT_DATE", nullable = false)
	public Date getPrintDate() {
		return printDate;
	}

	public void setPrintDate(Date printDate) {
		this.printDate = printDate;
	}

	@Column(name = "DATE_TO", nullable = true)
	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	@Column(name = "DATE_FROM", nullable = true)
	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	@Column(name = "TAX_MODE_NAME", nullable = true)
	public String getTaxModeName() {
		return taxModeName;
	}

	public void setTaxModeName(String taxModeName) {
		this.taxModeName = taxModeName;
	}

	@Column(name = "DECLINED", nullable = true)
	public Integer getDeclined() {
		return declined;
	}

	public void setDeclined(Integer declined) {
		this.declined = declined;
	}

	@Column(name = "TAX_MODE_DATE", nullable = true)
	public Date getTaxModeDate() {
		return taxModeDate;
	}

	public void setTaxModeDate(Date taxModeDate) {
		this.taxModeDate = taxModeDate;
	}

	public final void JiBX_fno_reception_notification_binding_output_marshal_2_0(MarshallingContext ctx)
			throws JiBXException {
		// Pushing this object makes it the current object on the marshalling context. It is popped
		// at the end, so the two calls must stay paired when fields are added.
		ctx.pushObject(this);
		MarshallingContext context = ctx;
		// The superclass elements are written first so they come before this class's elements, and
		// the input body expects the same order.
		super.JiBX_fno_reception_notification_binding_output_marshal_1_0(ctx);
		// Each field is written only when non-null, so an absent value produces no element rather
		// than an empty one. The sequence below fixes the element order.
		if (type != null) {
			// The enum is written with toString and read back with valueOf, so the two must agree
			// on the constant name.
			context = context.element(0, "type", type.toString());
		}
		if (documentGave != null) {
			// Dates go through Utility.serializeDateTime, the same format that
			// Utility.deserializeDateTime reads on input.
			context = context.element(0, "documentGave", Utility.serializeDateTime(documentGave));
		}
		if (staffName != null) {
			context = context.element(0, "staffName", staffName);
		}
		if (sendedDocument != null) {
			context = context.element(0, "sendedDocument", sendedDocument);
		}
		if (recipientDate != null) {
			context = context.element(0, "recipientDate", Utility.serializeDateTime(recipientDate));
		}
		if (recipientName != null) {
			context = context.element(0, "recipientName", recipientName);
		}
		if (directorName != null) {
			context = context.element(0, "directorName", directorName);
		}
		if (description != null) {
			context = context.element(0, "description", description);
		}
		if (incomeNumber != null) {
			context = context.element(0, "incomeNumber", incomeNumber);
		}
		if (acceptanceDate != null) {
			context = context.element(0, "acceptanceDate", Utility.serializeDateTime(acceptanceDate));
		}
		if (tpName != null) {
			context = context.element(0, "tpName", tpName);
		}
		if (bin != null) {
			context = context.element(0, "bin", bin);
		}
		if (rnn != null) {
			context = context.element(0, "rnn", rnn);
		}
		if (taxOrgName != null) {
			context = context.element(0, "taxOrgName", taxOrgName);
		}
		if (condemnNum != null) {
			// Numbers are written as decimal text; for example, condemnNum 42 becomes the element
			// text 42.
			context = context.element(0, "condemnNum", condemnNum.toString());
		}
		if (printDate != null) {
			context = context.element(0, "printDate", Utility.serializeDateTime(printDate));
		}
		if (dateTo != null) {
			context = context.element(0, "dateTo", Utility.serializeDateTime(dateTo));
		}
		if (dateFrom != null) {
			context = context.element(0, "dateFrom", Utility.serializeDateTime(dateFrom));
		}
		if (taxModeName != null) {
			context = context.element(0, "taxModeName", taxModeName);
		}
		if (declined != null) {
			context = context.element(0, "declined", declined.toString());
		}
		if (taxModeDate != null) {
			// This is the last element, so its returned context is not kept.
			context.element(0, "taxModeDate", Utility.serializeDateTime(taxModeDate));
		}
		ctx.popObject();
	}

	@Override
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looks up the marshaller that the active binding registers for index 50 under this class
		// name, and lets it write the wrapping tag and call the matching body method.
		ctx.getMarshaller(50, "com.epam.sono.business.entity.notification.reception.stm.NotificationStmDecision")
				.marshal(this, ctx);
	}

	@Override
	public int JiBX_getIndex() {
		// Index 50 is what the access marshallers test for in isExtension and what unmarshal asks
		// the context for.
		return 50;
	}

	/**
	 * Body for the 91100 outgoing message. Only rnn, bin, description, dateFrom and dateTo are
	 * optional here; all other values are written unconditionally. The element order is: number, rnn, iin,
	 * taxPayerTitle, noFullTitle, patentRefuseReason, patentRefuserFIO, patentRefuseDateTime,
	 * patentRangeFrom, patentRangeTo.
	 */
	public final void JiBX_sono_egov_91100_outgoing_messages_marshal_2_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// The body opens with number, taken from condemnNum; a null condemnNum throws here before
		// any element of this body is written.
		MarshallingContext context = ctx.element(0, "number", getCondemnNum().toString());
		if (getRnn() != null) {
			context = context.element(0, "rnn", getRnn());
		}
		if (getBin() != null) {
			// The bin field is emitted under the tag iin. Fields not read below, such as type,
			// documentGave, printDate, incomeNumber and declined, are left out of this message.
			context = context.element(0, "iin", getBin());
		}
		// element returns the context, so tpName and then taxOrgName are chained in a fixed order.
		MarshallingContext titledContext = context.element(0, "taxPayerTitle", getTpName())
				.element(0, "noFullTitle", getTaxOrgName());
		if (getDescription() != null) {
			titledContext = titledContext.element(0, "patentRefuseReason", getDescription());
		}
		// staffName becomes patentRefuserFIO and acceptanceDate becomes patentRefuseDateTime,
		// serialized in the same date format as the output body.
		titledContext = titledContext.element(0, "patentRefuserFIO", getStaffName())
				.element(0, "patentRefuseDateTime", Utility.serializeDateTime(getAcceptanceDate()));
		if (getDateFrom() != null) {
			titledContext = titledContext.element(0, "patentRangeFrom", Utility.serializeDateTime(getDateFrom()));
		}
		if (getDateTo() != null) {
			titledContext.element(0, "patentRangeTo", Utility.serializeDateTime(getDateTo()));
		}
		// Matches the pushObject at the start of this method.
		ctx.popObject();
	}

	public static NotificationStmDecision JiBX_fno_reception_notification_binding_input_newinstance_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		// A factory hook called by the input unmarshaller when it has no object to fill; it
		// ignores the context and returns an empty instance.
		return new NotificationStmDecision();
	}

	public final NotificationStmDecision JiBX_fno_reception_notification_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		// pushTrackedObject makes this the current object on the unmarshalling context, and the
		// popObject at the end must stay paired with it.
		ctx.pushTrackedObject(this);
		// The superclass elements are parsed first, in the same order in which the output body
		// writes them.
		super.JiBX_fno_reception_notification_binding_input_unmarshal_1_0(ctx);
		// parseElementText with a null default returns null when the current element is not the
		// one named. Every element is therefore optional on input, and they are read in this fixed
		// sequence.
		String typeText = ctx.parseElementText(null, "type", null);
		// Text that is not the exact name of a StmDecisionTypeEnum constant makes valueOf throw
		// IllegalArgumentException, which aborts the parse.
		setType(typeText == null ? null : StmDecisionTypeEnum.valueOf(typeText));
		String documentGaveText = ctx.parseElementText(null, "documentGave", null);
		// Dates are parsed with Utility.deserializeDateTime, and a missing element leaves the
		// field null.
		documentGave = documentGaveText == null ? null : Utility.deserializeDateTime(documentGaveText);
		String staffNameText = ctx.parseElementText(null, "staffName", null);
		if (staffNameText == null) {
			staffNameText = null;
		}
		staffName = staffNameText;
		String sendedDocumentText = ctx.parseElementText(null, "sendedDocument", null);
		if (sendedDocumentText == null) {
			sendedDocumentText = null;
		}
		sendedDocument = sendedDocumentText;
		String recipientDateText = ctx.parseElementText(null, "recipientDate", null);
		recipientDate = recipientDateText == null ? null : Utility.deserializeDateTime(recipientDateText);
		String recipientNameText = ctx.parseElementText(null, "recipientName", null);
		if (recipientNameText == null) {
			recipientNameText = null;
		}
		recipientName = recipientNameText;
		String directorNameText = ctx.parseElementText(null, "directorName", null);
		if (directorNameText == null) {
			directorNameText = null;
		}
		directorName = directorNameText;
		String descriptionText = ctx.parseElementText(null, "description", null);
		if (descriptionText == null) {
			descriptionText = null;
		}
		description = descriptionText;
		String incomeNumberText = ctx.parseElementText(null, "incomeNumber", null);
		if (incomeNumberText == null) {
			incomeNumberText = null;
		}
		incomeNumber = incomeNumberText;
		String acceptanceDateText = ctx.parseElementText(null, "acceptanceDate", null);
		acceptanceDate = acceptanceDateText == null ? null : Utility.deserializeDateTime(acceptanceDateText);
		String tpNameText = ctx.parseElementText(null, "tpName", null);
		if (tpNameText == null) {
			tpNameText = null;
		}
		tpName = tpNameText;
		String binText = ctx.parseElementText(null, "bin", null);
		if (binText == null) {
			binText = null;
		}
		bin = binText;
		String rnnText = ctx.parseElementText(null, "rnn", null);
		if (rnnText == null) {
			rnnText = null;
		}
		rnn = rnnText;
		String taxOrgNameText = ctx.parseElementText(null, "taxOrgName", null);
		if (taxOrgNameText == null) {
			taxOrgNameText = null;
		}
		taxOrgName = taxOrgNameText;
		String condemnNumText = ctx.parseElementText(null, "condemnNum", null);
		// Text such as 42 becomes Long 42, and non-numeric text throws NumberFormatException.
		condemnNum = condemnNumText == null ? null : new Long(condemnNumText);
		String printDateText = ctx.parseElementText(null, "printDate", null);
		printDate = printDateText == null ? null : Utility.deserializeDateTime(printDateText);
		String dateToText = ctx.parseElementText(null, "dateTo", null);
		dateTo = dateToText == null ? null : Utility.deserializeDateTime(dateToText);
		String dateFromText = ctx.parseElementText(null, "dateFrom", null);
		dateFrom = dateFromText == null ? null : Utility.deserializeDateTime(dateFromText);
		String taxModeNameText = ctx.parseElementText(null, "taxModeName", null);
		if (taxModeNameText == null) {
			taxModeNameText = null;
		}
		taxModeName = taxModeNameText;
		String declinedText = ctx.parseElementText(null, "declined", null);
		// The same applies to declined: text 1 gives Integer 1, and a missing element gives null.
		declined = declinedText == null ? null : new Integer(declinedText);
		String taxModeDateText = ctx.parseElementText(null, "taxModeDate", null);
		taxModeDate = taxModeDateText == null ? null : Utility.deserializeDateTime(taxModeDateText);
		ctx.popObject();
		// Returns this object, which the input unmarshaller hands back as its result.
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Delegates to the unmarshaller registered for index 50, which reads its own start and end
		// tags around this body, as the patent-decision reader does.
		ctx.getUnmarshaller(50).unmarshal(this, ctx);
	}
}
