/*
 * Reports the server's build information and decides whether a client build may exchange data with
 * it. getBuildInfo rejects a client whose build string starts with a hard-coded or configured
 * incompatible version prefix by returning null. isBuildCompatible instead accepts an exact
 * case-insensitive match, or a client build listed as compatible for the server's InstalledBuild
 * row in the database. Build data comes from BuildInformationUtil, and configuration values,
 * including the SSL flag, are read through Configurator, with read failures logged and turned into
 * null.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.build.BuildInformationUtil;
import com.epam.sono.business.entity.build.CompatibleBuild;
import com.epam.sono.business.entity.build.InstalledBuild;
import com.epam.sono.business.entity.security.dto.BuildInformationDto;
import com.epam.sono.business.server.api.BuildInformationService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import javax.persistence.NoResultException;

/**
 * Service calculate and providing different information about build and it compatibility.
 */
public class BuildInformationServiceImpl extends AbstractService
        implements BuildInformationService {
    
    private static final Logger LOG = 
        Logger.getLogger(BuildInformationServiceImpl.class); 
    
    /**
     * Value of version of old deployed SoNo version to prohibit data exchange
     * with current deployed version
     */
    private static final String INCOMPATIBLE_VERSION = 
        "3.119";
    
    /**
     * Символ-разделитель в списке версий SONO Client, которые не могут обмениваться данными с
     * текущей версией SONO Server. 
     */
    private static final String INCOMPATIBLE_VERSION_SEPARATOR = ";";
    
    /*
     * Public-methods
     */

    @Override
    public BuildInformationDto getBuildInfo(BuildInformationDto clientBuildInfo) {
        // Null tells the caller that the client is incompatible; build info is returned only when
        // no incompatible prefix matches.
        if (checkIncompatibleVersion(clientBuildInfo)) {
            return null;
        }
        return createBuildInfo();
    }
    
    @Override
    public BuildInformationDto getServerBuildInfo() {
        // Performs no client check, unlike getBuildInfo.
        return createBuildInfo();
    }

	/**
	 * The database is consulted only when the two build strings differ: the server's own build is
	 * looked up by name, and the client is accepted if it equals any of its CompatibleBuild names,
	 * ignoring case. If the server build is unknown, every non-identical client is rejected.
	 */
	public boolean isBuildCompatible(BuildInformationDto clientBuildInfo) {
        BuildInformationDto serverBuildInfo = createBuildInfo();
        
        boolean isEqual = clientBuildInfo.getBuildInfo().equalsIgnoreCase(
                serverBuildInfo.getBuildInfo());
        
        // Если текущая версия сервера не совпадает с версией клиента -->
        // проверяем версии на совместимость.
        if (!isEqual) {
            LOG.debug("Builds are not equal -> Check compatibility...");
            LOG.debug("  Server build : {}", serverBuildInfo.getBuildInfo());
            LOG.debug("  Client build : {}", clientBuildInfo.getBuildInfo());
            InstalledBuild serverBuild = findBuildByName(serverBuildInfo.getBuildInfo());
            if (serverBuild != null) {
                List<CompatibleBuild> compatibleClientBuilds = serverBuild.getClientCompatibleBuilds();
                LOG.debug("  {} compatible builds were found" , compatibleClientBuilds.size());
                
                for (CompatibleBuild compatibleBuild : compatibleClientBuilds) {
                    if (clientBuildInfo.getBuildInfo().equalsIgnoreCase(
                            compatibleBuild.getBuildName())) {
                        LOG.debug("    Builds are compatible -> Continue working");
                        isEqual = true;
                        break;
                    }
                }
            } else {
                LOG.debug("No compatible builds found -> All requests will be rejected");
            }
        } else {
            LOG.debug("Builds are equal");
        }
        
        return isEqual;
    }

    @Override
    public Boolean isNeedSSL() {
    	String securityEnabled = getServerConfigParamenter(ServerConfiguration.ServerConfigurationParameter.SECURITY_ENABLED);
    	// Only the exact value "1" enables SSL; a missing or unreadable parameter comes back as
    	// null and so gives false.
    	return securityEnabled != null && securityEnabled.equals("1");
    }

    /**
     * Prepare and return build information packet.
     * 
     * @return build information packet
     */
    private BuildInformationDto createBuildInfo() {

        BuildInformationDto buildInfo = new BuildInformationDto(
            BuildInformationUtil.getBuildDate(),
            BuildInformationUtil.getBuildBranch(),
            BuildInformationUtil.getBuildRevision(),
            BuildInformationUtil.getBuildNumber());

        return buildInfo;
    }

    private String getIncompatibleVersion() {
    	return getServerConfigParamenter(ServerConfiguration.ServerConfigurationParameter.INCOMPATIBLE_SONO_CLIENT_VERSION);
    }
    
    private InstalledBuild findBuildByName(String buildName) {
        InstalledBuild build = null;
        
        // A build name with no row ends in NoResultException and yields null, which
        // isBuildCompatible treats as having no compatible builds.
        try {
            build =
                (InstalledBuild) getEntityManager()
                    .createNamedQuery("findBuildByName")
                    .setParameter("buildName", buildName).getSingleResult();
            
            LOG.debug("  Build found -> Check compatibility");
        } catch (NoResultException e) {
            LOG.debug("  No corresponding build found in db with name : {}", buildName);
        }
        
        return build;
    }
    
    /**
     * Checks client version
     * 
     * @param clientBuildInfo
     *            client build information
     * @return returns <code>true</code> if client version is incompatible with
     *         server;<br>
     *         <code>false</code> otherwise.
     */
    private boolean checkIncompatibleVersion(BuildInformationDto clientBuildInfo) {

        boolean result = false;
        final String info = clientBuildInfo.getBuildInfo();
        final String incompatibleVersion = getIncompatibleVersion();

        // This is prefix matching: the fixed INCOMPATIBLE_VERSION rejects a client such as
        // "3.119.5", and the configured list adds more prefixes. A config of "3.120; 3.121" is
        // split on ';' and each entry is trimmed, so client "3.121.7" is also rejected.
        result = info.startsWith(INCOMPATIBLE_VERSION); 
        // A null or blank configured list leaves only the fixed prefix in effect.
        if (!StringUtil.isEmptyTrimedString(incompatibleVersion)) {
            String[] versions = incompatibleVersion.split(INCOMPATIBLE_VERSION_SEPARATOR);
            for (String version : versions) {
                result = result || info.startsWith(version.trim());
            }
        }

        // Logged at error level for both outcomes.
        LOG.error("Sono client buid version is " + (result ? "incompatible: " : "compatible: ") + info);
        
        return result;
    }
    
    private String getServerConfigParamenter(ServerConfiguration.ServerConfigurationParameter serverConfigurationParameter) {
        LOG.debug(" Retrieving " + serverConfigurationParameter + " parameter from environment variable...");

        // Any of the three caught exceptions leaves paramValue null, which callers read as the
        // parameter being unset.
        String paramValue = null; 
        try {
            paramValue = (
                    Configurator.getConfiguration(ServerConfiguration.class))
                        .getParameter(serverConfigurationParameter);
        } catch (ConfigurationParameterException e) {
            LOG.error("  Can't find givane environment parameter", e);
        } catch (ConfigurationException e) {
            LOG.error("  Failed to create Configuration", e);
        } catch (NumberFormatException e) {
        	LOG.error("  Failed to convert environment variable to number", e);
        }

        LOG.debug(" Retrieving " + serverConfigurationParameter + " parameter from environment variable...OK");

        return paramValue;
    }

}
