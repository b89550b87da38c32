package com.epam.sono.business.server.api;

/**
 * Фабрика сервисов.
 */
public interface ServiceFactory {

    <T extends Service> T createService(Class<T> serviceClass);
}
