package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.migration.MigrationTrace;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.facade.ejb.api.remote.migration.MigrationDocChargeFacade;
import com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade;
import com.epam.sono.facade.ejb.api.remote.migration.MigrationStatisticFacade;
import com.epam.sono.facade.ws.api.migration.MigrationDocListFacadeEndpoint;
import com.epam.sono.migration.entity.charge.ChargeExtDocConfirm;
import com.epam.sono.migration.entity.charge.ChargeRegDynamic;
import com.epam.sono.migration.entity.charge.ChargeRegStatic;
import com.epam.sono.migration.entity.charge.ChargeRegTaxorg;
import com.epam.sono.migration.entity.charge.ChargeRegistry;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.DocListEfno;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;
import com.epam.sono.migration.entity.docs.reg.TaxPayerRegData;
import com.epam.sono.migration.entity.eeagreement.EEAgreementInfo;
import com.epam.sono.migration.entity.users.UserCommon;
import com.epam.sono.migration.entity.users.UserEfno;
import com.epam.sono.migration.entity.users.UserRegEE;
import com.epam.sono.migration.entity.users.UserRegNds;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.naming.Context;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.soap.MTOMFeature;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The NAT migration tool's calls on a server with an in-memory database: the doc lists over the web service (forms, VAT
 * registrations, exchange agreements), the log, the statistics and the charges over ejbd.
 */
public class MigrationServerTest {

    private static final String DB = "jdbc:hsqldb:mem:server;sql.regular_names=false;sql.syntax_ora=true";
    private static final String NS = "http://migration.impl.ejb.facade.sono.epam.com/";
    private static Context context;
    private static MigrationDocListFacadeEndpoint docLists;
    private static MigrationLog log;

    @BeforeClass
    public static void startServer() throws Exception {
        context = TestServer.adminContext(TestServer.start());
        try (Connection c = DriverManager.getConnection(DB, "sa", "")) {
            for (String sql : new String[] {"insert into TAB_RATING_AUTHORITY_CODE (ID, CODE) values (901, '0101')",
                    "insert into TAB_DOC (ID, CODE, INACTIVE_FLAG, VAT_FLAG, MOP_FLAG, DOC_TYPE_ID) values (700, '700.00', false, false, false, 1)",
                    "insert into TAB_DOC_VERSION (ID, VERSION, INACTIVE_FLAG, DOC_ID, ASSURANCE_FLAG, VERIFICATION_FLAG, CHARGE_FLAG)"
                            + " values (705, 5, false, 700, false, false, true)",
                    "insert into TAX_PAYER (ID, RNN, BIN, TAX_PAYER_TYPE) values (901, '600400111112', '990140000111', 'JURIDICAL_PERSON')",
                    "insert into TAB_STATUS_MAPPER (ID, INACTIVE_FLAG, STATUS_POSITION, STATUS_SYMBOL, DOC_STATUS_ID) values (901, false, 1, 'A', 4)",
                    "insert into TAB_STATUS_MAPPER (ID, INACTIVE_FLAG, STATUS_POSITION, STATUS_SYMBOL, DOC_STATUS_ID) values (902, false, 1, 'P', 9)"}) {
                c.createStatement().executeUpdate(sql);
            }
        }
        String url = "http://127.0.0.1:" + System.getProperty("httpejbd.port") + "/sono/MigrationDocListFacadeBean?wsdl";
        docLists = Service.create(new URL(url), new QName(NS, "MigrationDocListFacadeBeanService"))
                .getPort(new QName(NS, "MigrationDocListFacadeBeanPort"), MigrationDocListFacadeEndpoint.class, new MTOMFeature());
        ((BindingProvider) docLists).getRequestContext().put(BindingProvider.USERNAME_PROPERTY, "Admin");
        ((BindingProvider) docLists).getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, AdministrationUtil.encryptPassword("admin"));
        MigrationLogFacade logs = (MigrationLogFacade) context.lookup("ejb/" + MigrationLogFacade.SERVICE_NAME);
        log = logs.findOrCreateMigrationLog(10L, 1L, logs.findMigrationRegionsList(), "DOCLIST");
    }

    @Test
    public void formIsAcceptedSkippedUpdatedAndItsTransformStopsAtTheMissingStylesheet() throws Exception {
        DocListEfno form = form(101);
        MigrationLog before = log;
        migrate(form, false);
        migrate(form, false);
        form.setStatus("P0ST0000000");
        migrate(form, false);
        migrate(form(102), true);
        assertEquals(before.getAcceptedRows() + 1, log.getAcceptedRows().longValue());
        assertEquals(before.getSkippedRows() + 1, log.getSkippedRows().longValue());
        assertEquals(before.getUpdatedRows() + 1, log.getUpdatedRows().longValue());
        assertEquals(before.getRejectedRows() + 1, log.getRejectedRows().longValue());

        MigrationStatisticFacade statistics = (MigrationStatisticFacade) context.lookup("ejb/" + MigrationStatisticFacade.SERVICE_NAME);
        MigrationTrace trace = statistics.findDocumentTraceList(properties(), log.getId(), "EFNO", MigrationTraceStatusEnum.REJECT).getRows().get(0);
        assertEquals(102L, trace.getDocNatId().longValue());
        assertTrue(trace.getTraceShortMessage(), trace.getTraceShortMessage().contains("Stylesheet TransformConvert.xsl is not on the class path"));

        MigrationLogFacade logs = (MigrationLogFacade) context.lookup("ejb/" + MigrationLogFacade.SERVICE_NAME);
        logs.updateMigrationLog(log);
        assertEquals(log.getAcceptedRows(), logs.findMigrationLogList(properties()).getRows().get(0).getAcceptedRows());
    }

    @Test
    public void vatRegistrationAndExchangeAgreementAreMigratedOnce() throws Exception {
        DocListRegNds registration = common(new DocListRegNds(), 201, "REGNDS", "rn-certificate.1", new UserRegNds());
        VatCertificateGenericInfo certificate = new VatCertificateGenericInfo();
        certificate.setId(201L);
        certificate.setGlobalId("REGNDS201");
        certificate.setStatus("F0000000000");
        certificate.setSeries("AB001");
        certificate.setNumber("0012345");
        certificate.setRegistrationDate(new Date());
        certificate.setIssueDate(new Date());
        certificate.setTaxOrgCode("0101");
        registration.setVatCertificateInfos(Collections.singletonList(certificate));
        DocListRegEE agreement = common(new DocListRegEE(), 202, "REGEL", "reg-agreement.1", new UserRegEE());
        agreement.setRnn("600400222224");
        agreement.setStatus("A0000000000");
        TaxPayerRegData payer = new TaxPayerRegData();
        payer.setPayerNameRus("ТОО Обмен");
        payer.setTaxOrgCode("0101");
        agreement.setTaxPayerData(payer);
        EEAgreementInfo info = new EEAgreementInfo();
        info.setNumber("EE-202");
        info.setAgreementDate(new Date());
        agreement.setAgreementInfo(info);
        for (DocListCommon list : new DocListCommon[] {registration, agreement}) {
            long accepted = log.getAcceptedRows();
            assertEquals(accepted + 1, migrate(list, false).getAcceptedRows().longValue());
            long skipped = log.getSkippedRows();
            assertEquals(skipped + 1, migrate(list, false).getSkippedRows().longValue());
        }
        assertEquals(1, count("VAT_CERTIFICATE where DOC_NAT_ID = 'REGNDS201'"));
        assertEquals(1, count("ELECTR_EXCH_AGRMNT where AGRMNT_NUMBER = 'EE-202' and AGRMNT_STATUS = 'CONCLUDED'"));
        assertEquals(1, count("OPERATION_EVENT where AGRMNT_NUMBER = 'EE-202' and OPERATION_NAME = 'CONCLUDED'"));
    }

    /** A log of another type opened after the running doc list log leaves that log to be resumed. */
    @Test
    public void runningLogIsResumedAfterALogOfAnotherType() throws Exception {
        MigrationLogFacade logs = (MigrationLogFacade) context.lookup("ejb/" + MigrationLogFacade.SERVICE_NAME);
        MigrationLog other = logs.findOrCreateMigrationLog(1L, 1L, Collections.emptyList(), "CHARGE");
        try {
            assertEquals(log.getId(), logs.findOrCreateMigrationLog(10L, 1L, logs.findMigrationRegionsList(), "DOCLIST").getId());
        } finally {
            try (Connection c = DriverManager.getConnection(DB, "sa", "")) {
                c.createStatement().executeUpdate("delete from MIGRATION_LOG where ID = " + other.getId());
            }
        }
    }

    /** Two forms of one NAT registry: one registry with both charge documents, each migrated once. */
    @Test
    public void chargesOfOneNatRegistryAreMigratedOnce() throws Exception {
        MigrationDocChargeFacade charges = (MigrationDocChargeFacade) context.lookup("ejb/" + MigrationDocChargeFacade.SERVICE_NAME);
        for (int id = 301; id <= 302; id++) {
            DocListEfno form = form(id);
            migrate(form, false);
            for (int run = 0; run < 2; run++) {
                charges.migrateDocCharge(log, form, charge(id));
            }
        }
        assertEquals(1, count("REGISTRY where REGISTRY_NAT_ID = 3000"));
        assertEquals(2, count("CHARGE_DOCUMENT d join REGISTRY r on r.ID = d.REGISTRY_ID where r.REGISTRY_NAT_ID = 3000 and d.DOC_STATUS_ID = 9"));
    }

    private static MigrationLog migrate(DocListCommon list, boolean transform) {
        DataHandler data = list.getDocument() == null ? null
                : new DataHandler(new ByteArrayDataSource(list.getDocument().getBytes(StandardCharsets.UTF_8), "application/octet-stream"));
        log = docLists.migrateDocList(log, list, transform, data);
        return log;
    }

    private static <T extends DocListCommon> T common(T list, long id, String source, String type, UserCommon user) {
        list.setId(id);
        list.setGlobalId(source + id);
        list.setRnn("600400111112");
        list.setStatus("F0000000000");
        list.setDocType(type);
        list.setTaxCode("0101");
        list.setRecieveDate(new Date());
        user.setId(id);
        user.setUserCode("nat" + id);
        user.setUserPassword("secret");
        user.setTaxCode("0101");
        user.setDeleteFlag(false);
        list.setUser(user);
        return list;
    }

    private static DocListEfno form(long id) {
        DocListEfno form = common(new DocListEfno(), id, "NATEFNO", "f700.00.5", new UserEfno());
        form.setStatus("A0ST0000000");
        form.setReportYear("2024");
        form.setQuarter("1");
        String xml = "<document type=\"f700.00\" version=\"5\"><field name=\"rnn\">600400111112</field></document>";
        form.setDocument(xml);
        form.setDocumentDataLength(xml.length());
        return form;
    }

    private static ChargeRegStatic charge(long formId) {
        ChargeRegStatic form = new ChargeRegStatic();
        ChargeRegistry registry = new ChargeRegistry();
        registry.setCreateDate(new Date());
        registry.setSourceTypeCode("EFNO");
        ChargeRegTaxorg entry = new ChargeRegTaxorg();
        entry.setId(formId);
        entry.setTaxOrgCode("0101");
        entry.setRegistryId(3000L);
        entry.setRegistry(registry);
        ChargeExtDocConfirm confirm = new ChargeExtDocConfirm();
        confirm.setConfirmResult(1);
        entry.setDocConfirm(confirm);
        form.setRegistries(new HashSet<>(Collections.singletonList(entry)));
        ChargeRegDynamic charge = new ChargeRegDynamic();
        charge.setAmount(1000D);
        charge.setBudgetCode("101101");
        charge.setPayDate("25.04.2024");
        form.setCharges(new HashSet<>(Collections.singletonList(charge)));
        return form;
    }

    private static ListProperties properties() {
        ListProperties properties = new ListProperties(1, 50);
        properties.setSearchEntity(new SearchEntity());
        return properties;
    }

    private static int count(String from) throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "sa", "")) {
            ResultSet r = c.createStatement().executeQuery("select count(*) from " + from);
            r.next();
            return r.getInt(1);
        }
    }
}
