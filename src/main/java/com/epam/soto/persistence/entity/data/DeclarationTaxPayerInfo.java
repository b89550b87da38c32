/*
 * Reads tax payer ids from the DECL_TAX_PAYER_INFO table; its single named query returns every row
 * as an entity.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@NamedQueries(
        @NamedQuery(name="uniqueTaxPayerIds", query="SELECT dti FROM DeclarationTaxPayerInfo dti"))
@Entity
@Table(name = "SOTO#DATA.DECL_TAX_PAYER_INFO")
public class DeclarationTaxPayerInfo implements Serializable {


    private static final long serialVersionUID = -5354295154943025282L;

    /**
     * Primary key, mapped with insertable and updatable set to false, so persisting or changing an
     * instance does not write this column.
     */
    private String taxPayerId;

    /**
     * @return the taxPayerId
     */

    @Id
    @Column(name = "TAX_PAYER_ID", insertable = false, updatable = false)
    public String getTaxPayerId() {
        return taxPayerId;
    }

    /**
     * @param taxPayerInfo the taxPayerId to set
     */

    public void setTaxPayerId(String taxPayerInfo) {
        this.taxPayerId = taxPayerInfo;
    }
}
