/*
 * Wraps a lambda Service in InterceptionContext's service proxy. It checks that the
 * BusinessException the service throws reaches the caller as a BusinessException with its message
 * intact.
 */
package com.epam.sono.app.jmeter.interception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.epam.sono.business.util.exception.BusinessException;

import org.junit.Test;

/** The recording proxy of the load-test mode (interceptionEnabled). */
public class InterceptionContextTest {

    /**
     * call declares BusinessException, which lets both the lambda and the proxy throw it straight
     * to the caller.
     */
    public interface Service {
        void call() throws BusinessException;
    }

    @Test
    public void exceptionOfTheServiceReachesTheCallerAsItself() {
        Service proxy = InterceptionContext.getInstance().getServiceProxy((Service) () -> {
            throw new BusinessException("refused");
        }, Service.class);
        try {
            proxy.call();
            // Reached only if call returned normally.
            fail("no exception");
        } catch (BusinessException e) {
            assertEquals("refused", e.getMessage());
        }
    }
}
