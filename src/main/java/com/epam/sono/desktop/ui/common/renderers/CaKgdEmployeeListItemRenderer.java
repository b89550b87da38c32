/*
 * Shows a CaKgdEmployee in a list or combo as last, first and middle name joined by spaces, with a
 * small left padding and the same text as a tooltip.
 */
package com.epam.sono.desktop.ui.common.renderers;

import com.epam.sono.business.entity.guides.CaKgdEmployee;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer for Combo with CaKgdEmployee objects. Set proper string as item description.
 */
public class CaKgdEmployeeListItemRenderer implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		
		if (value instanceof CaKgdEmployee){
			CaKgdEmployee employee = (CaKgdEmployee)value;
			// A null name part is concatenated as the text "null".
			value = employee.getLastName()+" "+employee.getFirstName()+" "+employee.getMiddleName();
		}
		
		JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(
				list, value, index,isSelected, cellHasFocus);

		renderer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		
		// Values other than employees must be null or Strings here because of the cast; blank text
		// gets no tooltip.
		if (value!=null && ((String)value).trim().length()>0){
			renderer.setToolTipText((String)value);
		}
			
		return  renderer;
	}

}
