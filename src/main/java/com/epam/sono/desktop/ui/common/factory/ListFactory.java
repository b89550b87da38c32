/*
 * Declares builders for JLists allowing single or multiple selection.
 */
package com.epam.sono.desktop.ui.common.factory;

import javax.swing.JList;

public interface ListFactory {

    JList createSingleSelectedList();

    JList createMultipleSelectedList();
}
