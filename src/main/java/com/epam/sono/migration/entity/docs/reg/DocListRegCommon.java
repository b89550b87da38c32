/*
 * Abstract base shared by the registration document-list entities. It is mapped to the database
 * through the JPA annotations on its getters and to XML through JAXB field access. Its two own
 * fields travel by opposite routes: taxPayerData is written to XML but its getter is marked
 * transient for the database, while documentData is stored in the XMLFILE large-object column but
 * kept out of XML. getSourceTypeCode derives a code from the inherited globalId and id.
 */
package com.epam.sono.migration.entity.docs.reg;

import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.users.UserCommon;

import java.sql.Clob;

import javax.persistence.Column;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * DocList implementation for common part of registration document field..
 * 
 */
@MappedSuperclass
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "docListRegCommonType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity/doclist")
public abstract class DocListRegCommon<T extends UserCommon> extends DocListCommon<T> {

    private static final long serialVersionUID = 3892976992938660873L;

    @XmlElement(name = "taxPayerData", namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity")
    private TaxPayerRegData taxPayerData;

    @XmlTransient
    private Clob documentData;

    /**
     * Gets taxPayerData mapped.
     *
     * @return the taxPayerData
     */
    @Transient
    public TaxPayerRegData getTaxPayerData() {
        return taxPayerData;
    }

    /**
     * Sets taxPayerData.
     *
     * @param taxPayerData the taxPayerData to set
     */
    public void setTaxPayerData(TaxPayerRegData taxPayerData) {
        this.taxPayerData = taxPayerData;
    }

    /**
     * Gets documentData mapped.
     *
     * @return the documentData
     */
    @Lob
    @Column(name = "XMLFILE")
    public Clob getDocumentData() {
        return documentData;
    }

    /**
     * Sets documentData.
     *
     * @param documentData the documentData to set
     */
    public void setDocumentData(Clob documentData) {
        this.documentData = documentData;
    }

    /**
     * {@inheritDoc}.
     */
    @Transient
    @Override
    public String getSourceTypeCode() {
        // Takes the part of globalId before the first occurrence of the id's text; for globalId
        // "REG123" and id 123 the result is "REG". It expects that text to occur in globalId, and
        // returns null when globalId is null.
        if (this.getGlobalId() != null) {
            return this.getGlobalId().substring(0, this.getGlobalId().indexOf(String.valueOf(this.getId())));
        }
        return null;
    }

    /**
     * ToString.
     * 
     * @return String
     */
    @Override
    public String toString() {
        // Concatenates the Clob object without calling any of its read methods, then appends the
        // parent's text.
        return "DocListRegCommon{" + "taxPayerData=" + this.taxPayerData + ", documentData=" + this.documentData + super.toString() + '}';
    }

}
