package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncGetMessageStatusRequest;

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
@XmlRootElement(name = "getMessageStatus")
public class GetMessageStatus
{

	// Required and nillable, so the request element is always written; a null value goes out as an
	// empty element with xsi:nil="true" instead of being left out.
	@XmlElement(required = true, nillable = true)
	protected AsyncGetMessageStatusRequest request;

	/**
	 * Gets the value of the request property.
	 * 
	 * @return possible object is {@link AsyncGetMessageStatusRequest }
	 * 
	 */
	public AsyncGetMessageStatusRequest getRequest()
	{
		// Returns the stored reference.
		return request;
	}

	/**
	 * Sets the value of the request property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link AsyncGetMessageStatusRequest }
	 * 
	 */
	public void setRequest( AsyncGetMessageStatusRequest value )
	{
		this.request = value;
	}

}
