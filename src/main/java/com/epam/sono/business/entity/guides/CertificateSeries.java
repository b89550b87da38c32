/*
 * Maps the CERTIFICATE_SERIES table to a JPA entity in which each row holds one series string. JPA
 * uses the annotated getters, and the XML annotations sit on the fields. The single named query
 * returns every row. Two objects count as equal when their series strings match, whatever their
 * ids.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Справочник "Серии свидетельств по ККМ" (Таблица "CERTIFICATE_SERIES")
 */
@Entity
@Table(name = "CERTIFICATE_SERIES")
@NamedQueries({
        // The query is registered under the name "SertificateSeries.findAll", so callers must use
        // that exact string.
        @NamedQuery(
                name = "SertificateSeries.findAll",
                query = "SELECT e FROM CertificateSeries e"
        )

})
public class CertificateSeries extends Guide {

    private static final long serialVersionUID = -8052779865943685716L;

    /**
     * Наименование сущности
     */
    public static final String ENTITY_NAME = "certificateSeries";

    /**
     * Свойство id
     */
    public static final String PROPERTY_ID = "id";

    /**
     * Свойство series
     */
    public static final String PROPERTY_SERIES = "series";

    /**
     * Идентификатор записи
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Наименование серии свидетельства
     */
    @XmlElement(name = "series", nillable = false)
    private String series;

    // Ids come from SEQ$CERTIFICATE_SERIES, one value per insert, because allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CERTIFICATE_SERIES_SEQ", sequenceName = "SEQ$CERTIFICATE_SERIES",
            initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CERTIFICATE_SERIES_SEQ")
    public Long getId() {return id;}

    public void setId(Long id) {this.id = id;}

    /** Наименование серии */
    @Column(name = "CERT_SERIES", nullable = false)
    public String getSeries() {return series;}

    public void setSeries(String series) {this.series = series;}

    // The instanceof test rejects null and admits subclasses. Only series is compared, so a saved
    // object and an unsaved one with the same series are equal, and two objects whose series are
    // both null are equal too.
    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof CertificateSeries))
            return false;

        CertificateSeries certificateSeries = (CertificateSeries)obj;
        //   проверка равенства всех полей
        return (series == null && certificateSeries.getSeries() == null) ||
                (series != null && series.equals(certificateSeries.getSeries()));
    }

    // The hash depends on series alone, matching equals; a null series hashes to 0.
    @Override
    public int hashCode() {
        return (series != null ? series.hashCode() : 0);
    }

}
