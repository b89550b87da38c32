/*
 * Supplies the Loginer to use, which is always the shared WASLoginer instance.
 */
package com.epam.sono.business.server.util.security.auth;

public class LoginerContext {
    
    public static Loginer getLoginer(){
        return WASLoginer.getInstance();
    }

}
