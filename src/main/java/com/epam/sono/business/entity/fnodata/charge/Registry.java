/*
 * Maps one row of the REGISTRY table as a JPA/Hibernate entity and also binds it to XML through
 * JAXB: a registry that groups ChargeDocument rows and keeps their total count and amount, its
 * status, dates and resend bookkeeping. JPA reads and writes through the getters and setters,
 * because @Id sits on getId, while JAXB reads the fields directly, so database mapping changes go
 * on getters and XML changes go on fields. The named queries find registries by status and server
 * mark, and change the status, totals or list id with bulk updates that do not load the entity.
 * The add* helpers build up the totals and keep the document link two-sided before the entity is
 * saved.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.entity.reference.TabSourceType;

import java.math.BigDecimal;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * The bulk UPDATE queries below write straight to the table, so a Registry already loaded in the
 * same persistence context keeps its old field values until it is refreshed or read again.
 */
@NamedQueries({
        // Matches registryNatId exactly and compares the source code case-insensitively, so a
        // :sourceCode in any letter case finds the same rows.
        @NamedQuery(
                name = "findPreviousRegistryByNatId",
                query = "SELECT c FROM Registry c " +
                        "WHERE c.registryNatId = :registryNatId AND Upper(c.sourceType.sourceCode) = Upper(:sourceCode)"),
        @NamedQuery(
                name = "findFillingRegistry",
                query = "SELECT r.id FROM Registry r " +
                        "WHERE r.taxCode=:code AND r.registryStatus.id =:status AND r.serverMark = :serverMark"),
        @NamedQuery(
                name = "findRegistrTypeForSendingDocument",
                query = "SELECT r FROM Registry r, ChargeDocument cd, Document d " +
                        "WHERE cd.registry.id = r.id AND cd.document.id = d.id AND d.id =:docID AND " +
                        "(cd.docStatus =:statusSending OR cd.docStatus =:statusSended OR cd.docStatus =:statusWaitConf)"),
        @NamedQuery(
                name = "findRegistryById",
                query = "SELECT r FROM Registry r " +
                        "WHERE r.id =:id"),
        @NamedQuery(
                name = "Registry.findRegistryAmountAndCountById",
                query = "SELECT r.amountValue, r.count FROM Registry r " +
                        "WHERE r.id =:id"),
        @NamedQuery(
                name = "Registry.updateRegistryAmountAndCount",
                query = "UPDATE Registry r " +
                        "SET r.amountValue = :amountValue, r.count = :count " +
                        "WHERE r.id =:id"),
        @NamedQuery(
                name = "updateRegistryWithNewCount",
                query = "UPDATE Registry reg " +
                        "SET reg.count =:count, reg.amountValue =:amount " +
                        "WHERE reg.id =:id"),
        @NamedQuery(
                name = "findRegistriesForSending",
                query = "SELECT r.id FROM Registry r " +
                        "WHERE r.registryStatus.id =:status AND r.serverMark = :serverMark"),
        @NamedQuery(
                name = "Registry.updateStatus",
                query = "UPDATE Registry r " +
                        "SET r.registryStatus = :status " +
                        "WHERE r.id = :id"
        ),
        @NamedQuery(
                name = "Registry.updateStatusWithMessage",
                query = "UPDATE Registry r " +
                        "SET r.registryStatus = :status, r.registryStatusNote =:note " +
                        "WHERE r.id = :id"
        ),
        @NamedQuery(
                name = "Registry.getStatusNote",
                query = "SELECT r.registryStatusNote " +
                        "FROM Registry r " +
                        "WHERE r.id = :id"
        ),
        @NamedQuery(
                name = "Registry.getActualListId",
                query = "SELECT r.actualListId " +
                        "FROM Registry r " +
                        "WHERE r.id = :id"
        ),
        @NamedQuery(
                name = "Registry.updateActualListId",
                query = "UPDATE Registry r " +
                        "SET r.actualListId = :actualListId " +
                        "WHERE r.id = :id"
        ),
        @NamedQuery(name = Registry.FIND_FOR_STORNO_RESEND, query = "FROM Registry r " +
                "WHERE r.registryStatus.id = :registryStatusId" +
                " AND r.registryType = :registryType" +
                " AND r.responseDate < :responseDate" +
                " AND r.sendCount < :sendCount" +
                " AND r.needResend = true"
        )})
@XmlType(
        name = "registryType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "registry")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "REGISTRY")
public class Registry implements Identifiable {

    // Name of the resend query declared above. It selects registries in a given status and type
    // whose response came before :responseDate, whose sendCount is still below :sendCount and
    // whose needResend is true. For example, with :sendCount 3 a registry sent twice matches and
    // one sent three times does not.
    public static final String FIND_FOR_STORNO_RESEND = "Registry.findForStornoResend";
    // These two constants repeat the literal names of the list id queries above. Renaming either
    // query means changing the matching constant as well, or a lookup by the constant finds no
    // query.
    public static final String FIND_ACTUAL_LIST_ID = "Registry.getActualListId";
    public static final String UPDATE_ACTUAL_LIST_ID = "Registry.updateActualListId";

    private static final long serialVersionUID = 7162582371064819196L;

    // Until setId runs, the XML id is the object's hash code, so XML references can still point at
    // a registry that has no database id yet.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(this.hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "registryStatus", nillable = false)
    private TabRegistryStatus registryStatus;

    @XmlElement(name = "registryStatusNote", nillable = true)
    private String registryStatusNote;

    @XmlElement(name = "taxCode", nillable = false)
    private TaxOrg taxCode;

    // This field has no JAXB annotation, but with field access JAXB still binds it as an element
    // named after the field. The same holds for repeateMode, actualListId and ruleTaxOrg.
    private MSU msu;

    @XmlElement(name = "sourceType", nillable = false)
    private TabSourceType sourceType;

    // These defaults are set in Java, so a new registry inserted with dynamic insert still writes
    // a value to the non-null REGISTRY_TYPE column.
    @XmlElement(name = "registryType", nillable = false)
    private RegistryTypeEnum registryType = RegistryTypeEnum.CHARGE;

    @XmlElement(name = "stornoRegistryType", nillable = false)
    private StornoRegistryTypeEnum stornoRegistryType = StornoRegistryTypeEnum.STORNO_RECALL;

    @XmlAttribute(name = "create-date", required = true)
    private Date createDate;

    @XmlAttribute(name = "send-date", required = false)
    private Date sendDate;

    @XmlAttribute(name = "count", required = true)
    private Long count;

    // One BigDecimal backs both the Double view (getAmount/setAmount) and the persisted
    // getAmountValue/setAmountValue. JAXB writes this field as the amount attribute.
    @XmlAttribute(name = "amount", required = true)
    private BigDecimal amount;

    // Together with the source type's code, this is the key that findPreviousRegistryByNatId
    // searches by.
    @XmlAttribute(name = "registry-nat-id", required = false)
    private Long registryNatId;

    // Left out of XML, but still stored in SERVER_MARK. Together with the status, it picks
    // registries in findFillingRegistry and findRegistriesForSending.
    @XmlTransient
    private Byte serverMark;

    @XmlAttribute(name = "response-date", required = false)
    private Date responseDate;

    // Starts at zero so that addSendCount can increment without a null check and the non-null
    // SEND_COUNT column is filled on insert.
    @XmlAttribute(name = "send-count", required = true)
    private Long sendCount = 0L;

    // Boolean.FALSE unboxes to false. The value must be true for the storno resend query to pick
    // the registry.
    @XmlAttribute(name = "need-resend", required = true)
    private boolean needResend = Boolean.FALSE;

    private String repeateMode;

    private String actualListId;

    private TaxOrg ruleTaxOrg;

    // Starts as an empty set so that addDocument works on a new registry. JAXB wraps the entries
    // in a charges element.
    @XmlElementWrapper(name = "charges", nillable = true)
    private Set<ChargeDocument> documents = new HashSet<>();

    // With allocationSize 1, each insert takes exactly one value from the SEQ$REGISTRY database
    // sequence.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REGISTRY_ID_GEN", sequenceName = "SEQ$REGISTRY", allocationSize = 1)
    @GeneratedValue(generator = "REGISTRY_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Replaces the hash-based XML id with the runtime class's simple name and the id; for
        // example, id 42 gives Registry.42.
        xmlId = this.getClass().getSimpleName() + "." + id;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "REGISTRY_STATUS_ID", referencedColumnName = "ID", nullable = false)
    public TabRegistryStatus getRegistryStatus() {
        return registryStatus;
    }

    public void setRegistryStatus(TabRegistryStatus registryStatus) {
        this.registryStatus = registryStatus;
    }

    @ManyToOne(optional = false, fetch = FetchType.EAGER)
    @JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
    public TaxOrg getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(TaxOrg taxCode) {
        this.taxCode = taxCode;
    }

    // The only link here that may be null in the column; it is fetched eagerly together with the
    // registry.
    @ManyToOne(optional = true, fetch = FetchType.EAGER)
    @JoinColumn(name = "MSU_ID", referencedColumnName = "ID", nullable = true)
    public MSU getMsu() {
        return msu;
    }

    public void setMsu(MSU msu) {
        this.msu = msu;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "SOURCE_TYPE_ID", referencedColumnName = "ID", nullable = false)
    public TabSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(TabSourceType source) {
        this.sourceType = source;
    }

    @Column(name = "CREATE_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date generatingDate) {
        this.createDate = generatingDate;
    }

    @Column(name = "SEND_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    @Column(name = "TOTAL_COUNT", nullable = false)
    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    @Transient
    public void addCount(Long count) {
        // A null count means nothing has been counted yet, so the first call takes the argument as
        // the total. For example, null, then addCount(5), then addCount(3) leaves 8.
        if (this.count != null) {
            this.count += count;
        } else {
            this.count = count;
        }
    }

    // Marked @Transient so that JPA maps the total only through getAmountValue. The value is
    // converted to double, so amounts with more significant digits than a double can hold come
    // back rounded.
    @Transient
    public Double getAmount() {
        if (amount == null) {
            return null;
        }
        return amount.doubleValue();
    }

    // BigDecimal.valueOf(double) takes the double's decimal string form, so 0.1 stays 0.1.
    public void setAmount(Double amount) {
        if (amount == null) {
            this.amount = null;
        } else {
            this.amount = BigDecimal.valueOf(amount);
        }
    }

    // This is the persisted view of the total, and the property that the amount-and-count named
    // queries read and write.
    @Column(name = "TOTAL_AMOUNT", nullable = false)
    public BigDecimal getAmountValue() {
        return amount;
    }

    public void setAmountValue(BigDecimal amount) {
        this.amount = amount;
    }

    @Transient
    public void addAmount(BigDecimal amount) {
        // A null total takes the first amount as it is. After that, BigDecimal.add keeps exact
        // decimals; for example, 0.10 plus 0.20 gives 0.30.
        if (this.amount != null) {
            this.amount = this.amount.add(amount);
        } else {
            this.amount = amount;
        }
    }

    // Stored through a custom Hibernate type as the enum's integer code in a one-digit column.
    @Column(name = "REGISTRY_TYPE", nullable = false, length = 1)
    @Type(type = "enum_type",
            parameters = {@Parameter(name = "enumClass", value = RegistryTypeEnum.ENUM_CLASS),
                    @Parameter(name = "mappingType", value = "integer")})//numeric (1,0)
    public RegistryTypeEnum getRegistryType() {
        return registryType;
    }

    public void setRegistryType(RegistryTypeEnum registryType) {
        this.registryType = registryType;
    }

    // Same integer mapping, but the enum class is given by its full name, and the column accepts
    // null, unlike REGISTRY_TYPE.
    @Column(name = "STORNO_REGISTRY_TYPE", nullable = true, length = 1)
    @Type(type = "enum_type",
            parameters = {@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum"),
                    @Parameter(name = "mappingType", value = "integer")})//numeric (1,0)
    public StornoRegistryTypeEnum getStornoRegistryType() {
        return stornoRegistryType;
    }

    public void setStornoRegistryType(StornoRegistryTypeEnum stornoRegistryType) {
        this.stornoRegistryType = stornoRegistryType;
    }

    // The ChargeDocument side owns the link (mappedBy = "registry"), and cascade ALL makes saving
    // or deleting a registry do the same to its documents. FetchMode.SELECT loads the set with a
    // separate query instead of a join.
    @OneToMany(mappedBy = "registry", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    public Set<ChargeDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(Set<ChargeDocument> documents) {
        this.documents = documents;
    }

    @Transient
    public void addDocument(ChargeDocument chargeDocument) {
        this.documents.add(chargeDocument);
        // Needed because ChargeDocument.registry is the owning side. Without this call the
        // document sits in the set but is saved with no registry link.
        chargeDocument.setRegistry(this);
    }

    @Column(name = "REGISTRY_NAT_ID")
    public Long getRegistryNatId() {
        return registryNatId;
    }

    public void setRegistryNatId(Long registryNatId) {
        this.registryNatId = registryNatId;
    }

    @Column(name = "SERVER_MARK", length = 1)
    public Byte getServerMark() {
        return serverMark;
    }

    public void setServerMark(Byte serverMark) {
        this.serverMark = serverMark;
    }

    @Column(name = "REGISTRY_STATUS_NOTE", nullable = true)
    public String getRegistryStatusNote() {
        return registryStatusNote;
    }

    public void setRegistryStatusNote(String registryStatusNote) {
        this.registryStatusNote = registryStatusNote;
    }

    @Column(name = "RESPONSE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    @Column(name = "SEND_COUNT", nullable = false)
    public Long getSendCount() {
        return sendCount;
    }

    public void setSendCount(Long sendCount) {
        this.sendCount = sendCount;
    }

    @Transient
    public void addSendCount() {
        // For example, a sendCount of 2 becomes 3. Each call counts one send, which the storno
        // resend query compares against its :sendCount limit.
        Long iterator = this.sendCount;
        this.sendCount = ++iterator;
    }

    @Column(name = "NEED_RESEND", nullable = false, length = 1)
    public boolean isNeedResend() {
        return needResend;
    }

    public void setNeedResend(boolean needResend) {
        this.needResend = needResend;
    }

    @Column(name = "REPEAT_MODE", nullable = true, length = 2)
    public String getRepeateMode() {
        return repeateMode;
    }

    public void setRepeateMode(String repeateMode) {
        this.repeateMode = repeateMode;
    }

    @Column(name = "ACTUAL_LIST_ID")
    public String getActualListId() {
        return actualListId;
    }

    public void setActualListId(String actualListId) {
        this.actualListId = actualListId;
    }

    // An optional second tax organisation, stored in RULE_TAX_ORG_ID apart from taxCode and loaded
    // eagerly with the registry.
    @ManyToOne(optional = true, fetch = FetchType.EAGER)
    @JoinColumn(name = "RULE_TAX_ORG_ID", referencedColumnName = "ID", nullable = true)
    public TaxOrg getRuleTaxOrg() {
        return ruleTaxOrg;
    }

    public void setRuleTaxOrg(TaxOrg ruleTaxOrg) {
        this.ruleTaxOrg = ruleTaxOrg;
    }
}
