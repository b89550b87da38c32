/*
 * Routes a client call to a named service method by reflection. It derives the local-view JNDI
 * name from the interface name and looks up the bean. It refuses the call when the caller
 * principal is one of two restricted identities and the method is missing from the matching
 * allow-list. Otherwise it records client logging data under a resolved login, invokes the method
 * and rethrows the target's own exception.
 */
package com.epam.sono.facade.ejb.impl.system;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;

import com.epam.sono.business.server.impl.FnoActionJournalServiceImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.system.LoggingAdapterLocal;
import com.epam.sono.facade.ejb.api.remote.system.LoggingAdapterRemote;
import com.epam.sono.facade.ejb.util.SecurityIntercepter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "LoggingAdapter")
public class LoggingAdapterBean implements LoggingAdapterRemote, LoggingAdapterLocal {
    private static final Logger LOGGER = Logger.getLogger(LoggingAdapterBean.class);
    @Resource
    private SessionContext sessionContext;

    /**
     * Runs with no container transaction, so the delegated call's transaction comes from the
     * looked-up bean's own attributes.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Object wrapCall(Class serviceInterface, String methodName, Object[] args, ClientLoggingDataDto loggingDto)
            throws Exception {
        // Every occurrence of "api" is replaced, so x.api.FooService gives
        // x.ejb.api.local.FooServiceLocal, and the lookup below becomes
        // java:global/sono/FooService!x.ejb.api.local.FooServiceLocal.
        String serviceLocalName = serviceInterface.getName().replace("api", "ejb.api.local") + "Local";
        try {
            Object service = sessionContext.lookup("java:global/sono/" + serviceInterface.getSimpleName() + "!" + serviceLocalName);

            // Builds the implementation-bean method name that is checked against the allow-lists:
            // x.api.FooService with doIt gives x.ejb.impl.FooServiceBean.doIt. Arrays.binarySearch
            // only answers reliably if those arrays are sorted in natural String order.
            String method = serviceInterface.getName().replace(".api.", ".ejb.impl.") + "Bean." + methodName;
            if ("UNAUTHENTICATED".equals(sessionContext.getCallerPrincipal().getName()) &&
                    Arrays.binarySearch(SecurityIntercepter.UNATHENTICATED_METHODS, method) < 0) {
                throw new com.epam.sono.business.util.exception.SecurityException(ExceptionKeyHolder.MESSAGE_USER_UNAUTHENTICATED);
            } else if ("sono-login-attempt".equals(sessionContext.getCallerPrincipal().getName()) &&
                    Arrays.binarySearch(SecurityIntercepter.LOGIN_ATTEMPT_METHODS, method) < 0) {
                throw new com.epam.sono.business.util.exception.SecurityException(ExceptionKeyHolder.MESSAGE_USER_UNAUTHENTICATED);
            }
            String login = determineUserLogin(loggingDto);
            FnoActionJournalServiceImpl.addClientLoggingData(login, loggingDto);
            return getMethod(service.getClass(), methodName, args).invoke(service, args);
        } catch (InvocationTargetException e) {
            // An Exception from the target is rethrown as is, so callers see the service's own
            // exception; any other Throwable, such as an Error, is wrapped.
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            } else {
                throw new IllegalArgumentException(e);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private String determineUserLogin(ClientLoggingDataDto loggingDto) {
        return StringUtil.isEmptyStringTrim(loggingDto.getTaxPayerRnn())
                ? sessionContext.getCallerPrincipal().getName()
                : loggingDto.getTaxPayerRnn();
    }

    /**
     * Tries an exact match on the arguments' runtime classes first, which fails for parameters
     * declared as primitives, interfaces or supertypes; it then falls back to matching by name and
     * count. A null args array or a null element throws NullPointerException in the loop, and the
     * second catch turns that into the same fallback.
     */
    private Method getMethod(Class clazz, String methodName, Object[] args) throws NoSuchMethodException {
        try {
            Class[] types = new Class[args.length];

            for (int i = 0; i < args.length; i++) {
                types[i] = args[i].getClass();
            }
            return clazz.getMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            Method method = getMethodByName(clazz, methodName, args != null ? args.length : 0);
            if (method == null) {
                throw e;
            }
            return method;
        }
        catch (Exception e) {
            Method method = getMethodByName(clazz, methodName, args != null ? args.length : 0);
            if (method == null) {
                LOGGER.error("Error while finding method " + methodName + " of class " + clazz, e);
                throw new NoSuchMethodException(e.getMessage());
            }
            return method;
        }
    }

    /**
     * Returns the first public method, inherited ones included, with that name and parameter
     * count, or null. getMethods has no fixed order, so among overloads with equal counts the pick
     * is not fixed.
     */
    private Method getMethodByName(Class clazz, String methodName, int argCount) {
        LOGGER.warn("getClass().getMethod failed -> using search by name only");
        for (Method someMethod : clazz.getMethods()) {
            if (someMethod.getName().equals(methodName) && someMethod.getParameterTypes().length == argCount) {
                return someMethod;
            }
        }
        return null;
    }
}
