/*
 * Stateless EJB, exposed both locally and remotely, for performance monitoring. Most methods pass
 * calls through to PerformanceStatisticsService or AdministrationService. logMethodCall writes one
 * row per facade method call into FACADE_LOG with a native SQL insert, in its own transaction.
 * Every method is marked to exclude default interceptors, so interceptors bound to the module do
 * not run on these calls.
 */
package com.epam.sono.facade.ejb.impl.pas;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.util.pas.PerformanceStatisticsService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.pas.PerformanceFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.pas.PerformanceFacadeRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.facade.ejb.util.logging.FacadeDBLogger;

import java.sql.Timestamp;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.persistence.Query;

import org.hibernate.Hibernate;
import org.hibernate.ejb.HibernateQuery;

@Stateless(name = "PerformanceFacade")
public class PerformanceFacadeBean extends AbstractFacadeBean implements PerformanceFacadeRemote, PerformanceFacadeLocal {
	
   /**
    * The logger is named after FacadeDBLogger, not this class, so its messages appear under that
    * logger's category.
    */
   private static final Logger LOGGER = Logger.getLogger(FacadeDBLogger.class);
   private static final int EXC_STACKTRACE_COLUMN_MAX_SIZE = 3000;
   /**
    * The ID comes from the sequence, which leaves 13 placeholders. Their binding order below must
    * follow this column list.
    */
   private static final String INSERT_QUERY = "INSERT INTO FACADE_LOG"
           + "(ID, START_DATE, DURATION, FACADE_NAME, METHOD_NAME, USER_NAME, "
           + "METHOD_PARAMS, METHOD_RESULT, METHOD_PARAMS_SIZE, METHOD_RESULT_SIZE, "
           + "EXC_STACK_TRACE, CLIENT_IP, SENDER_ID, BUILD_INFO"
           + ") VALUES (SEQ$FACADE_LOG.nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";


	@Override
	@ExcludeDefaultInterceptors
	public void logPerformanceStatistics() {
		getService(PerformanceStatisticsService.class).logPerformanceStatistics();
	}

	@Override
	@ExcludeDefaultInterceptors
	public int getLoopInterval() {
		return getService(PerformanceStatisticsService.class).getLoopInterval();
	}

	@Override
	@ExcludeDefaultInterceptors
	public boolean isLoopRun() {
		return getService(PerformanceStatisticsService.class).isLoopRun();
	}

	/**
	 * REQUIRES_NEW makes the log row commit on its own, whether or not the caller's transaction
	 * later rolls back.
	 */
	@Override
	@ExcludeDefaultInterceptors
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void logMethodCall(
			long startDate, 
			long durationInMs,
			String facadeName,
			String methodName,
			String userName,
			String methodParamsStr,
			String paramsSizes,
			String methodResult,
			Long resultSize,
			Throwable exc,
			String clientOuterIp,
			TabSenderType clientType,
			String clientBuildInfo) {
		// truncate stack trace due to db column size limit
        String shortStackTrace = StringUtil.getStackTraceAsTruncatedString(exc, EXC_STACKTRACE_COLUMN_MAX_SIZE);

        Query query = getEntityManager().createNativeQuery(INSERT_QUERY);
        // Unwraps the JPA query to the Hibernate query so the typed positional setters can be
        // used. Their indexes start at 0.
        org.hibernate.Query hq = ((HibernateQuery) query).getHibernateQuery();
        try {
            LOGGER.trace("executing sql : {}", INSERT_QUERY);

            hq.setTimestamp(0, new Timestamp(startDate));
            hq.setLong(1, durationInMs);
            hq.setString(2, facadeName);
            hq.setString(3, methodName);
            hq.setString(4, userName);
            hq.setString(5, methodParamsStr);
            // Index 6 is METHOD_RESULT and index 7 is METHOD_PARAMS_SIZE, following the column
            // order, not the order of the method's parameters.
            hq.setString(6, methodResult);
            hq.setString(7, paramsSizes);
            // resultSize is a Long that may be null. Binding it with an explicit Hibernate LONG
            // type lets a null value be written, which the primitive setLong cannot take.
            hq.setParameter(8, resultSize, Hibernate.LONG);
            hq.setString(9, shortStackTrace);
            hq.setString(10, clientOuterIp);
            // A null client type is stored as the id of TabSenderType.OTHER, so SENDER_ID is
            // always given a value.
            hq.setLong(11, clientType != null ? clientType.getId() : TabSenderType.OTHER.getId());
            hq.setString(12, clientBuildInfo);

            int result = hq.executeUpdate();

            // A single-row insert should affect exactly one row. Any other count is only logged as
            // a warning.
            if (result != 1) {
                LOGGER.warn("Insert sql statement expected result row count = 1, got {}", result);
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed. A failed log write never reaches the caller.
            LOGGER.error("Error executing query {}", e, INSERT_QUERY);
        }		
	}
	
	/**
	 * Passes the login lookup to AdministrationService, outside the default interceptors.
	 */
	@Override
	@ExcludeDefaultInterceptors
	public AccountLite findActiveAccountByLogin(String login) {
		return getService(AdministrationService.class).findActiveAccountByLogin(login);
	}

	/**
	 * Same pass-through as above, but for system accounts.
	 */
	@Override
	@ExcludeDefaultInterceptors
	public AccountLite findSystemAccountByLogin(String login) {
		return getService(AdministrationService.class).findSystemAccountByLogin(login);
	}
	
}
