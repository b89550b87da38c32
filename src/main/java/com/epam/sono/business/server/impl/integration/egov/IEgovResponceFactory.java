/*
 * Builds the DOM element of an egov reply from the EIS outgoing message and its egov entity, given
 * an XmlSigner. It may throw any Exception, which the SHEP sender catches.
 */
package com.epam.sono.business.server.impl.integration.egov;

import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;

import org.w3c.dom.Element;

/**
 * Interface of the factories for egov responce messages.
 * 
 */

public interface IEgovResponceFactory {
  Element getCreateResponce(EISOutMessage eisOutMessage, EgovOutgoingMessage egovOutgoingMessage,
      XmlSigner xmlSigner) throws Exception;
}
