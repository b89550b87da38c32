package com.epam.sono.facade.api.system;

import com.epam.sono.business.util.config.PropertiesUtil;

import java.util.Arrays;

/**
 * Tells which facade methods must be called through {@link LoggingAdapter}: those listed as
 * method.N=&lt;facade api interface&gt;.&lt;method&gt; in facade-logging-adapter.properties.
 */
public final class LoggingAdapterUtil {
    private static final String API_PACKAGE = "com.epam.sono.facade.api.";
    private static final String[] METHODS = PropertiesUtil.getPropertyArray("facade-logging-adapter.properties", "method.");

    static {
        Arrays.sort(METHODS);
    }

    private LoggingAdapterUtil() {
    }

    /**
     * Returns the facade api interface (package com.epam.sono.facade.api...) that the given bean
     * class or view interface implements, or null.
     */
    public static Class<?> getCommonInterface(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        if (clazz.isInterface() && clazz.getName().startsWith(API_PACKAGE)) {
            return clazz;
        }
        for (Class<?> intf : clazz.getInterfaces()) {
            Class<?> res = getCommonInterface(intf);
            if (res != null) {
                return res;
            }
        }
        return getCommonInterface(clazz.getSuperclass());
    }

    public static boolean isNeeded(Class<?> commonInterface, String methodName) {
        return Arrays.binarySearch(METHODS, commonInterface.getName() + "." + methodName) >= 0;
    }
}
