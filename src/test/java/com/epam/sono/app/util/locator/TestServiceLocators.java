/*
 * install puts an anonymous ServiceLocator into ServiceLocator's private static serviceLocators
 * map under the given name, replacing any locator already held there. That locator marks itself
 * initialized in createLocator and uses each service name unchanged as its full name. It builds
 * every service as a dynamic proxy of the requested interface, so all calls on every facade it
 * serves go to the caller's one handler.
 */
package com.epam.sono.app.util.locator;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

/** Puts a locator under the given name whose every facade answers through the one handler. */
public final class TestServiceLocators {

    /**
     * A private constructor keeps this holder of a static method from being instantiated.
     */
    private TestServiceLocators() {
    }

    public static void install(String locator, final InvocationHandler handler) throws Exception {
        Field locators = ServiceLocator.class.getDeclaredField("serviceLocators");
        locators.setAccessible(true);
        // The map is static, so get takes null; the cast is unchecked because reflection returns
        // Object.
        @SuppressWarnings("unchecked")
        Map<String, ServiceLocator> map = (Map<String, ServiceLocator>) locators.get(null);
        map.put(locator, new ServiceLocator() {
            @Override
            protected void createLocator() {
                initialized = true;
            }

            @Override
            protected String getServiceFullName(String serviceName) {
                return serviceName;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected <T> T createService(String serviceName, String serviceFullName, Class<T> serviceClass) {
                // The proxy is defined in the interface's own class loader.
                return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[] {serviceClass}, handler);
            }
        });
    }
}
