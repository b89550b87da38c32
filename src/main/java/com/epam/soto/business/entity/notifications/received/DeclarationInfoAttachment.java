/*
 * JPA entity and XML payload holding the declaration details of an incoming notification: buyer,
 * contract, mark numbers and dates, recalled or corrected declaration marks, violations and
 * revocation data. JAXB binds the fields directly, JPA maps the getters to columns, and the JiBX
 * methods read and write a fixed sequence of elements. Unmarshalling and marshalling each handle
 * the inherited attachment part first, then walk the same fields in the same order. A null field
 * produces no element on output, and a missing element leaves null on input. Rows belong to the
 * DECLARATION_INFO discriminator and link to their owning notification through NOTIFICATION_ID.
 */
package com.epam.soto.business.entity.notifications.received;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.soto.business.entity.notifications.common.attachments.AbstractTSNotificationAttachment;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * Вложение сообщения об учете/снятии/аккредитации. Основная нагрузка.
 */
@XmlType(name="incomingDeclarationNotificationType", namespace="http://namespace.example/epam/soto/business/entity/notifications/received")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DeclarationInfoAttachment")
@Entity
@DiscriminatorValue("DECLARATION_INFO")
public class DeclarationInfoAttachment extends
		AbstractTSNotificationAttachment implements IUnmarshallable,
		IMarshallable {

  // xml-properties ------------------------------------------------------------------

	@XmlElement(name="xml-id", nillable = true)
	private String xmlId;

	/**
	 * Stored in REG_FILE_NAME, and read and written only by JAXB and JPA, because the JiBX methods
	 * below do not handle it.
	 */
	@XmlElement(name="registry-name", nillable = true)
	private String registryName;

	@XmlElement(name="buyer-identifier", nillable = true)
	private String buyerIdentifier;

	@XmlElement(name="buyer-kpp", nillable = true)
	private String buyerKpp;

	@XmlElement(name="buyer-name", nillable = true)
	private String buyerName;

	@XmlElement(name="buyer-country", nillable = true)
	private String buyerCountry;

	@XmlElement(name="contract-number", nillable = true)
	private String contractNumber;

	/**
	 * In the JiBX methods every Date field travels as XML dateTime text and is converted with the
	 * JiBX Utility helpers.
	 */
	@XmlElement(name="contract-date", nillable = true)
	private Date contractDate;

	@XmlElement(name="mark-number", nillable = true)
	private String markNum;

	@XmlElement(name="mark-date", nillable = true)
	private Date markDate;

	@XmlElement(name="entrance-date", nillable = true)
	private Date entranceDate;

	/**
	 * JAXB and JPA carry this value, but the JiBX unmarshal leaves it untouched and the JiBX
	 * marshal never writes it.
	 */
	@XmlElement(name="processing-date", nillable = true)
	private Date processingDate;

	@XmlElement(name="recalled-decl-mark-num", nillable = true)
	private String recalledDeclMarkNum;

	@XmlElement(name="recalled-decl-mark-date", nillable = true)
	private Date recalledDeclMarkDate;

	@XmlElement(name="corrected-decl-mark-num", nillable = true)
	private String correctedDeclMarkNum;

	@XmlElement(name="corrected-decl-mark-date", nillable = true)
	private Date correctedDeclMarkDate;

	/**
	 * Mapped as a large object column, so its text is not limited to an ordinary string column
	 * length.
	 */
	@XmlElement(name="violations", nillable = true)
	private String violations;

	/**
	 * Like processingDate, this field and the inspector name below are outside the JiBX element
	 * sequence.
	 */
	@XmlElement(name="processed-cno", nillable = true)
	private String processedCno;

	@XmlElement(name="processed-inspector-name", nillable = true)
	private String processedInspectorName;

	/**
	 * Together with the new mark number and date, this field ends the JiBX element sequence, so
	 * any element added after it must go last in both directions.
	 */
	@XmlElement(name = "revoked-reason-code", nillable = true)
	private String revokedReasonCode;

	@XmlElement(name = "new-mark-number", nillable = true)
	private String newMarkNum;

	@XmlElement(name = "new-mark-date", nillable = true)
	private Date newMarkDate;

	// table --------------------------------------------------------------------------

	@Column(name = "XML_ID")
	public String getXmlId() {
		return xmlId;
	}

	public void setXmlId(String xmlId) {
		this.xmlId = xmlId;
	}

	@Column(name = "REG_FILE_NAME")
	public String getRegistryName() {
		return registryName;
	}

	public void setRegistryName(String registryName) {
		this.registryName = registryName;
	}

	@Column(name = "BUYER_IDENTIFIER")
	public String getBuyerIdentifier() {
		return buyerIdentifier;
	}

	public void setBuyerIdentifier(String buyerIdentifier) {
		this.buyerIdentifier = buyerIdentifier;
	}

	@Column(name = "BUYER_NAME")
	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	@Column(name = "BUYER_COUNTRY_CODE")
	public String getBuyerCountry() {
		return buyerCountry;
	}

	public void setBuyerCountry(String buyerCountry) {
		this.buyerCountry = buyerCountry;
	}

	@Column(name = "CONTRACT_NUMBER")
	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	@Column(name = "CONTRACT_DATE")
	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(Date contractDate) {
		this.contractDate = contractDate;
	}

	@Column(name = "MARK_NUM")
	public String getMarkNum() {
		return markNum;
	}

	public void setMarkNum(String markNumber) {
		this.markNum = markNumber;
	}

	@Column(name = "MARK_DATE")
	public Date getMarkDate() {
		return markDate;
	}

	public void setMarkDate(Date markDate) {
		this.markDate = markDate;
	}

	@Column(name = "ENTRANCE_DATE")
	public Date getEntranceDate() {
		return entranceDate;
	}

	public void setEntranceDate(Date entranceDate) {
		this.entranceDate = entranceDate;
	}

	@Column(name = "RECALLED_DECL_MARK_NUM")
	public String getRecalledDeclMarkNum() {
		return recalledDeclMarkNum;
	}

	public void setRecalledDeclMarkNum(String recalledDeclMarkNum) {
		this.recalledDeclMarkNum = recalledDeclMarkNum;
	}

	@Column(name = "RECALLED_DECL_MARK_DATE")
	public Date getRecalledDeclMarkDate() {
		return recalledDeclMarkDate;
	}

	public void setRecalledDeclMarkDate(Date recalledDeclMarkDate) {
		this.recalledDeclMarkDate = recalledDeclMarkDate;
	}

	@Column(name = "CORRECTED_DECL_MARK_NUM")
	public String getCorrectedDeclMarkNum() {
		return correctedDeclMarkNum;
	}

	public void setCorrectedDeclMarkNum(String correctedDeclMarkNum) {
		this.correctedDeclMarkNum = correctedDeclMarkNum;
	}

	@Column(name = "CORRECTED_DECL_MARK_DATE")
	public Date getCorrectedDeclMarkDate() {
		return correctedDeclMarkDate;
	}

	public void setCorrectedDeclMarkDate(Date correctedDeclMarkDate) {
		this.correctedDeclMarkDate = correctedDeclMarkDate;
	}

	@Lob
	@Column(name = "VIOLATIONS")
	public String getViolations() {
		return violations;
	}

	public void setViolations(String violations) {
		this.violations = violations;
	}

	@Column(name = "PROCESSING_DATE")
	public Date getProcessingDate() {
		return processingDate;
	}

	public void setProcessingDate(Date processingDate) {
		this.processingDate = processingDate;
	}

	// связи
	private Notification notification;

	/**
	 * This side owns the one-to-one link that CommonDeclarationNotification maps with mappedBy.
	 * Because the join column is not nullable, a notification must be set before the row is
	 * inserted. The JiBX unmarshal does not set it.
	 */
	@OneToOne
	@JoinColumn(name="NOTIFICATION_ID", referencedColumnName="ID", nullable=false)
	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	@Column(name = "PROCESSED_CNO")
	public String getProcessedCno() {
		return processedCno;
	}

	public void setProcessedCno(String processedCno) {
		this.processedCno = processedCno;
	}

	@Column(name = "PROCESSED_INSPECTOR_FIO")
	public String getProcessedInspectorName() {
		return processedInspectorName;
	}

	public void setProcessedInspectorName(String processedInspectorName) {
		this.processedInspectorName = processedInspectorName;
	}

	@Column(name = "REVOKED_REASON_CODE")
	public String getRevokedReasonCode() {
		return revokedReasonCode;
	}

	public void setRevokedReasonCode(String revokedReasonCode) {
		this.revokedReasonCode = revokedReasonCode;
	}

	@Column(name = "NEW_MARK_NUM")
	public String getNewMarkNum() {
		return newMarkNum;
	}

	public void setNewMarkNum(String newMarkNum) {
		this.newMarkNum = newMarkNum;
	}

	@Column(name = "NEW_MARK_DATE")
	public Date getNewMarkDate() {
		return newMarkDate;
	}

	public void setNewMarkDate(Date newMarkDate) {
		this.newMarkDate = newMarkDate;
	}

	/**
	 * Same factory list as in CommonDeclarationNotification, because both classes take part in the
	 * same input and output bindings.
	 */
	public static final String JiBX_bindingList =
		  "|com.epam.soto.business.entity." +
		  "notifications.received.JiBX_ts_declaration_operation_binding_inputFactory" +
		  "|com.epam.soto.business.entity." +
		  "notifications.received.JiBX_ts_declaration_operation_binding_outputFactory" +
		  "|";
	/**
	 * Called by the binding when it needs a fresh attachment, such as when the owning notification
	 * has none to reuse.
	 */
	public static DeclarationInfoAttachment
		JiBX_ts_declaration_operation_binding_input_newinstance_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		return new com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment();
	}
	/**
	 * Reads the attachment's child elements in a fixed order and assigns each value directly to
	 * its field.
	 */
	public final DeclarationInfoAttachment
		JiBX_ts_declaration_operation_binding_input_unmarshal_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Pushing this object before any nested parsing lets the context know which object the
		// following elements belong to.
		ctx.pushTrackedObject(this);
		// Inherited fields come first because their elements precede this class's elements in the
		// XML.
		this.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
		// The null default makes an absent optional element yield null instead of failing, so
		// every field here may end up null.
		java.lang.String temp_buyerIdentifier = (java.lang.String)ctx.parseElementText(null, "buyer-identifier", null);

		this.buyerIdentifier = (temp_buyerIdentifier);
		java.lang.String temp_buyerName = (java.lang.String)ctx.parseElementText(null, "buyer-name", null);

		this.buyerName = (temp_buyerName);
		java.lang.String temp_buyerCountry = (java.lang.String)ctx.parseElementText(null, "buyer-country", null);

		this.buyerCountry = (temp_buyerCountry);
		java.lang.String temp_contractNumber = (java.lang.String)ctx.parseElementText(null, "contract-number", null);

		this.contractNumber = (temp_contractNumber);
		java.lang.String text_contractDate = ctx.parseElementText(null, "contract-date", null);
		// The null check skips conversion for a missing element. Text that is present but not a
		// valid dateTime makes deserializeDateTime throw, which aborts the unmarshal.
		java.util.Date temp_contractDate = text_contractDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text_contractDate);

		this.contractDate = (temp_contractDate);
		java.lang.String temp_markNum = (java.lang.String)ctx.parseElementText(null, "mark-number", null);

		this.markNum = (temp_markNum);
		java.lang.String text_markDate = ctx.parseElementText(null, "mark-date", null);
		java.util.Date temp_markDate = text_markDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text_markDate);

		this.markDate = (temp_markDate);
		java.lang.String text_entranceDate = ctx.parseElementText(null, "entrance-date", null);
		java.util.Date temp_entranceDate = text_entranceDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text_entranceDate);

		this.entranceDate = (temp_entranceDate);
		java.lang.String temp_recalledDeclMarkNum = (java.lang.String)ctx.parseElementText(null, "recalled-decl-mark-num", null);

		this.recalledDeclMarkNum = (temp_recalledDeclMarkNum);
		java.lang.String text_recalledDeclMarkDate = ctx.parseElementText(null, "recalled-decl-mark-date", null);
		java.util.Date temp_recalledDeclMarkDate = text_recalledDeclMarkDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text_recalledDeclMarkDate);

		this.recalledDeclMarkDate = (temp_recalledDeclMarkDate);
		java.lang.String temp_correctedDeclMarkNum = (java.lang.String)ctx.parseElementText(null, "corrected-decl-mark-num", null);

		this.correctedDeclMarkNum = (temp_correctedDeclMarkNum);
		java.lang.String text_correctedDeclMarkDate = ctx.parseElementText(null, "corrected-decl-mark-date", null);
		java.util.Date temp_correctedDeclMarkDate = text_correctedDeclMarkDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text_correctedDeclMarkDate);

		this.correctedDeclMarkDate = (temp_correctedDeclMarkDate);
		java.lang.String temp_violations = (java.lang.String)ctx.parseElementText(null, "violations", null);

		this.violations = (temp_violations);
		java.lang.String temp_revokedReasonCode = (java.lang.String)ctx.parseElementText(null, "revoked-reason-code", null);

		this.revokedReasonCode = (temp_revokedReasonCode);
		java.lang.String temp_newMarkNum = (java.lang.String)ctx.parseElementText(null, "new-mark-number", null);

		this.newMarkNum = (temp_newMarkNum);
		java.lang.String text_newMarkDate = ctx.parseElementText(null, "new-mark-date", null);
		java.util.Date temp_newMarkDate = text_newMarkDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text_newMarkDate);

		this.newMarkDate = (temp_newMarkDate);
		// The pop must match the push above, or outer handlers would see this object as the
		// current one.
		ctx.popObject();
		return this;
	}
	/**
	 * IUnmarshallable entry point: it delegates to the unmarshaller registered under the index
	 * that JiBX_getIndex returns.
	 */
	public void
		unmarshal(org.jibx.runtime.IUnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		ctx.getUnmarshaller(15).unmarshal(this, ctx);
	}
	/**
	 * Writes the same elements in the same order that the unmarshal method reads them, so output
	 * from this method can be read back by it.
	 */
	public final void
		JiBX_ts_declaration_operation_binding_output_marshal_2_0(org.jibx.runtime.impl.MarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		this.JiBX_ts_declaration_operation_binding_output_marshal_1_0(ctx);
		// Each field is written only when non-null. For example, a null buyerName leaves out the
		// buyer-name element, and reading it back restores null.
		if (this.buyerIdentifier!= null) {
			ctx.element(0, "buyer-identifier", this.buyerIdentifier);
		}
		if (this.buyerName!= null) {
			ctx.element(0, "buyer-name", this.buyerName);
		}
		if (this.buyerCountry!= null) {
			ctx.element(0, "buyer-country", this.buyerCountry);
		}
		if (this.contractNumber!= null) {
			ctx.element(0, "contract-number", this.contractNumber);
		}
		if (this.contractDate!= null) {
			// Dates are written as dateTime text by serializeDateTime, which mirrors
			// deserializeDateTime in the unmarshal method.
			ctx.element(0, "contract-date", org.jibx.runtime.Utility.serializeDateTime(this.contractDate));
		}
		if (this.markNum!= null) {
			ctx.element(0, "mark-number", this.markNum);
		}
		if (this.markDate!= null) {
			ctx.element(0, "mark-date", org.jibx.runtime.Utility.serializeDateTime(this.markDate));
		}
		if (this.entranceDate!= null) {
			ctx.element(0, "entrance-date", org.jibx.runtime.Utility.serializeDateTime(this.entranceDate));
		}
		if (this.recalledDeclMarkNum!= null) {
			ctx.element(0, "recalled-decl-mark-num", this.recalledDeclMarkNum);
		}
		if (this.recalledDeclMarkDate!= null) {
			ctx.element(0, "recalled-decl-mark-date", org.jibx.runtime.Utility.serializeDateTime(this.recalledDeclMarkDate));
		}
		if (this.correctedDeclMarkNum!= null) {
			ctx.element(0, "corrected-decl-mark-num", this.correctedDeclMarkNum);
		}
		if (this.correctedDeclMarkDate!= null) {
			ctx.element(0, "corrected-decl-mark-date", org.jibx.runtime.Utility.serializeDateTime(this.correctedDeclMarkDate));
		}
		if (this.violations!= null) {
			ctx.element(0, "violations", this.violations);
		}
		if (this.revokedReasonCode!= null) {
			ctx.element(0, "revoked-reason-code", this.revokedReasonCode);
		}
		if (this.newMarkNum!= null) {
			ctx.element(0, "new-mark-number", this.newMarkNum);
		}
		if (this.newMarkDate!= null) {
			ctx.element(0, "new-mark-date", org.jibx.runtime.Utility.serializeDateTime(this.newMarkDate));
		}
		// Balances the push at the start of the method.
		ctx.popObject();
	}
	/**
	 * IMarshallable entry point: it looks up the marshaller by index and class name and hands this
	 * object to it.
	 */
	public void
		marshal(org.jibx.runtime.IMarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		ctx.getMarshaller(15,"com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment").marshal(this, ctx);
	}
	/**
	 * Must return the same index used by marshal and unmarshal, since the context finds this
	 * class's handlers under it.
	 */
	public int JiBX_getIndex() { return 15; }
}
