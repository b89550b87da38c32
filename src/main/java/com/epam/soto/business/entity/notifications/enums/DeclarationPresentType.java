package com.epam.soto.business.entity.notifications.enums;

import com.epam.sono.business.util.AbstractEnum;

/**
 * How a declaration was presented. Stored by ordinal, so constants are only ever appended.
 */
public final class DeclarationPresentType extends AbstractEnum {

    private static final long serialVersionUID = 1L;

    public static final DeclarationPresentType PAPER = new DeclarationPresentType("PAPER");
    public static final DeclarationPresentType ELECTRONIC = new DeclarationPresentType("ELECTRONIC");

    private DeclarationPresentType(String name) {
        super(name);
    }
}
