/*
 * Maps a customer pyramid report, stored as a PyramidReport subtype in VAT_REP_PYRAMID with
 * discriminator value 1. It owns a list of CustomerPyramidReportRecord whose foreign key is held
 * by each record's report property. Cascade ALL carries persist, merge and remove from the report
 * to its records.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.IndexColumn;

/**
 * The customer pyramid report class.
 * 
 * 
 */
@XmlType(name = "customerPyramidReportType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "customerPyramidReport")
@Entity
@Table(name = "VAT_REP_PYRAMID")
@DiscriminatorValue(value = "1")
public class CustomerPyramidReport extends PyramidReport {

        /**
         * Serialization version.
         */
        private static final long serialVersionUID = 2382713635606319463L;

        /** The records. */
        @XmlElementWrapper(name = "records", nillable = true)
        private List<CustomerPyramidReportRecord> records;

        /**
         * Gets the records.
         * 
         * @return the records
         */
        @OneToMany(mappedBy = "report", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
        @IndexColumn(name = "TAX_PAYER_ID")
        public List<CustomerPyramidReportRecord> getRecords() {
                // The list loads lazily on first access, so reading it needs an open persistence
                // context. Each element's list position is stored in the TAX_PAYER_ID column.
                return records;
        }

        /**
         * Sets the records.
         * 
         * @param records
         *            the new records
         */
        public void setRecords(List<CustomerPyramidReportRecord> records) {
                // Because of mappedBy, only each record's report reference writes REPORT_ID, so
                // every record placed here must also point back to this report.
                this.records = records;
        }
}
