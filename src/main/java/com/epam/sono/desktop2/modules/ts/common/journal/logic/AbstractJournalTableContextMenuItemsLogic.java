/*
 * Supplies a journal table's context-menu items as named resource-key entries and runs a chosen
 * command for a DTO; refreshing the items for a DTO does nothing unless a subclass overrides it.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.logic;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.NamedItem;

import java.util.List;

public abstract class AbstractJournalTableContextMenuItemsLogic<DtoType> {

    public abstract List<NamedItem<ResourceKeyHolder>> getTableContextMenuInfoItems();

    public abstract void commandMenuPerformed(DtoType dto, String command);

    public void refreshTableContextMenuInfoItems(DtoType dto) {
        // May be empty
    }

}
