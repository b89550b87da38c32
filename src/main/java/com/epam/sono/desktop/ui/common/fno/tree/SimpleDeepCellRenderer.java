/*
 * Keeps the default Swing tree label look but replaces its text according to the node's user
 * object. The text is a field's name, a view item's type and position, a sheet's page name, a
 * form's title or an FNO's code. The branches are checked in that order and the first match wins.
 * Any other user object, such as a plain String, keeps the text the default renderer already set.
 */
package com.epam.sono.desktop.ui.common.fno.tree;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SimpleDeepCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 6829377671070929785L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		
		// The super call runs first because it sets colors, icon and default text, and the
		// branches below only override the text.
		JLabel label = (JLabel)super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Every node must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
		Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
		if (userObject instanceof Field) {
			Field field = (Field)userObject;
			label.setText(field.getFieldName());
		} else if (userObject instanceof ViewItem) {
			ViewItem viewItem = (ViewItem)userObject;
			// For example, type T at x 10 and y 20 shows "T @ 10 20".
			label.setText(viewItem.getType() + " @ " + viewItem.getX() + " " + viewItem.getY());
		} else if (userObject instanceof Sheet) {
			Sheet sheet = (Sheet)userObject;
			label.setText(sheet.getPageName());
		} else if (userObject instanceof Form) {
			Form form = (Form)userObject;
			label.setText(form.getTitle());
		} else if (userObject instanceof FNO) {
			FNO fno = (FNO)userObject;
			label.setText(fno.getCode());
		}
			
		return label;
		
	}

}
