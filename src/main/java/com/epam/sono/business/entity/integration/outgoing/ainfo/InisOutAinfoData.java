/*
 * Holds one data record of an outgoing ainfo register, stored as a row of REQ_INIS_OUT_AINFO_DATA
 * and tied to its owning InisOutAinfoPerson through PERSON_ID. JPA reads and writes the state
 * through the annotated getters and setters, so the mapping lives on the getters rather than the
 * fields. The marshalling method at the end writes the same fields as XML attributes. Required
 * attributes are always written, and nullable ones only when they hold a value.
 */
package com.epam.sono.business.entity.integration.outgoing.ainfo;

import com.epam.sono.business.entity.Identifiable;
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

@Entity
@Table(name = "REQ_INIS_OUT_AINFO_DATA")
public class InisOutAinfoData implements Identifiable, Serializable {
    private static final long serialVersionUID = 7805255248087139878L;

    /**
     * Null until the entity is persisted, when the sequence supplies it.
     */
    private Long id;
    /**
     * Owning side of the person's dataSet relation, and the only place the PERSON_ID link is
     * stored.
     */
    private InisOutAinfoPerson person;

    private String taxDepartmentId;
    private String operationType;
    /**
     * Like beginDate and endDate, kept with its time of day because the column is mapped as a
     * TIMESTAMP.
     */
    private Date operationDate;
    private Integer code;
    private String guid;
    private Integer version;
    private String name;
    private Integer listCode;
    private String listName;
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
     * With allocationSize 1, each insert takes the next value straight from
     * SEQ$REQ_INIS_OUT_AINFO_DAT, so ids follow the database sequence without a block reserved in
     * memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_OUT_AINFO_DAT_GEN", sequenceName = "SEQ$REQ_INIS_OUT_AINFO_DAT", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_OUT_AINFO_DAT_GEN", strategy = GenerationType.SEQUENCE)
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * PERSON_ID is not nullable, so a person must be set before persisting, and cascade PERSIST
     * also saves that person if it is still new. EAGER means every loaded record brings its
     * person, and through it that person's register.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "PERSON_ID", referencedColumnName = "ID", nullable = false)
    public InisOutAinfoPerson getPerson() {
        return person;
    }

    public void setPerson(InisOutAinfoPerson person) {
        this.person = person;
    }

    @Column(name = "TAX_DEPARTMENT_ID", nullable = false)
    public String getTaxDepartmentId() {
        return taxDepartmentId;
    }

    public void setTaxDepartmentId(String taxDepartmentId) {
        this.taxDepartmentId = taxDepartmentId;
    }

    /**
     * Any string is accepted here; TYPE_ADD and TYPE_DELETE below hold the two values the class
     * defines for it.
     */
    @Column(name = "OPERATION_TYPE", nullable = false)
    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "OPERATION_DATE", nullable = false)
    public Date getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    /**
     * Besides the NOT NULL column, marshalling calls code.toString(), so a null code also fails
     * there with a NullPointerException.
     */
    @Column(name = "CODE", nullable = false)
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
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
     * From here on every column is nullable, and each one is written to XML only when its field is
     * non-null.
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

    /**
     * Marshalled with Double.toString, so a value of 5 is written as "5.0" and ten million as
     * "1.0E7".
     */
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
     * Formatted with DateFormat.simpleFormat when marshalled, as are operationDate and endDate.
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
     * Values defined for operationType.
     */
    public final static String TYPE_ADD = "Add";
    public final static String TYPE_DELETE = "Del";

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
      // The person is left out because the person's toString prints its data set, and printing it
      // here as well would make the two calls recurse into each other. super.toString() supplies
      // the class name and hash code that head the block.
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
     * Writes the data fields as XML attributes; optional fields are written only when set.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        // The push must be matched by the popObject at the end so that the context's object stack
        // stays balanced for the caller.
        ctx.pushObject(this);
        // attribute returns the context, so the required attributes are chained in a fixed order;
        // the optional ones follow in the order of the checks below.
        MarshallingContext context = ctx.attribute(0, "taxOrgCode", taxDepartmentId)
                .attribute(0, "opType", operationType)
                .attribute(0, "opDate", DateFormat.simpleFormat(operationDate))
                .attribute(0, "ainfodataCode", code.toString())
                .attribute(0, "ainfodataGuid", guid)
                .attribute(0, "ainfodataVersion", version.toString());
        // Each optional attribute is added only when non-null, so for example a record with only
        // stringData set gets ainfodataStr and none of the other optional attributes.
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
        // As the last call, its returned context is not needed.
        if (errorDescription != null) {
            context.attribute(0, "ainfoErrorDescription", errorDescription);
        }
        ctx.popObject();
    }
}
