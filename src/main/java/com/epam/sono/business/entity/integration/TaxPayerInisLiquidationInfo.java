/*
 * Maps a liquidation record to table RM_INIS_P_LIQ for JPA and to XML for JAXB, adding only an
 * identifier to what AbstractTaxPayerInfo carries. JAXB reads the fields directly while JPA goes
 * through the annotated getters. As a result, id is written to XML as the required entity-id
 * attribute and stored in ID from SEQ$RM_INIS_P_LIQ, one value per insert.
 */
package com.epam.sono.business.entity.integration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "taxPayerInisLiquidationInfoType", namespace = "http://schemas.example/sono/business/entity/integration/outgoing")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerInisLiquidationInfo")
@Entity
@Table(name = "RM_INIS_P_LIQ")
public class TaxPayerInisLiquidationInfo extends AbstractTaxPayerInfo {

    private static final long serialVersionUID = -3883881396504464780L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * @return Long
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "RM_INIS_P_LIQ_ID_GEN", sequenceName = "SEQ$RM_INIS_P_LIQ", allocationSize = 1)
    @GeneratedValue(generator = "RM_INIS_P_LIQ_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * Set identifier.
     * 
     * @param id value which to be set.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Marked transient and returning null, so neither the EIS document type nor the version below
     * is stored for this record.
     */
    @Transient
    public String getEisDocumentType() {
        return null;
    }

    @Transient
    public Integer getEisDocumentVersion() {
        return null;
    }

}
