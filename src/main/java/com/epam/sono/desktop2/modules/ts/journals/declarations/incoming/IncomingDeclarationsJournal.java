/*
 * Assembles the incoming declarations journal from a table model, a filter panel and a journal
 * logic object, which the base journal obtains through the overridden getters. Each journal
 * instance creates its own model, filter and logic, although the filter's parameters are static
 * and shared by all instances.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.AbstractBaseJournal;
import com.epam.sono.desktop2.modules.ts.common.journal.CommonTableModel;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;

/**
 * Журнал входящих деклараций.
 *
 */
public class IncomingDeclarationsJournal extends AbstractBaseJournal<IncomingDeclaration>{
    
    private IncomingDeclarationsTableModel tableModel = new IncomingDeclarationsTableModel();
    private IncomingDeclarationsFilter filterPanel = new IncomingDeclarationsFilter();
    /**
     * The logic receives this during field initialization, before the journal's constructor has
     * finished.
     */
    private IncomingDeclarationsJournalLogic journalLogic = new IncomingDeclarationsJournalLogic(this);
    
    @Override
    public ResourceKeyHolder getResourceKeyTitle() {
        // The journal title comes from the incoming-declarations menu resource key.
        return TSKeyHolder.MENU_INCOMING_DECLARATION;
    }

    @Override
    public AbstractBaseFilter getFilter() {
        return filterPanel;
    }

    @Override
    public CommonTableModel<IncomingDeclaration> getTableModel() {
        return tableModel;
    }

    @Override
    protected AbstractJournalLogic<IncomingDeclaration> getJournalLogic() {
        return journalLogic;
    }
}
