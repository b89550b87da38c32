/*
 * Shows one found own goods list: a read-only header with import date, version, add date and
 * status above a nested tab pane that holds a view page and an operation journal page. init builds
 * this layout in a vertical split. performShowPageEvent takes an OwnGoodsInteractionObject, fills
 * the header, passes the list to both inner pages and then selects the tab given by the object's
 * active tab index. Showing a non-null list also writes a journal entry with action code 10 and
 * the version and add date text.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

public class ViewFindedListPage extends ZAbstractModulePage {
    private FnoActionJournalDelegate fnoActionJournalDelegate =
        new FnoActionJournalDelegateImpl();

    /**
     * Indexes of the inner tabs; they match the order in which init adds viewPage and journalPage.
     */
    public static final int VIEW_OWN_GOODS_LIST_PAGE = 0;
    public static final int OPERATION_JOURANL_PAGE = 1;
    private static final Logger LOG = Logger.getLogger(ViewFindedListPage.class);
    /**
     * Fixed width applied to each header text field in initTop.
     */
    private static final int TEXT_SIZE = 150;

    private ZwSplitPane split;
    private ZLabeledTextField importDate;
    private ZLabeledTextField version;
    private ZLabeledTextField addDate;
    private ZLabeledTextField listStatus;
    private List<ZModulePage> pages;
    private ZRootModulePage rootPane;
    private OperationJournalPage journalPage;
    private ViewPage viewPage;
    /**
     * Labels of the header fields, collected in initTop so their sizes can be justified together,
     * both there and again in refreshLocale.
     */
    private List<ZwLabel> labelsForJustify;

    public ViewFindedListPage() {
        labelsForJustify = new ArrayList<>();
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);

        ZwBox wrapper = ContainerFactory.box(true, false);

        this.pages = new ArrayList<>();
        this.viewPage = new ViewPage();
        this.journalPage = new OperationJournalPage();
        this.pages.add(viewPage);
        this.pages.add(journalPage);

        this.rootPane = new ZRootModulePage(pages);

        try {
            this.rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            // The error is only logged; init goes on and still builds the split pane around the
            // root pane.
            LOG.error("init()", e);
        }

        wrapper.add(rootPane);

        this.split = ContainerFactory.splitPaneVertical(initTop(), wrapper);
        // Places the divider at the largest location the split pane reports at construction time.
        this.split.setDividerLocation(split.getMaximumDividerLocation());

        startPagePanel.add(split);

    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // The sent object must be an OwnGoodsInteractionObject; initData runs first, so both inner
        // pages hold the new list before the tab is selected.
        OwnGoodsInteractionObject msg = (OwnGoodsInteractionObject) event.getSendObject();
        initData(msg);
        rootPane.showPage(msg.getActiveTabIndex(), msg);
        ShellModuleArea.getInstance().setInfoText(OwnGoodslistKeyHolder.COMMON_PERECH_VIEW);

    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.COMMON_PERECH_VIEW);
    }

    private void initData(OwnGoodsInteractionObject msg) {
        OwnGoodsList list = msg.getOwnGoodsList();
        // A null list clears the four header fields, and both inner pages are still updated with
        // null.
        if (list == null) {
            importDate.setText("");
            version.setText("");
            addDate.setText("");
            listStatus.setText("");
        } else {
            importDate.setText(DateFormat.simpleFormat(list.getImportDate()));
            version.setText(list.getVersion());
            addDate.setText(DateFormat.simpleFormat(list.getAddDate()));
            listStatus.setText(OwnGoodsEnumDictionary.getValue(
                list.getState()));
            // Built from the already formatted field text: version 3 gives "№3 " followed by the
            // add date as it is shown.
            String orderInfo = "№" + version.getText() + " " + addDate.getText();
            fnoActionJournalDelegate.saveOwnGoodsAction("", list.getId(), 10L, 
                SecurityContext.getInstance().getCurrentAccount().getId(), orderInfo);
        }

        viewPage.updateForm(list);
        journalPage.updateForm(list);
    }

    private ZwBox initTop() {
        importDate = ZFactory.labeledTextField(CommonListKeyHolder.COMMON_IMPORT_DATE);
        version = ZFactory.labeledTextField(CommonListKeyHolder.COMMON_VERSION);
        addDate = ZFactory.labeledTextField(CommonListKeyHolder.COMMON_ADD_DATE);
        listStatus = ZFactory.labeledTextField(CommonListKeyHolder.COMMON_STATUS);

        ZLabeledTextField[] fields = {importDate, version, addDate, listStatus};

        ZwBox upBox = ContainerFactory.box(false, false);
        upBox.strut(10);
        // Each field is made read-only and given the fixed width, its label is collected, and a
        // strut follows it.
        for (int i = 0; i < fields.length; i++) {
            fields[i].textField().setEditable(false);
            fields[i].textField().setFixWidth(TEXT_SIZE);
            labelsForJustify.add(fields[i].label());
            upBox.add(fields[i]);
            upBox.strut();
            
        }
        upBox.strut(5);
        // Runs after the loop, so it sees the labels of all four fields.
        GuiUtils.justifySize(labelsForJustify);

        ZwBox wrapper = ContainerFactory.box(true, false);
        wrapper.strut(25);
        wrapper.add(upBox);

        return wrapper;
    }

    @Override
    public void refreshLocale() {
        super.refreshLocale();
        // Runs after super.refreshLocale so the labels are sized again for their new text.
        GuiUtils.justifySize(labelsForJustify);
    }
    
}
