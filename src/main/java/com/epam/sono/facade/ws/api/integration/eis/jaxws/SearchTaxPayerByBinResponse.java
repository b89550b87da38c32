/*
 * Response wrapper for searchByIinBin. It holds a SearchByRnnResultArray, which is the same result
 * type that the RNN search returns.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResultArray;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "searchByIinBinResponse",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchByIinBinResponse",
	namespace = "http://kz.nat.fno.nds.service")
public class SearchTaxPayerByBinResponse {
	/**
	 * The element name matches the WebResult name searchByIinBinReturn on the endpoint interface,
	 * and it sits in the service namespace.
	 */
	@XmlElement(name = "searchByIinBinReturn",
		namespace = "http://kz.nat.fno.nds.service")
	private SearchByRnnResultArray searchByIinBinReturn;

	public SearchByRnnResultArray getSearchByIinBinReturn() {
		return searchByIinBinReturn;
	}

	public void setSearchByIinBinReturn(SearchByRnnResultArray searchByIinBinReturn) {
		this.searchByIinBinReturn = searchByIinBinReturn;
	}
}
