package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.locator.EJBServiceLocator;
import com.epam.sono.business.common.repository.parser.nat.FNOParserImpl;
import com.epam.sono.business.common.repository.parser.nat.LocalizationDictParser;
import com.epam.sono.business.common.repository.parser.nat.NatImportLocalizer;
import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.ParseException;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.facade.api.FnoDOMFacade;
import com.epam.sono.facade.api.FnoTransferFacade;
import com.epam.sono.facade.api.LocalizationFacade;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.naming.Context;
import javax.rmi.PortableRemoteObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A form definition in the NAT folder layout imported as the repository reader joins the parts (parser, localizer,
 * FnoDOMFacade), then unloaded to a pack and loaded back twice as the loader does, on a server with an in-memory database.
 */
public class NatImportServerTest {

    private static final String DB = "jdbc:hsqldb:mem:server;sql.regular_names=false;sql.syntax_ora=true";
    private static Properties settings;
    private static Context context;
    private static File nat;

    @BeforeClass
    public static void startServer() throws Exception {
        settings = TestServer.start();
        context = TestServer.adminContext(settings);
        nat = Files.createTempDirectory("nat").toFile();
        write("1251.fno", "1000001=Декларация\n1000002=Сумма\n1000003=Строка\n1000009=Сумма не больше 10\n");
        write("repository/docs.xml", "<docs><doc type='d101.00' version='1' year='2025'/><doc type='d101.00' version='1' year='2026'/></docs>");
        String form = "repository/d101.00.1/";
        write(form + "tree.xml", "<form id='form_101000000000' name='1000001'/>");
        write(form + "formlist.xml", "<forms><form id='form_101000000000' name='1000001' type='simple'/></forms>");
        String page = form + "form_101000000000/page_101000100000/";
        write(page + "text.xml", "<page><element type='background' left='0' top='0' width='794' height='1123' brushcolor='clWhite'/>"
                + "<element type='text' left='40' top='20' width='700' height='30'>1000001</element></page>");
        write(page + "structure.xml", "<page name='1000002'>"
                + field("F01", "") + field("F02", " auto-calc='true'", "<calc-proc>res = @page_101000100000.F01 * 2;</calc-proc>"
                + "<check-proc>if @page_101000100000.F02 &gt; 10 then res = '1000009';</check-proc>")
                + "<rowset><row>" + field("R_n_a", "") + field("R01", "") + "</row></rowset></page>");
        try (Connection c = DriverManager.getConnection(DB, "sa", "")) {
            c.createStatement().executeUpdate("insert into TAB_DOC (ID, CODE, INACTIVE_FLAG, VAT_FLAG, MOP_FLAG, DOC_TYPE_ID)"
                    + " values (101, '101.00', false, false, false, 1)");
            c.createStatement().executeUpdate("insert into TAB_DOC_VERSION (ID, VERSION, INACTIVE_FLAG, DOC_ID, ASSURANCE_FLAG,"
                    + " VERIFICATION_FLAG, CHARGE_FLAG) values (101, 1, false, 101, false, false, false)");
        }
    }

    private static String field(String tag, String attributes, String... scripts) {
        return "<element tag='" + tag + "' type='numeric' name='1000003'" + attributes + "><show left='300' top='80' width='100'"
                + " height='20'/><check length='15.2' min='0' max='0'/>" + String.join("", scripts) + "</element>";
    }

    private static void write(String path, String text) throws Exception {
        File file = new File(nat, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static <T> T facade(String name, Class<T> type) throws Exception {
        return type.cast(PortableRemoteObject.narrow(context.lookup("ejb/" + name), type));
    }

    @Test
    public void importedFormIsStoredWithItsScriptsAndMessagesAndItsPackLoadsTwice() throws Exception {
        FNOParserImpl parser = new FNOParserImpl();
        List<FNODescription> documents = parser.parseDocsXML(new File(nat, "repository").getPath());
        assertEquals(1, documents.size());
        assertEquals(2026, documents.get(0).getEndYear().intValue());
        FnoEnvelope envelope = parser.parse(new File(nat, "repository/d101.00.1").getPath());
        assertEquals("d101.00.1", envelope.getCode());

        NatImportLocalizer localizer = new NatImportLocalizer();
        List<FnoEnvelope> envelopes = Collections.singletonList(envelope);
        List<Long> codes = facade("LocalizationFacade", LocalizationFacade.class)
                .generateMessageCodes(localizer.checkCodeAmount(envelopes));
        Map<Long, LocalizationItem> rus = new TreeMap<>();
        Map<Long, LocalizationItem> kzt = new TreeMap<>();
        Map<Long, String> messages = new LocalizationDictParser().parse(new File(nat, "1251.fno").getPath());
        localizer.replaceMessageCodes(envelope, codes.iterator(), rus, kzt, messages, messages);
        FNO fno = facade("FnoDOMFacade", FnoDOMFacade.class).storeFNOfromNAT(envelope, new GenericMapWrapper<>(rus),
                new GenericMapWrapper<>(kzt), true);
        assertNotNull(fno.getId());

        try (Connection c = DriverManager.getConnection(DB, "sa", "")) {
            ResultSet r = c.createStatement().executeQuery("select SCRIPT_TYPE, SCRIPT_SOURCE from SCRIPT order by SCRIPT_TYPE");
            assertTrue(r.next());
            assertEquals("CALC", r.getString(1));
            assertTrue(r.getString(2), r.getString(2).contains("@page_101_00_01.F01"));
            assertTrue(r.next());
            String check = r.getString(2);
            r = c.createStatement().executeQuery("select MESSAGE from FNO_LOCALIZATION_RUS where MESSAGE_CODE = "
                    + check.substring(check.indexOf('\'') + 1, check.lastIndexOf('\'')));
            assertTrue(check, r.next());
            assertEquals("Сумма не больше 10", r.getString(1));
        }

        FnoTransferFacade transfer = facade("FnoTransferFacade", FnoTransferFacade.class);
        FnoContent pack = transfer.unloadFnoContent(fno.getId());
        for (int load = 0; load < 2; load++) {
            assertNotNull("load " + load, transfer.loadFnoContent(
                    new FnoContent(pack.getPackedFno(), pack.getPackFileName(), true, false)));
        }
    }

    /** The reader's "pb" run stores each import published: the newest one is the published form of its code and version. */
    @Test
    public void formImportedAsPublishedAgainReplacesThePublishedOne() throws Exception {
        FnoDOMFacade dom = facade("FnoDOMFacade", FnoDOMFacade.class);
        Long last = null;
        for (int i = 0; i < 2; i++) {
            FnoEnvelope envelope = new FNOParserImpl().parse(new File(nat, "repository/d101.00.1").getPath());
            envelope.getFno().setState(FNO.PUBLISHED_STATUS);
            last = dom.storeFNOfromNAT(envelope, new GenericMapWrapper<>(new TreeMap<Long, LocalizationItem>()),
                    new GenericMapWrapper<>(new TreeMap<Long, LocalizationItem>()), false).getId();
        }
        assertEquals(last, dom.findFnoByCodeAndVersion("101.00", 1).getId());
    }

    /**
     * A client that reads the definition from the server (NI, the designers; ni.description.fno.local.only=false as
     * shipped) checks a field with the text its check names, which the server holds; here as the designers' client, whose
     * calls need no login.
     */
    @Test
    public void failedCheckOfAFormReadFromTheServerGivesTheCheckText() throws Exception {
        FnoEnvelope envelope = new FNOParserImpl().parse(new File(nat, "repository/d101.00.1").getPath());
        envelope.getFno().setState(FNO.PUBLISHED_STATUS);
        NatImportLocalizer localizer = new NatImportLocalizer();
        List<Long> codes = facade("LocalizationFacade", LocalizationFacade.class)
                .generateMessageCodes(localizer.checkCodeAmount(Collections.singletonList(envelope)));
        Map<Long, LocalizationItem> rus = new TreeMap<>();
        Map<Long, LocalizationItem> kzt = new TreeMap<>();
        Map<Long, String> messages = new LocalizationDictParser().parse(new File(nat, "1251.fno").getPath());
        localizer.replaceMessageCodes(envelope, codes.iterator(), rus, kzt, messages, messages);
        facade("FnoDOMFacade", FnoDOMFacade.class).storeFNOfromNAT(envelope, new GenericMapWrapper<>(rus),
                new GenericMapWrapper<>(kzt), false);

        EJBServiceLocator.isStandalone = true;
        ExternalClientConfiguration config = (ExternalClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
        config.setParameter(ExternalConfigurationParameter.RMI_URL, "localhost");
        config.setParameter(ExternalConfigurationParameter.RMI_PORT, settings.getProperty("ejbd.port"));
        ClientContext.getInstance().setClientType(ClientTypeEnum.DESIGNER);
        FnoModel model = new FnoModel();
        model.setFno(new FnoDOMDelegateImpl().getFNO("101.00", 1, null));
        model.createFilledFnoData();
        FnoRegistrationHelper.initCheckerForModel(model);
        try {
            model.setValueToField(model.findFieldsByName("F02").get(0), "20");
            fail("20 passed the check");
        } catch (ValidateException e) {
            assertEquals("Сумма не больше 10", e.getMessage());
        }
        // min='0' max='0': no limit, so a value above the unset bound's 5000 passes
        model.setValueToField(model.findFieldsByName("R01").get(0), "6000");
    }

    /** A page whose numeric field has a check without limits and no show element, and whose text is underlined. */
    @Test
    public void pageWithAFieldWithoutLimitsOrPlaceIsRead() throws Exception {
        String form = "repository/d102.00.1/";
        write(form + "tree.xml", "<form id='form_102000000000' name='1000001'/>");
        write(form + "formlist.xml", "<forms><form id='form_102000000000' name='1000001' type='simple'/></forms>");
        String page = form + "form_102000000000/page_102000100000/";
        write(page + "text.xml", "<page><element type='background' left='0' top='0' width='794' height='1123' brushcolor='clWhite'/>"
                + "<element type='text' left='40' top='20' width='700' height='30' fontposture='italic' fontunderline='1'>1000001</element></page>");
        write(page + "structure.xml", "<page name='1000002'><element tag='F01' type='numeric' name='1000003'><check length='15'/></element></page>");
        Sheet sheet = new FNOParserImpl().parse(new File(nat, form).getPath()).getFno().getMainForm().getSheetGroup().getSheets().get(0);
        assertFalse(((NumericField) sheet.getFields().iterator().next()).hasMin());
        assertEquals("1", ((Label) sheet.getViewItems().iterator().next()).getFont().getFontUnderline());
    }

    /** NAT's dictionaries are Windows-1251 text. */
    @Test
    public void dictionaryInWindows1251IsRead() throws Exception {
        File dictionary = new File(nat, "1251.gui");
        Files.write(dictionary.toPath(), "1000001=Сумма\n".getBytes("windows-1251"));
        assertEquals("Сумма", new LocalizationDictParser().parse(dictionary.getPath()).get(1000001L));
    }

    @Test
    public void folderWithoutDocsXmlIsRefused() throws Exception {
        try {
            new FNOParserImpl().parseDocsXML(nat.getPath());
            fail("no docs.xml, yet a list");
        } catch (ParseException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof java.io.FileNotFoundException);
        }
    }
}
