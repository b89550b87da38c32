package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncGetMessagesResponse;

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
@XmlRootElement(name = "getMessagesResponse")
public class GetMessagesResponse
{

	// Required and nillable: a nil response element reads back as null, so callers must check
	// before use.
	@XmlElement(required = true, nillable = true)
	protected AsyncGetMessagesResponse response;

	/**
	 * Gets the value of the response property.
	 * 
	 * @return possible object is {@link AsyncGetMessagesResponse }
	 * 
	 */
	public AsyncGetMessagesResponse getResponse()
	{
		// May be null when the element arrived as nil.
		return response;
	}

	/**
	 * Sets the value of the response property.
	 * 
	 * @param value
	 *            allowed object is {@link AsyncGetMessagesResponse }
	 * 
	 */
	public void setResponse( AsyncGetMessagesResponse value )
	{
		this.response = value;
	}

}
