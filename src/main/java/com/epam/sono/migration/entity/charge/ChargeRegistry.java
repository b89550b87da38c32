/*
 * JPA mapping of a REGISTRY row with its creation and send timestamps and a source code. The
 * annotations sit on the getters, so JPA accesses the row through these accessors.
 */
package com.epam.sono.migration.entity.charge;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A registry row keyed by REGID; REG_TAXORG rows point at it.
 */
@Entity
@Table(name = "REGISTRY")
public class ChargeRegistry implements Serializable {
    private static final long serialVersionUID = 4385094766519235821L;
    /**
     * Primary key from REGID. No generator is declared, so the id must be set before the entity is
     * persisted.
     */
    private Long id;
    private Date createDate;
    private Date sendDate;
    private String sourceTypeCode;

    @Id
    @Column(name = "REGID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date, here and for the send date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATEDATE")
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SENDDATE")
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    @Column(name = "SOURCE_CODE")
    public String getSourceTypeCode() {
        return sourceTypeCode;
    }

    public void setSourceTypeCode(String sourceTypeCode) {
        this.sourceTypeCode = sourceTypeCode;
    }
}
