package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.security.dto.BuildInformationDto;

/**
 * getBuildInfo and isBuildCompatible both compare a client build with the server. isNeedSSL
 * returns Boolean, so unboxing a null result throws NullPointerException.
 */
public interface BuildInformationService extends Service {
    /**
     * Check if client and server versions are compatible by semantic version
     *
     * @param buildInformation BuildInformationDto
     * @return BuildInformationDto buildInformation
     */
    BuildInformationDto getBuildInfo(BuildInformationDto buildInformation);

    /**
     * Get server build information dto
     *
     * @return BuildInformationDto buildInformation
     */
    BuildInformationDto getServerBuildInfo();

    /**
     * Check if client and server builds are compatible by info.version
     *
     * @param buildInformation BuildInformationDto
     * @return boolean isCompatible
     */
    boolean isBuildCompatible(BuildInformationDto buildInformation);

    /**
     * Returns whether the client must use SSL.
     *
     * @return true if SSL is required
     */
    Boolean isNeedSSL();
}
