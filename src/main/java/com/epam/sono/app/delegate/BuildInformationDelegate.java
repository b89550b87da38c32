package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.security.dto.BuildInformationDto;

/**
 * Interface of Build Information Delegate
 */
public interface BuildInformationDelegate {

    /**
     * Method that returns information about current version of Server build
     * 
     * @param isServer
     *            if true returns the server's build information, otherwise
     *            the client's
     * 
     * @return buildInformationDto
     */
    BuildInformationDto getBuildInfo(boolean isServer);

    /**
     * Method that refreshes version properties and returns information about
     * current version of Server build
     * 
     * @param isServer
     *            if true returns the server's build information, otherwise
     *            the client's
     * 
     * @return buildInformationDto
     */
    BuildInformationDto getRefreshedBuildInfo(boolean isServer);

    /**
     * method that checks equality of client and server versions
     * 
     * @return true if versions equal and false if they are not
     */
    boolean isEqualVersions();

    /**
     * Method returns true if it is necessary to use ssl secure connection
     * 
     * @return true if ssl is enable, false if does not.
     */

    boolean isNeedSSL();

    /**
     * Property name which controls comparing versions of client and server. If
     * set to <code>true</code> only write warning message, otherwise disable
     * start client.
     */
    String BUILD_MISMATCH_AS_WARNING_PROPERTY = "com.epam.sono.business.entity.security.dto.buildMismatchAsWarining";
}
