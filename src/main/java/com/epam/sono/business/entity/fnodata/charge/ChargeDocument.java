/*
 * Maps one row of CHARGE_DOCUMENT to JPA and binds it to XML through JAXB. JPA reads state through
 * the annotated getters, while JAXB reads the fields directly, so a field can be bound to XML yet
 * kept out of the table, as payerBin, taxOrgCode and msu are. Each row ties a Document to a
 * Registry with a status, a currency and a set of Charge rows that it owns. Hibernate's
 * dynamicInsert and dynamicUpdate put only non-null columns in inserts and only changed columns in
 * updates. The named queries find rows by registry, document, status and the refDocId links
 * between charge documents.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDocStatus;

import java.util.HashSet;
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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The recall query keeps rows of the given statuses that no charge document in a registry of the
 * given type points at through refDocId. The notice-id query compares each subquery with "=", so
 * each subquery must yield at most one row. updateStatus is a bulk update, so entities already
 * loaded in the persistence context keep their old status until they are refreshed.
 */
@NamedQueries({
		@NamedQuery(name = "findDocInRegistry",
				query = "SELECT c FROM ChargeDocument c " +
						"WHERE c.registry = :registry AND c.document = :document"),

		@NamedQuery(name = "findChargeDocByItId",
				query = "SELECT c FROM ChargeDocument c " +
						"WHERE c.id = :id "),

		@NamedQuery(name = "findDocIdByRegId",
				query = "SELECT DISTINCT c.document.id FROM ChargeDocument c " +
						"WHERE c.registry.id = :regId "),

		@NamedQuery(name = "findChargeDocForDocId",
				query = "SELECT c FROM ChargeDocument c " +
						"WHERE c.document.id = :docId  " +
						"ORDER BY c.id DESC"),

		@NamedQuery(name = "findChargeDocForDoc",
				query = "SELECT c FROM ChargeDocument c " +
						"WHERE c.document.id = :docId AND " +
						"(c.docStatus.id =:chargeOk or c.docStatus.id =:chargeErrorOk)"),
		@NamedQuery(name = "ChargeDocument.findChargeDocForRecall",
				query = "SELECT c FROM ChargeDocument c " +
						"WHERE c.document.id = :docId AND c.docStatus.id IN (:statuses) " +
						"AND NOT EXISTS (SELECT cd.id FROM ChargeDocument cd WHERE cd.refDocId = c.id " +
						"AND cd.registry.registryType = :registryType)"),
		@NamedQuery(name = "ChargeDocument.updateStatus",
				query = "UPDATE ChargeDocument c SET c.docStatus = :status " +
						"WHERE c.id = :id"),
		@NamedQuery(name = "ChargeDocument.findRecallChargeDocByNoticeId",
				query = "SELECT c FROM ChargeDocument c WHERE c.refDocId = " +
						"(SELECT cd.id FROM ChargeDocument cd WHERE cd.id = " +
						"(SELECT di.sourceChargeDocument.id FROM DocumentSonoInfoLight di WHERE di.noticeId = :noticeId))"),
})
@XmlType(name = "chargeDocumentType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "chargeDocument")
@Entity
@org.hibernate.annotations.Entity(
		dynamicInsert = true,
		dynamicUpdate = true)
@Table(name = "CHARGE_DOCUMENT")
public class ChargeDocument implements Identifiable {

	private static final long serialVersionUID = 4459225230614459505L;

	// Starts as the instance's hash code, so an unsaved instance still has an XML ID; setId
	// replaces it.
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(this.hashCode());

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	// Written as an IDREF, so the Registry must have an XML ID and be part of the same marshalled
	// graph.
	@XmlAttribute(name = "registry-id", required = true)
	@XmlIDREF
	private Registry registry;

	@XmlElement(name = "document", nillable = false)
	private Document document;

	@XmlElement(name = "docStatus", nillable = false)
	private TabDocStatus docStatus;

	@XmlAttribute(name = "payer-rnn", required = false)
	private String payerRnn;

	@XmlElement(name = "payerCategory")
	private Integer payerCategory;

	@XmlElement(name = "currency", nillable = false)
	private CurrencyType currency;

	@XmlElement(name = "taxOrgCode", nillable = false)
	private TaxOrg taxOrgCode;

	// Has no XML annotation, but field access still binds it as an element; JPA ignores it because
	// its getter is transient.
	private MSU msu;

	// Marshalled inside a wrapping charges element.
	@XmlElementWrapper(name = "charges", nillable = true)
	private Set<Charge> charges = new HashSet<Charge>();

	@XmlElement(name = "documentNumber", nillable = false)
	private String documentNumber;

	@XmlElement(name = "refDocId", nillable = false)
	private Long refDocId;

	// Never stored: its getter is transient. It is still bound to XML.
	private String payerBin;

	// Plain id columns, not relations, so nothing checks that the referenced rows exist.
	private Long parentChargeDocId;

	private Long liquidChargeDocId;

	// With allocationSize 1, each insert draws a fresh value from SEQ$CHARGE_DOCUMENT.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CHARGE_DOCUMENT_ID_GEN", sequenceName = "SEQ$CHARGE_DOCUMENT", allocationSize = 1)
	@GeneratedValue(generator = "CHARGE_DOCUMENT_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	// Also rebuilds the XML ID from the class name and the id, for example setId(42L) gives
	// "ChargeDocument.42".
	public void setId(Long id) {
		this.id = id;
		this.xmlId = getClass().getSimpleName() + "." + id;
	}

	// Persist, merge and refresh cascade from here to the registry; remove does not.
	@ManyToOne(optional = false, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
	@JoinColumn(name = "REGISTRY_ID", referencedColumnName = "ID", nullable = false)
	public Registry getRegistry() {
		return registry;
	}

	public void setRegistry(Registry registry) {
		this.registry = registry;
	}

	// Nothing cascades here, so the Document must already be managed or persisted when this row is
	// saved.
	@ManyToOne(optional = false)
	@JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@ManyToOne(optional = false)
	@JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID", nullable = false)
	public TabDocStatus getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(TabDocStatus docStatus) {
		this.docStatus = docStatus;
	}

	@Column(name = "PAYER_RNN", nullable = true)
	public String getPayerRnn() {
		return payerRnn;
	}

	public void setPayerRnn(String payerRnn) {
		this.payerRnn = payerRnn;
	}

	@Transient
	public String getPayerBin() {
		return payerBin;
	}

	public void setPayerBin(String payerBin) {
		this.payerBin = payerBin;
	}

	@Column(name = "PAYER_CATEGORY")
	public Integer getPayerCategory() {
		return payerCategory;
	}

	public void setPayerCategory(Integer payerCategory) {
		this.payerCategory = payerCategory;
	}

	// The Charge side owns the foreign key through its document property. Every operation
	// cascades, so saving or removing this document saves or removes its charges, and they load
	// together with it.
	@OneToMany(mappedBy = "document", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public Set<Charge> getCharges() {
		return charges;
	}

	public void setCharges(Set<Charge> charges) {
		this.charges = charges;
	}

	// Sets both sides of the link, since only Charge.document decides the stored key.
	@Transient
	public void addCharge(Charge charge) {
		charges.add(charge);
		charge.setDocument(this);
	}

	@ManyToOne(optional = false)
	@JoinColumn(name = "CURRENCY_CODE", referencedColumnName = "ID", nullable = false)
	public CurrencyType getCurrency() {
		return currency;
	}

	public void setCurrency(CurrencyType currency) {
		this.currency = currency;
	}

	// Transient for JPA but still marshalled to XML.
	@Transient
	public TaxOrg getTaxOrgCode() {
		return taxOrgCode;
	}

	public void setTaxOrgCode(TaxOrg taxOrgCode) {
		this.taxOrgCode = taxOrgCode;
	}

	@Transient
	public MSU getMsu() {
		return msu;
	}

	public void setMsu(MSU msu) {
		this.msu = msu;
	}

	@Column(name = "DOC_NUMBER", nullable = true)
	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	// Id of another charge document this one refers to. The recall queries use it to skip
	// documents that are already referenced.
	@Column(name = "REF_DOC_ID", nullable = true)
	public Long getRefDocId() {
		return refDocId;
	}

	public void setRefDocId(Long refDocId) {
		this.refDocId = refDocId;
	}

	@Column(name = "PARENT_CHARGE_DOC_ID", nullable = true)
	public Long getParentChargeDocId() {
		return parentChargeDocId;
	}

	public void setParentChargeDocId(Long parentChargeDocId) {
		this.parentChargeDocId = parentChargeDocId;
	}

	// Maps the LIQUID_DOC_ID column even though the property has another name.
	@Column(name = "LIQUID_DOC_ID", nullable = true)
	public Long getLiquidChargeDocId() {
		return liquidChargeDocId;
	}

	public void setLiquidChargeDocId(Long liquidChargeDocId) {
		this.liquidChargeDocId = liquidChargeDocId;
	}

}
