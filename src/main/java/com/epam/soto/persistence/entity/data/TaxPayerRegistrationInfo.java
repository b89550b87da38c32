/*
 * JPA entity for one row of the taxpayer registration table. The row holds a taxpayer id, a
 * residence code and a location code, a status for each code, three sync dates and a sync flag.
 * The mapping annotations sit on the getters, so JPA reads and writes the state through these
 * accessors. The named queries select or count rows whose flag is false, one of them narrowed by
 * taxpayer id, and an update with no WHERE clause writes the flag on every row.
 * getLastRegistrationInfo is not persisted; it works out from the two codes and their statuses
 * which single code to report.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.containers.Pair;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@NamedQueries({
    // Returns whole entity rows rather than only a code, and only rows for the given taxpayer that
    // are still flagged false.
    @NamedQuery(
        name = "allNotSynchrTaxPayerRegistrInfo",
        query = "SELECT tpi FROM TaxPayerRegistrationInfo tpi WHERE tpi.dataSynchronized = false"
    ),
    @NamedQuery(
        name = "taxPayerCnoByTaxPayerId",
        query =
            "SELECT tpi FROM TaxPayerRegistrationInfo tpi WHERE tpi.taxPayerId = :taxPayerId AND tpi.dataSynchronized = false"
    ),
    @NamedQuery(
        name = "countNotSynchronizedTaxPayers",
        query = "SELECT COUNT(tpi) FROM TaxPayerRegistrationInfo tpi WHERE tpi.dataSynchronized = false"
    ),
    @NamedQuery(
        name = "markFinishSynchronization",
        query = "UPDATE TaxPayerRegistrationInfo tpi SET tpi.dataSynchronized = false"
    )
})
@Entity
@Table(name = "SOTO#DATA.TAX_PAYER_REG_INFO")
public class TaxPayerRegistrationInfo implements Serializable {

    private static final long serialVersionUID = -9152564396234790902L;

    // Left null until the entity is persisted, when the sequence generator declared on getId
    // assigns it.
    private Long id;
    private String taxPayerId;
    private String currentResidenceCno;
    private TaxPayerRegistrationStatus residenceCnoRegistrationStatus;
    private String currentLocationCno;
    private TaxPayerRegistrationStatus locationCnoRegistrationStatus;
    private Date cnoSynchronizeDate;
    private Date declarationSynchronizeDate;
    private Date declarationRequestSynchronizeDate;
    
    // A primitive, so a new instance starts as false and matches the queries that look for rows
    // whose flag is false.
    private boolean dataSynchronized;

    // Because @Id is on a getter, JPA uses property access for the whole entity, so renaming any
    // getter changes the mapping it reads.
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "TAX_PAYER_REG_INFO_SEQ", sequenceName = "SOTO#DATA.SQ$TAX_PAYER_REG_INFO")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAX_PAYER_REG_INFO_SEQ")
    public Long getId() {

        return id;
    }

    public void setId(Long id) {

        this.id = id;
    }

    @Column(name = "TAX_PAYER_ID")
    public String getTaxPayerId() {

        return this.taxPayerId;
    }

    public void setTaxPayerId(String taxPayerId) {

        this.taxPayerId = taxPayerId;
    }

    @Column(name = "CURRENT_RESIDENCE_CNO")
    public String getCurrentResidenceCno() {

        return this.currentResidenceCno;
    }

    public void setCurrentResidenceCno(String currentResidenceCno) {

        this.currentResidenceCno = currentResidenceCno;
    }

    // Stored through the custom user type as an integer; the enumClass parameter must equal the
    // status class's fully qualified name, which ENUM_CLASS supplies.
    @Column(name = "LOCATION_REG_STATUS")
    @Type(
        type = "com.epam.soto.persistence.entity.usertype.EnumType",
        parameters = {
            @Parameter(
                name = "enumClass", value = TaxPayerRegistrationStatus.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "integer")})
    public TaxPayerRegistrationStatus getLocationCnoRegistrationStatus() {

        return this.locationCnoRegistrationStatus;
    }

    public void
        setLocationCnoRegistrationStatus(TaxPayerRegistrationStatus locationCnoRegistrationStatus) {

        this.locationCnoRegistrationStatus = locationCnoRegistrationStatus;
    }

    @Column(name = "RESIDENCE_REG_STATUS")
    @Type(
        type = "com.epam.soto.persistence.entity.usertype.EnumType",
        parameters = {
            @Parameter(
                name = "enumClass", value = TaxPayerRegistrationStatus.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "integer")})
    public TaxPayerRegistrationStatus getResidenceCnoRegistrationStatus() {

        return this.residenceCnoRegistrationStatus;
    }

    public void
        setResidenceCnoRegistrationStatus(TaxPayerRegistrationStatus residenceCnoRegistrationStatus) {

        this.residenceCnoRegistrationStatus = residenceCnoRegistrationStatus;
    }

    @Column(name = "CURRENT_LOCATION_CNO")
    public String getCurrentLocationCno() {

        return this.currentLocationCno;
    }

    public void setCurrentLocationCno(String currentLocationCno) {

        this.currentLocationCno = currentLocationCno;
    }

    @Column(name = "CNO_SYNC_DATE")
    public Date getCnoSynchronizeDate() {

        return this.cnoSynchronizeDate;
    }

    public void setCnoSynchronizeDate(Date cnoSynchronizeDate) {

        this.cnoSynchronizeDate = cnoSynchronizeDate;
    }

    @Column(name = "DECL_SYNC_DATE")
    public Date getDeclarationSynchronizeDate() {

        return this.declarationSynchronizeDate;
    }

    public void setDeclarationSynchronizeDate(Date declarationSynchronizeDate) {

        this.declarationSynchronizeDate = declarationSynchronizeDate;
    }

    @Column(name = "DECL_REQ_SYNC_DATE")
    public Date getDeclarationRequestSynchronizeDate() {

        return this.declarationRequestSynchronizeDate;
    }

    public void setDeclarationRequestSynchronizeDate(Date declarationRequestSynchronizeDate) {

        this.declarationRequestSynchronizeDate = declarationRequestSynchronizeDate;
    }

    @Column(name = "IS_SYNC")
    public boolean isDataSynchronized() {

        return dataSynchronized;
    }

    public void setDataSynchronized(boolean dataSynchronized) {

        this.dataSynchronized = dataSynchronized;
    }

    // Transient, so it is computed on each call and never written to a column; the two branches
    // below handle the cases where only one code is present.
    @Transient
    public Pair<RegistrationType, String> getLastRegistrationInfo() {

        if (currentLocationCno == null && currentResidenceCno != null) return new Pair<>(
            RegistrationType.BY_PLACE_RESIDENCE,
            currentResidenceCno);

        if (currentLocationCno != null && currentResidenceCno == null) return new Pair<>(
            RegistrationType.BY_PLACE_LOCATION,
            currentLocationCno);

        // Both codes are present, so the statuses decide.
        if (currentLocationCno != null && currentResidenceCno != null) {
            // Calling equals on the constant means a null status simply counts as not matching,
            // without throwing.
            boolean isBothOpened =
                TaxPayerRegistrationStatus.OPEN_STATUS.equals(residenceCnoRegistrationStatus)
                && TaxPayerRegistrationStatus.OPEN_STATUS.equals(locationCnoRegistrationStatus);
            boolean isBothClosed =
                TaxPayerRegistrationStatus.CLOSE_STATUS.equals(residenceCnoRegistrationStatus)
                && TaxPayerRegistrationStatus.CLOSE_STATUS.equals(locationCnoRegistrationStatus);
            // For example, residence OPEN with location OPEN, or CLOSE with CLOSE, both give
            // (BY_PLACE_LOCATION, currentLocationCno).
            if (isBothClosed || isBothOpened) // both in the same state: prefer the location code
                return new Pair<>(RegistrationType.BY_PLACE_LOCATION, currentLocationCno);
            // Reached only when the statuses differ or at least one is null. An open residence
            // code wins here, so residence OPEN with location CLOSE returns the residence code.
            if (TaxPayerRegistrationStatus.OPEN_STATUS.equals(residenceCnoRegistrationStatus)) return new Pair<>(
                RegistrationType.BY_PLACE_RESIDENCE,
                currentResidenceCno);
            if (TaxPayerRegistrationStatus.OPEN_STATUS.equals(locationCnoRegistrationStatus)) return new Pair<>(
                RegistrationType.BY_PLACE_LOCATION,
                currentLocationCno);
        }

        // Null when both codes are null, or when both are present, neither status is OPEN and they
        // are not both CLOSE, e.g. residence CLOSE with a null location status.
        return null;
    }
}
