/*
 * Checks whether this client's build matches the server's, and reports a mismatch through
 * ClientContext events. Client build info comes from BuildInformationUtil. The server info and the
 * compatibility verdict are fetched by SonoProcessUtil.runMethod, which names a private static
 * method of this class to run in another JVM; there a fresh instance calls BuildInformationFacade
 * and returns a string. Both build infos are cached in static fields shared by every instance in
 * the JVM, while the facade and the SSL flag are cached per instance. The isEqualVersions variants
 * differ in whether they check the client IP first and whether a mismatch throws.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.event.Event;
import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.util.PingServer;
import com.epam.sono.app.util.connection.ClientIpConnector;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.app.util.process.SonoProcessUtil;
import com.epam.sono.business.common.util.build.BuildInformationUtil;
import com.epam.sono.business.entity.security.dto.BuildInformationDto;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.BuildInformationFacade;

import java.io.IOException;

public class BuildInformationDelegateImpl implements BuildInformationDelegate {

    /**
     * Cached server build info; it stays null after a failed fetch, so getServerBuildInfo tries
     * again on its next call.
     */
    private static BuildInformationDto serverBuildInfo;
    /**
     * Built once from BuildInformationUtil and then shared by all instances.
     */
    private static BuildInformationDto clientBuildInfo;

    private static final Logger LOGGER = Logger.getLogger(BuildInformationDelegateImpl.class);

    private BuildInformationFacade buildInfoFacade;

    /**
     * Null until isNeedSSL first asks the facade; cached per instance, unlike the static build
     * infos.
     */
    private Boolean isNeedSSL;

    /**
     * Looks the facade up once per instance through ServiceLocator.getInstance(true) and reuses
     * it; the Internal methods reach the facade through this from a fresh instance.
     */
    private BuildInformationFacade getBuildInfoFacade() {
        if (buildInfoFacade == null) {
            buildInfoFacade = ServiceLocator.getInstance(true).getService("BuildInformationFacade", BuildInformationFacade.class);
        }
        return buildInfoFacade;
    }

    @Override
    public BuildInformationDto getBuildInfo(boolean isServer) {
        return isServer ? getServerBuildInfo() : getClientBuildInfo();
    }

    public BuildInformationDto getRefreshedBuildInfo(boolean isServer) {
        return isServer ? getRefreshedServerBuildInfo() : getRefreshedClientBuildInfo();
    }   

    private BuildInformationDto getServerBuildInfo() {

        // Only the first successful fetch is kept; the other process is run again only while the
        // cache is still null.
        if (serverBuildInfo == null) {
            try {
                serverBuildInfo = BuildInformationDto.deserializeFromString(SonoProcessUtil.runMethod(this.getClass().getName(), "getServerBuildInfoInternal"));
            } catch (IOException e) {
                // The failure is only logged, so this method can return null; isEqualVersions then
                // shows placeholder text for the server version.
                LOGGER.error("Error during checking build version", e);
            }
            LOGGER.debug("getServerBuildInfoInternal result : {}", serverBuildInfo);
        }
        return serverBuildInfo;
    }
    
    /**
     * Internal method for running in a different JVM instance.
     * @return serialized server's build information
     */
    private static String getServerBuildInfoInternal() {
        // Run in the other JVM through its name string, so renaming it must also change the
        // runMethod calls; being static, it makes an instance to reach the facade and the client
        // info.
        BuildInformationDelegateImpl delegate = new BuildInformationDelegateImpl();
        // The client build info is sent to the facade, and the answer is serialized to a string
        // for the calling JVM to deserialize.
        return delegate.getBuildInfoFacade().getBuildInfo(delegate.getClientBuildInfo()).serializeToString();
        
    }
    
    /**
     * Refreshing and return newest actual version of server's build information. 
     * Function will return information inside new JVM instance.
     * @return - actual server's build information
     */
    private BuildInformationDto getRefreshedServerBuildInfo() {
        try {
            // Unlike getServerBuildInfo, this fetches on every call and overwrites the shared
            // cache; on IOException the previously cached value, possibly null, is returned.
            serverBuildInfo = BuildInformationDto.deserializeFromString(SonoProcessUtil.runMethod(this.getClass().getName(), "getServerBuildInfoInternal"));
        } catch (IOException e) {
            LOGGER.error("Error during checking build version", e);
        }
        
        LOGGER.debug("getServerBuildInfoInternal result : {}", serverBuildInfo);
        
        return serverBuildInfo;
    }

    private BuildInformationDto getClientBuildInfo() {
        if (clientBuildInfo == null) {
            clientBuildInfo = new BuildInformationDto(BuildInformationUtil.getBuildDate(), BuildInformationUtil.getBuildBranch(), BuildInformationUtil.getBuildRevision(), BuildInformationUtil.getBuildNumber());
        }
        return clientBuildInfo;
    }

        
    /**
     * Method for checking that client and server builds are compatible.
     * Throws {@link MismatchServerBuildException} when they are not.
     * @param checkIp whether to check that the client ip can be obtained first
     * @return true if builds are compatible
     */
    public boolean isEqualVersions(boolean checkIp) {
        // Passes raiseException true, so an incompatible build ends in
        // MismatchServerBuildException unless the warning system property is set.
        return isEqualVersions(true, checkIp);
    }

    /**
     * Getting client's build information, creating it from the build
     * information of the current application when not yet created.
     *
     * @return - client's build information
     */
    private BuildInformationDto getRefreshedClientBuildInfo() {
        // Same as getClientBuildInfo: the client info is created once, and this returns the cached
        // object.
        if (clientBuildInfo == null) {
            clientBuildInfo = new BuildInformationDto(BuildInformationUtil.getBuildDate(), BuildInformationUtil.getBuildBranch(), BuildInformationUtil.getBuildRevision(), BuildInformationUtil.getBuildNumber());
        }
        
        return clientBuildInfo;
    }

    @Override
    public boolean isEqualVersions() {
        // With the property unset and incompatible builds, the event fires and this still returns
        // true, because no exception is raised.
        return isEqualVersions(false, true);
    }
    
    /**
     * Returns false only when the builds are incompatible and the system property is "true";
     * otherwise returns true, or throws first when raiseException is set.
     */
    private boolean isEqualVersions(boolean raiseException, boolean checkIp) {
        
        if (checkIp) {
            // Does not throw; a missing IP only fires COULD_NOT_GET_CLIENT_IP, and the version
            // check continues.
            checkGettingIp();
        }
        
        LOGGER.debug("Client build info : {}", getClientBuildInfo().getBuildInfo());

        boolean isEquals = false;
        
        try {
            // An IOException from the other process leaves isEquals false, so a check that could
            // not run is handled as a mismatch.
            isEquals = checkBuildCompatibility();
        } catch (IOException e) {
            
            e.printStackTrace();
            
        }
        
        if (!isEquals) {


            // May start a server fetch here, which returns null if that process also fails.
            BuildInformationDto serverInfo = getServerBuildInfo();
            BuildInformationDto clientInfo = getClientBuildInfo();
            String clientInfoStr = clientInfo.getBuildInfo();
            String serverInfoStr = serverInfo != null ? serverInfo.getBuildInfo() : " server version unavailable.";
            String msg = CommonBundleHolder.getMessage(AppKeyHolder.AUTOUPDATE_MESSAGE_BODY_UPDATE_NEED, new Object[]{serverInfoStr, clientInfoStr});
            // With the property set to "true", a mismatch is only logged and reported as false,
            // with no event or exception.
            if ("true".equals(System.getProperty("com.epam.sono.business.entity.security.dto.buildMismatchAsWarining"))) {
                LOGGER.warn(msg);
                return false;
            } else {
                // The event carries the same strings as the message, so listeners can show both
                // versions.
                ClientContext.getInstance().fireEvent(ApplicationEventType.MISMATCH_SERVER_BUILD, new BuildInformationDelegateImpl.MismatchServerBuildEvent(serverInfoStr, clientInfoStr));
                if (raiseException) {
                    throw new MismatchServerBuildException(msg);
                }
            }
        }
        // Reached on compatible builds, and also on a mismatch when raiseException is false.
        return true;
    }

    public void assertEqualVersionsAndConnected() {
        // Offline, only SERVER_NOT_AVAILABLE fires. Online, versions are checked without the IP
        // step and without throwing, and the result is discarded, so a mismatch shows only as the
        // event.
        boolean isOnLine = PingServer.ping();
        if (!isOnLine) {
            ClientContext.getInstance().fireEvent(ApplicationEventType.SERVER_NOT_AVAILABLE);
        } else {
            isEqualVersions(false, false);
        }
    }

    private void checkGettingIp() {
        String clientIp = null;
        // Any exception from the connector is logged and treated like a null IP.
        try {
            LOGGER.debug("Getting client ip...");
            clientIp = ClientIpConnector.getInstance().getClientIp();
        } catch (Exception ex) {
            LOGGER.error("Sono security server does not available. Remote invocation cancelled. Please provide correct parameters for Security in Settings application.", ex);
        }
        if (clientIp == null) {
            ClientContext.getInstance().fireEvent(ApplicationEventType.COULD_NOT_GET_CLIENT_IP, new BuildInformationDelegateImpl.CouldNotGetClientIpEvent());
        }
    }


    /**
     * Method for checking that refreshed client and server build information are equal
     * @return true if they are equal
     */
    public boolean isRefreshedVersionsEqual() {
        
        // Client info is taken first; then the server info is fetched anew in another JVM, which
        // also refreshes the static cache.
        return getRefreshedClientBuildInfo().equals(getRefreshedServerBuildInfo());
    
    }

    public boolean isVersionsEqual() {
        // Compares cached values; the server fetch runs only if its cache is still empty.
        return getClientBuildInfo().equals(getServerBuildInfo());
    }

    public boolean checkBuildCompatibility() throws IOException {
        
        boolean result;
        try {
            // Boolean.valueOf gives true only for the text "true" in any letter case, e.g. a null
            // or "false" result gives false.
            result = Boolean.valueOf(SonoProcessUtil.runMethod(this.getClass().getName(), "checkBuildCompatibilityInternal"));  
        } catch (IOException e) {
            LOGGER.error("Error during checking build version", e);
            // Logged and rethrown; isEqualVersions catches it.
            throw e;
        }
        
        LOGGER.debug("checkBuildCompatibility result : {}", result);
        
        return result;
    }
    
    /**
     * Internal method for runing in different JVM instance.
     * @return true if the client build is compatible with the server
     * @throws BusinessException
     */
    private static boolean checkBuildCompatibilityInternal() throws BusinessException{
        // Invoked by name in the other JVM; its return value becomes the text that
        // checkBuildCompatibility parses.
        BuildInformationDelegateImpl delegate = new BuildInformationDelegateImpl();
        return delegate.getBuildInfoFacade().isBuildCompatible(delegate.getClientBuildInfo());
    }
    
    public boolean checkBuildCompatibility(BuildInformationDto buildInfo) {
        boolean result = false;
        // A null DTO skips the facade and returns false.
        if(buildInfo != null){
            try {
                // A successful answer returns here, so the debug line below logs only the false
                // outcome.
                return getBuildInfoFacade().isBuildCompatible(buildInfo);
            } catch (Exception e) {
                LOGGER.error("Error during checking build version", e);
            }
        }
        LOGGER.debug("checkBuildCompatibility result : {}", result);
        return result;
    }

    @Override
    public boolean isNeedSSL() {
        if (isNeedSSL == null){
            // Asks the facade once per instance; later calls reuse the answer.
            isNeedSSL = getBuildInfoFacade().isNeedSSL();
        }

        return isNeedSSL;
    }

    /**
     * Marker event with no data, fired when the client IP could not be obtained.
     */
    public static class CouldNotGetClientIpEvent implements Event {
    }

    /**
     * Carries the server and client version texts; the server text may be the placeholder used
     * when no server info was available.
     */
    public static class MismatchServerBuildEvent implements Event {

        private String serverVersion;
        private String clientVersion;

        public MismatchServerBuildEvent(String serverVersion, String clientVersion) {
            this.serverVersion = serverVersion;
            this.clientVersion = clientVersion;
        }

        public String getServerVersion() {
            return serverVersion;
        }

        public String getClientVersion() {
            return clientVersion;
        }

    }
}
