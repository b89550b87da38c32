package com.epam.sono.desktop2.api;

/**
 * Menu types of the module.
 */
public enum ZModuleMenuType {
    ACTION_MENU,
    SIMPLE_MENU;

    /**
     * Enum serialization goes by constant name and ignores this field.
     */
    private static final long serialVersionUID = 0L;
}
