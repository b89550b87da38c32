/*
 * Persistent entity for a charge notice registry, stored in REQ_INIS_REGISTRY, tied to a source
 * Registry row through sourceRegisterId and to its DocumentSonoInfo notices through documentSet.
 * The same object serializes itself to XML with JiBX: marshal looks up the marshaller registered
 * for index 122 and this class name, and the two JiBX_ methods write the attributes and the
 * content of the enclosing element, in that order. Transient helpers derive data from the notices:
 * the set of GUIDs for the list and each notice, a shared send date pushed to every notice, and
 * the notices exposed as inner IIN/BIN holders. Named queries find registries by source registry,
 * reset status and repeat mode for a resend, and select registries whose source registry has
 * stalled.
 */
package com.epam.sono.business.entity.integration.outgoing.charge;

import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.ListNoticeSendDate;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.converter.CurrencyToStringConverter;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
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

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Represents the entity of the charge notice registry (information registry).
 *
 */
@NamedQueries({
		// Picks registries with status infoStatus whose source Registry has status status, a
		// sendDate from offsetDate to xDate inclusive on both ends, and a sendCount no greater
		// than sendCount; with sendCount 3, a source sent three times still matches, a fourth send
		// does not.
		@NamedQuery(name = "RegistrySonoInfo.findExpiredRegistries",
				query = "SELECT sonoRegistry "
						+ "FROM RegistrySonoInfo sonoRegistry "
						+ "WHERE sonoRegistry.status =:infoStatus AND sonoRegistry.sourceRegisterId IN ("
						+ "SELECT registry.id "
						+ "FROM Registry registry "
						+ "WHERE registry.registryStatus=:status "
						+ "AND registry.sendDate <=:xDate "
						+ "AND registry.sendDate >=:offsetDate "
						+ "AND registry.sendCount <=:sendCount)"),
	    // update for resend, reset status and repeat mode
	    @NamedQuery(name = "RegistrySonoInfo.updateForResend",
	                query = "UPDATE RegistrySonoInfo e SET e.repeatMode = :repeatMode, e.status = :status WHERE e.id = :id"),
	    // get associated information registry for notices
		@NamedQuery(name = "RegistrySonoInfo.findRegistry",
	                query = "SELECT sonoRegistry "
	                      + "FROM RegistrySonoInfo sonoRegistry "
	                      + "WHERE sonoRegistry.sourceRegisterId =:registryID") })
@Entity
@Table(name = "REQ_INIS_REGISTRY")
public class RegistrySonoInfo implements ChargeRegistryOutgoingMessage,
		ListGuid, ListNoticeSendDate, IinBinHolder, MessageEntityVisitable, IMarshallable {

	private static final long serialVersionUID = -7467627959244073170L;

	// Each constant equals the property name of a getter below.
	public static final String DOCUMENTS_ASSOCIATION = "documentSet";
	public static final String SOURCE_REGISTER_ID_PROPERTY = "sourceRegisterId";
	public static final String LIST_ID_PROPERTY = "listId";

	/**
	 * Unique identifier of the entity
	 */
	private Long id;

	/**
	 * Version of the list structure.
	 */
	private Integer structureVersion;

	/**
	 * Unique identifier of result
	 */
	private String listId;

	/**
	 * Order recipient code of the notice registry.
	 */
	private String taxCode;

	// Required link to the tax department; its department code is the fallback tax org code when
	// msu is null.
	private TaxOrg taxDepartment;
	
	// Optional link; when set, its code takes precedence over the department code in
	// getTaxOrgCode.
	private MSU msu;
	
	/**
	 * Registry source code.
	 */
	private String sourceCode;

	/**
	 * Date of registry creation.
	 */
	private Date createDate;

	/**
	 * Date of sending to recipient.
	 */
	private Date sendDate;

	// One-character repeat mode, written as the repeat_mode attribute and reset by the
	// updateForResend query.
	private String repeatMode;

	/**
	 * Count of application in registry.
	 */
	private Long totalCount;

	/**
	 * Total amount of the registry.
	 */
	private Double totalAmount;

	/**
	 * Registry identifier associated with the Sono information registry.
	 */
	private Long sourceRegisterId;

	// Notices of this registry, mapped by DocumentSonoInfo's registry property; helpers below
	// treat a null set as having no notices.
	private Set<DocumentSonoInfo> documentSet;

	/**
	 * Status of Sono entity.
	 */
	private StorableStatusEnum status;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

	// Ids come from SEQ$REQ_INIS_REGISTRY with allocation size 1, so each insert takes the next
	// sequence value.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(
			name = "REQ_INIS_REGISTRY_ID_GEN",
			sequenceName = "SEQ$REQ_INIS_REGISTRY",
			allocationSize = 1)
	@GeneratedValue(generator = "REQ_INIS_REGISTRY_ID_GEN",
			strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "STRUCTURE_VERSION", nullable = false)
	public Integer getStructureVersion() {
		return structureVersion;
	}

	public void setStructureVersion(Integer structureVersion) {
		this.structureVersion = structureVersion;
	}

	@Column(name = "LIST_ID", nullable = false)
	public String getListId() {
		return listId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	@Column(name = "TAX_CODE", nullable = false, length = 4)
	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}
	
	@ManyToOne(optional = false)
	@JoinColumn(name = "TAX_DEPARTMENT_ID", referencedColumnName = "ID")
	public TaxOrg getTaxDepartment() {
		return taxDepartment;
	}

	public void setTaxDepartment(TaxOrg taxDepartment) {
		this.taxDepartment = taxDepartment;
	}

	@ManyToOne(optional = true)
	@JoinColumn(name = "MSU_ID", referencedColumnName = "ID")
	public MSU getMsu() {
		return msu;
	}

	public void setMsu(MSU msu) {
		this.msu = msu;
	}

	// Not persisted. Returns the MSU code when an MSU is linked, otherwise the department code, so
	// taxDepartment must be non-null whenever msu is null.
	@Transient
	public String getTaxOrgCode() {
		if (msu != null) {
			return msu.getCode();
		} else {
			return taxDepartment.getDepartmentCode();
		}
	}

	@Column(name = "SOURCE_CODE", nullable = false, length = 256)
	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	// Stored as a date only, so any time of day is not kept in the column.
	@Temporal(TemporalType.DATE)
	@Column(name = "CREATE_DATE", nullable = false)
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "SEND_DATE", nullable = true)
	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	@Column(name = "REPEAT_MODE", nullable = false, length = 1)
	public String getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(String repeatMode) {
		this.repeatMode = repeatMode;
	}

	@Column(name = "TOTAL_COUNT", nullable = false)
	public Long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}

	// Written to XML through CurrencyToStringConverter as the total amount.
	@Column(name = "TOTAL_AMOUNT", nullable = false)
	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	@Column(name = "SOURCE_REGISTER_ID", nullable = false)
	public Long getSourceRegisterId() {
		return sourceRegisterId;
	}

	public void setSourceRegisterId(Long sourceRegisterId) {
		this.sourceRegisterId = sourceRegisterId;
	}

	// Notices load together with the registry and are persisted along with it, but other
	// operations such as removal are not cascaded.
	@OneToMany(mappedBy = "registry", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<DocumentSonoInfo> getDocumentSet() {
		return documentSet;
	}

	public void setDocumentSet(Set<DocumentSonoInfo> documentSet) {
		this.documentSet = documentSet;
	}

	// Stored as the enum's string form through the custom "enum_type" Hibernate type, in a column
	// of up to 64 characters.
	@Column(name = "STATUS", nullable = false, length = 64)
	@Type(
			type = "enum_type",
			parameters = { @Parameter(
					name = "enumClass",
					value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
					@Parameter(name = "mappingType", value = "string")
			})
	public StorableStatusEnum getStatus() {
		return status;
	}

	public void setStatus(StorableStatusEnum status) {
		this.status = status;
	}

	// Builds a new set on each call: the list id flagged true, then each notice id flagged false;
	// a registry with two notices yields up to three entries.
	@Transient
	public Set<EISOutGuid> getGuidSet() {
		Set<EISOutGuid> guidSet = new HashSet<EISOutGuid>();
		guidSet.add(new EISOutGuid(this.listId, true));
		if (documentSet != null) {
			for (DocumentSonoInfo item : documentSet) {
				guidSet.add(new EISOutGuid(item.getNoticeId(), false));
			}
		}
		return guidSet;
	}

	// Sets the date only on the notices, not on the registry's own sendDate; does nothing when
	// there are no notices.
	@Transient
	public void setListNoticeSendDate(Date sendDate) {
		if (this.documentSet != null) {
			for (DocumentSonoInfo document : this.documentSet) {
				document.setSendDate(sendDate);
			}
		}
	}

	// Includes Object's default identity string and the notices via StringUtil.toStringTab; the
	// department and MSU links are not printed.
	@Override
	public String toString() {
		StringBuffer sb1 = new StringBuffer();
		sb1.append("\n");
		sb1.append(super.toString());
		sb1.append("{");
		sb1.append("\nid=").append(this.id);
		sb1.append("\nstructureVersion=").append(this.structureVersion);
		sb1.append("\nlistId=").append(this.listId);
		sb1.append("\ntaxCode=").append(this.taxCode);
		sb1.append("\nsourceCode=").append(this.sourceCode);
		sb1.append("\ncreateDate=").append(this.createDate);
		sb1.append("\nsendDate=").append(this.sendDate);
		sb1.append("\nrepeatMode=").append(this.repeatMode);
		sb1.append("\ntotalCount=").append(this.totalCount);
		sb1.append("\ntotalAmount=").append(this.totalAmount);
		sb1.append("\nsourceRegisterId=").append(this.sourceRegisterId);
		sb1.append("\ndocumentSet=").append(StringUtil.toStringTab(this.documentSet));
		sb1.append("\nstatus=").append(this.status);
		sb1.append("\n}");
		return sb1.toString();
	}

	// The registry carries no IIN/BIN data of its own and returns null; the notices returned by
	// getInnerHolders are the holders instead.
	@Transient
	public List<IinBinData> getIinBinData() {
		return null;
	}

	// Ignores the given data, matching getIinBinData having nothing to update.
	public void updateIinBinData(List<IinBinData> data) {
	}

	@Transient
	public Collection<? extends IinBinHolder> getInnerHolders() {
		return this.documentSet;
	}

	// Constant type and version, written as attributes of the enclosing document element.
	@Transient
	public String getEisDocumentType() {
		return "inisrk-tab-charges";
	}

	@Transient
	public Integer getEisDocumentVersion() {
		return 1;
	}

	// Double dispatch: the visitor's overload for this class runs, and its result or its exception
	// of type E passes straight through.
	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
		return visitor.visit(this);
	}

	/**
	 * Writes the type and version attributes of the enclosing document element.
	 */
	public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		// Pushing and popping keep this object as the context's current object while the
		// attributes are written; the two calls must stay paired.
		ctx.pushObject(this);
		ctx.attribute(0, "type", getEisDocumentType())
				.attribute(0, "version", getEisDocumentVersion().toString());
		ctx.popObject();
	}

	/**
	 * Writes the charge list with its notices and totals.
	 */
	public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// Start tag of charge_list with attributes in a fixed order; structureVersion and
		// createDate must be non-null or toString and formatting fail.
		MarshallingContext listCtx = ctx.startTagAttributes(0, "charge_list")
				.attribute(0, "version", getStructureVersion().toString())
				.attribute(0, "id", getListId())
				.attribute(0, "tax_org", getTaxOrgCode())
				.attribute(0, "sourse", "SONO")
				.attribute(0, "list_date", DateFormat.simpleFormat(getCreateDate()));
		// send_time appears only once a send date is set, so a registry not yet sent omits it.
		if (getSendDate() != null) {
			listCtx = listCtx.attribute(0, "send_time", DateFormat.simpleFormat(getSendDate()));
		}
		// closeStartContent ends the start tag, so every attribute must be added before this point
		// and child elements only after it.
		MarshallingContext contentCtx = listCtx.attribute(0, "system_code", getSourceCode())
				.attribute(0, "repeat_mode", getRepeatMode())
				.closeStartContent();
		// Notices are written as child elements from documentSet before the totals.
		JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_24(getDocumentSet(), ctx);
		// Totals follow the notices; totalCount must be non-null for toString.
		ctx.startTag(0, "total")
				.element(0, "count", getTotalCount().toString())
				.element(0, "amount", CurrencyToStringConverter.convert(getTotalAmount()))
				.endTag(0, "total");
		// Closes charge_list, after which this object is popped to balance the earlier push.
		contentCtx.endTag(0, "charge_list");
		ctx.popObject();
	}

	// Delegates to whatever marshaller the context holds for this class's index and name.
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller(
				JiBX_getIndex(),
				"com.epam.sono.business.entity.integration.outgoing.charge.RegistrySonoInfo")
				.marshal(this, ctx);
	}

	// Index 122 matches the only index for which the access marshaller's isExtension returns true.
	public int JiBX_getIndex() {
		return 122;
	}
}
