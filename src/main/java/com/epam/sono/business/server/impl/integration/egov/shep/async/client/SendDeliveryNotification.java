package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendDeliveryNotificationRequest;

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
@XmlRootElement(name = "sendDeliveryNotification")
public class SendDeliveryNotification
{

	// Required and nillable, so the request element is always written; leaving this null sends an
	// element marked xsi:nil="true" rather than no element at all.
	@XmlElement(required = true, nillable = true)
	protected AsyncSendDeliveryNotificationRequest request;

	/**
	 * Gets the value of the request property.
	 * 
	 * @return possible object is {@link AsyncSendDeliveryNotificationRequest }
	 * 
	 */
	public AsyncSendDeliveryNotificationRequest getRequest()
	{
		return request;
	}

	/**
	 * Sets the value of the request property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link AsyncSendDeliveryNotificationRequest }
	 * 
	 */
	public void setRequest( AsyncSendDeliveryNotificationRequest value )
	{
		this.request = value;
	}

}
