/*
 * Gives a lighter second mapping of the same CHARGE_DOCUMENT table: the registry and status are
 * held as raw ids instead of entities, and the charges are ChargeLight rows. No generator is
 * declared, so the id must be set before a new instance is persisted. The named queries find
 * documents by number, payer and tax code, find documents that no other row references, and walk
 * parent and child links by id.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.guides.CurrencyType;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.BatchSize;

@NamedQueries({
		// The tax code may match either the department of the document's tax org or the MSU code
		// of the row's registry. Rows already referenced through refDocId from a registry of the
		// given type are excluded.
		@NamedQuery(name = "ChargeDocumentLight.findChargeDocByIdent",
				query = "SELECT c FROM ChargeDocumentLight c WHERE " +
						"c.docNumber = :docNum AND c.payerRnn = :rnn AND " +
						"(c.document.taxOrg.departmentCode = :taxCode OR EXISTS " +
						"(SELECT r.id FROM Registry r WHERE r.id = c.registryId AND r.msu.code = :taxCode)) AND c.docStatusId IN (:statuses) " +
						"AND NOT EXISTS (SELECT cd.id FROM ChargeDocument cd WHERE cd.refDocId = c.id " +
						"AND cd.registry.registryType = :registryType)"),
		@NamedQuery(name = "findChargeDocByDocId",
				query = "SELECT c FROM ChargeDocumentLight c WHERE c.document.id = :docId " +
						"AND NOT EXISTS (SELECT cd.id FROM ChargeDocumentLight cd WHERE cd.refDocId = c.id)"),
		@NamedQuery(name = "findSynhroDocs",
				query = "SELECT c.id FROM ChargeDocumentLight c, ChargeDocumentLight cd " +
						"WHERE c.id = :chargeDocId AND c.refDocId = cd.parentChargeDocId"),
		@NamedQuery(name = "findParentChargeDocStatus",
				query = "SELECT c.docStatusId FROM ChargeDocumentLight c " +
						"WHERE c.id = :id "),
		@NamedQuery(name = "findChargeDocLightById",
				query = "SELECT c FROM ChargeDocumentLight c " +
						"WHERE c.id = :id "),
		@NamedQuery(name = "findChildrenChDocsByChargeDocId",
				query = "SELECT c.id FROM ChargeDocumentLight c " +
						"WHERE c.parentChargeDocId = :docId")
})
@Entity
@Table(name = "CHARGE_DOCUMENT")
public class ChargeDocumentLight implements StatusDefinable {

	private static final long serialVersionUID = 1890478067274898353L;

	// Name of the query above, for callers.
	public static final String FIND_SYNHRO_DOCS = "findSynhroDocs";

	private Long id;

	private DocumentLightCharge document;

	private Long registryId;

	private Long docStatusId;

	private String docNumber;

	private CurrencyType currency;

	private String payerRnn;

	private String payerBin;

	private Integer payerCategory;

	private Long parentChargeDocId;

	private Set<ChargeLight> charges;

	private Long refDocId;

	private String errorMessage;

	private Long liquidChargeDocId;

	// No generated value, so the caller must assign the id.
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne(optional = false)
	@JoinColumn(name = "DOC_ID")
	public DocumentLightCharge getDocument() {
		return document;
	}

	public void setDocument(DocumentLightCharge document) {
		this.document = document;
	}

	@Column(name = "REGISTRY_ID", nullable = false)
	public Long getRegistryId() {
		return registryId;
	}

	public void setRegistryId(Long registryId) {
		this.registryId = registryId;
	}

	@Column(name = "DOC_STATUS_ID", nullable = false)
	public Long getDocStatusId() {
		return docStatusId;
	}

	public void setDocStatusId(Long docStatusId) {
		this.docStatusId = docStatusId;
	}


	@Column(name = "DOC_NUMBER", nullable = true)
	public String getDocNumber() {
		return docNumber;
	}

	public void setDocNumber(String documentNumber) {
		this.docNumber = documentNumber;
	}

	@ManyToOne(optional = false)
	@JoinColumn(name = "CURRENCY_CODE", referencedColumnName = "ID", nullable = false)
	public CurrencyType getCurrency() {
		return currency;
	}

	public void setCurrency(CurrencyType currency) {
		this.currency = currency;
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

	// A unidirectional join on CHARGE.CHARGE_DOC_ID. The batch size lets Hibernate load the charge
	// sets of up to 1000 documents in one query.
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "CHARGE_DOC_ID")
	@BatchSize(size = 1000)
	public Set<ChargeLight> getCharges() {
		return charges;
	}

	public void setCharges(Set<ChargeLight> charges) {
		this.charges = charges;
	}

	@Column(name = "PARENT_CHARGE_DOC_ID", nullable = true)
	public Long getParentChargeDocId() {
		return parentChargeDocId;
	}

	public void setParentChargeDocId(Long parentChargeDocId) {
		this.parentChargeDocId = parentChargeDocId;
	}

	@Column(name = "REF_DOC_ID", nullable = true)
	public Long getRefDocId() {
		return refDocId;
	}

	public void setRefDocId(Long refDocId) {
		this.refDocId = refDocId;
	}

	// Only an alias of getId, so it maps no column of its own.
	@Transient
	public Long getChargeDocumentID() {
		return getId();
	}

	// Never stored, unlike the persisted error message of ChargeReplyCount.
	@Transient
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Column(name = "LIQUID_DOC_ID", nullable = true)
	public Long getLiquidChargeDocId() {
		return liquidChargeDocId;
	}

	public void setLiquidChargeDocId(Long liquidChargeDocId) {
		this.liquidChargeDocId = liquidChargeDocId;
	}
}
