package com.epam.sono.facade.api.system;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;

public interface LoggingAdapter {

    /**
     * Calls methodName of the local view of serviceInterface with args, recording the client's
     * logging data first.
     */
    Object wrapCall(Class serviceInterface, String methodName, Object[] args, ClientLoggingDataDto loggingDto) throws Exception;
}
