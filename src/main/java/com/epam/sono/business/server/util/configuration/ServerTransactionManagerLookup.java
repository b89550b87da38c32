/*
 * Hibernate TransactionManagerLookup that delegates to the first listed strategy class that loads
 * and instantiates through this class's loader. The constructor tries the strategies in order,
 * adjusts ServerConfiguration when the OpenEJB strategy is chosen and loads the logging settings.
 * After construction, the three lookup methods forward to the chosen delegate.
 */
package com.epam.sono.business.server.util.configuration;

import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.logging.SonoLoggerRepository;

import java.util.Properties;

import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.hibernate.HibernateException;
import org.hibernate.transaction.TransactionManagerLookup;

public class ServerTransactionManagerLookup implements TransactionManagerLookup {

    private static Logger logger;

    private TransactionManagerLookup impl = null;

    /*
     The transaction manager lookup strategies, tried in order
     */
    private String[] lookupStrategies = new String[]{
            "org.apache.openejb.hibernate.TransactionManagerLookup",
            "org.hibernate.transaction.WebSphereExtendedJTATransactionLookup"
    };

    private static final String OPENEJB_TRANSACTION_MANAGER = "org.apache.openejb.hibernate.TransactionManagerLookup";

    public ServerTransactionManagerLookup() {
        logger = Logger.getLogger(ServerTransactionManagerLookup.class);
        for (String className : lookupStrategies) {
            try {
                logger.debug("Looking up for class with name : {}", className);
                Class<?> clazz = this.getClass().getClassLoader().loadClass(className);
                impl = (TransactionManagerLookup) clazz.newInstance();
                // Only when the OpenEJB strategy is chosen: the server counts as local unless the
                // system property sono.server is "true", since Boolean.getBoolean reads system
                // properties.
                if (OPENEJB_TRANSACTION_MANAGER.equals(className)) ServerConfiguration.setIsLocal(!Boolean.getBoolean("sono.server"));
                logger.debug("  Success -> Break");
                break;
            } catch (Exception e) {
                // Any failure, including a missing class or one that is not a
                // TransactionManagerLookup, moves on to the next strategy.
                logger.debug("  Failed -> Continue (if any)");
            }
        }
        //Init logger configuration
        try {
            // Runs whether or not a strategy was found; a configuration failure is only printed
            // and does not stop construction.
            SonoLoggerRepository.initUserSettings(Configurator.getConfiguration(ServerConfiguration.class).getParameters("", "LOGGING_"));
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
        // Checked after logging is set up, so the logging settings are loaded even when
        // construction then fails.
        if (impl == null)
            throw new IllegalStateException("No TransactionManagerLookup available");
    }

    public TransactionManager getTransactionManager(Properties properties) throws HibernateException {
        return impl.getTransactionManager(properties);
    }

    public String getUserTransactionName() {
        return impl.getUserTransactionName();
    }

    public Object getTransactionIdentifier(Transaction transaction) {
        return impl.getTransactionIdentifier(transaction);
    }
}
