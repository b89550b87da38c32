package com.epam.sono.business.entity.fnodata.charge;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Read view of an error entry of a confirmed document (CHARGE_DOC_ERROR_ITEM), without the link
 * back to the document.
 */
@Entity
@Table(name = "CHARGE_DOC_ERROR_ITEM")
public class ChargeDocErrorItemLight implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String errorText;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "TEXT", nullable = false)
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
