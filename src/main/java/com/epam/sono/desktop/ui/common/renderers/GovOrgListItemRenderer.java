/*
 * Shows a GovOrg by its full Kazakh or Russian name, chosen by the default locale, with a small
 * left padding and the name as a tooltip.
 */
package com.epam.sono.desktop.ui.common.renderers;

import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.util.LocaleUtil;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class GovOrgListItemRenderer implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// A fresh default renderer is built on every call, so no styling carries over from one
		// cell to the next.
		DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		
		if (value instanceof GovOrg){
			GovOrg govOrg = (GovOrg)value;
			
			if (LocaleUtil.defaultLocaleIsKazakh()){
				value = govOrg.getFullNameKaz();
			}else{
				value = govOrg.getFullNameRus();
			}				
		}
		
		JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(
				list, value, index,isSelected, cellHasFocus);
		
		renderer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		
		// A missing name leaves value null, which the default renderer shows as empty text and
		// which gets no tooltip.
		if (value!=null && ((String)value).trim().length()>0){
			renderer.setToolTipText((String)value);
		}
			
		return  renderer;
	}

}
