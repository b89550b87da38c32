/*
 * JPA entity for a REG_TAXORG row, linking one document by REFERENCE to one registry by REGID
 * together with a tax organ code and status. REGID is mapped twice: the registry association
 * writes it, and registryId only reads it, which is what the named queries in ChargeRegStatic
 * filter on. The totals and the two confirmations are transient and only carry values computed or
 * attached in memory.
 */
package com.epam.sono.migration.entity.charge;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "REG_TAXORG")
public class ChargeRegTaxorg implements Serializable {
    private static final long serialVersionUID = -9122990765375386330L;
    private Long id;
    private String taxOrgCode;
    private Integer status;
    private Long registryId;
    /**
     * Starting the totals at zero means they read as 0 rather than null until they are set; being
     * transient, they are never loaded or saved.
     */
    private Long totalDocs = 0L;
    private Double totalAmount = 0D;
    private ChargeRegStatic document;
    private ChargeRegistry registry;
    private ChargeDocConfirm docConfirm;
    private ChargeRegConfirm registryConfirm;

    @Id
    @Column(name = "REGTAXID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "TAXORG", length = 10, nullable = false)
    public String getTaxOrgCode() {
        return taxOrgCode;
    }

    public void setTaxOrgCode(String taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }

    @Column(name = "STATUS")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Read-only copy of REGID: insertable and updatable false leave writes to the registry
     * association, so setRegistryId alone never changes the stored value.
     */
    @Column(name = "REGID", insertable = false, updatable = false)
    public Long getRegistryId() {
        return registryId;
    }

    public void setRegistryId(Long registryId) {
        this.registryId = registryId;
    }

    @Transient
    public Long getTotalDocs() {
        return totalDocs;
    }

    public void setTotalDocs(Long totalDocs) {
        this.totalDocs = totalDocs;
    }

    @Transient
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * optional false requires a registry, so REGID must be set through setRegistry before
     * persisting; the registry is fetched together with this row.
     */
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "REGID", referencedColumnName = "REGID")
    public ChargeRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(ChargeRegistry registry) {
        this.registry = registry;
    }

    /**
     * Owning side of ChargeRegStatic's registries collection: the REFERENCE stored here is what
     * links the two, and a ManyToOne is fetched eagerly by default.
     */
    @ManyToOne
    @JoinColumn(name = "REFERENCE", referencedColumnName = "REFERENCE")
    public ChargeRegStatic getDocument() {
        return document;
    }

    public void setDocument(ChargeRegStatic document) {
        this.document = document;
    }

    /**
     * Typed as the abstract superclass, so an instance of either confirmation entity fits; it is
     * never populated by JPA.
     */
    @Transient
    public ChargeDocConfirm getDocConfirm() {
        return docConfirm;
    }

    public void setDocConfirm(ChargeDocConfirm docConfirm) {
        this.docConfirm = docConfirm;
    }

    @Transient
    public ChargeRegConfirm getRegistryConfirm() {
        return registryConfirm;
    }

    public void setRegistryConfirm(ChargeRegConfirm registryConfirm) {
        this.registryConfirm = registryConfirm;
    }
}
