// Stands in for the FTP server that publishes the tax code book (client settings ftp.taxlawbook.*): an Apache FtpServer
// on ftp.taxlawbook.host, port 21 (the port the client's CodexUtils connects and pings), that lets the user
// ftp.taxlawbook.user with ftp.taxlawbook.password read the files of FTP_PEER_FOLDER (default ../data/ftp); the book's
// archives are put there as the paths ftp.taxlawbook.path.rus/kaz name them.
package peers;

import java.io.File;
import java.util.Collections;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public final class FtpPeer {

    public static AutoCloseable start(Properties settings) throws Exception {
        File folder = new File(settings.getProperty("FTP_PEER_FOLDER", "../data/ftp"));
        folder.mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(settings.getProperty("ftp.taxlawbook.host"));
        listener.setPort(Integer.parseInt(settings.getProperty("FTP_PEER_PORT", "21")));
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(settings.getProperty("ftp.taxlawbook.user"));
        user.setPassword(settings.getProperty("ftp.taxlawbook.password"));
        user.setHomeDirectory(folder.getAbsolutePath());
        user.setAuthorities(Collections.emptyList());
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        System.out.println("FTP peer: " + folder.getAbsolutePath() + " for " + user.getName());
        return server::stop;
    }
}
