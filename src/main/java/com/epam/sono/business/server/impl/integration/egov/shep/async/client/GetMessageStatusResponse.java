package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncGetMessageStatusResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "response" })
@XmlRootElement(name = "getMessageStatusResponse")
public class GetMessageStatusResponse
{

	// Required and nillable: a null response is written as xsi:nil="true", and reading such an
	// element yields null here.
	@XmlElement(required = true, nillable = true)
	protected AsyncGetMessageStatusResponse response;

	/**
	 * Gets the value of the response property.
	 * 
	 * @return possible object is {@link AsyncGetMessageStatusResponse }
	 * 
	 */
	public AsyncGetMessageStatusResponse getResponse()
	{
		// May be null after reading a nil element.
		return response;
	}

	/**
	 * Sets the value of the response property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link AsyncGetMessageStatusResponse }
	 * 
	 */
	public void setResponse( AsyncGetMessageStatusResponse value )
	{
		this.response = value;
	}

}
