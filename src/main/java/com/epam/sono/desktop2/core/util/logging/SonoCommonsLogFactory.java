/*
 * Commons-logging factory that picks the Log4J adapter class whenever it can be loaded, and
 * otherwise falls back to LogFactoryImpl's own choice of log class.
 */
package com.epam.sono.desktop2.core.util.logging;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.apache.commons.logging.impl.LogFactoryImpl;

public class SonoCommonsLogFactory extends LogFactoryImpl {

    private static final String DEFAULT_LOG_CLASS_NAME = "org.apache.commons.logging.impl.Log4JLogger";

    public SonoCommonsLogFactory() {
        super();
    }

    @Override
    protected String getLogClassName() {

        if (canLoadClass(DEFAULT_LOG_CLASS_NAME)) {
            return DEFAULT_LOG_CLASS_NAME;
        }

        return super.getLogClassName();
    }

    /**
     * Tries the thread context class loader first, then Class.forName with this class's loader,
     * which also initializes the class. A ClassNotFoundException from the first is swallowed so
     * the second still runs, and if both fail it returns false. The lookup runs inside
     * doPrivileged so it works under a security manager.
     */
    private static boolean canLoadClass(final String name) {

        Boolean result = (Boolean) AccessController.doPrivileged(
                new PrivilegedAction() {
                    public Boolean run() {
                        ClassLoader threadCL = getContextClassLoader();

                        if (threadCL != null) {
                            try {
                                return (threadCL.loadClass(name) != null) ? Boolean.TRUE : Boolean.FALSE;
                            } catch (ClassNotFoundException ex) {
                            }
                        }
                        try {
                            return Class.forName(name) != null ? Boolean.TRUE : Boolean.FALSE;
                        } catch (ClassNotFoundException ex) {
                            return Boolean.FALSE;
                        }
                    }
                });
        return result;
    }
}
