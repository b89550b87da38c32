/*
 * Assembles the incoming requests journal from three collaborators: a table model of
 * DeclarationRequest rows, the IncomingRequestsFilter panel, and the logic that drives the row
 * context menu. The base journal reaches each collaborator through the overriding getters.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.AbstractBaseJournal;
import com.epam.sono.desktop2.modules.ts.common.journal.CommonTableModel;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationRequest;

public class IncomingRequestsJournal extends AbstractBaseJournal<DeclarationRequest> {
    IncomingRequestsTableModel tableModel = new IncomingRequestsTableModel();

    private IncomingRequestsFilter filterPanel = new IncomingRequestsFilter();

    /**
     * Receives this journal while its fields are still being initialised. The logic constructor
     * only stores the reference, and the menu code reads the journal later, at call time.
     */
    private IncomingRequestsJournalLogic journalLogic = new IncomingRequestsJournalLogic(this);

    @Override
    public ResourceKeyHolder getResourceKeyTitle() {
        return TSKeyHolder.MENU_REQUEST_INPUT;
    }

    @Override
    public AbstractBaseFilter getFilter() {
        return filterPanel;
    }

    @Override
    public CommonTableModel<DeclarationRequest> getTableModel() {
        return tableModel;
    }

    @Override
    public AbstractJournalLogic getJournalLogic() {
        return journalLogic;
    }

}
