/*
 * Turns the scripts of an FNO that match a text and a type into table rows. Matching scripts are
 * kept in scriptList; each row is built from the script at the same position, so model row i
 * always maps to scriptList entry i. Each rebuild numbers the rows from 1 and joins each script's
 * field list with commas.
 */
package com.epam.sono.desktop.ui.repdesigner.search;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.table.ArrayListDataModel;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.ArrayList;
import java.util.List;

public class ScriptSearchPageTableModel  extends ArrayListDataModel {
	private static final long serialVersionUID = 2471020552042143281L;

	private static final String NUMBER = "\u2116";
	private static final String SCRIPT = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGETABLEMODEL_SCRIPT);
	private static final String FIELD = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGETABLEMODEL_FIELD);
	private static final String FIELDS = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTSEARCHPAGETABLEMODEL_FIELDS);

	private static final int COLUMN_COUNT = 4;
	/**
	 * Column 1 holds the script text; updateScript rewrites only this column.
	 */
	private static final int SCRIPT_COLUMN = 1;

	private List<Script> scriptList;
	
	public ScriptSearchPageTableModel() {
		super(COLUMN_COUNT);

		setColumnNames(new String[] {NUMBER, SCRIPT, FIELD, FIELDS});
		setNotEditableColumns(0, COLUMN_COUNT); 
		scriptList = new ArrayList<Script>();
	}
	
	public void findData(final FNO fno, final String criterionValue, final ScriptType scriptType){
		scriptList.clear();
		for(Script script : fno.getScriptList()){
			//if script text matches the criterion
			if(script.getScript()!=null && script.getScript().contains(criterionValue)){
				if(scriptType==null){
					//ALL
					scriptList.add(script);
				}else{ 
					//get specific type scripts only
					if(script.getType().equals(scriptType.name())){
						scriptList.add(script);
					}
				}
			}
		}
		// The list must be filled before updateData, which builds the rows from it.
		updateData();
	}

	
	private void updateData(){
		setData(new ArrayList<Object[]>());
		int index = 1;
		for(int i=0; i<scriptList.size(); i++){
			String fields = "";
			for(String field : scriptList.get(i).getFields()){
				if(fields.length()>0)
					fields += ", ";
				fields += field;
			}	
			// The number is padded to width 3, for example 7 becomes "  7", which is why the
			// search page trims it before parsing.
			String number = String.format("%3d", index++);
			String []row = {number, scriptList.get(i).getScript(), scriptList.get(i).getField(), fields};
			addRow(row);
		}
		this.fireTableDataChanged();
	}
	
	public Script getScript(int rowIndex){
		return scriptList.get(rowIndex);
	}
	
	/**
	 * The Script object is changed in place by the dialog, so this only copies its current text
	 * into the shown cell.
	 */
	public void updateScript(final Script script, final int rowIndex){
		setValueAt(script.getScript(), rowIndex, SCRIPT_COLUMN);
		this.fireTableDataChanged();
	}
}
