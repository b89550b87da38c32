/*
 * Shows a ReasonsFormReport by its Kazakh or Russian name according to the default locale, with
 * that name as a tooltip and a 5-pixel left padding.
 */
package com.epam.sono.desktop.ui.common.renderers;

import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.util.LocaleUtil;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer for JCombo with ReasonFormReport objects. Sets proper string as item description.
 */
public class ReasonsFormReportListItemRenderer implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus) {
		DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		// Any other value, including plain Strings and null, goes to the default renderer
		// unchanged.
		if (value!=null && value instanceof ReasonsFormReport){
			ReasonsFormReport reason = (ReasonsFormReport)value;
			if (LocaleUtil.defaultLocaleIsKazakh()){
				value = reason.getNameKaz();
			}else{
				value = reason.getNameRus();
			}
		}
		JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(
				list, value, index,isSelected, cellHasFocus);		
		// The cast needs value to be a String here, so non-reason items must be Strings; null or
		// blank names get no tooltip.
		if (value!=null && ((String)value).trim().length()>0){
			renderer.setToolTipText((String)value);
		}
		renderer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		return  renderer;
	}
}
