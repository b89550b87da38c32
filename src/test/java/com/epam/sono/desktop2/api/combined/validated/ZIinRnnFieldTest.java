package com.epam.sono.desktop2.api.combined.validated;

import static org.junit.Assert.assertEquals;

import com.epam.sono.desktop2.api.ZModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.util.Collection;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** A payer's IIN and RNN, set together as the VAT repayment page does, both stay in the field. */
public class ZIinRnnFieldTest {

    @Test
    public void setIinRnnKeepsAValidPair() throws Exception {
        new ModuleManager() {
            {
                instance = this;
            }
            public void mountModules() {
            }
            public Collection<ZModule> mountForRegistrationModules() {
                return null;
            }
            public boolean isNI() {
                return false;
            }
            public boolean isNR() {
                return false;
            }
            public boolean isUO() {
                return false;
            }
        };
        final ZIinRnnField field = new ZIinRnnField();
        // The text fields' validators run on caret moves, which happen on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setIinRnn("906173590679", "450101234538");
            }
        });
        assertEquals("906173590679", field.getIin());
        assertEquals("450101234538", field.getRnn());
    }
}
