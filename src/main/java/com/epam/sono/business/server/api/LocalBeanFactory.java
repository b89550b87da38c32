/*
 * Declares one generic method returning an instance typed by the requested class.
 */
package com.epam.sono.business.server.api;

public interface LocalBeanFactory {

    <T> T createLocalBean(Class<T> clazz);
}
