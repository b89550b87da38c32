/*
 * Shows declaration search results in a single-selection table with a popup menu of open, print
 * and notice actions. init must run before any other method, since it creates the table, model and
 * menu actions that the rest use. A selection listener enables the three actions only while a row
 * is selected, and each action reads the form code, version or document id of that row from the
 * model. Opening goes to the injected opener, printing loads the form and its data into a modal
 * print dialog, and notice sends a cross-module interaction carrying the document id.
 */
package com.epam.sono.desktop2.modules.vat.repayment.search;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.MissingFnoLargeDataException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop.ui.common.fno.LargeFNODownloadDialog;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.event.ZCrossModuleInteractionObject;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoAcceptedInteractionObject;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.ni.FnoCompletionNIModule2;
import com.epam.sono.desktop2.modules.notification.ni.NotificationNIModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DocumentSearchResultPanel {
	private static final Logger LOGGER = Logger.getLogger(DocumentSearchResultPanel.class);

	private static final String OPEN = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_OPEN);
	private static final String PRINT = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_PRINT);
	private static final String LOG = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_LOG);
	private static final String NOTICE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_NOTICE);
	private static final String COPY_TITLE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_COPY_TITLE);
	private static final String FNO_MISSING = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_FNO_MISSING);
	private static final String UNEXPECTED_ERROR_MESSAGE = GuiBundleHolder
			.getMessage(CommonKeyHolder.MSG_UNEXPECTED_ERROR);

	private ZwTable resultTable;
	private ZwScrollPane resultScrollPane;
	private DocumentSearchResultModel resultModel;
	private ZwPanel panel;
	private ZModuleMenuAction openItem;
	private ZModuleMenuAction printItem;
	private ZModuleMenuAction noticeItem;

	private NIDeclarationOpener niOpener;

	/**
	 * Created once per panel and used by every print request for declarations that are not fetched
	 * as large forms.
	 */
	private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

	public DocumentSearchResultPanel(NIDeclarationOpener niOpener) {
		this.niOpener = niOpener;
	}

	/**
	 * Components must exist before listeners can be attached to them, so the order of these two
	 * calls matters.
	 */
	public void init() {
		initStaticComponents();
		initListeners();
	}

	private void initStaticComponents() {
		// One width per displayed column, eleven in all, in model column order.
		int[] widths = { 50, 100, 100, 100, 100, 100, 100, 150, 100, 150, 150 };
		resultTable = ComponentFactory.table();
		resultModel = new DocumentSearchResultModel();
		resultTable.setModel(resultModel);
		resultTable.setRowHeight(20);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		resultTable.setColumnsWidths(widths);
		// Stretches the header to its maximum width and sets its height to 30 pixels, taller than
		// the 20-pixel rows.
		resultTable.getTableHeader().setPreferredSize(new Dimension(Short.MAX_VALUE, 30));

		resultScrollPane = ContainerFactory.scrollPane(resultTable);

		panel = ContainerFactory.panelOneCell();
		panel.add(resultScrollPane);

		openItem = ZFactory.moduleMenuAction(OPEN, 1);
		// All actions start disabled because no row is selected yet.
		openItem.setEnabled(false);

		printItem = ZFactory.moduleMenuAction(PRINT, 2);
		printItem.setEnabled(false);

		noticeItem = ZFactory.moduleMenuAction(NOTICE, 3);
		noticeItem.setEnabled(false);

		List<ZModuleMenuAction> popupItems = new ArrayList<ZModuleMenuAction>();
		popupItems.add(openItem);
		popupItems.add(printItem);
		popupItems.add(noticeItem);

		if (!popupItems.isEmpty()) {
			resultTable.setPopupItems(popupItems);
		}
	}

	private void initListeners() {
		ListSelectionListener listener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// getSelectedRow returns -1 when nothing is selected, which disables all three
				// actions together.
				int row = resultTable.getSelectedRow();

				if (row == -1) {
					openItem.setEnabled(false);
					printItem.setEnabled(false);
					noticeItem.setEnabled(false);
				} else {
					openItem.setEnabled(true);
					printItem.setEnabled(true);
					noticeItem.setEnabled(true);
				}
			}
		};
		// Registered on both the row and the column selection models, so the actions are refreshed
		// whenever either selection changes.
		resultTable.getSelectionModel().addListSelectionListener(listener);
		resultTable.getColumnModel().getSelectionModel().addListSelectionListener(listener);

		openItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openFno();
			}
		});
		printItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				printFno();
			}
		});
		// The notification module, looked up by its static name and cast, is registered as the
		// receiver of interactions fired by noticeItem; the event fired in openNotice reaches it
		// through this registration.
		noticeItem.addInteractionListener(
				(NotificationNIModule) ModuleManager.getInstance()
						.getModule(NotificationNIModule.staticName()));
		noticeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openNotice();
			}
		});
	}

	private void openFno() {
		int selectedRow = resultTable.getSelectedRow();
		if (selectedRow != -1) {
			String code = resultModel.getFnoCode(selectedRow);
			Integer version = resultModel.getVersion(selectedRow);
			Long docId = resultModel.getDocumentId(selectedRow);
			// The form code, version and document id all come from the selected row, with version
			// and id taken from the hidden columns.
			niOpener.viewDeclaration(code, version, docId, EditorMode.REVIEW);
		}
	}

	private void printFno() {
		int selectedRow = resultTable.getSelectedRow();
		if (selectedRow != -1) {
			final FnoDOMDelegate domDelegate = new FnoDOMDelegateImpl();
			FnoModel fnoModel;
			FnoData fnoData;
			try {
				// The form definition is looked up in the local database by code and version, with
				// null as the third argument; if none is found, an error dialog is shown and the
				// method returns without printing.
				FNO fno = domDelegate.getFnoFromLocalDB(resultModel.getFnoCode(selectedRow),
						resultModel.getVersion(selectedRow), null);
				if (fno != null) {
					fnoModel = new FnoModel();
					fnoModel.setFno(fno);
					fnoModel.createFilledFnoData();
					Long docId = resultModel.getDocumentId(selectedRow);
					// Large declarations are downloaded from the server through a dialog and
					// wrapped in a proxy backed by a local database group; all others are loaded
					// directly by document id.
					if (FnoDataHelper.shouldProcessAsLargeDeclarationFromServer(fnoModel, docId)) {
						LargeFNODownloadDialog downloadDialog = new LargeFNODownloadDialog(
								panel.getJComponent(), fnoModel, docId);
						AbstractFNOImporter.ImportResult result = null;
						result = downloadDialog.importLargeFNOContentFromServer();
						LargeLocalDBGroup dbGroup = result.getLocalDBGroup();
						fnoData = LargeFormsHelper.createFnoDataProxy(result.getFnoData(), fno,
								dbGroup, null, true);
					} else {
						fnoData = fnoDataDelegate.findFnoDataByDocId(docId, false);
						// non-large declarations are printed with format version 1
						fnoData.setFormatVersion((long) 1);
					}
				} else {
					JOptionPane.showMessageDialog(panel.getJComponent(), FNO_MISSING, COPY_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				JDialog d = new JDialog();
				d.setTitle(GuiBundleHolder
						.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_D_SETTITLE));
				// Because the dialog is modal, setVisible below blocks until the user closes the
				// print dialog.
				d.setModal(true);
				FnoPrintDialog printDialog = new FnoPrintDialog(d, fno, fnoData);
				printDialog.initStaticComponents();
				printDialog.initDynamicComponents();
				printDialog.initData();
				d.add(printDialog.getPanel());

				d.setSize(new Dimension(300, 200));
				d.setVisible(true);
			} catch (LockedDeclarationException ex) {
				Logger.getLogger(this.getClass()).debug(ex.getMessage());
			} catch (OperationCancelledException e) {
				LOGGER.info("The export operation cancelled by user", e);
			} catch (MissingFnoLargeDataException e) {
				LOGGER.info("Exception", e);
			} catch (BusinessException e) {
				LOGGER.error("Unexpected error while printing declaration, document id="
						+ resultModel.getDocumentId(selectedRow), e);
				JOptionPane.showMessageDialog(panel.getJComponent(), UNEXPECTED_ERROR_MESSAGE,
						COPY_TITLE, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void openNotice() {
		int row = resultTable.getSelectedRow();
		if (row != -1) {
			// The interaction object takes a list, which here holds only the selected document id.
			List<Long> docIds = new ArrayList<>();
			docIds.add(resultModel.getDocumentId(row));
			ZCrossModuleInteractionObject interactionObject = new FnoAcceptedInteractionObject(
					docIds);
			// The root page comes from the FNO completion module, looked up by its static name and
			// cast.
			interactionObject
					.setRootModulePage(((FnoCompletionNIModule2) ModuleManager.getInstance()
							.getModule(FnoCompletionNIModule2.staticName())).getRootModulePage());
			ZInteractionEvent event = new ZInteractionEvent(noticeItem, interactionObject);
			noticeItem.fireInteraction(event);
		}
	}

	/**
	 * Replaces the table contents and returns the number of rows loaded.
	 */
	public int updateModel(List<NIFnoSearchResultDTO> documents) {
		return resultModel.updateModel(documents);
	}

	public ZwPanel getPanel() {
		return panel;
	}

	public void clearTable() {
		// The model's clear fires no event, so the change is fired here; the header's sort
		// indicator is then removed and the table revalidated.
		resultModel.clear();
		resultModel.fireTableDataChanged();
		resultTable.removeSortingStateFromHeader();
		resultTable.revalidate();
	}
}
