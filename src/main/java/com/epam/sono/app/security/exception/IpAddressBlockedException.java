/*
 * Login failure raised by SonoLoginModule for an IP_ADDRESS_BLOCKED result; it carries no message.
 */
package com.epam.sono.app.security.exception;

import javax.security.auth.login.LoginException;

public class IpAddressBlockedException extends LoginException {

    private static final long serialVersionUID = -6739824953070156619L;
    
    public IpAddressBlockedException() {
        super();
    }

}
