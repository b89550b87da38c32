package com.epam.soto.common.api.localization;

/**
 * Holder interface for resource keys
 * 
 * 
 */
public interface ResourceKeyHolder {

    /**
     * Declared with the same signatures as Enum.name() and Enum.ordinal(), so an enum can
     * implement this interface by supplying only getKey().
     */
    public String name();

    public int ordinal();

    /**
     * Returns the key looked up in a resource bundle, which need not equal name().
     */
    public String getKey();
}
