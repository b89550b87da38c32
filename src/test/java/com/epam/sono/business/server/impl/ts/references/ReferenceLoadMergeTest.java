/*
 * Loads an NGNI reference book twice through the reference load facade and reads the NGNI table to
 * see how the second file was merged. ngni builds each file from code and name pairs. Rows whose
 * name stayed the same must remain open. A renamed row must get a closed old version and an open
 * new one. A code missing from the second file must be closed, and a new code must be added open.
 */
package com.epam.sono.business.server.impl.ts.references;

import static org.junit.Assert.assertEquals;

import com.epam.sono.facade.api.ts.references.ReferenceLoadFacade;
import com.epam.sono.facade.server.TestServer;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** A TS reference book loaded twice: the second file's rows are the open ones, a changed and a dropped row closed. */
public class ReferenceLoadMergeTest {

    /**
     * names alternates code and name, so it needs an even count. Address and phone are fixed,
     * leaving code and name as the only fields that differ between loads.
     */
    private static byte[] ngni(String... names) {
        StringBuilder xml = new StringBuilder("<ngni xmlns=\"http://ts/ref/ngni\" version=\"1\">");
        for (int i = 0; i < names.length; i += 2) {
            xml.append("<inspection_info><code>").append(names[i]).append("</code><name>").append(names[i + 1])
                    .append("</name><address>a</address><phone>1</phone></inspection_info>");
        }
        // Encoded as UTF-8 because the names are Cyrillic and the facade takes raw bytes.
        return xml.append("</ngni>").toString().getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void secondLoadClosesChangedAndDroppedRows() throws Exception {
        Properties settings = TestServer.start("db.url",
                "jdbc:oracle-dialect:hsqldb:mem:reference;sql.regular_names=false;sql.syntax_ora=true");
        ReferenceLoadFacade load = (ReferenceLoadFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(settings).lookup("ejb/ReferenceLoadFacade"), ReferenceLoadFacade.class);
        load.loadReference(ngni("6001", "Первая", "6002", "Вторая", "6003", "Третья"), "Admin");
        load.loadReference(ngni("6001", "Первая", "6002", "Вторая новая", "6004", "Четвёртая"), "Admin");
        StringBuilder rows = new StringBuilder();
        try (Connection c = ((DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged")).getConnection()) {
            // Ordering by CODE then ID keeps the result fixed. For 6002 the expected string lists
            // the closed old row before the open new one.
            ResultSet r = c.createStatement().executeQuery("select CODE, NAME_RUS, EXP_DATE from NGNI order by CODE, ID");
            while (r.next()) {
                // A null EXP_DATE is written as open and any date as closed.
                rows.append(r.getString(1)).append(' ').append(r.getString(2)).append(r.getDate(3) == null ? " open" : " closed")
                        .append(';');
            }
        }
        // 6001 is unchanged, 6002 renamed, 6003 dropped and 6004 new, which gives five rows in
        // all.
        assertEquals("6001 Первая open;6002 Вторая closed;6002 Вторая новая open;6003 Третья closed;6004 Четвёртая open;",
                rows.toString());
    }
}
