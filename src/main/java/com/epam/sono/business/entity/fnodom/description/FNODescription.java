package com.epam.sono.business.entity.fnodom.description;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Основное описание налоговой формы.
 *
 */
@XmlType(name = "fnoDescriptionType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name= "fnoDescription")
public class FNODescription implements Serializable {

    /**
     * XmlAccessType.FIELD binds the fields directly, so the attribute and element names below are
     * the XML contract and getters or setters are never consulted. Changing serialVersionUID makes
     * instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 6023155171978654151L;

    /**
     * Every attribute is optional, so an unmarshalled instance may hold null in any field,
     * including id.
     */
    @XmlAttribute(name="id", required = false)
    private Long id;

    /**
     * Код налоговой формы
     */
    @XmlAttribute(name="code", required = false)
    private String code;

    /**
     * Because the element is nillable, a null description is written as a descr element marked
     * xsi:nil rather than left out.
     */
    @XmlElement(name = "descr",  nillable = true)
    private String description;

    @XmlAttribute(name="fno-name-code", required = false)
    private Long fnoNameCode;
    
    @XmlAttribute(name="fno-name-rus", required = false)
    private String fnoNameRus;
    
    @XmlAttribute(name="fno-name-kaz", required = false)
    private String fnoNameKaz;
    
    /**
     * No constructor fills the versDescr fields, startYear or endYear; they get values only
     * through setters or unmarshalling.
     */
    @XmlAttribute(name="vers-descr-code", required = false)
    private Long versDescrCode;
    
    @XmlAttribute(name="vers-descr-rus", required = false)
    private String versDescrRus;
    
    @XmlAttribute(name="vers-descr-kaz", required = false)
    private String versDescrKaz;

    @XmlAttribute(name="state", required = false)
    private Long state;


    /**
     * Номер редакции
     */
    @XmlAttribute(name="rev-num", required = false)
    private Integer revisionNumber;

    /**
     * Флаг, указывающий, что редакция находится в состоянии "редактируемая"
     */
    @XmlAttribute(name="rev-editable", required = false)
    private Boolean revisionEditableFlag;

    @XmlAttribute(name="version", required = false)
    private Integer version;

    /**
     * Год начала действия формы
     */
    @XmlAttribute(name="start-year", required = false)
    private Integer startYear;

    /**
     * Год окончания действия формы
     */
    @XmlAttribute(name="end-year", required = false)
    private Integer endYear;

    /**
     * Дата начала действия формы
     * */
    @XmlAttribute(name="start-date", required = false)
    private Date startDate;

    /**
     * Дата окончания действия формы
     * */
    @XmlAttribute(name="end-date", required = false)
    private Date endDate;

    /**
     * This field holds a Long code but is written under the attribute name title-date; renaming
     * the attribute changes the XML that readers receive.
     */
    @XmlAttribute(name="title-date", required = false)
    private Long mainFormTitleCode;
    
    @XmlAttribute(name="doc-type-descr", required = false)
    private String docTypeDescr;
    
    /**
     * Номер приказа.
     */
    @XmlAttribute(name = "order-number", required = false)
    private String orderNumber;
    
    /**
     * Дата последнего изменения
     * */
    @XmlAttribute(name = "last-change-date", required = false)
    private Date lastChangeDate;
    
    /**
     * JAXB needs a no-argument constructor to create instances while unmarshalling fnoDescription
     * documents.
     */
    public FNODescription(){}

    /**
     * Упрощенный конструктор
     * 
     * @param id
     *            идентификатор
     * @param code
     *            код
     * @param descr
     *            Описание налоговой формы
     * @param mainFormTitleCode
     *            код заголовка основной формы
     * @param version
     *            версия
     */
    public FNODescription(Long id, String code, String descr, Long mainFormTitleCode, Integer version) {
        // The delegated constructor leaves description null, so it is assigned afterwards; the
        // this(...) call has to be the first statement.
        this(id, code, mainFormTitleCode, version, null, null, null, null, null);
        description = descr;
    }

    /**
     * Упрощенный конструктор
     * 
     * @param id
     *            идентификатор
     * @param code
     *            код
     * @param mainFormTitleCode
     *            код заголовка основной формы
     * @param version
     *            версия
     */
    public FNODescription(Long id, String code, Long mainFormTitleCode, Integer version) {
        // description stays null here; use the five-argument form to carry it.
        this(id, code, mainFormTitleCode, version, null, null, null, null, null);
    }

    /**
     * Упрощенный конструктор
     * 
     * @param id
     *            идентификатор
     * @param code
     *            код
     * @param description
     *            Описание налоговой формы
     */
    public FNODescription(Long id, String code, String description) {
        // Does not chain, so every field except id, code and description stays null, including
        // version and state.
        this.id = id;
        this.code = code;
        this.description = description;
    }

    /**
     * Конструктор
     * 
     * @param id
     *            идентификатор
     * @param code
     *            код
     * @param mainFormTitleCode
     *            код заголовка основной формы
     * @param version
     *            версия
     * @param state
     *            Состояние налоговой формы
     * @param revisionNumber
     *            Номер редакции
     * @param revisionEditableFlag
     *            Флаг, указывающий, что редакция находится в состоянии "редактируемая"
     * @param startDate
     *            Дата начала действия формы
     * @param endDate
     *            Дата окончания действия формы
     */
    public FNODescription(Long id, String code, Long mainFormTitleCode, Integer version, Long state,
            Integer revisionNumber, Boolean revisionEditableFlag, Date startDate, Date endDate) {
        super();
        this.id = id;
        this.code = code;
        // The value goes to mainFormTitleCode here, while the thirteen-argument constructor stores
        // its same-named parameter in fnoNameCode; a caller reading the other getter gets null.
        setMainFormTitleCode(mainFormTitleCode);
        this.version = version;
        this.state = state;
        this.revisionNumber = revisionNumber;
        this.revisionEditableFlag = revisionEditableFlag;
        // Dates are stored by reference, not copied, so later changes to the caller's Date objects
        // show up in this instance and in its XML.
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Конструктор
     * 
     * @param id
     *            идентификатор
     * @param code
     *            код
     * @param descr
     *            Описание налоговой формы
     * @param version
     *            версия
     * @param state
     *            Состояние налоговой формы
     * @param revisionNumber
     *            Номер редакции
     * @param revisionEditableFlag
     *            Флаг, указывающий, что редакция находится в состоянии "редактируемая"
     * @param startDate
     *            Дата начала действия формы
     * @param endDate
     *            Дата окончания действия формы
     */
    public FNODescription(Long id, String code, String descr, Integer version,
            Long state, Integer revisionNumber, Boolean revisionEditableFlag, Date startDate, Date endDate) {
        // Routes through the thirteen-argument constructor with descr as the form name and null
        // for mainFormTitleCode, docTypeDescr, orderNumber and sonoChangeDate, so lastChangeDate
        // ends up null.
        this(id, code, descr, null, null, 
                startDate, endDate, null, null, version, state, revisionNumber, revisionEditableFlag);
    }
    
    /**
     * Конструктор
     * 
     * @param id
     *            идентификатор
     * @param code
     *            код
     * @param fnoName
     *            Описание налоговой формы
     * @param mainFormTitleCode
     *            код наименования формы
     * @param docTypeDescr
     *            описание типа документа
     * @param startDate
     *            Дата начала действия формы
     * @param endDate
     *            Дата окончания действия формы
     * @param orderNumber
     *            номер приказа
     * @param sonoChangeDate
     *            дата последнего изменения в миллисекундах (0 или null - нет даты)
     * @param version
     *            версия
     * @param state
     *            Состояние налоговой формы
     * @param revisionNumber
     *            Номер редакции
     * @param revisionEditableFlag
     *            Флаг, указывающий, что редакция находится в состоянии "редактируемая"
     */
    public FNODescription(Long id, String code, String fnoName, Long mainFormTitleCode, String docTypeDescr, 
            Date startDate, Date endDate, String orderNumber, Long sonoChangeDate, 
            Integer version, Long state, Integer revisionNumber, Boolean revisionEditableFlag) {
        super();
        this.id = id;
        this.code = code;
        this.description = fnoName;
        // The code is stored in fnoNameCode, and the mainFormTitleCode field is left null.
        setFnoNameCode(mainFormTitleCode);
        this.docTypeDescr = docTypeDescr;
        this.startDate = startDate;
        this.endDate = endDate;
        this.orderNumber = orderNumber;
        // Zero is treated like null and means no date; any other value is epoch milliseconds, e.g.
        // 86400000 gives one day after the epoch. The comparison needs 0L, because an int 0 would
        // box to Integer and never equal a Long.
        if (sonoChangeDate != null && !sonoChangeDate.equals(0L)) {
            this.lastChangeDate = new Date(sonoChangeDate);
        } else {
            this.lastChangeDate = null;
        }
        this.version = version;
        this.state = state;
        this.revisionNumber = revisionNumber;
        this.revisionEditableFlag = revisionEditableFlag;
    }
    
    /**
     * Конструктор
     * 
     * @param id
     *            идентификатор
     * @param code
     *            код
     * @param fnoNameRus
     *            наименование формы на русском
     * @param fnoNameKaz
     *            наименование формы на казахском
     * @param mainFormTitleCode
     *            код наименования формы
     * @param docTypeDescr
     *            описание типа документа
     * @param startDate
     *            Дата начала действия формы
     * @param endDate
     *            Дата окончания действия формы
     * @param orderNumber
     *            номер приказа
     * @param sonoChangeDate
     *            дата последнего изменения в миллисекундах (0 или null - нет даты)
     * @param version
     *            версия
     * @param state
     *            Состояние налоговой формы
     * @param revisionNumber
     *            Номер редакции
     * @param revisionEditableFlag
     *            Флаг, указывающий, что редакция находится в состоянии "редактируемая"
     */
    public FNODescription(Long id, String code, String fnoNameRus, String fnoNameKaz, Long mainFormTitleCode, 
            String docTypeDescr, 
            Date startDate, Date endDate, String orderNumber, Long sonoChangeDate, 
            Integer version, Long state, Integer revisionNumber, Boolean revisionEditableFlag) {
        super();
        this.id = id;
        this.code = code;
        // Only the Russian and Kazakh names are filled, and description stays null, unlike the
        // thirteen-argument form, which puts the name into description.
        this.fnoNameRus = fnoNameRus;
        this.fnoNameKaz = fnoNameKaz;
        this.fnoNameCode = mainFormTitleCode;
        this.docTypeDescr = docTypeDescr;
        this.startDate = startDate;
        this.endDate = endDate;
        this.orderNumber = orderNumber;
        // Same rule as the thirteen-argument constructor: null or 0 gives no lastChangeDate.
        if (sonoChangeDate != null && !sonoChangeDate.equals(0L)) {
            this.lastChangeDate = new Date(sonoChangeDate);
        } else {
            this.lastChangeDate = null;
        }
        this.version = version;
        this.state = state;
        this.revisionNumber = revisionNumber;
        this.revisionEditableFlag = revisionEditableFlag;
    }
    
    /**
     * Возвращает код налоговой формы
     * 
     * @return Код налоговой формы
     */
    public String getCode() {
        return code;
    }

    /**
     * Устанавливает код налоговой формы
     * 
     * @param code
     *            Код налоговой формы
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Возвращает Описание налоговой формы
     * 
     * @return Описание налоговой формы
     */
    public String getDescription() {
        return description;
    }

    /**
     * Устанавливает Описание налоговой формы
     * 
     * @param description
     *            Описание налоговой формы
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the fnoNameCode
     */
    public Long getFnoNameCode() {
        return fnoNameCode;
    }

    /**
     * @param fnoNameCode the fnoNameCode to set
     */
    public void setFnoNameCode(Long fnoNameCode) {
        this.fnoNameCode = fnoNameCode;
    }

    /**
     * @return the fnoNameRus
     */
    public String getFnoNameRus() {
        return fnoNameRus;
    }

    /**
     * @param fnoNameRus the fnoNameRus to set
     */
    public void setFnoNameRus(String fnoNameRus) {
        this.fnoNameRus = fnoNameRus;
    }

    /**
     * @return the fnoNameKaz
     */
    public String getFnoNameKaz() {
        return fnoNameKaz;
    }

    /**
     * @param fnoNameKaz the fnoNameKaz to set
     */
    public void setFnoNameKaz(String fnoNameKaz) {
        this.fnoNameKaz = fnoNameKaz;
    }

    /**
     * @return the versDescrCode
     */
    public Long getVersDescrCode() {
        return versDescrCode;
    }

    /**
     * @param versDescrCode the versDescrCode to set
     */
    public void setVersDescrCode(Long versDescrCode) {
        this.versDescrCode = versDescrCode;
    }

    /**
     * @return the versDescrRus
     */
    public String getVersDescrRus() {
        return versDescrRus;
    }

    /**
     * @param versDescrRus the versDescrRus to set
     */
    public void setVersDescrRus(String versDescrRus) {
        this.versDescrRus = versDescrRus;
    }

    /**
     * @return the versDescrKaz
     */
    public String getVersDescrKaz() {
        return versDescrKaz;
    }

    /**
     * @param versDescrKaz the versDescrKaz to set
     */
    public void setVersDescrKaz(String versDescrKaz) {
        this.versDescrKaz = versDescrKaz;
    }

    /**
     * @return the docTypeDescr
     */
    public String getDocTypeDescr() {
        return docTypeDescr;
    }

    /**
     * @param docTypeDescr the docTypeDescr to set
     */
    public void setDocTypeDescr(String docTypeDescr) {
        this.docTypeDescr = docTypeDescr;
    }

    /**
     * @return the version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the revisionNumber
     */
    public Integer getRevisionNumber() {
        return revisionNumber;
    }

    /**
     * @param revisionNumber
     *            the revisionNumber to set
     */
    public void setRevisionNumber(Integer revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    /**
     * @return the revisionEditableFlag
     */
    public Boolean getRevisionEditableFlag() {
        return revisionEditableFlag;
    }

    /**
     * @param revisionEditableFlag
     *            the revisionEditableFlag to set
     */
    public void setRevisionEditableFlag(Boolean revisionEditableFlag) {
        this.revisionEditableFlag = revisionEditableFlag;
    }

    /**
     * @return the state
     */
    public Long getState() {
        return state;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(Long state) {
        this.state = state;
    }
    
    /**
     * @return the mainFormTitleCode
     */
    public Long getMainFormTitleCode() {
        return mainFormTitleCode;
    }

    /**
     * @param mainFormTitleCode
     *            the mainFormTitleCode to set
     */
    public void setMainFormTitleCode(Long mainFormTitleCode) {
        this.mainFormTitleCode = mainFormTitleCode;
    }

    /**
     * @return Год начала действия формы
     */
    public Integer getStartYear() {
        return startYear;
    }

    /**
     * @param startYear
     *            Год начала действия формы
     */
    public void setStartYear(Integer startYear) {
        this.startYear = startYear;
    }

    /**
     * @return Год окончания действия формы
     */
    public Integer getEndYear() {
        return endYear;
    }

    /**
     * @param endYear
     *            Год окончания действия формы
     */
    public void setEndYear(Integer endYear) {
        this.endYear = endYear;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate
     *            the endDate to set
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the orderNumber
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * @param orderNumber the orderNumber to set
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * @return the lastChangeDate
     */
    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    /**
     * @param lastChangeDate the lastChangeDate to set
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
    
}
