/*
 * JPA entity for a document header row in REG_STATIC, keyed by the REFERENCE string, with version,
 * form, kind, payer, contract and notice columns. It owns no foreign keys. Its two collections are
 * the inverse sides of associations whose "document" property holds the REFERENCE join, and both
 * are loaded eagerly with the document. The named queries aggregate documents per registry by
 * joining through those collections.
 */
package com.epam.sono.migration.entity.charge;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "REG_STATIC")
@NamedQueries({@NamedQuery(name = "countDocsInRegistry",
    query = "SELECT COUNT(c) FROM ChargeRegStatic c JOIN c.registries AS r WHERE r.registryId = :registryId"),
        @NamedQuery(name = "sumAmountInRegistry", query = "SELECT SUM(g.amount) FROM ChargeRegStatic "
            + "c JOIN c.registries AS r JOIN c.charges g WHERE r.registryId = :registryId")})
public class ChargeRegStatic implements Serializable {
    private static final long serialVersionUID = -5567214773636836870L;
    private String id;
    private String docVersion;
    private String docCode;
    private String docTypeCode;
    private String payerRnn;
    private Date contractDate;
    private String contractNumber;
    private Date noticeDate;
    private String noticeNumber;
    private Set<ChargeRegTaxorg> registries;
    private Set<ChargeRegDynamic> charges;

    // The REFERENCE key has no generator, so callers must assign it before persisting.
    @Id
    @Column(name = "REFERENCE")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Column lengths here and below only shape the schema; values are not checked in Java.
    @Column(name = "VERSION", length = 10)
    public String getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(String docVersion) {
        this.docVersion = docVersion;
    }

    @Column(name = "FORMCODE", length = 50)
    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    @Column(name = "DOCKIND", length = 2)
    public String getDocTypeCode() {
        return docTypeCode;
    }

    public void setDocTypeCode(String docTypeCode) {
        this.docTypeCode = docTypeCode;
    }

    @Column(name = "RNN")
    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    // TemporalType.DATE keeps only the date part, so any time of day is lost on save.
    @Column(name = "CONTRACT_DATE")
    @Temporal(TemporalType.DATE)
    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    @Column(name = "CONTRACT_NUMBER")
    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    @Column(name = "DATE_UVED")
    @Temporal(TemporalType.DATE)
    public Date getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(Date noticeDate) {
        this.noticeDate = noticeDate;
    }

    @Column(name = "NUMBER_UVED")
    public String getNoticeNumber() {
        return noticeNumber;
    }

    public void setNoticeNumber(String noticeNumber) {
        this.noticeNumber = noticeNumber;
    }

    // mappedBy makes this the inverse side: adding to or removing from this set alone changes
    // nothing in the database until the ChargeRegTaxorg side's document is set. FetchMode.SELECT
    // loads the collection in a separate query rather than a join.
    @OneToMany(mappedBy = "document", fetch = FetchType.EAGER)
    @Fetch(value = FetchMode.SELECT)
    public Set<ChargeRegTaxorg> getRegistries() {
        return registries;
    }

    public void setRegistries(Set<ChargeRegTaxorg> registries) {
        this.registries = registries;
    }

    // Also an inverse side, keyed by the "document" property on ChargeRegDynamic, loaded eagerly
    // by a separate select like the registries set.
    @OneToMany(mappedBy = "document", fetch = FetchType.EAGER)
    @Fetch(value = FetchMode.SELECT)
    public Set<ChargeRegDynamic> getCharges() {
        return charges;
    }

    public void setCharges(Set<ChargeRegDynamic> charges) {
        this.charges = charges;
    }
}
