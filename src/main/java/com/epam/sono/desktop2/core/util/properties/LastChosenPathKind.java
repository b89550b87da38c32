/*
 * Lists the kinds of remembered directory. Each pairs its key in desktop.properties with the path
 * returned when that key is absent: DEFAULT_NAT_DIR for NAT and the current directory "." for the
 * rest.
 */
package com.epam.sono.desktop2.core.util.properties;

public enum LastChosenPathKind {
    COMMON("sono.desktop.common.lastChosenDir", DesktopProperties.DEFAULT_COMMON_DIR),
    XDP("sono.desktop.xdp.lastChosenDir", DesktopProperties.DEFAULT_COMMON_DIR),
    XDP_EXPORT("sono.desktop.xdpExport.lastChosenDir", DesktopProperties.DEFAULT_COMMON_DIR),
    BZ2("sono.desktop.bz2.lastChosenDir", DesktopProperties.DEFAULT_COMMON_DIR),
    NAT("sono.desktop.natRepository.lastChosenDir", DesktopProperties.DEFAULT_NAT_DIR);

    private String propertyKeyName;
    private String defaultPath;

    LastChosenPathKind(String propertyKeyName, String defaultPath) {
        this.propertyKeyName = propertyKeyName;
        this.defaultPath = defaultPath;
    }

    /**
     * Both getLastChosenPath and storeLastChosenPath use this as the property key, so changing a
     * key's text loses the paths already stored under it.
     */
    public String getPropertyKeyName() {
        return propertyKeyName;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

}
