package com.epam.sono.app.util.connection;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.logging.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for getting outer ip of client computer from server.
 * Client sends special query to get this ip
 * 
 *
 */
public class ClientIpConnector {
  
  private static final Logger LOGGER = Logger.getLogger(ClientIpConnector.class);
  
  /**
   * Set only after a response matches IP_PATTERN. A failure leaves it false, so the next
   * getClientIp call tries again.
   */
  private boolean clientIpRetrieved = false;
  private String clientIp = null;
  
  /**
   * Special pattern for IP string.
   */
  public static final Pattern IP_PATTERN = Pattern.compile("[0-9A-Fa-f:.]*");
  /**
   * Special path on server for retrieving client ip. 
   */
  private static final String CLIENTIP_PATH = "clientip";
  /**
   * Timeout value (in ms) for fetching ip from server.
   */
  private static final int IP_FETCH_TIMEOUT = 3000;
  
  /**
   * Full address for retrieving client ip, taken from the configuration if available.
   */
  private static String CLIENT_IP_PROD_ADRESS;
  static {
    // Evaluated once at class load. If the configuration cannot be read, the address below is used
    // for the life of the class.
    try {
      CLIENT_IP_PROD_ADRESS =
          Configurator.getConfiguration(ExternalClientConfiguration.class).getDefaultConfiguration().getParameter(ExternalConfigurationParameter.SECURITY_IP_URL) + "/" + CLIENTIP_PATH;
    } catch (ConfigurationException e) {
      CLIENT_IP_PROD_ADRESS = "http://ipservice.example:80/sono-ws-ni/clientip";
    }    
  }  
 
  
  /**
   * Retrieve outer ip value from server
   */
  private void retrieveOuterIpFromServer() {
    // Not synchronized itself. It is only called from the synchronized getClientIp.
    if (!clientIpRetrieved) {
      HttpConnector connector = HttpConnector.createConnection();
      if (connector != null) {
        // Bounds socket reads of both requests below to IP_FETCH_TIMEOUT ms.
        connector.setTimeout(IP_FETCH_TIMEOUT);
        String response = connector.getResponseFrom(CLIENTIP_PATH);
        if (response != null) {
          response = response.trim();
          Matcher matcher = IP_PATTERN.matcher(response);
          // The pattern only checks for hex digits, colons and dots, so both IPv4 and IPv6 text
          // forms pass.
          if (matcher.matches()) {
            LOGGER.debug("Client got its outer ip ({}) from server", response);
            clientIp = response;
            clientIpRetrieved = true;
          } 
          else {
            // The fallback runs only when a response arrived but did not match. A null first
            // response skips it.
            LOGGER.debug("Response from server does not match IP pattern", response);
            
            // Fall back to the full client ip address
            response = connector.getResponseFromFullPath(CLIENT_IP_PROD_ADRESS);
            if (response != null) {
              response = response.trim();
              matcher = IP_PATTERN.matcher(response);
              if (matcher.matches()) {
                LOGGER.debug("Client got its outer ip ({}) from server", response);
                clientIp = response;
                clientIpRetrieved = true;
              } 
              else {
                LOGGER.debug("Response from server does not match IP pattern", response);
              }
            }
            
          }
        }
      }
    }
  }
  
  /**
   * Returns state of whether query for outer IP is issued or not
   * 
   * @return state of whether query for outer IP is issued or not
   */
  synchronized public boolean queryIssued() {
    return clientIpRetrieved;
  }
  
  /**
   * Get client internet IP
   * 
   * @return client internet IP or null if it is unretrieved yet
   */
  synchronized public String getClientIp() {
    // While no address has been retrieved, each call repeats the network requests.
    if (!clientIpRetrieved) {
      retrieveOuterIpFromServer();
    }
    return clientIp;
  }
  
  /**
   * Declared after the static block, so the fallback address is set before the instance exists.
   */
  private static final ClientIpConnector INSTANCE = new ClientIpConnector();
 
  public static ClientIpConnector getInstance() {
    return INSTANCE;
  }

}
