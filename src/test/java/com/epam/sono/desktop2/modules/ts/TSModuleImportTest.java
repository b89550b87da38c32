/*
 * Checks the TS module in two tests. The first subclasses TSModule to count calls to
 * showImportDialog, clicks every menu item titled with the import-from-file message, and expects
 * exactly one opening. The second starts the test server, inserts a form, its version and a
 * document into the in-memory HSQLDB over JDBC, and reads back the document's TS_STATUS. It also
 * counts how many times the _SA_TS_TIMER account reaches function R.08.02 through its roles.
 */
package com.epam.sono.desktop2.modules.ts;

import static org.junit.Assert.assertEquals;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.facade.server.TestServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.AbstractButton;

import org.junit.Test;

/** The TS menu's import: its item reaches showPage at IMPORT_DIALOG, which opens the import dialog; a stored document waits for the TS timer. */
public class TSModuleImportTest {

    @Test
    public void importItemOpensTheImportDialog() {
        // An array, so the anonymous subclass can increment a value held by the enclosing method.
        final int[] opened = {0};
        TSModule module = new TSModule() {
            // Overridden to do nothing, so the module does not build its start page.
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
            // Every item with the matching title is clicked, so two such items would make the
            // count 2 and fail the test.
            if (title.equals(item.getTitle())) {
                ((AbstractButton) item.getJComponent()).doClick();
            }
        }
        assertEquals(1, opened[0]);
    }

    @Test
    public void storedDocumentWaitsForTheTsTimer() throws Exception {
        TestServer.start();
        // TS_STATUS is not in the insert below, so the 1 read back is set by the database itself.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server;sql.syntax_ora=true", "sa", "")) {
            // Id 271 links the three rows: TAB_DOC_VERSION.DOC_ID and DOCUMENT.DOC_VERSION_ID both
            // point at 271.
            c.createStatement().executeUpdate("insert into TAB_DOC (ID, CODE, INACTIVE_FLAG, MOP_FLAG, VAT_FLAG, DOC_TYPE_ID)"
                    + " values (271, '328.00', 0, 0, 0, 3)");
            c.createStatement().executeUpdate("insert into TAB_DOC_VERSION (ID, ASSURANCE_FLAG, CHARGE_FLAG, INACTIVE_FLAG,"
                    + " VERIFICATION_FLAG, VERSION, DOC_ID) values (271, 0, 0, 0, 0, 5, 271)");
            c.createStatement().executeUpdate("insert into DOCUMENT (ID, PAYER_RNN, CHARGE_READY_FLAG, INACTIVE_FLAG, SYNC_CHANGE_FLAG,"
                    + " TRANSFORM_FLAG, DOC_VERSION_ID, SENDER_TYPE_ID, TAX_ORG_ID, SOURCE_TYPE_ID)"
                    + " values (271, '600400260018', 0, 0, 0, 0, 271, 2, 1, 1)");
            ResultSet r = c.createStatement().executeQuery("select TS_STATUS from DOCUMENT where ID = 271");
            r.next();
            assertEquals(1, r.getInt(1));
            // the timer's account may read the form it hands on (FnoDataServiceImpl's read check: R_FNO_DATA_REGISTER)
            r = c.createStatement().executeQuery("select count(*) from ACCOUNT a join ACCOUNT_ROLE ar on ar.ACCOUNT_ID = a.ID"
                    + " join ROLE_FUNCTION rf on rf.ROLE_ID = ar.ROLE_ID join FUNCT f on f.ID = rf.FUNCTION_ID"
                    + " where a.LOGIN = '_SA_TS_TIMER' and f.CODE = 'R.08.02'");
            r.next();
            assertEquals(1, r.getInt(1));
        }
    }
}
