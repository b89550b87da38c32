/*
 * Lets the user filter an FNO's scripts by type and by a text fragment, lists the matches in a
 * table, and opens ScriptEditDialog on the selected row. setModel supplies the FNO; until it is
 * called, the filter button does nothing. initData creates the table model and a listener that
 * turns on the Edit button and header sorting only when the designer is not read-only and there
 * are rows. initStaticComponents must run before the other setup methods, and initData before any
 * filter click, because the listeners use the components and the model these create.
 */
package com.epam.sono.desktop.ui.repdesigner.search;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.listeners.SortingTableMouseAdapter;
import com.epam.sono.desktop.ui.repdesigner.DesignerContext;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

public class ScriptSearchPage implements IControllerLife{
	
	private static final String SCRIPT_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGE_SCRIPT_TYPE);
	private static final String SCRIPT_ALL = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGE_SCRIPT_ALL);
	private static final String SCRIPT_CHECK = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGE_SCRIPT_CHECK);
	private static final String SCRIPT_CALC = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGE_SCRIPT_CALC);
	
	private static final String ENTER_FILTER_CRITERION = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGE_ENTER_FILTER_CRITERION);
	private static final String GO_FILTER = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGE_GO_FILTER);
	private static final String SEARCH_RESULTS = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGE_SEARCH_RESULTS);
	private static final String EDIT_SCRIPT = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGE_EDIT_SCRIPT);

	
	private JPanel contentPanel;
	private JPanel searchPanel;
	private JPanel typePanel;
	private JLabel lbScriptType;
	private JComboBox cbScriptType;
	private JTextField tfCriterion;
	private JButton bttnFilter;
	
	private JLabel lbSearchRes;
	private JTable resultTable;
	private JScrollPane resultScroller;
	
	private JPanel buttonPane;
	private JButton bttnEdit;

	private ScriptSearchPageTableModel dataModel;
	
	/**
	 * Stays null until setModel is called; the filter listener checks for this.
	 */
	private FNO fno = null;
	
	@Override
	public void initStaticComponents() {
		//create scripts' type combo box
		typePanel = new JPanel();
		typePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		lbScriptType = new JLabel(SCRIPT_TYPE);
		typePanel.add(lbScriptType);
		// The order of these items matters: the filter listener maps index 0 to all types, 1 to
		// CHECK and 2 to CALC.
		cbScriptType = new JComboBox(new String[]{SCRIPT_ALL, SCRIPT_CHECK, SCRIPT_CALC});
		typePanel.add(cbScriptType);
		
		tfCriterion = new JTextField();
		// The prompt text doubles as the field's content; the filter treats exactly this text as
		// an empty criterion.
		tfCriterion.setText(ENTER_FILTER_CRITERION);
		bttnFilter = new JButton(GO_FILTER);
		
		lbSearchRes = new JLabel(SEARCH_RESULTS);
		resultTable = new JTable(); 
		resultScroller = new JScrollPane(resultTable);
		
		searchPanel = ComponentFactory.getContainerFactory().createGBPanel();
		
		// Grid rows: the type selector in row 0, the criterion field and filter button in row 1,
		// and the results label in row 2 with a wider top gap.
		searchPanel.add(typePanel, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		searchPanel.add(tfCriterion, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		searchPanel.add(bttnFilter, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		searchPanel.add(lbSearchRes, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 2, 2, 2), 0, 0));
		
		
		buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		bttnEdit = new JButton(EDIT_SCRIPT);
		// The button stays off until the model listener sees a non-empty, editable result.
		bttnEdit.setEnabled(false);
		buttonPane.add(bttnEdit);

		contentPanel = new JPanel(){
			private static final long serialVersionUID = -1829529427619287870L;
			
			@Override
			public Insets getInsets() {
				return new Insets(2, 2, 2, 2);
			}
		};
		contentPanel.setLayout(new BorderLayout(2, 2));
		contentPanel.add(searchPanel, BorderLayout.NORTH);
		contentPanel.add(resultScroller, BorderLayout.CENTER);
		contentPanel.add(buttonPane, BorderLayout.SOUTH);
	}

	@Override
	public void initDynamicComponents() {
		bttnFilter.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent event) {
				//get the selected type and convert to ScriptType
				ScriptType scriptType = null;
				int selectedTypeIdx = cbScriptType.getSelectedIndex();
				// Index 0 (all types) leaves scriptType null, which findData reads as "no type
				// filter".
				if(selectedTypeIdx>0){
					switch(selectedTypeIdx){
						case 1:
							scriptType = ScriptType.CHECK;
							break;
						case 2:
							scriptType = ScriptType.CALC;
							break;
					}
				}				
				if(fno!=null){
					String criterionValue = "";
					// If the prompt is left unchanged, the criterion becomes "", which every
					// non-null script text contains, so all scripts of the chosen type match.
					if(tfCriterion.getText().equals(ENTER_FILTER_CRITERION)){
						criterionValue = "";
					}else{
						criterionValue = tfCriterion.getText();
					}
					dataModel.findData(fno, criterionValue, scriptType);
				}
			}
		});		
		
		tfCriterion.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Selecting all on focus lets typing replace the prompt text at once.
				tfCriterion.selectAll();
			}
		});
		
		bttnEdit.addActionListener(new ActionListener() {				
			@Override
			public void actionPerformed(ActionEvent e) {
				// This is the row as shown in the table, which header sorting may reorder, so the
				// script is found through the number column and not through this index.
				final int rowIndex = resultTable.getSelectedRow();
				if(rowIndex>=0){
					String value = (String) resultTable.getValueAt(rowIndex, 0);
					// The number column holds the 1-based position padded to three characters; for
					// example "  3" trims to 3, which gives list index 2.
					int elemNumber = Integer.parseInt(value.trim())-1;
					final Script script = dataModel.getScript(elemNumber);
					JFrame frame = ComponentFactory.getContainerFactory().createDefaultJFrame();
					ScriptEditDialog editDialog = new ScriptEditDialog(frame, script);
					editDialog.initStaticComponents();
					editDialog.initDynamicComponents();
					editDialog.initData();
					frame.add(editDialog.getPanel());
					// The listener runs when the frame is disposed, whether by OK or Cancel; after
					// Cancel it rewrites the unchanged text.
					frame.addWindowListener(new WindowAdapter() {
						@Override
						public void windowClosed(WindowEvent e) {
							dataModel.updateScript(script, rowIndex);
						}
					});
					// The frame has a fixed size that holds the label, the single-line field and
					// the buttons.
					frame.setSize(new Dimension(500, 125));
					frame.setVisible(true);
				}
			}
		});
	}

	@Override
	public void initData() {
		dataModel = new ScriptSearchPageTableModel();
		// The same adapter instance is kept so the listener below can remove it before adding it
		// again.
		final SortingTableMouseAdapter mouseAdapter = new SortingTableMouseAdapter(resultTable);
	
		dataModel.addTableModelListener(new TableModelListener() {				
			@Override
			public void tableChanged(TableModelEvent e) {
				final JTableHeader header = resultTable.getTableHeader();
				// An empty result or a read-only designer turns off both sorting and editing.
				if(DesignerContext.getInstance().isReadOnly() || dataModel.getRowCount()==0){
					header.removeMouseListener(mouseAdapter);
					bttnEdit.setEnabled(false);
				}else{
					// Removing first keeps the header from collecting duplicate copies of the
					// adapter each time the table changes.
					header.removeMouseListener(mouseAdapter);
					header.addMouseListener(mouseAdapter);
					bttnEdit.setEnabled(true);
				}
			}
		});
		resultTable.setModel(dataModel);
	}

	@Override
	public void die() {
	}

	public JPanel getPanel(){
		return contentPanel;
	}
	
	public void setModel(FNO fno){
		this.fno = fno;
	}
	
	/**
	 * A later table change resets the button through the model listener, overriding this value.
	 */
	public void setEditable(final boolean editEnabled) {
		bttnEdit.setEnabled(editEnabled);
	}
}
