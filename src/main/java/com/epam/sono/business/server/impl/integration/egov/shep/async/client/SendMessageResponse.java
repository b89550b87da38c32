package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageResponse;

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
@XmlRootElement(name = "sendMessageResponse")
public class SendMessageResponse
{

	// Required and nillable: a nil response element reads back as null here, so callers must
	// handle null.
	@XmlElement(required = true, nillable = true)
	protected AsyncSendMessageResponse response;

	/**
	 * Gets the value of the response property.
	 * 
	 * @return possible object is {@link AsyncSendMessageResponse }
	 * 
	 */
	public AsyncSendMessageResponse getResponse()
	{
		// May be null when the element arrived as nil.
		return response;
	}

	/**
	 * Sets the value of the response property.
	 * 
	 * @param value
	 *            allowed object is {@link AsyncSendMessageResponse }
	 * 
	 */
	public void setResponse( AsyncSendMessageResponse value )
	{
		this.response = value;
	}

}
