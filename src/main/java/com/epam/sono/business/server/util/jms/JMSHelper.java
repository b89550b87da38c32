/*
 * Sends object messages to JMS destinations and checks whether a queue holds at least a given
 * number of messages, through one lazily created singleton that keeps a JNDI InitialContext. Each
 * call looks up the connection factory and the destination by JNDI name, opens its own connection
 * and session, and closes them in finally, so no JMS resource is shared between calls. JMS and
 * naming failures are rethrown as unchecked RuntimeException, while failures during closing are
 * only logged.
 */
package com.epam.sono.business.server.util.jms;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.util.logging.Logger;

import java.util.Enumeration;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Helper class which allows to send messages to jms queues
 */
public final class JMSHelper {

    private static final Logger LOGGER = Logger.getLogger(JMSHelper.class);

    /**
     * JNDI name of the connection factory, looked up again on every send and queue check.
     */
    private static final String CONNECTION_FACTORY_NAME = "jms/sonoQueueFactory";

    private static JMSHelper instance;

    private InitialContext initialContext;

    /**
     * A NamingException from the InitialContext is wrapped in RuntimeException, so getInstance
     * fails and instance stays null, letting a later call try again.
     */
    private JMSHelper() {
        try {
            this.initialContext = new InitialContext();
        } catch (NamingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized so that concurrent first calls build just one helper.
     */
    public static synchronized JMSHelper getInstance() {
        if (instance == null) {
            instance = new JMSHelper();
        }
        return instance;
    }

    /**
     * Send message to specified destination
     *
     * @param destinationName
     * @param message
     */
    public void send(final String destinationName, final JMSMessage message) {
        LOGGER.debug("sending message : {} to : {}...", message, destinationName);
        Connection connection = null;
        Session session = null;
        try {
            final ConnectionFactory qcf = (ConnectionFactory) initialContext.lookup(CONNECTION_FACTORY_NAME);
            LOGGER.debug("  connection factory : {}", qcf);
            final Destination destination = (Destination) initialContext.lookup(destinationName);
            LOGGER.debug("  destination : {}", destination);
            connection = qcf.createConnection();
            // The session is not transacted, so producer.send delivers the message without a
            // commit.
            session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            final MessageProducer producer = session.createProducer(destination);
            final ObjectMessage objMessage = session.createObjectMessage();
            LOGGER.debug("  setting value to message : {}", message.getValue());
            // The payload is message.getValue(), and each entry of getProperties becomes a message
            // property under the same key.
            objMessage.setObject(message.getValue());
            for (final Map.Entry<String, Object> entry : message.getProperties().entrySet()) {
                LOGGER.debug("  adding property : {}, with value : {}", entry.getKey(), entry.getValue());
                objMessage.setObjectProperty(entry.getKey(), entry.getValue());
            }
            producer.send(objMessage);
            LOGGER.debug("sending message...Ok");
        } catch (JMSException e) {
            throw new RuntimeException(e);
        } catch (NamingException e) {
            throw new RuntimeException(e);
        } finally {
            // The session is closed before the connection, each in its own try, so a failed
            // session close still lets the connection close.
            try {
                if (session != null) {
                    session.close();
                }
            } catch (JMSException e) {
                LOGGER.error("error during closing session");
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (JMSException e) {
                LOGGER.error("error during closing connection");
            }
        }
    }

    /**
     * Checks does queue already has maxSize message or more
     *
     * @param queueDestinationName
     * @param maxSize
     * @return {@code true} if queue size more or equal specified size, else
     * {@code false}
     */
    public boolean isQueueSizeExceed(final String queueDestinationName, final int maxSize) {
        final String methodName = "isQueueSizeExceed";
        LOGGER.debugMethodStarts(methodName, "queue : {}, maxSize : {}", queueDestinationName, maxSize);
        Connection connection = null;
        Session session = null;
        QueueBrowser browser = null;
        try {
            final ConnectionFactory qcf = (ConnectionFactory) initialContext.lookup(CONNECTION_FACTORY_NAME);
            LOGGER.debug("  connection factory : {}", qcf);
            final Destination destination = (Destination) initialContext.lookup(queueDestinationName);
            LOGGER.debug("  destination : {}", destination);
            // A destination that is not a queue is rejected before any connection is opened; this
            // IllegalArgumentException is not caught below and passes through unwrapped.
            if (!(destination instanceof Queue)) {
                throw new IllegalArgumentException("This method can be used only for queue");
            }
            final Queue queue = (Queue) destination;
            connection = qcf.createConnection();
            // a browser on a connection that is not started sees no messages (ActiveMQ)
            connection.start();
            session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            browser = session.createBrowser(queue);

            // Walks at most maxSize messages of the browser: with maxSize 3 and two queued
            // messages, the third hasMoreElements check is false and the result is false; with
            // three or more messages it stays true. A maxSize of zero or less skips the loop and
            // returns true.
            boolean result = true;
            // check does each specified item exists in queue
            final Enumeration en = browser.getEnumeration();
            for (int i = 0; i < maxSize; i++) {
                if (!en.hasMoreElements()) {
                    result = false;
                    break;
                }
                en.nextElement();
            }
            LOGGER.debugMethodEnds(methodName, result);
            return result;
        } catch (JMSException e) {
            throw new RuntimeException(e);
        } catch (NamingException e) {
            throw new RuntimeException(e);
        } finally {
            // Browser, session and connection are closed in reverse order of creation, each
            // guarded on its own so one failure does not stop the rest.
            try {
                if (browser != null) {
                    browser.close();
                }
            } catch (JMSException e) {
                LOGGER.error("error during closing browser");
            }
            try {
                if (session != null) {
                    session.close();
                }
            } catch (JMSException e) {
                LOGGER.error("error during closing session");
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (JMSException e) {
                LOGGER.error("error during closing connection");
            }
        }
    }

}
