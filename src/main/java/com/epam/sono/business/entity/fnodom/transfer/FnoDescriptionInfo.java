/*
 * Maps the same FNO table as a richer view that stores only its id, document version, main form
 * and change stamp; every other property is derived. The transient accessors read through the
 * document version and its doc, and the setters write through to them. A document version with a
 * doc must therefore be set before any of them is used, or they throw NullPointerException. Name
 * and description come back as Russian and Kazakh localization items built on the fly with a
 * placeholder message code, and infoFull turns the whole view into one diagnostic line.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;

/**
 * Selects the FNO rows linked to one document version id; callers refer to it by the
 * FIND_BY_TAB_DOC_VERSION_ID name.
 */
@NamedQueries(
        @NamedQuery(name = FnoDescriptionInfo.FIND_BY_TAB_DOC_VERSION_ID,
                query = "SELECT fdi FROM FnoDescriptionInfo fdi  WHERE fdi.tabDocVersion.id = :tabDocVersionId"))

@XmlType(name = "fnoDescriptionInfoType",
    namespace = "http://svn.example/kaz-pnk/sono/business/entity/fnodom/transfer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoDescriptionInfo")
@Entity
@Table(name = "FNO")
public class FnoDescriptionInfo implements Identifiable {
    private static final long serialVersionUID = 7525848981157420873L;

    /**
     * Message code 0, given to every localization item built in this class.
     */
    private static final Long FAKE_MESSAGE_CODE = 0L;

    public static final String FIND_BY_TAB_DOC_VERSION_ID = "FnoDescriptionInfo.findByTabDocVersionId";

    private Long id;
    private TabDocVersion docVersion;
    private FormStructureInfo mainForm;
    private Long sonoChangeDate;

    /**
     * Uses the same generator name and sequence SEQ$FNO as FNOLight, so ids from either view of
     * the table come from one sequence.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_ID_GEN", sequenceName = "SEQ$FNO", allocationSize = 1)
    @GeneratedValue(generator = "FNO_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * Removal does not cascade to the version, and the column may be null, though the derived
     * accessors all assume it is set.
     */
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH})
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = true)
    public TabDocVersion getTabDocVersion() {
        return docVersion;
    }

    /**
     * Name and version description are the doc's and version's single free-text fields, not
     * localized items.
     */
    @Transient
    public String getFnoName() {
        return getTabDocVersion().getDoc().getDocDesc();
    }

    @Transient
    public String getVersionDescription() {
        return getTabDocVersion().getVersionDesc();
    }

    @Transient
    public String code() {
        return getTabDocVersion().getDoc().getCode();
    }

    @Transient
    public String orderNumber() {
        return getTabDocVersion().getOrderNumber();
    }

    /**
     * Chains through the doc's type to its id, so a doc without a type throws here.
     */
    @Transient
    public Long type() {
        return getTabDocVersion().getDoc().getDocType().getId();
    }

    @Transient
    public Date orderDate() {
        return getTabDocVersion().getOrderApprovalDate();
    }

    @Transient
    public Date startDate() {
        return getTabDocVersion().getStartDate();
    }

    @Transient
    public Date endDate() {
        return getTabDocVersion().getEndDate();
    }

    /**
     * The only accessor that tolerates a missing check type, returning null; a missing version or
     * doc still throws.
     */
    @Transient
    public Integer docCheckType() {
        if (getTabDocVersion().getDoc().getDocCheckType() != null) {
            return getTabDocVersion().getDoc().getDocCheckType().getTypeId();
        }
        return null;
    }

    @Transient
    public Boolean isMop() {
        return getTabDocVersion().getDoc().getMopFlag();
    }

    @Transient
    public Boolean isVat() {
        return getTabDocVersion().getDoc().getVatFlag();
    }

    @Transient
    public Boolean isAssurance() {
        return getTabDocVersion().getAssuranceFlag();
    }

    @Transient
    public Boolean isVerification() {
        return getTabDocVersion().getVerificationFlag();
    }

    @Transient
    public Boolean isCharge() {
        return getTabDocVersion().getChargeFlag();
    }

    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    /**
     * Writes into the doc reached through the version; nothing is stored in this entity itself.
     */
    @Transient
    public void setFnoCode(String aCode) {
        getTabDocVersion().getDoc().setCode(aCode);
    }

    /**
     * Only the Russian item's message is kept, as the doc description; aItemKaz is not read, and a
     * null aItemRus throws.
     */
    @Transient
    public void setName(LocalizationItemRUS aItemRus, LocalizationItemKZT aItemKaz) {
        setFnoName(aItemRus.getMessage());
    }

    /**
     * Same rule as setName: the Russian message becomes the version description.
     */
    @Transient
    public void setVersionDescription(LocalizationItemRUS aItemRus, LocalizationItemKZT aItemKaz) {
        setVersionDescription(aItemRus.getMessage());
    }

    @Transient
    @Deprecated
    public void setFnoName(String aFnoName) {
        getTabDocVersion().getDoc().setDocDesc(aFnoName);
    }

    @Transient
    @Deprecated
    public void setVersionDescription(String aVersionDescription) {
        getTabDocVersion().setVersionDesc(aVersionDescription);
    }

    @Transient
    public void setTabDocType(TabDocType aTabDocType) {
        getTabDocVersion().getDoc().setDocType(aTabDocType);
    }

    @Transient
    public void setOrderNumber(String aOrderNumber) {
        getTabDocVersion().setOrderNumber(aOrderNumber);
    }

    @Transient
    public void setOrderDate(Date aOrderDate) {
        getTabDocVersion().setOrderApprovalDate(aOrderDate);
    }

    /**
     * Both bounds are written, so passing null for one clears it on the version.
     */
    @Transient
    public void setAppliancePeriod(Date aStartDate, Date aEndDate) {
        getTabDocVersion().setStartDate(aStartDate);
        getTabDocVersion().setEndDate(aEndDate);
    }

    @Transient
    public void setMop(Boolean aMop) {
        getTabDocVersion().getDoc().setMopFlag(aMop);
    }

    /**
     * Converts the numeric id into a DocCheckTypeEnum through its valueOf, the counterpart of
     * docCheckType, which reads getTypeId back.
     */
    @Transient
    public void setMopCheckType(Integer aMopCheckType) {
        getTabDocVersion().getDoc().setDocCheckType(DocCheckTypeEnum.valueOf(aMopCheckType));
    }

    @Transient
    public void setVat(Boolean aVat) {
        getTabDocVersion().getDoc().setVatFlag(aVat);
    }

    @Transient
    public void setAssurance(Boolean aAssurance) {
        getTabDocVersion().setAssuranceFlag(aAssurance);
    }

    @Transient
    public void setVerification(Boolean aVerification) {
        getTabDocVersion().setVerificationFlag(aVerification);
    }

    @Transient
    public void setCharge(Boolean aCharge) {
        getTabDocVersion().setChargeFlag(aCharge);
    }

    /**
     * Each FNO owns one required main form: every operation cascades to it, and delete-orphan
     * removes a form that is detached from it.
     */
    @Cascade(org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
    @OneToOne(cascade = CascadeType.ALL, optional = false)
    @JoinColumn(name = "MAIN_FORM_ID", referencedColumnName = "ID", nullable = false)
    public FormStructureInfo getMainFormInfo() {
        return mainForm;
    }

    public void setMainFormInfo(FormStructureInfo aFormStructureInfo) {
        mainForm = aFormStructureInfo;
    }

    /**
     * Builds a new item on each call: if the doc description is "Tax form", this returns an item
     * with code 0 and message "Tax form". nameKaz builds the same text, so both languages carry
     * the one stored description.
     */
    public LocalizationItemRUS nameRus() {
        LocalizationItemRUS loc = new LocalizationItemRUS();
        loc.setMessageCode(FAKE_MESSAGE_CODE);
        loc.setMessage(getFnoName());
        return loc;
    }

    public LocalizationItemKZT nameKaz() {
        LocalizationItemKZT loc = new LocalizationItemKZT();
        loc.setMessageCode(FAKE_MESSAGE_CODE);
        loc.setMessage(getFnoName());
        return loc;
    }

    /**
     * Same pattern for the version description, again with one text for both languages.
     */
    public LocalizationItemRUS descriptionRus() {
        LocalizationItemRUS loc = new LocalizationItemRUS();
        loc.setMessageCode(FAKE_MESSAGE_CODE);
        loc.setMessage(getVersionDescription());
        return loc;
    }

    public LocalizationItemKZT descriptionKaz() {
        LocalizationItemKZT loc = new LocalizationItemKZT();
        loc.setMessageCode(FAKE_MESSAGE_CODE);
        loc.setMessage(getVersionDescription());
        return loc;
    }

    public void setId(final Long aId) {
        id = aId;
    }

    public void setTabDocVersion(TabDocVersion aTabDocVersion) {
        docVersion = aTabDocVersion;
    }

    public void setSonoChangeDate(Long aSonoChangeDate) {
        this.sonoChangeDate = aSonoChangeDate;
    }

    /**
     * Calls nearly every derived accessor, so it throws when the version, its doc or the doc type
     * is missing. Name and description print through the localization items' string form, and id
     * prints as "null" until one has been assigned.
     */
    @Transient
    public String infoFull(String aWhere) {
        StringBuilder sb = new StringBuilder("FnoStructureInfo in ");
        sb.append(aWhere)
          .append(": id[").append(id).append("],")
          .append("code[").append(code()).append("],")
          .append("name[").append(nameRus()).append("],")
          .append("desc[").append(descriptionRus()).append("],")
          .append("type[").append(type()).append("],")
          .append("order[").append(orderNumber()).append("],")
          .append("orderDate[").append(orderDate()).append("],")
          .append("startDate[").append(startDate()).append("],")
          .append("endDate[").append(endDate()).append("],")
          .append("mop[").append(isMop()).append("],")
          .append("checkType[").append(docCheckType()).append("],")
          .append("vat[").append(isVat()).append("],")
          .append("assurance[").append(isAssurance()).append("],")
          .append("verification[").append(isVerification()).append("],")
          .append("charge[").append(isCharge()).append("].");
        return sb.toString();
    }
}
