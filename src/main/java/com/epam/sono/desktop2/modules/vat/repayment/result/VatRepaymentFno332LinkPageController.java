/*
 * Drives a page where a user searches repayments for a taxpayer by RNN or IIN, picks one repayment
 * and one matching 332 statement, and links them through the repayment delegate. A search filters
 * the delegate's repayments into the left table. Selecting a repayment row queries the delegate
 * with that row's values and refills the right statement table. The link button is enabled only
 * while both tables have a selected row, and a confirmed link is followed by a result message and
 * a fresh search. init runs from the constructor, so every widget exists before the panel or
 * toolbar is requested.
 */
package com.epam.sono.desktop2.modules.vat.repayment.result;

import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.business.entity.registration.vat.VatRep332;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.vat.VatKeyHolder;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class VatRepaymentFno332LinkPageController extends
		AbstractRegistrationController {
	private StatementTableModel statementModel;
	private VatRepaymentTableModel repaymentModel;
	private ZwPanel startPagePanel;
	private ZwTable statementTable;
	private ZwTable repaymentTable;
	private ZwButton linkButton;
	private ZwPanel content;
	private ZwBox tablePanelLeft;
	private ZwBox tablePanelRight;
	private ZwSplitPane split;

	private ZIinRnnField iinRnnField;
	private ZwButton searchButton;
	/**
	 * Created in init; every search, statement lookup and link goes through it.
	 */
	private VatRepaymentDelegate repaymentDelegate;


	private static final int BUTTON_WIDTH = 120;
	private static final String LINK_ICON = "/page_edit.png";
	private static final String ICON_SEARCH = "/find.png";
	
	public VatRepaymentFno332LinkPageController(
			RegistrationWindow registrationWindow) {
		// init runs at once so the panel, toolbar and tables exist before the window asks for
		// them.
		super(registrationWindow);
		init();
	}

	/**
	 * Returns the content box built in init, and getPanel delegates here, so both give the same
	 * component.
	 */
	@Override
	public JPanel createPanel() {
		return (JPanel) startPagePanel.getJComponent();
	}

	@Override
	public JPanel getPanel() {
		return createPanel();
	}

	@Override
	public String createTitle() {
		return GuiBundleHolder
				.getMessage(VatKeyHolder.COMPARESTATEMENTWITHVATREPAYMENT_TITLE);
	}

	@Override
	public String getTitle() {
		return createTitle();
	}

	@Override
	public void initData() {

	}

	/**
	 * Repayment mode that lets an ordinary repayment be linked even when the delegate's isNd flag
	 * is false.
	 */
	private static final Integer REPAYMENT_MODE_BEFORE_PATCH = 1;
	
	@Override
	public void init() {
        repaymentDelegate = new VatRepaymentDelegateImpl();	
        
		linkButton = ComponentFactory.button(
				VatKeyHolder.VAT_REPAYMENT_FNO332_LINK_BUTTON, LINK_ICON);
		linkButton.setFixWidth(BUTTON_WIDTH);
		// Starts disabled; the two table selection listeners enable it only when both tables have
		// a selected row.
		linkButton.setEnabled(false);
		linkButton.addActionListener(new LinkListener());
		iinRnnField = new ZIinRnnField();
		searchButton = ComponentFactory.button(
				GuiBundleHolder
						.getMessage(VatKeyHolder.VAT_REPAYMENT_FNO332_SEARCH_BUTTON),
				ICON_SEARCH);
		searchButton.setFixWidth(BUTTON_WIDTH);
		searchButton.addActionListener(new RefreshListener());
		// The tables are built before the boxes below so that the scroll panes wrap fully
		// configured tables.
		initStatamentTable();
		initRepaymentTable();
		tablePanelLeft = ContainerFactory
				.box(true,
						false,
						VatKeyHolder.COMPARE_STATEMENT_WITH_VAT_REPAYEMENT_PAGE_VATREPAYMENT);
		// Repayments go on the left of the split and statements on the right, with the divider at
		// 600 pixels.
		tablePanelLeft.add(ComponentFactory.scrollTable(repaymentTable));
		tablePanelRight = ContainerFactory
				.box(true,
						false,
						VatKeyHolder.COMPARE_STATEMENT_WITH_VAT_REPAYEMENT_PAGE_STATEMENT);
		tablePanelRight.add(ComponentFactory.scrollTable(statementTable));
		split = ContainerFactory.splitPaneHorizontal(tablePanelLeft,
				tablePanelRight);
		split.setDividerLocation(600);
		startPagePanel = ContainerFactory.box(false);
		
		content = ContainerFactory.box(false);
		content.add(split);
		// The content box holding the split becomes the panel that createPanel returns.
		startPagePanel = content;
	}

	private void initStatamentTable() {
		// The loop below takes one width per model column, by index.
		int[] widths = { 40, 160, 170, 100, 100, 240, 150 };
		statementModel = new StatementTableModel();
		statementTable = ComponentFactory.table();
		statementTable.setModel(statementModel);
		statementTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		statementTable.setRowHeight(25);
		statementTable.setDefaultTableCellRenderer();
		statementTable
				.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		statementTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						// Either table's selection can change on its own, so each listener
						// rechecks both tables before enabling the link button.
						VatRepaymentFno332LinkPageController.this.linkButton
								.setEnabled(statementTable.getSelectedRow() != -1 && repaymentTable.getSelectedRow() != -1);
					}
				});
		TableColumnModel columnModel = statementTable.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setPreferredWidth(widths[i]);
		}
	}

	private void initRepaymentTable() {
		int[] widths = { 40, 160, 100, 100, 150, 150, 150, 100, 100, 100 };
		repaymentModel = new VatRepaymentTableModel();
		repaymentTable = ComponentFactory.table();
		repaymentTable.setModel(repaymentModel);
		repaymentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		repaymentTable.setRowHeight(25);
		repaymentTable.setDefaultTableCellRenderer();
		repaymentTable
				.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		repaymentTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						// A deselection gives -1, which leaves the statement table and the button
						// as they are.
						int selectedRow = repaymentTable.getSelectedRow();
						if (selectedRow != -1) {
							// Looks up statements by the selected row's RNN (column 2),
							// registration number (column 1), and accept, start and end dates
							// (columns 9, 7 and 8), which match VatRepaymentTableModel's INDEX
							// constants; the dates are parsed back from the text that the
							// repayment model formatted.
							List<VatRep332> vatRep332 = repaymentDelegate.getVatRep332((String)repaymentTable.getValueAt(selectedRow, 2), (String)repaymentTable.getValueAt(selectedRow, 1), DateUtil.parseDate(repaymentTable.getValueAt(selectedRow, 9).toString(), DateUtil.DateFormatEnum.DD_MM_YY_DOTS), 
									DateUtil.parseDate(repaymentTable.getValueAt(selectedRow, 7).toString(), DateUtil.DateFormatEnum.DD_MM_YY_DOTS), DateUtil.parseDate(repaymentTable.getValueAt(selectedRow, 8).toString(), DateUtil.DateFormatEnum.DD_MM_YY_DOTS) );
							statementModel.fill(vatRep332);
							// fill replaces the rows without raising an event, so the data-changed
							// event is fired here for the table to repaint.
							statementModel.fireTableDataChanged();
							VatRepaymentFno332LinkPageController.this.linkButton
									.setEnabled(statementTable.getSelectedRow() != -1 && selectedRow != -1);
						}
					}

					
				});
		TableColumnModel columnModel = repaymentTable.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setPreferredWidth(widths[i]);
		}
	}

	/**
	 * Fetches repayments for the RNN and IIN, keeps those allowed for linking and shows them in
	 * the left table; statements are loaded later, when a repayment row is selected.
	 */
	private void fillModels(String rnn, String iin) {
		List<VatRepayment> vatRepayment = repaymentDelegate.getVatRepaymentFno332Link(rnn, iin);
		// Keep only repayments whose type, status and repayment mode allow linking
		List<VatRepayment> vatRepayments = new ArrayList<VatRepayment>();
		boolean isNd = repaymentDelegate.isNd();
		for (VatRepayment vr : vatRepayment) {
			// A repayment is kept when it is simplified with status VAT_SUM_CONFIRMED_RETURN; when
			// it is pilot with status confirmed partly or confirmed return and isNd is true; or
			// when it is neither and either isNd is true or its mode equals
			// REPAYMENT_MODE_BEFORE_PATCH. With isNd false, an ordinary repayment of mode 2 is
			// dropped and one of mode 1 is kept.
			if(
					(vr.getSimplified() && vr.getRepaymentStatus().equals(VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN)) ||
					(vr.getPilot() && 
							(VatRepaymentStatus.VAT_SUM_CONFIRMED_PARTLY.equals(vr.getRepaymentStatus()) || VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN.equals(vr.getRepaymentStatus()))
							&& isNd) ||
					(!vr.getSimplified() && !vr.getPilot() && (
							(!isNd && vr.getRepaymentMode().equals(REPAYMENT_MODE_BEFORE_PATCH)) ||
							(isNd)
					))
				) {
				vatRepayments.add(vr);
			}
		}
		repaymentModel.fill(vatRepayments);
	}

	@Override
	public JPanel createToolbar() {
		return getToolbar();
	}

	@Override
	public JPanel getToolbar() {
		// Builds a new panel on each call, holding the search field, the search button and the
		// link button in that order.
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		toolbar.add(iinRnnField.getJComponent());
		toolbar.add(searchButton.getJComponent());
		toolbar.add(linkButton.getJComponent());
		return toolbar;
	}

	private class LinkListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Ids are read at the model's column positions, and the check below ends the action
			// when either id is null.
			Long statementId = (Long) statementTable.getValueAt(
					statementTable.getSelectedRow(),
					StatementTableModel.INDEX_ID);
			Long document332Id = (Long) statementTable.getValueAt(
					statementTable.getSelectedRow(),
					StatementTableModel.INDEX_DOCUMENT_ID);
			Long repaymentId = (Long) repaymentTable.getValueAt(
					repaymentTable.getSelectedRow(),
					VatRepaymentTableModel.INDEX_ID);
			if (statementId == null || repaymentId == null){
				return;
			}
			// Yes and No labels come from the bundle, and the last argument makes No the initially
			// selected choice.
			Object[] selValues = new Object[] {
					GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
					GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };
			int result = JOptionPane
					.showOptionDialog(
							getPanel(),
							GuiBundleHolder
									.getMessage(VatKeyHolder.COMPARE_STATEMENT_WITH_VAT_REPAYEMENT_PAGE_MESSAGE),
							GuiBundleHolder
									.getMessage(VatKeyHolder.COMPARE_STATEMENT_WITH_VAT_REPAYEMENT_PAGE_WARNING),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE, null, selValues,
							selValues[1]);
			// showOptionDialog returns YES_OPTION, which is 0, when the first label, Yes, is
			// chosen.
			if (result == JOptionPane.YES_OPTION) {
				repaymentDelegate
						.updateVatRepaymentFor332(repaymentId, statementId, document332Id);
				
				
		        // The statement record is reloaded by document id after the update; a sign equal
		        // to 2 selects the error text, and any other value selects the success text.
		        VatRep332 vatRep332 = repaymentDelegate.getVatRep332ByDocId(document332Id);
				VatKeyHolder message = null;
				if(vatRep332.getSign() == 2){
					message = VatKeyHolder.VAT_REPAYMENT_FNO332_RESULT_ERROR_TEXT;
				}else{
					message = VatKeyHolder.VAT_REPAYMENT_FNO332_RESULT_TEXT;
				}
				
		        JOptionPane.showMessageDialog(getPanel(),
		        		GuiBundleHolder.getMessage(message),
		        		GuiBundleHolder.getMessage(VatKeyHolder.VAT_REPAYMENT_FNO332_RESULT_TITLE),
		                JOptionPane.INFORMATION_MESSAGE);
		        
				// Reruns the search so the repayment list reflects the new link and the statement
				// table is emptied.
				refresh();
			}
		}
	}

	private class RefreshListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			refresh();
		}
	}

	private void refresh() {
		// Does nothing while the field is empty or invalid, so both tables keep their current
		// rows.
		if (!iinRnnField.isEmpty() && iinRnnField.isValid()) {
			// Both tables are emptied, but only the repayment table is refilled; statements
			// reappear once a repayment row is selected.
			statementModel.clear();
			statementModel.fireTableDataChanged();
			statementTable.revalidate();
			repaymentModel.clear();
			repaymentModel.fireTableDataChanged();
			repaymentTable.revalidate();
			fillModels(iinRnnField.getRnn(), iinRnnField.getIin());
		}
	}

}
