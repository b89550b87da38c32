/*
 * Supplies the SHEP-specific settings to the signing logic inherited from AEDSSignHandler: the
 * path of the transport certificate file and the interaction label.
 */
package com.epam.sono.business.server.impl.integration.egov.shep;

import com.epam.sono.business.server.impl.integration.egov.AEDSSignHandler;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;

/**
 * Sign data with EDS client certificate for SHEP.
 * 
 */
public class SignHandler extends AEDSSignHandler {

    @Override
    protected String getTransportCertPath() throws ConfigurationException, ConfigurationParameterException {
        // Looks up the SHEP certificate file parameter; configuration failures propagate to the
        // caller as the declared exceptions.
        return Configurator.getConfiguration(ServerConfiguration.class)
                .getParameter(ServerConfiguration.ServerConfigurationParameter.SHEP_CERTIFICATE_FILE);
    }

    @Override
    protected String getInteractionName() {
        // Fixed label for this channel.
        return "SHEP";
    }

}
