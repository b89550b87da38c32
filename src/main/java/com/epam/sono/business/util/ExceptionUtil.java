/*
 * Guard helpers turn a null argument, a blank string or a failed lookup into NoObjectException
 * with a message key and the names involved. Other helpers render an exception's class, message
 * and stack trace as text for log messages.
 */
package com.epam.sono.business.util;

import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

public final class ExceptionUtil {

    private static final String EMPTY_STRING = "";
    private static final String UTF8 = "utf8";

    /**
     * Throws NoObjectException with MESSAGE_ID_COMMON_NULL_INPUT and paramName when
     * StringUtil.isNullObject accepts param; otherwise it returns normally.
     */
    public static void checkInputNotNull(final Logger logger, final Object param, final String paramName)
            throws NoObjectException {
        if (StringUtil.isNullObject(param)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_COMMON_NULL_INPUT, paramName);
        }
    }

    public static void checkInputNotNull(final Object param, final String paramName)
            throws NoObjectException {
        if (StringUtil.isNullObject(param)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_COMMON_NULL_INPUT, paramName);
        }
    }

    /**
     * This check uses the same key as the null checks, so a string that
     * StringUtil.isEmptyStringTrim rejects is reported like a missing argument.
     */
    public static void checkIsEmptyStringTrim(final String param, final String paramName)
            throws NoObjectException{

        if (StringUtil.isEmptyStringTrim(param)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_COMMON_NULL_INPUT, paramName);
        }
    }

    /**
     * Returns foundObject unchanged, so a lookup can be wrapped inline, as in T x =
     * checkFoundNotNull(find(id), ...). A miss throws with MESSAGE_ID_COMMON_SEARCH_NULL and
     * passes objectName, paramName and paramValue in that order.
     */
    public static <T> T checkFoundNotNull(final T foundObject, final Logger logger, final String objectName, final String paramName, final String paramValue)
            throws NoObjectException {
        if (StringUtil.isNullObject(foundObject)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_COMMON_SEARCH_NULL, objectName, paramName, paramValue);
        }
        return foundObject;
    }

    public static <T> T checkFoundNotNull(final T foundObject, final String objectName, final String paramName, final String paramValue)
            throws NoObjectException {
        if (StringUtil.isNullObject(foundObject)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_COMMON_SEARCH_NULL, objectName, paramName, paramValue);
        }
        return foundObject;
    }

    /**
     * Parts that StringUtil.isEmptyString flags become EMPTY_STRING, so the separators always stay
     * in place. For example, ("load", "bad id", e) gives "load:bad id:::class=...".
     */
    public static String getErrorMessage(String methodName, String errorDescription, Exception e) {
        methodName = StringUtil.isEmptyString(methodName) ? EMPTY_STRING : methodName;
        errorDescription = StringUtil.isEmptyString(errorDescription) ? EMPTY_STRING : errorDescription;
        return methodName + ":" + errorDescription + ":::" + getExceptionDescription(e);
    }

    /**
     * A null exception gives EMPTY_STRING. Otherwise the trace is printed into an in-memory buffer
     * and decoded with the platform default charset, after the class name and the localized
     * message.
     */
    public static String getExceptionDescription(final Exception e) {
        if (StringUtil.isNullObject(e)) {
            return EMPTY_STRING;
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final PrintStream stream = new PrintStream(baos);
        e.printStackTrace(stream);
        byte[] content = baos.toByteArray();
        return "class=" + e.getClass().getName() + ", message=" + e.getLocalizedMessage() +
               " stacktrace=" + new String(content);
    }

    /**
     * Prints the whole trace, including any "Caused by" sections, and searches it for the simple
     * class name. This is a substring test, so looking for IOException also matches a line naming
     * MyIOException.
     */
    public static boolean containtsInStackTrace(final Throwable exceptionTrace,
                                                final Class<?> exceptionClass) {
        final StringWriter traceContent = new StringWriter();
        exceptionTrace.printStackTrace(new PrintWriter(traceContent));
        return traceContent.toString().indexOf(exceptionClass.getSimpleName()) > 0;

    }


    private ExceptionUtil() {
        super();
    }

}
