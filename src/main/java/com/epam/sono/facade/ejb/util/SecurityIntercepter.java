/*
 * Guards facade calls by caller identity. An unauthenticated caller may invoke only the methods in
 * UNATHENTICATED_METHODS, and the login-attempt identity only those in LOGIN_ATTEMPT_METHODS. Any
 * other method throws CORBA NO_PERMISSION before the call runs. Both lists are read from
 * security.properties and sorted once in the static initializer, and the switch that turns checks
 * on is read once from server configuration at class load. Timer beans, message-driven beans and
 * all other callers pass through without checks, and FacadeLogger reads the same sorted lists.
 */
package com.epam.sono.facade.ejb.util;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.config.PropertiesUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.system.LoggingAdapterUtil;

import java.util.Arrays;

import javax.annotation.Resource;
import javax.ejb.MessageDriven;
import javax.ejb.SessionContext;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.omg.CORBA.NO_PERMISSION;

/**
 * Interceptor for checking access rights to facade methods.
 * <br>
 * Supported policies:
 * <br>1. By default all methods are not allowed to call without authenticating first.
 * Only methods mentioned in unauthenticated.method.* in security.properties file are exceptions.
 * <br>2. Calls with login attempt credentials are allowed only for methods mentioned in loging.attempt.method.*
 * in security.properties file.
 */
public class SecurityIntercepter {
	/** String representation of true-ey security enabling environment property value  */
	private static final Integer ENABLED_VALUE = 1;
	
	private static final Logger LOGGER = Logger.getLogger(SecurityIntercepter.class);

    @Resource
    private SessionContext ejbContext;

	/** Does an application have security enabled */
	private static final boolean SECURITY_ENABLED = isSecurityEnabled();

	/** Properties file name */
    private static final String SECURITY_PROPERTIES = "security/security.properties";

    private static final String PROPERTY_UNATHENTICATED_METHOD = "unauthenticated.method.";
    
    private static final String PROPERTY_LOGIN_ATTEMPT_METHOD= "loging.attempt.method.";

    public static final String[] UNATHENTICATED_METHODS;
    
    public static final String[] LOGIN_ATTEMPT_METHODS;
    
    
    static {
    	// Sorting is required because this class and FacadeLogger both look names up with
    	// Arrays.binarySearch, whose result is undefined on unsorted arrays. Entries must be the
    	// fully qualified class name, a dot, and the method name, matching the key the callers
    	// build.
    	UNATHENTICATED_METHODS = PropertiesUtil.getPropertyArray(SECURITY_PROPERTIES, PROPERTY_UNATHENTICATED_METHOD);
    	Arrays.sort(UNATHENTICATED_METHODS);
    	LOGIN_ATTEMPT_METHODS = PropertiesUtil.getPropertyArray(SECURITY_PROPERTIES, PROPERTY_LOGIN_ATTEMPT_METHOD);
    	Arrays.sort(LOGIN_ATTEMPT_METHODS);
    }
    
    @AroundInvoke
    public Object intercept(final InvocationContext ctx) throws Exception {
        // The enabled flag is fixed when the class is initialized, so a change in configuration
        // has no effect on an already loaded class.
        if (SECURITY_ENABLED && !isTimerBean(ctx) && !isMessageDrivenBean(ctx)) {

            final String methodName = ctx.getTarget().getClass().getName() + "." + ctx.getMethod().getName();
            // Unlike FacadeLogger, this reads getName() directly; a negative binarySearch result
            // means the method is not on the list, and the call is refused.
            final String login = ejbContext.getCallerPrincipal().getName();
            if ("UNAUTHENTICATED".equals(login)) {
                if (Arrays.binarySearch(UNATHENTICATED_METHODS, methodName) < 0) {
                    throw new NO_PERMISSION("Permission denied for calling method : " + methodName + " without authentication");
                }
            } else if ("sono-login-attempt".equals(login)) {
                if (Arrays.binarySearch(LOGIN_ATTEMPT_METHODS, methodName) < 0) {
                    throw new NO_PERMISSION("Permission denied for calling method : " + methodName
                    		+ " with login attempt credentials");
                }
            }
        }

        return ctx.proceed();
    }
    private void checkDetailLoggingMethod(final InvocationContext ctx) {
        final String className = ejbContext.getInvokedBusinessInterface().getName();
        final boolean isRemote = className.contains(".ejb.api.remote.") && className.endsWith("Remote");
        if (isRemote) {
            final Class<?> commIntf = LoggingAdapterUtil.getCommonInterface(ctx.getTarget().getClass());
            if (commIntf != null && LoggingAdapterUtil.isNeeded(commIntf, ctx.getMethod().getName())) {
                throw new NO_PERMISSION("Method should provide detailed client information and " + "should be listed in 'facade-logging-adapter.properties' file");
            }
        }
    }

	private boolean isMessageDrivenBean(final InvocationContext ctx) {
		return ctx.getTarget().getClass().isAnnotationPresent(MessageDriven.class);
	}

	private boolean isTimerBean(final InvocationContext ctx) {
        // Case-sensitive substring test on the fully qualified class name: a class in a package
        // named timer passes, while a name containing only Timer with a capital T does not.
        return ctx.getTarget().getClass().getName().contains("timer");
    }

    /**
     * Retrieves from environment variables parameter {@linkplain ServerConfiguration.ServerConfigurationParameter#SECURITY_ENABLED}
     *
     * @return {@link Boolean} that shows if security enabled in current invocation context
     */
	private static Boolean isSecurityEnabled() {
		final Integer paramValue;
		final ServerConfiguration.ServerConfigurationParameter parameter = ServerConfiguration.ServerConfigurationParameter.SECURITY_ENABLED;
		LOGGER.debug(" Retrieving " + parameter + " parameter from environment variable...");
		paramValue = getParameterValue(parameter);

		// Only a value that parses to exactly 1 enables security; a missing parameter, a failed
		// configuration or a non-numeric value leaves null, and values such as 0 or 2 also give
		// false.
		return ENABLED_VALUE.equals(paramValue);
	}

    @SuppressWarnings("null")
    private static Integer getParameterValue(final ServerConfiguration.ServerConfigurationParameter parameter) {
        Integer paramValue = null;
		try {
            // Each of these three failures is logged and swallowed, leaving null, so a missing or
            // malformed parameter does not make class initialization fail.
            paramValue = Integer.valueOf(Configurator.getConfiguration(ServerConfiguration.class).getParameter(parameter));
            LOGGER.debug(" Retrieving {} parameter (value={}) from environment variable...OK", parameter, paramValue);
		} catch (final ConfigurationParameterException e) {
            LOGGER.debug("  Can't find security enabling environment parameter. Security is turned off");
		} catch (final ConfigurationException e) {
            LOGGER.error("  Failed to create Configuration : " + e.getMessage());
        } catch (final NumberFormatException e) {
            LOGGER.error("  Failed to convert environment variable to number : " + e.getMessage());
        }
        return paramValue;
    }
}
