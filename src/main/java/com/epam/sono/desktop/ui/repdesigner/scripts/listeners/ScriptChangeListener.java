/*
 * Saves a script editor's text into a ScriptContentModel when the editing text area loses focus.
 * The model is supplied after construction through setModel; until then, or while the controller
 * reports that nothing was typed, a focus loss changes nothing.
 */
package com.epam.sono.desktop.ui.repdesigner.scripts.listeners;

import com.epam.sono.app.model.script.ScriptContentModel;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.AbstractCScript;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.IFieldScript;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

public class ScriptChangeListener extends FocusAdapter {

	private static final Logger LOG = Logger.getLogger(ScriptChangeListener.class);
    /**
     * Must be an AbstractCScript at runtime, because focusLost casts it to ask whether the user
     * typed in the formula text area.
     */
    private IFieldScript fieldController;
	private ScriptContentModel model = null;

	public ScriptChangeListener(IFieldScript fieldController) {
		this.fieldController = fieldController;
	}
	
	public void setModel(ScriptContentModel model) {
		this.model = model;
    }
    
    public void focusLost(FocusEvent e) {
        if (((AbstractCScript)fieldController).isTypedInFormulaEditTxtArea()) {
            // The event source is cast to JTextArea, so this listener only suits text areas.
            JTextArea theTextArea = (JTextArea)e.getSource();
            changeScriptFromTextArea(theTextArea);
        }
    }
    
    public void changeScriptFromTextArea(JTextArea jtextarea) {
        if(jtextarea != null) {
            if( model != null ) {
                String scriptText = jtextarea.getText();

                LOG.debug("saveScript - model={}, type={}, scriptText={}", new Object[] {model.getFieldName(), model.getScriptTypeName(), scriptText});

                model.saveScript(scriptText);
            }            
        }
    }
    
}
