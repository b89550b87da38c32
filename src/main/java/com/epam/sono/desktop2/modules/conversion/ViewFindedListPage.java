/*
 * Displays one found conversion list: a header of four read-only fields above a two-tab area
 * holding the list view and its operation journal. init builds the header through initTop, then a
 * ZRootModulePage over ViewPage and OperationJournalPage in that order, which fixes the tab
 * indexes given by the two public constants. When a show-page event arrives, performShowPageEvent
 * fills the header from the event's ConversionInteractionObject and journals the view. It then
 * pushes the list into both tabs and switches to the tab the message asks for.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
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

    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    /**
     * Tab indexes into pages. They match the order in which init adds viewPage and then
     * journalPage, so reordering those adds changes what these values open.
     */
    public static final int VIEW_CONVERSION_LIST_PAGE = 0;
    public static final int OPERATION_JOURANL_PAGE = 1;
    private static final Logger LOG = Logger.getLogger(ViewFindedListPage.class);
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
     * Header field labels collected by initTop and sized to a common size. They are sized again
     * after each locale change.
     */
    private List<ZwLabel> labelsForJustify = new ArrayList<ZwLabel>();
    
    @Override
    public void init() throws ZCannotInitModulePageException {

        startPagePanel = ContainerFactory.box(false);

        ZwBox wrapper = ContainerFactory.box(true, false);

        pages = new ArrayList<ZModulePage>();
        
        this.viewPage = new ViewPage();
        this.journalPage = new OperationJournalPage();

        pages.add(viewPage);
        pages.add(journalPage);

        this.rootPane = new ZRootModulePage(pages);
        // A failure to init the tab area is only logged. The page still builds and adds the tab
        // area as it is.
        try {
            this.rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            LOG.error("init()", e);
        }

        wrapper.add(this.rootPane);
        
        // initTop runs here and creates the four header fields that initData later writes, so init
        // must precede any show-page event.
        this.split = ContainerFactory.splitPaneVertical(initTop(), wrapper);
        this.split.setDividerLocation(this.split.getMaximumDividerLocation());
        
        this.startPagePanel.add(this.split);

    }

    /**
     * The event payload is cast to ConversionInteractionObject, so any other type fails here. Data
     * is loaded before showPage so that whichever tab opens already holds the current list.
     */
    public void performShowPageEvent(final ZShowPageEvent event) {
        ConversionInteractionObject msg = (ConversionInteractionObject) event.getSendObject();
        this.initData(msg);
        this.rootPane.showPage(msg.getActiveTabIndex(), msg);
        ShellModuleArea.getInstance().setInfoText(ConversionListKeyHolder.COMMON_PERECH_VIEW);
    }
    
    public String name() {
        return GuiBundleHolder.getMessage(ConversionListKeyHolder.COMMON_PERECH_VIEW);
    }
    
    /**
     * A null list blanks the header but is still passed on to both tabs; OperationJournalPage then
     * shows an empty table.
     */
    private void initData(ConversionInteractionObject msg) {
        ConversionList list = msg.getConversionList();
        if (list == null) {
            this.importDate.setText("");
            this.version.setText("");
            this.addDate.setText("");
            this.listStatus.setText("");
        } else {
            this.importDate.setText(DateFormat.simpleFormat(list.getImportDate()));
            this.version.setText(list.getVersion());
            this.addDate.setText(DateFormat.simpleFormat(list.getAddDate()));
            this.listStatus.setText(ConversionEnumDictionary.getValue(list.getState()));
            
            // The journal note is built from the already formatted header texts. For example,
            // version 3 and add-date text D give "№3 D".
            String orderInfo = "№" + version.getText() + " " + addDate.getText();
            
            // Every view of a non-null list writes action code 10 for the current account.
            // OperationJournalPage.updateForm below may add a second entry, depending on the list
            // state.
            this.fnoActionJournalDelegate.saveConversionAction(
                    "",
                    list.getId(),
                    10L,
                    SecurityContext.getInstance().getCurrentAccount().getId(),
                    orderInfo);
        }
        // Both tabs are refreshed on each show, whichever tab becomes active.
        this.viewPage.updateForm(list);
        this.journalPage.updateForm(list);
    }
    
    /**
     * Builds the header. Each of the four fields is set non-editable with a TEXT_SIZE-wide text
     * part and separated from the next by a strut. Their labels are justified to one size, and the
     * box is placed after a 25 strut in an outer box.
     */
    private ZwBox initTop() {
        this.importDate = ZFactory.labeledTextField(CommonListKeyHolder.COMMON_IMPORT_DATE);
        this.version = ZFactory.labeledTextField(CommonListKeyHolder.COMMON_VERSION);
        this.addDate = ZFactory.labeledTextField(CommonListKeyHolder.COMMON_ADD_DATE);
        this.listStatus = ZFactory.labeledTextField(CommonListKeyHolder.COMMON_STATUS);
        ZLabeledTextField fields[] = { importDate, version, addDate, listStatus };
        
        ZwBox upBox = ContainerFactory.box(false, false);
        upBox.strut(10);
        for (int i = 0; i < fields.length; i++) {
            fields[i].textField().setEditable(false);
            fields[i].textField().setFixWidth(TEXT_SIZE);
            this.labelsForJustify.add(fields[i].label());
            upBox.add(fields[i]);
            upBox.strut(); 
        }
        upBox.strut(5);    
        GuiUtils.justifySize(this.labelsForJustify);

        ZwBox wrapper = ContainerFactory.box(true, false);
        wrapper.strut(25);
        wrapper.add(upBox);
        return wrapper;
    }
    
    /**
     * Label texts change with the locale, so their common size is recomputed after the parent
     * refresh.
     */
    @Override
    public void refreshLocale() {
        super.refreshLocale();
        GuiUtils.justifySize(labelsForJustify);
    }
}
