package com.epam.sono.business.util.localization;

/**
 * Enumeration of resource keys that should be contained in all bundles
 */
public interface UbiquitousKeyHolder extends ResourceKeyHolder {
}
