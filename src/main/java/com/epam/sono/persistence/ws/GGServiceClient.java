package com.epam.sono.persistence.ws;

import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.persistence.ws.ggservice.proxy.ArrayOfGGKey;
import com.epam.sono.persistence.ws.ggservice.proxy.ArrayOfXmlElement;
import com.epam.sono.persistence.ws.ggservice.proxy.GGBody;
import com.epam.sono.persistence.ws.ggservice.proxy.GGDataRequestResult;
import com.epam.sono.persistence.ws.ggservice.proxy.GGDeleteResult;
import com.epam.sono.persistence.ws.ggservice.proxy.GGKey;
import com.epam.sono.persistence.ws.ggservice.proxy.GGMessageDetails;
import com.epam.sono.persistence.ws.ggservice.proxy.GGPollResult;
import com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult;
import com.epam.sono.persistence.ws.ggservice.proxy.GGSenderDetails;
import com.epam.sono.persistence.ws.ggservice.proxy.GGService;
import com.epam.sono.persistence.ws.ggservice.proxy.IGGService;
import com.epam.sono.persistence.ws.ggservice.proxy.ObjectFactory;

import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.w3c.dom.Element;

/**
 * The Class GGServiceClient.
 */
public final class GGServiceClient {

    /** The Constant SENDER_ID. */
    private static final String SENDER_ID = "<sender-id>";
    
    /** The Constant METHOD. */
    public static final String METHOD = "clear";
    
    /** The Constant PASSWORD. */
    private static final String PASSWORD = "<password>";
    
    /** The Constant XML_TRANSFORMATION. */
    public static final String XML_TRANSFORMATION = "XML";
    
    /** The Constant KEY_TYPE. */
    public static final String KEY_TYPE = "SpokeName";
    
    /** The Constant KEY_VALUE. */
    private static final String KEY_VALUE = "SONO_ORG";
    
    /** The Constant LOG. */
    private static final Logger LOG = Logger.getLogger(GGServiceClient.class);

    /** The Constant OBJECT_FACTORY. */
    private static final ObjectFactory OBJECT_FACTORY = new ObjectFactory();

    /** The Constant KZ_KARAGANDA_TIMEZONE. */
    private static final TimeZone KZ_KARAGANDA_TIMEZONE = TimeZone.getTimeZone("GMT+6");
    
    /** The Constant PROXY_PACKAGE. */
    private static final String PROXY_PACKAGE = "com.epam.sono.persistence.ws.ggservice.proxy";

    /** The Constant JAXB_CONTEXT. */
    private static final JAXBContext JAXB_CONTEXT;
    
    /** The debug. */
    private static boolean debug = true;

    static {
        // One context for the whole proxy package is built once and shared by all threads; if it
        // fails, class loading fails and every later use of this class fails too.
        try {
            JAXB_CONTEXT = JAXBContext.newInstance(PROXY_PACKAGE);
        } catch (JAXBException e) {
            LOG.error("Error while create JSBContext", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Instantiates a new gG service client.
     */
    private GGServiceClient() {

    }

    /**
     * Request.
     * 
     * @param messages the messages
     * @param messageClass the message class
     * @param config the config
     * @return the gG request result
     */
    public static GGRequestResult request(String[] messages, MessageClass messageClass, GGServiceClientConfiguration config) {
        LOG.debug("Do GGService Request...");

        // A new service stub is built from the configured WSDL URL on every call; nothing is
        // cached between calls.
        GGService ggservice = new GGService(config.getWsdlURL());
        IGGService ggserviceBasicPort = ggservice.getBasicHttpBindingIGGService();

        GGSenderDetails ggSenderDetails = createGGSenderDetails(config.getSenderId(), config.getMethod(),
                config.getPassword());
        GGMessageDetails ggMessageDetails = createGGSMessageDetails(messageClass, config.getTransformation());
        ArrayOfGGKey ggKeys = createGGKeys(config.getKeyType(), config.getKeyValue());
        // Each message becomes its own body element; a null or empty array sends an empty item
        // list.
        GGBody ggBody = createGGBody(messages);

        return ggserviceBasicPort.request(ggSenderDetails, ggMessageDetails, ggKeys, ggBody);
    }

    /**
     * Request.
     * 
     * @param innserXML the innser xml
     * @param messageClass the message class
     * @param config the config
     * @return the gG request result
     */
    public static GGRequestResult request(Element innserXML, MessageClass messageClass, GGServiceClientConfiguration config) {
        LOG.debug("Do GGService Request...");

        GGService ggservice = new GGService(config.getWsdlURL());
        IGGService ggserviceBasicPort = ggservice.getBasicHttpBindingIGGService();

        GGSenderDetails ggSenderDetails = createGGSenderDetails(config.getSenderId(), config.getMethod(),
                config.getPassword());
        GGMessageDetails ggMessageDetails = createGGSMessageDetails(messageClass, config.getTransformation());
        ArrayOfGGKey ggKeys = createGGKeys(config.getKeyType(), config.getKeyValue());
        // Same envelope as the string overload, but the body holds one DOM element; a null element
        // sends an empty item list.
        GGBody ggBody = createGGBodyWithInnerXML(innserXML);

        return ggserviceBasicPort.request(ggSenderDetails, ggMessageDetails, ggKeys, ggBody);
    }

    /**
     * Poll.
     * 
     * @param corellationID the corellation id
     * @param messageClass the message class
     * @param config the config
     * @return the gG poll result
     */
    public static GGPollResult poll(String corellationID, MessageClass messageClass, GGServiceClientConfiguration config) {
        LOG.debug("do Poll...");

        // A null or empty correlation ID returns null without contacting the service, so callers
        // must handle a null result.
        if ((corellationID == null) || (corellationID.length() == 0)) {
            LOG.error(" correlationID is null or empty ! Returning");
            return null;
        }
        GGService ggservice = new GGService(config.getWsdlURL());
        IGGService ggserviceBasicPort = ggservice.getBasicHttpBindingIGGService();

        GGSenderDetails ggSenderDetails = createGGSenderDetails(config.getSenderId(), config.getMethod(),
                config.getPassword());
        GGMessageDetails pollMessageDetails = createGGSMessageDetails(messageClass, config.getTransformation());
        // The correlation ID is set after the details are built, so the debug dump made inside
        // createGGSMessageDetails does not show it.
        pollMessageDetails.setCorrelationID(OBJECT_FACTORY.createGGMessageDetailsCorrelationID(corellationID));
        ArrayOfGGKey ggKeys = createGGKeys(config.getKeyType(), config.getKeyValue());
        // Polls and deletes always send an empty body.
        GGBody body = createGGBody(null);

        LOG.debug("do PollRequest...Ok");
        return ggserviceBasicPort.poll(ggSenderDetails, pollMessageDetails, ggKeys, body);
    }

    /**
     * Data request.
     * 
     * @param startDate the start date
     * @param endDate the end date
     * @param messageClass the message class
     * @param config the config
     * @return the gG data request result
     */
    public static GGDataRequestResult dataRequest(Date startDate, Date endDate, MessageClass messageClass,
            GGServiceClientConfiguration config) {
        LOG.debug("do DataRequest...");

        GGService ggservice = new GGService(config.getWsdlURL());
        IGGService ggserviceBasicPort = ggservice.getBasicHttpBindingIGGService();

        GGSenderDetails ggSenderDetails = createGGSenderDetails(config.getSenderId(), config.getMethod(),
                config.getPassword());
        GGMessageDetails ggMessageDetails = createGGSMessageDetails(messageClass, config.getTransformation());
        ArrayOfGGKey ggKeys = createGGKeys(config.getKeyType(), config.getKeyValue());

        // A range is sent only when both dates are present; if either is null the request goes out
        // with an empty body.
        boolean range = (startDate != null) & (endDate != null);

        GGBody ggBody;

        if (range) {
            Calendar calendar = Calendar.getInstance(KZ_KARAGANDA_TIMEZONE);

            calendar.setTime(startDate);
            // The patterns give a ten-character date such as yyyy-MM-dd and a 24-hour time such as
            // HH:mm:ss.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            dateFormat.setTimeZone(KZ_KARAGANDA_TIMEZONE);
            timeFormat.setTimeZone(KZ_KARAGANDA_TIMEZONE);

            String startDateStr = "<StartDate>" + dateFormat.format(calendar.getTime()) + "</StartDate>";
            String startTimeStr = "<StartTime>" + timeFormat.format(calendar.getTime()) + "</StartTime>";

            calendar.setTime(endDate);

            // compose enddate(xml) element
            String endDateStr = "<EndDate>" + dateFormat.format(calendar.getTime()) + "</EndDate>";
            String endTimeStr = "<EndTime>" + timeFormat.format(calendar.getTime()) + "</EndTime>";

            // The fragment keeps this order: start date, end date, start time, end time. It is
            // sent as one string item.
            String message = startDateStr + endDateStr + startTimeStr + endTimeStr;
            ggBody = createGGBody(new String[] { message });

        } else {
            ggBody = createGGBody(null);
        }

        LOG.debug("do DataRequest...Ok");
        return ggserviceBasicPort.dataRequest(ggSenderDetails, ggMessageDetails, ggKeys, ggBody);
    }

    /**
     * Delete.
     * 
     * @param corellationID the corellation id
     * @param messageClass the message class
     * @param config the config
     * @return the gG delete result
     */
    public static GGDeleteResult delete(String corellationID, MessageClass messageClass, GGServiceClientConfiguration config) {

        LOG.debug("do Delete...");

        // Same guard as poll: a missing correlation ID gives null and no remote call.
        if ((corellationID == null) || (corellationID.length() == 0)) {
            LOG.error(" correlationID is null or empty ! Returning");
            return null;
        }

        GGService ggservice = new GGService(config.getWsdlURL());
        IGGService ggserviceBasicPort = ggservice.getBasicHttpBindingIGGService();

        GGSenderDetails ggSenderDetails = createGGSenderDetails(config.getSenderId(), config.getMethod(),
                config.getPassword());
        GGMessageDetails deleteMessageDetails = createGGSMessageDetails(messageClass, config.getTransformation());
        deleteMessageDetails.setCorrelationID(OBJECT_FACTORY.createGGMessageDetailsCorrelationID(corellationID));
        ArrayOfGGKey ggKeys = createGGKeys(config.getKeyType(), config.getKeyValue());
        GGBody body = createGGBody(null);

        LOG.debug("do Delete...Ok");
        return ggserviceBasicPort.delete(ggSenderDetails, deleteMessageDetails, ggKeys, body);
    }

    /**
     * Creates the gG sender details.
     * 
     * @param senderId the sender id
     * @param method the method
     * @param password the password
     * @return the gG sender details
     */
    private static GGSenderDetails createGGSenderDetails(String senderId, String method, String password) {

        // All values come from the configuration passed in, not from the class constants.
        GGSenderDetails ggSenderDetails = OBJECT_FACTORY.createGGSenderDetails();
        ggSenderDetails.setSenderID(OBJECT_FACTORY.createGGSenderDetailsSenderID(senderId));
        ggSenderDetails.setMethod(OBJECT_FACTORY.createGGSenderDetailsMethod(method));
        ggSenderDetails.setPassword(OBJECT_FACTORY.createGGSenderDetailsPassword(password));

        // sender details carry the password, so they are never dumped to the log
        return ggSenderDetails;
    }

    /**
     * Creates the gGS message details.
     * 
     * @param messageClass the message class
     * @param transformation the transformation
     * @return the gG message details
     */
    private static GGMessageDetails createGGSMessageDetails(MessageClass messageClass, String transformation) {
        GGMessageDetails ggMessageDetails = OBJECT_FACTORY.createGGMessageDetails();
        // The message class is sent as its toString text; a null messageClass throws here.
        ggMessageDetails.setClazz(OBJECT_FACTORY.createGGMessageDetailsClass(messageClass.toString()));
        ggMessageDetails.setTransformation(OBJECT_FACTORY.createGGMessageDetailsTransformation(transformation));

        if (debug) {
            debugJAXBObject(ggMessageDetails);
        }
        return ggMessageDetails;
    }

    /**
     * Creates the gG keys.
     * 
     * @param keyType the key type
     * @param keyValue the key value
     * @return the array of gG key
     */
    private static ArrayOfGGKey createGGKeys(String keyType, String keyValue) {
        GGKey ggKey = OBJECT_FACTORY.createGGKey();
        ggKey.setType(OBJECT_FACTORY.createGGKeyType(keyType));
        ggKey.setValue(OBJECT_FACTORY.createGGKeyValue(keyValue));
        ArrayOfGGKey ggKeysArray = OBJECT_FACTORY.createArrayOfGGKey();
        // The key list always holds exactly one key.
        ggKeysArray.getGGKey().add(ggKey);
        if (debug) {
            debugJAXBObject(ggKeysArray);
        }
        return ggKeysArray;
    }

    /**
     * Creates the gG body.
     * 
     * @param messages the messages
     * @return the gG body
     */
    private static GGBody createGGBody(String[] messages) {
        GGBody body = OBJECT_FACTORY.createGGBody();
        ArrayOfXmlElement xmlElements = OBJECT_FACTORY.createArrayOfXmlElement();

        // Even with no messages the body gets an items wrapper, never a null one.
        if ((messages != null) && (messages.length > 0)) {
            for (String msg : messages) {
                ArrayOfXmlElement.XmlElement element = OBJECT_FACTORY.createArrayOfXmlElementXmlElement();
                element.getAny().add(msg);
                xmlElements.getXmlElement().add(element);
            }
        }

        body.setItems(OBJECT_FACTORY.createGGBodyItems(xmlElements));

        if (debug) {
            debugJAXBObject(body);
        }
        return body;
    }

    /**
     * Creates the gG body with inner xml.
     * 
     * @param innerXML the inner xml
     * @return the gG body
     */
    private static GGBody createGGBodyWithInnerXML(Element innerXML) {
        GGBody body = OBJECT_FACTORY.createGGBody();
        ArrayOfXmlElement xmlElements = OBJECT_FACTORY.createArrayOfXmlElement();

        if (innerXML != null) {
            ArrayOfXmlElement.XmlElement xmlElement = OBJECT_FACTORY.createArrayOfXmlElementXmlElement();
            xmlElement.getAny().add(innerXML);
            xmlElements.getXmlElement().add(xmlElement);
        }

        body.setItems(OBJECT_FACTORY.createGGBodyItems(xmlElements));

        if (debug) {
            debugJAXBObject(body);
        }
        return body;
    }

    /**
     * Debug jaxb object.
     * 
     * @param jaxbObject the jaxb object
     */
    private static void debugJAXBObject(Object jaxbObject) {
        // The dump runs only when both the debug flag and debug logging are on; the output itself
        // is logged at info level.
        if (LOG.isDebugEnabled()) {
            try {
                LOG.info("Initial JAXBObject is " + jaxbObject);
                StringWriter sw = new StringWriter();
                // Marshallers are created per call because a Marshaller is not thread-safe, while
                // the shared JAXBContext is.
                Marshaller marshaller = JAXB_CONTEXT.createMarshaller();

                marshaller.marshal(jaxbObject, sw);
                LOG.info("Marshalled JAXBObject is " + sw.toString());
            } catch (JAXBException jAXBException) {
                // Marshalling errors are only logged, so a failed debug dump never stops the
                // request.
                LOG.error("Error during marshalling JAXB Object for debuging", jAXBException);
            }
        }

    }

    /**
     * Checks if is debug.
     * 
     * @return true, if is debug
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * Sets the debug.
     * 
     * @param debug the new debug
     */
    public static void setDebug(boolean debug) {
        // The flag is static, so it switches the dumps for every caller at once.
        GGServiceClient.debug = debug;
    }
}
