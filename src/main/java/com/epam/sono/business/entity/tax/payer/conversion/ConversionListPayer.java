/*
 * Maps one row of CONVERSION_LIST_TAX_PAYER, linking a tax payer to the conversion list it was
 * included in on a given date. It owns the LIST_ID foreign key that
 * ConversionList.updateableTaxPayers is mapped by, and it loads its TaxPayer eagerly through
 * TP_ID.
 */
package com.epam.sono.business.entity.tax.payer.conversion;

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

/**
 * Tax payer from ConversionList
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "conversionListPayerType",
namespace = "http://repo-a.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlRootElement(name = "conversionListPayer")
@Entity
@Table(name = "CONVERSION_LIST_TAX_PAYER")
public class ConversionListPayer implements Identifiable {
    private static final long serialVersionUID = 1326321237991454882L;
    private Long id;
    /**
     * Holds the whole ConversionList object, which is joined through the LIST_ID column.
     */
    private ConversionList listId;
    private Date includeDate;
    private TaxPayer payer;

    public static final String CONVERSION_LIST_TAX_PAYER_ENTITY = "ConversionListPayer";

    // association names
    public static final String ASSOCIATION_PERSON = "payer";

    /**
     * Ids come from SEQ$CONVERSION_TP with allocationSize 1, so each insert takes the next
     * sequence value.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CONVERSION_TP_SEQ", sequenceName = "SEQ$CONVERSION_TP", allocationSize = 1)
    @GeneratedValue(generator = "CONVERSION_TP_SEQ" , strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(Long taxPayerHId) {
        this.id = taxPayerHId;
    }

    /**
     * Owning side of the list relation: setting this, not adding to the list's updateableTaxPayers
     * set, is what writes LIST_ID.
     */
    @ManyToOne
    @JoinColumn(name = "LIST_ID")
    public ConversionList getListId() {
        return listId;
    }

    public void setListId(ConversionList listId) {
        this.listId = listId;
    }

    /**
     * A payer is required. Merge cascades, so merging an entry also merges its TaxPayer.
     * ConversionList's queries reach this property through ASSOCIATION_PERSON.
     */
    @ManyToOne(targetEntity = TaxPayer.class, cascade = CascadeType.MERGE, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayer getPayer() {
        return payer;
    }

    public void setPayer(TaxPayer payer) {
        this.payer = payer;
    }

    /**
     * Stored as a DATE column, so the time of day is not kept.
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
