/*
 * Shows one waybill's registration number, date and status in read-only fields above a table of
 * the operations recorded for it. init builds a vertical split with the fields on top and a
 * scrollable table below. Each show-page event carries an interaction object whose search result
 * and delegate drive update, which clears the table, fills the fields, fetches the operations by
 * the waybill id and adds one row per operation. The resultModel field is created in initBottom
 * and used by update, so init must run before any show event.
 */
package com.epam.sono.desktop2.modules.sna;

import com.epam.sono.app.delegate.SnDelegate;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.AbstractWayBillSearchResult;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class SnaOperationJournal extends ZAbstractModulePage {

	private ZLabeledTextField snaNumber;
	private ZLabeledTextField date;
	private ZLabeledTextField status;
	
	private SnaOperationModel resultModel;
	
	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.panelBordered();
		
		ZwSplitPane split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
		// Moves the divider to its largest allowed position, which gives the top pane as much of
		// the height as the split permits.
		split.setDividerLocation(split.getMaximumDividerLocation());
		startPagePanel.add(split);
	}
	
	private ZwPanel initTop() {
		ZwBox box = ContainerFactory.box(false, true);
		snaNumber = ZFactory.labeledTextField(SnaKeyHolder.SNA_NUMBER);
		date = ZFactory.labeledTextField(SnaKeyHolder.DATE);
		status = ZFactory.labeledTextField(SnaKeyHolder.STATUS_COLUMN);
		
		// Each field is made read-only and its label collected, so that justifySize can give all
		// labels one common size; a strut of 5 separates consecutive fields.
		ZLabeledTextField[] fields = new ZLabeledTextField[]{snaNumber, date, status};
		List<ZwLabel> labels = new ArrayList<>();
		for (ZLabeledTextField field : fields) {
			field.textField().setEditable(false);
			labels.add(field.label());
			box.add(field);
			box.strut(5);
		}
		GuiUtils.justifySize(labels);
		return box;
	}
	
	private ZwPanel initBottom() {
		ZwPanel panel = new ZwPanel(new BorderLayout());
		ZwTable resultTable = new ZwTable();
		resultTable.setTextAreaCellRenderer();
		resultModel = new SnaOperationModel();
		resultTable.setModel(resultModel);
		panel.add(ContainerFactory.scrollPane(resultTable));
		return panel;
	}
	
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// The cast requires the event's send object to be a SnaInteractionObject; any other type
		// throws ClassCastException.
		SnaInteractionObject sendObject = (SnaInteractionObject)event.getSendObject();
		update(sendObject.getWayBillSearchResult(), sendObject.getDelegate());
	}
	
	private void update(AbstractWayBillSearchResult wayBillJournalEntity, SnDelegate delegate) {
		// Clearing first keeps rows from a previously shown waybill from staying in the table.
		resultModel.clear();
		this.snaNumber.setText(wayBillJournalEntity.getRegistrationNumber());
		this.status.setText(SnaUtil.getStatusDesc(wayBillJournalEntity.getStatus()));
		this.date.setText(DateUtil.formatDate(wayBillJournalEntity.getRegistrationDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
		List<AbstractSnOperation> operations = delegate.getWayBillOperationsByID(wayBillJournalEntity.getId());
		// A null list from the delegate leaves the table empty while the header fields stay
		// filled.
		if (operations != null) {
			for (AbstractSnOperation operation : operations) {
				AccountLite inspector = operation.getAccountInspector();
				// Cell order must match the model's four columns: operation type, date with time,
				// inspector full name (null when there is no inspector) and comment.
				resultModel.addRow(new Object[]{getOperationDesc(operation),
						DateUtil.formatDate(operation.getDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS), 
						inspector != null ? inspector.getFullname() : null, 
						operation.getComment()});
			}
		}
	}
	
	/**
	 * Builds a key name by prefixing the event constant's name with OPERATION_, so an event
	 * constant X maps to SnaKeyHolder.OPERATION_X. valueOf throws IllegalArgumentException when no
	 * such key exists, and a null event throws NullPointerException.
	 */
	private String getOperationDesc(AbstractSnOperation operation) {
		SnaEvent e = operation.getEvent();
		String name = e.name();
		name = "OPERATION_" + name;
		return GuiBundleHolder.getMessage(SnaKeyHolder.valueOf(name));
	}
	
	/**
	 * Table model that only declares the four column keys; update fills it through addRow.
	 */
	public class SnaOperationModel extends ZAbstractTableModel {

		private static final long serialVersionUID = 1871265505098929298L;
		
		public SnaOperationModel() {
			super(SnaKeyHolder.OPERATION_TYPE, SnaKeyHolder.OPERATION_DATE, SnaKeyHolder.OPERATION_INSPECTOR,
					SnaKeyHolder.OPERATION_COMMENT);
		}
		
	}
}
