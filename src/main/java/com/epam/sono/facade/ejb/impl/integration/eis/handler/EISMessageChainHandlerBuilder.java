/*
 * Assembles a fixed chain of six handlers that share the same two factories and returns its head.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.ServiceFactory;

public class EISMessageChainHandlerBuilder {

	public static EISMessageChainHandler build(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
		// Because setSuccessor returns its receiver, each nested call links one handler to the
		// next, giving the order VatAbsentRequest, TaxPayerInactivity, InisInAinfoRegister,
		// F328Saldo, DebtCITSResponce, AbortRegistration.
		EISMessageChainHandler messageChainHandler =
				new VatAbsentRequestChainHandler(localBeanFactory, serviceFactory)
					.setSuccessor(
							new TaxPayerInactivityChainHandler(localBeanFactory, serviceFactory)
					.setSuccessor(
							new InisInAinfoRegisterChainHandler(localBeanFactory, serviceFactory)
					.setSuccessor(
							new F328SaldoMessageHandler(localBeanFactory, serviceFactory)
					.setSuccessor(
							new DebtCITSResponceChainHandler(localBeanFactory, serviceFactory)
					.setSuccessor(
							new AbortRegistrationChainHandler(localBeanFactory, serviceFactory)
					)))));
		return messageChainHandler;
	}

}
