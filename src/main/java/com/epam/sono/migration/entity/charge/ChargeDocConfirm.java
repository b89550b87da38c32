/*
 * Shared JPA mapping for document confirmations: the embedded composite key and the RESULT column
 * are declared once here and inherited by each concrete entity, each of which maps them to its own
 * table. confirmType lives only in memory and is never read from or written to a table.
 */
package com.epam.sono.migration.entity.charge;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class ChargeDocConfirm implements Serializable {
    private static final long serialVersionUID = -2912429515120463545L;
    private ChargeDocConfirmId id;
    private ChargeDocConfirmTypeEnum confirmType;
    private Integer confirmResult;

    @EmbeddedId
    public ChargeDocConfirmId getId() {
        return id;
    }

    public void setId(ChargeDocConfirmId id) {
        this.id = id;
    }

    @Column(name = "RESULT")
    public Integer getConfirmResult() {
        return confirmResult;
    }

    public void setConfirmResult(Integer confirmResult) {
        this.confirmResult = confirmResult;
    }

    /**
     * Transient, so the type is neither persisted nor loaded and stays null until code sets it.
     */
    @Transient
    public ChargeDocConfirmTypeEnum getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(ChargeDocConfirmTypeEnum confirmType) {
        this.confirmType = confirmType;
    }
}
