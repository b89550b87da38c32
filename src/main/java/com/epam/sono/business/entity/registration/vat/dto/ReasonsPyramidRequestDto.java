/*
 * Bundles a reason entry, a government organisation, a document number and date, an initiating
 * employee, an attached file with its extension, and a comment into a Serializable holder that
 * JAXB maps to XML by field access. It has no logic: the full constructor and the setters only
 * store what they are given, and the getters return it.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.ReasonsFormReport;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name = "ReasonsPyramidRequestDto",
    namespace = "http://vcs.example/tax/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reasonsPyramidRequestDto")
public class ReasonsPyramidRequestDto implements Serializable {

    private static final long serialVersionUID = 3480130627637995600L;

    @XmlElement(name = "reason")
    private ReasonsFormReport reason;

    @XmlElement(name = "govOrg")
    private GovOrg govOrg;

    @XmlElement(name = "documentNumber")
    private String documentNumber;

    @XmlElement(name = "documentDate")
    private Date documentDate;

    /**
     * The Java field initiator is marshalled under the element name caKdgEmployee, so XML
     * producers and consumers must use that name.
     */
    @XmlElement(name = "caKdgEmployee")
    private CaKgdEmployee initiator;

    /**
     * JAXB writes a byte array as base64 text. The constructor and the setter store the caller's
     * array, and the getter returns it without copying, so later changes to that array show
     * through.
     */
    @XmlElement(name = "attachment")
    private byte[] attachment;

    @XmlElement(name = "extension")
    private String extension;

    @XmlElement(name = "comment")
    private String comment;

    /**
     * JAXB needs this constructor for unmarshalling. Every field starts null.
     */
    public ReasonsPyramidRequestDto() {
    }

    /**
     * Stores each argument as given, with no null checks, so any of them may be null and is then
     * omitted from the XML.
     */
    public ReasonsPyramidRequestDto(ReasonsFormReport reason, GovOrg govOrg, String documentNumber, Date documentDate,
                                    CaKgdEmployee initiator, byte[] attachment, String extension, String comment) {
        this.reason = reason;
        this.govOrg = govOrg;
        this.documentNumber = documentNumber;
        this.documentDate = documentDate;
        this.initiator = initiator;
        this.attachment = attachment;
        this.extension = extension;
        this.comment = comment;
    }

    public ReasonsFormReport getReason() {
        return reason;
    }

    public void setReason(ReasonsFormReport reason) {
        this.reason = reason;
    }

    public GovOrg getGovOrg() {
        return govOrg;
    }

    public void setGovOrg(GovOrg govOrg) {
        this.govOrg = govOrg;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public CaKgdEmployee getInitiator() {
        return initiator;
    }

    public void setInitiator(CaKgdEmployee initiator) {
        this.initiator = initiator;
    }

    public byte[] getAttachment() {
        return attachment;
    }

    public void setAttachment(byte[] attachment) {
        this.attachment = attachment;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
