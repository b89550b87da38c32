/*
 * Holds one document-reception notification as a persistent entity and lets it be read from and
 * written to XML. The entity sits in a discriminated notification hierarchy and owns three child
 * sets (processing history, raznoska entries and attachments), all eagerly loaded and cascaded
 * with the owner. It adds contract, error and acceptance fields. JAXB annotations on the fields
 * describe one XML form, and the JiBX methods read and write a separate element-based form. Each
 * JiBX method first runs a base-content step, then handles the child sets, then the scalar fields
 * in a fixed order. Null values are skipped on output and left null on input.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.OrderBy;
import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Rows are told apart by the discriminator value FNO_RECEPTION. Each named query keeps only rows
 * whose completedPresent is null or true. The second query also needs sonoChangeDate >=
 * :sonoChangeDate, and it drops a row only when both its type is in :ignoreNotifTypes and its
 * createDate is >= :createDate. So an ignored-type row created before :createDate is still
 * returned.
 */
@Entity
@DiscriminatorValue("FNO_RECEPTION")
@NamedQueries({
	    // The latest-row query takes its MAX(createDate) over every row of the document, including
	    // rows whose completedPresent is false. If the newest row has false, nothing is returned.
	    // Two rows sharing the newest createDate both come back.
	    @NamedQuery(name = "Notification.findLastFnoReceptionForDocId", 
	        query = "SELECT f FROM FnoReceptionNotification f WHERE f.fnoDocId =:docID AND (f.createDate IN (SELECT MAX(frn.createDate) FROM FnoReceptionNotification frn WHERE frn.fnoDocId =:docID)) AND (f.completedPresent = null or f.completedPresent = true)"),
	    @NamedQuery(name = "Notification.findChangedReceptionAfterDateForDocIds", 
	        query = "SELECT n FROM FnoReceptionNotification n WHERE n.fnoDocId in (:fnoDocIds) and n.sonoChangeDate >= :sonoChangeDate and (n.completedPresent = null or n.completedPresent = true) and not (notificationType in(:ignoreNotifTypes) and createDate >= :createDate)"),
	    @NamedQuery(name = "Notification.findReceptionForDocIds", 
	        query = "SELECT n FROM FnoReceptionNotification n WHERE n.fnoDocId in (:fnoDocIds) and (n.completedPresent = null or n.completedPresent = true)")
	})

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fnoReceptionNotificationType", namespace = "http://schemas.example/sono/business/entity/notifications")
@XmlRootElement(name = "fnoReceptionNotification") 
public class FnoReceptionNotification extends Notification implements IUnmarshallable, IMarshallable {
	private static final long serialVersionUID = 8214950291762882575L;

	// A null set is written by JAXB as a nil wrapper element rather than being left out, because
	// nillable is true.
	@XmlElementWrapper(name = "fnoProcessingHistory", nillable = true)
	private Set<FnoHistoryElement> fnoProcessingHistory;

	@XmlElementWrapper(name = "raznoski", nillable = true)
	private Set<FnoRaznoskaElement> raznoska;

	@XmlElementWrapper(name = "attachments", nillable = true)
	private Set<ReceptionNotificationAttachment> attachments;

	@XmlAttribute(name = "contract-num", required = false)
	private Long contractNum;

	@XmlAttribute(name = "contract-num-str", required = false)
	private String contractNumStr;
	
	@XmlAttribute(name = "contract-date", required = false)
	private Date contractDate;

	@XmlElement(name = "errorDescription", nillable = true)
	private String errorDescription;

	@XmlElement(name = "errorDescriptionKk", nillable = true)
	private String errorDescriptionKk;
	
	// Boolean rather than boolean, so null can mean "not given". The JiBX output methods leave the
	// element out when it is null.
	@XmlAttribute(name = "razn-enc", required = false)
	private Boolean raznoskaEncrypted;
	
	@XmlElement(name = "acceptedByFio", nillable = true)
	private String acceptedByFio;

	@XmlElement(name = "zNotificationData", nillable = true)
	private String zNotificationData;

	// The column is nullable, so a notification without a contract number is stored with NULL
	// here. The JiBX input methods set this to null when contract-num is absent.
	@Column(name = "CONTRACT_NUM", nullable = true)
	public Long getContractNum() {
		return contractNum;
	}

	public void setContractNum(Long contractNum) {
		this.contractNum = contractNum;
	}

	@Column(name = "CONTRACT_NUM_STR", nullable = true)
	public String getContractNumStr() {
		return contractNumStr;
	}

	public void setContractNumStr(String contractNumStr) {
		this.contractNumStr = contractNumStr;
	}
	
	@Column(name = "CONTRACT_DATE", nullable = true)
	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(Date contractDate) {
		this.contractDate = contractDate;
	}
	
	// The column holds 256 characters. The input methods copy the parsed text as it is, with no
	// length check before it reaches persistence.
	@Column(name = "FNO_RECEPTION_ERR_DESCR", nullable = true, length = 256)
	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	@Column(name = "FNO_RECEPTION_ERR_DESCR_KK", nullable = true, length = 256)
	public String getErrorDescriptionKk() {
		return errorDescriptionKk;
	}


	public void setErrorDescriptionKk(String errorDescriptionKk) {
		this.errorDescriptionKk = errorDescriptionKk;
	}

	@Column(name = "FNO_RECEPTION_RAZNOSKA_ENC", nullable = true)
	public Boolean getRaznoskaEncrypted() {
		return raznoskaEncrypted;
	}

	public void setRaznoskaEncrypted(Boolean raznoskaEncrypted) {
		this.raznoskaEncrypted = raznoskaEncrypted;
	}

	// The column holds 128 characters. Like the error description, the parsed value is stored
	// without trimming or length checks.
	@Column(name = "FNO_RECEPTION_ACEPTED_BY_FIO", nullable = true, length = 128)
	public String getAcceptedByFio() {
		return acceptedByFio;
	}

	public void setAcceptedByFio(String acceptedByFio) {
		this.acceptedByFio = acceptedByFio;
	}

	// mappedBy makes each history element own the foreign key, so a new element must have its
	// notification reference set to this object for the link to be stored. Cascade ALL persists
	// and deletes the elements together with the notification, and they are fetched in the same
	// join, ordered by id ascending.
	@OneToMany(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.JOIN)
	@OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
	public Set<FnoHistoryElement> getFnoProcessingHistory() {
		return fnoProcessingHistory;
	}

	public void setFnoProcessingHistory(Set<FnoHistoryElement> fnoProcessingHistory) {
		this.fnoProcessingHistory = fnoProcessingHistory;
	}

	// Raznoska entries are owned through their notification field and cascaded like the history,
	// but no ordering is declared, so iteration order is not fixed.
	@OneToMany(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public Set<FnoRaznoskaElement> getRaznoska() {
		return raznoska;
	}

	public void setRaznoska(Set<FnoRaznoskaElement> raznoska) {
		this.raznoska = raznoska;
	}

	// Attachments are written only by the fno_reception and 91100 output methods and read only by
	// the fno_reception input method. The other bindings ignore them.
	@OneToMany(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public Set<ReceptionNotificationAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<ReceptionNotificationAttachment> attachments) {
		this.attachments = attachments;
	}


	// Returns an instance with empty history and raznoska sets but a null attachment set.
	// Marshalling it at once writes empty fno-processing-history and raznoska wrappers and no
	// attachments element.
	@Transient
	public static FnoReceptionNotification factoryMethod() {
		FnoReceptionNotification result = new FnoReceptionNotification();
		result.setFnoProcessingHistory(new HashSet<FnoHistoryElement>());
        result.setRaznoska(new HashSet<FnoRaznoskaElement>());
		return result;
	}

	// Maps the notification data to a large-object column. None of the JiBX methods shown read or
	// write this field.
	@Override
	@Column(name = "NOTIFICATION_DATA", nullable = true)
	@Lob
	public String getzNotificationData() {
		return zNotificationData;
	}

	@Override
	public void setzNotificationData(String zNotificationData) {
		this.zNotificationData = zNotificationData;
	}
	
	
	// JiBX Binding Class
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_25_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_00100_outgoing_messagesFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_019_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_separate_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_91100_outgoing_messagesFactory"
			+ "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_019_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_outputFactory"
			+ "|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory"
			+ "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_25_reception_notification_binding_inputFactory" + "|";

	// Gives JiBX a bare instance with all three sets null, unlike factoryMethod. The unmarshal
	// methods then create any set they need.
	public static FnoReceptionNotification JiBX_fno_017_reception_notification_binding_input_newinstance_2_0(UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		return new FnoReceptionNotification();
	}

	// Expects the XML elements in this exact order after the base content: fno-processing-history,
	// raznoska, contract-num, contract-num-str, contract-date, errordescription-,
	// raznoska-encrypted, accepted-by-fio. There is no attachments element in this binding. Each
	// scalar element is optional, because parseElementText returns the given default null when the
	// element is absent.
	public final FnoReceptionNotification JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		// Makes this object the current one on the context while its content is parsed. The
		// popObject at the end must stay paired with this call.
		ctx.pushTrackedObject(this);
		JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);

		// parse content of fno-processing-history
		if (ctx.isAt(null, "fno-processing-history")) {
			ctx.parsePastStartTag(null, "fno-processing-history");
			// An existing set is reused, so parsing into an already-filled instance adds to it.
			// The existing set must be null or a HashSet, otherwise this cast throws
			// ClassCastException.
			HashSet history = (HashSet) fnoProcessingHistory;
			if (history == null) {
				history = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
			}
			// The field takes the set the adapter returns, not necessarily the one passed in.
			fnoProcessingHistory = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(history, ctx);
			ctx.parsePastCurrentEndTag(null, "fno-processing-history");
		} else {
			// When the wrapper is absent, any earlier set is dropped, so a reused instance keeps
			// no old history entries.
			fnoProcessingHistory = null;
		}

		// parse content of raznoska
		if (ctx.isAt(null, "raznoska")) {
			ctx.parsePastStartTag(null, "raznoska");
			HashSet raznoskaSet = (HashSet) raznoska;
			if (raznoskaSet == null) {
				raznoskaSet = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
			}
			// The shared newinstance factory supplies the empty set, but raznoska entries are
			// parsed by a different adapter method than the history.
			raznoska = JiBX_MungeAdapter.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_2(raznoskaSet, ctx);
			ctx.parsePastCurrentEndTag(null, "raznoska");
		} else {
			raznoska = null;
		}

		// parse content of contractNum
		String contractNum = ctx.parseElementText(null, "contract-num", null);
		// Non-numeric text such as "12a" makes new Long throw NumberFormatException, which ends
		// the unmarshal.
		this.contractNum = contractNum == null ? null : new Long(contractNum);
		
		// parse content of contractNumStr
		String contractNumStr = ctx.parseElementText(null, "contract-num-str", null);
		this.contractNumStr = contractNumStr == null ? null : contractNumStr;
		
		
		// parse content of contractDate
		String contractDate = ctx.parseElementText(null, "contract-date", null);
		// Text must be in the xsd:dateTime form that Utility.deserializeDateTime accepts. The
		// output methods write it with Utility.serializeDateTime, so the round trip matches.
		this.contractDate = contractDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(contractDate);

		// parse content of errorDescription
		String errorDescription = ctx.parseElementText(null, "errordescription-", null);
		this.errorDescription = errorDescription == null ? null : errorDescription;

		// parse content of raznoskaEncrypted
		String raznoskaEncrypted = ctx.parseElementText(null, "raznoska-encrypted", null);
		// new Boolean gives true only for "true" in any letter case. Any other text, such as "1"
		// or "yes", becomes false.
		this.raznoskaEncrypted = raznoskaEncrypted == null ? null : new Boolean(raznoskaEncrypted);

		// parse content of acceptedByFio
		String acceptedByFio = ctx.parseElementText(null, "accepted-by-fio", null);
		this.acceptedByFio = acceptedByFio == null ? null : acceptedByFio;

		// Pops the object pushed at the start, restoring the context for the enclosing element.
		ctx.popObject();
		
		// Returns this so the caller receives the populated instance.
		return this;
	}

	// Looks up the unmarshaller by index 23, the same index JiBX_getIndex and marshal use. These
	// three must stay in step.
	public void unmarshal(IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		ctx.getUnmarshaller(23).unmarshal(this, ctx);
	}
	
	// Writes the same fields in the same order as the fno_017 input method, after its own
	// base-content step. Attachments are not written here. Each scalar element is emitted only
	// when its field is non-null.
	public final void JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		// element() returns the context for chaining, so current carries the writer from one
		// optional element to the next.
		MarshallingContext current = ctx;
		JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);

		// start marshaling content of fno-processing-history
		if (fnoProcessingHistory != null) {
			// A HashSet, such as one made by factoryMethod or by unmarshalling, is wrapped in a
			// PersistentSet without a session; a set loaded by Hibernate is used as it is.
			PersistentSet history = fnoProcessingHistory instanceof PersistentSet ? (PersistentSet) fnoProcessingHistory
					: new PersistentSet(null, fnoProcessingHistory);
			ctx.startTag(0, "fno-processing-history");
			JiBX_MungeAdapter.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_2(history, ctx);
			ctx.endTag(0, "fno-processing-history");
		}

		// start marshaling content of raznoska
		if (raznoska != null) {
			// Plain sets are wrapped in a session-less PersistentSet, the same way as the history
			// above, so the adapter always receives a PersistentSet.
			PersistentSet raznoskaSet = raznoska instanceof PersistentSet ? (PersistentSet) raznoska
					: new PersistentSet(null, raznoska);
			ctx.startTag(0, "raznoska");
			JiBX_MungeAdapter.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_3(raznoskaSet, ctx);
			ctx.endTag(0, "raznoska");
		}

		// start marshaling content of contractNum
		if (contractNum != null) {
			// Long.toString writes plain decimal, for example 42 becomes "42", which new Long in
			// the input methods reads back.
			current = current.element(0, "contract-num", contractNum.toString());
		}
		
		// start marshaling content of contractNumStr
		if (contractNumStr != null) {
			current = current.element(0, "contract-num-str", contractNumStr);
		}

		// start marshaling content of contractDate
		if (contractDate != null) {
			// The same serialize/deserialize pair as the input methods, so a date written here
			// parses back through the contract-date branch there.
			current = current.element(0, "contract-date", org.jibx.runtime.Utility.serializeDateTime(contractDate));
		}

		// start marshaling content of errorDescription
		if (errorDescription != null) {
			current = current.element(0, "errordescription-", errorDescription);
		}

		// start marshaling content of raznoskaEncrypted
		if (raznoskaEncrypted != null) {
			current = current.element(0, "raznoska-encrypted", raznoskaEncrypted.toString());
		}

		// start marshaling content of acceptedByFio
		if (acceptedByFio != null) {
			// This is the last optional element, so the returned context is not kept.
			current.element(0, "accepted-by-fio", acceptedByFio);
		}

		ctx.popObject();
	}
	
	// Delegates to the marshaller registered under index 23 for this class name, matching
	// JiBX_getIndex.
	public void marshal(IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		ctx.getMarshaller(23, "com.epam.sono.business.entity.notification.reception.FnoReceptionNotification").marshal(this,
				ctx);
	}

	// Must equal the index used by marshal and unmarshal, or the context would pick another
	// class's marshaller.
	public int JiBX_getIndex() {
		return 23;
	}

	// Same output as the fno_000_24 method, plus an attachments wrapper between raznoska and
	// contract-num. It is the counterpart of the fno_reception input method, which reads
	// attachments at that position.
	public final void JiBX_fno_reception_notification_binding_output_marshal_2_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext current = ctx;
		JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);

		// start marshaling content of fno-processing-history
		if (fnoProcessingHistory != null) {
			PersistentSet history = fnoProcessingHistory instanceof PersistentSet ? (PersistentSet) fnoProcessingHistory
					: new PersistentSet(null, fnoProcessingHistory);
			ctx.startTag(0, "fno-processing-history");
			JiBX_MungeAdapter.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_2(history, ctx);
			ctx.endTag(0, "fno-processing-history");
		}

		// start marshaling content of raznoska
		if (raznoska != null) {
			PersistentSet raznoskaSet = raznoska instanceof PersistentSet ? (PersistentSet) raznoska
					: new PersistentSet(null, raznoska);
			ctx.startTag(0, "raznoska");
			JiBX_MungeAdapter.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_3(raznoskaSet, ctx);
			ctx.endTag(0, "raznoska");
		}

		// start marshaling content of attachments
		if (attachments != null) {
			// Attachments get the same PersistentSet wrapping before a separate adapter method
			// writes them.
			PersistentSet attachmentSet = attachments instanceof PersistentSet ? (PersistentSet) attachments
					: new PersistentSet(null, attachments);
			ctx.startTag(0, "attachments");
			JiBX_MungeAdapter.JiBX_fno_reception_notification_binding_output_marshal_1_3(attachmentSet, ctx);
			ctx.endTag(0, "attachments");
		}

		// start marshaling content of contractNum
		if (contractNum != null) {
			current = current.element(0, "contract-num", contractNum.toString());
		}

		// start marshaling content of contractNumStr
		if (contractNumStr != null) {
			current = current.element(0, "contract-num-str", contractNumStr);
		}
		
		// start marshaling content of contractDate
		if (contractDate != null) {
			current = current.element(0, "contract-date", Utility.serializeDateTime(contractDate));
		}

		// start marshaling content of errorDescription
		if (errorDescription != null) {
			current = current.element(0, "errordescription-", errorDescription);
		}

		// start marshaling content of raznoskaEncrypted
		if (raznoskaEncrypted != null) {
			current = current.element(0, "raznoska-encrypted", raznoskaEncrypted.toString());
		}

		// start marshaling content of acceptedByFio
		if (acceptedByFio != null) {
			current.element(0, "accepted-by-fio", acceptedByFio);
		}

		ctx.popObject();
	}

	// Writes taxOrgName and regNumber from inherited getters on every call, and errorDescription
	// only when it is set. These names differ from the errordescription- tag used by the other
	// bindings.
	public final void JiBX_sono_egov_00100_outgoing_messages_marshal_2_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext current = ctx.element(0, "taxOrgName", getNameNk()).element(0, "regNumber", getFnoRegNumber());

		if (getErrorDescription() != null) {
			current.element(0, "errorDescription", getErrorDescription());
		}
		
		ctx.popObject();
	}
	
	// Writes the same three elements as the method above but neither pushes nor pops this object,
	// so the caller's context stack is left as it was.
	public final void JiBX_sono_egov_00100_outgoing_messages_marshal_2_1(MarshallingContext ctx) throws JiBXException {
		MarshallingContext current = ctx.element(0, "taxOrgName", getNameNk()).element(0, "regNumber", getFnoRegNumber());

		if (getErrorDescription() != null) {
			current.element(0, "errorDescription", getErrorDescription());
		}
	}

	// Writes rnn, iin and taxPayerTitle only when present, then the fixed elements from fnoCode
	// through requestStatus in order. The report year must be non-null, since toString is called
	// on it directly.
	public final void JiBX_sono_egov_91100_outgoing_messages_marshal_2_1(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext current = ctx;
		
		if(getNpRnn()!=null){current=current.element(0, "rnn", getNpRnn());}
		if(getNpInnBin()!=null){current=current.element(0, "iin", getNpInnBin());}
		if(getNpJurName()!=null){current=current.element(0, "taxPayerTitle", getNpJurName());}
		current=current.element(0, "fnoCode", getFnoCode())
			.element(0, "fnoType", getFnoType())
			.element(0, "fnoVersion", getFnoVersion())
			.element(0, "taxPeriod", getFnoReportYear().toString())
			.element(0, "kno", getCodeNk())
			.element(0, "inNumber", getFnoRegNumber())
			.element(0, "requestStatus", getFnoStatus());
		// The error text goes out as description in this message, not as errorDescription.
		if(getErrorDescription()!=null){
			current=current.element(0, "description", getErrorDescription());
		}
		// Both dates are written as xsd:dateTime text with Utility.serializeDateTime.
		current.element(0, "fnoAcceptDateTime", Utility.serializeDateTime(getFnoAcceptDate()))
			.element(0, "responseCreationDate", Utility.serializeDateTime(getCreateDate()));
 		// Attachments are optional here. The set is passed to the adapter without a wrapper tag
 		// and without the PersistentSet wrapping used by the other output methods.
 		Set<ReceptionNotificationAttachment> items = getAttachments(); 
 		if(items!=null) {
 			JiBX_MungeAdapter.JiBX_sono_egov_91100_outgoing_messages_marshal_1_46(items, ctx);
 		}
		ctx.popObject();
	}
	
	// Reads the same sequence as the fno_017 input method, plus an optional attachments wrapper
	// between raznoska and contract-num. This mirrors what the fno_reception output method writes.
	public final FnoReceptionNotification JiBX_fno_reception_notification_binding_input_unmarshal_2_1(UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushTrackedObject(this);
		JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);

		// parse content of fno-processing-history
		if (ctx.isAt(null, "fno-processing-history")) {
			ctx.parsePastStartTag(null, "fno-processing-history");
			HashSet history = (HashSet) fnoProcessingHistory;
			if (history == null) {
				history = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
			}
			fnoProcessingHistory = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(history, ctx);
			ctx.parsePastCurrentEndTag(null, "fno-processing-history");
		} else {
			fnoProcessingHistory = null;
		}

		// parse content of raznoska
		if (ctx.isAt(null, "raznoska")) {
			ctx.parsePastStartTag(null, "raznoska");
			HashSet raznoskaSet = (HashSet) raznoska;
			if (raznoskaSet == null) {
				raznoskaSet = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
			}
			raznoska = JiBX_MungeAdapter.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_2(raznoskaSet, ctx);
			ctx.parsePastCurrentEndTag(null, "raznoska");
		} else {
			raznoska = null;
		}

		// parse content of attachments
		if (ctx.isAt(null, "attachments")) {
			ctx.parsePastStartTag(null, "attachments");
			// As with the other sets, a non-null existing attachment set must be a HashSet for
			// this cast to succeed. Parsed entries are added to it.
			HashSet attachmentSet = (HashSet) attachments;
			if (attachmentSet == null) {
				attachmentSet = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
			}
			attachments = JiBX_MungeAdapter.JiBX_fno_reception_notification_binding_input_unmarshal_1_106(attachmentSet, ctx);
			ctx.parsePastCurrentEndTag(null, "attachments");
		} else {
			// Without the attachments wrapper, any earlier attachment set is dropped to null.
			attachments = null;
		}

		// parse content of contractNum
		String contractNumText = ctx.parseElementText(null, "contract-num", null);
		contractNum = contractNumText == null ? null : new Long(contractNumText);
		
		// parse content of contractNumStr
		String contractNumStrText = ctx.parseElementText(null, "contract-num-str", null);
		contractNumStr = contractNumStrText == null ? null : contractNumStrText;
		
		// parse content of contractDate
		String contractDateText = ctx.parseElementText(null, "contract-date", null);
		this.contractDate = contractDateText == null ? null : org.jibx.runtime.Utility.deserializeDateTime(contractDateText);

		// parse content of errorDescription
		String errorDescriptionText = ctx.parseElementText(null, "errordescription-", null);
		errorDescription = errorDescriptionText == null ? null : errorDescriptionText;

		// parse content of raznoskaEncrypted
		String raznoskaEncryptedText = ctx.parseElementText(null, "raznoska-encrypted", null);
		// Same rule as the other input method: only "true" in any letter case gives true, and
		// every other text gives false.
		raznoskaEncrypted = raznoskaEncryptedText == null ? null : new Boolean(raznoskaEncryptedText);

		// parse content of acceptedByFio
		String acceptedByFioText = ctx.parseElementText(null, "accepted-by-fio", null);
		acceptedByFio = acceptedByFioText == null ? null : acceptedByFioText;

		// Closes the push at the start of this method. The filled instance is then returned to the
		// JiBX caller.
		ctx.popObject();

		return this;
	}
}
