/*
 * Holds built-in client property defaults as public static final SonoProperty constants, which
 * DevelopmentClientConfiguration collects by reflection.
 */
package com.epam.sono.app.util.configuration;

public abstract class DefaultClientProp {

	private DefaultClientProp() {
	}

	public static final SonoProperty AUTO_AUTHENTICATION_ENABLED = SonoProperty.valueOf(
			"auto.authentication.enabled", "false");
}
