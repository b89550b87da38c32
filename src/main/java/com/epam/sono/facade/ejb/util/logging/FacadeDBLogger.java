/*
 * Writes one FACADE_LOG row per facade call. logMethodCall truncates the stack trace, borrows a
 * connection from BaseLoggingWorker.getConnection, binds thirteen values to INSERT_QUERY and
 * executes it. A missing connection or a database error is logged rather than thrown, so a failed
 * insert never reaches the facade caller.
 */
package com.epam.sono.facade.ejb.util.logging;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/***
 * Logger for Facades, which logs method calls to DB.
 * 
 */

public final class FacadeDBLogger extends BaseLoggingWorker {

    private static final Logger LOGGER = Logger.getLogger(FacadeDBLogger.class);

    private static final int EXC_STACKTRACE_COLUMN_MAX_SIZE = 3000;

    private FacadeDBLogger() {
        //cannot create objects of DBLogger
    }
    
    /**
     * ID comes from the SEQ$FACADE_LOG sequence, leaving thirteen placeholders. Each setter index
     * below must follow this column order; for example, index 8 is METHOD_PARAMS_SIZE.
     */
    private static final String INSERT_QUERY =
            "INSERT INTO FACADE_LOG(ID, START_DATE, DURATION, FACADE_NAME, METHOD_NAME, " +
                    "USER_NAME, METHOD_PARAMS, METHOD_RESULT, METHOD_PARAMS_SIZE, METHOD_RESULT_SIZE, EXC_STACK_TRACE, " +
                    "CLIENT_IP, SENDER_ID, BUILD_INFO) " +
            "VALUES (SEQ$FACADE_LOG.nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    public static void logMethodCall(long startDate,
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
        
        // Capped at EXC_STACKTRACE_COLUMN_MAX_SIZE (3000) by StringUtil, and computed before the
        // connection check.
        String shortStackTrace =
                StringUtil.getStackTraceAsTruncatedString(exc, EXC_STACKTRACE_COLUMN_MAX_SIZE);

        PreparedStatement ps = null;

        Connection connection = null;
        try {
            connection = BaseLoggingWorker.getConnection();
            // The connection is null when logging is disabled or the pool fails. The finally block
            // still runs but has nothing to close.
            if (connection == null) {
                LOGGER.error("No connection available, facade call is not logged");
                return;
            }
            LOGGER.trace("executing sql : {}", INSERT_QUERY);
            ps = connection.prepareStatement(INSERT_QUERY);
            ps.setTimestamp(1, new java.sql.Timestamp(startDate));
            ps.setLong(2, durationInMs);
            ps.setString(3, facadeName);
            ps.setString(4, methodName);
            ps.setString(5, userName);
            ps.setString(6, methodParamsStr);
            ps.setString(7, methodResult);
            ps.setString(8, paramsSizes);
            // setLong takes a primitive, so a null resultSize has to be bound as SQL NULL
            // explicitly rather than unboxed.
            if (resultSize == null) {
                ps.setNull(9, Types.NUMERIC);
            } else {
                ps.setLong(9, resultSize);
            }
            ps.setString(10, shortStackTrace);
            ps.setString(11, clientOuterIp);
            // A missing client type is stored as the OTHER sender id instead of null.
            ps.setLong(12, clientType != null ? clientType.getId(): TabSenderType.OTHER.getId());
            ps.setString(13, clientBuildInfo);

            int result = ps.executeUpdate();

            // A single-row INSERT should affect exactly one row; any other count only produces a
            // warning.
            if (result != 1) {
                LOGGER.warn("Insert sql statement expected result row count = 1, got {}", result);
            }
        } catch (SQLException se) {
            LOGGER.error("Error executing query {}", se, INSERT_QUERY);
        } finally {
            // The statement is closed before its connection, and each close logs its own failure,
            // so the second close still runs.
            closeQuietly(ps);
            closeQuietly(connection);
        }
    }
}
