/*
 * Builds a minimal FNO whose document carries the MOP flag and asks AbstractFieldsEditingManager
 * for the CLIENT_NP manager. It checks payer_name1's editability with the flag on and off.
 */
package com.epam.sono.app.helper.fno.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocVersion;

import org.junit.Test;

/** In the taxpayer's client, MOP forms lock the payer name fields and other forms leave them editable. */
public class AbstractFieldsEditingManagerTest {

    @Test
    public void payerNameIsLockedOnlyOnMopForms() {
        assertFalse(manager(true).isEditable("payer_name1"));
        assertTrue(manager(false).isEditable("payer_name1"));
    }

    /**
     * The two managers differ only in the MOP flag, which the FNO reaches through its document
     * version's TabDoc.
     */
    private static AbstractFieldsEditingManager manager(boolean mop) {
        TabDoc doc = new TabDoc();
        doc.setMopFlag(mop);
        TabDocVersion version = new TabDocVersion();
        version.setDoc(doc);
        FNO fno = new FNO();
        fno.setDocVersion(version);
        return AbstractFieldsEditingManager.getInstance(EditorMode.CLIENT_NP, fno);
    }
}
