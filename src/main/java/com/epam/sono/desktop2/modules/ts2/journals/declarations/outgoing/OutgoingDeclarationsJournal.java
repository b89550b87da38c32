/*
 * Backs the outgoing declarations journal screen, a journal of DeclarationData rows. It creates
 * its own filter panel, table model and logic object once, as fields, and hands them to the base
 * journal through its overrides.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.desktop2.modules.ts2.common.journal.AbstractBaseJournal;
import com.epam.sono.desktop2.modules.ts2.common.journal.CommonTableModel;
import com.epam.sono.desktop2.modules.ts2.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.resources.holders.TSKeyHolder;

public class OutgoingDeclarationsJournal extends AbstractBaseJournal<DeclarationData> {

    private OutgoingDeclarationsFilter filterPanel = new OutgoingDeclarationsFilter();
    private OutgoingDeclarationsTableModel tableModel = new OutgoingDeclarationsTableModel();
    /**
     * The logic receives this journal while the journal's fields are still being set up, and only
     * stores it for later calls.
     */
    private OutgoingDeclarationsJournalLogic journalLogic = new OutgoingDeclarationsJournalLogic(this);

    @Override
    public ResourceKeyHolder getResourceKeyTitle() {
        return TSKeyHolder.MENU_DECLARATION;
    }

    @Override
    public AbstractBaseFilter getFilter() {
        return this.filterPanel;
    }

    @Override
    public CommonTableModel<DeclarationData> getTableModel() {
        return this.tableModel;
    }

    @Override
    protected AbstractJournalLogic<DeclarationData> getJournalLogic() {
        return journalLogic;
    }

}
