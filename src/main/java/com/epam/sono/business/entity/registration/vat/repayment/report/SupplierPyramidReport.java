/*
 * Pre-2009 supplier pyramid report, stored in VAT_REP_PYRAMID with discriminator value 0, that
 * owns its SupplierPyramidReportRecord rows.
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

@XmlType(name = "supplierPyramidReportType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "supplierPyramidReport")
@Entity
@Table(name = "VAT_REP_PYRAMID")
@DiscriminatorValue(value = "0")
public class SupplierPyramidReport extends PyramidReport {

	private static final long serialVersionUID = -8505133194125481670L;

	@XmlElementWrapper(name = "records", nillable = true)
	private List<SupplierPyramidReportRecord> records;

	public SupplierPyramidReport() {
	}

	/**
	 * Inverse of each record's report property: saving, merging or deleting the report cascades to
	 * every record in the list, and the list is loaded together with the report. It is never
	 * initialised here, so a report built in code returns null until setRecords is called.
	 */
	@OneToMany(mappedBy = "report", cascade=CascadeType.ALL, fetch=FetchType.EAGER)
	public List<SupplierPyramidReportRecord> getRecords() {
		return records;
	}

	public void setRecords(List<SupplierPyramidReportRecord> records) {
		this.records = records;
	}

}
