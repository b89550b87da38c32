/*
 * Shows one found tax payer: a bold title with the payer's full name, and a table of the
 * conversion lists found for that payer. init only creates the delegate and builds the widgets
 * through initTop. performShowPageEvent must follow, passing a ConversionInteractionObject whose
 * tax payer drives initData. For a payer, initData loads the lists by payer id, removes
 * duplicates, writes one journal entry per list for the current account and fills the
 * FindListTableModel. With no payer, it blanks the labels and empties the table.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.app.delegate.ConversionListDelegate;
import com.epam.sono.app.delegate.ConversionListDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class ViewFindedTaxPayerPage extends ZAbstractModulePage {

    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    /**
     * Five captions, the first for the row number. The FindListTableModel is built with 0 as its
     * ordinal column index, which matches this first column.
     */
    private static final ResourceKeyHolder COLUMN_NAMES[] = new ResourceKeyHolder[] { CommonKeyHolder.NUMBER_SIGN, CommonListKeyHolder.COMMON_VERSION, CommonListKeyHolder.COMMON_IMPORT_DATE, CommonListKeyHolder.COMMON_ADD_DATE, CommonListKeyHolder.COMMON_STATUS };
    /**
     * Pixel widths matched by position to COLUMN_NAMES.
     */
    private static final int COLUMNS_WIDTH[] = new int[] { 35, 120, 100, 90, 170 };
    /**
     * Size of the strut placed before the content in initTop's outer box.
     */
    private static final int GAP = 5;
    
    private ZwTable table;
    private ConversionListDelegate conversionListDelegate;
    private FindListTableModel tableModel;
    private ZwLabel iinBinLabel;
    private ZwLabel nameLabel;
    private ZwLabel commonTitle;
    private List<ZwLabel> titleLabels;
    
    @Override
    public void init() throws ZCannotInitModulePageException {

        this.conversionListDelegate = new ConversionListDelegateImpl();
        // The page's whole content is the box from initTop, which also creates every label and the
        // table model that initData uses.
        this.startPagePanel = initTop();
    }

    /**
     * The payload must be a ConversionInteractionObject, or the cast fails. Only its tax payer is
     * read by initData.
     */
    public void performShowPageEvent(final ZShowPageEvent event) {
        ConversionInteractionObject msg = (ConversionInteractionObject) event.getSendObject();
        this.initData(msg);
        ShellModuleArea.getInstance().setInfoText(ConversionListKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME);
    }
    
    public String name() {
        return GuiBundleHolder.getMessage(ConversionListKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME);
    }
    
    private void initData(ConversionInteractionObject msg) {
        TaxPayer taxPayer = msg.getTaxPayer();
        if (taxPayer == null) {
            this.commonTitle.setText("");
            this.iinBinLabel.setText("");
            this.nameLabel.setText("");
            
            // The table is emptied and the view is told to redraw all of its data.
            this.tableModel.clear();
            this.tableModel.fireTableDataChanged();
        } else {
            String bin = taxPayer.getIinBin();
            // The lists are fetched before any label is set. If none are found, the journal loop
            // below writes nothing.
            List<ConversionList> historyLists = this.findHistoryLists(taxPayer.getId()); 

            for (ConversionList historyList : historyLists) 
            {
                // Writes one entry with action code 12 per distinct list, passing the payer's
                // getIinBin value first and an empty note. Three lists found give three entries.
                this.fnoActionJournalDelegate.saveConversionAction(
                        bin, 
                        historyList.getId(), 
                        12L, 
                        SecurityContext.getInstance()
                        .getCurrentAccount().getId(), 
                        "");
            }

            // fullName stays null when the payer has no main name, and that null goes as is to
            // both the title and name labels.
            String fullName = null;
            if(taxPayer.getMainName() != null)
                fullName = taxPayer.getMainName().getFullName();            
            this.commonTitle.setText(fullName);
            String iinBin = taxPayer.getIinBin();
            // A null or empty value is replaced by the localized text for
            // VIEW_FINDED_TAX_PAYER_PAGE_NO. This affects the label only; the journal loop above
            // already used the raw value.
            if (iinBin == null || iinBin.length() == 0) {
                iinBin = GuiBundleHolder.getMessage(CommonListKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_NO);
            }
            this.iinBinLabel.setText(iinBin);

            this.nameLabel.setText(fullName);
            // The model is filled from the deduplicated lists and then told its data changed, so
            // the table redraws.
            this.tableModel.populateHistoryConversionList(historyLists);
            this.tableModel.fireTableDataChanged(); 
        }
        
    }
    
    //поиск перечней по идентификатору плательщика
    private List<ConversionList> findHistoryLists(Long id)
    {
        // Starts as an empty list, so a NoObjectException yields an empty result rather than null.
        // A null returned by the delegate skips the check below and is returned as is.
        List<ConversionList> lists = new ArrayList<ConversionList>();
        try {
            lists = this.conversionListDelegate.findConversionList(id);
        } catch (NoObjectException exception) {
            this.logger.info("findedConversionList", exception);
        }
        if(lists != null && lists.size() > 0)
        {
            // LinkedHashSet drops any entry equal to an earlier one under ConversionList.equals
            // and keeps first-seen order, so A, B, A becomes A, B. The same list object is then
            // refilled in place.
            Set<ConversionList> noDupes = new LinkedHashSet<ConversionList>(lists);
            lists.clear();
            lists.addAll(noDupes);
        }
        return lists;
    }
    
    /**
     * Builds the widgets: a title row with a caption and the bold commonTitle, then a titled
     * history box holding the scrolling table. The whole block is placed after a GAP strut and
     * followed by a strut of 3.
     */
    private ZwBox initTop() 
    {
        titleLabels = new ArrayList<ZwLabel>();
        this.iinBinLabel = ComponentFactory.label("");
        this.nameLabel = ComponentFactory.label("");
        this.commonTitle = ComponentFactory.label("");
        
        ZwBox upBox = ContainerFactory.box(false, false);
        upBox.strut();

        // The title keeps the label's default font face but is bold and 3 points larger; a
        // 12-point default becomes 15-point bold.
        String nameFont = commonTitle.getJComponent().getFont().getName();
        int style = Font.BOLD;
        int size = commonTitle.getJComponent().getFont().getSize() + 3;
        Font font = new Font(nameFont, style, size);
        commonTitle.getJComponent().setFont(font);
        
        ZwBox titleBox = ContainerFactory.box(true, false);
        titleBox.add(labels(CommonListKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_COMMON_TITLE, commonTitle));
        titleBox.glue();
        
        upBox.add(titleBox);
        
        ZwBox history = ContainerFactory.box(false, false, CommonListKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_HISTORY);
            
        this.table = ComponentFactory.table();
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Ordinal column 0 is the number-sign column of COLUMN_NAMES.
        this.tableModel = new FindListTableModel(COLUMN_NAMES, 0);
        this.table.setModel(this.tableModel);
        this.table.setColumnsWidths(COLUMNS_WIDTH);
        
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(this.table);
        
        history.add(scrollingTable);
        upBox.add(history);
        
        ZwBox wrapper = ContainerFactory.box(true, false);
        wrapper.strut(GAP);
        wrapper.add(upBox);
        wrapper.strut(3);
        return wrapper;
    }
    
    /**
     * Pairs a localized caption with a value label in one row. The caption label is also kept in
     * titleLabels.
     */
    private ZwBox labels(ResourceKeyHolder key, ZwLabel value) {
        ZwBox box = ContainerFactory.box(true, false);
        ZwLabel lName = ComponentFactory.label(key);
        titleLabels.add(lName);
        box.add(lName);
        box.strut();
        box.add(value);
        return box;
    }
    
    private static <T extends ZwAbstractComponent> void justifySize(List<T> list) {

        // calculate max width and height
        int maxW = 0;
        int maxH = 0;

        for (ZwAbstractComponent item : list) {

            int w = item.getJComponent().getPreferredSize().width;
            if (maxW < w)
                maxW = w;

            int h = item.getJComponent().getPreferredSize().height;
            if (maxH < h)
                maxH = h;
        }

        // set to max width and height
        for (ZwAbstractComponent item : list) {
            item.setFixSize(new Dimension(maxW + 4, maxH));
        }
    }
}
