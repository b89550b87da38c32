/*
 * Turns a selection in the forms tree into opening that form in the FnoModel. valueChanged
 * resolves the selected node to a Form, either from an FnoTreeItem or from a label string.
 * formChosen then runs every registered FormChosenAction as a veto. Only when none of them returns
 * false does the model's opened form change; otherwise the tree selection goes back to the
 * previous path.
 */
package com.epam.sono.desktop.ui.common.fno.event;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.desktop.ui.common.fno.tree.FnoTreeItem;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class FormChooseListener implements TreeSelectionListener {
    public FormChooseListener(FnoModel fnoModel) {
        this.fnoModel = fnoModel;
    }

    private FnoModel fnoModel;
    /**
     * Actions run in the order they were added, and null entries are skipped.
     */
    private List<FormChosenAction> onFormChosenActions = new ArrayList<FormChooseListener.FormChosenAction>();


    /**
     * The &= operator does not short-circuit, so every action runs even after one has returned
     * false; with no actions the result stays true. For example, actions returning true, false,
     * true all run, the result is false, and the opened form is unchanged.
     */
    public boolean formChosen(Form form) {
        boolean result = true;
        for (FormChosenAction action : onFormChosenActions) {
            if (action != null) {
                result &= action.execute(form);
            }
        }
        if(result) {
            fnoModel.setOpenedForm(form);
        }
        return result;
    }

    public void addOnFormChoosedAction(FormChosenAction action) {
        onFormChosenActions.add(action);
    }

    public interface FormChosenAction {
        public boolean execute(Form form);
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        TreePath newPath = e.getNewLeadSelectionPath();
        if(null != newPath) {
            Object node = newPath.getLastPathComponent();
            if(node instanceof DefaultMutableTreeNode) {
                Object obj = ((DefaultMutableTreeNode) node).getUserObject();
            	Form form = null;
            	if(obj instanceof FnoTreeItem) {
	                FnoTreeItem item = (FnoTreeItem) obj;

	                // The id lookup comes first, and the item code is only a fallback when no form
	                // has that id.
	                form = fnoModel.findFormById(item.itemId);
	                if (form == null) {
	                    form = fnoModel.findFormByCode(item.itemCode);
	                }
            	} else if(obj instanceof String) {
            		// plain tree labels are matched by form title once the HTML markup is stripped
            		String itemString = ((String) obj).replaceAll("(<b>.*</b>)|<html>|</html>", "");
            		// For example, "<html>Form<b>(1)</b></html>" becomes "Form" before the title
            		// lookup.
            		form = fnoModel.findFormByTitle(itemString);
            	}

                if (form != null) {
                    // On a veto the old lead path is selected again; if there was none it is null,
                    // which clears the selection.
                    if (!formChosen(form)) {
                        ((JTree) e.getSource()).setSelectionPath(e.getOldLeadSelectionPath());
                    }
                }
        	}
        }
    }
}
