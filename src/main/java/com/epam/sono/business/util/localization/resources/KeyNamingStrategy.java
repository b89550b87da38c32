package com.epam.sono.business.util.localization.resources;

/**
 * A key is built either from string parts or from an enum plus prefixes.
 */
public interface KeyNamingStrategy {

    String getKey(final String... keyParts);

    String getKey(final Enum<?> anEnum, final String... prefixes);

}
