/*
 * Holds one outgoing charge document as a JPA entity mapped to REQ_INIS_DOCUMENT and writes it as
 * XML through the JiBX runtime. Because the id mapping sits on a getter, JPA reads and writes
 * state through the getters and setters, and the marshalling methods read the same getters. The
 * charge_doc marshaller calls the attribute method while the start tag is open, then the content
 * method, which writes the payer, the optional period, the currency and the charge set. The
 * IinBinHolder methods expose the payer's RNN and BIN/IIN pair and update it.
 */
package com.epam.sono.business.entity.integration.outgoing.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Named query that loads documents by notice identifier; the :noticeId parameter binds to the same
 * property that NOTICE_ID_PROPERTY names.
 */
@NamedQueries({
		@NamedQuery(name = "selectDocumentSonoInfoByNotId", query = "SELECT dsi FROM DocumentSonoInfo dsi WHERE dsi.noticeId = :noticeId")
	})
@Entity
@Table(name="REQ_INIS_DOCUMENT")
public class DocumentSonoInfo implements Identifiable, IinBinHolder, IMarshallable {
	/** Serial version UID */
	private static final long serialVersionUID = -8849541777379898899L;

	// Property names kept as strings for queries that refer to these fields. Each value must match
	// its getter's property name exactly, including the sourceChargeDocumetId spelling, or queries
	// built from it will not resolve the property.
	public static final String NOTICE_ID_PROPERTY             = "noticeId";
	public static final String SOURCE_CHARGE_DOCUMENT_ID_PROPERTY = "sourceChargeDocumetId";

	//Document attributes
	private Long id;
	private RegistrySonoInfo registry;
	private Integer structureVersion;    //Object version
	private String noticeId;             //Notice ID
	private String documentCode;         //Notice code
	private Long documentVersion;        //Notice version
	private String registerNumber;
	private String documentNumber;
	private Date   submitDate;
	private Long   documentType;         //Document type
	private String receiveMethod;
	private Long   operatorId;
	private String operatorName;
	private String repeateMode;
	private Date   sendDate;
	private String noticeNumberStr;
	private Date   noticeDate;

	private String contractNumberStr;
	private Date   contractDate;

	private String payerRnn;
	private String payerBinIin;

	private String payerName;
	private Integer payerCategory;
	
	//Period
	private Integer periodMonthCode;
	private String periodMonthName;
	private Integer periodQuarterCode;
	private String periodQuarterName;
	private Integer periodHalfYearCode;
	private String periodHalfYearName;
	private Long periodYear;

	//Currency code
	private String currencyCode;

	private Set<ChargeSonoInfo> chargeSet;

	//Additional attributes
	private Date winnerDate;
	private Date conversationDate;
	private Date letterDate;
	private Date licenceDate;
	
	private Long sourceChargeDocumetId;

	// The JiBX runtime reads this static field to find the binding factory for the class, so the
	// value must stay in step with the binding it names.
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";


	// JPA creates the entity through this no-argument constructor; every field starts null,
	// including chargeSet.
	public DocumentSonoInfo () {
		;
	}
	
	// allocationSize 1 means each insert takes the next value from SEQ$REQ_INIS_DOCUMENT, with no
	// block of ids reserved in memory.
	@Id
	@Column(name="ID", nullable=false)
	@SequenceGenerator(name="REQ_INIS_DOCUMENT_ID_GEN", sequenceName="SEQ$REQ_INIS_DOCUMENT", allocationSize = 1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="REQ_INIS_DOCUMENT_ID_GEN")
	public Long getId() {
		return id;
	}

	public void setId(final Long value) {
		this.id = value;
	}
	
	// The registry is required and fetched lazily, on first access rather than with the document.
	// The PERSIST cascade saves a new registry together with the document that refers to it.
	@ManyToOne(cascade=CascadeType.PERSIST, fetch=FetchType.LAZY)
	@JoinColumn(name="REGISTRY_ID", referencedColumnName="ID", nullable=false)
	public RegistrySonoInfo getRegistry() {
		return registry;
	}

	public void setRegistry(final RegistrySonoInfo value) {
		this.registry = value;
	}

	
	// Required; its string form becomes the version attribute of the outgoing document.
	@Column(name="STRUCTURE_VERSION",nullable=false)
	public Integer getStructureVersion() {
		return structureVersion;
	}

	public void setStructureVersion(final Integer value) {
		this.structureVersion = value;
	}

	@Column(name="NOTICE_ID",nullable=false)
	public String getNoticeId() {
		return noticeId;
	}
	
	public void setNoticeId(final String value) {
		this.noticeId = value;
	}

	// Required code of at most six characters, written as the type attribute.
	@Column(name="DOCUMENT_CODE",nullable=false, length=6)
	public String getDocumentCode() {
		return documentCode;
	}

	public void setDocumentCode(final String value) {
		this.documentCode = value;
	}

	@Column(name="DOCUMENT_VERSION",nullable=true)
	public Long getDocumentVersion() {
		return documentVersion;
	}

	public void setDocumentVersion(final Long value) {
		this.documentVersion = value;
	}
	
	@Column(name="REGISTER_NUMBER", length=20, nullable=false)
	public String getRegisterNumber() {
		return registerNumber;
	}

	public void setRegisterNumber(final String value) {
		this.registerNumber = value;
	}

	// Stored as a date only, so any time part is dropped on save; written as the doc_date
	// attribute.
	@Temporal(TemporalType.DATE)
	@Column(name="SUBMIT_DATE", nullable=false)
	public Date getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(final Date value) {
		this.submitDate = value;
	}

	@Column(name="DOCUMENT_TYPE",nullable=true)
	public Long getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final Long value) {
		this.documentType = value;
	}

	@Column(name="RECEIVE_METHOD",nullable=true,length=2)
	public String getReceiveMethod() {
		return receiveMethod;
	}
	
	public void setReceiveMethod(final String value) {
		this.receiveMethod = value;
	}

	@Column(name="OPERATOR_ID",nullable=true)
	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(final Long value) {
		this.operatorId = value;
	}

	@Column(name="OPERATOR_NAME",nullable=true,length=255)
	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(final String value) {
		this.operatorName = value;
	}
	
	// The column and the XML attribute are both spelled repeat_mode, while the Java property and
	// the toString label keep the repeateMode spelling.
	@Column(name="REPEAT_MODE", nullable = false, length = 2)
	public String getRepeateMode() {
		return repeateMode;
	}

	public void setRepeateMode(final String value) {
		this.repeateMode = value;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="SEND_DATE", nullable=true)
	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(final Date value) {
		this.sendDate = value;
	}
	
	@Column(name="NOTICE_NUMBER_STR",length=11)
	public String getNoticeNumberStr() {
		return noticeNumberStr;
	}

	public void setNoticeNumberStr(final String value) {
		this.noticeNumberStr = value;
	}

	@Temporal(TemporalType.DATE)
	@Column(name="NOTICE_DATE", nullable=true)
	public Date getNoticeDate() {
		return noticeDate;
	}

	public void setNoticeDate(final Date value) {
		this.noticeDate = value;
	}

	@Column(name="CONTRACT_NUMBER_STR",nullable=true)
	public String getContractNumberStr() {
		return contractNumberStr;
	}

	public void setContractNumberStr(final String value) {
		this.contractNumberStr = value;
	}

	@Column(name="CONTRACT_DATE",nullable=true)
	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(final Date value) {
		this.contractDate = value;
	}

	@Column(name="PAYER_RNN",nullable=true,length=12)
	public String getPayerRnn() {
		return payerRnn;
	}
	public void setPayerRnn(final String value) {
		this.payerRnn = value;
	}

	// Transient: the BIN/IIN value is never stored in REQ_INIS_DOCUMENT. After a load from the
	// database it is null until it is set directly or through updateIinBinData, and until then
	// bin_iin is left out of the XML.
	@Transient
	public String getPayerBinIin() {
		return payerBinIin;
	}
	public void setPayerBinIin(final String value) {
		this.payerBinIin = value;
	}
	
	@Column(name="PAYER_NAME",nullable=true,length=512)
	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(final String value) {
		this.payerName = value;
	}

	@Column(name="PAYER_CATEGORY")
	public Integer getPayerCategory() {
		return payerCategory;
	}

	public void setPayerCategory(final Integer value) {
		this.payerCategory = value;
	}
	
	@Column(name="PERIOD_MONTH_CODE",nullable=true)
	public Integer getPeriodMonthCode() {
		return periodMonthCode;
	}

	public void setPeriodMonthCode(final Integer value) {
		this.periodMonthCode = value;
	}

	@Column(name="PERIOD_MONTH_NAME",length=32,nullable=true)
	public String getPeriodMonthName() {
		return periodMonthName;
	}

	public void setPeriodMonthName(final String value) {
		this.periodMonthName = value;
	}
	
	@Column(name="PERIOD_QUARTER_CODE",nullable=true)
	public Integer getPeriodQuarterCode() {
		return periodQuarterCode;
	}

	public void setPeriodQuarterCode(final Integer value) {
		this.periodQuarterCode = value;
	}
	
	@Column(name="PERIOD_QUARTER_NAME",length=32,nullable=true)
	public String getPeriodQuarterName() {
		return periodQuarterName;
	}

	public void setPeriodQuarterName(final String value) {
		this.periodQuarterName = value;
	}

	@Column(name="PERIOD_HALFYEAR_CODE",nullable=true)
	public Integer getPeriodHalfYearCode() {
		return periodHalfYearCode;
	}

	public void setPeriodHalfYearCode(final Integer value) {
		this.periodHalfYearCode = value;
	}
	
	@Column(name="PERIOD_HALFYEAR_NAME",length=32,nullable=true)
	public String getPeriodHalfYearName() {
		return periodHalfYearName;
	}

	public void setPeriodHalfYearName(final String value) {
		this.periodHalfYearName = value;
	}

	@Column(name="PERIOD_YEAR",nullable=true)
	public Long getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(final Long value) {
		this.periodYear = value;
	}

	// Required three-character code; it is always written, as the k_v element.
	@Column(name="CURRENCY_CODE",nullable=false,length=3)
	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(final String value) {
		this.currencyCode = value;
	}
	
	// Inverse side of the association: ChargeSonoInfo.document owns the foreign key, so a charge
	// added to this set must also have its document set to be linked when saved. Every operation
	// cascades to the charges, and they load together with the document.
	@OneToMany(mappedBy="document",cascade={CascadeType.ALL},fetch=FetchType.EAGER)
	public Set<ChargeSonoInfo> getChargeSet() {
		return chargeSet;
	}
	
	public void setChargeSet(final Set<ChargeSonoInfo> value) {
		this.chargeSet = value;
	}
	
	@Override
	public String toString() {
		// Builds a multi-line dump for logging. The registry, BIN/IIN, payer category, document
		// number, the additional dates and the source document id are left out, so printing never
		// touches the lazy registry.
		StringBuffer sb = new StringBuffer();
		// The class has no superclass of its own, so super.toString() is Object's
		// class-name-and-hash prefix.
		sb.append("\n").append(super.toString()).append("{")
			.append("\nid=").append(this.id)
			.append("\nstructureVersion=").append(this.structureVersion)
				
			.append("\nnoticeId=").append(this.noticeId)
			.append("\ndocumentCode=").append(this.documentCode)
			.append("\ndocumentVersion=").append(this.documentVersion)
			.append("\nregisterNumber=").append(this.registerNumber)
			.append("\nsubmitDate=").append(this.submitDate)
			.append("\ndocumentType=").append(this.documentType)
			.append("\nreceiveMethod=").append(this.receiveMethod)
			.append("\noperatorId=").append(this.operatorId)
			.append("\noperatorName=").append(this.operatorName)
			.append("\nrepeateMode=").append(this.repeateMode)
			.append("\nsendDate=").append(this.sendDate)
			.append("\nnoticeNumber=").append(this.noticeNumberStr)
			.append("\nnoticeDate=").append(this.noticeDate)

			.append("\ncontractNumber=").append(this.contractNumberStr)
			.append("\ncontractDate=").append(this.contractDate)

			.append("\npayerRnn=").append(this.payerRnn)
			.append("\npayerName=").append(this.payerName)
				
			.append("\nperiodMonthCode=").append(this.periodMonthCode)
			.append("\nperiodMonthName=").append(this.periodMonthName)
			.append("\nperiodQuarterCode=").append(this.periodQuarterCode)
			.append("\nperiodQuarterName=").append(this.periodQuarterName)
			.append("\nperiodHalfYearCode=").append(this.periodHalfYearCode)
			.append("\nperiodHalfYearName=").append(this.periodHalfYearName)
			.append("\nperiodYear=").append(this.periodYear)
		
			.append("\ncurrencyCode=").append(this.currencyCode)

			.append("\nchargeSet=").append(StringUtil.toStringTab(this.chargeSet))
			
		    .append("\n}");

		return sb.toString();
	}
	
	// Presence tests used by the content marshaller. The whole period element depends only on the
	// year; each month, quarter or half-year sub-element depends only on its own code being set.
	public boolean testIsPeriodPresent(){
		return this.periodYear != null;
	}
	
	public boolean testIsPeriodMonthPresent(){
		return this.periodMonthCode != null;
	}

	public boolean testIsPeriodQuarterPresent(){
		return this.periodQuarterCode != null;
	}

	public boolean testIsPeriodHalfYearPresent(){
		return this.periodHalfYearCode != null;
	}

	// Required id of the source charge document, stored in SORCE_DOC_ID; it is persisted but never
	// written to the XML.
	@Column(name="SORCE_DOC_ID",nullable=false)
	public Long getSourceChargeDocumetId() {
		return sourceChargeDocumetId;
	}

	public void setSourceChargeDocumetId(Long sourceChargeDocumetId) {
		this.sourceChargeDocumetId = sourceChargeDocumetId;
	}
	
	// Optional document number, written as doc_num only when it is set.
	@Column(name="DOC_NUMBER",nullable=true)
	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	@Transient
	@Override
	public List<IinBinData> getIinBinData() {
		// Returns a new one-entry list, so callers can change it without affecting this document.
		// The entry is named iin, the only name updateIinBinData acts on, carries the current RNN
		// and BIN/IIN, and has the incoming flag cleared.
		List<IinBinData> lst = new ArrayList<IinBinData>();
		IinBinData data = new IinBinData("iin", payerRnn, payerBinIin);
		data.isIngoingMessage = false;
        lst.add(data);
		return lst;
	}

	@Override
	public void updateIinBinData(List<IinBinData> data) {
		// Applies only entries named iin. Each value is copied only when its own update flag is
		// set, so an entry can change the RNN, the BIN/IIN, both or neither. With several matching
		// entries the last one wins. An empty list changes nothing, and a null list throws
		// NullPointerException from the loop.
		for(IinBinData value : data){
			if("iin".equals(value.name)){
				if(value.updateRnn){
					this.setPayerRnn(value.rnn);
				}
				if(value.updateIin){
					this.setPayerBinIin(value.iin);
				}
			}
		}
	}

	@Transient
	@Override
	public Collection<? extends IinBinHolder> getInnerHolders() {
		// This holder has no nested holders; the result is null, not an empty collection.
		return null;
	}

	@Column(name="WINNER_DATE",nullable=true)
	public Date getWinnerDate() {
		return winnerDate;
	}

	public void setWinnerDate(Date winnerDate) {
		this.winnerDate = winnerDate;
	}

	@Column(name="CONVERSATION_DATE",nullable=true)
	public Date getConversationDate() {
		return conversationDate;
	}

	public void setConversationDate(Date conversationDate) {
		this.conversationDate = conversationDate;
	}

	@Column(name="LETTER_DATE",nullable=true)
	public Date getLetterDate() {
		return letterDate;
	}

	public void setLetterDate(Date letterDate) {
		this.letterDate = letterDate;
	}

	@Column(name="LICENCE_DATE",nullable=true)
	public Date getLicenceDate() {
		return licenceDate;
	}

	public void setLicenceDate(Date licenceDate) {
		this.licenceDate = licenceDate;
	}
	
	// Must run after the start tag is opened and before closeStartContent, because attributes
	// cannot follow element content. type, version, id, doc_date and repeat_mode are
	// always written. A null structure version throws NullPointerException here. Attributes that
	// are null are skipped. Letter and licence dates are never written.
	public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		// pushObject makes this document the current object on the context stack until the
		// popObject at the end. The two calls must stay paired when attributes are added or
		// removed.
		ctx.pushObject(this);
		// Attributes appear in the output in the order of these calls.
		ctx = ctx.attribute(0, "type", getDocumentCode());
		ctx = ctx.attribute(0, "version", getStructureVersion().toString());
		ctx = ctx.attribute(0, "id", getNoticeId());
		if(getDocumentNumber()!=null) {
			ctx = ctx.attribute(0, "doc_num", getDocumentNumber());
		}
		ctx = ctx.attribute(0, "doc_date", DateFormat.simpleFormat(getSubmitDate()));
		if(getDocumentType()!=null) {
			ctx = ctx.attribute(0, "doc_kind", getDocumentType().toString());
		}
		ctx = ctx.attribute(0, "repeat_mode", getRepeateMode());
		if(getReceiveMethod()!=null) {
			ctx = ctx.attribute(0, "receive_method", getReceiveMethod());
		}
		if(getOperatorId()!=null) {
			ctx = ctx.attribute(0, "operator_id", getOperatorId().toString());
		}
		if(getOperatorName()!=null) {
			ctx = ctx.attribute(0, "operator_name", getOperatorName());
		}
		if(getSendDate()!=null) {
			ctx = ctx.attribute(0, "send_time", DateFormat.simpleFormat(getSendDate()));
		}
		if(getDocumentVersion()!=null) {
			ctx = ctx.attribute(0, "type_version", getDocumentVersion().toString());
		}
		if(getNoticeNumberStr()!=null) {
			ctx = ctx.attribute(0, "notice_number", getNoticeNumberStr());
		}
		if(getNoticeDate()!=null) {
			ctx = ctx.attribute(0, "notice_date", DateFormat.simpleFormat(getNoticeDate()));
		}
		if(getContractNumberStr()!=null) {
			ctx = ctx.attribute(0, "contract_number", getContractNumberStr());
		}
		if(getContractDate()!=null) {
			ctx = ctx.attribute(0, "contract_date", DateFormat.simpleFormat(getContractDate()));
		}
		if(getWinnerDate()!=null) {
			ctx = ctx.attribute(0, "winner_date", DateFormat.simpleFormat(getWinnerDate()));
		}
		if(getConversationDate()!=null) {
			// The conversation date goes out under the attribute name win_date1, which is not
			// derived from the property name. Renaming the property must keep that attribute name.
			ctx = ctx.attribute(0, "win_date1", DateFormat.simpleFormat(getConversationDate()));
		}
		ctx.popObject();
	}

	// Writes the content after the start tag has been closed: tax_payer, then period when present,
	// then k_v and chargeset, in that fixed order. The same pushObject and popObject pairing as in
	// the attribute method brackets the work.
	public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// tax_payer is always written. If RNN, BIN/IIN, name and category are all null it is an
		// empty element; otherwise each child appears only when its value is set.
		ctx = ctx.startTag(0, "tax_payer");
		if(getPayerRnn()!=null) {
			ctx = ctx.element(0, "rnn", getPayerRnn());
		}
		if(getPayerBinIin()!=null) {
			ctx = ctx.element(0, "bin_iin", getPayerBinIin());
		}
		if(getPayerName()!=null) {
			ctx = ctx.element(0, "name", getPayerName());
		}
		if(getPayerCategory()!=null) {
			ctx = ctx.element(0, "category", getPayerCategory().toString());
		}
		ctx.endTag(0, "tax_payer");
		// Example: with periodYear null and periodMonthCode 3, no period element is written and
		// the month is not output at all. With the year set and month code 3, the output is a
		// period holding p_month with code 3 and the month name as text, followed by p_year.
		if(testIsPeriodPresent()) {
			ctx = ctx.startTag(0, "period");
			if(testIsPeriodMonthPresent()) {
				// startTagAttributes keeps the tag open so the code attribute can be added, and
				// closeStartContent must come before the name text. The code check here always
				// passes, because testIsPeriodMonthPresent already required the code.
				ctx = ctx.startTagAttributes(0, "p_month");
				if(getPeriodMonthCode()!=null) {
					ctx = ctx.attribute(0, "code", getPeriodMonthCode().toString());
				}
				ctx = ctx.closeStartContent();
				if(getPeriodMonthName()!=null) {
					ctx = ctx.content(getPeriodMonthName());
				}
				ctx.endTag(0, "p_month");
			}
			if(testIsPeriodQuarterPresent()) {
				ctx = ctx.startTagAttributes(0, "p_quarter");
				if(getPeriodQuarterCode()!=null) {
					ctx = ctx.attribute(0, "code", getPeriodQuarterCode().toString());
				}
				ctx = ctx.closeStartContent();
				if(getPeriodQuarterName()!=null) {
					ctx = ctx.content(getPeriodQuarterName());
				}
				ctx.endTag(0, "p_quarter");
			}
			if(testIsPeriodHalfYearPresent()) {
				ctx = ctx.startTagAttributes(0, "p_halfyear");
				if(getPeriodHalfYearCode()!=null) {
					ctx = ctx.attribute(0, "code", getPeriodHalfYearCode().toString());
				}
				ctx = ctx.closeStartContent();
				if(getPeriodHalfYearName()!=null) {
					ctx = ctx.content(getPeriodHalfYearName());
				}
				ctx.endTag(0, "p_halfyear");
			}
			// p_year is the last child of period. Since period is opened only when the year is
			// set, this check always passes as well.
			if(getPeriodYear()!=null) {
				ctx = ctx.element(0, "p_year", getPeriodYear().toString());
			}
			ctx.endTag(0, "period");
		}
		// k_v follows period directly, or follows tax_payer when there is no period.
		ctx.element(0, "k_v", getCurrencyCode());
		// chargeset is always opened and closed, so the wrapper is present even when the adapter
		// writes nothing inside it. The adapter receives the charge set and the context and writes
		// the charges between the two tags.
		ctx = ctx.startTag(0, "chargeset");
		JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_25(getChargeSet(), ctx);
		ctx.endTag(0, "chargeset");
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looks up the marshaller registered for index 123 under this class name and hands this
		// document to it. That index equals JiBX_getIndex and is the one the charge_doc
		// marshaller's isExtension accepts.
		ctx.getMarshaller(123, "com.epam.sono.business.entity.integration.outgoing.charge.DocumentSonoInfo").marshal(this, ctx);
	}

	// Binding index of this class, the same value marshal passes to getMarshaller.
	public int JiBX_getIndex() {return 123;}
}
