/*
 * Type-safe enumeration of two registration types, identified only by name. Unlike the other
 * enumerations here it has no class-name check and no code mapping.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

public class RegistrationType extends AbstractEnum {
    private static final long serialVersionUID = 8011123365800659918L;
    public final static String ENUM_CLASS = "com.epam.soto.persistence.entity.data.RegistrationType";

    public static final RegistrationType BY_PLACE_RESIDENCE = new RegistrationType("BY_PLACE_RESIDENCE");
    public static final RegistrationType BY_PLACE_LOCATION = new RegistrationType("BY_PLACE_LOCATION");

    /**
     * Protected, so subclasses may define further instances.
     */
    protected RegistrationType(String name) {
        super(name);
    }

}
