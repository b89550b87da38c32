package com.epam.sono.desktop2.modules.ts;

import static org.junit.Assert.assertEquals;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwMenuItem;

import javax.swing.AbstractButton;

import org.junit.Test;

/** The TS menu's import: its item reaches showPage at IMPORT_DIALOG, which opens the import dialog. */
public class TSModuleImportTest {

    @Test
    public void importItemOpensTheImportDialog() {
        final int[] opened = {0};
        TSModule module = new TSModule() {
            @Override
            public void initStartPage() {
            }

            @Override
            public void showImportDialog() {
                opened[0]++;
            }
        };
        String title = GuiBundleHolder.getMessage(CommonKeyHolder.MENU_IMPORT_FNO_FROM_FILE);
        for (ZwMenuItem item : module.constructMenu().getMenuItems()) {
            if (title.equals(item.getTitle())) {
                ((AbstractButton) item.getJComponent()).doClick();
            }
        }
        assertEquals(1, opened[0]);
    }
}
