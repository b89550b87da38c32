/*
 * Static helpers for the updater. Some build local paths and URL-style remote paths for update
 * parts, mixing the platform separator with '/'; getSizeString formats byte counts; the isJar pair
 * spots snapshot jars; and the isConnect methods probe an FTP or HTTP source, directly or through
 * a proxy, and report exceptions from the attempt as false.
 */
package com.epam.sono.desktop.installer.util;

import com.epam.sono.desktop.installer.autoupdate.PreUpdater2;
import com.epam.sono.desktop.installer.autoupdate.parser.InstallationFile;
import com.epam.sono.desktop.installer.autoupdate.util.UniversalUrlClient;
import com.epam.sono.desktop.ui.settings.SettingsKeyHolder;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class PathUtil {
    public static final String SEPARATOR = File.separator;
    public static final int FTP_PORT = 21;
    /**
     * Names a remotedata folder beside the installation folder, e.g. /opt/app/install gives
     * /opt/app/remotedata; a path with no parent makes getParent return null, giving
     * null/remotedata.
     */
    public static String createDefaultRemotedata(String installationFolder){
        return new File(installationFolder).getParent() + SEPARATOR + "remotedata";
    }
    public static String createSeparatedDescriptorPath(String remoteDirName, String srcPath){
        return PathUtil.pathPlusFileName(PathUtil.pathPlusFileName(remoteDirName, srcPath), "part_descriptor.xml");
    }
    /**
     * filePath must start with baseUpdatePath, since only its length is cut off; e.g.
     * /base/lib/a.jar with base /base gives remoteDirPath + /lib/a.jar/content on a '/' platform.
     */
    public static String createFileContentDir(String filePath, String remoteDirPath, String baseUpdatePath){
        String fileRelativelyToBase = filePath.substring(baseUpdatePath.length());
        String srcPath = (fileRelativelyToBase + File.separator + "content");
        return remoteDirPath + srcPath;
    }
    /**
     * Same join as pathPlusFileName, so a '/' is inserted only when remoteDirPath lacks a trailing
     * one.
     */
    public static String createFileContentDir(String remoteDirPath, String srcPath){
        return pathPlusFileName(remoteDirPath, srcPath);
    }
    /**
     * Cuts by length only, so the relative part keeps its leading separator, e.g. /base/lib with
     * base /base gives /lib.
     */
    public static String createFileRelativelyToBase(String filePath, String baseUpdatePath){
        return filePath.substring(baseUpdatePath.length());
    }
    public static String createScrPath(String filePath, String baseUpdatePath){
        String path = (createFileRelativelyToBase(filePath, baseUpdatePath) + File.separator + "content");
        // Drops the first character, expected to be the leading separator, and turns backslashes
        // into '/': C:\base\lib\a.jar with base C:\base gives lib/a.jar/content.
        return path.substring(1, path.length()).replace("\\", "/");
    }
    public static String createUpdateFileTempPath(String updatePath, String path){
        return updatePath + File.separator + path;
    }
    /**
     * Below 1024 shows bytes, below 1024*1024 kilobytes, otherwise megabytes, each followed by a
     * fixed unit suffix; e.g. 1536.0 gives 1.5 with the kilobyte suffix, and a null argument
     * throws on unboxing.
     */
    public static String getSizeString(Double byteSize){
        // At most one fractional digit and none when it is zero, so 2048.0 gives 2; the decimal
        // separator follows the default locale.
        String pattern = "###.#";
        DecimalFormat nf = new DecimalFormat(pattern);
        Double kbSize = (Double)(byteSize/1024);
        Double mbSize = (Double)(kbSize/1024);

        String sizeString;
        if(byteSize < 1024){
            sizeString  = nf.format(byteSize) + " байт.";
        } else if(byteSize < 1024*1024){
            sizeString  = nf.format(kbSize) + " Кб.";
        } else {
            sizeString = nf.format(mbSize) + " Мб.";
        }
        return sizeString;
    }
    /**
     * Adds '/' only when urlString lacks a trailing one, so (a/, b) and (a, b) both give a/b; a
     * leading '/' on appendixName is kept.
     */
    public static String pathPlusFileName(String urlString, String appendixName){
        String s = (urlString.endsWith("/") ? "" : "/");
        return urlString + s + appendixName;
    }
    /**
     * True for a path ending in .jar that contains SNAPSHOT, both case-insensitive, unless
     * downloadType equals the fast setting's name; e.g. lib/app-1.0-SNAPSHOT.JAR is true outside
     * fast mode, and lib/app-1.0.jar is always false.
     */
    public static boolean isJar(InstallationFile file){
        boolean isJar = file.getPath() != null && file.getPath().toLowerCase().endsWith(".jar")
                          && file.getPath().toUpperCase().indexOf("SNAPSHOT") > -1;
        boolean fast = false;
        if(isJar){
            // Read only for snapshot jars, so the download type matters for nothing else.
            fast = PreUpdater2.downloadType.equals(SettingsKeyHolder.SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE_FAST.name());
        }
        return isJar && !fast;
    }
    /**
     * Same path test without the download-type check.
     */
    public static boolean isJar(File file){
        return file.getPath() != null && file.getPath().toLowerCase().endsWith(".jar")
                        && file.getPath().toUpperCase().indexOf("SNAPSHOT") > -1;
    }
    
     /**
      * Without a proxy this is the direct FTP probe; with one, success means setUrl and
      * initProxyConnectorFtp returned without throwing.
      */
     public static boolean isConnectFtp(Proxy proxy, String path){
        Boolean result = Boolean.TRUE;
        if(proxy == null){
            return isConnectFtp(path);
        } else {
            UniversalUrlClient urlClient = new UniversalUrlClient();
            urlClient.setProxy(proxy);
            try {
                urlClient.setUrl(path);
                UniversalUrlClient.initProxyConnectorFtp(path, proxy);
            } catch(Exception ex){
                result = Boolean.FALSE;
            } finally {
                try {
                    // Closed in finally, with its exceptions swallowed, so closing cannot change
                    // the result.
                    urlClient.closeConnetcion();
                } catch(Exception ex) { }
            }
        }
        return result;
    }
    public static boolean isConnectFtp(String path){
        Boolean result = Boolean.TRUE;
        FTPClient ftp = null;
        try {
            URL url = new URL(path);

            String login = "anonymous";
            String passw = "anonymous";
            // Credentials come from the URL's user info, percent-decoded as UTF-8; with none,
            // anonymous is used for both.
            String userInfo = url.getUserInfo();
            if (userInfo != null) {
                int delimiter = userInfo.indexOf(':');
                // user info without ':' is taken as the whole login with an empty password.
                if(delimiter == -1) {
                    login = URLDecoder.decode(userInfo, StandardCharsets.UTF_8);
                    passw = "";
                } else {
                    // The post-increment cuts the login before ':' and moves delimiter past it, so
                    // user:pa%40ss gives login user and password pa@ss.
                    login = URLDecoder.decode(userInfo.substring(0, delimiter++), StandardCharsets.UTF_8);
                    passw = URLDecoder.decode(userInfo.substring(delimiter), StandardCharsets.UTF_8);
                }
            }
            // Created before connecting so the finally block can disconnect it even when connect
            // or login fails.
            ftp = new FTPClient();
            InetAddress inetAddress = InetAddress.getByName(url.getHost());
            // A URL without an explicit port uses FTP_PORT, 21.
            int port = url.getPort() != -1 ? url.getPort() : PathUtil.FTP_PORT;
            ftp.connect(inetAddress, port);
            // Returns true only if connecting, logging in and changing into the URL path all
            // succeed; any failure gives false.
            if (!ftp.login(login, String.valueOf(passw.toCharArray())) || !ftp.changeWorkingDirectory(url.getPath())
                    || !ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
                result = Boolean.FALSE;
            }
        } catch(Exception ex) {
            result = Boolean.FALSE;
        } finally {
            if(ftp != null){
                try {
                    ftp.disconnect();
                } catch(IOException ex) { }
            }
        }
        return result;
    }

     /**
      * Without a proxy this is the direct HTTP probe; with one, success means setUrl and
      * initProxyConnectorHttp returned without throwing, and the client is closed in finally with
      * close errors ignored.
      */
     public static boolean isConnectHttp(Proxy proxy, String path){
        Boolean result = Boolean.TRUE;
        if(proxy == null){
            return isConnectHttp(path);
        } else {
            UniversalUrlClient urlClient = new UniversalUrlClient();
            urlClient.setProxy(proxy);
            try {
                urlClient.setUrl(path);
                UniversalUrlClient.initProxyConnectorHttp(path, proxy);
            } catch(Exception ex){
                result = Boolean.FALSE;
            } finally {
                try {
                    urlClient.closeConnetcion();
                } catch(Exception ex) { }
            }
        }
        return result;
    }
    /**
     * The result is false for a malformed URL, a connection that is not HttpURLConnection, or a
     * server that cannot be connected to.
     */
    public static boolean isConnectHttp(String path){
        Boolean result = Boolean.TRUE;

        HttpURLConnection con = null;
        try {
            URL url = new URL(path);
            con = (HttpURLConnection) url.openConnection();
            // No response code is read, so a reachable server counts as a success whatever HTTP
            // status it would return.
            con.connect();
        } catch(Exception ex) {
            result = Boolean.FALSE;
        } finally {
            if(con != null){
                try {
                    // Runs whenever a connection object was opened, including after a failed
                    // connect, and close errors are ignored.
                    con.disconnect();
                } catch(Exception ex) { }
            }
        }
        return result;
    }
}
