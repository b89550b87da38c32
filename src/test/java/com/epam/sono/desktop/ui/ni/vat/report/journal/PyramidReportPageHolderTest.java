/*
 * Starts the embedded test server, inserts one taxpayer and three pyramid reports through its
 * unmanaged data source, and points the client at the server's ejbd port before any test runs. One
 * test moves the page holder across its two pages and back to page 1. The other fills the journal
 * model, exports it to Excel, and checks that every row was written while the model still shows
 * page 1. Both tests share the server and the rows inserted once.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.locator.EJBServiceLocator;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.PyramidJournalExporter;
import com.epam.sono.facade.server.TestServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/** The pyramid report journal's pages: going back to a page already loaded, and the journal export (its own JVM: one container). */
public class PyramidReportPageHolderTest {

    @BeforeClass
    public static void threeReportsOnTheServer() throws Exception {
        // The returned settings supply the ejbd port the client connects to below.
        Properties settings = TestServer.start();
        // Gets JDBC access through the container's JNDI context, so rows can be inserted without
        // going through the server's services.
        DataSource data = (DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged");
        try (Connection c = data.getConnection()) {
            c.createStatement().execute("insert into TAX_PAYER (ID, BIN, RNN, TAX_PAYER_TYPE, LAWYER_TYPE, VERSION)"
                    + " values (8801, '250140000013', '600000250016', 'JURIDICAL_PERSON', 0, 0)");
            // Inserts three reports, ids 8801 to 8803, for taxpayer 8801, each owned by the Admin
            // account; the tests expect them on two pages.
            for (int id = 8801; id <= 8803; id++) {
                c.createStatement().execute("insert into VAT_REP_PYRAMID (ID, TAX_PAYER_ID, REPORT_DATE, REPORT_STATUS, DTYPE, ACCOUNT_ID,"
                        + " IS_SPECIAL, PROGRESS, PROGRESS_RNN, REPORT_LEVEL, START_PROGRESS, END_PROGRESS) values (" + id + ", 8801,"
                        + " CURRENT_TIMESTAMP, 0, 2, (select ID from ACCOUNT where LOGIN = 'Admin'), 0, 100, 0, 0, CURRENT_TIMESTAMP,"
                        + " CURRENT_TIMESTAMP)");
            }
        }
        // Client setup runs after the data is in place: standalone EJB lookup, the RMI host and
        // port taken from the started server, and the designer client type.
        EJBServiceLocator.isStandalone = true;
        ExternalClientConfiguration config = (ExternalClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
        config.setParameter(ExternalConfigurationParameter.RMI_URL, "localhost");
        config.setParameter(ExternalConfigurationParameter.RMI_PORT, settings.getProperty("ejbd.port"));
        ClientContext.getInstance().setClientType(ClientTypeEnum.DESIGNER);
    }

    @Test
    public void cachedPageShownAgainBecomesTheCurrentPage() throws Exception {
        PyramidReportSearchParamDto search = new PyramidReportSearchParamDto();
        search.setLocale(SettingLangTypeEnum.LANG_RUS);
        PyramidReportPageHolder holder = new PyramidReportPageHolder(search);
        // Three reports on two pages holds only with two reports per page: 3 / 2 rounded up is 2,
        // while one per page gives 3 pages and three or more per page gives 1.
        assertEquals(2, holder.getTotalPageCount());
        holder.getPageData(1);
        holder.getPageData(2);
        // Page 1 is requested again after page 2, so the holder must make the already loaded page
        // current instead of staying on page 2.
        holder.getPageData(1);
        assertEquals(1, holder.getCurrentPageNumber());
    }

    @Test
    public void everyPageOfTheJournalIsExportedAndTheShownPageKept() throws Exception {
        PyramidReportSearchParamDto search = new PyramidReportSearchParamDto();
        search.setLocale(SettingLangTypeEnum.LANG_RUS);
        PyramidReportJournalTableModel model = new PyramidReportJournalTableModel(new PyramidReportHelper());
        // initPyramidReportPages and then showCurrentPage are called, so the model shows a page
        // before the export starts.
        model.initPyramidReportPages(search);
        model.showCurrentPage();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PyramidJournalExporter().export(model, out);
        // A title row and a column-name row, then the three reports of both pages.
        assertEquals(4, new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0).getLastRowNum());
        // The export goes through both pages but must leave the model on the page it showed
        // before.
        assertEquals(1, model.getCurrentPageNumber());
    }
}
