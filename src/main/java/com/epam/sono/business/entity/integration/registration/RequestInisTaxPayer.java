package com.epam.sono.business.entity.integration.registration;

import com.epam.sono.business.entity.integration.BusinessIdentifiable;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.converter.BooleanToNumberConverter;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Persistent entity for table REQ_INIS_TP that JiBX also fills straight from XML through the JiBX_
 * methods below. Its IIN/BIN is transient, so of the two identifiers only the rnn is stored.
 */
@SuppressWarnings({ "PMD.SuspiciousConstantFieldName", "PMD.UnusedPrivateField", "PMD.AbstractNaming",
		"PMD.AvoidFieldNameMatchingTypeName", "PMD.TooManyMethods", "PMD.LongVariable", "PMD.AtLeastOneConstructor",
		"PMD.AvoidDuplicateLiterals", "PMD.AvoidFieldNameMatchingMethodName", "PMD.CyclomaticComplexity" })
@Entity
@Table(name = "REQ_INIS_TP")
public class RequestInisTaxPayer extends EISAbstractIdentificator implements IinBinHolder, Serializable,
		BusinessIdentifiable, MessageEntityVisitable, IUnmarshallable {

	/**
	 * The Constant PROPERTY_BUSINESS_ID.
	 */
	public static final String PROPERTY_BUSINESS_ID = "businessIdentifier";

	/**
	 * The Constant PROPERTY_GUID_NAME.
	 */
	public static final String PROPERTY_GUID_NAME = "itemId";

	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = -1536004541255243802L;

	/**
	 * The id.
	 */
	private Long id;

	/**
	 * The Is NDS.
	 */
	private boolean isNds;

	/**
	 * The Applicant IIN.
	 */
	private String applicantIIN;

	/**
	 * The Applicant ID.
	 */
	private String applicantID;

	/**
	 * The Juridical person info.
	 */
	private InisTaxPayerJuridicalPerson juridicalPersonInfo;

	/**
	 * Физическое лицо.
	 */
	private InisTaxPayerPhysicalPerson physicalPersonInfo;

	/**
	 * The Registration set.
	 */
	private Set<InisTaxPayerRegistration> registrationSet;

	/**
	 * The Activity set.
	 */
	private Set<InisTaxPayerActivity> activitySet;

	/**
	 * The Address set.
	 */
	private Set<InisTaxPayerAddress> addressSet;

	/**
	 * The Document version.
	 */
	private Integer documentVersion;

	/**
	 * The Document type.
	 */
	private String documentType;

	/**
	 * The Item id.
	 */
	private String itemId;

	/**
	 * The Change date.
	 */
	private Date changeDate;

	/**
	 * The Version.
	 */
	private Integer version;

	/**
	 * The Tax payer rnn.
	 */
	private String taxPayerRnn;

	/**
	 * The Tax payer iin.
	 */
	private String taxPayerIinBin;

	/**
	 * The Name.
	 */
	private String name;

	/**
	 * The Name kaz.
	 */
	private String nameKaz;

	/**
	 * The Name eng.
	 */
	private String nameEng;

	/**
	 * The Name changed.
	 */
	private Boolean nameChanged;

	/**
	 * The Juridical person.
	 */
	private Boolean juridicalPerson;

	/**
	 * The Non resident.
	 */
	private Boolean nonResident;

	/**
	 * The Agro producer.
	 */
	private Boolean agroProducer;

	/**
	 * The Registration reason.
	 */
	private Integer registrationReason;

	/**
	 * The Sending date.
	 */
	private Date sendingDate;

	/**
	 * The Business identifier.
	 */
	private Long businessIdentifier;

	/**
	 * The Processing status.
	 */
	private ProcessingStatusEnum processingStatus;

	/** Текст исключения возникшего при обработке. */
	private String exceptionText;

	/** Список фабрик биндинга JiBX для этого класса. */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_INIS_TP_GEN", sequenceName = "SEQ$REQ_INIS_TP", allocationSize = 1)
	@GeneratedValue(generator = "REQ_INIS_TP_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		// Ids come from SEQ$REQ_INIS_TP one at a time (allocationSize 1), so every insert reads
		// the sequence.
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * Gets the checks if is nds.
	 * 
	 * @return the isNds
	 */
	@Column(name = "IS_NDS", nullable = true)
	public boolean isNds() {
		// Primitive, so an unset value reads as false.
		return isNds;
	}

	/**
	 * Sets the checks if is nds.
	 * 
	 * @param isNds
	 *            the isNds to set
	 */
	public void setNds(final boolean isNds) {
		this.isNds = isNds;
	}

	/**
	 * Gets the applicant iin.
	 * 
	 * @return the applicantIIN
	 */
	@Column(name = "APPLICANT_IIN", nullable = true)
	public String getApplicantIIN() {
		return applicantIIN;
	}

	/**
	 * Sets the applicant iin.
	 * 
	 * @param applicantIIN
	 *            the applicantIIN to set
	 */
	public void setApplicantIIN(final String applicantIIN) {
		this.applicantIIN = applicantIIN;
	}

	/**
	 * Gets the applicant id.
	 * 
	 * @return the applicantID
	 */
	@Column(name = "APPLICANT_ID", nullable = true)
	public String getApplicantID() {
		return applicantID;
	}

	/**
	 * Sets the applicant id.
	 * 
	 * @param applicantID
	 *            the applicantID to set
	 */
	public void setApplicantID(final String applicantID) {
		this.applicantID = applicantID;
	}

	/**
	 * Получает значение юридическое лицо.
	 * 
	 * @return the juridicalPersonInfo юридическое лицо
	 */
	@OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "JURIDICAL_PERSON_ID", referencedColumnName = "ID", nullable = true)
	public InisTaxPayerJuridicalPerson getJuridicalPersonInfo() {
		// Only persist cascades through this link; merge and remove are not cascaded to the
		// juridical person. The physical person link below follows the same rule.
		return juridicalPersonInfo;
	}

	/**
	 * Задает значение юридическое лицо.
	 * 
	 * @param juridicalPersonInfo
	 *            the juridicalPersonInfo to set юридическое лицо
	 */
	public void setJuridicalPersonInfo(final InisTaxPayerJuridicalPerson juridicalPersonInfo) {
		this.juridicalPersonInfo = juridicalPersonInfo;
	}

	/**
	 * Получает значение физическое лицо.
	 * 
	 * @return the physicalPersonInfo физическое лицо
	 */
	@OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "PHYSICAL_PERSON_ID", referencedColumnName = "ID", nullable = true)
	public InisTaxPayerPhysicalPerson getPhysicalPersonInfo() {
		return physicalPersonInfo;
	}

	/**
	 * Задает значение физическое лицо.
	 * 
	 * @param physicalPersonInfo
	 *            the physicalPersonInfo to set физическое лицо
	 */
	public void setPhysicalPersonInfo(final InisTaxPayerPhysicalPerson physicalPersonInfo) {
		this.physicalPersonInfo = physicalPersonInfo;
	}

	
	/**
	 * Gets the registration set.
	 * 
	 * @return the registrationSet
	 */
	@OneToMany(mappedBy = "taxPayer", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<InisTaxPayerRegistration> getRegistrationSet() {
		// The child's taxPayer field owns this link (mappedBy), so a registration is stored as
		// belonging to this request only when its taxPayer points here. Adding it to the set alone
		// is not enough. Only persist cascades, and all three sets load eagerly with the entity.
		return registrationSet;
	}

	/**
	 * Sets the registration set.
	 * 
	 * @param registrationSet
	 *            the registrationSet to set
	 */
	public void setRegistrationSet(final Set<InisTaxPayerRegistration> registrationSet) {
		this.registrationSet = registrationSet;
	}

	/**
	 * Gets the activity set.
	 * 
	 * @return the activitySet
	 */
	@OneToMany(mappedBy = "taxPayer", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<InisTaxPayerActivity> getActivitySet() {
		// The same ownership rule as the registration set applies: an activity is linked only
		// through its own taxPayer field.
		return activitySet;
	}

	/**
	 * Sets the activity set.
	 * 
	 * @param activitySet
	 *            the activitySet to set
	 */
	public void setActivitySet(final Set<InisTaxPayerActivity> activitySet) {
		this.activitySet = activitySet;
	}

	/**
	 * Gets the address set.
	 * 
	 * @return the addressSet
	 */
	@OneToMany(mappedBy = "taxPayer", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<InisTaxPayerAddress> getAddressSet() {
		// The same ownership rule applies: an address is linked only through its own taxPayer
		// field.
		return addressSet;
	}

	/**
	 * Sets the address set.
	 * 
	 * @param addressSet
	 *            the addressSet to set
	 */
	public void setAddressSet(final Set<InisTaxPayerAddress> addressSet) {
		this.addressSet = addressSet;
	}

	/**
	 * Gets the document version.
	 * 
	 * @return the documentVersion
	 */
	@Column(name = "DOCUMENT_VERSION", nullable = false)
	public Integer getDocumentVersion() {
		return documentVersion;
	}

	/**
	 * Sets the document version.
	 * 
	 * @param documentVersion
	 *            the documentVersion to set
	 */
	public void setDocumentVersion(final Integer documentVersion) {
		this.documentVersion = documentVersion;
	}

	/**
	 * Gets the document type.
	 * 
	 * @return the documentType
	 */
	@Column(name = "DOCUMENT_TYPE", nullable = false)
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * Sets the document type.
	 * 
	 * @param documentType
	 *            the documentType to set
	 */
	public void setDocumentType(final String documentType) {
		this.documentType = documentType;
	}

	/**
	 * Gets the itemId.
	 * 
	 * @return the itemId
	 */
	@Column(name = "ITEM_ID", nullable = false)
	public String getItemId() {
		return itemId;
	}

	/**
	 * Sets the itemId.
	 * 
	 * @param itemId
	 *            the itemId to set
	 */
	public void setItemId(final String itemId) {
		this.itemId = itemId;
	}

	/**
	 * Gets the change date.
	 * 
	 * @return the changeDate
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CHANGE_DATE", nullable = false)
	public Date getChangeDate() {
		return changeDate;
	}

	/**
	 * Sets the change date.
	 * 
	 * @param changeDate
	 *            the changeDate to set
	 */
	public void setChangeDate(final Date changeDate) {
		this.changeDate = changeDate;
	}

	/**
	 * Gets the version.
	 * 
	 * @return the version
	 */
	@Column(name = "VERSION", nullable = false)
	public Integer getVersion() {
		// This holds the version_TP attribute from the message. It is a plain column, not an
		// optimistic-lock version.
		return version;
	}

	/**
	 * Sets the version.
	 * 
	 * @param version
	 *            the version to set
	 */
	public void setVersion(final Integer version) {
		this.version = version;
	}

	/**
	 * Gets the tax payer rnn.
	 * 
	 * @return the taxPayerRnn
	 */
	@Column(name = "TP_RNN", nullable = false)
	public String getTaxPayerRnn() {
		return taxPayerRnn;
	}

	/**
	 * Sets the tax payer rnn.
	 * 
	 * @param taxPayerRnn
	 *            the taxPayerRnn to set
	 */
	public void setTaxPayerRnn(final String taxPayerRnn) {
		this.taxPayerRnn = taxPayerRnn;
	}

	/**
	 * Gets the taxPayerIinBin.
	 * 
	 * @return the taxPayerIinBin
	 */
	@Transient
	public String getTaxPayerIinBin() {
		// Transient, so the IIN/BIN exists only in memory and is null again on an entity reloaded
		// from the database.
		return taxPayerIinBin;
	}

	/**
	 * Sets the tax payer iin bin.
	 * 
	 * @param taxPayerIinBin
	 *            the taxPayerIinBin to set
	 */
	public void setTaxPayerIinBin(final String taxPayerIinBin) {
		this.taxPayerIinBin = taxPayerIinBin;
	}

	/**
	 * Возвращает значение taxPayerIinBin под именем codeBi (для биндинга атрибута codeBI).
	 * 
	 * @return codeBi
	 */
	@Transient
	public String getTaxPayerCodeBi() {
		return taxPayerIinBin;
	}

	/**
	 * Аналогично {@link #getTaxPayerCodeBi()}; задает значение, только если taxPayerIinBin еще не задан.
	 * 
	 * @param value
	 *            для задания значения codeBi
	 */
	public void setTaxPayerCodeBi(final String value) {
		// Keeps a value already set from iin_bin. For example, iin_bin="A" followed by codeBI="B"
		// leaves "A", while codeBI="B" alone sets "B".
		if (taxPayerIinBin == null) {
			taxPayerIinBin = value;
		}
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	@Column(name = "NAME", nullable = true)
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gets the name kaz.
	 * 
	 * @return the nameKaz
	 */
	@Column(name = "NAME_KAZ", nullable = true)
	public String getNameKaz() {
		return nameKaz;
	}

	/**
	 * Sets the name kaz.
	 * 
	 * @param nameKaz
	 *            the nameKaz to set
	 */
	public void setNameKaz(final String nameKaz) {
		this.nameKaz = nameKaz;
	}

	/**
	 * Gets the name eng.
	 * 
	 * @return the nameEng
	 */
	@Column(name = "NAME_ENG", nullable = true)
	public String getNameEng() {
		return nameEng;
	}

	/**
	 * Sets the name eng.
	 * 
	 * @param nameEng
	 *            the nameEng to set
	 */
	public void setNameEng(final String nameEng) {
		this.nameEng = nameEng;
	}

	/**
	 * Gets the name changed.
	 * 
	 * @return the nameChanged
	 */
	@Column(name = "IS_NAME_CHANGED", nullable = false)
	public Boolean getNameChanged() {
		return nameChanged;
	}

	/**
	 * Sets the name changed.
	 * 
	 * @param nameChanged
	 *            the nameChanged to set
	 */
	public void setNameChanged(final Boolean nameChanged) {
		this.nameChanged = nameChanged;
	}

	/**
	 * Gets the juridical person.
	 * 
	 * @return the juridicalPerson
	 */
	@Column(name = "IS_JURIDICAL_PERSON", nullable = false)
	public Boolean getJuridicalPerson() {
		return juridicalPerson;
	}

	/**
	 * Sets the juridical person.
	 * 
	 * @param juridicalPerson
	 *            the juridicalPerson to set
	 */
	public void setJuridicalPerson(final Boolean juridicalPerson) {
		this.juridicalPerson = juridicalPerson;
	}

	/**
	 * Gets the non resident.
	 * 
	 * @return the nonResident
	 */
	@Column(name = "IS_NONRESIDENT", nullable = false)
	public Boolean getNonResident() {
		return nonResident;
	}

	/**
	 * Sets the non resident.
	 * 
	 * @param nonResident
	 *            the nonResident to set
	 */
	public void setNonResident(final Boolean nonResident) {
		this.nonResident = nonResident;
	}

	/**
	 * Gets the agro producer.
	 * 
	 * @return the agroProducer
	 */
	@Column(name = "IS_AGRO_PRODUCER", nullable = false)
	public Boolean getAgroProducer() {
		return agroProducer;
	}

	/**
	 * Sets the agro producer.
	 * 
	 * @param agroProducer
	 *            the agroProducer to set
	 */
	public void setAgroProducer(final Boolean agroProducer) {
		this.agroProducer = agroProducer;
	}

	/**
	 * Gets the registration reason.
	 * 
	 * @return the registrationReason
	 */
	@Column(name = "REGISTRATION_REASON", nullable = true)
	public Integer getRegistrationReason() {
		return registrationReason;
	}

	/**
	 * Sets the registration reason.
	 * 
	 * @param registrationReason
	 *            the registrationReason to set
	 */
	public void setRegistrationReason(final Integer registrationReason) {
		this.registrationReason = registrationReason;
	}

	/**
	 * Gets the sending date.
	 * 
	 * @return the sendingDate
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SENDING_DATE", nullable = false)
	public Date getSendingDate() {
		return sendingDate;
	}

	/**
	 * Sets the sending date.
	 * 
	 * @param sendingDate
	 *            the sendingDate to set
	 */
	public void setSendingDate(final Date sendingDate) {
		this.sendingDate = sendingDate;
	}

	/**
	 * Gets the business identifier.
	 * 
	 * @return the businessIdentifier
	 */
	@Column(name = "BUSINESS_ID", nullable = false)
	@Override
	@SuppressWarnings("AvoidDesignForExtension")
	public Long getBusinessIdentifier() {
		// The column is NOT NULL, so this must be set before the entity is persisted.
		return businessIdentifier;
	}

	/**
	 * Sets the business identifier.
	 * 
	 * @param businessIdentifier
	 *            the businessIdentifier to set
	 */
	@Override
	@SuppressWarnings("AvoidDesignForExtension")
	public void setBusinessIdentifier(final Long businessIdentifier) {
		this.businessIdentifier = businessIdentifier;
	}

	/**
	 * Gets the processing status.
	 * 
	 * @return the processingStatus
	 */
	@Column(name = "PROC_STATUS", nullable = false, length = 255)
	@Enumerated(EnumType.STRING)
	public ProcessingStatusEnum getProcessingStatus() {
		// Stored by enum constant name, so renaming a constant breaks existing rows.
		return processingStatus;
	}

	/**
	 * Sets the processing status.
	 * 
	 * @param processingStatus
	 *            the processingStatus to set
	 */
	@Override
	public void setProcessingStatus(final ProcessingStatusEnum processingStatus) {
		this.processingStatus = processingStatus;
	}

	/**
	 * Получает значение текст исключения обработки.
	 * 
	 * @return текст исключения возникшего при обработке
	 */
	@Lob
	@Basic(fetch = FetchType.EAGER)
	@Column(name = "EXCEPTION_TEXT", nullable = true)
	public String getExceptionText() {
		return exceptionText;
	}

	/**
	 * Задает значение текст исключения обработки.
	 * 
	 * @param exceptionText
	 *            текст исключения возникшего при обработке
	 */
	public void setExceptionText(final String exceptionText) {
		this.exceptionText = exceptionText;
	}

	// Multi-line dump of every field. Nested objects and sets go through StringUtil.toStringTab,
	// and exceptionText is included in full.
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=")
				.append(id).append("\nisNds=").append(isNds).append("\njuridicalPersonInfo=")
				.append(StringUtil.toStringTab(juridicalPersonInfo)).append("\nphysicalPersonInfo=")
				.append(StringUtil.toStringTab(physicalPersonInfo)).append("\nregistrationSet=")
				.append(StringUtil.toStringTab(registrationSet)).append("\nactivitySet=")
				.append(StringUtil.toStringTab(activitySet)).append("\naddressSet=")
				.append(StringUtil.toStringTab(addressSet)).append("\ndocumentVersion=").append(documentVersion)
				.append("\ndocumentType=").append(documentType).append("\nitemId=").append(itemId)
				.append("\nchangeDate=").append(changeDate).append("\nversion=").append(version)
				.append("\ntaxPayerRnn=").append(taxPayerRnn).append("\ntaxPayerInnBin=").append(taxPayerIinBin)
				.append("\nname=").append(name).append("\nnameKaz=").append(nameKaz).append("\nnameEng=")
				.append(nameEng).append("\nnameChanged=").append(nameChanged).append("\njuridicalPerson=")
				.append(juridicalPerson).append("\nnonResident=").append(nonResident).append("\nagroProducer=")
				.append(agroProducer).append("\nregistrationReason=").append(registrationReason)
				.append("\nsendingDate=").append(sendingDate).append("\nbusinessIdentifier=").append(businessIdentifier)
				.append("\nprocessingStatus=").append(processingStatus).append("\nexceptionText=").append(exceptionText)
				.append("\n}");
		return sb.toString();
	}

	@Transient
	@Override
	public List<IinBinData> getIinBinData() {
		final List<IinBinData> lst = new ArrayList<IinBinData>();
		// Exposes a single non-mandatory entry named "iin" that pairs the stored rnn with the
		// transient IIN/BIN. updateIinBinData matches on that same name.
		final IinBinData data = new IinBinData("iin", taxPayerRnn, taxPayerIinBin);
		data.isMandatory = false;
		lst.add(data);
		return lst;
	}

	@Override
	public void updateIinBinData(final List<IinBinData> data) {
		// Entries with any other name are ignored, an empty list changes nothing, and a null list
		// throws NullPointerException. Each field is overwritten only when its update flag is set,
		// and it can be overwritten with null that way.
		for (final IinBinData value : data) {
			if ("iin".equals(value.name)) {
				if (value.updateRnn) {
					setTaxPayerRnn(value.rnn);
				}
				if (value.updateIin) {
					setTaxPayerIinBin(value.iin);
				}
			}
		}
	}

	@Transient
	@Override
	public Collection<? extends IinBinHolder> getInnerHolders() {
		// Returns a new set on each call. It holds the juridical person when present and never the
		// physical person, so it is empty otherwise.
		final Set<IinBinHolder> setHead = new HashSet<IinBinHolder>();
		if (juridicalPersonInfo != null) {
			setHead.add(juridicalPersonInfo);
		}
		return setHead;
	}

	// Hands this entity to the visitor and returns the visitor's result unchanged. An exception of
	// type E propagates to the caller.
	@SuppressWarnings({ "unchecked", "PMD.FormalParameterNamingConventions" })
	@Override
	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
		return visitor.visit(this);
	}

	// The binding calls this to create an instance before unmarshalling, which relies on the
	// no-argument constructor.
	@SuppressWarnings({ "all" })
	public static RequestInisTaxPayer JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new RequestInisTaxPayer();
	}

	@SuppressWarnings({ "unused", "all" })
	public final RequestInisTaxPayer JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		// Makes this instance the context's current object while its attributes are read. The
		// popObject below must balance it.
		ctx.pushTrackedObject(this);

		// Nothing is positioned here, so these attributes come from the start tag the context is
		// already at. The two-argument attributeText makes each attribute required and throws
		// JiBXException when it is missing.
		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_documentType = ctx
				.attributeText(null, "type");
		documentType = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_documentType == null
				? (String) null
				: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_documentType);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_documentVersion = ctx
				.attributeText(null, "version");
		// new Integer throws NumberFormatException on text that is not a plain integer, such as
		// "1.0" or " 2". The attribute is required, so the null branch does not apply.
		documentVersion = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_documentVersion == null)
				? (Integer) null
				: new Integer(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_documentVersion);

		// Pairs with pushTrackedObject above so the context's object stack stays balanced.
		ctx.popObject();
		return this;
	}

	// Reads one person element in a fixed order: its attributes, then ApplicantIIN, ApplicantID
	// and IsNDS, then optional physPerson and jurPerson, required regdataList, and optional
	// activityList and Addresses. Children in any other order are not accepted. Child objects and
	// sets already held by this instance are reused and filled rather than replaced.
	@SuppressWarnings({ "unused", "unchecked", "rawtypes" })
	public final RequestInisTaxPayer JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// Moves to the person start tag so the attribute reads below see its attributes.
		ctx.parseToStartTag(null, "person");

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_itemId = ctx
				.attributeText(null, "guid");
		itemId = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_itemId == null
				? (String) null
				: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_itemId);

		// Attributes read with the two-argument attributeText are required: guid, regDate,
		// version_TP, isChangeName, type, type_nonresident, type_agry and sendDate. The
		// three-argument reads default to null when absent.
		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_changeDate = ctx
				.attributeText(null, "regDate");
		changeDate = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_changeDate == null)
				? (Date) null
				: com.epam.sono.business.util.DateFormat.fullParse(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_changeDate);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_version = ctx
				.attributeText(null, "version_TP");
		version = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_version == null)
				? (Integer) null
				: new Integer(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_version);

		// rnn, iin_bin, codeBI, name, name_k, name_a and regreason are optional and become null
		// when absent.
		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerRnn = ctx
				.attributeText(null, "rnn", null);
		taxPayerRnn = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerRnn == null
				? (String) null
				: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerRnn);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerIinBin = ctx
				.attributeText(null, "iin_bin", null);
		setTaxPayerIinBin(
				(com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerIinBin == null
						? (String) null
						: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerIinBin));

		// codeBI is read after iin_bin, and setTaxPayerCodeBi only fills an empty value, so
		// iin_bin wins when both attributes are present. Swapping these two reads would reverse
		// that precedence.
		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerCodeBi = ctx
				.attributeText(null, "codeBI", null);
		setTaxPayerCodeBi(
				(com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerCodeBi == null
						? (String) null
						: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_taxPayerCodeBi));

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_name = ctx
				.attributeText(null, "name", null);
		name = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_name == null
				? (String) null
				: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_name);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameKaz = ctx
				.attributeText(null, "name_k", null);
		nameKaz = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameKaz == null
				? (String) null
				: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameKaz);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameEng = ctx
				.attributeText(null, "name_a", null);
		nameEng = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameEng == null
				? (String) null
				: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameEng);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameChanged = ctx
				.attributeText(null, "isChangeName");
		// isChangeName, type, type_nonresident and type_agry go through BooleanToNumberConverter
		// rather than being parsed as XML booleans.
		nameChanged = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameChanged == null)
				? (Boolean) null
				: BooleanToNumberConverter.convertNumberToBoolean(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nameChanged);

		// This reads the "type" attribute of the person start tag. The "type" that
		// JiBX_input_binding_unmarshalAttr_2_0 reads into documentType comes from whatever start
		// tag the context is on when that method runs.
		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPerson = ctx
				.attributeText(null, "type");
		juridicalPerson = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPerson == null)
				? (Boolean) null
				: BooleanToNumberConverter.convertNumberToBoolean(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPerson);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nonResident = ctx
				.attributeText(null, "type_nonresident");
		nonResident = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nonResident == null)
				? (Boolean) null
				: BooleanToNumberConverter.convertNumberToBoolean(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_nonResident);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_agroProducer = ctx
				.attributeText(null, "type_agry");
		agroProducer = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_agroProducer == null)
				? (Boolean) null
				: BooleanToNumberConverter.convertNumberToBoolean(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_agroProducer);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationReason = ctx
				.attributeText(null, "regreason", null);
		registrationReason = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationReason == null)
				? (Integer) null
				: new Integer(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationReason);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_sendingDate = ctx
				.attributeText(null, "sendDate");
		sendingDate = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_sendingDate == null)
				? (Date) null
				: com.epam.sono.business.util.DateFormat.fullParse(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_sendingDate);
		ctx.parsePastStartTag(null, "person");

		// ApplicantIIN and ApplicantID are optional child elements, and an absent one becomes
		// null.
		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_applicantIIN = ctx
				.parseElementText(null, "ApplicantIIN", null);
		applicantIIN = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_applicantIIN == null
				? (String) null
				: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_applicantIIN);

		String com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_applicantID = ctx
				.parseElementText(null, "ApplicantID", null);
		applicantID = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_applicantID == null
				? (String) null
				: com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_applicantID);

		// A missing IsNDS element yields false, not null.
		boolean com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_isNds = ctx
				.parseElementBoolean(null, "IsNDS", false);
		isNds = com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_isNds;

		// When physPerson is absent the field is reset to null, dropping any value set before this
		// call.
		if (ctx.isAt(null, "physPerson")) {
			ctx.parseToStartTag(null, "physPerson");
			InisTaxPayerPhysicalPerson com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_physicalPersonInfo = physicalPersonInfo;
			com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_physicalPersonInfo = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_physicalPersonInfo != null)
					? com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_physicalPersonInfo
					: InisTaxPayerPhysicalPerson.JiBX_input_binding_newinstance_1_0(ctx);

			// Only the attributes of physPerson are bound here, after which the element is passed
			// through to its end tag.
			com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_physicalPersonInfo = com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_physicalPersonInfo
					.JiBX_input_binding_unmarshalAttr_1_0(ctx);
			physicalPersonInfo = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_physicalPersonInfo);
			ctx.parsePastStartTag(null, "physPerson");
			ctx.parsePastCurrentEndTag(null, "physPerson");

		} else {
			physicalPersonInfo = (InisTaxPayerPhysicalPerson) null;
		}

		if (ctx.isAt(null, "jurPerson")) {
			ctx.parseToStartTag(null, "jurPerson");
			// Same rule as physPerson: an existing object is reused, and an absent jurPerson
			// resets the field to null.
			InisTaxPayerJuridicalPerson com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPersonInfo = juridicalPersonInfo;
			com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPersonInfo = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPersonInfo != null)
					? com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPersonInfo
					: InisTaxPayerJuridicalPerson.JiBX_input_binding_newinstance_1_0(ctx);

			com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPersonInfo = com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPersonInfo
					.JiBX_input_binding_unmarshalAttr_1_0(ctx);
			juridicalPersonInfo = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_juridicalPersonInfo);
			ctx.parsePastStartTag(null, "jurPerson");
			ctx.parsePastCurrentEndTag(null, "jurPerson");

		} else {
			juridicalPersonInfo = (InisTaxPayerJuridicalPerson) null;
		}
		// regdataList is mandatory, so parsePastStartTag throws JiBXException if the next element
		// is anything else.
		ctx.parsePastStartTag(null, "regdataList");
		Set com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationSet = registrationSet;
		// An existing registration set is reused, so entries parsed here are added to what it
		// already holds. A new set is created only when the field is null.
		com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationSet = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationSet != null ? com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationSet
				: JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx));
		com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationSet = (Set) JiBX_MungeAdapter
				.JiBX_input_binding_unmarshal_1_87(
						com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationSet,
						ctx);
		registrationSet = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_registrationSet);
		ctx.parsePastCurrentEndTag(null, "regdataList");

		// Unlike physPerson and jurPerson, an absent activityList leaves activitySet as it was,
		// which is null on a fresh instance.
		if (ctx.isAt(null, "activityList")) {
			ctx.parsePastStartTag(null, "activityList");
			Set com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_activitySet = activitySet;
			com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_activitySet = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_activitySet != null
					? com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_activitySet
					: JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx));

			com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_activitySet = (Set) JiBX_MungeAdapter
					.JiBX_input_binding_unmarshal_1_88(
							com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_activitySet, ctx);
			activitySet = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_activitySet);
			ctx.parsePastCurrentEndTag(null, "activityList");
		}

		// Same rule as activityList: an absent Addresses element leaves addressSet unchanged.
		if (ctx.isAt(null, "Addresses")) {
			ctx.parsePastStartTag(null, "Addresses");
			Set com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_addressSet = addressSet;
			com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_addressSet = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_addressSet != null
					? com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_addressSet
					: JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx));

			com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_addressSet = (Set) JiBX_MungeAdapter
					.JiBX_input_binding_unmarshal_1_89(
							com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_addressSet, ctx);
			addressSet = (com_epam_sono_business_entity_integration_registration_RequestInisTaxPayer_addressSet);
			ctx.parsePastCurrentEndTag(null, "Addresses");
		}
		// The person end tag must come next, so any further child element makes this throw.
		ctx.parsePastCurrentEndTag(null, "person");
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Delegates to the unmarshaller the context holds at this fixed index.
		ctx.getUnmarshaller(176).unmarshal(this, ctx);
	}
}
