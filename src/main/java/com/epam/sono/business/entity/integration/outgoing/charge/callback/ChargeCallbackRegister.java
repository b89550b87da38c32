/*
 * Maps a register of charge callback documents to CHARGE_CALLBACK_REGISTER and serves it as an
 * outgoing message. The register owns a set of ChargeCallbackDocument rows, a tax organisation, a
 * status and the source register id. It also holds a unique transportId, from which getGuidSet
 * derives the message guid. The register has no IIN/BIN data of its own: getInnerHolders hands
 * that work to its documents. For XML output, marshal looks up the marshaller registered under
 * index 127. JiBX_sono_outgoing_messagesChargeCallbackRegister_access then opens a document
 * element and calls marshalAttr_1_0 for its attributes. It closes the start tag and then calls
 * marshal_1_0 for the body, so the two must run in that order.
 */
package com.epam.sono.business.entity.integration.outgoing.charge.callback;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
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
 * findRegistry matches on sourceRegisterId, and findRegistryID reads listId from RegistrySonoInfo
 * rather than from this entity. findExpiredCallbackRegistries keeps registers in the given status
 * whose source Registry has the given registryStatus. That Registry must also have sendDate
 * between offsetDate and xDate, both bounds inclusive, and sendCount at most the sendCount
 * parameter.
 */
@NamedQueries({
    @NamedQuery(name = "ChargeCallbackRegister.findRegistry",
        query = "SELECT sonoRegistry FROM ChargeCallbackRegister sonoRegistry "
            + "WHERE sonoRegistry.sourceRegisterId =:registryID"),
    @NamedQuery(name = "ChargeCallbackRegister.findRegistryID",
        query = "SELECT sonoRegistry.listId FROM RegistrySonoInfo sonoRegistry "
            + "WHERE sonoRegistry.sourceRegisterId =:registryID"),
    @NamedQuery(name = "ChargeCallbackRegister.findByTransportId",
        query = "from ChargeCallbackRegister " + "where transportId = :transportId"),
    @NamedQuery(name = "ChargeCallbackRegister.findExpiredCallbackRegistries",
        query = "SELECT sonoRegistry FROM ChargeCallbackRegister sonoRegistry "
            + "WHERE sonoRegistry.status =:infoStatus "
            + "AND sonoRegistry.sourceRegisterId IN ("
            + "SELECT registry.id FROM Registry registry "
            + "WHERE registry.registryStatus=:status "
            + "AND registry.sendDate <=:xDate "
            + "AND registry.sendDate >=:offsetDate "
            + "AND registry.sendCount <=:sendCount)") })
@Entity
@Table(name = "CHARGE_CALLBACK_REGISTER")
public class ChargeCallbackRegister implements ChargeRegistryOutgoingMessage,
    ListGuid, IinBinHolder, MessageEntityVisitable, IMarshallable {
  
  private static final long serialVersionUID = -4371534848014197308L;
  
  private Long id;
  
  private Set<ChargeCallbackDocument> documentSet;
  
  private String listId;
  
  private Date creatingDate;
  
  private TaxOrg taxDepartmentId;
  
  private String chargeSource;
  
  private Integer callbackType;
  
  private Integer totalCount;
  
  private Double totalAmount;
  
  private StorableStatusEnum status;
  
  private Date sendDate;
  
  private Date operationDate;
  
  private Long sourceRegisterId;
  
  private String transportId;
  
  public static final String JiBX_bindingList =
    "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";
  
  public ChargeCallbackRegister() {
    super();
  }
  
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "CHARGE_CALLBACK_REGISTER_GEN",
      sequenceName = "SEQ$CHARGE_CALLBACK_REGISTER",
      allocationSize = 1)
  @GeneratedValue(generator = "CHARGE_CALLBACK_REGISTER_GEN",
      strategy = GenerationType.SEQUENCE)
  public Long getId() {
    return id;
  }
  
  public void setId(Long id) {
    this.id = id;
  }
  
  // This is the inverse side, mapped by ChargeCallbackDocument.register. A document is linked only
  // when its own register is set; adding it to this set alone writes nothing. PERSIST cascade
  // saves new documents in the set together with a new register, and eager fetch loads them with
  // it.
  @OneToMany(mappedBy = "register",
      cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
  public Set<ChargeCallbackDocument> getDocumentSet() {
    return documentSet;
  }
  
  public void setDocumentSet(Set<ChargeCallbackDocument> documentSet) {
    this.documentSet = documentSet;
  }
  
  @Column(name = "ITEM_ID", nullable = false)
  public String getListId() {
    return listId;
  }
  
  public void setListId(String listId) {
    this.listId = listId;
  }
  
  @Column(name = "CREATING_DATE", nullable = false)
  public Date getCreatingDate() {
    return creatingDate;
  }
  
  public void setCreatingDate(Date creatingDate) {
    this.creatingDate = creatingDate;
  }
  
  @ManyToOne(optional = false)
  @JoinColumn(name = "TAX_DEPARTMENT_ID", referencedColumnName = "ID",
      nullable = false)
  public TaxOrg getTaxDepartmentId() {
    return taxDepartmentId;
  }
  
  public void setTaxDepartmentId(TaxOrg taxDepartmentId) {
    this.taxDepartmentId = taxDepartmentId;
  }
  
  // Not a column: it is read from the linked TaxOrg at call time. taxDepartmentId must therefore
  // be set, which it is for any loaded row since the join is non-optional.
  @Transient
  public String getTaxOrgCode() {
    return taxDepartmentId.getDepartmentCode();
  }
  
  @Column(name = "CHARGE_SOURCE", nullable = false)
  public String getChargeSource() {
    return chargeSource;
  }
  
  public void setChargeSource(String chargeSource) {
    this.chargeSource = chargeSource;
  }
  
  @Column(name = "CALLBACK_TYPE", nullable = false)
  public Integer getCallbackType() {
    return callbackType;
  }
  
  public void setCallbackType(Integer callbackType) {
    this.callbackType = callbackType;
  }
  
  // Nullable in the table, but marshal_1_0 calls toString on it, so it must be set before the
  // register is marshalled; the same holds for totalAmount.
  @Column(name = "TOTAL_COUNT")
  public Integer getTotalCount() {
    return totalCount;
  }
  
  public void setTotalCount(Integer totalCount) {
    this.totalCount = totalCount;
  }
  
  @Column(name = "TOTAL_AMOUNT")
  public Double getTotalAmount() {
    return totalAmount;
  }
  
  public void setTotalAmount(Double totalAmount) {
    this.totalAmount = totalAmount;
  }
  
  // Builds a new single-element set from transportId with the flag true on each call; changes to
  // the returned set are not stored.
  @Transient
  public Set<EISOutGuid> getGuidSet() {
    Set<EISOutGuid> guidSet = new HashSet<EISOutGuid>();
    guidSet.add(new EISOutGuid(transportId, true));
    return guidSet;
  }
  
  @Column(name = "STRBL_STATUS", nullable = false, length = 255)
  @Type(type = "enum_type", parameters = {
      @Parameter(name = "enumClass",
          value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
      @Parameter(name = "mappingType", value = "string")})
  public StorableStatusEnum getStatus() {
    return status;
  }
  
  public void setStatus(StorableStatusEnum status) {
    this.status = status;
  }
  
  // TemporalType.DATE keeps only the date part, so any time of day is dropped on save.
  @Temporal(TemporalType.DATE)
  @Column(name = "SEND_DATE", nullable = true)
  public Date getSendDate() {
    return sendDate;
  }
  
  public void setSendDate(Date sendDate) {
    this.sendDate = sendDate;
  }
  
  @Temporal(TemporalType.DATE)
  @Column(name = "OP_DATE", nullable = false)
  public Date getOperationDate() {
    return operationDate;
  }
  
  public void setOperationDate(Date operationDate) {
    this.operationDate = operationDate;
  }
  
  @Column(name = "SOURCE_REGISTER_ID", nullable = false)
  public Long getSourceRegisterId() {
    return sourceRegisterId;
  }
  
  public void setSourceRegisterId(Long sourceRegisterId) {
    this.sourceRegisterId = sourceRegisterId;
  }
  
  // Unique, so findByTransportId matches at most one register.
  @Column(name = "TRANSPORT_ID", nullable = false, unique = true)
  public String getTransportId() {
    return transportId;
  }
  
  public void setTransportId(String transportId) {
    this.transportId = transportId;
  }
  
  @Override
  public String toString() {
    // Documents are printed through StringUtil.toStringTab. operationDate is not included in the
    // output.
    StringBuffer sb = new StringBuffer()
        .append("\n").append(super.toString()).append("{")
        .append("\nid=").append(id)
        .append("\ndocumentSet=").append(StringUtil.toStringTab(documentSet))
        .append("\nlistId=").append(listId)
        .append("\ntransportId=").append(transportId)
        .append("\ncreatingDate=").append(creatingDate)
        .append("\ntaxDepartmentId=").append(taxDepartmentId)
        .append("\nchargeSource=").append(chargeSource)
        .append("\ncallbackType=").append(callbackType)
        .append("\ntotalCount=").append(totalCount)
        .append("\ntotalAmount=").append(totalAmount)
        .append("\nstatus=").append(status)
        .append("\nsendDate=").append(sendDate)
        .append("\nsourceRegisterId=").append(sourceRegisterId)
        .append("\n}");
    return sb.toString();
  }
  
  // Returns null and the update below ignores its input, because IIN/BIN values live in the
  // documents reached through getInnerHolders.
  @Transient
  public List<IinBinData> getIinBinData() {
    return null;
  }
  
  public void updateIinBinData(List<IinBinData> data) {
  }
  
  @Transient
  public Collection<? extends IinBinHolder> getInnerHolders() {
    // Returns the live document set itself, which is null when none was ever assigned.
    return documentSet;
  }
  
  @Transient
  public String getEisDocumentType() {
    return "inisrk-tab-charge-callback";
  }
  
  @Transient
  public Integer getEisDocumentVersion() {
    return 1;
  }
  
  // Double dispatch: the visitor's visit overload for ChargeCallbackRegister runs. E lets a
  // visitor declare its own checked exception, which passes through unchanged.
  public <T, E extends Throwable> T accept(
      MessageEntityVisitor<T, E> visitor) throws E {
    return visitor.visit(this);
  }
  
  // Writes onto an element the caller has already opened and not yet closed; it must run before
  // closeStartContent or the attributes cannot be added.
  public final void JiBX_sono_outgoing_messages_marshalAttr_1_0 (MarshallingContext ctx)
    throws JiBXException {
    ctx.pushObject(this);
    ctx.attribute(0, "type", getEisDocumentType())
        .attribute(0, "version", getEisDocumentVersion().toString())
        .attribute(0, "transport_id", getTransportId());
    ctx.popObject();
  }
  
  public final void JiBX_sono_outgoing_messages_marshal_1_0 (MarshallingContext ctx)
    throws JiBXException {
    ctx.pushObject(this);
    // version is fixed at "1", and charge_source is always the literal SONO, not the chargeSource
    // field. callback_type needs a non-null callbackType, which the non-null column ensures for
    // loaded rows.
    org.jibx.runtime.impl.MarshallingContext context = ctx.startTagAttributes(0,
        "charge_callback_list").attribute(0, "version", "1")
        .attribute(0, "id", getListId())
        .attribute(0, "date", DateFormat.simpleFormat(getCreatingDate()))
        .attribute(0, "tax_org", getTaxOrgCode())
        .attribute(0, "charge_source", "SONO")
        .attribute(0, "callback_type", getCallbackType().toString())
        .closeStartContent();
    // The document set is passed to JiBX_MungeAdapter inside the list, so its output comes before
    // the total element.
    JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_26(
        getDocumentSet(), ctx);
    // count and amount come from the stored totals, not from counting or summing documentSet, so
    // whoever fills the register must keep them in step. For three documents of 10.0 each,
    // totalCount must be 3 and totalAmount 30.0 for the XML to agree.
    ctx.startTag(0, "total")
       .element(0, "count", getTotalCount().toString())
       .element(0, "amount", getTotalAmount().toString()).endTag(0, "total");
    context.endTag(0, "charge_callback_list");
    ctx.popObject();
  }
  
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    // Delegates to whatever marshaller the context holds at index 127 under this class name. The
    // index matches JiBX_getIndex and the case 127 in the access marshaller's isExtension.
    ctx.getMarshaller(127, "com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister").marshal(this, ctx);
  }
  
  public int JiBX_getIndex() {
    return 127;
  }
}
