/*
 * Handles show-page events for the guides module. It activates the module, records the client mode
 * on Guides, builds the page for the event id and shows it. Id 99 opens the sync selection page.
 * Any other id resolves to that guide's page, and on NI clients the opening is logged through the
 * action journal delegate. A single GuideChangeListener is registered with the module on first
 * use. It is pointed at each newly shown page, with its class reset to null.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractMultiplePageModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.modules.settings.syncselect.SyncSelectPage;
import com.epam.sono.desktop2.shell.ModuleManager;

import javax.swing.event.ChangeListener;

public class GuidesPageShower implements ZShowPageEventListener {

    private ZAbstractMultiplePageModule zmodule;
    private ChangeListener changeListener = null;

    public GuidesPageShower(ZAbstractMultiplePageModule module) {
        this.zmodule = module;
    }

    @Override
    public void showPage(ZShowPageEvent event) {
        ModuleManager.getInstance().activate(zmodule.name());

        Guides.setClientNP(!ModuleManager.getInstance().isNI());

        // Registered only once, so repeated showPage calls never stack listeners on the module.
        if (changeListener == null) {
            changeListener = new GuideChangeListener();
            zmodule.addChangeListener(changeListener);
        }

        ZModulePage page;
        if (event.getId() == 99) {
            page = new SyncSelectPage();
        } else {

            Guides guides = Guides.getGuideById(event.getId());

            page = guides.getPage();

            if (ClientContext.getInstance().isNI()) {
                Long guideId = Long.valueOf(event.getId());
                // Logs action type 1 with the guide name, its id and the current account's id.
                new FnoActionJournalDelegateImpl().saveGuideAction(1L, guides.name(), guideId, "",
                        CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_GUIDE_ID, new Object[]{guideId.toString()}),
                        SecurityContext.getInstance().getCurrentAccount().getId());
            }
        }

        ((GuideChangeListener) changeListener).setModulePage(page);
        ((GuideChangeListener) changeListener).setClazz(null);

        zmodule.showPage(page);
    }

}
