/*
 * Base set of hooks for a journal: by default it supplies no command-button logic and no
 * context-menu logic (both return null) and ignores show-page events, so subclasses override only
 * what they use.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.logic;

import com.epam.sono.desktop2.api.event.ZShowPageEvent;

public abstract class AbstractJournalLogic<DtoType> {

    public AbstractJournalCommandButtonsLogic<DtoType> getCommandButtonsLogic() {
        return null;
    }

    public void performShowPageEvent(ZShowPageEvent showPageEvent) {
        // May be empty
    }

    public AbstractJournalTableContextMenuItemsLogic<DtoType> getTableContextMenuItemsLogic() {
        return null;
    }

}
