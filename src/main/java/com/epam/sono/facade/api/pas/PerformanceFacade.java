/*
 * Contract for performance logging. One call records a single facade method invocation with its
 * start time, duration, parameters, result, any thrown exception and client details. Another logs
 * the collected statistics, and two lookups return an AccountLite by login.
 */
package com.epam.sono.facade.api.pas;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.AccountLite;

public interface PerformanceFacade {

    void logPerformanceStatistics();

    int getLoopInterval();

    boolean isLoopRun();

    void logMethodCall(long startDate, long durationInMs, String facadeName, String methodName, String userName,
            String methodParamsStr, String paramsSizes, String methodResult, Long resultSize, Throwable exc,
            String clientOuterIp, TabSenderType clientType, String clientBuildInfo);

    AccountLite findActiveAccountByLogin(String login);

    AccountLite findSystemAccountByLogin(String login);
}
