/*
 * Tracks children added through addZwComponent in two hash sets, one for wrapped components and
 * one for module pages, so that locale refresh and default reset can be pushed down to them. A
 * holder of both kinds lands in both sets and is refreshed twice.
 */
package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;

import java.util.HashSet;
import java.util.Set;

public abstract class ZwAbstractContainer extends ZwAbstractComponent {

    private Set<ZwAbstractComponent> zwComponents = new HashSet<ZwAbstractComponent>();
    private Set<ZModulePage> zPages = new HashSet<ZModulePage>();

    protected ZwAbstractContainer() {
    }

    public Set<ZwAbstractComponent> getZwComponents() {
        return zwComponents;
    }

    public Set<ZModulePage> getZPages() {
        return zPages;
    }

    /**
     * Each new child is refreshed at once so it shows the current locale; holders of neither kind
     * are not tracked.
     */
    protected void addZwComponent(ZwJComponentHolder jholder) {
        if (jholder instanceof ZwAbstractComponent) {
            ZwAbstractComponent item = (ZwAbstractComponent) jholder;
            zwComponents.add(item);
            item.refreshLocale();
        }
        if (jholder instanceof ZModulePage) {
            ZModulePage page = (ZModulePage) jholder;
            zPages.add(page);
            page.refreshLocale();
        }
    }

    @Override
    public void refreshLocale() {
        super.refreshLocale();
        for (ZwAbstractComponent item : zwComponents) {
            if (item != null) {
                item.refreshLocale();
            }
        }
        for (ZModulePage page : zPages) {
            if (page != null) {
                page.refreshLocale();
            }
        }
    }

    /**
     * Only wrapped components are reset; module pages are left as they are.
     */
    @Override
    public void switchToDefaultValue() {
        for (ZwAbstractComponent item : zwComponents) {
            if (item != null) {
                item.switchToDefaultValue();
            }
        }
    }

}
