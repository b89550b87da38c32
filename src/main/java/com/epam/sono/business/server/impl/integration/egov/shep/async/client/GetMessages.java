package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncGetMessagesRequest;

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
@XmlRootElement(name = "getMessages")
public class GetMessages
{

	// Required and nillable, so the request element is always present in the XML; null goes out as
	// xsi:nil="true", never as an omitted element.
	@XmlElement(required = true, nillable = true)
	protected AsyncGetMessagesRequest request;

	/**
	 * Gets the value of the request property.
	 * 
	 * @return possible object is {@link AsyncGetMessagesRequest }
	 * 
	 */
	public AsyncGetMessagesRequest getRequest()
	{
		return request;
	}

	/**
	 * Sets the value of the request property.
	 * 
	 * @param value
	 *            allowed object is {@link AsyncGetMessagesRequest }
	 * 
	 */
	public void setRequest( AsyncGetMessagesRequest value )
	{
		this.request = value;
	}

}
