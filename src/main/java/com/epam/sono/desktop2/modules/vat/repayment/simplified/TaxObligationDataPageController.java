/*
 * Hosts one tax obligation list in a registration window tab by wrapping a TaxObligationDataPage.
 * The page is built and initialized in the constructor. The panel, toolbar and title are then
 * served from it. Each getter delegates to its create method, so the panel and toolbar are fetched
 * again and the title is rebuilt from the taxpayer on every call.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import javax.swing.JPanel;

public class TaxObligationDataPageController extends AbstractRegistrationController {

    private TaxObligationDataPage page;
    /**
     * Kept only to build the tab title from its taxpayer.
     */
    private TaxObligationList list;

    public TaxObligationDataPageController(RegistrationWindow registrationWindow, TaxObligationList list, TaxObligationListTableModel listModel, boolean permission) {
        super(registrationWindow);
        this.list = list;
        initPage(list, listModel, permission);
    }

    private void initPage(TaxObligationList list, TaxObligationListTableModel listModel, boolean permission) {
        page = new TaxObligationDataPage(getParent(), list, listModel, permission);
        // The page must be initialized here, because createPanel and createToolbar read from it
        // directly.
        page.init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void init() {
        // initData is empty, so init has no effect.
        initData();
    }

    @Override
    public JPanel createPanel() {
        return (JPanel) page.getPanel().getJComponent();
    }

    @Override
    public JPanel getPanel() {
        return createPanel();
    }

    @Override
    public String createTitle() {
        // Joins the RNN part and the IIN/BIN part with a space only when both exist. For RNN "A"
        // and IIN/BIN "B" it gives "<RNN label> A <IIN/BIN label> B". With both null it returns an
        // empty string.
        StringBuilder message = new StringBuilder();

        if (list.getTaxPayer().getRnn() != null) {
            message
                    .append(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_DATA_RNN_TITLE))
                    .append(" ")
                    .append(list.getTaxPayer().getRnn());
        }

        if (list.getTaxPayer().getIinBin() != null) {
            if (message.length() > 0) {
                message.append(" ");
            }
            message
                    .append(GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_INN_BIN))
                    .append(" ")
                    .append(list.getTaxPayer().getIinBin());
        }
        return message.toString();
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

}
