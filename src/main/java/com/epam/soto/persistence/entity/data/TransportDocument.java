/*
 * Maps a row of SOTO#DATA.TRANSPORT_DOCUMENT, a series and a date linked to a commodity through
 * COMMODITY_ID. The mapping annotations sit on the getters, so the JPA provider reads and writes
 * state through the getter and setter pairs, and renaming one renames the mapped property.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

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

/**
 * A transport document (series and date) of a commodity row.
 */
@Entity
@Table(name = "SOTO#DATA.TRANSPORT_DOCUMENT")
public class TransportDocument implements Serializable {

    private static final long serialVersionUID = -5203617785316930265L;

    private Long id;
    private String serie;
    private Date date;
    private Commodity commodity;

    /**
     * JPA needs a no-argument constructor to create instances when loading rows.
     */
    public TransportDocument() {
    }

    /**
     * Leaves id null for the sequence to fill on persist, and commodity null until it is set.
     */
    public TransportDocument(String serie, Date date) {
        this.serie = serie;
        this.date = date;
    }

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "TRANSPORT_DOC_SEQ", sequenceName = "SOTO#DATA.SQ$TRANSPORT_DOC")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TRANSPORT_DOC_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "SERIE")
    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * TemporalType.DATE stores only the calendar day, so any time of day in the Date is lost on a
     * round trip.
     */
    @Column(name = "DOC_DATE")
    @Temporal(TemporalType.DATE)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    // Owning side of Commodity.transportDocuments.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "COMMODITY_ID")
    public Commodity getCommodity() {
        // Lazy fetch may return a proxy that loads only when first used, which then needs an open
        // persistence context.
        return commodity;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }
}
