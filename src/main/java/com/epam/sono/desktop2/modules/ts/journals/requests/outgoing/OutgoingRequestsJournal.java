/*
 * Outgoing requests journal that connects its own table model, filter panel and journal logic to
 * the generic journal base class and returns them through the overridden getters. The constructor
 * creates each of the three once, and the getters always return those same instances.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.outgoing;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.AbstractBaseJournal;
import com.epam.sono.desktop2.modules.ts.common.journal.CommonTableModel;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationRequest;

/**
 * Journal for outgoing requests on declaration.
 *
 */
public class OutgoingRequestsJournal extends AbstractBaseJournal<DeclarationRequest> {

    private OutgoingRequestsTableModel tableModel;
    private OutgoingRequestsFilter filterPanel;
    private OutgoingRequestsJournalLogic journalLogic;

    /**
     * Default constructor.
     */
    public OutgoingRequestsJournal() {
        // The base constructor runs before the three fields below are assigned, so while it runs
        // the getters return null.
        super();
        tableModel = new OutgoingRequestsTableModel();
        filterPanel = new OutgoingRequestsFilter();
        // Created last and given this, so the model and filter already exist if the logic reaches
        // them through the getters.
        journalLogic = new OutgoingRequestsJournalLogic(this);
    }

    @Override
    public ResourceKeyHolder getResourceKeyTitle() {
        return TSKeyHolder.MENU_REQUEST_OUTPUT;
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
