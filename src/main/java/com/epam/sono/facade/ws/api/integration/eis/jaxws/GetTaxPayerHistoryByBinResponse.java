/*
 * Response wrapper for getNDSHistoryByIinBin. It carries one TaxPayerHistoryResultArray, bound by
 * field access in the service namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResultArray;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNDSHistoryByIinBinResponse",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNDSHistoryByIinBinResponse",
	namespace = "http://kz.nat.fno.nds.service")
public class GetTaxPayerHistoryByBinResponse {
	/**
	 * The element name repeats the WebResult name of the endpoint's IIN/BIN history operation. The
	 * field shares that name, so its getter and setter have a doubled prefix,
	 * getGetNDSHistoryByIinBinReturn.
	 */
	@XmlElement(name = "getNDSHistoryByIinBinReturn",
		namespace = "http://kz.nat.fno.nds.service")
	private TaxPayerHistoryResultArray getNDSHistoryByIinBinReturn;

	public TaxPayerHistoryResultArray getGetNDSHistoryByIinBinReturn() {
		return getNDSHistoryByIinBinReturn;
	}

	public void setGetNDSHistoryByIinBinReturn(TaxPayerHistoryResultArray getNDSHistoryByIinBinReturn) {
		this.getNDSHistoryByIinBinReturn = getNDSHistoryByIinBinReturn;
	}

}
