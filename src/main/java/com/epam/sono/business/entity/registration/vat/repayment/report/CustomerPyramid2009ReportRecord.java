/*
 * Persists one row of a 2009 customer pyramid report in table PYRAMID_RECORD_CUSTOMER_2009 and
 * takes its data fields from AbstractPyramid2009ReportRecord. The mapping annotations sit on the
 * getters, so the persistence provider reads and writes the id and the report through these
 * accessors. Each stored record points to one CustomerPyramid2009Report through REPORT_ID. The
 * report link is left out of XML, so a marshalled record carries no back-reference.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class CustomerPyramid2009ReportRecord.
 * 
 * 
 */
@XmlType(name = "customerPyramid2009ReportRecordType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "customerPyramid2009ReportRecord")
@Entity
@Table(name = "PYRAMID_RECORD_CUSTOMER_2009")
public class CustomerPyramid2009ReportRecord extends AbstractPyramid2009ReportRecord implements Pyramid2009ReportRecord {

        
        private static final long serialVersionUID = 3052702652384104240L;

        /**
         * Gets the id.
         * 
         * @return the id
         */
        @Id
        @Column(name = "ID", nullable = false)
        @SequenceGenerator(name = "PYRAMID_RECORD_CUS2009_GEN", sequenceName = "SEQ$PYRAMID_RECORD_CUS2009", allocationSize = 1)
        @GeneratedValue(generator = "PYRAMID_RECORD_CUS2009_GEN", strategy = GenerationType.SEQUENCE)
        public Long getId() {
                // id is inherited from the superclass. It stays null until persist draws the next
                // SEQ$PYRAMID_RECORD_CUS2009 value, and allocationSize 1 means one sequence call
                // for each insert.
                return id;
        }

        public void setId(Long id) {
                this.id = id;
        }

        /** The report. */
        @XmlTransient
        private CustomerPyramid2009Report report;

        /**
         * Gets the report.
         * 
         * @return the report
         */
        @ManyToOne
        @JoinColumn(name = "REPORT_ID", referencedColumnName = "ID", nullable = false)
        public CustomerPyramid2009Report getReport() {
                return report;
        }

        /**
         * Sets the report.
         * 
         * @param report
         *            the new report
         */
        public void setReport(CustomerPyramid2009Report report) {
                // Sets only this side of the link and does not add the record to the report.
                // REPORT_ID is not null, so a record must have its report before it is flushed.
                this.report = report;
        }

}
