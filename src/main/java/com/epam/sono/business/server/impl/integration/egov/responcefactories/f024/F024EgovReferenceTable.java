/*
 * Wraps the list of amount rows in a single table element, and writes each list item as a repeated
 * row child.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories.f024;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "F024EgovReferenceTable", propOrder = { 
		"amounts" 
})
public class F024EgovReferenceTable {
	
	// A null list writes no row children inside the table element.
	@XmlElement(name = "row")
	private List<F024EgovReferenceAmount> amounts;

	public List<F024EgovReferenceAmount> getAmounts() {
		return amounts;
	}

	public void setAmounts(List<F024EgovReferenceAmount> amounts) {
		this.amounts = amounts;
	}
}
