/*
 * Shows the action journal of one VAT repayment as a sorted table below a header panel with the
 * payer's RNN, BIN, payer type and name. Refresh, print and save are offered both as toolbar
 * buttons and as context-menu items. The table model fetches the journal rows through
 * VatRepaymentHelper when it is built. Refresh reloads them on the event thread and then enables
 * or disables the commands according to isNothingFound. Printing passes the model's rows and
 * headers to a Jasper report chosen by locale, and saving hands the model to SaveJournalDialog.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.journal;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.model.registration.vat.details.RepaymentInfo;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.SortedTableRegistrationController;
import com.epam.sono.desktop.ui.ni.vat.repayment.component.ProgressComponent;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.core.table.renderers.TextAreaCellRenderer;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class VatRepaymentProcessJournalPage extends SortedTableRegistrationController<VatRepaymentProcessJournalTableModel> {

	private static final int DATE_COLUMN_WIDTH = 75;
	
	/**
	 * Inset passed to CreatorUtil.createEmptyBorder around the header panel.
	 */
	private static final int EMPTY_BORDER_EDGE_INDENT = 8;

	/**
	 * Prefix of the report parameters that carry column headers: column i is passed as COL_NAME_
	 * plus i, e.g. COL_NAME_2 for the cause column.
	 */
	private static final String COL_NAME = "COL_NAME_";

	/**
	 * Created once and reused; it sits in the shell status bar only while refreshData reloads the
	 * model.
	 */
	private ZwProgressBar progressBar;

	private ResourceBundle bundle;
	
	private JButton refreshButton;

	private JButton printButton;

	private JButton saveButton;

   /**
    * Context-menu twins of the three buttons; RefreshListener and refreshData switch each button
    * and its item together so both stay in step.
    */
   private JMenuItem refreshItem;
   
   private JMenuItem printItem;
   
   private JMenuItem saveItem;

	private Long repaymentId;

	private RepaymentInfo repaymentInfo;
	
	/**
	 * Set again on every print from the current default locale, so it only holds the template of
	 * the last print.
	 */
	private String reportDefinitionFile;

	/**
	 * The fields are assigned before createInfoPanel, which reads repaymentInfo and also needs
	 * bundle from initData. The model is built inline, so the journal rows are already loaded when
	 * super receives it.
	 */
	public VatRepaymentProcessJournalPage(RegistrationWindow parent, Long repaymentId, RepaymentInfo repaymentInfo) {
		super(parent, new VatRepaymentProcessJournalTableModel(new VatRepaymentHelper(), repaymentId));

		this.repaymentId = repaymentId;
		this.repaymentInfo = repaymentInfo;

		getPanel().add(BorderLayout.NORTH, createInfoPanel());
		
		progressBar = ProgressComponent.createProgressBar();
	}

	
	@Override
	protected void initData() {
		// Every text lookup on this page reads this bundle, so the title, toolbar, menu and info
		// panel all depend on it being loaded first.
		bundle = ResourceBundle.getBundle("i18n.ni.labels");
	}

	
	@Override
	protected String createTitle() {
		// Bundle pattern with the payer's RNN substituted as its first argument.
		return MessageFormat.format(
			bundle.getString(VatRepaymentProcessJournalPageConst.TITLE), 
			repaymentInfo.getRnn());
	}

	
	@Override
	protected JPanel createToolbar() {
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		refreshButton =
			ComponentFactory.getButtonComponentFactory().createButton(
				bundle.getString(VatRepaymentProcessJournalPageConst.BUTTON_REFRESH),
				VatRepaymentProcessJournalPageConst.ICON_REFRESH);
		
		refreshButton.addActionListener(new RefreshListener());

		printButton = 
			ComponentFactory.getButtonComponentFactory().createButton(
				bundle.getString(VatRepaymentProcessJournalPageConst.BUTTON_PRINT),
				VatRepaymentProcessJournalPageConst.ICON_PRINT);
		
		// Print and save start enabled only when isNothingFound is false for the rows loaded at
		// construction, the same test refreshData repeats after each reload.
		printButton.setEnabled(!isNothingFound());
		
		printButton.addActionListener(new PrintListener());
		
		saveButton = 
			ComponentFactory.getButtonComponentFactory().createButton(
				bundle.getString(VatRepaymentProcessJournalPageConst.BUTTON_SAVE_RESULTS),
				VatRepaymentProcessJournalPageConst.ICON_SAVE_RESULTS);

		saveButton.setEnabled(!isNothingFound());

		saveButton.addActionListener(new SaveListener());
		
		toolbar.add(refreshButton);
		toolbar.add(printButton);
		toolbar.add(saveButton);
		
		// Gives the three buttons one common height.
		CreatorUtil.makeSameHeight(toolbar);
		
		return toolbar;
	}

	
   @Override
   protected JPopupMenu createContextMenu() {
      JPopupMenu contextMenu = new JPopupMenu();
      
      refreshItem = new JMenuItem(bundle.getString(VatRepaymentProcessJournalPageConst.BUTTON_REFRESH));
      refreshItem.addActionListener(new RefreshListener());
      
      printItem = new JMenuItem(bundle.getString(VatRepaymentProcessJournalPageConst.BUTTON_PRINT));
      printItem.setEnabled(!isNothingFound());
      printItem.addActionListener(new PrintListener());
      
      saveItem = new JMenuItem(bundle.getString(VatRepaymentProcessJournalPageConst.BUTTON_SAVE_RESULTS));
      saveItem.setEnabled(!isNothingFound());
      saveItem.addActionListener(new SaveListener());
      
      contextMenu.add(refreshItem);
      contextMenu.add(printItem);
      contextMenu.add(saveItem);
      
      return contextMenu;
   }

   
	@Override
	protected JPanel createPanel() {
		JPanel result = super.createPanel();
		
		// Sets the initial order to the date column, through the same path as a user clicking its
		// header.
		clickColumnHeader(VatRepaymentProcessJournalTableModel.DATE);
		
		// JTable looks up a renderer by walking up the column class, so the three String columns
		// fall back to this Object renderer. The Date column keeps the DateCellRenderer registered
		// in createInfoPanel.
		getTable().setDefaultRenderer(Object.class, new TextAreaCellRenderer());
		
		return result;
	}

	/**
	 * Builds the header: one row with RNN, BIN and payer-type description, then the payer name as
	 * multi-line text below it.
	 */
	private JPanel createInfoPanel() {
		Box contentBox = Box.createVerticalBox();
		
		contentBox.add(CreatorUtil.createRowBox(
			CreatorUtil.createPropertyBox(
				bundle.getString(VatRepaymentProcessJournalPageConst.LABEL_RNN),
				new JLabel(repaymentInfo.getRnn())),
			CreatorUtil.createPropertyBox(
				bundle.getString(VatRepaymentProcessJournalPageConst.LABEL_IIN_BIN),
				new JLabel(repaymentInfo.getBin())),
			CreatorUtil.createPropertyBox(
				bundle.getString(VatRepaymentProcessJournalPageConst.LABEL_PAYER_TYPE),
				new JLabel(VatRepaymentProcessJournalPageConst.getPayerTypeDescription(repaymentInfo.getPayerType())))));

		JTextArea payerNameLabel = 
			ComponentFactory.getTextComponentFactory().createMultipleLinesStaticText(repaymentInfo.getPayerName());
		
		// Caps the width at 800 so a long payer name stays within that width instead of widening
		// the page; the height stays unbounded.
		payerNameLabel.setMaximumSize(new Dimension(800, Short.MAX_VALUE));
		
		contentBox.add(Box.createVerticalStrut(5));
		contentBox.add(CreatorUtil.createPropertyBox(
				bundle.getString(VatRepaymentProcessJournalPageConst.LABEL_PAYER),
				payerNameLabel));

		JPanel grid = new JPanel(new GridLayout());
		
		grid.setBorder(CreatorUtil.createEmptyBorder(EMPTY_BORDER_EDGE_INDENT));
		grid.add(contentBox);
		
		// Registered on the superclass table so Date cells show the formatted date and time
		// instead of the default text.
		getTable().setDefaultRenderer(Date.class, new DateCellRenderer());
		
		return grid;
	}

	
	@SuppressWarnings("unused")
	private void adjustDateColumn() {
		TableColumn dateColumn = getTable().getColumnModel().getColumn(VatRepaymentProcessJournalTableModel.DATE);
		
		dateColumn.setMaxWidth(DATE_COLUMN_WIDTH);
		dateColumn.setPreferredWidth(DATE_COLUMN_WIDTH);
		dateColumn.setMinWidth(DATE_COLUMN_WIDTH);		
	}
	
	private class RefreshListener implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			Runnable runnable = new Runnable() {
				
				public void run() {
					refreshData();
				}
			};
			
			// Refresh is disabled in both places before the reload is queued, so a second
			// click cannot launch a parallel reload. refreshData turns it back on.
			refreshButton.setEnabled(false);
			refreshItem.setEnabled(false);
			
			// The reload is queued on the event thread, because it changes the table model,
			// selection and controls.
			SwingUtilities.invokeLater(runnable);
		}
		
	}

	private class PrintListener implements ActionListener {
		
      public void actionPerformed(ActionEvent e) {
			printData();
		}
		
	}

	private class SaveListener implements ActionListener {
		
      public void actionPerformed(ActionEvent e) {
			saveData();
		}
		
	}

	
	/**
	 * Runs on the event thread via RefreshListener. It shows the progress bar, reloads the model,
	 * and then sets each command from the new result.
	 */
	private void refreshData() {
		ShellStatusBar.getInstance().addComponent(progressBar);
		
		// The finally removes the progress bar even when updateData throws; in that case the
		// exception propagates and the steps below are skipped.
		try {
			model.updateData();
		} finally {
			ShellStatusBar.getInstance().removeComponent(progressBar);
		}
				
		boolean enabled = !isNothingFound();
		
		// Selects the first row only when rows exist, since setRowSelectionInterval on an empty
		// table throws IllegalArgumentException.
		if (enabled) {
			getTable().setRowSelectionInterval(0, 0);
		}
		
		refreshButton.setEnabled(true);
      refreshItem.setEnabled(true);
		
		// Print and save follow the reload result in both toolbar and menu, while refresh is
		// re-enabled unconditionally above.
		printButton.setEnabled(enabled);
		saveButton.setEnabled(enabled);
		printItem.setEnabled(enabled);
		saveItem.setEnabled(enabled);
	}

	
	private void printData() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		// This local TableModel from getModel shadows the inherited model field; the report reads
		// its rows through it.
		TableModel model = getModel();
		
		for (int i = 0; i < model.getColumnCount(); i++) {
			// E.g. four columns give COL_NAME_0 to COL_NAME_3, each holding the localized header
			// so the report matches the screen.
			params.put(COL_NAME + new Integer(i).toString(), model.getColumnName(i));
		}
		
		params.put("RNN", repaymentInfo.getRnn());
		params.put("PAYER_TYPE", 
			VatRepaymentProcessJournalPageConst.getPayerTypeDescription(repaymentInfo.getPayerType()));
		params.put("PAYER_NAME", repaymentInfo.getPayerName());
		
		// A Kazakh default locale picks the KZ template; any other locale uses the RU template.
		if (LocaleUtil.defaultLocaleIsKazakh()) {
			reportDefinitionFile = VatRepaymentProcessJournalPageConst.REPORT_DEFINITION_FILE_KZ;
		} else {
			reportDefinitionFile = VatRepaymentProcessJournalPageConst.REPORT_DEFINITION_FILE_RU;
		}
			
		// The printer receives the table model wrapped as a Jasper data source, the header
		// parameters and the chosen template.
		new JasperPrinter(new JRTableModelDataSource(model), params, reportDefinitionFile);
	}

	private void saveData() {
		// The dialog gets the main frame as owner, the payer's RNN and the whole current model.
		SaveJournalDialog.showSaveDialog(getParent().getMainFrame(), repaymentInfo.getRnn(), getModel());
	}

	/**
	 * Replaces the default Date text with a fixed day.month.year and 24-hour time pattern,
	 * including seconds.
	 */
	public class DateCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 6371285561227166679L;

		private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");	
		
		public DateCellRenderer() {
		}

		public Component getTableCellRendererComponent(
		   JTable table, 
		   Object value, 
		   boolean isSelected, 
		   boolean hasFocus, 
		   int row,
		   int column) {
			// The super call applies selection and focus colours and the default text. Only Date
			// values are reformatted below, so null and other values keep that text.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	
			if (value instanceof Date) {
				Date date = (Date) value;
				
				String strDate = dateFormat.format(date);
				setText(strDate);
			}
	
			return this;
		}
	}
}
