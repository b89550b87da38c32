/*
 * Holds one patent notification that is stored as a row of NOTIFICATION_STM_PATENT, described to
 * JAXB through its fields, and turned into and read back from XML by the JiBX methods at the end
 * of the class. Most string fields have a partner with the suffix "kk" that holds a second text
 * for the same item. Every field has a plain getter and setter, and the column mappings sit on the
 * getters. Two output paths read the same state: one writes every field under its own name after
 * the parent's content, and the other writes a renamed and reordered element set through the
 * getters. The input path reads the elements back in field order after the parent's part.
 */
package com.epam.sono.business.entity.notification.reception.stm;

import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * The Column annotations sit on the getters, while XmlAccessType.FIELD makes JAXB read the fields,
 * so a property's table column and its JAXB element name are declared in two separate places and
 * both must be updated when a property is added or renamed.
 */
@Entity
@Table(name = "NOTIFICATION_STM_PATENT")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stmPatentNotificationType", namespace="http://ns.example/kaz-pnk/sono/business/entity/notifications")
@XmlRootElement(name = "NotificationStmPatent")
public class NotificationStmPatent extends ReceptionNotificationAttachment implements IMarshallable, IUnmarshallable {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 4490073591989596543L;

	@XmlElement(name = "taxOrgName", required = true)	
	private String taxOrgName;

	@XmlElement(name = "taxOrgNamekk", required = false)	
	private String taxOrgNamekk;

	@XmlElement(name = "tpName", required = true)	
	private String tpName;

	@XmlElement(name = "tpNamekk", required = false)	
	private String tpNamekk;

	/**
	 * The same value has three names: bin here, PAYER_IIN_BIN in the table, and "iin" on the
	 * outgoing-messages path.
	 */
	@XmlElement(name = "bin", required = false)	
	private String bin;

	/**
	 * Optional in XML and nullable in the table; both output paths write no element for it when it
	 * is null.
	 */
	@XmlElement(name = "rnn", required = false)	
	private String rnn;

	@XmlElement(name = "tpByPlaceLive", required = true)	
	private String tpByPlaceLive;

	@XmlElement(name = "tpByPlaceLivekk", required = false)	
	private String tpByPlaceLivekk;

	/**
	 * dateFrom and dateTo are stored as PATENT_DATE_FROM and PATENT_DATE_TO and are written as
	 * patentRangeFrom and patentRangeTo on the outgoing-messages path.
	 */
	@XmlElement(name = "dateFrom", required = true)	
	private Date dateFrom;

	@XmlElement(name = "dateTo", required = true)	
	private Date dateTo;

	@XmlElement(name = "businessType", required = true)	
	private String businessType;

	@XmlElement(name = "businessTypekk", required = false)	
	private String businessTypekk;

	@XmlElement(name = "tpBusinessAddress", required = true)	
	private String tpBusinessAddress;

	@XmlElement(name = "tpBusinessAddresskk", required = false)	
	private String tpBusinessAddresskk;

	@XmlElement(name = "tpCertSeries", required = true)	
	private String tpCertSeries;

	@XmlElement(name = "tpCertNumber", required = true)	
	private String tpCertNumber;

	@XmlElement(name = "tpCertIssueDate", required = true)	
	private Date tpCertIssueDate;

	/**
	 * Kept as text in XML and in the table and never parsed as a number, so any string that
	 * arrives is stored and written back unchanged as declaredIncome.
	 */
	@XmlElement(name = "incomeSum", required = true)	
	private String incomeSum;

	@XmlElement(name = "incomeSumkk", required = false)	
	private String incomeSumkk;

	@XmlElement(name = "directorName", required = true)	
	private String directorName;

	@XmlElement(name = "directorNamekk", required = false)	
	private String directorNamekk;

	@XmlElement(name = "documentGave", required = true)	
	private Date documentGave;

	@XmlElement(name = "patentSeries", required = true)	
	private String patentSeries;

	/**
	 * The only numeric field; it crosses XML as decimal text through toString on output and new
	 * Integer on input.
	 */
	@XmlElement(name = "patentNumber", required = true)	
	private Integer patentNumber;

	/**
	 * Written as INISDecisionDate on the outgoing-messages path, where it is required to be
	 * non-null.
	 */
	@XmlElement(name = "confirmMoment", required = true)	
	private Date confirmMoment;

	public NotificationStmPatent() {
		super();
	}

	/**
	 * nullable=false constrains only the column, and setTaxOrgName accepts null without any check.
	 */
	@Column(name="TAX_ORG_NAME", nullable=false)
	public String getTaxOrgName() {
		return taxOrgName;
	}

	public void setTaxOrgName(String taxOrgName) {
		this.taxOrgName = taxOrgName;
	}

	@Column(name="TAX_ORG_NAME_KZ", nullable=true)
	public String getTaxOrgNamekk() {
		return taxOrgNamekk;
	}

	public void setTaxOrgNamekk(String taxOrgNamekk) {
		this.taxOrgNamekk = taxOrgNamekk;
	}

	@Column(name="TP_NAME", nullable=false)
	public String getTpName() {
		return tpName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	@Column(name="TP_NAME_KZ", nullable=true)
	public String getTpNamekk() {
		return tpNamekk;
	}

	public void setTpNamekk(String tpNamekk) {
		this.tpNamekk = tpNamekk;
	}

	@Column(name="PAYER_IIN_BIN", nullable=true)
	public String getBin() {
		return bin;
	}

	public void setBin(String bin) {
		this.bin = bin;
	}

	@Column(name="PAYER_RNN", nullable=true)
	public String getRnn() {
		return rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	@Column(name="TP_BY_PLACE_LIVE", nullable=false)
	public String getTpByPlaceLive() {
		return tpByPlaceLive;
	}

	public void setTpByPlaceLive(String tpByPlaceLive) {
		this.tpByPlaceLive = tpByPlaceLive;
	}

	@Column(name="TP_BY_PLACE_LIVE_KZ", nullable=true)
	public String getTpByPlaceLivekk() {
		return tpByPlaceLivekk;
	}

	public void setTpByPlaceLivekk(String tpByPlaceLivekk) {
		this.tpByPlaceLivekk = tpByPlaceLivekk;
	}

	@Column(name="PATENT_DATE_FROM", nullable=false)
	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	@Column(name="PATENT_DATE_TO", nullable=false)
	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	@Column(name="BUSINESS_TYPE", nullable=false)
	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	@Column(name="BUSINESS_TYPE_KZ", nullable=true)
	public String getBusinessTypekk() {
		return businessTypekk;
	}

	public void setBusinessTypekk(String businessTypekk) {
		this.businessTypekk = businessTypekk;
	}

	@Column(name="TP_BUSINESS_ADDRESS", nullable=false)
	public String getTpBusinessAddress() {
		return tpBusinessAddress;
	}

	public void setTpBusinessAddress(String tpBusinessAddress) {
		this.tpBusinessAddress = tpBusinessAddress;
	}

	@Column(name="TP_BUSINESS_ADDRESS_KZ", nullable=true)
	public String getTpBusinessAddresskk() {
		return tpBusinessAddresskk;
	}

	public void setTpBusinessAddresskk(String tpBusinessAddresskk) {
		this.tpBusinessAddresskk = tpBusinessAddresskk;
	}

	@Column(name="TP_CERT_SERIES", nullable=true)
	public String getTpCertSeries() {
		return tpCertSeries;
	}

	public void setTpCertSeries(String tpCertSeries) {
		this.tpCertSeries = tpCertSeries;
	}

	@Column(name="TP_CERT_NUMBER", nullable=true)
	public String getTpCertNumber() {
		return tpCertNumber;
	}

	public void setTpCertNumber(String tpCertNumber) {
		this.tpCertNumber = tpCertNumber;
	}

	@Column(name="TP_CERT_ISSUE_DATE", nullable=true)
	public Date getTpCertIssueDate() {
		return tpCertIssueDate;
	}

	public void setTpCertIssueDate(Date tpCertIssueDate) {
		this.tpCertIssueDate = tpCertIssueDate;
	}

	@Column(name="INCOME_SUM", nullable=false)
	public String getIncomeSum() {
		return incomeSum;
	}

	public void setIncomeSum(String incomeSum) {
		this.incomeSum = incomeSum;
	}

	@Column(name="INCOME_SUM_KZ", nullable=true)
	public String getIncomeSumkk() {
		return incomeSumkk;
	}

	public void setIncomeSumkk(String incomeSumkk) {
		this.incomeSumkk = incomeSumkk;
	}

	@Column(name="DIRECTOR_NAME", nullable=false)
	public String getDirectorName() {
		return directorName;
	}

	public void setDirectorName(String directorName) {
		this.directorName = directorName;
	}

	@Column(name="DIRECTOR_NAME_KZ", nullable=true)
	public String getDirectorNamekk() {
		return directorNamekk;
	}

	public void setDirectorNamekk(String directorNamekk) {
		this.directorNamekk = directorNamekk;
	}

	@Column(name="DOCUMENT_GAVE", nullable=false)
	public Date getDocumentGave() {
		return documentGave;
	}

	public void setDocumentGave(Date documentGave) {
		this.documentGave = documentGave;
	}

	@Column(name="PATENT_SERIES", nullable=false)
	public String getPatentSeries() {
		return patentSeries;
	}

	public void setPatentSeries(String patentSeries) {
		this.patentSeries = patentSeries;
	}

	@Column(name="PATENT_NUMBER", nullable=false)
	public Integer getPatentNumber() {
		return patentNumber;
	}

	public void setPatentNumber(Integer patentNumber) {
		this.patentNumber = patentNumber;
	}

	@Column(name="CONFIRM_MOMENT", nullable=false)
	public Date getConfirmMoment() {
		return confirmMoment;
	}

	public void setConfirmMoment(Date confirmMoment) {
		this.confirmMoment = confirmMoment;
	}

	/**
	 * Lists the binding factory class names this class takes part in, separated by '|', with a bar
	 * at both ends so that each name is enclosed by bars.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory" +
		"|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_91100_outgoing_messagesFactory" +
		"|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory" +
		"|";

	/**
	 * Writes the parent's content first and then each field of this class under its own name, in
	 * declaration order. A null field produces no element at all, so the required flags on the
	 * XmlElement annotations are not enforced on this path.
	 */
	public final void JiBX_fno_reception_notification_binding_output_marshal_2_0(org.jibx.runtime.impl.MarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		org.jibx.runtime.impl.MarshallingContext mctx = ctx;
		// Pushes this object onto the context's object stack for the duration of the write; the
		// popObject at the end must balance it.
		mctx.pushObject(this);

		// Runs before any field of this class so that the parent's elements come first in the same
		// content, which is the order the input method expects when it reads them back.
		super.JiBX_fno_reception_notification_binding_output_marshal_1_0(ctx);

		// For example, taxOrgName "A" with taxOrgNamekk null yields one element, taxOrgName, and
		// no empty taxOrgNamekk element.
		if (taxOrgName != null) {
			mctx.element(0, "taxOrgName", taxOrgName);
		}
		if (taxOrgNamekk != null) {
			mctx.element(0, "taxOrgNamekk", taxOrgNamekk);
		}
		if (tpName != null) {
			mctx.element(0, "tpName", tpName);
		}
		if (tpNamekk != null) {
			mctx.element(0, "tpNamekk", tpNamekk);
		}
		if (bin != null) {
			mctx.element(0, "bin", bin);
		}
		if (rnn != null) {
			mctx.element(0, "rnn", rnn);
		}
		if (tpByPlaceLive != null) {
			mctx.element(0, "tpByPlaceLive", tpByPlaceLive);
		}
		if (tpByPlaceLivekk != null) {
			mctx.element(0, "tpByPlaceLivekk", tpByPlaceLivekk);
		}
		// Dates go out as text from Utility.serializeDateTime, the same form that
		// deserializeDateTime parses on input.
		if (dateFrom != null) {
			mctx.element(0, "dateFrom", org.jibx.runtime.Utility.serializeDateTime(dateFrom));
		}
		if (dateTo != null) {
			mctx.element(0, "dateTo", org.jibx.runtime.Utility.serializeDateTime(dateTo));
		}
		if (businessType != null) {
			mctx.element(0, "businessType", businessType);
		}
		if (businessTypekk != null) {
			mctx.element(0, "businessTypekk", businessTypekk);
		}
		if (tpBusinessAddress != null) {
			mctx.element(0, "tpBusinessAddress", tpBusinessAddress);
		}
		if (tpBusinessAddresskk != null) {
			mctx.element(0, "tpBusinessAddresskk", tpBusinessAddresskk);
		}
		if (tpCertSeries != null) {
			mctx.element(0, "tpCertSeries", tpCertSeries);
		}
		if (tpCertNumber != null) {
			mctx.element(0, "tpCertNumber", tpCertNumber);
		}
		if (tpCertIssueDate != null) {
			mctx.element(0, "tpCertIssueDate", org.jibx.runtime.Utility.serializeDateTime(tpCertIssueDate));
		}
		if (incomeSum != null) {
			mctx.element(0, "incomeSum", incomeSum);
		}
		if (incomeSumkk != null) {
			mctx.element(0, "incomeSumkk", incomeSumkk);
		}
		if (directorName != null) {
			mctx.element(0, "directorName", directorName);
		}
		if (directorNamekk != null) {
			mctx.element(0, "directorNamekk", directorNamekk);
		}
		if (documentGave != null) {
			mctx.element(0, "documentGave", org.jibx.runtime.Utility.serializeDateTime(documentGave));
		}
		if (patentSeries != null) {
			mctx.element(0, "patentSeries", patentSeries);
		}
		if (patentNumber != null) {
			// A patentNumber of 42 is written as the text "42".
			mctx.element(0, "patentNumber", patentNumber.toString());
		}
		if (confirmMoment != null) {
			mctx.element(0, "confirmMoment", org.jibx.runtime.Utility.serializeDateTime(confirmMoment));
		}
		// Restores the stack to its state before the push, whatever the parent's call added and
		// removed.
		ctx.popObject();
	}

	@Override
	public void marshal(org.jibx.runtime.IMarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Delegates to the marshaller registered under index 51 for this class name, the same
		// index that JiBX_getIndex returns and that unmarshal uses.
		ctx.getMarshaller(51, "com.epam.sono.business.entity.notification.reception.stm.NotificationStmPatent").marshal(this, ctx);
	}

	@Override
	public int JiBX_getIndex() { return 51; }

	/**
	 * Writes a differently named and ordered element set through the getters, without the parent's
	 * content. Some elements are written only when their value is present, while others are
	 * written unconditionally, so those values must be set before this method is called.
	 */
	public final void JiBX_sono_egov_91100_outgoing_messages_marshal_2_0(org.jibx.runtime.impl.MarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		org.jibx.runtime.impl.MarshallingContext mctx = ctx;
		mctx.pushObject(this);

		// For example, rnn null and bin "X" yields only the element iin with the text X, with no
		// rnn element.
		if (this.getRnn() != null) {
			mctx.element(0, "rnn", this.getRnn());
		}
		if (this.getBin() != null) {
			mctx.element(0, "iin", this.getBin());
		}
		// Written unconditionally, so the taxpayer name must be set; there is no null check on
		// this line.
		mctx.element(0, "taxPayerTitle", this.getTpName());
		if (this.getTpNamekk() != null) {
			mctx.element(0, "taxPayerTitleKk", this.getTpNamekk());
		}
		// Written unconditionally through serializeDateTime, so confirmMoment must be non-null
		// here even though the other output path skips it when it is null.
		mctx.element(0, "INISDecisionDate", org.jibx.runtime.Utility.serializeDateTime(this.getConfirmMoment()));
		if (this.getTpCertSeries() != null) {
			mctx.element(0, "ipSerial", this.getTpCertSeries());
		}
		if (this.getTpCertNumber() != null) {
			mctx.element(0, "ipNumber", this.getTpCertNumber());
		}
		if (this.getTpCertIssueDate() != null) {
			mctx.element(0, "ipDateOfIssue", org.jibx.runtime.Utility.serializeDateTime(this.getTpCertIssueDate()));
		}
		// Both ends of the patent period are required here, written as patentRangeFrom and
		// patentRangeTo.
		mctx.element(0, "patentRangeFrom", org.jibx.runtime.Utility.serializeDateTime(this.getDateFrom()));
		mctx.element(0, "patentRangeTo", org.jibx.runtime.Utility.serializeDateTime(this.getDateTo()));
		mctx.element(0, "businessType", this.getBusinessType());
		if (this.getBusinessTypekk() != null) {
			mctx.element(0, "businessTypeKk", this.getBusinessTypekk());
		}
		mctx.element(0, "businessPlace", this.getTpBusinessAddress());
		if (this.getTpBusinessAddresskk() != null) {
			mctx.element(0, "businessPlaceKk", this.getTpBusinessAddresskk());
		}
		mctx.element(0, "declaredIncome", this.getIncomeSum());
		if (this.getIncomeSumkk() != null) {
			mctx.element(0, "declaredIncomeKk", this.getIncomeSumkk());
		}
		mctx.element(0, "noHeadFIO", this.getDirectorName());
		if (this.getDirectorNamekk() != null) {
			mctx.element(0, "noHeadFIOKk", this.getDirectorNamekk());
		}
		mctx.element(0, "patentSerial", this.getPatentSeries());
		// toString is called directly on the getter's result, so a null patentNumber throws
		// NullPointerException.
		mctx.element(0, "patentNumber", this.getPatentNumber().toString());
		// The tax organization name comes near the end on this path, as noFullTitle, although it
		// is the first field of the class; the element order here follows its own sequence, not
		// field order.
		mctx.element(0, "noFullTitle", this.getTaxOrgName());
		if (this.getTaxOrgNamekk() != null) {
			mctx.element(0, "noFullTitleKk", this.getTaxOrgNamekk());
		}
		// The last pair written, taxPayerAddress and taxPayerAddressKk, comes from tpByPlaceLive
		// and its kk partner.
		mctx.element(0, "taxPayerAddress", this.getTpByPlaceLive());
		if (this.getTpByPlaceLivekk() != null) {
			mctx.element(0, "taxPayerAddressKk", this.getTpByPlaceLivekk());
		}
		ctx.popObject();
	}

	/**
	 * Returns a new instance with every field of this class null, to be filled by the input
	 * unmarshal method.
	 */
	public static com.epam.sono.business.entity.notification.reception.stm.NotificationStmPatent JiBX_fno_reception_notification_binding_input_newinstance_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		return new NotificationStmPatent();
	}

	/**
	 * Reads the parent's content and then one element per field, in the same order the first
	 * output method writes them, and returns this same object.
	 */
	public final com.epam.sono.business.entity.notification.reception.stm.NotificationStmPatent JiBX_fno_reception_notification_binding_input_unmarshal_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
		org.jibx.runtime.impl.UnmarshallingContext ictx = ctx;
		// Registers this object on the context's stack for the read; ictx.popObject near the end
		// balances it.
		ctx.pushTrackedObject(this);

		// Must come first because the parent's elements precede this class's in the input.
		super.JiBX_fno_reception_notification_binding_input_unmarshal_1_0(ctx);

		String text;
		// With a null default, an absent element yields null instead of an error, so each optional
		// element may simply be left out. The elements that are present must still appear in this
		// order.
		text = ictx.parseElementText(null, "taxOrgName", null);
		if (text == null) text = null;
		taxOrgName = text;
		text = ictx.parseElementText(null, "taxOrgNamekk", null);
		if (text == null) text = null;
		taxOrgNamekk = text;
		text = ictx.parseElementText(null, "tpName", null);
		if (text == null) text = null;
		tpName = text;
		text = ictx.parseElementText(null, "tpNamekk", null);
		if (text == null) text = null;
		tpNamekk = text;
		text = ictx.parseElementText(null, "bin", null);
		if (text == null) text = null;
		bin = text;
		text = ictx.parseElementText(null, "rnn", null);
		if (text == null) text = null;
		rnn = text;
		text = ictx.parseElementText(null, "tpByPlaceLive", null);
		if (text == null) text = null;
		tpByPlaceLive = text;
		text = ictx.parseElementText(null, "tpByPlaceLivekk", null);
		if (text == null) text = null;
		tpByPlaceLivekk = text;
		text = ictx.parseElementText(null, "dateFrom", null);
		// Present date text is parsed by Utility.deserializeDateTime; an absent element leaves the
		// field null instead of being parsed.
		dateFrom = text == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text);
		text = ictx.parseElementText(null, "dateTo", null);
		dateTo = text == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text);
		text = ictx.parseElementText(null, "businessType", null);
		if (text == null) text = null;
		businessType = text;
		text = ictx.parseElementText(null, "businessTypekk", null);
		if (text == null) text = null;
		businessTypekk = text;
		text = ictx.parseElementText(null, "tpBusinessAddress", null);
		if (text == null) text = null;
		tpBusinessAddress = text;
		text = ictx.parseElementText(null, "tpBusinessAddresskk", null);
		if (text == null) text = null;
		tpBusinessAddresskk = text;
		text = ictx.parseElementText(null, "tpCertSeries", null);
		if (text == null) text = null;
		tpCertSeries = text;
		text = ictx.parseElementText(null, "tpCertNumber", null);
		if (text == null) text = null;
		tpCertNumber = text;
		text = ictx.parseElementText(null, "tpCertIssueDate", null);
		tpCertIssueDate = text == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text);
		text = ictx.parseElementText(null, "incomeSum", null);
		if (text == null) text = null;
		incomeSum = text;
		text = ictx.parseElementText(null, "incomeSumkk", null);
		if (text == null) text = null;
		incomeSumkk = text;
		text = ictx.parseElementText(null, "directorName", null);
		if (text == null) text = null;
		directorName = text;
		text = ictx.parseElementText(null, "directorNamekk", null);
		if (text == null) text = null;
		directorNamekk = text;
		text = ictx.parseElementText(null, "documentGave", null);
		documentGave = text == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text);
		text = ictx.parseElementText(null, "patentSeries", null);
		if (text == null) text = null;
		patentSeries = text;
		text = ictx.parseElementText(null, "patentNumber", null);
		// Text "0042" becomes 42, while non-numeric text such as "4a" makes new Integer throw
		// NumberFormatException.
		patentNumber = (text == null ? null : new Integer(text));
		text = ictx.parseElementText(null, "confirmMoment", null);
		confirmMoment = text == null ? null : org.jibx.runtime.Utility.deserializeDateTime(text);
		ictx.popObject();

		// Returns the same instance it filled, not a copy.
		return this;
	}
	public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Delegates to the unmarshaller registered under index 51, which is expected to read the
		// input into this existing instance.
		ctx.getUnmarshaller(51).unmarshal(this, ctx);
	}

}
