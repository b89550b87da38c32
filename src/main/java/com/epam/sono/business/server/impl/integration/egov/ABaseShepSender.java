/*
 * Supplies the senders to the asynchronous channel of the government bus with two things: the
 * sender identity with its password, and a client port aimed at the configured endpoint. Every
 * value is read from ServerConfiguration on each call through getParameter, which AEDSSignHandler
 * uses as well, so a configuration change shows on the next call. Each port gets a SignHandler
 * appended to its handler chain, so every message it sends passes through that handler.
 */
package com.epam.sono.business.server.impl.integration.egov;

import com.epam.sono.business.server.impl.integration.egov.shep.SignHandler;
import com.epam.sono.business.server.impl.integration.egov.shep.async.client.IAsyncChannel;
import com.epam.sono.business.server.impl.integration.egov.shep.common.SenderInfo;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.configuration.ServerConfiguration.ServerConfigurationParameter;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;

import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.handler.Handler;

/**
 * Base of the senders to the government bus: sender credentials and a signing port of the
 * asynchronous channel, both from the server configuration (SHEP_*).
 */
public abstract class ABaseShepSender {

    /**
     * Service name the port is created from. Only the endpoint address comes from configuration.
     */
    private static final QName SERVICE_NAME = new QName("http://bip.bee.kz/AsyncChannel/v10/Interfaces", "AsyncChannelHttpService");

    protected SenderInfo getSenderInfo() throws ConfigurationException, ConfigurationParameterException {
        // A new SenderInfo is built on each call, with both fields read straight from
        // configuration.
        SenderInfo sender = new SenderInfo();
        sender.setSenderId(getParameter(ServerConfigurationParameter.SHEP_USER_NAME));
        sender.setPassword(getParameter(ServerConfigurationParameter.SHEP_PASSWORD));
        return sender;
    }

    /** @return a port at SHEP_ASYNC_ENDPOINT whose outgoing messages are signed by SignHandler */
    @SuppressWarnings("rawtypes")
    protected IAsyncChannel getAsyncShepService() throws ConfigurationException, ConfigurationParameterException {
        // A new port is created on each call, so the handler added below applies to this port
        // only.
        IAsyncChannel port = Service.create(SERVICE_NAME).getPort(IAsyncChannel.class);
        BindingProvider provider = (BindingProvider) port;
        provider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                getParameter(ServerConfigurationParameter.SHEP_ASYNC_ENDPOINT));
        Binding binding = provider.getBinding();
        // Binding.getHandlerChain returns a copy, so the changed list has to be set back for the
        // handler to take effect.
        List<Handler> chain = binding.getHandlerChain();
        chain.add(new SignHandler());
        binding.setHandlerChain(chain);
        return port;
    }

    /**
     * Static so that the signing handler can read its key settings the same way.
     */
    protected static String getParameter(ServerConfigurationParameter parameter)
            throws ConfigurationException, ConfigurationParameterException {
        return Configurator.getConfiguration(ServerConfiguration.class).getParameter(parameter);
    }
}
