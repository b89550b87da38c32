package com.epam.sono.business.entity.fnodom.dates;

import com.epam.sono.business.entity.Identifiable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Base class for all FNO guides.
 *
 */
@XmlType(name = "fnoGuideType", namespace = "http://repo.example/project/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoGuide")
public abstract class FnoGuide implements Identifiable {
    private static final long serialVersionUID = -7914757919934140118L;

    /**
     * Property names, matching the getters, e.g. PROPERTY_FULL_ID names getFullId.
     */
    public static final String PROPERTY_ID = "id";

    public static final String PROPERTY_FULL_ID = "fullId";

    public static final String PROPERTY_CODE = "code";

    public static final String PROPERTY_VERSION = "version";

    public static final String PROPERTY_YEAR = "year";

    /**
     * Gets a value describing id
     *
     * @return full id
     */
    public abstract String getFullId();

    /**
     * Sets a value describing id
     *
     * @param fullId full id
     */
    public abstract void setFullId(String fullId);

    /**
     * Gets a code value
     *
     * @return code
     */
    public abstract String getCode();

    /**
     * Version and year are boxed, so implementations may return null.
     */
    public abstract Integer getVersion();

    public abstract Integer getYear();
}
