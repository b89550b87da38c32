package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageRequest;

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
@XmlType(name = "", propOrder = { "request" })
@XmlRootElement(name = "sendMessage")
public class SendMessage
{

	// Required and nillable, so the request element is always present; null goes out marked
	// xsi:nil="true" rather than being dropped from the XML.
	@XmlElement(required = true, nillable = true)
	protected AsyncSendMessageRequest request;

	/**
	 * Gets the value of the request property.
	 * 
	 * @return possible object is {@link AsyncSendMessageRequest }
	 * 
	 */
	public AsyncSendMessageRequest getRequest()
	{
		return request;
	}

	/**
	 * Sets the value of the request property.
	 * 
	 * @param value
	 *            allowed object is {@link AsyncSendMessageRequest }
	 * 
	 */
	public void setRequest( AsyncSendMessageRequest value )
	{
		this.request = value;
	}

}
