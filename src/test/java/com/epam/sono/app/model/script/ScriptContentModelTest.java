/*
 * Builds a ScriptContentModel for CHECK scripts on a new FNO from FnoDOMFactory and selects a
 * field that has no script. It saves the untouched CHECK template text and checks that no current
 * script results.
 */
package com.epam.sono.app.model.script;

import static org.junit.Assert.assertNull;

import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.app.model.fno.TokenStructureModel;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;

import org.junit.Test;

/** The designer's script panel model. */
public class ScriptContentModelTest {

    @Test
    public void textTypedForAFieldWithoutScriptIsNotSaved() {
        ScriptContentModel model = new ScriptContentModel(ScriptType.CHECK.name(), FnoDOMFactory.createFNO(),
                new ScriptCodeErrorsModel(), new TokenStructureModel(), new SelectedFieldModel(null));
        // The same path page1.field1 is passed as both arguments.
        model.setCurrentField("page1.field1", "page1.field1");

        // The text saved is exactly the template, with nothing typed into it.
        model.saveScript(ScriptContentModel.CHECK_SCRIPT_TEMPLATE);

        assertNull(model.getCurrentScript());
    }
}
