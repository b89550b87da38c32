/*
 * Holds one row of an admin audit listing: a revision (its id, date and originator login) paired
 * with the audited object, its descriptor, the changed parameter and that parameter's old and new
 * values. The class only stores values. JAXB maps the revision id and date to attributes and all
 * the other fields to nillable elements, so a null field is written as an xsi:nil element instead
 * of being left out.
 */
package com.epam.sono.business.entity.security.dto;

import com.epam.sono.business.entity.common.list.CompressedRowsSize;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://repository.example/sono/business/entity/security", name = "adminAuditUIRecordType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "adminAuditUIRecord")
@CompressedRowsSize(100)
/**
 * Represents a record audit table modification.
 */
public class AdminAuditUIRecord implements Serializable {

    /**
     * Boxed, so it can be null; required=true only marks the rev-id attribute as mandatory in a
     * generated schema, and the same applies to rev-date.
     */
    @XmlAttribute(name = "rev-id", required=true)
    private Integer revisionId;

    @XmlElement(name = "originatorLogin", nillable = true)
    private String originatorLogin;

    @XmlAttribute(name = "rev-date", required=true)
    private Date revisionDate;

    @XmlElement(name = "action", nillable = true)
    private String action;

    @XmlElement(name = "auditObject", nillable = true)
    private String auditObject;

    /**
     * The element name repeats the field name exactly, so its spelling is part of the XML form,
     * and changing one without the other breaks readers of existing XML; nameParametr works the
     * same way.
     */
    @XmlElement(name = "descriptorAuditObect", nillable = true)
    private String descriptorAuditObect;

    @XmlElement(name = "nameParametr", nillable = true)
    private String nameParametr;

    /**
     * Typed as Object, so JAXB records the runtime type with xsi:type when marshalling; on
     * unmarshalling, a value whose type the JAXB context does not know comes back as a DOM element
     * rather than its original class. newValue behaves the same.
     */
    @XmlElement(name = "oldValue", nillable = true)
    private Object oldValue;

    @XmlElement(name = "newValue", nillable = true)
    private Object newValue;

    private static final long serialVersionUID = 654442701357640391L;

    public Integer getRevisionId() {
        return revisionId;
    }

    public void setRevisionId(Integer revisionId) {
        this.revisionId = revisionId;
    }

    public String getOriginatorLogin() {
        return originatorLogin;
    }

    public void setOriginatorLogin(String originatorLogin) {
        this.originatorLogin = originatorLogin;
    }

    public Date getRevisionDate() {
        return revisionDate;
    }

    public void setRevisionDate(Date revisionDate) {
        this.revisionDate = revisionDate;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAuditObject() {
        return auditObject;
    }

    public void setAuditObject(String auditObject) {
        this.auditObject = auditObject;
    }

    public String getDescriptorAuditObect() {
        return descriptorAuditObect;
    }

    public void setDescriptorAuditObect(String descriptorAuditObect) {
        this.descriptorAuditObect = descriptorAuditObect;
    }

    public String getNameParametr() {
        return nameParametr;
    }

    public void setNameParametr(String nameParametr) {
        this.nameParametr = nameParametr;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public void setOldValue(Object oldValue) {
        this.oldValue = oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }

    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

}
