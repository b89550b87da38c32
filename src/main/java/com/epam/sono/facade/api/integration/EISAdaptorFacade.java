/*
 * Declares three operations that take no arguments and return nothing, published under the service
 * name below.
 */
package com.epam.sono.facade.api.integration;

public interface EISAdaptorFacade {

    public static final String SERVICE_NAME = "EISAdaptorFacade";

    void send();

    void reprocessIncoming();

    void sendKnpEGovData();

}
