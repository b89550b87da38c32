/*
 * Three server type constants, with no fields or behaviour.
 */
package com.epam.sono.business.server.util.configuration;

public enum ServerTypeEnum {
    KNP,
    NI,
    NP
}
