/*
 * Persistent root entity for an НФО, mapped by JPA/Hibernate to table FNO and exchanged as XML
 * through JiBX binding methods, with JAXB annotations on the fields as well. Most descriptive data
 * lives in the linked document version, its document and its document type. The flat getters read
 * through that chain with null-safe defaults, and the flat setters write through it, so they need
 * preset() or a fully built docVersion first. XML output writes those flat values as attributes,
 * then optional charge excludes, the main form and the script list, and input reads them back in
 * the same order. Named queries look up revisions, ids, change times, field names and description
 * projections by document code, version, revision number and state.
 */
package com.epam.sono.business.entity.fnodom;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;
import com.epam.sono.business.util.DateFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *
 * Корневая сущность. Представляет НФО.
 *
 */
@NamedQueries({
        // findFnoRevisions returns revisions newest first because it sorts by number descending.
        // The last-version queries compare each row with the highest version for its code across
        // all states, then filter by state. For a code with version 3 in draft and version 2
        // published, asking for the published state yields nothing for that code. The description
        // projections build FNODescription through a constructor whose argument order must match
        // the select list exactly.
        @NamedQuery(name = "findFnoRevisions", query = "select f.revision from FNO f where " +
                "f.docVersion.doc.code = :fnoCode and " +
                "f.docVersion.version = :fnoVersion " +
                "ORDER BY f.revision.number DESC"),

        @NamedQuery(name = "findFnoByCodeVersionAndRevision", query = "select f from FNO f where " +
                "f.docVersion.doc.code = :fnoCode and " +
                "f.docVersion.version = :fnoVersion and " +
                "f.revision.number = :revNumber"),

        @NamedQuery(name = "findFnoIdByCodeVersion", query = "select f.id from FNO f where " +
                "f.docVersion.doc.code = :fnoCode and " +
                "f.docVersion.version = :fnoVersion and " +
                "f.state = :fnoState"),

        @NamedQuery(name = "findFnoTimeByCodeVersion", query = "select f.sonoChangeDate from FNO f where " +
                "f.docVersion.doc.code = :fnoCode and " +
                "f.docVersion.version = :fnoVersion and " +
                "f.state = :fnoState"),


        @NamedQuery(name = "findFnoTimeByCodeVersionAndRevision", query = "select f.sonoChangeDate from FNO f where " +
                "f.docVersion.doc.code = :fnoCode and " +
                "f.docVersion.version = :fnoVersion and " +
                "f.revision.number = :revNumber"),

        @NamedQuery(name = "findFnoIdByCodeVersionAndRevision", query = "select f.id from FNO f where " +
                "f.docVersion.doc.code = :fnoCode and " +
                "f.docVersion.version = :fnoVersion and " +
                "f.revision.number = :revNumber"),

        @NamedQuery(name = "findFieldsByCodeVersionAndFieldnames", query = "select distinct field.fieldName from FNO f "
                + "join f.mainForm mainForm "
                + "join mainForm.sheetGroup.sheets sheet "
                + "left join sheet.fields field "
                + "where field.fieldName in (:fieldnames) and f.docVersion.doc.code = :code and f.docVersion.version = :version"),

        @NamedQuery(name = "findMandatoryFieldsByCodeVersionAndFieldnames", query =
                "select distinct field.fieldName from FNO f "
                        + "join f.mainForm mainForm "
                        + "join mainForm.sheetGroup.sheets sheet "
                        + "left join sheet.fields field "
                        + "where field.fieldName in (:fieldnames) and field.mandatory = true and f.docVersion.doc.code = :code and f.docVersion.version = :version"),

        @NamedQuery(name = "findAllFNODescriptions_SeventhConstr", query = "select " +
                "new com.epam.sono.business.entity.fnodom.description.FNODescription(" +
                "f.id, " +
                "f.docVersion.doc.code, " +
                "f.docVersion.doc.docDesc, " +
                "f.mainForm.titleCode, " +
                "f.docVersion.doc.docType.typeDesc, " +
                "f.docVersion.startDate, " +
                "f.docVersion.endDate, " +
                "f.docVersion.orderNumber, " +
                "f.sonoChangeDate, " +
                "f.docVersion.version, " +
                "f.state, " +
                "f.revision.number, " +
                "f.revision.editableFlag" +
                ") " +
                "from FNO f"),

        @NamedQuery(name = "findFNODescriptionsPublishedOnly_SeventhConstr", query = "select " +
                "new com.epam.sono.business.entity.fnodom.description.FNODescription(" +
                "f.id, " +
                "f.docVersion.doc.code, " +
                "f.docVersion.doc.docDesc, " +
                "f.mainForm.titleCode, " +
                "f.docVersion.doc.docType.typeDesc, " +
                "f.docVersion.startDate, " +
                "f.docVersion.endDate, " +
                "f.docVersion.orderNumber, " +
                "f.sonoChangeDate, " +
                "f.docVersion.version, " +
                "f.state, " +
                "f.revision.number, " +
                "f.revision.editableFlag" +
                ") " +
                "from FNO f where " +
                "f.state = :fnoState"),

        @NamedQuery(name = "findAllFNODescriptionsById_SeventhConstr", query = "select " +
                "new com.epam.sono.business.entity.fnodom.description.FNODescription(" +
                "f.id, " +
                "f.docVersion.doc.code, " +
                "f.docVersion.doc.docDesc, " +
                "f.mainForm.titleCode, " +
                "f.docVersion.doc.docType.typeDesc, " +
                "f.docVersion.startDate, " +
                "f.docVersion.endDate, " +
                "f.docVersion.orderNumber, " +
                "f.sonoChangeDate, " +
                "f.docVersion.version, " +
                "f.state, " +
                "f.revision.number, " +
                "f.revision.editableFlag" +
                ") " +
                "from FNO f where " +
                "f.id = :fnoId"),

        @NamedQuery(name = "findAllFNODescriptionsByCodes_SeventhConstr", query = "select " +
                "new com.epam.sono.business.entity.fnodom.description.FNODescription(" +
                "f.id, " +
                "f.docVersion.doc.code, " +
                "f.docVersion.doc.docDesc, " +
                "f.mainForm.titleCode, " +
                "f.docVersion.doc.docType.typeDesc, " +
                "f.docVersion.startDate, " +
                "f.docVersion.endDate, " +
                "f.docVersion.orderNumber, " +
                "f.sonoChangeDate, " +
                "f.docVersion.version, " +
                "f.state, " +
                "f.revision.number, " +
                "f.revision.editableFlag" +
                ") " +
                "from FNO f  where " +
                "f.docVersion.doc.code in( :codes)"),

        @NamedQuery(name = "findFNODescriptionsOfLastVersions", query = "select " +
                "new com.epam.sono.business.entity.fnodom.description.FNODescription(" +
                "f.id, " +
                "f.docVersion.doc.code, " +
                "f.mainForm.titleCode, " +
                "f.docVersion.version" +
                ") " +
                "from FNO f where " +
                " f.docVersion.version = (" +
                "select max(f1.docVersion.version) from FNO f1 " +
                "where f1.docVersion.doc.code = f.docVersion.doc.code)" +
                "and (f.state = :state)"),

        @NamedQuery(name = "findFNODescriptionsByCodes", query = "select " +
                "new com.epam.sono.business.entity.fnodom.description.FNODescription(" +
                "f.id, " +
                "f.docVersion.doc.code , " +
                "f.mainForm.titleCode, " +
                "f.docVersion.version" +
                ") " +
                "from FNO f where " +
                "f.docVersion.version = (" +
                "select max(f1.docVersion.version) from FNO f1 " +
                "where f1.docVersion.doc.code = f.docVersion.doc.code)" +
                "and f.state = :state " +
                "and f.docVersion.doc.code in( :codes)"),

        @NamedQuery(name = "findFNODescriptionsByCodesAllVersions", query = "select " +
                "new com.epam.sono.business.entity.fnodom.description.FNODescription(" +
                "f.id, " +
                "f.docVersion.doc.code , " +
                "f.mainForm.titleCode, " +
                "f.docVersion.version" +
                ") " +
                "from FNO f where " +
                "f.state = :state " +
                "and f.docVersion.doc.code in( :codes)"),
        @NamedQuery(name = "countFnoByCodeVersionAndRevision", query = "select COUNT(f) from FNO f where " +
                "f.docVersion.doc.code = :fnoCode and " +
                "f.docVersion.version = :fnoVersion and " +
                "f.revision.number = :revNumber"),
})
@XmlType(name = "fnoType", namespace = "http://schemas.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fno")
@Entity
@Table(name = "FNO")
public class FNO implements Identifiable, Cloneable, IUnmarshallable, IMarshallable {

    // Default value of state for a new instance. The named queries take the state as a parameter
    // instead of using these constants.
    public static final Long DRAFT_STATUS = 0L;

    // State value of a published НФО, passed by callers as the :fnoState or :state query
    // parameter.
    public static final Long PUBLISHED_STATUS = 1L;
    private static final long serialVersionUID = -7175931836121915472L;

    // XML identifier. It starts as the identity hash code, because FNO does not override hashCode,
    // and setId replaces it with "FNO." plus the id.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    // Database key. JPA reads it through getId, because the mapping annotations sit on the
    // getters, while JAXB reads this field directly.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "docVersion", nillable = true)
    private TabDocVersion docVersion;

    // New instances start as drafts. XML input overwrites the state with null when the state
    // attribute is absent.
    @XmlAttribute(name = "state", required = false)
    private Long state = DRAFT_STATUS;

    @XmlElement(name = "mainForm", nillable = true)
    private MainForm mainForm;

    // Stays null until it is set or unmarshalled. addScript dereferences it, so it must be
    // assigned first.
    @XmlElementWrapper(name = "scriptList", nillable = false)
    private Set<Script> scriptList;

    @XmlElement(name = "revision", nillable = true)
    private Revision revision;

    // Last-change time of the НФО, kept as a Long and written to XML unchanged through toString.
    private Long sonoChangeDate;

    // Not persisted, because its getter is @Transient. It only travels through XML, and the output
    // binding writes it only when the list is non-empty.
    @XmlElementWrapper(name = "chargeExcludes", nillable = true)
    private List<TabChargeExclude> chargeExcludes;

    /**
     * Creates empty document version, document, document type and revision holders
     * so that the delegating setters can be used.
     */
    public void preset() {
        // Builds the docVersion → doc → docType chain and a new revision. Every delegating setter
        // below needs this chain. It replaces any docVersion and revision already held, so the XML
        // input binding calls it before it sets any attribute.
        docVersion = new TabDocVersion();
        docVersion.setDoc(new TabDoc());
        docVersion.getDoc().setDocType(new TabDocType());
        revision = new Revision();
    }

    // The ids come from sequence SEQ$FNO with allocationSize 1, so each insert takes exactly one
    // value from the sequence.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_ID_GEN", sequenceName = "SEQ$FNO", allocationSize = 1)
    @GeneratedValue(generator = "FNO_ID_GEN", strategy = GenerationType.SEQUENCE)
    @Override
    public Long getId() {
        return id;
    }

    // Keeps xmlId tied to the id, so id 42 gives "FNO.42". A null id, as set by clone, gives
    // "FNO.null".
    public void setId(Long id) {
        this.id = id;
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    // This group of @Transient getters exposes docVersion, doc and docType values as flat
    // properties without adding columns. When docVersion is null, each returns null, or a default
    // for the Boolean flags. When docVersion is present, doc and docType must be non-null too.
    @Transient
    public Integer getVersion() {
        return getDocVersion() != null ? getDocVersion().getVersion() : null;
    }

    @Transient
    public String getVersionDesc() {
        return getDocVersion() != null ? getDocVersion().getVersionDesc() : null;
    }

    @Transient
    public String getOrderNumber() {
        return getDocVersion() != null ? getDocVersion().getOrderNumber() : null;
    }

    @Transient
    public Date getOrderApprovalDate() {
        return getDocVersion() != null ? getDocVersion().getOrderApprovalDate() : null;
    }

    @Transient
    public Date getStartDate() {
        return getDocVersion() != null ? getDocVersion().getStartDate() : null;
    }

    @Transient
    public Date getEndDate() {
        return getDocVersion() != null ? getDocVersion().getEndDate() : null;
    }

    @Transient
    public Boolean getDocVersionInactiveFlag() {
        // The Boolean flags fall back to FALSE when no document version exists, so the XML output
        // can always call toString on them.
        return (getDocVersion() != null ? getDocVersion().getInactiveFlag() : Boolean.FALSE);
    }

    @Transient
    public Boolean getAssuranceFlag() {
        return (getDocVersion() != null ? getDocVersion().getAssuranceFlag() : Boolean.FALSE);
    }

    @Transient
    public Boolean getVerificationFlag() {
        return (getDocVersion() != null ? getDocVersion().getVerificationFlag() : Boolean.FALSE);
    }

    @Transient
    public Boolean getChargeFlag() {
        return (getDocVersion() != null ? getDocVersion().getChargeFlag() : Boolean.FALSE);
    }

    @Transient
    public String getCode() {
        return (getDocVersion() != null ? getDocVersion().getDoc().getCode() : null);
    }

    @Transient
    public String getDocDesc() {
        return (getDocVersion() != null ? getDocVersion().getDoc().getDocDesc() : null);
    }

    @Transient
    public Boolean getDocInactiveFlag() {
        return (getDocVersion() != null ? getDocVersion().getDoc().getInactiveFlag() : Boolean.FALSE);
    }

    @Transient
    public Boolean getVatFlag() {
        return (getDocVersion() != null ? getDocVersion().getDoc().getVatFlag() : Boolean.FALSE);
    }

    @Transient
    public Boolean getMopFlag() {
        return (getDocVersion() != null ? getDocVersion().getDoc().getMopFlag() : Boolean.FALSE);
    }

    @Transient
    public Integer getDocCheckType() {
        // The doc check type is null-checked on its own, so a document without a check type gives
        // null here and the docCheckType attribute is left out of the XML.
        return ((getDocVersion() != null) && (getDocVersion().getDoc().getDocCheckType() != null) ? getDocVersion().getDoc().getDocCheckType().getTypeId() : null);
    }

    @Transient
    public String getTypeDesc() {
        return (getDocVersion() != null ? getDocVersion().getDoc().getDocType().getTypeDesc() : null);
    }

    @Transient
    public Boolean getTypeCheckableFlag() {
        // Unlike the other flags, this one defaults to TRUE when there is no document version.
        return (getDocVersion() != null ? getDocVersion().getDoc().getDocType().getTypeCheckableFlag() : Boolean.TRUE);
    }

    @Transient
    public Boolean getDocTypeInactiveFlag() {
        return (getDocVersion() != null ? getDocVersion().getDoc().getDocType().getInactiveFlag() : Boolean.FALSE);
    }

    @Transient
    public Integer getRevisionNumber() {
        // Returns null when no revision is attached. The XML output calls toString on the result,
        // so it needs a revision with a number.
        Integer result = null;
        Revision rev = getRevision();
        if (rev != null) {
            result = rev.getNumber();
        }
        return result;
    }

    // Each delegating setter writes into docVersion, and some go on into its doc or docType. With
    // no preset() and no populated docVersion, these calls throw NullPointerException.
    public void setVersion(Integer version) {
        docVersion.setVersion(version);
    }

    public void setVersionDesc(String versionDesc) {
        docVersion.setVersionDesc(versionDesc);
    }

    public void setOrderNumber(String orderNumber) {
        docVersion.setOrderNumber(orderNumber);
    }

    public void setOrderApprovalDate(Date orderApprovalDate) {
        docVersion.setOrderApprovalDate(orderApprovalDate);
    }

    public void setStartDate(Date startDate) {
        docVersion.setStartDate(startDate);
    }

    public void setEndDate(Date endDate) {
        docVersion.setEndDate(endDate);
    }

    public void setDocVersionInactiveFlag(Boolean inactiveFlag) {
        docVersion.setInactiveFlag(inactiveFlag);
    }

    public void setAssuranceFlag(Boolean assuranceFlag) {
        docVersion.setAssuranceFlag(assuranceFlag);
    }

    public void setVerificationFlag(Boolean verificationFlag) {
        docVersion.setVerificationFlag(verificationFlag);
    }

    public void setChargeFlag(Boolean chargeFlag) {
        docVersion.setChargeFlag(chargeFlag);
    }

    // The code is held on the shared document, not on the version, so every version of that
    // document sees the change.
    public void setCode(String code) {
        docVersion.getDoc().setCode(code);
    }

    public void setDocDesc(String docDesc) {
        docVersion.getDoc().setDocDesc(docDesc);
    }

    public void setDocInactiveFlag(Boolean inactiveFlag) {
        docVersion.getDoc().setInactiveFlag(inactiveFlag);
    }

    public void setVatFlag(Boolean vatFlag) {
        docVersion.getDoc().setVatFlag(vatFlag);
    }

    public void setMopFlag(Boolean mopFlag) {
        docVersion.getDoc().setMopFlag(mopFlag);
    }

    public void setDocCheckType(Integer type) {
        // The integer is turned into an enum constant by DocCheckTypeEnum.valueOf, so the allowed
        // values are whatever that enum defines.
        docVersion.getDoc().setDocCheckType(DocCheckTypeEnum.valueOf(type));
    }

    public void setTypeDesc(String typeDesc) {
        docVersion.getDoc().getDocType().setTypeDesc(typeDesc);
    }

    public void setTypeCheckableFlag(Boolean typeCheckableFlag) {
        docVersion.getDoc().getDocType().setTypeCheckableFlag(typeCheckableFlag);
    }

    public void setDocTypeInactiveFlag(Boolean inactiveFlag) {
        docVersion.getDoc().getDocType().setInactiveFlag(inactiveFlag);
    }

    public void setRevisionNumber(Integer revisionNumber) {
        // Needs a revision instance, which preset() provides during XML input.
        revision.setNumber(revisionNumber);
    }

    // Nullable column, so a persisted row may have no state even though new objects start as
    // drafts.
    @Column(name = "STATE", nullable = true)
    public Long getState() {
        return state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    // Required one-to-one link with cascade ALL and orphan deletion, so persisting, merging or
    // removing the FNO carries over to its main form.
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToOne(cascade = javax.persistence.CascadeType.ALL, optional = false)
    @JoinColumn(name = "MAIN_FORM_ID", referencedColumnName = "ID", nullable = false)
    public MainForm getMainForm() {
        return mainForm;
    }

    public void setMainForm(MainForm mainForm) {
        this.mainForm = mainForm;
    }

    // The Script side owns the foreign key through its fno property, which is why addScript and
    // clone set each script's fno. Scripts are loaded eagerly, with a separate select instead of a
    // join.
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(mappedBy = "fno", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(value = FetchMode.SELECT)
    public Set<Script> getScriptList() {
        return scriptList;
    }

    public void setScriptList(Set<Script> scriptList) {
        this.scriptList = scriptList;
    }

    // Sets the back-reference before adding, so the script's fno column is written on save.
    // Returns false if an equal script is already in the set, following Set.add.
    public boolean addScript(Script script) {
        script.setFno(this);
        return scriptList.add(script);
    }

    // Answers true unless both the script and the list are present. So a null script, or a null
    // list, counts as existing. With both present, the answer is decided by Set.contains.
    public boolean existScript(Script script) {
        boolean result = true;
        if (script != null && this.scriptList != null) {
            result = scriptList.contains(script);
        }
        return result;
    }

    // Prints only the main form, prefixed with a line break.
    @Override
    public String toString() {
        return "\n mainForm: " + getMainForm();
    }

    // Many FNO rows may share one document version. There is no REMOVE cascade, so deleting an FNO
    // leaves the version, its document and its type in place.
    @ManyToOne(cascade = {javax.persistence.CascadeType.MERGE, javax.persistence.CascadeType.PERSIST,
            javax.persistence.CascadeType.REFRESH})
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = true)
    public TabDocVersion getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(TabDocVersion docVersion) {
        this.docVersion = docVersion;
    }

    // Required one-to-one link. Merge, persist and refresh cascade, but removal does not.
    @OneToOne(cascade = {javax.persistence.CascadeType.MERGE, javax.persistence.CascadeType.PERSIST,
            javax.persistence.CascadeType.REFRESH}, optional = false)
    @JoinColumn(name = "REVISION_ID", referencedColumnName = "ID", nullable = false)
    public Revision getRevision() {
        return revision;
    }

    public void setRevision(Revision revision) {
        this.revision = revision;
    }

    /**
     * @return время последнего изменения НФО в СОНО
     */
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        // The time of the last change, as the javadoc above says. The findFno…Time queries select
        // this value.
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    /**
     * Exclude reference
     *
     * @return chargeExcludes
     */
    @Deprecated
    @Transient
    public List<TabChargeExclude> getChargeExcludes() {
        return chargeExcludes;
    }

    // The list's concrete type matters for XML output, which casts it to ArrayList.
    public void setChargeExcludes(List<TabChargeExclude> chargeExcludes) {
        this.chargeExcludes = chargeExcludes;
    }

    /**
     * @return true if the charge excludes list is present and not empty
     */
    public boolean testIsChargeExcludesPresent() {
        // Decides whether the output binding writes the chargeExcludes element at all.
        return chargeExcludes != null && !chargeExcludes.isEmpty();
    }

    // Builds an unsaved copy. Object.clone copies every field reference, so the clone shares
    // docVersion, revision, state, sonoChangeDate and chargeExcludes with the original. Only the
    // main form and the scripts get new instances. A CloneNotSupportedException from any clone
    // call is printed, and the method returns what it has so far: null if the first copy failed,
    // otherwise a partly filled clone.
    @Override
    public FNO clone() {
        Set<Script> cloneScripts;
        FNO clone = null;
        try {
            clone = (FNO) super.clone();
            // Clearing the id lets the sequence assign a new one when the copy is saved. It also
            // resets xmlId to "FNO.null".
            clone.setId(null);

            // A new main form is needed because the one-to-one mapping with orphan deletion must
            // not point two FNO rows at the same form.
            clone.setMainForm((MainForm) getMainForm().clone());
            cloneScripts = new LinkedHashSet<Script>();
            // LinkedHashSet keeps the copied scripts in the original's iteration order.
            // getScriptList must not be null here.
            for (Script script : getScriptList()) {
                Script cloneScript = (Script) script.clone();
                cloneScripts.add(cloneScript);
                cloneScript.setFno(clone);
                // Each copied script is moved to the clone and loses its old foreign key, so
                // saving the clone inserts new script rows.
                cloneScript.setFnoId(null);
            }
            clone.setScriptList(cloneScripts);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    // This binding index must equal the one that marshal and unmarshal use to look up this class's
    // marshaller and unmarshaller.
    @Override
    public int JiBX_getIndex() {
        return 60;
    }

    // Hands the work to the registered marshaller, which in turn calls the two output methods
    // below: attributes first, then content.
    public void marshal(IMarshallingContext ictx) throws JiBXException {
        ictx.getMarshaller(60, "com.epam.sono.business.entity.fnodom.FNO").marshal(this, ictx);
    }

    // Writes every flat property as an attribute of the current element. Optional values are
    // skipped when null. Version, revisionNumber and the Boolean flags are written without a null
    // check, so they must be non-null. A docVersion present with a null flag would throw
    // NullPointerException at that flag's toString.
    public final void JiBX_fno_output_binding_marshalAttr_1_0(MarshallingContext ictx) throws JiBXException {
        ictx.pushObject(this);
        MarshallingContext bctx = ictx;
        // Only a non-null state is written. On input, a missing attribute turns back into a null
        // state.
        if (state != null) {
            String stateText = state.toString();
            bctx = bctx.attribute(0, "state", stateText);
        }
        String versionText = getVersion().toString();
        bctx = bctx.attribute(0, "version", versionText);
        String orderNumber = getOrderNumber();
        if (orderNumber != null) {
            bctx = bctx.attribute(0, "orderNumber", orderNumber);
        }
        Date orderApprovalDate = getOrderApprovalDate();
        if (orderApprovalDate != null) {
            // Dates are written with DateFormat.simpleFormat and read with DateFormat.parse. The
            // two must agree on the same text format, or the values will not read back.
            String orderApprovalDateText = DateFormat.simpleFormat(orderApprovalDate);
            bctx = bctx.attribute(0, "orderApprovalDate", orderApprovalDateText);
        }
        Date startDate = getStartDate();
        if (startDate != null) {
            String startDateText = DateFormat.simpleFormat(startDate);
            bctx = bctx.attribute(0, "startDate", startDateText);
        }
        Date endDate = getEndDate();
        if (endDate != null) {
            String endDateText = DateFormat.simpleFormat(endDate);
            bctx = bctx.attribute(0, "endDate", endDateText);
        }
        // getRevisionNumber gives null without a revision, so this line needs a revision with a
        // number.
        String revisionNumberText = getRevisionNumber().toString();
        bctx = bctx.attribute(0, "revisionNumber", revisionNumberText);
        String code = getCode();
        bctx = bctx.attribute(0, "code", code);
        Integer docCheckType = getDocCheckType();
        if (docCheckType != null) {
            String docCheckTypeText = docCheckType.toString();
            bctx = bctx.attribute(0, "docCheckType", docCheckTypeText);
        }
        String versionDesc = getVersionDesc();
        if (versionDesc != null) {
            bctx = bctx.attribute(0, "versionDesc", versionDesc);
        }
        String docDesc = getDocDesc();
        if (docDesc != null) {
            bctx = bctx.attribute(0, "docDesc", docDesc);
        }
        String typeDesc = getTypeDesc();
        if (typeDesc != null) {
            bctx = bctx.attribute(0, "typeDesc", typeDesc);
        }
        // When docVersion is null, these flags fall back to FALSE, or TRUE for typeCheckable, so
        // the attributes are still written.
        String docVersionInactiveText = getDocVersionInactiveFlag().toString();
        bctx = bctx.attribute(0, "docVersionInactive", docVersionInactiveText);
        String docInactiveText = getDocInactiveFlag().toString();
        bctx = bctx.attribute(0, "docInactive", docInactiveText);
        String docTypeInactiveText = getDocTypeInactiveFlag().toString();
        bctx = bctx.attribute(0, "docTypeInactive", docTypeInactiveText);
        String assuranceText = getAssuranceFlag().toString();
        bctx = bctx.attribute(0, "assurance", assuranceText);
        String verificationText = getVerificationFlag().toString();
        bctx = bctx.attribute(0, "verification", verificationText);
        String chargeText = getChargeFlag().toString();
        bctx = bctx.attribute(0, "charge", chargeText);
        String vatText = getVatFlag().toString();
        bctx = bctx.attribute(0, "vat", vatText);
        String mopText = getMopFlag().toString();
        bctx = bctx.attribute(0, "mop", mopText);
        String typeCheckableText = getTypeCheckableFlag().toString();
        bctx = bctx.attribute(0, "typeCheckable", typeCheckableText);
        // As the last attribute, its returned context is not needed, unlike the earlier bctx
        // reassignments.
        if (sonoChangeDate != null) {
            String sonoChangeDateText = sonoChangeDate.toString();
            bctx.attribute(0, "sonoChangeDate", sonoChangeDateText);
        }
        ictx.popObject();
    }

    // Writes child content in a fixed order: chargeExcludes, then the main form, then the
    // scriptList wrapper. The input method expects exactly this order.
    public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext ictx) throws JiBXException {
        ictx.pushObject(this);
        // An empty or null list writes no element at all. On input, that reads back as a null
        // list, not an empty one.
        if (testIsChargeExcludesPresent()) {
            // The cast requires chargeExcludes to be an ArrayList. Any other List type throws
            // ClassCastException here.
            ArrayList excludes = (ArrayList) chargeExcludes;
            ictx.startTag(0, "chargeExcludes");
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_46(excludes, ictx);
            ictx.endTag(0, "chargeExcludes");
        }
        // The main form is written as a nested element through the marshaller registered under its
        // own index, so mainForm must not be null.
        MainForm form = mainForm;
        ((IMarshallingContext) ictx).getMarshaller(62, "com.epam.sono.business.entity.fnodom.MainForm").marshal(form, ictx);
        // The scriptList wrapper is always written, even when the set is empty.
        MarshallingContext bctx = ictx.startTag(0, "scriptList");
        // An entity loaded through a session already holds Hibernate's PersistentSet. A copy from
        // clone() or an unmarshalled one holds an ordinary set, which is wrapped without a session.
        JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_47(scriptList == null || scriptList instanceof PersistentSet
                ? (PersistentSet) scriptList : new PersistentSet(null, scriptList), ictx);
        bctx.endTag(0, "scriptList");
        ictx.popObject();
    }

    // Hands the work to the registered unmarshaller, which calls the attribute method below and
    // then the content method.
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        ((IUnmarshallingContext) ictx).getUnmarshaller(60).unmarshal(this, ictx);
    }

    // Factory used by the binding to create an empty instance before unmarshalling. It leaves the
    // docVersion chain unset; the attribute method runs preset() to create it.
    public static FNO JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new FNO();
    }

    // Reads child content in the same order the output writes it. The unmarshallers get the
    // existing mainForm and scriptList, so unmarshalling into a populated instance reuses those
    // objects. Incoming scripts are added to an existing set, not put in place of it.
    public final FNO JiBX_fno_input_binding_unmarshal_1_0(UnmarshallingContext ictx) throws JiBXException {
        ictx.pushObject(this);
        // chargeExcludes is optional. If present, it fills the existing list or a new one.
        if (((IUnmarshallingContext) ictx).isAt(null, "chargeExcludes")) {
            ictx.parsePastStartTag(null, "chargeExcludes");
            List excludes = chargeExcludes;
            if (excludes == null) {
                excludes = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ictx);
            }
            chargeExcludes = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_3(excludes, ictx);
            ictx.parsePastCurrentEndTag(null, "chargeExcludes");
        } else {
            // A missing element clears the list to null, even if the instance held values before.
            chargeExcludes = (List) null;
        }
        // The existing form is passed in so the unmarshaller can fill it in place. The result is
        // stored back, because it may be a new object.
        MainForm form = mainForm;
        mainForm = (MainForm) ((IUnmarshallingContext) ictx).getUnmarshaller(62).unmarshal(form, ictx);
        // The scriptList wrapper is required. parsePastStartTag fails with a JiBXException if the
        // parser is not at that element.
        ictx.parsePastStartTag(null, "scriptList");
        Set scripts = scriptList;
        if (scripts == null) {
            scripts = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_4(ictx);
        }
        scriptList = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_4(scripts, ictx);
        ictx.parsePastCurrentEndTag(null, "scriptList");
        ictx.popObject();
        return this;
    }

    // Rebuilds the docVersion chain and revision from attributes. preset() must run first, because
    // every flat setter writes through objects it creates. Any docVersion or revision held before
    // is replaced by new ones.
    public final FNO JiBX_fno_input_binding_unmarshalAttr_1_0(UnmarshallingContext ictx) throws JiBXException {
        preset();
        // The tracked push keeps this object registered on the context's stack while its
        // attributes are read, and popObject releases it at the end.
        ictx.pushTrackedObject(this);
        // The three-argument attributeText returns the given default, null, when the attribute is
        // absent. The two-argument form, as used for version, makes the attribute required.
        String stateText = ictx.attributeText(null, "state", null);
        Long stateValue = stateText == null ? null : new Long(stateText);
        state = stateValue;
        // Numeric text is parsed with the Integer and Long constructors, so text that is not a
        // number throws NumberFormatException.
        String versionText = ictx.attributeText(null, "version");
        Integer versionValue = versionText == null ? null : new Integer(versionText);
        setVersion(versionValue);
        String orderNumberText = ictx.attributeText(null, "orderNumber", null);
        String orderNumberValue = orderNumberText == null ? null : orderNumberText;
        setOrderNumber(orderNumberValue);
        String orderApprovalDateText = ictx.attributeText(null, "orderApprovalDate", null);
        // Dates are parsed with DateFormat.parse, the counterpart of simpleFormat used on output.
        Date orderApprovalDateValue = orderApprovalDateText == null ? null : DateFormat.parse(orderApprovalDateText);
        setOrderApprovalDate(orderApprovalDateValue);
        String startDateText = ictx.attributeText(null, "startDate", null);
        Date startDateValue = startDateText == null ? null : DateFormat.parse(startDateText);
        setStartDate(startDateValue);
        String endDateText = ictx.attributeText(null, "endDate", null);
        Date endDateValue = endDateText == null ? null : DateFormat.parse(endDateText);
        setEndDate(endDateValue);
        String revisionNumberText = ictx.attributeText(null, "revisionNumber");
        Integer revisionNumberValue = revisionNumberText == null ? null : new Integer(revisionNumberText);
        setRevisionNumber(revisionNumberValue);
        String codeText = ictx.attributeText(null, "code");
        String codeValue = codeText == null ? null : codeText;
        setCode(codeValue);
        String docCheckTypeText = ictx.attributeText(null, "docCheckType", null);
        Integer docCheckTypeValue = docCheckTypeText == null ? null : new Integer(docCheckTypeText);
        setDocCheckType(docCheckTypeValue);
        String versionDescText = ictx.attributeText(null, "versionDesc", null);
        String versionDescValue = versionDescText == null ? null : versionDescText;
        setVersionDesc(versionDescValue);
        String docDescText = ictx.attributeText(null, "docDesc", null);
        String docDescValue = docDescText == null ? null : docDescText;
        setDocDesc(docDescValue);
        String typeDescText = ictx.attributeText(null, "typeDesc", null);
        String typeDescValue = typeDescText == null ? null : typeDescText;
        setTypeDesc(typeDescValue);
        String docVersionInactiveText = ictx.attributeText(null, "docVersionInactive");
        // new Boolean gives true only for "true", in any letter case. So "yes" or "1" reads as
        // false.
        Boolean docVersionInactiveValue = docVersionInactiveText == null ? null : new Boolean(docVersionInactiveText);
        setDocVersionInactiveFlag(docVersionInactiveValue);
        String docInactiveText = ictx.attributeText(null, "docInactive");
        Boolean docInactiveValue = docInactiveText == null ? null : new Boolean(docInactiveText);
        setDocInactiveFlag(docInactiveValue);
        String docTypeInactiveText = ictx.attributeText(null, "docTypeInactive");
        Boolean docTypeInactiveValue = docTypeInactiveText == null ? null : new Boolean(docTypeInactiveText);
        setDocTypeInactiveFlag(docTypeInactiveValue);
        String assuranceText = ictx.attributeText(null, "assurance");
        Boolean assuranceValue = assuranceText == null ? null : new Boolean(assuranceText);
        setAssuranceFlag(assuranceValue);
        String verificationText = ictx.attributeText(null, "verification");
        Boolean verificationValue = verificationText == null ? null : new Boolean(verificationText);
        setVerificationFlag(verificationValue);
        String chargeText = ictx.attributeText(null, "charge");
        Boolean chargeValue = chargeText == null ? null : new Boolean(chargeText);
        setChargeFlag(chargeValue);
        String vatText = ictx.attributeText(null, "vat");
        Boolean vatValue = vatText == null ? null : new Boolean(vatText);
        setVatFlag(vatValue);
        String mopText = ictx.attributeText(null, "mop");
        Boolean mopValue = mopText == null ? null : new Boolean(mopText);
        setMopFlag(mopValue);
        String typeCheckableText = ictx.attributeText(null, "typeCheckable");
        Boolean typeCheckableValue = typeCheckableText == null ? null : new Boolean(typeCheckableText);
        setTypeCheckableFlag(typeCheckableValue);
        // Optional attribute. When absent, it sets sonoChangeDate to null and overwrites any
        // earlier value.
        String sonoChangeDateText = ictx.attributeText(null, "sonoChangeDate", null);
        Long sonoChangeDateValue = sonoChangeDateText == null ? null : new Long(sonoChangeDateText);
        sonoChangeDate = sonoChangeDateValue;
        ictx.popObject();
        return this;
    }

    // Lists the binding factory classes for this class, separated by the vertical bar characters
    // in the string.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory"
            + "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";
}
