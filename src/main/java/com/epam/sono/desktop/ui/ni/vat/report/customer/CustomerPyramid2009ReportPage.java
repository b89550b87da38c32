/*
 * Shows one payer's 2009 customer-based pyramid report as a sortable table, with a collapsible
 * lower area holding two invoice tables for the customer row that is selected. The constructor
 * stores the report parameters and resolves the payer's BIN. The toolbar and context menu must be
 * built before createPanel, because setListInvoicesVisible and checkEnabledAction use their
 * buttons and items. Selecting a row, or opening the invoice area, runs getInvoices; the result is
 * cached in the invoices field, split across both tables and totalled. Saving the report or its
 * extended form requires R_VAT_REPAY_SAVE_REPORT; after a successful save the save controls are
 * disabled, and the close prompt is skipped.
 */
package com.epam.sono.desktop.ui.ni.vat.report.customer;

import com.epam.sono.app.helper.search.HelperUtils;
import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.vat.report.CustomerPyramid2009ReportItem;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.DisableSave;
import com.epam.sono.desktop.ui.ni.vat.SortedTableRegistrationController;
import com.epam.sono.desktop.ui.ni.vat.repayment.DialogStatus;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SpecialTable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs.SaveExtendedInvoiceDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.VatPayerStatusConverter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ColorableTableCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.PayerStatusCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ViolationsCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.SaveExtendedReportParameterDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportRequestDialog;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPageConst;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.controls.Invoices2009Table;
import com.epam.sono.desktop2.GuiDecoration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Report page whose save controls can be switched off through DisableSave once the report has been
 * saved.
 */
public class CustomerPyramid2009ReportPage extends SortedTableRegistrationController<CustomerPyramid2009ReportTableModel> implements DisableSave {
	private JSplitPane splitPane;

	/**
	 * RNN of the payer the report belongs to; it appears in the title and the right-hand caption
	 * and is passed to every save dialog and invoice lookup.
	 */
	private String payerRnn;
	/**
	 * Filled only when isInnBinRequired is true and the lookup succeeds; otherwise null, and the
	 * title and captions show the RNN alone.
	 */
	private String payerBin;
	/**
	 * Key used to fetch the report status, to build the table model and to tell the journal page
	 * which report was closed or saved.
	 */
	private Long reportId;
	private DateInterval reportPeriod;
	/**
	 * Only forwarded into the PyramidReportDto built when the report is saved.
	 */
	private Long progressedRnn;
	/**
	 * Journal page that opened this report; it is told when the page closes and when a save
	 * succeeds.
	 */
	private PyramidReportJournalPage parentPage;
	
	private JButton saveReportButton;
	private JMenuItem saveReportItem;
	private JLabel labelCountInvoices;
	private JLabel labelCountInvoicesWithoutRnn;
	private JLabel labelCountInvoicesNotVat;
	/**
	 * Left invoice table, filled from element 0 of the array returned by getInvoices.
	 */
	protected SpecialTable invoicesTable;
	/**
	 * Right invoice table, filled from element 1 of the array returned by getInvoices.
	 */
	protected SpecialTable invoicesTableMy;
    /**
     * Helper used by this page for status and invoice queries; the table model is given a separate
     * helper instance in the constructor.
     */
    protected PyramidReportHelper pyramidReportHelper = new PyramidReportHelper();
    
    private JButton saveListInvoicesButton;
    private JButton listInvoicesButton;
    private JButton saveExtendedInvoicesButton;
	private JMenuItem listInvoicesItem;
	private JMenuItem saveListInvoicesItem;
	private JMenuItem saveListExtendedInvoicesItem;
    private JLabel rnnSupplierLabel = new JLabel();
	private JLabel fromInvoicesLabel = new JLabel();
	private JLabel tillInvoicesLabel = new JLabel();
	private JLabel totalVatSumLabel = new JLabel();
	private JLabel totalCostLabel = new JLabel();
	
	private JLabel fromInvoicesLabelMy = new JLabel();
	private JLabel tillInvoicesLabelMy = new JLabel();
	private JLabel totalVatSumLabelMy = new JLabel();
	private JLabel totalCostLabelMy = new JLabel();
	private JSplitPane splitPaneInvoices;

    protected ResourceBundle bundle;
    
    /**
     * Last result of getInvoices, a two-element array of lists. It stays null until the invoice
     * area is first shown or a row is selected while it is open, and it is passed whole to the
     * invoice-list save dialog.
     */
    private Object[] invoices;
    /**
     * Read once at construction; decides whether BINs are added to the title, the captions and the
     * selected-customer label.
     */
    private boolean isInnBinRequired;


	/**
	 * The table model is created in the super call, before any field here is set, so it gets only
	 * the report id and a new helper.
	 */
	public CustomerPyramid2009ReportPage(RegistrationWindow parent, PyramidReportJournalPage parentPage, Long reportId, String payerRnn, DateInterval reportPeriod, Long progressedRnn) {
		super(parent, new CustomerPyramid2009ReportTableModel(reportId, new PyramidReportHelper()));
		this.parentPage = parentPage;
		this.payerRnn = payerRnn;
		this.reportId = reportId;
		this.reportPeriod = reportPeriod;
		this.progressedRnn = progressedRnn;
		this.bundle = ResourceBundle.getBundle("i18n.ni.labels");
        // Получение ИНН БИН
        isInnBinRequired = TaxPayerHelper.isIinBinRequired();
        if (isInnBinRequired) {
        	// A failed BIN lookup is not fatal: payerBin stays null and every place that would
        	// show the BIN falls back to the RNN alone.
        	try {
        		payerBin = TaxPayerHelper.findTaxPayerIinBinByRnn(payerRnn);
        	} catch(FnoCheckException e) {
        		payerBin = null;
        	}
        }
	}
    
	@Override
	protected JPopupMenu createContextMenu() {
		JPopupMenu contextMenu = new JPopupMenu();
		saveReportItem = new JMenuItem(StringUtil.removeHTMLTags(CustomerPyramidReportPageConst.SAVE_REPORT_AS_BUTTON));
		saveReportItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				saveReport();
			}
			
		});
		listInvoicesItem = new JMenuItem(bundle.getString("PyramidReportPage.item.list.of.invoices"));
		listInvoicesItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				setListInvoicesVisible(true);
			}
			
		});
		saveListInvoicesItem = new JMenuItem(bundle.getString("PyramidReportPage.item.save.list.of.invoices"));
		saveListInvoicesItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				showSaveListInvoicesDialog();
			}
			
		});
		contextMenu.add(listInvoicesItem);
		
		// Label is a literal here rather than a bundle key.
		saveListExtendedInvoicesItem = new JMenuItem("Сохранить расширенный отчет как...");
		saveListExtendedInvoicesItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				showSaveListExtendedInvoicesDialog();
			}
			
		});
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT)) {
			contextMenu.add(saveReportItem);
			contextMenu.add(saveListInvoicesItem);
			contextMenu.add(saveListExtendedInvoicesItem);
		}
		return contextMenu;
	}

	@Override
	protected String createTitle() {
	    if (isInnBinRequired && payerBin != null) {
	        return CustomerPyramidReportPageConst.TITLE + " " + payerRnn + " БИН " + payerBin;
	    }
		return CustomerPyramidReportPageConst.TITLE + " " + payerRnn;
	}

	@Override
	protected JPanel createToolbar() {
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
				
		saveReportButton = 
			ComponentFactory
			.getButtonComponentFactory()
			.createButton(CustomerPyramidReportPageConst.SAVE_REPORT_AS_BUTTON, "page_save.png");
    	saveReportButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				saveReport();
			}
    		
    	});
		
		
		listInvoicesButton =
	            createButtonUseResource("PyramidReportPage.button.list.of.invoices", "application_view_columns.png");
		listInvoicesButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				setListInvoicesVisible(true);
			}
			
		});
		
		saveListInvoicesButton =
	            createButtonUseResource("PyramidReportPage.button.save.list.of.invoices", "page_save.png");
		saveListInvoicesButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				showSaveListInvoicesDialog();
			}
			
		});
		
		
		saveExtendedInvoicesButton =
	            createButtonUseResource("PyramidReportPage.button.save.list.of.extended.invoices", "page_save.png");
		saveExtendedInvoicesButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				showSaveListExtendedInvoicesDialog();
			}
			
		});
		
		
		
		
		toolbar.add(listInvoicesButton);
		
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT)) {
			toolbar.add(saveReportButton);
			toolbar.add(saveListInvoicesButton);
			toolbar.add(saveExtendedInvoicesButton);
		}
		return toolbar;
	}
	
	@Override
	protected JComponent createNoRecordsFoundComponent(TableModel model) {
		JScrollPane scrollTablePane = (JScrollPane)super.createNoRecordsFoundComponent(model);
		scrollTablePane.setPreferredSize(new Dimension(scrollTablePane.getWidth(), SCROLLBAR_MINIMUM_HEIGHT));
		scrollTablePane.getViewport().setBackground(GuiDecoration.DEFAULT_PANEL);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTablePane, BorderLayout.NORTH);
		panel.add(getLabelMesErrorForFooter(), BorderLayout.CENTER);
		return panel;
	}
	
	@Override
	protected JPanel createPanel() {
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, super.createPanel(), createListInvoicesGroup());
		splitPane.setBorder(CreatorUtil.createEmptyBorder(0));
		splitPane.setResizeWeight(0.4);
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		
		setListInvoicesVisible(false);
		
		applyStylesForTable();
		checkEnabledAction();
		JPanel allPanel = new JPanel(new BorderLayout());
		allPanel.add(getLabelPanel(), BorderLayout.NORTH);
		allPanel.add(splitPane, BorderLayout.CENTER);
		return allPanel;
	}
	
	/**
	 * Активиция кнопок если есть данные 
	 */
	protected void checkEnabledAction() {
		boolean allow = (model.getRowCount() > 0);
		listInvoicesButton.setEnabled(allow);
		listInvoicesItem.setEnabled(allow);
	}
	
	/**
	 * Создание лейбла с сообщением об ошибке, если таблица пуста
	 */
	private JLabel getLabelMesErrorForFooter(){
		JLabel label = new JLabel(buildMesErrorForFooter(), SwingConstants.CENTER);
		CreatorUtil.setScaleFont(label, 1.7);
		return label;
	}
	
	/**
	 * Создание сообщения об ошибке
	 */
	private String buildMesErrorForFooter(){
		String meg = null;
		PyramidReportStatus reportStatus = pyramidReportHelper.getReportStatus(reportId).getStatus();
		if(reportStatus.equals(PyramidReportStatus.EMPTY) || reportStatus.equals(PyramidReportStatus.EMPTY_INVOICES)){	
			meg = PyramidReportJournalPageConst.getReportStatusDescription(reportStatus)
				  + ". " + PyramidReportJournalPageConst.getReportDescription(reportStatus);
		}
		return meg;
	}

	/**
	 * Triggers a header click on column 0 before styling. Column 10 holds violations and column 11
	 * the payer status; the renderers set on those columns take precedence over the class-wide
	 * defaults set in applyColorableCellRenderer.
	 */
	private void applyStylesForTable() {
		clickColumnHeader(0);
    	FractionCellRenderer fractionRenderer = new FractionCellRenderer(10);
    	fractionRenderer.applyRenderer(getTable());
		
		TableColumn violsColumn = getTable().getColumnModel().getColumn(10);
		violsColumn.setCellRenderer(new ViolationsCellRenderer(10));
		TableColumn statusColumn = getTable().getColumnModel().getColumn(11);
		statusColumn.setCellRenderer(new PayerStatusCellRenderer(10));
		applyColorableCellRenderer();
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
		
    		@Override
    		public void valueChanged(ListSelectionEvent e) {
                // Skips intermediate events while a selection is still being dragged, so invoices
                // are fetched once per final selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                
                int row = getTable().getSelectedRow();
                // While the lower area is hidden nothing is loaded; setListInvoicesVisible(true)
                // loads data when the area is opened.
                if (row > -1 && splitPane.getBottomComponent().isVisible()) {
                    updateListInvoicesData();
                }
    		}
    	});
	}
	
	/**
	 * One shared renderer instance serves every listed value class; the method is protected so
	 * subclasses can replace the colouring.
	 */
	protected void applyColorableCellRenderer() {
		ColorableTableCellRenderer colorableRenderer = new ColorableTableCellRenderer(10);
		getTable().setDefaultRenderer(Object.class, colorableRenderer); 
		getTable().setDefaultRenderer(Number.class, colorableRenderer); 
		getTable().setDefaultRenderer(Boolean.class, colorableRenderer); 
		getTable().setDefaultRenderer(Date.class, colorableRenderer);
		getTable().setDefaultRenderer(ImageIcon.class, colorableRenderer);
		getTable().setDefaultRenderer(Icon.class, colorableRenderer);
	}
	
	/**
	 * Each header count falls back to 0 when null, so a header with no invoice count shows its
	 * label followed by "0".
	 */
	private JPanel getLabelPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
		
		labelCountInvoices = new JLabel(bundle.getString("customer2009.report.page.label.count.invoice")
				+ ((model.getHeader().getInvoices() != null) ? model.getHeader().getInvoices() : 0));
		panel.add(labelCountInvoices);
		
		labelCountInvoicesWithoutRnn = new JLabel(bundle.getString("customer2009.report.page.label.count.invoice.without.rnn") 
				+ ((model.getHeader().getInvoicesWithoutRnn() != null) ? model.getHeader().getInvoicesWithoutRnn() : 0));
		panel.add(labelCountInvoicesWithoutRnn);
		
		labelCountInvoicesNotVat = new JLabel(bundle.getString("customer2009.report.page.label.count.invoice.notvat") 
				+ ((model.getHeader().getInvoicesNotVat() != null) ? model.getHeader().getInvoicesNotVat() : 0));
		panel.add(labelCountInvoicesNotVat);
		
		return panel;
	}

	@Override
	protected void initData() {
	}

	@Override
	public boolean allowClose() {
		
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT) &&
		        saveReportButton.isEnabled()) {
	    	boolean value = new SaveReportRequestDialog(getParent().getMainFrame()).showAndGetValue(); 
	    	if (value){
	    		showSaveReportDialog();
	    	}
	    	
			parentPage.removeOpenedReport(reportId);
	    	return true;
		}
		
		parentPage.removeOpenedReport(reportId);
		return true;
	}
	
	@Override
	public void disableSaveAction() { 
		saveReportButton.setEnabled(false);
		saveExtendedInvoicesButton.setEnabled(false);
		if (saveReportItem != null) {
			saveReportItem.setEnabled(false);	
		}
		if (saveListExtendedInvoicesItem != null) {
			saveListExtendedInvoicesItem.setEnabled(false);
		}
	}

	/**
	 * A dialog result of 1 counts as a successful save and locks the save controls so the report
	 * cannot be saved again.
	 */
	private void saveReport(){
		int dialogResult = showSaveReportDialog();
		
		if (dialogResult == 1) {
			disableSaveAction();
		}
	}

	/**
	 * The DTO carries the current report status, the ordinal of BY_CUSTOMERS_2009, the report
	 * period, the current account name and progressedRnn. The table's current sort column and
	 * direction are passed with the model. On success the journal marks the report SAVED.
	 */
	private int showSaveReportDialog() {
		PyramidReportDto dto = new PyramidReportDto(reportId, payerRnn, pyramidReportHelper.getReportStatus(reportId).getStatus(), 
				PyramidReportType.BY_CUSTOMERS_2009.ordinal(), reportPeriod.getStartDate(), reportPeriod.getEndDate(), new Date(), 
				PyramidReportHelper.getAccountName(), 100, progressedRnn, new Date(), 0, new Date(), payerBin);
		int result = SaveReportDialog.showSaveDialog(
				getParent().getMainFrame(), dto, getModel(), condition.getColumnIndex(), condition.isAscSort());
		
		if (result == 1 && parentPage != null) {
			parentPage.updateReportStatus(reportId, PyramidReportStatus.SAVED);
		}
		return result;
	}
	
	@Override
	protected JTable constructTable() {
		return new JTable(model) {
			private static final long serialVersionUID = -8598035577659477663L;

			/**
			 * Тултипы для таблицы
			 */
			@Override
			public Component prepareRenderer(TableCellRenderer renderer,int rowIndex, int vColIndex) {
		        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
		        if (c instanceof JComponent) {
		            // Тултипы для ячеек нарушений
		        	if(vColIndex == 10){
		        		JComponent jc = (JComponent)c;
		        		Violations viols = (Violations)getValueAt(rowIndex, vColIndex);
		        		
		        		ViolationsConverter converter = new ViolationsConverter(); 
		        		StringBuilder tips = new StringBuilder("");
		        		
		        		// Sections are joined in R, D, V order; a cell with none of them gets an
		        		// empty yellow body.
		        		if (viols.isExistTypeR()){
		        			tips.append(converter.toHtmlTypeR(viols));
		        		}
		        		if (viols.isExistTypeD()){
		        			tips.append(converter.toHtmlTypeD(viols));
		        		}
		        		if (viols.isExistTypeV()){
		        			tips.append(converter.toHtmlTypeV(viols));
		        		}
		        		
		        		
		        		jc.setToolTipText("<html><body bgcolor='yellow'>"+tips.toString()+"</body>");
		        		
		        	}
		        	// Тултипы для ячеек статуса плательщика
		        	if(vColIndex == 11){
		        		Object value = getValueAt(rowIndex, vColIndex);
		        		JComponent jc = (JComponent)c;
		        		// The tooltip is built only when the cell holds a VatTaxPayerStatus, with
		        		// one line per status in its list, converted to HTML by
		        		// VatPayerStatusConverter.
		        		if (value instanceof VatTaxPayerStatus) {
		        			List<String> tips = new LinkedList<String>();
		        			VatPayerStatusConverter statusConverter = new VatPayerStatusConverter();
		        			for (TaxPayerStatusEnum statusEnum : ((VatTaxPayerStatus) value).getStatusesList()) {
		        				tips.add(statusConverter.getToolTipText(statusEnum));
		        			}
	        				jc.setToolTipText(statusConverter.createHtml(tips));
	        			}
		        	}
		        }
			    return c;
			}
		};
	}
	
	/**
	 * Creates invoicesTable and invoicesTableMy as a side effect, so updateListInvoicesData can
	 * only run after this. The left pane is the selected customer's list and the right pane the
	 * payer's list.
	 */
	private JComponent createListInvoicesGroup() {
        JPanel contentBox = getContentInvoiceNotMy();
        JPanel contentBoxMy = getContentInvoiceMy();
 		splitPaneInvoices = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, contentBox, contentBoxMy);
		splitPaneInvoices.setBorder(CreatorUtil.createEmptyBorder(0));
		splitPaneInvoices.setResizeWeight(0.4);
		splitPaneInvoices.setOneTouchExpandable(true);
		splitPaneInvoices.setContinuousLayout(true);
        return splitPaneInvoices;
    }

	private JPanel getContentInvoiceNotMy() {
		JPanel contentBox = new JPanel(new BorderLayout());
        Box captionBox = createListInvoicesCaptionGroup();
        contentBox.add(BorderLayout.NORTH, captionBox);
        
        invoicesTable = new Invoices2009Table(true);
        JPanel panel = getInvoicesTable(invoicesTable);
        contentBox.add(BorderLayout.CENTER, panel);
        
        Box totalBox = createListInvoicesTotalGroup();
        contentBox.add(BorderLayout.SOUTH, totalBox);
        // A minimum height of caption plus totals plus 2 pixels lets the split pane shrink the
        // panel to those two rows, hiding only the table.
        contentBox.setMinimumSize(new Dimension(0, captionBox.getMinimumSize().height + totalBox.getMinimumSize().height + 2));
		return contentBox;
	}
	
	private JPanel getContentInvoiceMy() {
		JPanel contentBox = new JPanel(new BorderLayout());
        Box captionBox = createMyListInvoicesCaptionGroup();
        contentBox.add(BorderLayout.NORTH, captionBox);
        
        invoicesTableMy = new Invoices2009Table(false);
        JPanel panel = getInvoicesTable(invoicesTableMy);
        contentBox.add(BorderLayout.CENTER, panel);
        
        Box totalBox = createMyListInvoicesTotalGroup();
        contentBox.add(BorderLayout.SOUTH, totalBox);
        contentBox.setMinimumSize(new Dimension(0, captionBox.getMinimumSize().height + totalBox.getMinimumSize().height + 2));
		return contentBox;
	}
	
	/**
	 * Создание скролла для таблицы
	 */
	private JPanel getInvoicesTable(SpecialTable table) {
        JScrollPane scrollTablePane = new JScrollPane(table);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        panel.add(scrollTablePane, BorderLayout.CENTER);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        return panel;
	}
	
	/**
	 * Cost first, then VAT sum, each followed by the tenge note from the bundle; calculateTotals
	 * writes the values.
	 */
	private Box createListInvoicesTotalGroup() {
        Box contentBox = Box.createVerticalBox();
        contentBox.setBorder(CreatorUtil.createEmptyBorder(4));
        contentBox.add(
                CreatorUtil.createRowBox(
                        createPropertyBoxUseResource("PyramidReportPage.invoices.total.cost.issued.invoices", totalCostLabel, "common.label.tenge"),
                        createPropertyBoxUseResource("PyramidReportPage.invoices.total.vat.sum", totalVatSumLabel, "common.label.tenge")));
        return contentBox;
    }
	
	private Box createMyListInvoicesTotalGroup() {
        Box contentBox = Box.createVerticalBox();
        contentBox.setBorder(CreatorUtil.createEmptyBorder(4));
        contentBox.add(
                CreatorUtil.createRowBox(
                        createPropertyBoxUseResource("PyramidReportPage.invoices.total.cost.issued.invoices", totalCostLabelMy, "common.label.tenge"),
                        createPropertyBoxUseResource("PyramidReportPage.invoices.total.vat.sum", totalVatSumLabelMy, "common.label.tenge")));
        return contentBox;
    }
	
	/**
	 * Left caption: a hide button, the selected customer's RNN label and the period labels, all
	 * filled by updateListInvoicesData.
	 */
	private Box createListInvoicesCaptionGroup() {
        Box contentBox = Box.createHorizontalBox();
        contentBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentBox.setBorder(CreatorUtil.createEmptyBorder(4));
        
        JButton hideButton = ComponentFactory.getButtonComponentFactory().createButton("cross.png");
        hideButton.setMargin(new Insets(1, 1, 1, 1));
        hideButton.setFocusPainted(false);
        hideButton.setToolTipText(bundle.getString("PyramidReportPage.tip.hide.info.on.invoices"));
        hideButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// If the other pane is already hidden, the whole invoice area collapses; otherwise
				// only this pane is hidden.
				if (isSecondPanelHide()){
					 setListInvoicesVisible(false);
				} else {
					 setSupplierInvoicesListVisible(false);
				}
			}
		});
        contentBox.add(hideButton);

        contentBox.add(Box.createHorizontalStrut(12));
        contentBox.add(
                CreatorUtil.createRowBox(
                        createPropertyBoxUseResource("PyramidReportPage.label.list.of.customer.invoices", rnnSupplierLabel),
                        createPropertyBoxUseResource("common.label.from", fromInvoicesLabel),
                        createPropertyBoxUseResource("common.label.till", tillInvoicesLabel)));
        return contentBox;
    }
	
	/**
	 * Right caption for the payer's own invoices, which shows the fixed payer RNN (and BIN when
	 * known) and the period labels.
	 */
	private Box createMyListInvoicesCaptionGroup() {
        Box contentBox = Box.createHorizontalBox();
        contentBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentBox.setBorder(CreatorUtil.createEmptyBorder(4));
        
        JButton hideButton = ComponentFactory.getButtonComponentFactory().createButton("cross.png");
        hideButton.setMargin(new Insets(1, 1, 1, 1));
        hideButton.setFocusPainted(false);
        hideButton.setToolTipText(bundle.getString("PyramidReportPage.tip.hide.info.on.invoices"));
        hideButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// If child 0 of splitPaneInvoices is visible, only child 1 is hidden; otherwise
				// the whole invoice area is hidden through setListInvoicesVisible(false).
				if (splitPaneInvoices.getComponent(0).isVisible()){
					splitPaneInvoices.getComponent(1).setVisible(false);
				} else {
					 setListInvoicesVisible(false);
				}
			}
		});
        contentBox.add(hideButton);

        contentBox.add(Box.createHorizontalStrut(12));
        // These identity labels are created inline rather than kept in fields because their text
        // never changes after construction.
        if (isInnBinRequired && payerBin != null) {	
        	contentBox.add(
        			CreatorUtil.createRowBox(
        					createPropertyBoxUseResource("PyramidReportPage.label.list.of.supplier.invoices", new JLabel("РНН " + payerRnn + " БИН " + payerBin)),
        					createPropertyBoxUseResource("common.label.from", fromInvoicesLabelMy),
        					createPropertyBoxUseResource("common.label.till", tillInvoicesLabelMy)));
        } else {
	        contentBox.add(
	                CreatorUtil.createRowBox(
	                        createPropertyBoxUseResource("PyramidReportPage.label.list.of.supplier.invoices", new JLabel(payerRnn)),
	                        createPropertyBoxUseResource("common.label.from", fromInvoicesLabelMy),
	                        createPropertyBoxUseResource("common.label.till", tillInvoicesLabelMy)));
        }
        return contentBox;
    }
	
	/**
	 * The cast requires the split pane's child 1 to be the invoice split pane. Returns true when
	 * that pane is null or its child 1 is not visible.
	 */
	private boolean isSecondPanelHide() {
		JSplitPane pane = (JSplitPane)splitPane.getComponent(1);
		if (pane == null){
			return true;
		}
		
		return !pane.getComponent(1).isVisible();
	}
	
	/**
	 * Toggles child 0 of the invoice split pane, relying on the same child layout as
	 * isSecondPanelHide.
	 */
	private void setSupplierInvoicesListVisible(boolean isVisible) {
		JSplitPane pane = (JSplitPane)splitPane.getComponent(1);
        pane.getComponent(0).setVisible(isVisible);
	}

	/**
	 * A key missing from the bundle makes ResourceBundle.getString throw MissingResourceException.
	 */
	private Box createPropertyBoxUseResource(String inscription,
			JComponent field) {
		return CreatorUtil.createPropertyBox(bundle.getString(inscription), field);
	}
	
	private Box createPropertyBoxUseResource(String inscription, JComponent field, String note) {
        return CreatorUtil.createPropertyBox(bundle.getString(inscription), field, bundle.getString(note));
    }
	
	/**
	 * Bundle-labelled toolbar button with a 9-pixel icon gap and a small margin.
	 */
	private JButton createButtonUseResource(String inscription, String iconName) {
        final JButton button = ComponentFactory.getButtonComponentFactory().createButton(bundle.getString(inscription), iconName);
        button.setIconTextGap(9);
        button.setMargin(new Insets(2, 4, 2, 4));
        
        return button;
    }
	
	/**
	 * Does nothing without a selected row. It passes the cached invoices field, which
	 * updateListInvoicesData fills whenever the list is opened or the selection changes while it
	 * is open, together with the selected row's branch RNN.
	 */
	protected void showSaveListInvoicesDialog() {
		String rnn = getRnn();
		if (rnn != null) {
			com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs.SaveReportDialog.showSaveDialog(
					getParent().getMainFrame(), rnn, reportId, 2, invoices, payerRnn, getRnnBranch(), reportPeriod, true);
		}
	}
	
	/**
	 * A null or CANCEL status, or a non-null but empty index list, ends without saving. With "all"
	 * chosen every model row is taken; otherwise the dialog's indexes are 1-based, so entries 1
	 * and 3 become model rows 0 and 2.
	 */
	protected void showSaveListExtendedInvoicesDialog() {
		SaveExtendedReportParameterDialog dialog = new SaveExtendedReportParameterDialog(
				getParent().getMainFrame(), true, getModel().getRowCount());
		DialogStatus dialogStatus = dialog.show();
		if (dialogStatus != null && !dialogStatus.equals(DialogStatus.CANCEL)){
			if (dialog.getIndexList() != null && dialog.getIndexList().isEmpty()) {
				return;
			} else {
				// Построение списка
				List<TaxPayerPyramid> taxPayers = new LinkedList<TaxPayerPyramid>();
				if (dialog.isAllSaveSelected()) {
					for(int i = 0; i < getModel().getRowCount(); i++) {
						taxPayers.add(initTaxPayer(getModel().getRow(i)));
					}
				} else {
					for (Integer index : dialog.getIndexList()) {
						taxPayers.add(initTaxPayer(getModel().getRow(index - 1)));
					}
				}
				
				new SaveExtendedInvoiceDialog().showSaveDialog(getParent().getMainFrame(),
						payerRnn, reportId, 3, reportPeriod, true, false, taxPayers, buildMesErrorForFooter());
			} 
		}
	}
	
	/**
	 * Branch identifiers win over the main ones: a null branch RNN falls back to the customer RNN,
	 * and the BIN is chosen the same way, independently of the RNN.
	 */
	private TaxPayerPyramid initTaxPayer(CustomerPyramid2009ReportItem item) {
		TaxPayerPyramid taxPayer = new TaxPayerPyramid();
		taxPayer.setRnn(item.getCustomerRnnBranch() == null ? item.getCustomerRnn() : item.getCustomerRnnBranch());
		taxPayer.setIinBin(item.getCustomerBinBranch() == null ? item.getCustomerBin() : item.getCustomerBinBranch());
		return taxPayer;
	}
	
 
    /**
     * Model column 1 holds the customer RNN and column 2 the BIN; each getter returns null when no
     * row is selected.
     */
    private String getRnn() {
        int selectedRow = getTable().getSelectedRow();
        return selectedRow > -1 ? (String)getTable().getModel().getValueAt(selectedRow, 1) : null;
    }
    private String getBin() {
        final int selectedRow = getTable().getSelectedRow();
        return selectedRow > -1 ? (String)getTable().getModel().getValueAt(selectedRow, 2) : null;
    }
    /**
     * The branch values come from the row object instead of a column; they feed getInvoices and
     * the invoice-list save dialog.
     */
    private String getRnnBranch() {
        int selectedRow = getTable().getSelectedRow();
        return selectedRow > -1 ? ((CustomerPyramid2009ReportTableModel)getTable().getModel()).getRow(selectedRow).getCustomerRnnBranch() : null;
    }
    private String getBinBranch() {
        int selectedRow = getTable().getSelectedRow();
        return selectedRow > -1 ? ((CustomerPyramid2009ReportTableModel)getTable().getModel()).getRow(selectedRow).getCustomerBinBranch() : null;
    }

	/**
	 * Reloads both tables from a fresh getInvoices call, then refreshes the captions and totals.
	 * The doubled backslash in the label literal prints as a single one.
	 */
	private void updateListInvoicesData() {
		String rnn = getRnn();
        invoices  = getInvoices();
        invoicesTable.setData((ArrayList)invoices[0]);
        invoicesTableMy.setData((ArrayList)invoices[1]);
        if (isInnBinRequired && getBin() != null) {
	       rnnSupplierLabel.setText("РНН " + rnn + " ИНН\\БИН " + getBin());
        } else {
        	rnnSupplierLabel.setText("РНН " + rnn);
        }
        // Both panes always show the whole report period, whatever dates the invoices themselves
        // carry.
        fromInvoicesLabel.setText(DateFormat.simpleFormat(reportPeriod.getStartDate()));
        tillInvoicesLabel.setText(DateFormat.simpleFormat(reportPeriod.getEndDate()));
        fromInvoicesLabelMy.setText(DateFormat.simpleFormat(reportPeriod.getStartDate()));
        tillInvoicesLabelMy.setText(DateFormat.simpleFormat(reportPeriod.getEndDate()));
        calculateTotals(invoicesTable, totalVatSumLabel, totalCostLabel);
        calculateTotals(invoicesTableMy, totalVatSumLabelMy, totalCostLabelMy);
    }
	
	/**
	 * Sums model column 4 as the VAT sum and column 3 as the cost, both read as String. Any
	 * exception from the cast or conversion leaves that row's value out; cost cells of 1500 and
	 * 2500 give 4000, formatted by FractionCellRenderer.
	 */
	private void calculateTotals(SpecialTable table, JLabel vatSumLabel, JLabel costLabel) {
        BigDecimal totalVatSum = BigDecimal.ZERO;
        BigDecimal totalCost = BigDecimal.ZERO;
        for(int i = 0; i < table.getModel().getRowCount(); i++){
            try {
				totalVatSum = totalVatSum.add(HelperUtils.convertStringToBigDecimal((String)table.getModel().getValueAt(i, 4)));
			} catch (Exception e){
                
            }
            try {
				totalCost = totalCost.add(HelperUtils.convertStringToBigDecimal((String)table.getModel().getValueAt(i, 3)));
			} catch (Exception e){
                
            }
        }
        FractionCellRenderer fractionRenderer = new FractionCellRenderer();
        vatSumLabel.setText(fractionRenderer.getFormatted(totalVatSum));
        costLabel.setText(fractionRenderer.getFormatted(totalCost));
    }
	
	/**
	 * A divider size of 0 leaves no draggable bar while the area is hidden, and each call resets
	 * the divider to 40%. Both invoice panes are shown or hidden together with the invoice-list
	 * save controls; showing also centres the inner divider and reloads data.
	 */
	private void setListInvoicesVisible(Boolean isVisible) {
		splitPane.setDividerSize(isVisible ? 8 : 0);
		splitPane.setDividerLocation(0.4);
		splitPane.getBottomComponent().setVisible(isVisible);
		saveListInvoicesButton.setVisible(isVisible);
		saveListInvoicesItem.setVisible(isVisible);
		setSupplierInvoicesListVisible(isVisible);
		splitPaneInvoices.getComponent(1).setVisible(isVisible);
		if (isVisible) {
			splitPaneInvoices.setDividerLocation(0.5);
			updateListInvoicesData();
		}
	}

	/**
	 * Получение списка инвойсов
	 */
    protected Object[] getInvoices() {
    	 int selectedRow = getTable().getSelectedRow();
    	 // Нет выбранной строки - пустые списки
    	 if (selectedRow < 0) {
    		 return new Object[]{new ArrayList<>(), new ArrayList<>()};
    	 } 
    	 String rnn = (String)getTable().getModel().getValueAt(selectedRow, 1);
    	 String bin = (String)getTable().getModel().getValueAt(selectedRow, 2);
    	 PyramidInvoiceFindDto invoiceDto = new PyramidInvoiceFindDto(payerRnn, rnn, getRnnBranch(), bin, getBinBranch(),
    			 Attachment2009Type.CUSTOMER, reportPeriod);
    	 return pyramidReportHelper.getInvoices2009(invoiceDto);
    }
    
    /**
     * Height of the no-records scroll pane, tall enough for the table header only.
     */
    public static final int SCROLLBAR_MINIMUM_HEIGHT = 34;
}
