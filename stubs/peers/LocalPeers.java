// Starts the stand-ins of the outside peers of this folder at the addresses of the server's settings (args[0], default
// ../conf/server.properties) and the client's (args[1], default ../conf/user/client.properties), and keeps them running.
package peers;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class LocalPeers {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        for (String file : new String[] {args.length > 1 ? args[1] : "../conf/user/client.properties",
                args.length > 0 ? args[0] : "../conf/server.properties"}) {
            try (InputStream in = new FileInputStream(file)) {
                settings.load(in);
            }
        }
        SmtpPeer.start(settings);
        CrlPeer.start(settings);
        EsbPeer.start(settings);
        KnpPeer.start(settings);
        RestGatewayPeer.start(settings);
        ShepPeer.start(settings);
        NcaPeer.start(settings);
        FtpPeer.start(settings);
        System.out.println("Outside peers' stand-ins started");
    }
}
