/*
 * JPA mapping of a REG_CONFIRMS row: a registry id and its confirmation result, both mapped
 * through the getters.
 */
package com.epam.sono.migration.entity.charge;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The confirmation of a whole registry. RESULT 2 means partly and 3 fully confirmed.
 */
@Entity
@Table(name = "REG_CONFIRMS")
public class ChargeRegConfirm implements Serializable {
    private static final long serialVersionUID = 6202860411732149013L;
    private Long id;
    private Integer confirmResult;

    /**
     * REGID is the primary key, so this mapping holds at most one confirmation per registry id.
     */
    @Id
    @Column(name = "REGID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "RESULT")
    public Integer getConfirmResult() {
        return confirmResult;
    }

    public void setConfirmResult(Integer confirmResult) {
        this.confirmResult = confirmResult;
    }
}
