/*
 * Loads named internal settings from an XML file into the inherited property map when constructed,
 * and writes the whole map back to that file after each change. The nested parameter type
 * registers each of its constants by name, so reading keeps only file entries whose names match a
 * registered constant. Reading and writing use the same JiBX binding name, and a missing file
 * yields an empty map. Each setParameter call updates or adds one entry in memory and then saves
 * at once, so after a successful call the file matches the map.
 */
package com.epam.sono.app.util.configuration;

import com.epam.sono.business.entity.configuration.InternalConfigurationBinding;
import com.epam.sono.business.entity.configuration.InternalConfigurationProperty;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.configuration.ConfigurationParameter;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Keeps internal system settings that should not be changed using the UI.
 *
 *
 */
public class InternalClientConfiguration extends AbstractClientConfiguration
{

    /** The LOGGER */
    private static final Logger LOGGER = Logger.getLogger(InternalClientConfiguration.class);


    /** Path to the configuration file. */
    private static final String INT_PROPS_FILENAME = "internal_properties.xml";


    /**
     * Fixed set of internal parameter keys; instances exist only as the constants below, because
     * the constructor is private and registers each one by name.
     */
    public static final class InternalSonoParameter extends ConfigurationParameter
    {

        /**
         * Must be declared before the constants, since static initializers run in source order and
         * each constant's constructor puts itself into this map.
         */
        private static final Map<String, InternalSonoParameter> ALL_ATTRIBUTES = new HashMap<>();

        /**
         * Login of the last logged in NP user.
         */
        public static final InternalSonoParameter NP_USER_LAST_LOGIN = new InternalSonoParameter("np-user-last-login");

        /**
         * Login of the last logged in NI user.
         */
        public static final InternalSonoParameter NI_USER_LAST_LOGIN = new InternalSonoParameter("ni-user-last-login");

        /**
         * Password of the last logged in NI user.
         */
        public static final InternalSonoParameter NI_USER_LAST_PASS = new InternalSonoParameter("ni-user-last-password");

        /**
         * Indicates whether or not the password of the last NI user should be saved.
         */
        public static final InternalSonoParameter NI_USER_SAVE_LAST_PASS = new InternalSonoParameter(
                "ni-user-save-last-password");

        /** Size of the ftp file. */
        public static final InternalSonoParameter FTP_FILE_SIZE = new InternalSonoParameter("ftp-file-size");

        /**
         * @param name name of this parameter
         */
        private InternalSonoParameter(String name)
        {
            super(name);
            // Registering by name lets the loader turn a name read from XML back into the
            // constant; a repeated name would replace the earlier entry.
            ALL_ATTRIBUTES.put(name, this);
        }

        public static InternalSonoParameter getInternalConfigurationParameter(String name)
        {
            // Returns null for any name not registered above, which the loader uses to drop
            // unknown entries.
            return ALL_ATTRIBUTES.get(name);
        }
    }


    /**
     * Initializes the map with key properties.
     * 
     * @throws ConfigurationException
     */
    public InternalClientConfiguration()
        throws ConfigurationException
    {
        // Any failure while loading, including runtime errors, ends construction with a
        // ConfigurationException that wraps the cause.
        try
        {
            LOGGER.debug("Try to collect appilication properties");
            sonoPropMap = fillPropertiesMap();
            for (Map.Entry<ConfigurationParameter, SonoProperty> entry : sonoPropMap.entrySet())
            {
                // Logs each loaded entry as key and value, one line per property.
                LOGGER.debug("    Property was read: " + entry.getKey() + " -> " + entry.getValue().getValue());
            }
            LOGGER.debug("Appilication properties successfully collected");
        }
        catch (Exception e)
        {
            LOGGER.error("Collect application property failed: " + e);
            throw new ConfigurationException(e);
        }
    }

    /**
     * Fill properties map.
     * 
     * @return properties map
     */
    private Map<ConfigurationParameter, SonoProperty> fillPropertiesMap()
    {
        // Starts empty so that every early return still hands back a usable map.
        Map<ConfigurationParameter, SonoProperty> map = new HashMap<ConfigurationParameter, SonoProperty>();
        InputStream is = null;
        try
        {
            is = new FileInputStream(AbstractClientConfiguration.getPropertiesFile(INT_PROPS_FILENAME));
            try
            {
                InternalConfigurationBinding configBinding = unmarshal(is);
                // Entries whose name has no matching constant are skipped, so a file with a stray
                // entry still loads the known ones.
                for (InternalConfigurationProperty cp : configBinding.getProgerties())
                {
                    ConfigurationParameter parameter = InternalSonoParameter.getInternalConfigurationParameter(cp
                            .getName());
                    if (parameter != null)
                    {
                        // Read from file, the property keeps the default readOnly value of false,
                        // so setParameter may overwrite it later.
                        map.put(parameter, new SonoProperty(cp.getName(), cp.getValue()));
                    }
                }
            }
            catch (BusinessException e)
            {
                // A malformed document is only logged; the map is still returned, empty or partly
                // filled.
                LOGGER.error("Unable to unmarshal XML", e);
            }
        }
        catch (FileNotFoundException e)
        {
            // A missing file is not an error: the configuration starts with no internal
            // properties, and the first save creates the file.
            LOGGER.debug("Internal configuration was not found.");
            return map; // internal properties is optional
        }
        catch (URISyntaxException e)
        {
            LOGGER.error("Exception: " + e.getLocalizedMessage());
            // The finally block still runs before this return, closing the stream if it was
            // opened.
            return map;
        }
        finally
        {
            FileUtil.safeClose(is, "intPropsIS");
        }

        return map;
    }

    /**
     * Save internal configuration
     * 
     * @throws BusinessException
     */
    public void save() throws BusinessException
    {
        // Writes the whole current map, replacing the file rather than appending to it.
        marshalConfiguration(sonoPropMap);
    }

    /**
     * Unmarshal received stream to internal configuration structure.
     * 
     * @param inStream specially prepared input stream containing configuration data
     * @return filled in structure
     * @throws BusinessException
     */
    private InternalConfigurationBinding unmarshal(InputStream inStream) throws BusinessException
    {
        try
        {
            // The binding name must match the one used when marshalling, or read and write would
            // use different mappings.
            IBindingFactory fact = BindingDirectory.getFactory("int_props_binding", InternalConfigurationBinding.class);
            IUnmarshallingContext uctx = fact.createUnmarshallingContext();
            // Passing null as the document name leaves JiBX without a source name for error
            // messages.
            return (InternalConfigurationBinding) uctx.unmarshalDocument(inStream, null);
        }
        catch (JiBXException e)
        {
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Marshal internal configuration from in-memory structure to file
     * 
     * @param map property map for marshalling
     * @throws BusinessException
     */
    private void marshalConfiguration(Map<ConfigurationParameter, SonoProperty> map) throws BusinessException
    {
        // Rebuilds the XML structure from the map each time; only key and value are written, so
        // read-only flags are not kept in the file.
        InternalConfigurationBinding config = new InternalConfigurationBinding();
        for (Map.Entry<ConfigurationParameter, SonoProperty> entry : map.entrySet())
        {
            // HashMap iteration order is undefined, so the order of entries in the written file
            // may change between saves.
            config.getProgerties().add(
                    new InternalConfigurationProperty(entry.getValue().getKey(), entry.getValue().getValue()));
        }
        OutputStream outputStream = null;
        try
        {
            IBindingFactory bfact = BindingDirectory.getFactory("int_props_binding", InternalConfigurationBinding.class);
            IMarshallingContext mctx = bfact.createMarshallingContext();
            outputStream = new FileOutputStream(AbstractClientConfiguration.getPropertiesFile(INT_PROPS_FILENAME));
            mctx.marshalDocument(config, "UTF-8", null, outputStream);
            // Closing here flushes the file before the save is logged as done; the finally block
            // closes again if an exception came first.
            outputStream.close();
            LOGGER.debug("Internal configuration was saved");
        }
        catch (JiBXException e)
        {
            throw new BusinessException(e.getMessage());
        }
        catch (IOException e)
        {
            throw new BusinessException(e.getMessage());
        }
        catch (URISyntaxException e)
        {
            throw new BusinessException(e.getMessage());
        }
        finally
        {
            FileUtil.safeClose(outputStream, "outputStream");
        }
    }

    /**
     * Adds the parameter if absent, updates it unless it is read-only, and always saves, even when
     * parameter is null or nothing changed.
     */
    public void setParameter(ConfigurationParameter parameter, String newValue) throws ConfigurationParameterException
    {
        if (parameter != null)
        {
            SonoProperty oldProperty = sonoPropMap.get(parameter);
            if (oldProperty == null)
            {
                // The new entry's key comes from the parameter's toString, which becomes the name
                // written to the file.
                SonoProperty newProperty = new SonoProperty(parameter.toString(), newValue);
                sonoPropMap.put(parameter, newProperty);
            }
            else
            {
                // A read-only property keeps its old value without any error, yet the save below
                // still runs.
                if (!oldProperty.isReadOnly())
                {
                    oldProperty.setValue(newValue);
                }
            }

        }

        // save internal properties
        try
        {
            save();
        }
        catch (BusinessException e)
        {
            LOGGER.error("Unable to save internal configuration", e);
            // A failed save leaves the in-memory change in place while the caller gets this
            // exception.
            throw new ConfigurationParameterException("Unable to save internal configuration", e);
        }
    }

}
