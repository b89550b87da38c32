/*
 * Gives the UI one static entry point to every component factory, so callers depend only on the
 * interfaces. Each getter returns the matching implementation's getInstance() result, and no state
 * lives here. For the button, calendar, combo box and container implementations, that result is
 * one instance built when the implementation class loads, so every caller shares it.
 */
package com.epam.sono.desktop.ui.common.factory;

import com.epam.sono.desktop.ui.common.factory.impl.ButtonComponentFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.CalendarComponentFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.ComboBoxComponentFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.ContainerFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.DataFieldFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.DocumentFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.FontFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.ListFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.SmallControlsFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.TextComponentFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.TreeFactoryImpl;
import com.epam.sono.desktop.ui.common.factory.impl.ValidatorFactoryImpl;

/**
 * Final, with a private constructor, so it can be neither instantiated nor extended and serves
 * only as a holder for the static getters.
 */
public final class ComponentFactory {

    private ComponentFactory() {
    }

    public static TextComponentFactory getTextComponentFactory() {
        return TextComponentFactoryImpl.getInstance();
    }

    public static ComboBoxComponentFactory getComboBoxComponentFactory() {
        return ComboBoxComponentFactoryImpl.getInstance();
    }

    /**
     * The calendar implementation itself goes back through this class, calling
     * getDocumentFactory() to get the document for its date editor.
     */
    public static CalendarComponentFactory getCalendarComponentFactory() {
        return CalendarComponentFactoryImpl.getInstance();
    }

    public static ButtonComponentFactory getButtonComponentFactory() {
        return ButtonComponentFactoryImpl.getInstance();
    }

    public static FontFactory getFontFactory() {
        return FontFactoryImpl.getInstance();
    }

    public static ContainerFactory getContainerFactory() {
        return ContainerFactoryImpl.getInstance();
    }

    public static SmallControlsFactory getSmallControlsFactory() {
        return SmallControlsFactoryImpl.getInstance();
    }

    public static TreeFactory getTreeFactory() {
        return TreeFactoryImpl.getInstance();
    }

    public static DocumentFactory getDocumentFactory() {
        return DocumentFactoryImpl.getInstance();
    }

    public static DataFieldFactory getDataFieldFactory() {
        return DataFieldFactoryImpl.getInstance();
    }

    public static ValidatorFactory getValidatorFactory() {
        return ValidatorFactoryImpl.getInstance();
    }

    public static ListFactory getListFactory() {
        return ListFactoryImpl.getInstance();
    }
}
