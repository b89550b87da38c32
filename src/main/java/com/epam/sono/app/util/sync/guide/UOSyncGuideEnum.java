/*
 * Lists three guide entries, each pairing an entity class with a fixed Russian title; unlike
 * NPSyncGuideEnum, the titles are literals that skip the resource bundle, and ATNK and UO share
 * their entity classes with that enum.
 */
package com.epam.sono.app.util.sync.guide;

import com.epam.sono.business.entity.guides.AuthArea;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.TaxOrg;

public enum UOSyncGuideEnum implements SyncGuideEnum {

    ATNK(TaxOrg.class, "Справочник административно территориальных кодов"),
    UO(Depute.class, "Справочник УО"),
    AUTH_AREA(AuthArea.class, "Справочник-связка УО и ОГД");

    private Class<?> dataClazz;
    private String title;

    <T> UOSyncGuideEnum(Class<T> dataClazz, String title) {
        this.dataClazz = dataClazz;
        this.title = title;
    }

    @Override
    public Class<?> getDataClazz() {
        return dataClazz;
    }

    @Override
    public String getTitle() {
        return title;
    }

}
