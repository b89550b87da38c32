/*
 * Holds one row of extra information about a person that the outgoing error message reports,
 * stored in REQ_INIS_OUT_ERRAINFO_DATA and written as the attributes of one XML element. Each row
 * points to one InisOutErrorAinfoPerson through PERSON_ID, and that person points to an
 * InisOutErrorAinfoRegister, so the message is built from register to person to row. JPA maps the
 * getters, while the JiBX method reads the fields directly to build the attributes.
 */
package com.epam.sono.business.entity.integration.outgoing.errorainfo;

import com.epam.sono.business.util.DateFormat;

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
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Ошибка при передачи доп. информации/ Сведения о ошибке при сохранении дополнительной информации
 */
@Entity
@Table(name = "REQ_INIS_OUT_ERRAINFO_DATA")
public class InisOutErrorAinfoData implements Serializable {

    private static final long serialVersionUID = 5880379512501358323L;

    /**
     * Stays null until the entity is persisted, then takes the next value of the sequence named in
     * the getId mapping.
     */
    private Long id;

    /**
     * Owning side of the person link. The person's dataSet is only the inverse view, so this field
     * alone decides the PERSON_ID that is written.
     */
    private InisOutErrorAinfoPerson person;

    private String taxDepartmentId;

    private String operationType;

    private Date operationDate;

    /**
     * Must be non-null before marshalling, because the marshaller calls toString on it without a
     * check. The NOT NULL column gives the same rule when the row is persisted.
     */
    private Long code;

    private String guid;

    /**
     * Same rule as code: it must be non-null both for the NOT NULL column and for the unchecked
     * toString in the marshaller.
     */
    private Integer version;

    private String name;

    private Integer listCode;

    private String listName;

    private Integer numberData;

    private String stringData;

    private Date beginDate;

    private String beginDoc;

    private String beginNote;

    private Date endDate;

    private String endDoc;

    private String endNote;

    private String errorDescription;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_OUT_ERRAINFO_DAT_GEN", sequenceName = "SEQ$REQ_INIS_OUT_ERRAINFO_DAT", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_OUT_ERRAINFO_DAT_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Раздел доп. информации по ФЛ для сохранения/изменения
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "PERSON_ID", referencedColumnName = "ID", nullable = false)
    public InisOutErrorAinfoPerson getPerson() {
        return person;
    }

    /**
     * Set this before persisting, because PERSON_ID is NOT NULL. CascadeType.PERSIST saves a
     * person that is not yet persisted along with the row, and EAGER fetch loads the person with
     * every row.
     */
    public void setPerson(InisOutErrorAinfoPerson person) {
        this.person = person;
    }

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
     * TIMESTAMP keeps the time of day as well as the date in the column. TemporalType.DATE would
     * drop the time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "OPERATION_DATE", nullable = false)
    public Date getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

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

    /**
     * From here on the columns are nullable, and each one feeds an attribute that the marshaller
     * writes only when the value is not null.
     */
    @Column(name = "NAME", nullable = true)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "LIST_CODE", nullable = true)
    public Integer getListCode() {
        return listCode;
    }

    public void setListCode(Integer listCode) {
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
    public Integer getNumberData() {
        return numberData;
    }

    public void setNumberData(Integer numberData) {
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
     * Like operationDate, this keeps the time of day. When the value is set, it is formatted
     * through DateFormat.simpleFormat for the XML.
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
     * person is not printed. The person's toString prints its dataSet, so printing the person here
     * would make the two call each other without end.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString())
                .append("{")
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

    // Writes the XML attributes; optional ones are skipped when null
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        // pushObject and popObject must stay paired so the context's object stack is balanced for
        // whatever is marshalled next.
        ctx.pushObject(this);
        // The six required attributes are written first, in fixed order, each with namespace index
        // 0. Each attribute call returns the context, which is why the optional calls below
        // reassign context and keep chaining on the returned value.
        MarshallingContext context = ctx.attribute(0, "taxOrgCode", taxDepartmentId)
                .attribute(0, "opType", operationType)
                .attribute(0, "opDate", DateFormat.simpleFormat(operationDate))
                .attribute(0, "ainfodataCode", code.toString())
                .attribute(0, "ainfodataGuid", guid)
                .attribute(0, "ainfodataVersion", version.toString());
        // Optional attributes keep the order of these checks. For example, name null and listCode
        // 7 give no ainfodataName attribute, followed by ainfodataListCode="7".
        if (name != null) {
            context = context.attribute(0, "ainfodataName", name);
        }
        if (listCode != null) {
            context = context.attribute(0, "ainfodataListCode", listCode.toString());
        }
        if (listName != null) {
            context = context.attribute(0, "ainfodataListName", listName);
        }
        if (numberData != null) {
            context = context.attribute(0, "ainfodataNum", numberData.toString());
        }
        if (stringData != null) {
            context = context.attribute(0, "ainfodataStr", stringData);
        }
        // Begin and end dates use the same DateFormat.simpleFormat conversion as opDate, so all
        // dates in the element share one text format.
        if (beginDate != null) {
            context = context.attribute(0, "ainfodataBegDate", DateFormat.simpleFormat(beginDate));
        }
        if (beginDoc != null) {
            context = context.attribute(0, "ainfodataBegDoc", beginDoc);
        }
        if (beginNote != null) {
            context = context.attribute(0, "ainfodataBegNote", beginNote);
        }
        if (endDate != null) {
            context = context.attribute(0, "ainfodataEndDate", DateFormat.simpleFormat(endDate));
        }
        if (endDoc != null) {
            context = context.attribute(0, "ainfodataEndDoc", endDoc);
        }
        if (endNote != null) {
            context = context.attribute(0, "ainfodataEndNote", endNote);
        }
        // The result of this last call is not kept, since nothing is chained after it.
        if (errorDescription != null) {
            context.attribute(0, "ainfoErrorDescription", errorDescription);
        }
        ctx.popObject();
    }

}
