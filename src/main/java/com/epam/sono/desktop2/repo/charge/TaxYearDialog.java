/*
 * Modal dialog that shows a list of payment dates in a two-column table, id and formula, so the
 * user can pick one for the owning RulesPanel. setList supplies the dates, and the dialog and its
 * table model share the list. setPaymentDate preselects the row of a given date. OK hands the
 * selected row's date to rulesPanel.setPaymentDate, and both buttons then hide the dialog.
 */
package com.epam.sono.desktop2.repo.charge;

import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;

public class TaxYearDialog extends ZwDialog {

	private ZwButton ok;
	private ZwButton cancel;
	private ZwTable table;
	private TableModel model;
	private RulesPanel rulesPanel;
	/**
	 * Same instance the model displays, so a table row index is also an index into this list.
	 */
	private List<PaymentDate> list;
	
	public TaxYearDialog(RulesPanel rulesPanel, String title) {
		super(SonoClientNP.getApplicationFrame(), title, true);
		
		this.rulesPanel = rulesPanel;
		
		initComponents();
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle(
				"i18n.charge.rules", new Locale(
						"ru"));

		table = ComponentFactory.table();
		ok = ComponentFactory.button(bundle.getString("tooltip.add"), null);
		cancel = ComponentFactory.button(bundle.getString("cancel"), null);
		
		ZwPanel panel = ContainerFactory.panel();
		
		panel.setLayout(new BorderLayout());
		
		ZwScrollPane sp = ContainerFactory.scrollPane(table);
		
		panel.getJComponent().add(sp.getJComponent(), BorderLayout.CENTER);
		
		ZwPanel bottom = ContainerFactory.panel();
		
		bottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(ok);
		bottom.add(cancel);

		panel.getJComponent().add(bottom.getJComponent(), BorderLayout.SOUTH);
		
		add(panel);
		
		setSize(new Dimension(400, 500));
		
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComponent comp = (JComponent)e.getSource();
				// With no row selected, getSelectedRow gives -1 and OK only hides the dialog, as
				// Cancel does.
				if (comp.equals(ok.getJComponent())) {
					int index = table.getSelectedRow();
					if (index != -1) {
						PaymentDate paymentDate = list.get(index);
						rulesPanel.setPaymentDate(paymentDate);
					}
				}
				setVisible(false);
			};
		};
		
		ok.addActionListener(listener);
		cancel.addActionListener(listener);
		
	    String[] columnNames = new String[] {
	    		bundle.getString("column.id"),
	    		bundle.getString("column.formula")
	    };
	    
	    model = new TableModel(columnNames);
	    table.setModel(model);
	}
	
	public void setList(List<PaymentDate> list) {
		this.list = list;
		model.setRow(list);
	}
	
	void setPaymentDate(PaymentDate pdate) {
		// indexOf finds the first element equal to pdate by PaymentDate.equals. A date not in the
		// list leaves the selection unchanged. setList must have run first.
		int row = this.list.indexOf(pdate);
		if (row != -1) {
			table.setSelectedRow(row);
		}
	}
	
	private class TableModel extends ZAbstractTableModel<PaymentDate> {
		
		private static final long serialVersionUID = 6754419477402361603L;
		
		/**
		 * Starts empty, so the table shows no rows until setRow is called.
		 */
		private List<PaymentDate> list = new ArrayList<>();
		
		public TableModel(String[] colNames) {
			super(colNames);
		}

		public void addRow(Object[] vals) {
			
		}
		
		public void setRow (List<PaymentDate> list) {
			this.list = list;
		}

		@Override
		public int getRowCount() {
			return list.size();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			PaymentDate p = list.get(rowIndex);
			String str;
			// Column 0 shows the full id; every other column index shows the formula.
			if (columnIndex == 0) {
				str = p.getFullId();
			} else {
				str =  p.getFormula();
			}
			return str;
		}
	}
}
