/*
 * Fetches one URL either over FTP, using the bundled ftp4j client, or through URLConnection for
 * other schemes, optionally via a java.net.Proxy. setUrl picks the route by checking whether the
 * URL text starts with "ftp". Callers set url, destination and proxy, then call download to write
 * a file or createReader to read text, and totalDowloaded counts the bytes received. The static
 * initProxyConnectorFtp tries connector types in turn and keeps the first that works in a static
 * field that every instance uses. All HTTPS connections share one lazily built TLSv1.2 context.
 */
package com.epam.sono.desktop.installer.autoupdate.util;

import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.autoupdate.UpdateException;
import com.epam.sono.desktop.thirdparty.ftp4j.FTPAbortedException;
import com.epam.sono.desktop.thirdparty.ftp4j.FTPClient;
import com.epam.sono.desktop.thirdparty.ftp4j.FTPConnector;
import com.epam.sono.desktop.thirdparty.ftp4j.FTPDataTransferException;
import com.epam.sono.desktop.thirdparty.ftp4j.FTPDataTransferListener;
import com.epam.sono.desktop.thirdparty.ftp4j.FTPException;
import com.epam.sono.desktop.thirdparty.ftp4j.FTPIllegalReplyException;
import com.epam.sono.desktop.thirdparty.ftp4j.connectors.DirectConnector;
import com.epam.sono.desktop.thirdparty.ftp4j.connectors.FTPProxyConnector;
import com.epam.sono.desktop.thirdparty.ftp4j.connectors.HTTPTunnelConnector;
import com.epam.sono.desktop.thirdparty.ftp4j.connectors.SOCKS4Connector;
import com.epam.sono.desktop.thirdparty.ftp4j.connectors.SOCKS5Connector;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;


/** Обертка для скачивания файлов с учетом прокси.
 * Протоколы с учетом прокси: http, https, ftp
 */
public class UniversalUrlClient {
    /**
     * Checked only in the non-FTP copy loop; download resets it to false at the start of every
     * call.
     */
    private boolean stopWithError = false;
    /**
     * Number of attempts createReader makes before giving up.
     */
    private int perseverance = 5;
    public static final int DEFAULT_PORT = 21;
    public static final String DEFAULT_USER = "anonymous";
    public static final String DEFAULT_PASSW = "anonymous";
    /**
     * Reset by download; it grows in the HTTP copy loop and in the FTP transfer listener.
     */
    private long totalDowloaded;
    private URL url;
    private File destination;
    private Proxy proxy;
    /**
     * Set by setUrl when the URL text begins with "ftp" in any letter case; it selects the FTP
     * route in download, createReader and closeConnetcion.
     */
    private boolean isFtp = false;
    private FTPClient ftpUtils = null;
    /**
     * Start as the anonymous defaults and are replaced by parseCredentialsFromUrl when the URL
     * carries user info.
     */
    String ftpUser = DEFAULT_USER;
    String ftpPassword = DEFAULT_PASSW;
    /**
     * Shared by all instances and set only by initProxyConnectorFtp; while it is null,
     * initFtpUtils leaves the client's own connector in place.
     */
    private static FTPConnector ftpConnector;
    private static SSLContext SSLCONTEXT;

    public boolean isFtp(){
        return isFtp;
    }

    /**
     * Creates a new client on each call, so each FTP download or read attempt opens a new session
     * to the URL's host with the current credentials.
     */
    private void initFtpUtils() throws IOException, UpdateException, FTPIllegalReplyException, FTPException {
        ftpUtils = new FTPClient();
        if( ftpConnector != null ){
            ftpUtils.setConnector( ftpConnector );
        }
        parseCredentialsFromUrl( url );
        ftpUtils.connect( url.getHost() );
        ftpUtils.login( ftpUser, ftpPassword );
        ftpUtils.setPassive( true );
        // автоматический выбор типа передачи
        ftpUtils.setType( 0 );
    }

    /**
     * Example: user info "user%40x:p%3A1" splits at the first colon into "user@x" and "p:1". Text
     * without a colon becomes the user with a null password. A URL with no user info keeps the
     * current values.
     */
    private void parseCredentialsFromUrl( URL url ){
        String userInfo = url.getUserInfo();
        if( userInfo != null ){
            int delimiter = userInfo.indexOf( ':' );

            if( delimiter == -1 ){
                ftpUser = URLDecoder.decode( userInfo, StandardCharsets.UTF_8 );
                ftpPassword = null;
            } else{
                // The post-increment makes the password substring start just after the colon.
                ftpUser = URLDecoder.decode( userInfo.substring( 0, delimiter++ ), StandardCharsets.UTF_8 );
                ftpPassword = URLDecoder.decode( userInfo.substring( delimiter ), StandardCharsets.UTF_8 );
            }
        }
    }

    /**
     * Connects on port 21 and downloads the whole file into memory; it reports failure only by
     * throwing, and the empty listener ignores progress.
     */
    private static boolean tryDownload( String sampleUrl ) throws IOException, FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
        FTPClient f = new FTPClient();
        f.setConnector( ftpConnector );
        URL url = new URL( sampleUrl );
        f.connect( url.getHost(), DEFAULT_PORT );

        String login = DEFAULT_USER;
        String pswd = DEFAULT_PASSW;

        String userInfo = url.getUserInfo();
        if( userInfo != null ){
            int delimiter = userInfo.indexOf( ':' );

            if( delimiter == -1 ){
                login = URLDecoder.decode( userInfo, StandardCharsets.UTF_8 );
                pswd = null;
            } else{
                login = URLDecoder.decode( userInfo.substring( 0, delimiter++ ), StandardCharsets.UTF_8 );
                pswd = URLDecoder.decode( userInfo.substring( delimiter ), StandardCharsets.UTF_8 );
            }
        }

        f.login( login, pswd );
        f.setPassive( true );
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        f.download( url.getPath(), byteArrayOutputStream, 0, new FTPDataTransferListener(){
            @Override
            public void started(){

            }

            @Override
            public void transferred( int length ){

            }

            @Override
            public void completed(){

            }

            @Override
            public void aborted(){

            }

            @Override
            public void failed(){

            }
        } );

        return true;
    }

    /** Подбор подходящего коннектора для взаимодействия с прокси
     * @param sampleUrl адрес ftp-ресурса для теста
     * @throws UpdateException в случае неудачи
     */
    public static void initProxyConnectorFtp( String sampleUrl, Proxy proxy ) throws UpdateException{
        if( proxy == null ){
            return;
        }

        // The direct connector is tried first and does not use these values; the later connectors
        // all point at this proxy host and port.
        String host = ((InetSocketAddress) proxy.address()).getHostName();
        int port = ((InetSocketAddress) proxy.address()).getPort();
        boolean successConnect = false;

        if( !successConnect ){
            ftpConnector = new DirectConnector();
            try{
                successConnect = tryDownload( sampleUrl );
            } catch( Exception e ){
                e.printStackTrace( System.err );
                successConnect = false;
            }

            if( !successConnect ){
                ftpConnector = new HTTPTunnelConnector( host, port );
                try{
                    successConnect = tryDownload( sampleUrl );
                } catch( Exception e ){
                    e.printStackTrace( System.err );
                    successConnect = false;
                }

                if( !successConnect ){
                    ftpConnector = new SOCKS4Connector( host, port );
                    try{
                        successConnect = tryDownload( sampleUrl );
                    } catch( Exception e ){
                        e.printStackTrace( System.err );
                        successConnect = false;
                    }

                    if( !successConnect ){
                        ftpConnector = new SOCKS5Connector( host, port );
                        try{
                            successConnect = tryDownload( sampleUrl );
                        } catch( Exception e ){
                            e.printStackTrace( System.err );
                            successConnect = false;
                        }

                        if( !successConnect ){
                            ftpConnector = new FTPProxyConnector( host, port );
                            ((FTPProxyConnector) ftpConnector).setStyle( FTPProxyConnector.STYLE_SITE_COMMAND );
                            try{
                                successConnect = tryDownload( sampleUrl );
                            } catch( Exception e ){
                                e.printStackTrace( System.err );
                                successConnect = false;
                            }

                            if( !successConnect ){
                                ftpConnector = new FTPProxyConnector( host, port );
                                ((FTPProxyConnector) ftpConnector).setStyle( FTPProxyConnector.STYLE_OPEN_COMMAND );
                                try{
                                    successConnect = tryDownload( sampleUrl );
                                } catch( Exception e ){
                                    e.printStackTrace( System.err );
                                    successConnect = false;
                                }
                            }
                        }
                    }
                }
            }
        }

        // All six probes failed, and the static field is left holding the last FTP proxy
        // connector.
        if( !successConnect ){
            throw new UpdateException( GuiBundleHolder.getMessage( AutoUpdateKeyHolder.FTP_CONNECTION_FAILED ) );
        }
    }

    /**
     * Counts as success when opening the connection object through the proxy and installing the
     * TLS factory raise no exception. The connection is always disconnected afterwards, and
     * failure reuses the FTP failure message.
     */
    public static void initProxyConnectorHttp( String sampleUrl, Proxy proxy ) throws UpdateException{
        if( proxy == null ){
            return;
        }
        boolean successConnect = false;
        HttpURLConnection conn = null;

        try{
            conn = (HttpURLConnection) new URL( sampleUrl ).openConnection( proxy );
            if( conn instanceof HttpsURLConnection ){
                ((HttpsURLConnection) conn).setSSLSocketFactory( getSSLSocketFactory() );
            }
            successConnect = true;
        } catch( Exception e ){
            e.printStackTrace( System.err );
            successConnect = false;
        } finally{
            if( conn != null ){
                conn.disconnect();
            }
        }

        if( !successConnect ){
            throw new UpdateException( GuiBundleHolder.getMessage( AutoUpdateKeyHolder.FTP_CONNECTION_FAILED ) );
        }
    }

    /**
     * Acts only on the FTP route; ftp4j's disconnect(true) sends QUIT before closing.
     */
    public void closeConnetcion() throws FTPIllegalReplyException, IOException, FTPException{
        if( isFtp ){
            ftpUtils.disconnect( true );
        }
    }

    /**
     * Resets the counter and the stop flag first, so a stopWithError call made before this call
     * has no effect on it.
     */
    public void download() throws Exception, UpdateException{
        totalDowloaded = 0;
        stopWithError = false;
        if( isFtp ){
            downloadFromFtp( url.getPath() );
        } else{
            downloadDefault();
        }
    }

    public long getTotalDowloaded(){
        return totalDowloaded;
    }

    /**
     * Only IOException, FTPAbortedException and FTPDataTransferException are logged and rethrown
     * here; FTPException and FTPIllegalReplyException pass up unlogged. It returns only true.
     */
    private boolean downloadFromFtp( String path ) throws
            Exception,
            FTPIllegalReplyException,
            FTPException{
        boolean success = false;
        Exception e = new IOException( "unknown ftp exception" );
        try{
            initFtpUtils();

            // Example: "/pub/app/a.zip" gives directory "/pub/app" and file "a.zip".
            String fileName = path.substring( path.lastIndexOf( "/" ) + 1 );
            String directoryName = path.substring( 0, path.lastIndexOf( "/" ) );
            ftpUtils.changeDirectory( directoryName );
            ftpUtils.setPassive( true );
            ftpUtils.download( fileName, destination,

                    new FTPDataTransferListener(){
                        @Override
                        public void started(){

                        }

                        @Override
                        public void transferred( int length ){
                            // ftp4j reports each chunk here, which is the only way bytes are
                            // counted on the FTP route.
                            totalDowloaded += length;
                        }

                        @Override
                        public void completed(){

                        }

                        @Override
                        public void aborted(){

                        }

                        @Override
                        public void failed(){

                        }
                    } );
            success = true;
        } catch( IOException ex ){
            LogEventHandler.getLogEventHandler().logStackTrace( ex );
            e = ex;
            success = false;
        } catch( FTPAbortedException ex ){
            LogEventHandler.getLogEventHandler().logStackTrace( ex );
            e = ex;
            success = false;
        } catch( FTPDataTransferException ex ){
            LogEventHandler.getLogEventHandler().logStackTrace( ex );
            e = ex;
            success = false;
        }
        if( !success ){
            throw e;
        }
        return success;
    }

    /**
     * Synchronized so that concurrent first calls build only one context. The null managers in
     * init select the JVM's default key and trust managers.
     */
    private static synchronized SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException{
        if( SSLCONTEXT == null ){
            SSLContext sslContext = SSLContext.getInstance( "TLSv1.2" );
            // стандартная проверка сертификатов
            sslContext.init( null, null, new SecureRandom() );
            SSLCONTEXT = sslContext;
        }
        return SSLCONTEXT.getSocketFactory();
    }

    private URLConnection openConnection() throws IOException, KeyManagementException, NoSuchAlgorithmException{
        // Without a proxy, openConnection follows the JVM's default proxy settings.
        URLConnection con = proxy == null
                ? url.openConnection()
                : url.openConnection( proxy );

        if( con instanceof HttpsURLConnection ){
            // если протокол https ставим нашу фабрику сокетов на TLSv1.2
            ((HttpsURLConnection) con).setSSLSocketFactory( getSSLSocketFactory() );
        }
        return con;
    }

    /**
     * Copies the response into destination in 1024-byte chunks until read returns -1, counting
     * bytes as it goes. NoSuchAlgorithmException and KeyManagementException are printed, and the
     * method then returns normally. Both streams are closed in finally, and close errors are only
     * logged.
     */
    private void downloadDefault() throws IOException, UpdateException{
        FileOutputStream out = null;
        BufferedInputStream in = null;
        try{
            URLConnection con = openConnection();
            in = new BufferedInputStream( con.getInputStream() );
            // Parent directories are created only when the file itself does not yet exist.
            if( !destination.exists() ){
                destination.getParentFile().mkdirs();
            }
            out = new FileOutputStream( destination );
            int i = 0;
            byte[] bytesIn = new byte[1024];
            while( (i = in.read( bytesIn )) >= 0 ){
                // Checked after each read, so on a stop the chunk just read is dropped and the
                // file keeps what was written before it.
                if( stopWithError ){
                    throw new UpdateException( GuiBundleHolder.getMessage( AutoUpdateKeyHolder.FILE_DOWNLOADING_STOPPED ) );
                }
                out.write( bytesIn, 0, i );
                totalDowloaded += i;
            }
        } catch( NoSuchAlgorithmException e ){
            e.printStackTrace();
        } catch( KeyManagementException e ){
            e.printStackTrace();
        } finally{
            if( out != null ){
                try{
                    out.close();
                } catch( IOException ex ){
                    LogEventHandler.getLogEventHandler().logStackTrace( ex );
                }
            }
            if( in != null ){
                try{
                    in.close();
                } catch( IOException ex ){
                    LogEventHandler.getLogEventHandler().logStackTrace( ex );
                }
            }
        }
    }

    /**
     * Tries up to perseverance times and logs each attempt as "i+1 of perseverance". Only
     * IOException leads to a retry; the FTP and TLS exceptions end the call at once. An FTP file
     * is read fully into memory, while an HTTP stream is read as the caller reads. Text is decoded
     * as UTF-8, and the caller must close the reader.
     */
    public BufferedReader createReader() throws IOException, UpdateException, FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException, NoSuchAlgorithmException, KeyManagementException{
        boolean success = false;
        BufferedReader br = null;
        IOException e = null;

        for( int i = 0; !success && i < perseverance; i++ ){
            LogEventHandler.getLogEventHandler().log( GuiBundleHolder.getMessage( AutoUpdateKeyHolder.ATTEMPT_CONNECTION, i + 1, perseverance ) );
            try{
                InputStream is;
                if( isFtp ){
                    initFtpUtils();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ftpUtils.download( url.getPath(), byteArrayOutputStream, 0, null );
                    is = new ByteArrayInputStream( byteArrayOutputStream.toByteArray() );
                } else{
                    URLConnection con = openConnection();
                    is = con.getInputStream();
                }
                InputStreamReader isr = new InputStreamReader( is, "UTF-8" );
                br = new BufferedReader( isr );
                success = true;
            } catch( IOException ex ){
                e = ex;
            }
        }

        if( !success ){
            throw e;
        }
        return br;
    }

    public void setUrl( URL url ){
        this.url = url;
        if( url.toString().toLowerCase().startsWith( "ftp" ) ){
            isFtp = true;
        }
    }

    /**
     * An invalid string throws MalformedURLException from the URL constructor, and the current URL
     * is kept.
     */
    public void setUrl( String urlString ) throws MalformedURLException{
        setUrl( new URL( urlString ) );
    }

    public File getDestination(){
        return destination;
    }

    public void setDestination( File destination ){
        this.destination = destination;
    }

    public void setProxy( Proxy proxy ){
        this.proxy = proxy;
    }

    /**
     * Stops only the non-FTP copy loop, which then throws UpdateException; FTP transfers do not
     * check the flag.
     */
    public void stopWithError(){
        this.stopWithError = true;
    }

}
