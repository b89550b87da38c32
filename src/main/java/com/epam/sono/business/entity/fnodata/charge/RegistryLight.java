/*
 * Maps the same REGISTRY table as Registry as a lighter read model that covers only some of its
 * columns. The status is kept as a raw id, the amount as a Double, and the tax organisation under
 * the name taxOrg. There is no JAXB binding and no id generator, so the id comes from the row or
 * from the caller. The document set is a one-way link loaded eagerly in batches, and the one named
 * query returns only ids filtered by status id and server mark.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.TaxOrg;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Compares registryStatusId directly, so callers pass the numeric status id rather than a
 * TabRegistryStatus entity. The filter is the same as in Registry's findRegistriesForSending.
 */
@NamedQuery(name = "RegistryLight.findIdsByStatusAndMark",
        query = "SELECT r.id FROM RegistryLight r WHERE r.registryStatusId = :registryStatusId AND r.serverMark = :serverMark"
)
@Entity
@Table(name = "REGISTRY")
public class RegistryLight implements Identifiable {

    private static final long serialVersionUID = -446889536639404868L;

    private Long id;

    private Long registryStatusId;

    private RegistryTypeEnum registryType;

    private Date createDate;

    private Date sendDate;

    private TaxOrg taxOrg;

    private MSU msu;

    /**
     * A Double over TOTAL_AMOUNT, so reads give binary floating point rather than the exact
     * decimal that Registry keeps.
     */
    private Double amount;

    private Long count;

    private StornoRegistryTypeEnum stornoRegistryType;

    private Byte serverMark;

    private String repeateMode;

    private String actualListId;

    private Set<ChargeDocumentLight> documents;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A plain column holding the status foreign key; no join to the status table is made.
     */
    @Column(name = "REGISTRY_STATUS_ID", nullable = false)
    public Long getRegistryStatusId() {
        return registryStatusId;
    }

    public void setRegistryStatusId(Long registryStatusId) {
        this.registryStatusId = registryStatusId;
    }

    @Column(name = "REGISTRY_TYPE", nullable = false, length = 1)
    @Type(type = "enum_type",
            parameters = {@Parameter(name = "enumClass", value = RegistryTypeEnum.ENUM_CLASS),
                    @Parameter(name = "mappingType", value = "integer")})//numeric (1,0)
    public RegistryTypeEnum getRegistryType() {
        return registryType;
    }

    public void setRegistryType(RegistryTypeEnum registryType) {
        this.registryType = registryType;
    }

    @Column(name = "CREATE_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date generatingDate) {
        this.createDate = generatingDate;
    }

    @Column(name = "SEND_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Without referencedColumnName, the join uses TaxOrg's primary key. This is the same
     * TAX_ORG_ID column that Registry maps as taxCode.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "TAX_ORG_ID", nullable = false)
    public TaxOrg getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(TaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }

    @ManyToOne(optional = true, fetch = FetchType.EAGER)
    @JoinColumn(name = "MSU_ID", referencedColumnName = "ID", nullable = true)
    public MSU getMsu() {
        return msu;
    }

    public void setMsu(MSU msu) {
        this.msu = msu;
    }

    @Column(name = "TOTAL_COUNT", nullable = false)
    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    @Column(name = "SERVER_MARK", length = 1)
    public Byte getServerMark() {
        return serverMark;
    }

    public void setServerMark(Byte serverMark) {
        this.serverMark = serverMark;
    }

    @Column(name = "TOTAL_AMOUNT", nullable = false)
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    @Column(name = "REPEAT_MODE", nullable = true, length = 2)
    public String getRepeateMode() {
        return repeateMode;
    }

    public void setRepeateMode(String repeateMode) {
        this.repeateMode = repeateMode;
    }

    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTRY_ID")
    @BatchSize(size = 1000)
    public Set<ChargeDocumentLight> getDocuments() {
        return documents;
    }

    public void setDocuments(Set<ChargeDocumentLight> documents) {
        this.documents = documents;
    }

    @Column(name = "STORNO_REGISTRY_TYPE", nullable = true, length = 1)
    @Type(type = "enum_type",
            parameters = {@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum"),
                    @Parameter(name = "mappingType", value = "integer")})//numeric (1,0)
    public StornoRegistryTypeEnum getStornoRegistryType() {
        return stornoRegistryType;
    }

    public void setStornoRegistryType(StornoRegistryTypeEnum stornoRegistryType) {
        this.stornoRegistryType = stornoRegistryType;
    }

    @Column(name = "ACTUAL_LIST_ID")
    public String getActualListId() {
        return actualListId;
    }

    public void setActualListId(String actualListId) {
        this.actualListId = actualListId;
    }
}
