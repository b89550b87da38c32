/*
 * Declares the subscription notification service, exposed to both local and remote EJB clients.
 */
package com.epam.sono.business.server.api.subscription;

import com.epam.sono.business.server.api.Service;

import javax.ejb.Local;
import javax.ejb.Remote;

@Local
@Remote
public interface SubscriptionSenderService extends Service {

	public static final String SERVICE_NAME = "SubscriptionSenderService";

	/**
	 * The WS_ constants spell the names of the notifySubscribers and updateSubscription methods,
	 * so they must change if those methods are renamed.
	 */
	public static final String WS_NOTIFY_SUBSCRIBERS_METHOD = "notifySubscribers";
	
	public static final String WS_UPDATE_SUBSCRIPTION_METHOD = "updateSubscription";
	
	/**
	 * Логика вызова сервиса уведомления миниСЭДов со стороны центрального сервера
	 *
	 * @param subscriptionData Данные о подписке
	 */
	public void notifySubscribers(String subscriptionData);
	
	public void updateSubscription(String subscriptionData);
	
	void notifyRoot(String subscriptionData);
	
}
