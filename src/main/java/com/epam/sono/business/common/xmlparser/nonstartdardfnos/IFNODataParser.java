/*
 * Turns raw XML, given as text or bytes, into FnoData and reports failures as BusinessException.
 */
package com.epam.sono.business.common.xmlparser.nonstartdardfnos;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;

public interface IFNODataParser {
	public FnoData unmarshal(String xml) throws BusinessException;
	public FnoData unmarshal(byte[] xml) throws BusinessException;
}
