/*
 * A persisted counter row in CERTIFICATE_SERIES_NUMBER that pairs one certificate series with a
 * current number. It has only getters and setters, and JPA uses property access because its
 * annotations sit on the getters.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.CertificateSeries;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "CERTIFICATE_SERIES_NUMBER")
public class VatCertSeriesNumber implements Identifiable {

    /**
     * Matches the property name certificateSeries, for code that looks the property up by name.
     */
    public static final String PROPERTY_CERTIFICATE_SERIES = "certificateSeries";

    private Long id;
    private CertificateSeries certificateSeries;
    private Long currNumber;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CERTIFICATE_SERIES_NUMBER_SEQ",
            sequenceName = "SEQ$CERTIFICATE_SERIES_NUMBER", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE,
            generator = "CERTIFICATE_SERIES_NUMBER_SEQ")

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * optional = false and a non-null join column mean the series must be set before the row is
     * persisted, and the one-to-one mapping ties each row to one series.
     */
    @OneToOne(optional = false)
    @JoinColumn(name = "CERT_SERIES_ID", referencedColumnName = "ID", nullable = false)
    public CertificateSeries getCertificateSeries() {
        return certificateSeries;
    }

    public void setCertificateSeries(CertificateSeries certificateSeries) {
        this.certificateSeries = certificateSeries;
    }

    /**
     * Not nullable, so a new row needs an initial number before it is saved.
     */
    @Column(name = "CURR_NUMBER", nullable = false)
    public Long getCurrNumber() {
        return currNumber;
    }

    public void setCurrNumber(Long currNumber) {
        this.currNumber = currNumber;
    }
}
