/*
 * Maps a certificate form record to the CORR_VAT_FORM table with Hibernate, holding number,
 * series, status, print date and taxpayer id. The print date sits in an ImmutableDate wrapper
 * created with the field, and the accessors read and update it in place. The PROPERTY_ constants
 * give the property names for building queries.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "CORR_VAT_FORM")
public class VatCertificateForm implements Identifiable {
    private static final long serialVersionUID = 3902932791755774216L;

    public static final String ENTITY_NAME = "vatCertificateForm";

    public static final String PROPERTY_NUMBER = "number";
    public static final String PROPERTY_SERIES = "series";
    public static final String PROPERTY_STATUS = "status";
    public static final String PROPERTY_PRINT_DATE = "printDate";
    public static final String PROPERTY_TAX_PAYER_ID = "taxPayerId";

    private Long id;

    private String number;

    private String series;

    private VatCertificateFormEnum status;

    /**
     * Initialised with the field, so getPrintDate and setPrintDate can delegate to the wrapper
     * without a null check; setPrintDate changes its contents instead of replacing it.
     */
    private ImmutableDate printDate = new ImmutableDate();

    /**
     * Stored as a plain id rather than an association, so loading a form does not load the
     * taxpayer, and queries filter on it through PROPERTY_TAX_PAYER_ID.
     */
    private Long taxPayerId;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CVF_ID_GEN", sequenceName = "SEQ$CORR_VAT_FORM", allocationSize = 1)
    @GeneratedValue(generator = "CVF_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * Every mapped column except the generated ID is declared non-null, so number, series, status,
     * printDate and taxPayerId must all be set before an insert.
     */
    @Column(name = "CERT_NUMBER", nullable = false)
    public String getNumber() {
        return number;
    }

    @Column(name = "CERT_SERIES", nullable = false)
    public String getSeries() {
        return series;
    }

    /**
     * Stored as the constant's text through enum_type with string mapping, in a column of at most
     * 255 characters.
     */
    @Column(name = "STATUS", nullable = false, length = 255)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum"),
        @Parameter(name = "mappingType", value = "string"),
    })
    public VatCertificateFormEnum getStatus() {
        return status;
    }

    /**
     * TemporalType.DATE keeps only the date part of the value.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "PRINT_DATE", nullable = false)
    public Date getPrintDate() {
        return printDate.getDate();
    }

    @Column(name = "TP_ID", nullable = false)
    public Long getTaxPayerId() {
        return taxPayerId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setStatus(VatCertificateFormEnum status) {
        this.status = status;
    }

    public void setPrintDate(Date printDate) {
        this.printDate.setDate(printDate);
    }

    public void setTaxPayerId(Long taxPayerId) {
        this.taxPayerId = taxPayerId;
    }

    /**
     * Leaves out id, so two unsaved forms with equal fields print the same.
     */
    @Override
    public String toString() {
        return "VatCertificateForm{" + "taxPayerId=" + taxPayerId + ", printDate=" + printDate + ", status=" + status + ", series='" + series + '\'' + ", number='" + number + '\'' + '}';
    }
}
