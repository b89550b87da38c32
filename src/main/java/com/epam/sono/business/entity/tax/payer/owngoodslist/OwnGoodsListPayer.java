/*
 * Maps the link row tying one OwnGoodsList to one TaxPayer, with the date the payer was included.
 * This side owns the relationship through LIST_ID; OwnGoodsList.updateableTaxPayers is the inverse
 * view of it. The payer reference is required and loaded eagerly.
 */
package com.epam.sono.business.entity.tax.payer.owngoodslist;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ownGoodsListPayerType",
        namespace = "http://repo-one.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ownGoodsListPayer")
@Entity
@Table(name = "OWN_GOODS_LIST_TAX_PAYER")
public class OwnGoodsListPayer implements Identifiable {

    private static final long serialVersionUID = 1326301237990454382L;

    /**
     * Id, Primary key
     */
    private Long id;

    /**
     * Holds the owning OwnGoodsList object itself, the property named in mappedBy on the list
     * side.
     */
    private OwnGoodsList listId;

    private Date includeDate;

    private TaxPayer payer;

    /**
     * Entity and association names for string-based queries; ASSOCIATION_PERSON must match
     * getPayer.
     */
    public static final String OWN_GOODS_LIST_TAX_PAYER_ENTITY = "OwnGoodsListPayer";
    public static final String ASSOCIATION_PERSON = "payer";

    public OwnGoodsListPayer() {
    }

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "OWN_GOODS_TP_SEQ", sequenceName = "SEQ$OWN_GOODS_TP", allocationSize = 1)
    @GeneratedValue(generator = "OWN_GOODS_TP_SEQ", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * LIST_ID is written from this property, so a row added only to the list's updateableTaxPayers
     * set is stored without its link.
     */
    @ManyToOne
    @JoinColumn(name = "LIST_ID")
    public OwnGoodsList getListId() {
        return listId;
    }

    public void setListId(OwnGoodsList listId) {
        this.listId = listId;
    }

    /**
     * Merging this row also merges the referenced TaxPayer. optional=false and the non-null TP_ID
     * mean a row can't be saved without a payer.
     */
    @ManyToOne(targetEntity = TaxPayer.class, cascade = {CascadeType.MERGE}, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayer getPayer() {
        return payer;
    }

    public void setPayer(TaxPayer payer) {
        this.payer = payer;
    }

    /**
     * Only the date part is kept in INCLUDE_DATE.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "INCLUDE_DATE", nullable = false)
    public Date getIncludeDate() {
        return includeDate;
    }

    public void setIncludeDate(Date includeDate) {
        this.includeDate = includeDate;
    }
}
