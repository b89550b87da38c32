/*
 * Reads the DEFAULT_LOCALE parameter from the external client configuration on each call and maps
 * it to one of the two locale constants in LocaleUtil. Nothing is cached, so a changed
 * configuration takes effect on the next call. Configuration failures are logged and then handled
 * like any unmatched value, so they never leave the method and the Russian locale is returned.
 */
package com.epam.sono.desktop2.core.localization;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Locale;

/**
 * <p/>
 * Decides the default locale for localized strings from the DEFAULT_LOCALE client setting:
 * Kazakh if configured so, or if the setting follows the system locale and that is Kazakh;
 * Russian otherwise.
 */
public class DefaultGuiLocaleInterceptor implements LocaleUtil.DefaultLocaleInterceptor {
	private static final Logger LOG = Logger.getLogger(DefaultGuiLocaleInterceptor.class);
	/**
	 * DEFAULT_LOCALE value that defers to the JVM default locale; it yields Kazakh only when
	 * Locale.getDefault() equals LocaleUtil.KAZ_LOCALE exactly.
	 */
	private static final String SYSTEM_LOCALE_NAME = "SYSTEM_LOCALE";
	private static final String KAZ_LOCALE_NAME = "KAZ_LOCALE";

	@Override
	public Locale getLocale() {
		try {
			String localeName = Configurator.getConfiguration(ExternalClientConfiguration.class)
					.getParameter(ExternalConfigurationParameter.DEFAULT_LOCALE);
			// Calling equals on the constants keeps a null parameter value from throwing; null
			// falls through to the Russian result. For example, "SYSTEM_LOCALE" with any
			// non-Kazakh JVM default also returns Russian.
			if ((SYSTEM_LOCALE_NAME.equals(localeName) && LocaleUtil.KAZ_LOCALE.equals(Locale.getDefault()))
					|| KAZ_LOCALE_NAME.equals(localeName)) {
				return LocaleUtil.KAZ_LOCALE;
			}
		} catch (ConfigurationParameterException cpe) {
			LOG.error(
					"Configuration Parameter Exception", ExternalConfigurationParameter.DEFAULT_LOCALE.getName(), cpe);
		} catch (ConfigurationException eConfiguration) {
			LOG.error(
					"Configuration Exception", ExternalConfigurationParameter.DEFAULT_LOCALE.getName(), eConfiguration);
		}

		return LocaleUtil.RUS_LOCALE;
	}

}
