/*
 * Holds shared state for guide module pages. Subclasses set the page title and table model, and
 * may use the guides delegate, guide class, init flag and per-column pattern strings.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.TreeMap;

public abstract class GuidesPageAbstract extends ZAbstractModulePage {
    protected MessageWraper pageName;
    protected ZAbstractTableModel model;
    protected GuidesDelegate delegate;
    protected Class<?> clazz;
    protected boolean initialize;
    protected TreeMap<Integer, String> columnPatterns;
}
