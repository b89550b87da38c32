package com.epam.sono.business.util.mapping.adapters;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.mapping.wrappers.AbstractEnumWrapper;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * This class provides base functionality for marshaling and unmarshaling objects
 * of class which extending AbstractEnum
 *
 */
public class AbstractEnumAdapter extends XmlAdapter<AbstractEnumWrapper, AbstractEnum> {

    private static final Logger LOGGER = Logger.getLogger(AbstractEnumAdapter.class);

    /**
     * Instantiate wrapper with given {@link AbstractEnum instance} for further marshaling by JAXB.
     *
     * @param v {@link AbstractEnum} instance.
     * @return {@link AbstractEnumWrapper} instance which was instantiated with given {@link AbstractEnum instance}
     * @throws Exception if any unexpected exception thrown during wrapping process
     */
    @Override
    public AbstractEnumWrapper marshal(AbstractEnum v) throws Exception {
        return new AbstractEnumWrapper(v);
    }

    /**
     * Retrieve {@link AbstractEnum instance} from wrapper class - {@link AbstractEnumWrapper}
     *
     * @param v {@link AbstractEnumWrapper} instance which was created for marshaling or unmarshaling purposes
     * @return {@link AbstractEnum} instance which was wrapped into {@link AbstractEnumWrapper} instance
     * during marshaling before.
     * @throws Exception if any unexpected exception thrown during wrapping process
     */
    @SuppressWarnings("unchecked")
    @Override
    public AbstractEnum unmarshal(AbstractEnumWrapper v) throws Exception {

        // A missing name or class name turns into null, which mirrors a wrapper built from a null
        // enum.
        if (v == null || v.getName() == null || v.getClassFullName() == null) {
            return null;
        }

        Class<? extends AbstractEnum> clazz = null;
        // A present but empty class name is treated as an error, unlike a missing one.
        if (StringUtil.isEmptyString(v.getClassFullName())) {
            throw new ClassNotFoundException("Class name not specified in instance of AbstractEnumWrapper");
        }
        try {
            // The cast is unchecked, so a loaded class that is not an AbstractEnum is not rejected
            // here.
            clazz = (Class<? extends AbstractEnum>)Class.forName(v.getClassFullName());
        } catch (ClassNotFoundException cnfe) {
            // The failure is logged and then rethrown, so JAXB still sees it.
            LOGGER.error("Cannot find specified class ", cnfe, v.getClassFullName());
            throw cnfe;
        }

        return AbstractEnum.valueOf(clazz, v.getName());
    }

}
