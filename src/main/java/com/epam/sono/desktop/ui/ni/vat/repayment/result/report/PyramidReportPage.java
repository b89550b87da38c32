/*
 * A Swing page that shows one taxpayer's stored supplier pyramid report as an expandable tree,
 * with a lower panel for the selected supplier's invoices that starts hidden. initData loads the
 * source tree into rootRecord through PyramidReportHelper. The on-screen tree is built from a
 * separate "visual" set of SupplierPyramidRecord copies, which starts with the first level and
 * grows one level at a time when the user asks. The selected tree node decides which actions are
 * enabled and which supplier's invoices and totals fill the lower panel. The save actions open
 * dialogs, and a successful report save updates the parent journal page and disables saving.
 * createToolbar must run before createPanel, because createPanel toggles and enables the toolbar
 * buttons; bundle must be loaded before any label lookup.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.app.model.registration.vat.report.SupplierPyramidRecord;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.DisableSave;
import com.epam.sono.desktop.ui.ni.vat.repayment.DialogStatus;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.InvoicesTable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SpecialTable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SupplierTable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SupplierTableTreeControl;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs.SaveExtendedInvoiceDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs.SaveReportDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SupplierTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.SupplierTableTreeCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.SaveExtendedReportParameterDialog;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPageConst;
import com.epam.sono.desktop2.GuiDecoration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Subclasses change the tree, the invoice table, the column indexes, the source record and the
 * report type by overriding the protected hooks below, while the layout and action wiring stay
 * here.
 */
public class PyramidReportPage extends AbstractRegistrationController implements DisableSave {
	/**
	 * Result code from the report save dialog that counts as a successful save; it is also passed
	 * into the report DTO.
	 */
	public static final int ONE = 1;
	/**
	 * Mode codes for the save dialogs that say what is being saved; only the extended-invoices
	 * mode is referenced by name in this class.
	 */
	public static final int SAVE_REPORT = 0;
	public static final int SAVE_LIST_INVOICES = 1;
	public static final int SAVE_LIST_INVOICES_2009 = 2;
	public static final int SAVE_LIST_EXTENDED_INVOICES = 3;
	public static final int DIVIDER_SIZE = 8;
	/**
	 * Used both as the split pane's resize weight and as its proportional divider location, so the
	 * tree gets 40% of the height and the invoices get 60%.
	 */
	public static final double SPLIT_BALANCE = 0.4;
	public static final int HOR_BIG_GAP = 12;
	public static final int ICON_TEXT_GAP = 9;
	public static final int INDENT = 4;
	public static final int SMALL_INDENT = 2;
	/**
	 * Extra pixels added to the invoice panel's minimum height, on top of its caption and totals
	 * rows.
	 */
	public static final int AMENDMENT = 2;
	/**
	 * Minimum height of the tree's scroll pane, and preferred height of the header table shown
	 * when the report is empty.
	 */
	public static final int SCROLLBAR_MINIMUM_HEIGHT = 37;
	public static final boolean INVOICES_VISIBLE_ON_STARTUP = false;

	/**
	 * Loaded in initData; every label, title and button text lookup depends on it, so nothing may
	 * read it earlier.
	 */
	protected ResourceBundle bundle;

	protected String payerRnn;
	protected String customerName;
	protected Long reportId;
	/**
	 * Start and end dates shown in the caption and in the invoice panel, and passed to every save
	 * dialog.
	 */
	protected DateInterval reportPeriod;
	/**
	 * Stays null when the four-argument constructor is used; it is passed through to the report
	 * DTO as is.
	 */
	protected Long progressedRnn;
	protected JButton saveExtendedInvoicesButton;

	protected JLabel rnnPayerLabel = new JLabel();
	protected JLabel customerNameLabel = new JLabel();
	protected JLabel fromReportLabel = new JLabel();
	protected JLabel tillReportLabel = new JLabel();
	protected JLabel rnnSupplierLabel = new JLabel();
	protected JLabel fromInvoicesLabel = new JLabel();
	protected JLabel tillInvoicesLabel = new JLabel();
	protected JLabel totalVatSumLabel = new JLabel();
	protected JLabel totalCostLabel = new JLabel();

	/**
	 * Full source tree from the helper; the displayed tree holds copies, and findPyramidRecord
	 * maps a selection back to this tree.
	 */
	protected PyramidRecord rootRecord;
	protected PyramidReportHelper pyramidReportHelper;
	/**
	 * True when the source root has no children; it decides between the tree and the empty-report
	 * message and disables the mark and list actions.
	 */
	protected boolean isReportEmpty;


	/**
	 * The top child is the report group (tree or empty message) and the bottom child is the
	 * invoice list group.
	 */
	private JSplitPane splitPane;

	protected SupplierTableTreeControl tree;
	protected SpecialTable invoicesTable;

	protected JButton markButton;
	protected JButton nextLevelButton;
	protected JButton listInvoicesButton;
	protected JButton nextLevelAndListInvoicesButton;
	protected JButton saveReportButton;
	protected JButton saveListInvoicesButton;
	protected JMenuItem markItem;
	protected JMenuItem nextLevelItem;
	protected JMenuItem listInvoicesItem;
	protected JMenuItem nextLevelAndListInvoicesItem;

	protected JMenuItem saveReportItem;
	private JMenuItem saveListInvoicesItem;
	protected JMenuItem saveListExtendedInvoicesItem;

	/**
	 * Null when the short constructor is used, in which case a successful save does not update any
	 * journal page.
	 */
	protected PyramidReportJournalPage parentPage;

	/**
	 * Opens a report without a journal page, so progressedRnn stays null.
	 */
	public PyramidReportPage(RegistrationWindow parent, String rnn, Long reportId, DateInterval reportPeriod) {
		super(parent);
		this.payerRnn = rnn;
		this.reportId = reportId;
		this.reportPeriod = reportPeriod;
	}

	public PyramidReportPage(RegistrationWindow parent, PyramidReportJournalPage parentPage, String rnn, Long reportId, DateInterval reportPeriod, Long progressedRnn) {
		super(parent);
		this.payerRnn = rnn;
		this.parentPage = parentPage;
		this.reportId = reportId;
		this.reportPeriod = reportPeriod;
		this.progressedRnn = progressedRnn;
	}

	@Override
	protected String createTitle() {
		// Reads bundle, so it works only after initData has run.
		return bundle.getString("PyramidReportPage.title") + " " + payerRnn;
	}

	@Override
	protected void initData() {
		this.bundle = ResourceBundle.getBundle("i18n.ni.labels");

		pyramidReportHelper = new PyramidReportHelper();
		// Goes through the overridable hook so subclasses can supply another source tree; the root
		// is marked expanded before the form is filled.
		rootRecord = getRootRecord();
		rootRecord.setExpanded(true);
		fillComponentsWithData();
	}

	protected PyramidRecord getRootRecord() {
		return pyramidReportHelper.getSupplierReport(reportId, false);
	}

	/**
	 * Заполнение формы данными
	 */
	protected void fillComponentsWithData() {
		// Must be set here, before createReportGroup and checkEnabledAction read it.
		isReportEmpty = rootRecord.getArrayRecordData().isEmpty();
		rnnPayerLabel.setText(payerRnn);
		// The period labels are left blank when no period was given.
		if (reportPeriod != null) {
			fromReportLabel.setText(DateFormat.simpleFormat(reportPeriod.getStartDate()));
			tillReportLabel.setText(DateFormat.simpleFormat(reportPeriod.getEndDate()));
		}
	}

	// создание тулбара
	@Override
	protected JPanel createToolbar() {
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));

		markButton = createButtonUseResource("PyramidReportPage.button.mark.as.processed", "accept.png");
		markButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				markAsProcessed();
			}
		});

		nextLevelButton = createButtonUseResource("PyramidReportPage.button.next.level", "table_go.png");
		nextLevelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addNextLevel();
			}
		});

		listInvoicesButton = createButtonUseResource("PyramidReportPage.button.list.of.invoices", "application_view_columns.png");
		listInvoicesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setListInvoicesVisible(true);
			}
		});

		// Same handler order as the matching menu item: first grow the tree, then show the
		// invoices, so the invoice panel loads for the node that is still selected.
		nextLevelAndListInvoicesButton = createButtonUseResource("PyramidReportPage.button.next.level.and.list.of.invoices",
				"table_go.png");
		nextLevelAndListInvoicesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addNextLevel();
				setListInvoicesVisible(true);
			}
		});

		saveReportButton = createButtonUseResource("PyramidReportPage.button.save.report", "page_save.png");
		saveReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSaveReportDialog();
			}
		});

		saveListInvoicesButton = createButtonUseResource("PyramidReportPage.button.save.list.of.invoices","page_save.png");
		saveListInvoicesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSaveListInvoicesDialog();
			}
		});

		saveExtendedInvoicesButton = createButtonUseResource("PyramidReportPage.button.save.list.of.extended.invoices","page_save.png");
		saveExtendedInvoicesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSaveListExtendedInvoicesDialog();
			}
		});

		toolbar.add(markButton);
		toolbar.add(nextLevelButton);
		toolbar.add(listInvoicesButton);
		toolbar.add(nextLevelAndListInvoicesButton);
		// The save buttons are always created but added only for users with the save permission,
		// so the code that enables or hides them never sees null.
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT)) {
			toolbar.add(saveReportButton);
			toolbar.add(saveListInvoicesButton);
			toolbar.add(saveExtendedInvoicesButton);
		}
		return toolbar;
	}

	// создание контектсного меню
	protected JPopupMenu createContextMenu() {
		// Built during createReportGroup, so the menu items exist before createPanel calls
		// checkEnabledAction and setListInvoicesVisible.
		JPopupMenu contextMenu = new JPopupMenu();

		markItem = new JMenuItem(bundle.getString("PyramidReportPage.item.mark.as.processed"));
		markItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				markAsProcessed();
			}
		});

		nextLevelItem = new JMenuItem(bundle.getString("PyramidReportPage.item.next.level"));
		nextLevelItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addNextLevel();
			}
		});

		listInvoicesItem = new JMenuItem(bundle.getString("PyramidReportPage.item.list.of.invoices"));
		listInvoicesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setListInvoicesVisible(true);
			}
		});

		nextLevelAndListInvoicesItem = new JMenuItem(bundle.getString("PyramidReportPage.item.next.level.and.list.of.invoices"));
		nextLevelAndListInvoicesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addNextLevel();
				setListInvoicesVisible(true);
			}
		});

		// The save items are always created so disableSaveAction and setListInvoicesVisible can
		// change them even when the permission check leaves them out of the menu.
		saveReportItem = new JMenuItem(bundle.getString("common.PyramidReportPage.item.save.report"));
		saveReportItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSaveReportDialog();
			}
		});

		saveListInvoicesItem = new JMenuItem(bundle.getString("PyramidReportPage.item.save.list.of.invoices"));
		saveListInvoicesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSaveListInvoicesDialog();
			}
		});

		saveListExtendedInvoicesItem = new JMenuItem(bundle.getString("PyramidReportPage.item.save.developed.report"));
		saveListExtendedInvoicesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSaveListExtendedInvoicesDialog();
			}
		});

		contextMenu.add(markItem);
		contextMenu.add(nextLevelItem);
		contextMenu.add(listInvoicesItem);
		contextMenu.add(nextLevelAndListInvoicesItem);
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT)) {
			contextMenu.add(saveReportItem);
			contextMenu.add(saveListInvoicesItem);
			contextMenu.add(saveListExtendedInvoicesItem);
		}
		return contextMenu;
	}

	/**
	 * Resolves the text through the bundle and applies the shared icon gap and margins, so every
	 * toolbar button looks the same.
	 */
	protected JButton createButtonUseResource(String inscription, String iconName) {
		JButton button = ComponentFactory.getButtonComponentFactory().createButton(bundle.getString(inscription), iconName);
		button.setIconTextGap(ICON_TEXT_GAP);
		button.setMargin(new Insets(SMALL_INDENT, INDENT, SMALL_INDENT, INDENT));
		return button;
	}

	protected Box createPropertyBoxUseResource(String inscription, JComponent field) {
		return CreatorUtil.createPropertyBox(bundle.getString(inscription), field);
	}

	protected Box createPropertyBoxUseResource(String inscription, JComponent field, String note) {
		return CreatorUtil.createPropertyBox(bundle.getString(inscription), field, bundle.getString(note));
	}

	/**
	 * Caption above the split pane, with a double left indent, holding the taxpayer number,
	 * customer name and report period labels.
	 */
	private Box createReportCaptionGroup() {
		Box contentBox = Box.createVerticalBox();
		contentBox.setBorder(BorderFactory.createEmptyBorder(INDENT, 2 * INDENT, INDENT, INDENT));

		contentBox.add(
				createPropertyBoxUseResource("common.PyramidReportPage.label.rnn.verifiable.taxpayer", rnnPayerLabel));
		contentBox.add(createPropertyBoxUseResource("PyramidReportPage.customer.name", customerNameLabel));
		contentBox.add(createPropertyBoxUseResource("PyramidReportPage.period.start", fromReportLabel));
		contentBox.add(createPropertyBoxUseResource("PyramidReportPage.period.end", tillReportLabel));
		return contentBox;
	}

	/**
	 * Caption row of the invoice panel: a close button followed by the supplier number and the
	 * invoice date range.
	 */
	protected Box createListInvoicesCaptionGroup() {
		Box contentBox = Box.createHorizontalBox();
		contentBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentBox.setBorder(CreatorUtil.createEmptyBorder(INDENT));
		JButton hideButton = ComponentFactory.getButtonComponentFactory().createButton("cross.png");
		hideButton.setMargin(new Insets(1, 1, 1, 1));
		hideButton.setFocusPainted(false);
		hideButton.setToolTipText(bundle.getString("PyramidReportPage.tip.hide.info.on.invoices"));
		// With no nested pane, or with its second panel already hidden, the whole invoice area is
		// closed; otherwise only the nested supplier-invoices part is hidden.
		hideButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (isSecondPanelHide())
					setListInvoicesVisible(false);
				else
					setSupplierInvoicesListVisible(false);
			}
		});
		contentBox.add(hideButton);

		contentBox.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		contentBox.add(CreatorUtil.createRowBox(
				createPropertyBoxUseResource("PyramidReportPage.label.list.of.supplier.invoices", rnnSupplierLabel),
				createPropertyBoxUseResource("common.label.from", fromInvoicesLabel),
				createPropertyBoxUseResource("common.label.till", tillInvoicesLabel)));
		return contentBox;
	}

	/**
	 * Скрытие/показ панели с информацией по счетам-фактурам
	 */
	private void setSupplierInvoicesListVisible(boolean isVisible) {
		// When splitPane's child at index 1 is itself a JSplitPane, its child 0 holds the
		// supplier invoices. With any other layout nothing is done here.
		JSplitPane pane = getNestedPane();
		if (pane != null) {
			pane.getComponent(0).setVisible(isVisible);
		}
	}

	/**
	 * Returns the split pane's child at index 1 when it is itself a JSplitPane, and null for the
	 * plain layout built in this class.
	 */
	private JSplitPane getNestedPane() {
		Component component = splitPane.getComponent(1);
		return component instanceof JSplitPane ? (JSplitPane) component : null;
	}

	/**
	 * Reports true when there is no nested pane, so the close button then hides the whole invoice
	 * area.
	 */
	private boolean isSecondPanelHide() {
		JSplitPane pane = getNestedPane();
		if (pane == null) {
			return true;
		} else {
			return !pane.getComponent(1).isVisible();
		}
	}

	/**
	 * Totals row under the invoice table; updateListInvoicesData fills the two labels with sums
	 * formatted in tenge.
	 */
	protected Box createListInvoicesTotalGroup() {
		Box contentBox = Box.createVerticalBox();
		contentBox.setBorder(CreatorUtil.createEmptyBorder(INDENT));
		contentBox.add(CreatorUtil.createRowBox(
				createPropertyBoxUseResource("PyramidReportPage.invoices.total.cost.issued.invoices", totalCostLabel,
						"common.label.tenge"),
				createPropertyBoxUseResource("PyramidReportPage.invoices.total.vat.sum", totalVatSumLabel,
						"common.label.tenge")));
		return contentBox;
	}

	// Создание панели
	private JScrollPane createReportGroup() {
		// Holds only the first level: a level-0 root with empty supplier data gets copies of
		// rootRecord's direct children, and deeper levels are added later through addNextLevel.
		SupplierPyramidRecord visualRootRecord = new SupplierPyramidRecord(0, new Object[0]);
		fillNextLevel(visualRootRecord, rootRecord);
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		PyramidRecord.fillNode(rootNode, visualRootRecord);
		DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
		tree = getTree(treeModel);
		// The menu items are created here, which is why this method must run before anything
		// touches them.
		tree.setComponentPopupMenu(createContextMenu());
		tree.expandAll(true);
		// Each selection change updates the enabled actions first; invoices are reloaded only
		// while the bottom panel is visible, so hidden panels cause no invoice queries.
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent event) {
				TreePath path = tree.getSelectionPath();
				checkEnabledAction();
				if (path != null && splitPane.getBottomComponent().isVisible()) {
					updateListInvoicesData(getUserObject(path));
				}
			}
		});
		JScrollPane scrollTablePane = new JScrollPane();
		// В случае если по вышедостоверному лицу ничего не нашлось
		if (isReportEmpty) {
			scrollTablePane.getViewport().add(createEmptyContentReportGroup());
			scrollTablePane.getViewport().setBackground(GuiDecoration.DEFAULT_PANEL);
		} else {
			scrollTablePane.getViewport().add(tree);
			// The minimum height lets the split pane shrink the tree area to a scroll bar's height
			// without hiding it.
			scrollTablePane.setMinimumSize(new Dimension(0, SCROLLBAR_MINIMUM_HEIGHT));
		}
		return scrollTablePane;
	}

	/**
	 * Если при формировании отчёта на основе данных из БД ничего не возвращено,
	 * то вывести сообщение пользователю
	 */
	private JPanel createEmptyContentReportGroup() {
		// A supplier table with zero rows shows only its column headers above the status message.
		JScrollPane scroll = new JScrollPane(new SupplierTable(0));
		scroll.setPreferredSize(new Dimension(scroll.getWidth(), SCROLLBAR_MINIMUM_HEIGHT));
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(scroll, BorderLayout.NORTH);
		panel.add(getLabelMesErrorForFooter(), BorderLayout.CENTER);
		return panel;
	}

	private JLabel getLabelMesErrorForFooter() {
		// The message is empty when buildMesErrorForFooter returns null; otherwise it is shown
		// centred at 1.7 times the normal font size.
		JLabel label = new JLabel(buildMesErrorForFooter(), SwingConstants.CENTER);
		CreatorUtil.setScaleFont(label, 1.7);
		return label;
	}

	/**
	 * Строить сообщение описывающее статус части отчета 'footer'
	 **/
	private String buildMesErrorForFooter() {
		// Gives text only for the EMPTY and EMPTY_INVOICES statuses, as the status description, a
		// period, then the report description; any other status gives null.
		PyramidReportStatus reportStatus = pyramidReportHelper.getReportStatus(reportId).getStatus();
		if (!reportStatus.equals(PyramidReportStatus.EMPTY) && !reportStatus.equals(PyramidReportStatus.EMPTY_INVOICES))
			return null;
		return PyramidReportJournalPageConst.getReportStatusDescription(reportStatus) + ". "
				+ PyramidReportJournalPageConst.getReportDescription(reportStatus);
	}

	/**
	 * Hook for subclasses; the default uses the supplier renderer and model and passes 1 as the
	 * last argument.
	 */
	protected SupplierTableTreeControl getTree(DefaultTreeModel treeModel) {
		return new SupplierTableTreeControl(treeModel, new SupplierTableTreeCellRenderer(), new SupplierTableModel(0),
				1);
	}

	// Создание нижней панели, предназначенной для списка счетов фактур
	// данного поставщика
	protected JComponent createListInvoicesGroup() {
		JPanel contentBox = new JPanel(new BorderLayout());

		Box captionBox = createListInvoicesCaptionGroup();
		contentBox.add(BorderLayout.NORTH, captionBox);

		invoicesTable = getInvoiceTable();
		JScrollPane scrollTablePane = new JScrollPane(invoicesTable);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		panel.add(scrollTablePane, BorderLayout.CENTER);
		contentBox.add(BorderLayout.CENTER, panel);

		Box totalBox = createListInvoicesTotalGroup();
		contentBox.add(BorderLayout.SOUTH, totalBox);

		// The minimum height is the caption height plus the totals height plus AMENDMENT, so
		// dragging the divider cannot push the caption or totals out of view.
		contentBox.setMinimumSize(
				new Dimension(0, captionBox.getMinimumSize().height + totalBox.getMinimumSize().height + AMENDMENT));
		return contentBox;
	}

	protected SpecialTable getInvoiceTable() {
		return new InvoicesTable();
	}

	@Override
	protected JPanel createPanel() {
		// Java evaluates the arguments left to right, so the tree and its menu exist before the
		// invoice table; splitPane must be assigned before setListInvoicesVisible and
		// checkEnabledAction use it.
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, createReportGroup(), createListInvoicesGroup());
		splitPane.setBorder(CreatorUtil.createEmptyBorder(0));
		splitPane.setResizeWeight(SPLIT_BALANCE);
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		setListInvoicesVisible(INVOICES_VISIBLE_ON_STARTUP);
		checkEnabledAction();

		Box contentBox = Box.createVerticalBox();
		contentBox.add(createReportCaptionGroup());
		contentBox.add(splitPane);

		JPanel contentPanel = new JPanel(new GridLayout());
		contentPanel.add(contentBox);
		// Asks the parent window to recompute its size now that the content exists.
		getParent().updateSize();
		return contentPanel;
	}

	// Показать/скрыть счета фактуры
	public void setListInvoicesVisible(Boolean isVisible) {
		// A divider size of 0 removes the divider while the invoices are hidden; the location is
		// reset to 40% on every toggle.
		splitPane.setDividerSize(isVisible ? DIVIDER_SIZE : 0);
		splitPane.setDividerLocation(SPLIT_BALANCE);
		splitPane.getBottomComponent().setVisible(isVisible);
		// The save-invoice-list actions are visible only while the invoice list is visible.
		saveListInvoicesButton.setVisible(isVisible);
		saveListInvoicesItem.setVisible(isVisible);

		setSupplierInvoicesListVisible(isVisible);
		JSplitPane nestedPane = getNestedPane();
		if (nestedPane != null)
			nestedPane.getComponent(1).setVisible(isVisible);

		// When shown, a nested pane is split in half and the invoice data is reloaded for the
		// current selection, because selection changes made while it was hidden were ignored.
		if (isVisible) {
			if (nestedPane != null)
				nestedPane.setDividerLocation(0.5);
			TreePath path = tree.getSelectionPath();
			if (path != null)
				updateListInvoicesData(getUserObject(path));
		}
	}

	/**
	 * Отображает все счета фактуры от данного поставщика
	 */
	protected void updateListInvoicesData(SupplierPyramidRecord value) {
		// Reads the supplier number from column getRnnColumn of the node's supplier data, loads
		// that supplier's invoices into the table, then adds up the VAT and total-cost columns;
		// for example, rows with VAT 12.00 and 24.00 give a VAT total of 36.00.
		String supplierRnn = extractSupplierRnn(value);
		invoicesTable.setData(getInvoices(supplierRnn));
		rnnSupplierLabel.setText(supplierRnn);
		// reportPeriod must be non-null here, because both dates are formatted without a check.
		fromInvoicesLabel.setText(DateFormat.simpleFormat(reportPeriod.getStartDate()));
		tillInvoicesLabel.setText(DateFormat.simpleFormat(reportPeriod.getEndDate()));
		BigDecimal totalVatSum = BigDecimal.ZERO;
		BigDecimal totalCost = BigDecimal.ZERO;
		// Each row must hold a non-null BigDecimal in both summed columns, because each cell is
		// cast and passed to add.
		for (int i = 0; i < invoicesTable.getModel().getRowCount(); i++) {
			totalVatSum = totalVatSum.add((BigDecimal) invoicesTable.getModel().getValueAt(i, getInvoiceVATColumn()));
			totalCost = totalCost.add((BigDecimal) invoicesTable.getModel().getValueAt(i, getInvoiceTotalColumn()));
		}
		FractionCellRenderer fractionRenderer = new FractionCellRenderer();
		totalVatSumLabel.setText(fractionRenderer.getFormatted(totalVatSum));
		totalCostLabel.setText(fractionRenderer.getFormatted(totalCost));
	}

	/**
	 * Column indexes in the invoice table model; subclasses whose tables have other layouts
	 * override them.
	 */
	protected int getInvoiceVATColumn() {
		return 7;
	}

	protected int getInvoiceTotalColumn() {
		return 4;
	}

	/**
	 * Счета фактуры для данного поставщика
	 */
	protected ArrayList<Object[]> getInvoices(String supplierRnn) {
		return pyramidReportHelper.getInvoices(supplierRnn);
	}

	/**
	 * Fails fast on a null path; every node's user object must be a SupplierPyramidRecord, or the
	 * cast throws.
	 */
	protected SupplierPyramidRecord getUserObject(TreePath path) {
		if (path == null) {
			throw new IllegalArgumentException("getUserObject: TreePath cannot be null");
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		return (SupplierPyramidRecord) node.getUserObject();
	}

	protected String extractSupplierRnn(PyramidRecord value) {
		return (String) value.getSupplierData()[getRnnColumn()];
	}

	/**
	 * Index of the supplier number in a record's supplier data array.
	 */
	protected int getRnnColumn() {
		return 2;
	}

	protected int getViolationsColumn() {
		return 12;
	}

	/**
	 * Найти соответствующий ему PyramidRecord по пути в дереве
	 */
	protected PyramidRecord findPyramidRecord(TreePath path) {
		// The climb stops at the tree root, whose supplier data is empty, and pushes column 1 of
		// each node; for example, for root→A→B it pushes B then A, so the pops look up A under
		// rootRecord and then B under A.
		Stack<Object> seq = new Stack<Object>();
		while (path.getParentPath() != null) {
			seq.push(getUserObject(path).getSupplierData()[1]);
			path = path.getParentPath();
		}
		PyramidRecord rec = rootRecord;
		while (!seq.empty()) {
			rec = findPyramidRecordForLevel(rec, seq.pop());
		}
		return rec;
	}

	/**
	 * Matches on column 1 of the supplier data and returns the first sibling that matches; it
	 * returns null when no child matches, so every key on a path must exist in the source tree.
	 */
	private PyramidRecord findPyramidRecordForLevel(PyramidRecord parent, Object sn) {
		for (PyramidRecord rec : parent.getArrayRecordData()) {
			if (sn.equals(rec.getSupplierData()[1])) {
				return rec;
			}
		}
		return null;
	}

	/**
	 * Next-level actions are enabled only when the selected node has no children on screen but its
	 * source record does; for an empty report the mark and list actions are turned off and are not
	 * turned on again here.
	 */
	protected void checkEnabledAction() {
		boolean allow = false;
		allow = getAllowNextLevel(allow);
		nextLevelButton.setEnabled(allow);
		nextLevelAndListInvoicesButton.setEnabled(allow);
		nextLevelItem.setEnabled(allow);
		nextLevelAndListInvoicesItem.setEnabled(allow);
		if (isReportEmpty) {
			markButton.setEnabled(false);
			markItem.setEnabled(false);
			listInvoicesButton.setEnabled(false);
			listInvoicesItem.setEnabled(false);
		}
	}

	/**
	 * Определить отображаются ли списки счетов фактур по данному
	 * налогоплательщику
	 **/
	public boolean getInvoiceShow() {
		// True only when the selected node's source record has children; false with no selection.
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			PyramidRecord sourceRecord = findPyramidRecord(path);
			return sourceRecord.getArrayRecordData().size() > 0;
		} else
			return false;
	}

	/*
	 * Определяет, можно ли отобразить следующий уровень для выбранного узла
	 */
	protected boolean getAllowNextLevel(boolean allow) {
		// A node that already shows children returns the passed-in default, so expanding the same
		// node twice is blocked through the enabled state.
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			boolean isLeaf = (selectedNode.getChildCount() == 0);
			if (isLeaf) {
				PyramidRecord sourceRecord = findPyramidRecord(path);
				return sourceRecord.getArrayRecordData().size() > 0;
			}
		}
		return allow;
	}

	/**
	 * Column 0 of the supplier data is the processed flag. It is set locally so the repaint shows
	 * it before any reload. With no selection, nothing is done.
	 */
	public void markAsProcessed() {
		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return;
		}
		SupplierPyramidRecord value = getUserObject(path);
		value.getSupplierData()[0] = Boolean.TRUE;
		// Persists the flag by the record's id after the local change, and the repaint then shows
		// it.
		pyramidReportHelper.markSupplierPyramidRecordAsProcessed(value.getRecordId());
		tree.repaint();
	}

	/**
	 * Copies the selected source record's children under the selected visual node, builds their
	 * tree nodes and expands them. Each call adds a copy of every child, so it depends on
	 * checkEnabledAction turning the action off once the node has children.
	 */
	protected void addNextLevel() {
		TreePath rootPath = tree.getSelectionPath();
		if (rootPath != null) {
			PyramidRecord sourceRecord = findPyramidRecord(rootPath);
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) rootPath.getLastPathComponent();
			SupplierPyramidRecord visualRootRecord = getUserObject(rootPath);
			fillNextLevel(visualRootRecord, sourceRecord);
			SupplierPyramidRecord.fillNode(rootNode, visualRootRecord);
			tree.expandPath(rootPath);
			// Re-evaluated because the node is no longer a leaf, which disables the next-level
			// actions for it.
			checkEnabledAction();
		}
	}

	/**
	 * По данным из "источника" наполняет для него
	 * "визульный" PyramidRecord
	 */
	protected void fillNextLevel(SupplierPyramidRecord visualRootRecord, PyramidRecord sourceRecord) {
		for (PyramidRecord child : sourceRecord.getArrayRecordData()) {
			SupplierPyramidRecord rec = (SupplierPyramidRecord) child;
			visualRootRecord.add(new SupplierPyramidRecord(child.getLevel(), child.getSupplierData(), rec.getInvoicesData(),
					rec.getInvoicesFrom(), rec.getInvoicesTill(), rec.getRecordId(), rec.getCustomer()));
		}
	}

	/** Реализация сохранения списка счетов фактур **/
	protected void showSaveListInvoicesDialog() {
		// Needs a selected node, because getUserObject throws on a null path; the invoice table's
		// model is passed to the dialog as the data to save.
		SupplierPyramidRecord value = getUserObject(tree.getSelectionPath());
		String rnn = extractSupplierRnn(value);

		Object data = invoicesTable.getModel();
		SaveReportDialog.showSaveDialog(getParent().getMainFrame(), rnn, reportId, 1, data, null, null, reportPeriod,
				false);
	}

	protected int showSaveReportDialog() {
		// The DTO takes the report's current status from the helper, the ordinal of getReportType,
		// the report period and the current time.
		PyramidReportDto dto = new PyramidReportDto(reportId, payerRnn, pyramidReportHelper.getReportStatus(reportId).getStatus(),
				getReportType().ordinal(), reportPeriod.getStartDate(), reportPeriod.getEndDate(), new Date(),
				PyramidReportHelper.getAccountName(), 100, progressedRnn, new Date(), ONE, new Date(), null);

		// Written with the fully qualified name because the imported SaveReportDialog is a
		// different class.
		int result = com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportDialog.showSaveDialog(
				getParent().getMainFrame(), dto, rootRecord, tree.getSortColumnIndex(), tree.isSortAscendingTable());
		// Only a result of ONE with a known journal page marks the report SAVED there and disables
		// further saving.
		if (result == ONE && parentPage != null) {
			parentPage.updateReportStatus(reportId, PyramidReportStatus.SAVED);
			disableSaveAction();
		}
		return result;
	}

	/**
	 * Метод должен возвращать вид отчёта формируемого на основе этих данных.
	 * Зависит от структуры дерева
	 **/
	protected PyramidReportType getReportType() {
		// Tells the save dialogs which report type this tree shows; the extended save also checks
		// it for MULTILEVEL_BY_SUPPLIERS.
		return PyramidReportType.BY_SUPPLIERS;
	}

	@Override
	public void disableSaveAction() {
		saveReportButton.setEnabled(false);
		saveExtendedInvoicesButton.setEnabled(false);
		// The menu items are null until createReportGroup has built the context menu, so they are
		// checked while the toolbar buttons are not.
		if (saveReportItem != null) {
			saveReportItem.setEnabled(false);
		}
		if (saveListExtendedInvoicesItem != null) {
			saveListExtendedInvoicesItem.setEnabled(false);
		}
	}

	public boolean isNothingFound() {
		// Unlike isReportEmpty, this also treats a null child list as nothing found, and it reads
		// the data again on every call.
		return rootRecord.getArrayRecordData() == null || rootRecord.getArrayRecordData().size() == 0;
	}

	/**
	 * Сохранение расширенного отчёта
	 */
	private void showSaveListExtendedInvoicesDialog() {
		// The rows given to the parameter dialog; its row count bounds the row numbers the user
		// can pick.
		ArrayList<Object[]> list = rootRecord.getArraySupplierData();

		// представлем пользователю возможность выбрать сохранение либо по всем
		// записям, либо по выбранным строкам
		SaveExtendedReportParameterDialog dialog = new SaveExtendedReportParameterDialog(getParent().getMainFrame(), true,
				list.size());
		DialogStatus dialogStatus = dialog.show();

		// A null status or CANCEL means the dialog was dismissed, and nothing is saved.
		if (dialogStatus != null && !dialogStatus.equals(DialogStatus.CANCEL)) {
			// Goes ahead when the index list is null or has entries; an empty list that is not
			// null saves nothing.
			if (dialog.getIndexList() == null || !dialog.getIndexList().isEmpty()) {
				List<TaxPayerPyramid> taxPayers = new LinkedList<TaxPayerPyramid>();

				// сохранить по всем записям
				if (dialog.isAllSaveSelected()) {
					for (int i = 0; i < list.size(); i++) {
						taxPayers.add(initTaxPayer(list, i));
					}
				} else {
					// сохранить по выбранным строкам (номера строк начинаются с 1)
					for (Integer index : dialog.getIndexList()) {
						taxPayers.add(initTaxPayer(list, (index - 1)));
					}
				}

				// The footer message is non-null only for the empty statuses, so the dialog gets
				// text only for an empty report.
				new SaveExtendedInvoiceDialog().showSaveDialog(getParent().getMainFrame(), payerRnn, reportId,
						SAVE_LIST_EXTENDED_INVOICES, reportPeriod, false,
						getReportType().equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS), taxPayers,
						buildMesErrorForFooter());
			}
		}
	}

	/**
	 * Takes the two identifiers from columns 16 and 17 when column 16 is non-null, and otherwise
	 * from columns 3 and 4; for example, a row with null at 16 takes its values from 3 and 4.
	 */
	private TaxPayerPyramid initTaxPayer(ArrayList<Object[]> list, Integer index) {
		TaxPayerPyramid taxPayer = new TaxPayerPyramid();
		if (list.get(index)[16] != null) {
			taxPayer.setRnn((String) list.get(index)[16]);
			taxPayer.setIinBin((String) list.get(index)[17]);
		} else {
			taxPayer.setRnn((String) list.get(index)[3]);
			taxPayer.setIinBin((String) list.get(index)[4]);
		}
		return taxPayer;
	}

}
