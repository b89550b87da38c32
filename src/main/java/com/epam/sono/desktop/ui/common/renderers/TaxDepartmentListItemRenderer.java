/*
 * Shows a TaxDepartment as its code followed by its Kazakh or Russian name, chosen by the default
 * locale, keeping the name's leading spaces as an indent; unlike the other renderers it sets no
 * tooltip.
 */
package com.epam.sono.desktop.ui.common.renderers;

import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.LocaleUtil;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class TaxDepartmentListItemRenderer implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		
		if (value instanceof TaxDepartment){
			TaxDepartment dep = (TaxDepartment)value;
			String name;
			if (LocaleUtil.defaultLocaleIsKazakh()){
				name = dep.getDepartmentOfficalName(); 
			}else{
				name = dep.getDepartmentRusName();
			}
			String indent = "";
			// add indentation from starting two white spaces
			if (name.startsWith(" ")){
				int n = name.lastIndexOf("  ");
				indent = name.substring(0, n+2);
			}
			value = indent+dep.getDepartmentCode()+" "+name.trim();
		}
		
		JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(
				list, value, index,isSelected, cellHasFocus);
		
		// add left small indentation
		renderer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			
		return  renderer;
	}

}
