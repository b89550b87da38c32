package com.epam.sono.desktop.ui.ni.fno;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** NI's server search offers Экспорт for a form whose stored media name (the seed's TAB_MEDIA_TYPE) is the floppy or Internet caption. */
public class FnoSearchMediaTextTest {

    @Test
    public void exportMediaCaptionsAreTheStoredNames() {
        assertEquals("Дискета", FnoSearchDialogConst.TYPE_MEDIA[1]);
        assertEquals("Интернет", FnoSearchDialogConst.TYPE_MEDIA[3]);
    }
}
