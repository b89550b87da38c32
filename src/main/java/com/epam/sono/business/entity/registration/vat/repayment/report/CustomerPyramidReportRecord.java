/*
 * Maps one row of PYRAMID_RECORD_CUSTOMER, tying a CustomerPyramidReport to a single Invoice and
 * exposing its id through Identifiable. The mapping sits on the getters, so both links are read
 * and written through these accessors. In XML the id becomes the required entity-id attribute and
 * the invoice becomes an invoice element, while the report is left out.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;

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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The customer pyramid report record class.
 * 
 * 
 */

@XmlType(name = "customerPyramidReportRecordType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "customerPyramidReportRecord")
@Entity
@Table(name = "PYRAMID_RECORD_CUSTOMER")
public class CustomerPyramidReportRecord implements Identifiable {

        /**
         * Serialization version.
         */
        private static final long serialVersionUID = 5269848620305598616L;

        /** The id. */
        @XmlAttribute(name = "entity-id", required = true)
        private Long id;

        /** The invoice. */
        @XmlElement(name = "invoice", nillable = false)
        private Invoice invoice;

        /** The report. */
        @XmlTransient
        private CustomerPyramidReport report;

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.epam.sono.business.entity.Identifiable#getId()
         */
        @Override
        @Id
        @Column(name = "ID", nullable = false)
        @SequenceGenerator(name = "PYRAMID_RECORD_CUSTOMER_GEN", sequenceName = "SEQ$PYRAMID_RECORD_CUSTOMER", allocationSize = 1)
        @GeneratedValue(generator = "PYRAMID_RECORD_CUSTOMER_GEN", strategy = GenerationType.SEQUENCE)
        public Long getId() {
                // Null until persist takes the next SEQ$PYRAMID_RECORD_CUSTOMER value;
                // allocationSize 1 means one sequence call for each new record.
                return id;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.epam.sono.business.entity.Identifiable#setId(java.lang.Long)
         */
        @Override
        public void setId(Long id) {
                this.id = id;
        }

        /**
         * Gets the invoice.
         * 
         * @return the invoice
         */
        @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.REMOVE }, fetch = FetchType.EAGER)
        @JoinColumn(name = "INVOICE_ID", referencedColumnName = "ID", nullable = false)
        public Invoice getInvoice() {
                // The invoice is loaded eagerly together with the record. Cascading PERSIST
                // inserts a new invoice along with the record, and cascading REMOVE deletes the
                // invoice row when the record is removed.
                return this.invoice;
        }

        /**
         * Sets the invoice.
         * 
         * @param invoice
         *            the new invoice
         */
        public void setInvoice(Invoice invoice) {
                // INVOICE_ID is not null, so an invoice must be set before the record is flushed.
                this.invoice = invoice;
        }

        /**
         * Gets the report.
         * 
         * @return the report
         */
        @ManyToOne
        @JoinColumn(name = "REPORT_ID", referencedColumnName = "ID", nullable = false)
        public CustomerPyramidReport getReport() {
                return report;
        }

        /**
         * Sets the report.
         * 
         * @param report
         *            the new report
         */
        public void setReport(CustomerPyramidReport report) {
                // This side owns REPORT_ID, because CustomerPyramidReport maps its records with
                // mappedBy report. Adding a record to that list without calling this setter leaves
                // the column without a value.
                this.report = report;
        }

}
