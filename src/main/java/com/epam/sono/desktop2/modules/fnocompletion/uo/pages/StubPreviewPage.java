/*
 * Shows a printable stub report for the document carried by a show-page event, and logs each
 * successful print in the action journal. init builds the empty panel and both delegates. Each
 * performShowPageEvent looks up the stub for the event's document, wraps it in a StubPreviewReport
 * view with PrintListener attached, and makes that view the page content. The jpv and docId fields
 * hold the last shown event's state, which PrintListener reads.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoUOInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class StubPreviewPage extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(StubPreviewPage.class);

    private ZJasperReport jpv;

    private FnoDataDelegate delegate;

    private FnoActionJournalDelegate actionJournalDelegate;

    /**
     * Document id from the last shown event. PrintListener logs against it, so a page must be
     * shown before printing.
     */
    private Long docId;

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(UOShellKeyHolder.VIEW_TITLE);
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);
        delegate = new FnoDataDelegateImpl();
        actionJournalDelegate = new FnoActionJournalDelegateImpl();
        GuiUtils.fixMinWidth(startPagePanel);
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // The event's send object must be an FnoUOInteractionObject, or this cast throws
        // ClassCastException.
        FnoUOInteractionObject interaction = (FnoUOInteractionObject) event.getSendObject();
        FnoData fnoData = interaction.getFnoData();
        docId = fnoData.getDocumentId();
        Stub stub = delegate.findStubByDocId(docId);
        jpv = ZFactory.jasperReport(new StubPreviewReport(stub));
        jpv.view(new PrintListener());
        // Existing content is cleared first so that each show replaces the previous report.
        getPanel().clear();
        setAsContent(jpv);
    }

    private class PrintListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The journal entry and confirmation happen only when print returns true. A false
            // result leaves no record.
            if (jpv.print(Boolean.TRUE)) {
                actionJournalDelegate.saveLocalAuthorityAction(docId, AuthActionEnum.PRINTED_STUB
                        .getStatusId());
                JOptionPane.showMessageDialog(getJComponent(),
                        GuiBundleHolder.getMessage(UOShellKeyHolder.STUB_PRINTED_MSG),
                        GuiBundleHolder.getMessage(UOShellKeyHolder.MSG),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
