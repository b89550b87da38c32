package com.epam.sono.business.entity.integration.ingoing.errorainfo;

import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.NumberFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Ошибочные данные АИС ИНИС для входящего сообщения
 */
@Entity
@Table(name = "REQ_INIS_IN_ERRAINFO_DATA")
public class InisInErrorAinfoData implements Serializable {

    /**
     * Предопределённый serialVersionUID
     */
    private static final long serialVersionUID = 6475547012064038866L;

    /* Синтетический ключ */
    private Long id;

    /* Физическое лицо */
    private InisInErrorAinfoPerson person;

    /* Код налогового органа */
    private String taxDepartmentId;

    /* Тип операции */
    private String operationType;

    /* Дата операции */
    private Date operationDate;

    /* Код элемента */
    private Long code;

    /* GUID элемента */
    private String guid;

    /* Версия элемента */
    private Integer version;

    /* Наименование */
    private String name;

    /* Код списка */
    private Long listCode;

    /* Наименование списка */
    private String listName;

    /* Числовые данные */
    private Double numberData;

    /* Строковые данные */
    private String stringData;

    /* Дата начала учёта */
    private Date beginDate;

    /* Документ начала учёта */
    private String beginDoc;

    /* Примечание к началу учёта */
    private String beginNote;

    /* Дата окончания учёта */
    private Date endDate;

    /* Документ окончания учёта */
    private String endDoc;

    /* Примечание к окончанию учёта */
    private String endNote;

    /** Описание ошибки */
    private String errorDescription;

    /**
     * Возвращает идентификатор
     * @return идентификатор
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_ERRAINFO_DAT_GEN", sequenceName = "SEQ$REQ_INIS_IN_ERRAINFO_DAT", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_ERRAINFO_DAT_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        // Null until the entity is persisted; the sequence has allocationSize 1, so each insert
        // takes exactly one value from SEQ$REQ_INIS_IN_ERRAINFO_DAT.
        return id;
    }

    /**
     * Устанавливает идентификатор
     * @param id идентификатор
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Возвращает физическое лицо
     * @return физическое лицо
     */
    @ManyToOne(
        cascade = CascadeType.PERSIST,
        fetch = FetchType.EAGER
    )
    @JoinColumn(
        name = "PERSON_ID",
        referencedColumnName = "ID",
        nullable = false
    )
    public InisInErrorAinfoPerson getPerson() {
        // Only PERSIST cascades, so saving a new data row also saves a new person, but merge and
        // remove do not cascade. PERSON_ID is non-null and the XML reader never sets this field,
        // so it must be assigned before the row is flushed.
        return person;
    }

    /**
     * Устанавливает физическое лицо
     * @param person физическое лицо
     */
    public void setPerson(InisInErrorAinfoPerson person) {
        this.person = person;
    }

    /**
     * Возвращает код налогового органа
     * @return код налогового органа
     */
    @Column(
        name = "TAX_DEPARTMENT_ID",
        nullable = false
    )
    public String getTaxDepartmentId() {
        return taxDepartmentId;
    }

    /**
     * Устанавливает код налогового органа
     * @param taxDepartmentId код налогового органа
     */
    public void setTaxDepartmentId(String taxDepartmentId) {
        this.taxDepartmentId = taxDepartmentId;
    }

    /**
     * Возвращает тип операции
     * @return тип операции
     */
    @Column(
        name = "OPERATION_TYPE",
        nullable = false
    )
    public String getOperationType() {
        return operationType;
    }

    /**
     * Устанавливает тип операции
     * @param operationType тип операции
     */
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * Возвращает дату операции
     * @return дата операции
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(
        name = "OPERATION_DATE",
        nullable = false
    )
    public Date getOperationDate() {
        // Stored as TIMESTAMP, so the time of day is kept along with the date.
        return operationDate;
    }

    /**
     * Устанавливает дату операции
     * @param operationDate дата операции
     */
    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    /**
     * Возвращает код элемента
     * @return код элемента
     */
    @Column(
        name = "CODE",
        nullable = false
    )
    public Long getCode() {
        return code;
    }

    /**
     * Устанавливает код элемента
     * @param code код элемента
     */
    public void setCode(Long code) {
        this.code = code;
    }

    /**
     * Возвращает GUID элемента
     * @return GUID элемента
     */
    @Column(
        name = "GUID",
        nullable = false
    )
    public String getGuid() {
        return guid;
    }

    /**
     * Устанавливает GUID элемента
     * @param guid GUID элемента
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Возвращает версию элемента
     * @return версия элемента
     */
    @Column(
        name = "VERSION",
        nullable = false
    )
    public Integer getVersion() {
        return version;
    }

    /**
     * Устанавливает версию элемента
     * @param version версия элемента
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Возвращает наименование
     * @return наименование
     */
    @Column(
        name = "NAME",
        nullable = true
    )
    public String getName() {
        return name;
    }

    /**
     * Устанавливает наименование
     * @param name наименование
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Возвращает код списка
     * @return код списка
     */
    @Column(
        name = "LIST_CODE",
        nullable = true
    )
    public Long getListCode() {
        return listCode;
    }

    /**
     * Устанавливает код списка
     * @param listCode код списка
     */
    public void setListCode(Long listCode) {
        this.listCode = listCode;
    }

    /**
     * Возвращает наименование списка
     * @return наименование списка
     */
    @Column(
        name = "LIST_NAME",
        nullable = true
    )
    public String getListName() {
        return listName;
    }

    /**
     * Устанавливает наименование списка
     * @param listName наименование списка
     */
    public void setListName(String listName) {
        this.listName = listName;
    }

    /**
     * Возвращает числовые данные
     * @return числовые данные
     */
    @Column(
        name = "NUMBER_DATA",
        nullable = true
    )
    public Double getNumberData() {
        return numberData;
    }

    /**
     * Устанавливает числовые данные
     * @param numberData числовые данные
     */
    public void setNumberData(Double numberData) {
        this.numberData = numberData;
    }

    /**
     * Возвращает строковые данные
     * @return строковые данные
     */
    @Column(
        name = "STRING_DATA",
        nullable = true
    )
    public String getStringData() {
        return stringData;
    }

    /**
     * Устанавливает строковые данные
     * @param stringData строковые данные
     */
    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    /**
     * Возвращает дату начала учёта
     * @return дата начала учёта
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(
        name = "BEGIN_DATE",
        nullable = true
    )
    public Date getBeginDate() {
        return beginDate;
    }

    /**
     * Устанавливает дату начала учёта
     * @param beginDate дата начала учёта
     */
    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Возвращает документ начала учёта
     * @return документ начала учёта
     */
    @Column(
        name = "BEGIN_DOC",
        nullable = true
    )
    public String getBeginDoc() {
        return beginDoc;
    }

    /**
     * Устанавливает документ начала учёта
     * @param beginDoc документ начала учёта
     */
    public void setBeginDoc(String beginDoc) {
        this.beginDoc = beginDoc;
    }

    /**
     * Возвращает примечание к началу учёта
     * @return примечание к началу учёта
     */
    @Column(
        name = "BEGIN_NOTE",
        nullable = true
    )
    public String getBeginNote() {
        return beginNote;
    }

    /**
     * Устанавливает примечание к началу учёта
     * @param beginNote примечание к началу учёта
     */
    public void setBeginNote(String beginNote) {
        this.beginNote = beginNote;
    }

    /**
     * Возвращает дату окончания учёта
     * @return дата окончания учёта
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(
        name = "END_DATE",
        nullable = true
    )
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Устанавливает дату окончания учёта
     * @param endDate дата окончания учёта
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Возвращает документ окончания учёта
     * @return документ окончания учёта
     */
    @Column(
        name = "END_DOC",
        nullable = true
    )
    public String getEndDoc() {
        return endDoc;
    }

    /**
     * Устанавливает документ окончания учёта
     * @param endDoc документ окончания учёта
     */
    public void setEndDoc(String endDoc) {
        this.endDoc = endDoc;
    }

    /**
     * Возвращает примечание к окончанию учёта
     * @return примечание к окончанию учёта
     */
    @Column(
        name = "END_NOTE",
        nullable = true
    )
    public String getEndNote() {
        return endNote;
    }

    /**
     * Устанавливает примечание к окончанию учёта
     * @param endNote примечание к окончанию учёта
     */
    public void setEndNote(String endNote) {
        this.endNote = endNote;
    }

    /**
     * Возвращает описание ошибки
     * @return описание ошибки
     */
    @Column(
        name = "ERROR_DESCRIPTION",
        nullable = true
    )
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Устанавливает описание ошибки
     * @param errorDescription описание ошибки
     */
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * Строковое представление в виде элементов, разделённых переводом строки
     * @return строковое представление в виде элементов, разделённых переводом строки
     */
    @Override
    public String toString() {
        // The person is left out on purpose: the person's toString prints its dataSet, so printing
        // the person here would recurse without end. super.toString() adds the class name and
        // identity hash.
        final StringBuffer sb = new StringBuffer()
            .append("\n").append(super.toString()).append("{")
            .append("\nid=").append(id)
            .append("\ntaxDepartmentId=").append(taxDepartmentId)
            .append("\noperationType=").append(operationType)
            .append("\noperationDate=").append(operationDate)
            .append("\ncode=").append(code)
            .append("\nguid=").append(guid)
            .append("\nversion=").append(version)
            .append("\nname=").append(name)
            .append("\nlistCode=").append(listCode)
            .append("\nlistName=").append(listName)
            .append("\nnumberData=").append(numberData)
            .append("\nstringData=").append(stringData)
            .append("\nbeginDate=").append(beginDate)
            .append("\nbeginDoc=").append(beginDoc)
            .append("\nbeginNote=").append(beginNote)
            .append("\nendDate=").append(endDate)
            .append("\nendDoc=").append(endDoc)
            .append("\nendNote=").append(endNote)
            .append("\nerrorDescription=").append(errorDescription)
            .append("\n}");

        return sb.toString();
    }

    /**
     * Factory JiBX calls to create the instance before reading the attributes into it.
     */
    public static InisInErrorAinfoData JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisInErrorAinfoData();
    }

    public final InisInErrorAinfoData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Makes this object the current one on the context stack; the popObject at the end must
        // stay paired with it, including when lines are added between them.
        ctx.pushTrackedObject(this);
        java.lang.String attr;
        // The two-argument attributeText makes an attribute required, so JiBX throws JiBXException
        // when it is absent. The first six attributes are read this way, matching the non-null
        // columns.
        attr = ctx.attributeText((java.lang.String)null, "taxOrgCode");
        taxDepartmentId = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "opType");
        operationType = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "opDate");
        operationDate = attr == null ? null : DateFormat.parse(attr);
        attr = ctx.attributeText((java.lang.String)null, "ainfodataCode");
        // Long.valueOf does not trim and throws NumberFormatException rather than JiBXException,
        // so " 12" or "12a" fails parsing with a runtime exception.
        code = attr == null ? null : java.lang.Long.valueOf(
            attr
        );
        attr = ctx.attributeText((java.lang.String)null, "ainfodataGuid");
        guid = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "ainfodataVersion");
        // Values above 2147483647 overflow Integer and throw NumberFormatException.
        version = attr == null ? null : java.lang.Integer.valueOf(
            attr
        );
        // From here on, the three-argument form with a null default makes each attribute optional:
        // if it is absent the field stays null, which the nullable columns accept.
        attr = ctx.attributeText((java.lang.String)null, "ainfodataName", null);
        name = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "ainfodataListCode", null);
        listCode = attr == null ? null : java.lang.Long.valueOf(
            attr
        );
        attr = ctx.attributeText((java.lang.String)null, "ainfodataListName", null);
        listName = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "ainfodataNum", null);
        numberData = attr == null ? null : NumberFormat.parseDouble(attr);
        attr = ctx.attributeText((java.lang.String)null, "ainfodataStr", null);
        stringData = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "ainfodataBegDate", null);
        beginDate = attr == null ? null : DateFormat.parse(attr);
        attr = ctx.attributeText((java.lang.String)null, "ainfodataBegDoc", null);
        beginDoc = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "ainfodataBegNote", null);
        beginNote = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "ainfodataEndDate", null);
        endDate = attr == null ? null : DateFormat.parse(attr);
        attr = ctx.attributeText((java.lang.String)null, "ainfodataEndDoc", null);
        endDoc = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "ainfodataEndNote", null);
        endNote = (java.lang.String)attr;
        // The attribute name has no "data" after "ainfo", unlike the ainfodata* names above it.
        attr = ctx.attributeText((java.lang.String)null, "ainfoErrorDescription", null);
        errorDescription = (java.lang.String)attr;
        // Must stay balanced with the pushTrackedObject at the start of this method.
        ctx.popObject();
        return this;
    }

}
