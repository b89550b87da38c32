/*
 * Shows the main details of a found monitoring list as read-only fields above two subpages, a view
 * page and the operation journal, held in a ZRootModulePage. init builds both subpages and a
 * vertical split with the detail fields on top. performShowPageEvent takes a
 * MonitoringInteractionObject, fills the fields and hands the list to both subpages, then shows
 * the subpage at the requested index. The index constants match the order in which init adds the
 * subpages.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.util.AbstractEnum;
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
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

/**
 * Main form for view finded monitoring list page. This page have 2 pages(tabs): view monitoring list and operation jurnal.
 */
public class ViewFindedListPage extends ZAbstractModulePage {
    /**
     * Records the viewing of a non-null list in the action journal, under action code 12.
     */
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    /**
     * Index of view monitoring list page (tab).
     */
    public static final int VIEW_MONITORING_LIST_PAGE = 0;
    /**
     * Index of journal monitoring list page (tab).
     */
    public static final int OPERATION_JOURANL_PAGE = 1;
    private static final Logger LOG = Logger.getLogger(ViewFindedListPage.class);
    /**
     * Fixed width given to every read-only text field in initTop.
     */
    private static final int TEXT_SIZE = 150;
    private ZwSplitPane split;
    private ZLabeledTextField orderDate;
    private ZLabeledTextField orderNumber;
    private ZLabeledTextField monitoringType;
    private ZLabeledTextField startMonitoringDate;
    private ZLabeledTextField endMonitoringDate;
    private ZLabeledTextField listStatus;
    /**
     * Order matters: index 0 is viewPage and index 1 is journalPage, matching
     * VIEW_MONITORING_LIST_PAGE and OPERATION_JOURANL_PAGE.
     */
    private List<ZModulePage> pages;
    private ZRootModulePage rootPane;
    private OperationJournalPage journalPage;
    private ViewPage viewPage;
    /**
     * Filled by initTop so the label widths can be equalized there and again on refreshLocale.
     */
    private List<ZwLabel> labelsForJustify = new ArrayList<ZwLabel>();

    /**
     * View finded list page constructor.
     */
    public ViewFindedListPage() { }


    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);
        ZwBox wrapper = ContainerFactory.box(true, false);
        pages = new ArrayList<ZModulePage>();
        viewPage = new ViewPage();
        journalPage = new OperationJournalPage();
        pages.add(viewPage);
        pages.add(journalPage);
        rootPane = new ZRootModulePage(pages);

        try {
            // A failure to initialize the subpages is only logged, and the rest of the layout is
            // still built.
            rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            LOG.error("init()", e);
        }

        wrapper.add(rootPane);
        split = ContainerFactory.splitPaneVertical(initTop(), wrapper);
        // The divider starts at its maximum location instead of the split pane's default.
        split.setDividerLocation(split.getMaximumDividerLocation());
        startPagePanel.add(split);
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // The event's payload must be a MonitoringInteractionObject; initData runs before
        // showPage, so the tab shown already holds the new list.
        MonitoringInteractionObject msg = (MonitoringInteractionObject) event.getSendObject();
        initData(msg);
        rootPane.showPage(msg.getActiveTabIndex(), msg);
        ShellModuleArea shellModule = ShellModuleArea.getInstance();
        shellModule.setInfoText(MonitoringlistKeyHolder.VIEW_FINDED_LIST_PAGE_PAGE_NAME);
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_FINDED_LIST_PAGE_PAGE_NAME);
    }

    private void initData(MonitoringInteractionObject msg) {
        // initData fills the six header fields and passes the list to both subpages.
        MonitoringList list = msg.getMonitoringList();

        // A null list blanks all fields and records no action; both subpages still receive null,
        // and the journal then disables printing.
        if (list == null) {
            orderDate.setText("");
            orderNumber.setText("");
            monitoringType.setText("");
            startMonitoringDate.setText("");
            endMonitoringDate.setText("");
            listStatus.setText("");
        } else {
        orderDate.setText(DateFormat.simpleFormat(list.getOrderDate()));
        orderNumber.setText(list.getOrderNumber());
        // The monitoring type is cast through Object to AbstractEnum before the dictionary lookup.
        monitoringType.setText(MonitoringEnumDictionary.getValue((AbstractEnum) (Object) list.getMonitoringType()));
        startMonitoringDate.setText(DateFormat.simpleFormat(list.getStartMonitoringDate()));
        endMonitoringDate.setText(DateFormat.simpleFormat(list.getEndMonitoringDate()));
        listStatus.setText(MonitoringEnumDictionary.getValue(list.getMonitoringListStateEnum()));
        // Built from the field texts set just above: order number 15 with date text d gives the
        // fixed sign followed by "15 d".
        String orderInfo = "\u2116" + orderNumber.getText() + " " + orderDate.getText();
        fnoActionJournalDelegate.saveMonitoringAction("", list.getId(), 12L,
                SecurityContext.getInstance().getCurrentAccount().getId(), orderInfo);
        }

        // Both subpages are updated in either branch, so they always match the header.
        viewPage.updateForm(list);
        journalPage.updateForm(list);
    }

    /**
     * Builds the six fields as read-only, fixed width and stacked with struts, with their labels
     * sized to one common width.
     */
    private ZwBox initTop() {
        orderDate = ZFactory.labeledTextField(MonitoringlistKeyHolder.VIEW_FINDED_LIST_PAGE_ORDER_DATE);
        orderNumber = ZFactory.labeledTextField(MonitoringlistKeyHolder.VIEW_FINDED_LIST_PAGE_ORDER_NUMBER);
        monitoringType = ZFactory.labeledTextField(MonitoringlistKeyHolder.VIEW_FINDED_LIST_PAGE_MONITORING_TYPE);
        startMonitoringDate = ZFactory.labeledTextField(
                MonitoringlistKeyHolder.VIEW_FINDED_LIST_PAGE_START_MONITORING_DATE);
        endMonitoringDate = ZFactory.labeledTextField(
                MonitoringlistKeyHolder.VIEW_FINDED_LIST_PAGE_END_MONITORING_DATE);
        listStatus = ZFactory.labeledTextField(MonitoringlistKeyHolder.VIEW_FINDED_LIST_PAGE_LIST_STATUS);
        ZLabeledTextField[] fields = { orderDate, orderNumber, monitoringType, startMonitoringDate,
                endMonitoringDate, listStatus };
        ZwBox upBox = ContainerFactory.box(false, false);
        upBox.strut(10);

        for (int i = 0; i < fields.length; i++) {
            fields[i].textField().setEditable(false);
            fields[i].textField().setFixWidth(TEXT_SIZE);
            labelsForJustify.add(fields[i].label());
            upBox.add(fields[i]);
            upBox.strut();
        }

        upBox.strut(5);
        GuiUtils.justifySize(labelsForJustify);
        ZwBox wrapper = ContainerFactory.box(true, false);
        wrapper.strut(25);
        wrapper.add(upBox);

        return wrapper;
    }

    @Override
    public void refreshLocale() {
        super.refreshLocale();
        // Labels are sized again because their texts, and so their widths, change with the locale.
        GuiUtils.justifySize(labelsForJustify);
    }
}
