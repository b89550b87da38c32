/*
 * Wraps a TaxObligationListPage for the registration window. Each constructor builds and
 * initialises the page, then may preload rows, load rows for one repayment, or start a search. The
 * panel and toolbar getters hand out the page's own components. The title switches to a filled-in
 * template when presentRnn or presentIInBin was supplied. The page stays null until initPage runs,
 * so every constructor calls it before touching the page.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.util.List;

import javax.swing.JPanel;

public class TaxObligationListPageController extends AbstractRegistrationController {

    private TaxObligationListPage page;
    private String presentRnn;
    private String presentIInBin;

    public TaxObligationListPageController(RegistrationWindow registrationWindow) {
        super(registrationWindow);
        initPage(registrationWindow, true, true);
    }

    /**
     * When isFind is true the page also runs its findMessages() search right after init; otherwise
     * this behaves like the single-argument constructor.
     */
    public TaxObligationListPageController(RegistrationWindow registrationWindow, boolean isFind) {
        super(registrationWindow);
        if (isFind) {
            initPageWithFind(registrationWindow);
        } else {
            initPage(registrationWindow, true, true);
        }
    }

    /**
     * Passes false as the page's flag and shows the given list directly through showMessages
     * instead of querying.
     */
    public TaxObligationListPageController(RegistrationWindow registrationWindow,
            List<TaxObligationList> taxObligationLists, boolean permission) {
        super(registrationWindow);
        initPage(registrationWindow, false, permission);
        page.showMessages(taxObligationLists);
    }

    /**
     * The two identifiers are stored so that createTitle can later fill them into the custom
     * title; the page then loads the rows for repaymentId.
     */
    public TaxObligationListPageController(RegistrationWindow registrationWindow, Long repaymentId, boolean permission, String presentRnn,
            String presentIinBin) {
        super(registrationWindow);
        this.presentRnn = presentRnn;
        presentIInBin = presentIinBin;
        initPage(registrationWindow, false, permission);
        page.findMessages(repaymentId);
    }

    private void initPageWithFind(RegistrationWindow window) {
        initPage(window, true, true);
        page.findMessages();
    }

    /**
     * Replaces any previous page and calls init() on the new one, since every constructor uses
     * page immediately afterwards.
     */
    private void initPage(RegistrationWindow window, boolean flag, boolean permission) {
        page = new TaxObligationListPage(window, flag, permission);
        page.init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void init() {
        initData();
    }

    /**
     * Casts the page's wrapped component to JPanel; getPanel calls this on every access, so no
     * panel is ever built here.
     */
    @Override
    public JPanel createPanel() {
        return (JPanel) page.getPanel().getJComponent();
    }

    @Override
    public JPanel getPanel() {
        return createPanel();
    }

    /**
     * Example: presentRnn "123" with presentIInBin null gives the custom template with
     * "<presentRnn>" replaced by "123" and "<presentIinBin>" replaced by an empty string; with
     * both null or empty, the standard title is used.
     */
    @Override
    public String createTitle() {
        if (isPresentRnnOrIinBin()) {
            return buildCustomTitle(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_LIST_CUSTOM_TITLE));
        } else {
            return GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_LIST_STANDART_TITLE);
        }
    }

    @Override
    public String getTitle() {
        return createTitle();
    }

    @Override
    public JPanel createToolbar() {
        return page.getToolbar();
    }

    @Override
    public JPanel getToolbar() {
        return createToolbar();
    }

    /**
     * Null is mapped to an empty string, so neither the emptiness test nor replaceFirst ever
     * receives null.
     */
    private String getPresentRnn() {
        return presentRnn == null ? "" : presentRnn;
    }

    private String getPresentIInBin() {
        return presentIInBin == null ? "" : presentIInBin;
    }

    private boolean isPresentRnnOrIinBin() {
        return !getPresentRnn().equals("") || !getPresentIInBin().equals("");
    }

    /**
     * Only the first occurrence of each placeholder is replaced, and replaceFirst treats each
     * placeholder as a regular expression.
     */
    private String buildCustomTitle(String title) {
        String regPresentRnn = "<presentRnn>";
        String regPresentIinBin = "<presentIinBin>";
        return title.replaceFirst(regPresentRnn, getPresentRnn()).replaceFirst(regPresentIinBin, getPresentIInBin());
    }
}
