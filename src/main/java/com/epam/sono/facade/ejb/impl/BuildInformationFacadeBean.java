/*
 * Answers build and SSL questions for clients by looking up BuildInformationService anew in each
 * method and returning its result unchanged. The class carries FacadeOptions with checkBuild,
 * checkSSL and authenticate set to false.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.security.dto.BuildInformationDto;
import com.epam.sono.business.server.api.BuildInformationService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.annotations.FacadeOptions;
import com.epam.sono.facade.ejb.api.local.BuildInformationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.BuildInformationFacadeRemote;

import javax.ejb.Stateless;

@FacadeOptions( checkBuild = false, checkSSL = false, authenticate = false)
@Stateless(name = "BuildInformationFacade")
public class BuildInformationFacadeBean extends AbstractFacadeBean implements BuildInformationFacadeRemote, BuildInformationFacadeLocal {
	@Override
    @FacadeOptions( checkBuild = false, checkSSL = false, authenticate = false, enabledSSL = false)
	public BuildInformationDto getBuildInfo(BuildInformationDto clientBuildInfo) {
		return getService(BuildInformationService.class).getBuildInfo(clientBuildInfo);
	}
	
	@Override
	@FacadeOptions( checkBuild = false, checkSSL = false, authenticate = false, enabledSSL = false)
	public BuildInformationDto getServerBuildInfo() {
		return getService(BuildInformationService.class).getServerBuildInfo();
	}
	
	/**
	 * The only method without its own FacadeOptions, so it has just the class-level settings and
	 * lacks the enabledSSL = false that the other three add.
	 */
	@Override
    public Boolean isNeedSSL() {
		return getService(BuildInformationService.class).isNeedSSL();
	}
	
	@Override
    @FacadeOptions( checkBuild = false, checkSSL = false, authenticate = false, enabledSSL = false)
	public boolean isBuildCompatible(BuildInformationDto clientBuildInfo) throws BusinessException {
		// The declared BusinessException comes from the service; this bean does not decide
		// compatibility itself.
		return getService(BuildInformationService.class).isBuildCompatible(clientBuildInfo);
	}
}
