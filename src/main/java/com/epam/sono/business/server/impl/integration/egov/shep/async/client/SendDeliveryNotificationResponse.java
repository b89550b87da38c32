package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendDeliveryNotificationResponse;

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
@XmlRootElement(name = "sendDeliveryNotificationResponse")
public class SendDeliveryNotificationResponse
{

	// Required and nillable: a response element marked xsi:nil="true" is read back as null here,
	// so callers must check for null before use.
	@XmlElement(required = true, nillable = true)
	protected AsyncSendDeliveryNotificationResponse response;

	/**
	 * Gets the value of the response property.
	 * 
	 * @return possible object is {@link AsyncSendDeliveryNotificationResponse }
	 * 
	 */
	public AsyncSendDeliveryNotificationResponse getResponse()
	{
		return response;
	}

	/**
	 * Sets the value of the response property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link AsyncSendDeliveryNotificationResponse }
	 * 
	 */
	public void setResponse( AsyncSendDeliveryNotificationResponse value )
	{
		this.response = value;
	}

}
