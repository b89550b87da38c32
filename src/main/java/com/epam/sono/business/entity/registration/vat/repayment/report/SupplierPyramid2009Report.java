/*
 * Supplier pyramid report of the 2009 form, stored with discriminator value 3 and typed to hold
 * SupplierPyramid2009ReportRecord rows, plus an in-memory list of the light record view.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "supplierPyramid2009ReportType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "supplierPyramid2009Report")
@Entity
@DiscriminatorValue(value = "3")
public class SupplierPyramid2009Report extends AbstractPyramid2009Report<SupplierPyramid2009ReportRecord> {

	private static final long serialVersionUID = 5982161178712454553L;
	private List<SupplierPyramid2009LightRecord> recordsLight;

	@Transient
	public List<SupplierPyramid2009LightRecord> getLightRecords() {
		if(recordsLight == null) {
			recordsLight = new ArrayList<SupplierPyramid2009LightRecord>();
		}
		return this.recordsLight;
	}
	
	public void setLightRecords(List<SupplierPyramid2009LightRecord> records) {
		this.recordsLight = records;
	}

}
