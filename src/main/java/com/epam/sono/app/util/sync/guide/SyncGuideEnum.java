/*
 * Contract shared by both guide enums: entity class, title, name, ordinal.
 */
package com.epam.sono.app.util.sync.guide;

public interface SyncGuideEnum {

    Class getDataClazz();

    String name();

    int ordinal();

    String getTitle();

}
