/*
 * Holds one page of result rows together with a total row count and a flag saying whether all rows
 * were fetched. It supports both Java serialization and JAXB. In XML the rows are wrapped in a
 * "rows" element, and each row's element name is picked from a fixed list by its runtime class.
 * CompressedListModel extends this class and changes only how it is serialized.
 */
package com.epam.sono.business.entity.common.list;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentSearchResultDto;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Model of List perspective component
 * 
 */
@XmlType(name = "listModelType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "listModel")
public class ListModel<T extends Serializable> implements Serializable {
	private static final long serialVersionUID = -4572066635414568416L;
	
	/**
	 * Rows on a page
	 */
	@XmlElementWrapper(name = "rows", nillable = false)
	@XmlElements({
		// Only the seven classes listed here get element names. The name depends on the row's
		// runtime class, for example a TaxPayer row becomes "taxpayer".
		@XmlElement(name = "vatreg", type = VatRegistration.class),
		@XmlElement(name = "eeagr", type = EEAgreement.class),
		@XmlElement(name = "taxpayer", type = TaxPayer.class),
		@XmlElement(name = "vatrepdto", type = VatRepaymentSearchResultDto.class),
		@XmlElement(name = "doclight", type = DocumentLight.class),
		@XmlElement(name = "niFnoSearch", type = NIFnoSearchResultDTO.class),
		@XmlElement(name = "npFnoSearch", type = NPFnoSearchResultDTO.class)
	})
	private List<T> rows;

	/**
	 * Total rows count
	 */
	@XmlElement(name = "fullCount", nillable = true)
	private long fullCount;
	
	/**
	 * Indicator to show if fully filled programmatically
	 */
	@XmlAttribute(name = "allFetched", required = false)
	private boolean allRowsFetched = false;

	/**
	 * Returns the held list itself, which is null until rows are set.
	 */
	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	public long getFullCount() {
		return fullCount;
	}

	/**
	 * Nothing ties this value to the rows list; callers set it, for example through
	 * AbstractListModelFactory.
	 */
	public void setFullCount(long fullCount) {
		this.fullCount = fullCount;
	}

	/**
	 * Counts only the rows held here, or 0 when rows is null. For example, a page of 20 rows out
	 * of 135 gives 20 here but 135 from getFullCount().
	 */
	public int getRowCount() {
		return rows != null ? rows.size() : 0;
	}

	/**
	 * Returns indicator to show if fully filled programmatically
	 */
	public boolean isAllRowsFetched() {
		// False unless set; the field starts as false.
		return allRowsFetched;
	}
	/**
	 * Sets indicator to show if fully filled programmatically
	 */
	public void setAllRowsFetched(boolean allRowsFetched) {
		this.allRowsFetched = allRowsFetched;
	}
	
}
