/*
 * Asks the gateway, through the inherited GET with the iin appended to the check path, whether a
 * user exists, and returns the reply parsed as a boolean.
 */
package com.epam.sono.business.server.impl.rest;

import com.epam.sono.business.server.api.rest.RestEsbMobileService;
import com.epam.sono.business.util.exception.BusinessException;

public class RestEsbMobileServiceImpl extends RestRequestSenderAbstractService implements RestEsbMobileService {

    private static final String NEW_SONO_REQUEST_MAPPING = "/esb/mobile/users/check/";

    @Override
    public boolean checkExists(String iin) throws BusinessException {
        String stringResponse = sendGet(NEW_SONO_REQUEST_MAPPING, iin);
        // Only a body equal to true, ignoring case, gives true; any other body, including null,
        // gives false.
        return Boolean.parseBoolean(stringResponse);
    }
}
