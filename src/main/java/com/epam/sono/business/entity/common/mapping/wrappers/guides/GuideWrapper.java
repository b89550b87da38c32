/*
 * Carries one flat record of optional reference data that JAXB reads from and writes to XML,
 * together with a class name that can be resolved into a Class object. Callers fill it through the
 * setters, or a JAXB unmarshaller fills it; a marshaller then writes each non-null field as an XML
 * attribute or child element. No field is computed from another, and no setter checks its value.
 * The only derived result is getClassInstance, which resolves className each time it is called, so
 * it reflects the last setClassName call or the unmarshalled attribute.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.guides;

import com.epam.sono.business.entity.common.mapping.wrappers.HierarchyWrapper;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.util.ClassUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XmlType name and namespace name the schema type generated for this class, and XmlRootElement
 * lets a bare guideWrapper document be read or written directly. Because access is FIELD, JAXB
 * binds every non-static, non-transient field, annotated or not, and ignores the getters and
 * setters. Adding a field therefore adds it to the XML, while renaming an accessor changes nothing
 * there.
 */
@XmlType(name = "guideWrapperType", namespace = "http://schemas.example/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "guideWrapper")
public class GuideWrapper implements Serializable, HierarchyWrapper {

    /**
     * Fixed so that Java-serialized instances stay readable after field changes for as long as
     * this value stays the same; changing it makes existing serialized streams fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The XML attribute name differs from the field name, so renaming the field does not change
     * documents. A null id is left out, because JAXB writes no attribute for a null field.
     */
    @XmlAttribute(name = "entity-id", required = false)
    private Long id;

    @XmlAttribute(name = "code", required = false)
    private String code;

    /**
     * With nillable false, a null name is left out entirely instead of being written as an xsi:nil
     * element; the same holds for every XmlElement field in this class.
     */
    @XmlElement(name = "name", nillable = false)
    private String name;

    @XmlElement(name = "nameKaz", nillable = false)
    private String nameKaz;


    @XmlElement(name = "shortName", nillable = false)
    private String shortName;

    @XmlElement(name = "shortNameKaz", nillable = false)
    private String shortNameKaz;

    /**
     * A Boolean rather than a boolean, so there are three states: null, which omits the attribute,
     * true and false.
     */
    @XmlAttribute(name = "inactive", required = false)
    private Boolean inactiveFlag;

    /**
     * Held as a Long, not a Date, so it is written as a plain number and is not converted to or
     * from the xs:dateTime form used by the Date fields.
     */
    @XmlAttribute(name = "sono-chg-date", required = false)
    private Long sonoChangeDate;


    @XmlAttribute(name = "citiz-type", required = false)
    private String citizenshipType;


    @XmlAttribute(name = "citiz-value", required = false)
    private Integer citizenshipValue;


    @XmlAttribute(name = "curr-code", required = false)
    private String currencyCode;

    /**
     * As with the other Date fields, JAXB writes this attribute in the xs:dateTime lexical form.
     */
    @XmlAttribute(name = "start-exc-rate", required = false)
    private Date startExcRate;

    /**
     * Single precision keeps about seven significant digits; for example, setting 12345.6789f
     * stores the nearest float, which prints as 12345.679.
     */
    @XmlAttribute(name = "exc-rate", required = false)
    private Float excRate;


    @XmlAttribute(name = "ed-count", required = false)
    private Integer edCount;


    @XmlAttribute(name = "id-inis", required = false)
    private Long idINIS;

    @XmlAttribute(name = "symbol", required = false)
    private String symbol;

    /**
     * Named mdt both as a field and in the XML; the shown code gives it no meaning beyond holding
     * a Date.
     */
    @XmlAttribute(name = "mdt", required = false)
    private Date mdt;

    @XmlAttribute(name = "date", required = false)
    private Date date;

    @XmlAttribute(name = "date-type", required = false)
    private Integer dateType;

    @XmlElement(name = "description", nillable = false)
    private String description;

    @XmlElement(name = "admCode", nillable = false)
    private String admCode;

    @XmlAttribute(name = "water-fond", required = false)
    private Boolean belongToWaterFond;

    @XmlElement(name = "supervisedWaterServation", nillable = false)
    private String supervisedWaterServation;

    @XmlElement(name = "rnnDS", nillable = false)
    private String rnnDS;

    @XmlElement(name = "nameRus", nillable = false)
    private String nameRus;

    @XmlElement(name = "guideName", nillable = false)
    private String guideName;

    @XmlElement(name = "userName", nillable = false)
    private String userName;

    @XmlElement(name = "changeType", nillable = false)
    private String changeType;

    /**
     * An Integer attribute, so a fractional rate cannot be held here; excRate and value are the
     * Float fields.
     */
    @XmlAttribute(name = "rate", required = false)
    private Integer rate;

    @XmlAttribute(name = "change-date", required = false)
    private Date changeDate;

    @XmlElement(name = "codeDig", nillable = false)
    private Integer codeDig;

    @XmlElement(name = "code2Sim", nillable = false)
    private String code2Sim;

    @XmlElement(name = "code3Sim", nillable = false)
    private String code3Sim;

    @XmlElement(name = "shortNameRus", nillable = false)
    private String shortNameRus;

    /**
     * A plain Long with no check against id, so a record may carry its own id, or no parent at
     * all, when null.
     */
    @XmlAttribute(name = "parent-id", required = false)
    private Long parentId;

    @XmlAttribute(name = "start-date", required = false)
    private Date startDate;

    @XmlAttribute(name = "finish-date", required = false)
    private Date finishDate;

    @XmlElement(name = "fullName", nillable = false)
    private String fullName;

    @XmlAttribute(name = "rnn", required = false)
    private String rnn;

    @XmlAttribute(name = "code-kbk", required = false)
    private String kbk;

    @XmlAttribute(name = "end-date", required = false)
    private Date endDate;

    @XmlAttribute(name = "guid", required = false)
    private Long guid;

    @XmlElement(name = "departmentCode", nillable = false)
    private String departmentCode;

    @XmlElement(name = "higherDepartmentCode", nillable = false)
    private String higherDepartmentCode;

    @XmlElement(name = "departmentRusName", nillable = false)
    private String departmentRusName;

    /**
     * The element name is spelled departmentOfficialName while the field and its accessors use
     * departmentOfficalName. Only the annotation decides what is written and expected on reading.
     */
    @XmlElement(name = "departmentOfficialName", nillable = false)
    private String departmentOfficalName;

    @XmlElement(name = "departmentAliasName", nillable = false)
    private String departmentAliasName;

    /**
     * Bound as element isOpen, but its accessors are getOpen and setOpen, so bean-based tools see
     * a property called open.
     */
    @XmlElement(name = "isOpen", nillable = false)
    private Boolean isOpen;

    /**
     * The element is named lastUpdateDate, not after the field, so the XML name and the Java name
     * must be changed separately.
     */
    @XmlElement(name = "lastUpdateDate", nillable = false)
    private Date lastDataUpdateDate;

    @XmlElement(name = "juridicalTaxPayerAddress", nillable = false)
    private String juridicalTaxPayerAddress;

    @XmlElement(name = "leaderName", nillable = false)
    private String leaderName;

    @XmlElement(name = "leaderSurname", nillable = false)
    private String leaderSurname;

    @XmlElement(name = "leaderMiddleName", nillable = false)
    private String leaderMiddleName;

    @XmlAttribute(name = "value", required = false)
    private Float value;

    @XmlAttribute(name = "group-desc", required = false)
    private String groupDesc;

    /**
     * With the wrapper and no XmlElement, each set member is written as an element also named
     * docPeriods inside a docPeriods wrapper. A null set omits the wrapper, while an empty set
     * writes an empty wrapper. TabDocPeriod must itself be bindable by JAXB.
     */
    @XmlElementWrapper(name = "docPeriods", nillable = false)
    private Set<TabDocPeriod> docPeriods;

    @XmlElement(name = "statusDesc", nillable = false)
    private String statusDesc;

    @XmlElement(name = "statusNote", nillable = false)
    private String statusNote;

    @XmlAttribute(name = "typeDesc", required = false)
    private String typeDesc;

    /**
     * Set to TRUE at construction. JAXB builds the object with the no-arg constructor and only
     * overwrites attributes that are present, so a document without checkable still reads back as
     * TRUE. Setting null omits the attribute on output.
     */
    @XmlAttribute(name = "checkable", required = false)
    private Boolean typeCheckableFlag = Boolean.TRUE;

    /**
     * required true marks the attribute as mandatory in a generated schema, but nothing here
     * enforces it, since the setter accepts null and plain unmarshalling does not validate.
     */
    @XmlAttribute(name = "class-name", required = true)
    private String className;

    /**
     * Like every accessor here, this only reads or writes the field; JAXB does not go through it
     * because binding is field-based.
     */
    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    /**
     * Returns the stored set itself, not a copy, so callers that modify it change this wrapper
     * directly.
     */
    public Set<TabDocPeriod> getDocPeriods() {
        return docPeriods;
    }

    /**
     * Keeps the caller's set reference, so later changes to that set show up here and on the next
     * marshal.
     */
    public void setDocPeriods(Set<TabDocPeriod> docPeriods) {
        this.docPeriods = docPeriods;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusNote() {
        return statusNote;
    }

    public void setStatusNote(String statusNote) {
        this.statusNote = statusNote;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * May return null if setTypeCheckableFlag(null) was called, so callers cannot assume the
     * default TRUE holds.
     */
    public Boolean getTypeCheckableFlag() {
        return typeCheckableFlag;
    }

    public void setTypeCheckableFlag(Boolean typeCheckableFlag) {
        this.typeCheckableFlag = typeCheckableFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getShortNameKaz() {
        return shortNameKaz;
    }

    public void setShortNameKaz(String shortNameKaz) {
        this.shortNameKaz = shortNameKaz;
    }

    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    /**
     * Returns the raw number exactly as stored; no conversion to a Date takes place.
     */
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    public String getCitizenshipType() {
        return citizenshipType;
    }

    public void setCitizenshipType(String citizenshipType) {
        this.citizenshipType = citizenshipType;
    }

    public Integer getCitizenshipValue() {
        return citizenshipValue;
    }

    public void setCitizenshipValue(Integer citizenshipValue) {
        this.citizenshipValue = citizenshipValue;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Returns the stored Date object itself; since Date is mutable, changing it changes this
     * wrapper. The same holds for every Date getter here.
     */
    public Date getStartExcRate() {
        return startExcRate;
    }

    public void setStartExcRate(Date startExcRate) {
        this.startExcRate = startExcRate;
    }

    /**
     * Returns null when no rate was set or read, so unboxing it into a float throws
     * NullPointerException.
     */
    public Float getExcRate() {
        return excRate;
    }

    public void setExcRate(Float excRate) {
        this.excRate = excRate;
    }

    public Integer getEdCount() {
        return edCount;
    }

    public void setEdCount(Integer edCount) {
        this.edCount = edCount;
    }

    public Long getIdINIS() {
        return idINIS;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Date getMdt() {
        return mdt;
    }

    public void setMdt(Date mdt) {
        this.mdt = mdt;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getDateType() {
        return dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdmCode() {
        return admCode;
    }

    public void setAdmCode(String admCode) {
        this.admCode = admCode;
    }

    public Boolean getBelongToWaterFond() {
        return belongToWaterFond;
    }

    public void setBelongToWaterFond(Boolean belongToWaterFond) {
        this.belongToWaterFond = belongToWaterFond;
    }

    public String getSupervisedWaterServation() {
        return supervisedWaterServation;
    }

    public void setSupervisedWaterServation(String supervisedWaterServation) {
        this.supervisedWaterServation = supervisedWaterServation;
    }

    public String getRnnDS() {
        return rnnDS;
    }

    public void setRnnDS(String rnnDS) {
        this.rnnDS = rnnDS;
    }

    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    public Integer getCodeDig() {
        return codeDig;
    }

    public void setCodeDig(Integer codeDig) {
        this.codeDig = codeDig;
    }

    public String getCode2Sim() {
        return code2Sim;
    }

    public void setCode2Sim(String code2Sim) {
        this.code2Sim = code2Sim;
    }

    public String getCode3Sim() {
        return code3Sim;
    }

    public void setCode3Sim(String code3Sim) {
        this.code3Sim = code3Sim;
    }

    public String getShortNameRus() {
        return shortNameRus;
    }

    public void setShortNameRus(String shortNameRus) {
        this.shortNameRus = shortNameRus;
    }

    public Long getParentId() {
        return parentId;
    }

    /**
     * Accepts any value, including null or the same value as id; no hierarchy checks are made
     * here.
     */
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getGuid() {
        return guid;
    }

    public void setGuid(Long guid) {
        this.guid = guid;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getHigherDepartmentCode() {
        return higherDepartmentCode;
    }

    public void setHigherDepartmentCode(String higherDepartmentCode) {
        this.higherDepartmentCode = higherDepartmentCode;
    }

    public String getDepartmentRusName() {
        return departmentRusName;
    }

    public void setDepartmentRusName(String departmentRusName) {
        this.departmentRusName = departmentRusName;
    }

    public String getDepartmentOfficalName() {
        return departmentOfficalName;
    }

    public void setDepartmentOfficalName(String departmentOfficalName) {
        this.departmentOfficalName = departmentOfficalName;
    }

    public String getDepartmentAliasName() {
        return departmentAliasName;
    }

    public void setDepartmentAliasName(String departmentAliasName) {
        this.departmentAliasName = departmentAliasName;
    }

    /**
     * Uses the get prefix on a Boolean wrapper; an is prefix would not be picked up for Boolean by
     * bean introspection.
     */
    public Boolean getOpen() {
        return isOpen;
    }

    /**
     * No this qualifier is needed because the parameter is named open and does not shadow the
     * field isOpen.
     */
    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public Date getLastDataUpdateDate() {
        return lastDataUpdateDate;
    }

    public void setLastDataUpdateDate(Date lastDataUpdateDate) {
        this.lastDataUpdateDate = lastDataUpdateDate;
    }

    public String getJuridicalTaxPayerAddress() {
        return juridicalTaxPayerAddress;
    }

    public void setJuridicalTaxPayerAddress(String juridicalTaxPayerAddress) {
        this.juridicalTaxPayerAddress = juridicalTaxPayerAddress;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderSurname() {
        return leaderSurname;
    }

    public void setLeaderSurname(String leaderSurname) {
        this.leaderSurname = leaderSurname;
    }

    public String getLeaderMiddleName() {
        return leaderMiddleName;
    }

    public void setLeaderMiddleName(String leaderMiddleName) {
        this.leaderMiddleName = leaderMiddleName;
    }

    /**
     * Like excRate, a Float attribute, so it holds about seven significant digits and returns null
     * when unset.
     */
    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    /**
     * Has no backing field and no annotation, so with field access it is never marshalled. It
     * hands the current className to ClassUtil on every call and caches nothing here, so repeated
     * calls resolve again. What happens for a null or unknown name is decided by ClassUtil.
     */
    public Class<?> getClassInstance() {
        return ClassUtil.getClassInstance(className);
    }

    /**
     * Returns the name as stored, unchanged, before any resolution through ClassUtil.
     */
    public String getClassName() {
        return className;
    }

    /**
     * Stores any string without checking that such a class exists; the name is only resolved when
     * getClassInstance runs.
     */
    public void setClassName(String className) {
        this.className = className;
    }
}
