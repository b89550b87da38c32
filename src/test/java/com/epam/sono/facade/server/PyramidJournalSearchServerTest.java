/*
 * Seeds one tax payer and one pyramid report straight into the server's database, then checks
 * through the remote PyramidReportFacade that the count and the listing each give exactly that
 * report. The rows go in through the container's unmanaged data source, so they already exist when
 * the facade runs. The search sets only the locale, so any other report already in the database
 * would break the expected 1.
 */
package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.facade.api.PyramidReportFacade;

import java.sql.Connection;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** The pyramid journal counts and lists a report made without a reason, a government body or an attachment. */
public class PyramidJournalSearchServerTest {

    @Test
    public void reportWithoutReasonIsCountedAndListed() throws Exception {
        // TestServer.start runs the container in this JVM, so SystemInstance reaches its JNDI
        // context directly and the data source needs no remote lookup.
        Properties settings = TestServer.start();
        DataSource data = (DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged");
        try (Connection c = data.getConnection()) {
            // Payer 8801 is the TAX_PAYER_ID of the report below, so the insert order matters.
            c.createStatement().execute("insert into TAX_PAYER (ID, BIN, RNN, TAX_PAYER_TYPE, LAWYER_TYPE, VERSION)"
                    + " values (8801, '250140000013', '600000250016', 'JURIDICAL_PERSON', 0, 0)");
            // The report row leaves out the reason, government body and attachment columns, which
            // is the case under test. ACCOUNT_ID comes from the Admin account by subquery, so no
            // account id is fixed in the test.
            c.createStatement().execute("insert into VAT_REP_PYRAMID (ID, TAX_PAYER_ID, REPORT_DATE, REPORT_STATUS, DTYPE, ACCOUNT_ID,"
                    + " IS_SPECIAL, PROGRESS, PROGRESS_RNN, REPORT_LEVEL, START_PROGRESS, END_PROGRESS) values (8801, 8801, CURRENT_TIMESTAMP, 0, 2,"
                    + " (select ID from ACCOUNT where LOGIN = 'Admin'), 0, 100, 0, 0, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP)");
        }
        PyramidReportFacade facade = (PyramidReportFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(settings).lookup("ejb/PyramidReportFacade"), PyramidReportFacade.class);
        PyramidReportSearchParamDto search = new PyramidReportSearchParamDto();
        search.setLocale(SettingLangTypeEnum.LANG_RUS);
        // The count query and the list query are checked separately, because the journal can show
        // a total that disagrees with its rows.
        assertEquals(1, facade.getTotalRowsCount(search));
        assertEquals(1, facade.findReportsByParameters(search).size());
    }
}
