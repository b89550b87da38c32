/*
 * Wraps each intercepted facade call with call logging. It decides once, from the LoggingConfig
 * static flags, whether the call is logged at all. For a logged call it writes an entry line with
 * facade, method and truncated arguments, then times the business call. A finally block writes an
 * exit line with duration and result and sends the same data to PerformanceFacadeLocal for
 * database logging. The caller principal sits in the logging MDC under the user key only while a
 * logged call runs. For the logging adapter's wrapCall, the names and client data are taken from
 * its own arguments.
 */
package com.epam.sono.facade.ejb.util;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.common.util.build.BuildInformationUtil;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.SizeOf;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.system.LoggingAdapterUtil;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.pas.PerformanceFacadeLocal;
import com.epam.sono.facade.ejb.impl.system.LoggingAdapterBean;
import com.epam.sono.facade.ejb.util.logging.BaseLoggingWorker;
import com.epam.sono.facade.ejb.util.logging.LoggingConfig;

import java.util.Arrays;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Interceptor for logging calls to facade methods Corresponding facade's bean should be annotated with:
 *
 * @Interceptors(FacadeLogger.class)
 */
public class FacadeLogger {

    private static final Logger LOG = Logger.getLogger(FacadeLogger.class);
    private static final String MDC_USER_PARAM = "user";
    private static final String PERF_STAT_BEAN_NAME = "PerformanceStatisticsTimerBean";
    private static final String LOGGER_ADAPTOR_NAME = LoggingAdapterBean.class.getSimpleName();

    @Resource
    private SessionContext ejbContext;

    @EJB
    private PerformanceFacadeLocal performanceFacade;

    @EJB
    private FnoDataFacadeLocal fnoDataFacade;

    /**
     * Only the performance statistics timer bean is ever skipped, and only while
     * PERF_TIMER_EXCLUDE is set.
     */
    private boolean skipFacade(final String facadeName) {
        boolean skipPerfTimer = LoggingConfig.PERF_TIMER_EXCLUDE;
        if (skipPerfTimer && facadeName.equals(PERF_STAT_BEAN_NAME)) {
            return true;
        }
        return false;
    }

    @AroundInvoke
    public Object intercept(final InvocationContext ctx) throws Exception {
        long startTime = 0L;
        String facadeName = ctx.getTarget().getClass().getSimpleName();
        String methodName = ctx.getMethod().getName();
        // String.valueOf keeps this non-null even when the principal is null, giving the text
        // null; the value is rewritten again before database logging.
        String userName = String.valueOf(ejbContext.getCallerPrincipal());
        //special handle unauthenticated calls
        boolean isWrappedCall = true;
        final String fullMethodName = ctx.getTarget().getClass().getName() + "." + methodName;
        // isWrappedCall turns false only for an unauthenticated or login-attempt caller whose
        // fully qualified method is on the matching list; these lists are sorted in
        // SecurityIntercepter's static block, which binarySearch needs, and a result above -1
        // means the name was found.
        if ("UNAUTHENTICATED".equals(userName)) {
            if (Arrays.binarySearch(SecurityIntercepter.UNATHENTICATED_METHODS, fullMethodName) > -1) {
                isWrappedCall = false;
            }
        } else if ("sono-login-attempt".equals(userName)) {
            if (Arrays.binarySearch(SecurityIntercepter.LOGIN_ATTEMPT_METHODS, fullMethodName) > -1) {
                isWrappedCall = false;
            }
        }
        final boolean isLoggerWrapper = LOGGER_ADAPTOR_NAME.equals(facadeName) && methodName.equals("wrapCall");
        // A wrapCall on the logging adapter is logged only when isWrappedCall is false: an
        // authenticated user calling wrapCall gives isWrappedCall true and isLoggerWrapper true,
        // so shouldLog is false. Methods that shouldSkipMethod reports as adapter-handled are also
        // left unlogged here.
        final boolean shouldLog = LoggingConfig.LOGGING_SUBSYSTEM_ENABLED && !skipFacade(facadeName) && !shouldSkipMethod(ctx.getTarget().getClass(), methodName) && !(isWrappedCall && isLoggerWrapper);

        Object result = null;
        Throwable throwable = null;
        String paramsStr = null;
        String paramsSizesStr = null;
        String clientBuildInfo = null;
        String clientOuterIp = null;
        TabSenderType clientType = null;

        try {
            if (shouldLog) {
                if (isLoggerWrapper) {
                    // Replaces the adapter's own names with the wrapped ones: argument 0 should be
                    // a facade class, otherwise the placeholder is used, and argument 1 becomes
                    // the method name as text; both indexes expect wrapCall to have at least two
                    // arguments.
                    facadeName = ctx.getParameters()[0] instanceof Class ? ((Class<?>) ctx.getParameters()[0]).getSimpleName() : "<NO_FACADE>";
                    methodName = String.valueOf(ctx.getParameters()[1]);
                    if (LoggingConfig.LOG_CLIENT_INFO) {
                        // Client data is expected as the last argument; when it is absent an error
                        // is logged and the client fields stay null in every log line.
                        if (ctx.getParameters()[ctx.getParameters().length - 1] instanceof ClientLoggingDataDto) {
                            final ClientLoggingDataDto logData = (ClientLoggingDataDto) ctx.getParameters()[ctx.getParameters().length - 1];
                            clientBuildInfo = BuildInformationUtil.formatBuildInformation(logData.getBuildInfo(), '_');
                            clientOuterIp = logData.getOuterIp();
                            clientType = logData.getType();
                        } else {
                            LOG.error("LoggerAdaptor.wrapCall called without client info dto");
                        }
                    }
                }

                // Put only for logged calls and removed in the finally block under the same
                // condition, so the entry does not outlive this call.
                Logger.putToMDC(MDC_USER_PARAM, userName);

                if (LoggingConfig.LOG_METHOD_IN_PARAMS) {
                    // The login call is logged from a copy, so the argument array handed to the
                    // bean keeps the real password; index 1 is overwritten, which expects login to
                    // take at least two arguments.
                    if ("com.epam.sono.facade.ejb.impl.AdministrationFacadeBean.login".equals(fullMethodName)) {
                        final Object[] objects = new Object[ctx.getParameters().length];
                        for (int i = 0; i < ctx.getParameters().length; i++) {
                            objects[i] = ctx.getParameters()[i];
                        }
                        // mask the password argument of login
                        objects[1] = "******";
                        paramsStr = StringUtil.getAsTruncatedString(objects, 500);
                    } else {
                        paramsStr = StringUtil.getAsTruncatedString(ctx.getParameters(), 500);
                    }
                }
                if (LoggingConfig.LOG_METHOD_IN_PARAMS_SIZE) {
                    paramsSizesStr = BaseLoggingWorker.getMethodParamsSizes(ctx.getParameters());
                }

                if (LoggingConfig.FILE_LOGGING_ENABLED) {
                    if (LoggingConfig.LOG_CLIENT_INFO) {
                        LOG.debug("[{}][{}][{}]>>> Calling {}->{} ( {} ){}{}", clientOuterIp, clientType, clientBuildInfo, facadeName, methodName,
                                paramsStr != null ? paramsStr : "", paramsSizesStr != null ? ":Sizes=" : "", paramsSizesStr != null ? paramsSizesStr : "");
                    } else {
                        LOG.debug(">>> Calling {}->{} ( {} ){}{}", facadeName, methodName, paramsStr != null ? paramsStr : "", paramsSizesStr != null ? ":Sizes=" : "", paramsSizesStr != null ? paramsSizesStr : "");
                    }
                }
            }

            // Timing starts after the entry logging, so the measured duration covers the business
            // call rather than the logging work.
            startTime = System.currentTimeMillis();
            result = ctx.proceed();
            return result;
        } catch (final Exception th) {
            if (LoggingConfig.LOG_STACKTRACE) {
                throwable = th;
            }
            throw th;
        } finally {
            if (shouldLog) {
                // Runs on both a normal return and an exception; after an exception result is
                // still null, so the result string and size describe null.
                final long duration = System.currentTimeMillis() - startTime;

                String resultStr = null;
                Long resultSize = null;

                if (LoggingConfig.LOG_METHOD_OUT_PARAMS) {
                    // Results are cut to 250 characters, half the 500-character limit used for the
                    // arguments.
                    resultStr = StringUtil.getSingleAsTruncatedString(result, 250);
                }
                if (LoggingConfig.LOG_METHOD_OUT_PARAMS_SIZE) {
                    resultSize = SizeOf.getSize(result);
                }

                if (LoggingConfig.FILE_LOGGING_ENABLED) {
                    if (throwable != null) {
                        LOG.debug("<<< Got exception invoking {}->{} ", throwable, facadeName, methodName);
                    }
                    if (LoggingConfig.LOG_CLIENT_INFO) {
                        LOG.debug("[{}][{}][{}]<<< Exiting:{}->{} invocation took {} ms % result:{}{}{}", clientOuterIp, clientType, clientBuildInfo, facadeName, methodName, duration,
                                resultStr != null ? resultStr : "", resultSize != null ? ":Size=" : "", resultSize != null ? resultSize : "");
                    } else {
                        LOG.debug("<<< Exiting:{}->{} invocation took {} ms % result:{}{}{}", facadeName, methodName, duration, resultStr != null ? resultStr : "",
                                resultSize != null ? ":Size=" : "", resultSize != null ? resultSize : "");
                    }
                }

                // Database logging is skipped on local servers, and any failure in it is caught
                // and logged, so it cannot replace the call's own result or exception.
                if (!ServerConfiguration.isLocal()) { //Local env can't connect to DB.
                    if (LoggingConfig.DB_LOGGING_ENABLED) {
                        try {
                            // Normalizes the user for the database: a rnn: prefix is stripped, so
                            // rnn:abc becomes abc, while UNAUTHENTICATED, sono-user and any
                            // server: login are all stored as server_sono.
                            if (userName.startsWith("rnn:")) {
                                userName = userName.substring("rnn:".length());
                            } else if ("UNAUTHENTICATED".equals(userName) || "sono-user".equals(userName) || userName.startsWith("server:")) {
                                userName = "server_sono";
                            }

                            performanceFacade.logMethodCall(startTime, duration, facadeName, methodName, userName, paramsStr, paramsSizesStr, resultStr, resultSize, throwable, clientOuterIp, clientType, clientBuildInfo);
                        } catch (final Exception exc) {
                            LOG.error("Error logging to db", exc);
                        }
                    }
                }

                Logger.removeFromMDC(MDC_USER_PARAM);
            }
        }
    }

    /**
     * Checks whether the method of the facade's common interface is handled by the logging adapter.
     *
     * @see LoggingAdapterUtil#getCommonInterface(Class)
     */
    private boolean shouldSkipMethod(final Class<?> facadeIntf, final String methodName) {
        // The class passed in is the target bean's class; when no common interface is found, the
        // method is never skipped.
        final Class<?> commIntf = LoggingAdapterUtil.getCommonInterface(facadeIntf);
        return commIntf != null && LoggingAdapterUtil.isNeeded(commIntf, methodName);
    }
}
