/*
 * A JPA entity for table REQ_INIS_CHARGE, where each row is one charge that belongs to a
 * DocumentSonoInfo. It also writes itself to XML through JiBX. One method writes the charge's XML
 * attributes (type, the optional op_type, delay_type, charge_type and string_num, then attr). A
 * second method writes its child elements (bclass, an optional spec_tax_mode, date and sum). Both
 * methods push this object onto the marshalling context stack at the start and pop it at the end,
 * so the context's object stack stays balanced.
 */
package com.epam.sono.business.entity.integration.outgoing.charge;

import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.converter.BooleanToNumberConverter;
import com.epam.sono.business.util.converter.CurrencyToStringConverter;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_INIS_CHARGE")
public class ChargeSonoInfo implements Serializable, IMarshallable {

	private static final long serialVersionUID = -4060776942710399980L;

	/**
	 * The maximum length of the STRING_NUM column. The column mapping reuses this constant, so a
	 * stringNum longer than 20 characters does not fit the column.
	 */
	public static final int STRING_NUM_LENGTH = 20;

	private Long id;
	private DocumentSonoInfo document;
	private Integer chargeKind;
	private Integer chargeDocType;
	private Integer chargeType;
	private Integer delayType;
	private Boolean notFineParticipant;
	private String budgetCode;
	private Integer specTaxModeCode;
	private String specTaxModeName;
	private Date paymentDate;
	private Double paymentSum;
	private String stringNum;

	/**
	 * The id comes from sequence SEQ$REQ_INIS_CHARGE with allocationSize 1, so each insert draws
	 * exactly one sequence value and no block of ids is reserved ahead.
	 */
	@Id
	@Column (name = "ID", nullable = false)
	@SequenceGenerator (name = "REQ_INIS_CHARGE_ID_GEN", sequenceName = "SEQ$REQ_INIS_CHARGE", allocationSize = 1)
	@GeneratedValue (generator = "REQ_INIS_CHARGE_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Persist, merge and refresh are cascaded to the document, but remove is not. Removing one
	 * charge therefore leaves a document that other charges may point to.
	 */
	@ManyToOne (cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, fetch = FetchType.EAGER)
	@JoinColumn (name = "DOCUMENT_ID", referencedColumnName = "ID", nullable = false)
	public DocumentSonoInfo getDocument() {
		return this.document;
	}

	public void setDocument(DocumentSonoInfo document) {
		this.document = document;
	}

	@Column (name = "CHARGE_KIND", nullable = false)
	public Integer getChargeKind() {
		return this.chargeKind;
	}

	public void setChargeKind(Integer chargeKind) {
		this.chargeKind = chargeKind;
	}

	@Column (name = "CHARGE_DOC_TYPE", nullable = true)
	public Integer getChargeDocType() {
		return this.chargeDocType;
	}

	public void setChargeDocType(Integer chargeDocType) {
		this.chargeDocType = chargeDocType;
	}

	@Column (name = "CHARGE_TYPE", nullable = true)
	public Integer getChargeType() {
		return this.chargeType;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	@Column (name = "DELAY_TYPE", nullable = true)
	public Integer getDelayType() {
		return this.delayType;
	}

	public void setDelayType(Integer delayType) {
		this.delayType = delayType;
	}

	/**
	 * The column is non-nullable. When marshalled, the value goes through BooleanToNumberConverter
	 * and is always written as the "attr" attribute.
	 */
	@Column (name = "PARTICIPATION_FLAG", nullable = false)
	public Boolean getNotFineParticipant() {
		return this.notFineParticipant;
	}

	public void setNotFineParticipant(Boolean notFineParticipant) {
		this.notFineParticipant = notFineParticipant;
	}

	@Column (name = "BUDGET_CODE", nullable = false, length = 10)
	public String getBudgetCode() {
		return this.budgetCode;
	}

	public void setBudgetCode(String budgetCode) {
		this.budgetCode = budgetCode;
	}

	@Column (name = "SPEC_TAX_MODE_CODE", nullable = true)
	public Integer getSpecTaxModeCode() {
		return this.specTaxModeCode;
	}

	public void setSpecTaxModeCode(Integer specTaxModeCode) {
		this.specTaxModeCode = specTaxModeCode;
	}

	@Column (name = "SPEC_TAX_MODE_NAME", nullable = true, length = 64)
	public String getSpecTaxModeName() {
		return this.specTaxModeName;
	}

	public void setSpecTaxModeName(String specTaxModeName) {
		this.specTaxModeName = specTaxModeName;
	}

	/**
	 * Only the date part is persisted. When marshalled, the value is formatted with
	 * DateFormat.simpleFormat.
	 */
	@Temporal (TemporalType.DATE)
	@Column (name = "PAYMENT_DATE", nullable = false)
	public Date getPaymentDate() {
		return this.paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	@Column (name = "PAYMENT_SUM", nullable = false)
	public Double getPaymentSum() {
		return this.paymentSum;
	}

	public void setPaymentSum(Double paymentSum) {
		this.paymentSum = paymentSum;
	}

	@Column (name = "STRING_NUM", nullable = true, length = STRING_NUM_LENGTH)
	public String getStringNum() {
		return stringNum;
	}

	public void setStringNum(String stringNum) {
		this.stringNum = stringNum;
	}

	@Override
	public String toString() {
		// The output starts with a newline and Object's own toString (class name and hash). Each
		// field follows on its own line. The document reference is not printed.
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append(super.toString());
		sb.append("{");
		sb.append("\nid=").append(this.id);
		sb.append("\nchargeKind=").append(this.chargeKind);
		sb.append("\nchargeDocType=").append(this.chargeDocType);
		sb.append("\nchargeType=").append(this.chargeType);
		sb.append("\ndelayType=").append(this.delayType);
		sb.append("\nnotFineParticipant=").append(this.notFineParticipant);
		sb.append("\nbudgetCode=").append(this.budgetCode);
		sb.append("\nspecTaxModeCode=").append(this.specTaxModeCode);
		sb.append("\nspecTaxModeName=").append(this.specTaxModeName);
		sb.append("\npaymentDate=").append(this.paymentDate);
		sb.append("\npaymentSum=").append(this.paymentSum);
		sb.append("\nstringNum=").append(this.stringNum);
		sb.append("\n}");
		return sb.toString();
	}

	/**
	 * Presence depends only on specTaxModeCode. A charge with a name but no code gives false, so
	 * the marshaller emits no spec_tax_mode element for it.
	 */
	public boolean testIsSpecTaxModePresent() {
		return specTaxModeCode != null;
	}

	/**
	 * Names the binding factory this class is marshalled under.
	 */
	public final static String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";
	/**
	 * Writes the charge's attributes into the current start tag. chargeKind is converted with
	 * toString and has no null check, so it must be set before marshalling, as its non-null column
	 * also requires.
	 */
	public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		MarshallingContext context = ctx.attribute(0, "type", this.getChargeKind().toString());
		// Each optional attribute is skipped when its value is null. The remaining attributes are
		// chained on the context that the previous call returned.
		if (this.getChargeDocType() != null) {
			context = context.attribute(0, "op_type", this.getChargeDocType().toString());
		}
		if (this.getDelayType() != null) {
			context = context.attribute(0, "delay_type", this.getDelayType().toString());
		}
		if (this.getChargeType() != null) {
			context = context.attribute(0, "charge_type", this.getChargeType().toString());
		}
		if (this.getStringNum() != null) {
			context = context.attribute(0, "string_num", this.getStringNum());
		}
		context.attribute(0, "attr", BooleanToNumberConverter.convertBooleanToNumber(this.getNotFineParticipant()));
		ctx.popObject();
	}

	/**
	 * Writes the child elements in a fixed order: bclass, then spec_tax_mode when a code is
	 * present, then date, then sum.
	 */
	public final void JiBX_sono_outgoing_messages_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx)	throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		MarshallingContext context = ctx.element(0, "bclass", this.getBudgetCode());
		if (this.testIsSpecTaxModePresent()) {
			// The spec_tax_mode element holds only the code as text. specTaxModeName is never
			// written to the XML.
			MarshallingContext specTaxModeContext = ctx.startTag(0, "spec_tax_mode");
			if (this.getSpecTaxModeCode() != null) {
				specTaxModeContext = specTaxModeContext.content(this.getSpecTaxModeCode().toString());
			}
			specTaxModeContext.endTag(0, "spec_tax_mode");
		}
		// The sum is rendered by CurrencyToStringConverter. Both date and sum are written
		// unconditionally, so paymentDate and paymentSum must be non-null here.
		context.element(0, "date", DateFormat.simpleFormat(this.getPaymentDate())).element(0, "sum", CurrencyToStringConverter.convert(this.getPaymentSum()));
		ctx.popObject();
	}

	/**
	 * Looks up the marshaller registered under index 124 for this class name. This index must
	 * match the value JiBX_getIndex returns.
	 */
	public void marshal(IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		ctx.getMarshaller(124, "com.epam.sono.business.entity.integration.outgoing.charge.ChargeSonoInfo").marshal(this, ctx);
	}
	public int JiBX_getIndex() {
		return 124;
	}

}
