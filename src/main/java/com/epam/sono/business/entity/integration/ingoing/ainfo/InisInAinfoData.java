/*
 * Holds one ainfodata record that is read from XML and then saved with JPA. The JiBX factory
 * creates an empty instance, and unmarshalAttr copies each attribute into a field, turning dates
 * and numbers into typed values. The unmarshaller never sets id or person. JPA assigns id from the
 * sequence on insert, and person must be set by the caller before flush because PERSON_ID is
 * non-null. toString gives a multi-line dump of every field except person.
 */
package com.epam.sono.business.entity.integration.ingoing.ainfo;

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
import com.epam.sono.business.util.DateFormat;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * One row in REQ_INIS_IN_AINFO_DATA, always tied to a single InisInAinfoPerson. Mapping is on the
 * getters, so JPA uses property access.
 */
@Entity
@Table(name = "REQ_INIS_IN_AINFO_DATA")
public class InisInAinfoData implements Serializable {
    /**
     * Fixed value, so serialized instances still match this class after field changes that leave
     * it as it is.
     */
    private static final long serialVersionUID = -8964885897496717108L;

    /**
     * Values meant for OPERATION_TYPE. The setter does not check the value, so any string passed
     * in is stored.
     */
    public static final String OPERATION_TYPE_ADD = "Add";
    public static final String OPERATION_TYPE_MODIFY = "Mdf";
    public static final String OPERATION_TYPE_DELETE = "Del";

    /**
     * Stays null until JPA persists the row and draws the next sequence value.
     */
    private Long id;
    /**
     * Not filled by the XML binding below; only setPerson fills it.
     */
    private InisInAinfoPerson person;
    private String taxDepartmentId;
    private String operationType;
    private Date operationDate;
    private Long code;
    private String guid;
    private Integer version;
    private String name;
    private Long listCode;
    private String listName;
    /**
     * Holds the parsed numberData attribute as a Double, so integer text such as "7" is stored as
     * 7.0.
     */
    private Double numberData;
    private String stringData;
    private Date beginDate;
    private String beginDoc;
    private String beginNote;
    private Date endDate;
    private String endDoc;
    private String endNote;
    private String errorDescription;

    /**
     * JPA needs this no-argument constructor, and the JiBX factory below calls it.
     */
    public InisInAinfoData() {
    }

    /**
     * allocationSize = 1 means one sequence call per insert. SEQ$REQ_INIS_IN_AINFO_DATA should
     * step by 1 to match.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_AINFO_DATA_GEN", sequenceName = "SEQ$REQ_INIS_IN_AINFO_DATA", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_AINFO_DATA_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The person is required. PERSIST cascade inserts an unsaved person along with this row. EAGER
     * loads the person whenever this row is read.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "PERSON_ID", referencedColumnName = "ID", nullable = false)
    public InisInAinfoPerson getPerson() {
        return person;
    }

    public void setPerson(InisInAinfoPerson person) {
        this.person = person;
    }

    /**
     * TAX_DEPARTMENT_ID, OPERATION_TYPE, OPERATION_DATE, CODE, GUID and VERSION are all non-null
     * columns. Each must be set before flush or the insert is rejected.
     */
    @Column(name = "TAX_DEPARTMENT_ID", nullable = false)
    public String getTaxDepartmentId() {
        return taxDepartmentId;
    }

    public void setTaxDepartmentId(String taxDepartmentId) {
        this.taxDepartmentId = taxDepartmentId;
    }

    @Column(name = "OPERATION_TYPE", nullable = false)
    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "OPERATION_DATE", nullable = false)
    public Date getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    /**
     * A plain Long column, filled by Long.valueOf during unmarshalling.
     */
    @Column(name = "CODE", nullable = false)
    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    @Column(name = "GUID", nullable = false)
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "NAME", nullable = true)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * LIST_CODE and LIST_NAME are separate nullable columns, and nothing here requires one when
     * the other is present.
     */
    @Column(name = "LIST_CODE", nullable = true)
    public Long getListCode() {
        return listCode;
    }

    public void setListCode(Long listCode) {
        this.listCode = listCode;
    }

    @Column(name = "LIST_NAME", nullable = true)
    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    @Column(name = "NUMBER_DATA", nullable = true)
    public Double getNumberData() {
        return numberData;
    }

    public void setNumberData(Double numberData) {
        this.numberData = numberData;
    }

    @Column(name = "STRING_DATA", nullable = true)
    public String getStringData() {
        return stringData;
    }

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    /**
     * BEGIN_DATE and END_DATE are TIMESTAMP and may be null; nothing here checks that the begin
     * date comes before the end date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "BEGIN_DATE", nullable = true)
    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    @Column(name = "BEGIN_DOC", nullable = true)
    public String getBeginDoc() {
        return beginDoc;
    }

    public void setBeginDoc(String beginDoc) {
        this.beginDoc = beginDoc;
    }

    @Column(name = "BEGIN_NOTE", nullable = true)
    public String getBeginNote() {
        return beginNote;
    }

    public void setBeginNote(String beginNote) {
        this.beginNote = beginNote;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "END_DATE", nullable = true)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "END_DOC", nullable = true)
    public String getEndDoc() {
        return endDoc;
    }

    public void setEndDoc(String endDoc) {
        this.endDoc = endDoc;
    }

    @Column(name = "END_NOTE", nullable = true)
    public String getEndNote() {
        return endNote;
    }

    public void setEndNote(String endNote) {
        this.endNote = endNote;
    }

    @Column(name = "ERROR_DESCRIPTION", nullable = true)
    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * The output starts with a line break, and each field goes on its own line. The person is
     * never printed.
     */
    @Override
    public String toString() {
        // Builds the text in one buffer and returns it once at the end.
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        // Object.toString adds class name and identity hash, so two instances with equal fields
        // still print differently.
        sb.append(super.toString());
        sb.append("{");
        // A null field is appended as the text "null", so an unsaved instance shows id=null.
        sb.append("\n").append("id=").append(id);
        sb.append("\n").append("taxDepartmentId=").append(taxDepartmentId);
        sb.append("\n").append("operationType=").append(operationType);
        // Date values print through Date.toString, which uses the JVM default time zone, not the
        // text that was parsed.
        sb.append("\n").append("operationDate=").append(operationDate);
        sb.append("\n").append("code=").append(code);
        sb.append("\n").append("guid=").append(guid);
        sb.append("\n").append("version=").append(version);
        sb.append("\n").append("name=").append(name);
        sb.append("\n").append("listCode=").append(listCode);
        sb.append("\n").append("listName=").append(listName);
        // A Double prints in Java notation, so 1000000.0 shows as 1.0E6.
        sb.append("\n").append("numberData=").append(numberData);
        sb.append("\n").append("stringData=").append(stringData);
        sb.append("\n").append("beginDate=").append(beginDate);
        sb.append("\n").append("beginDoc=").append(beginDoc);
        sb.append("\n").append("beginNote=").append(beginNote);
        sb.append("\n").append("endDate=").append(endDate);
        sb.append("\n").append("endDoc=").append(endDoc);
        sb.append("\n").append("endNote=").append(endNote);
        sb.append("\n").append("errorDescription=").append(errorDescription);
        // A typical result is a leading newline, then the class name with its hash code and {,
        // then one name=value line per field, then } on the last line.
        sb.append("\n").append("}");
        return sb.toString();
    }

    /**
     * JiBX calls this factory first and then chains unmarshalAttr on the instance it returns;
     * every field of that instance starts null.
     */
    public static InisInAinfoData JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisInAinfoData();
    }

    /**
     * Reads the optional attributes of an ainfodata element.
     */
    public final InisInAinfoData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Puts this object on the context's object stack for the attribute reads that follow; the
        // popObject further down must pair with it.
        ctx.pushTrackedObject(this);
        String text;
        // The null third argument is the default returned when the attribute is absent, so a
        // missing attribute leaves the field null. A missing one of the required attributes then
        // fails only at flush.
        taxDepartmentId = ctx.attributeText(null, "taxDepartmentId", null);
        operationType = ctx.attributeText(null, "operationType", null);
        text = ctx.attributeText(null, "operationDate", null);
        // Absent text skips parsing and leaves the field null; otherwise DateFormat.parse decides
        // which text it accepts and what it returns.
        operationDate = text == null ? null : DateFormat.parse(text);
        text = ctx.attributeText(null, "code", null);
        // Long.valueOf turns "42" into 42L, but throws NumberFormatException for text such as
        // "4.2" or "abc".
        code = text == null ? null : Long.valueOf(text);
        guid = ctx.attributeText(null, "guid", null);
        text = ctx.attributeText(null, "version", null);
        // Integer.valueOf throws NumberFormatException for text beyond the int range, such as
        // "2147483648", instead of wrapping around.
        version = text == null ? null : Integer.valueOf(text);
        name = ctx.attributeText(null, "name", null);
        text = ctx.attributeText(null, "listCode", null);
        listCode = text == null ? null : Long.valueOf(text);
        listName = ctx.attributeText(null, "listName", null);
        text = ctx.attributeText(null, "numberData", null);
        // Double.valueOf accepts exponent forms, so "1e3" is stored as 1000.0.
        numberData = text == null ? null : Double.valueOf(text);
        stringData = ctx.attributeText(null, "stringData", null);
        text = ctx.attributeText(null, "beginDate", null);
        beginDate = text == null ? null : DateFormat.parse(text);
        beginDoc = ctx.attributeText(null, "beginDoc", null);
        beginNote = ctx.attributeText(null, "beginNote", null);
        text = ctx.attributeText(null, "endDate", null);
        endDate = text == null ? null : DateFormat.parse(text);
        endDoc = ctx.attributeText(null, "endDoc", null);
        endNote = ctx.attributeText(null, "endNote", null);
        // The error description comes from the input attribute like every other field; nothing
        // here builds it.
        errorDescription = ctx.attributeText(null, "errorDescription", null);
        // Reached only when every parse above succeeds. Afterwards the context's object stack is
        // back to its state before this call.
        ctx.popObject();
        // Returning this lets callers chain the call straight after the factory.
        return this;
    }
}
