/*
 * Reports whether the configured server accepts connections. ping reads the external client
 * configuration, which getConfiguration loads lazily and caches in a static field. It derives a
 * host and port from the transport type, probes them with SocketUtil and records the outcome in a
 * volatile flag that isLastPollStatusOK returns to other threads. getPingPeriod reads the polling
 * interval from the same configuration and falls back to 30.
 */
package com.epam.sono.app.util;

import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.SocketUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.net.URL;

public final class PingServer {
	private static final Logger LOGGER = Logger.getLogger(PingServer.class);
	private static final Integer DEF_PING_PERIOD = Integer.valueOf(30);
	private static AbstractClientConfiguration config;
	private static volatile boolean lastPollStatusOK;

	public static boolean isLastPollStatusOK() {
		return lastPollStatusOK;
	}

	private PingServer() {
	}

	public static synchronized boolean ping() {
		if (getConfiguration() != null) {
			String host;
			Integer port;
			try {
				// A transport type of soap, in any letter case, uses the web service URL. Every
				// other value, including a missing one, takes the RMI branch.
				if ("soap".equalsIgnoreCase(
								getConfiguration()
										.getParameter(
												ExternalConfigurationParameter.TRANSPORT_TYPE))) {
					String url = getConfiguration().getParameter(
							ExternalConfigurationParameter.WS_URL);
					URL aURL = new URL(url);
					host = aURL.getHost();
					port = Integer.valueOf(aURL.getPort() != -1 ? aURL.getPort()
							: aURL.getDefaultPort());
				} else {
					port = Integer.valueOf(Integer.parseInt(getConfiguration()
							.getParameter(
									ExternalConfigurationParameter.RMI_PORT)));
					String url = getConfiguration()
							.getParameter(
									ExternalConfigurationParameter.RMI_URL);
					String[] elements = url.split(":");
					// The host is the text after the last colon, e.g. a:b:srv gives srv.
					host = elements[(elements.length - 1)];
				}
				// The flag changes only when a probe actually runs. Configuration errors return
				// false and leave the previous value in place.
				lastPollStatusOK = SocketUtil.ping(host, port);
				return lastPollStatusOK;
			} catch (ConfigurationParameterException e) {
				LOGGER.error(
						"Parameters not found in configuration: "
								+ e.getMessage(), e, new Object[0]);
				return false;
			} catch (Exception e) {
				LOGGER.error("Wrong parameters in configuration: "
						+ e.getMessage(), e, new Object[0]);
				return false;
			}

		}

		return false;
	}

	public static Integer getPingPeriod() {
		if (getConfiguration() != null) {
			try {
				String period = getConfiguration().getParameter(
						ExternalConfigurationParameter.PING_PERIOD);
				if (period != null) {
					// A non-numeric value such as abc throws here and ends in the catch, which
					// also returns the default of 30.
					return Integer.valueOf(Integer.parseInt(period));
				}

				return DEF_PING_PERIOD;
			} catch (Exception e) {
				LOGGER.error(
						"Error in getting parameter "
								+ ExternalConfigurationParameter.PING_PERIOD
								+ " in configuration: " + e.getMessage(), e,
						new Object[0]);
			}

		}

		return DEF_PING_PERIOD;
	}

	private static AbstractClientConfiguration getConfiguration() {
		// A failed load leaves config null, so every later call tries to load it again.
		if (config == null)
			try {
				config = (AbstractClientConfiguration) Configurator
						.getConfiguration(ExternalClientConfiguration.class);
			} catch (ConfigurationException e) {
				LOGGER.error("Configuration error: " + e.getMessage(),
						new Object[0]);
				config = null;
			}

		return config;
	}
}
