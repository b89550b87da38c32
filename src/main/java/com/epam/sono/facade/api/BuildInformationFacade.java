/*
 * Declares the build-compatibility contract. A client sends its build info, can read the server's
 * build info, and asks whether SSL is needed and whether its build is compatible.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.security.dto.BuildInformationDto;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.annotations.FacadeOptions;

/**
 * The main entry for compatibility client version verification
 */
@FacadeOptions(checkBuild = false, checkSSL = false, authenticate = false)
public interface BuildInformationFacade {

    String SERVICE_NAME = "BuildInformationFacade";

    @FacadeOptions(checkBuild = false, checkSSL = false, authenticate = false, enabledSSL = false)
    BuildInformationDto getBuildInfo(BuildInformationDto buildInfo);

    @FacadeOptions(checkBuild = false, checkSSL = false, authenticate = false, enabledSSL = false)
    BuildInformationDto getServerBuildInfo();

    /**
     * Unlike the other three methods, it has no method-level FacadeOptions. It returns a boxed
     * Boolean, so callers must allow for null.
     */
    Boolean isNeedSSL();

    /**
     * Also declares BusinessException, so callers must handle a failure as well as a false result.
     */
    @FacadeOptions(checkBuild = false, checkSSL = false, authenticate = false, enabledSSL = false)
    boolean isBuildCompatible(BuildInformationDto buildInfo) throws BusinessException;
}
