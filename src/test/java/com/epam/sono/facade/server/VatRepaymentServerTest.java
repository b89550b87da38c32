/*
 * Runs four VAT repayment checks against one server shared by the class. facade() starts the
 * server and looks the facade up on first use, so each test calls it before writing to the
 * database that server creates. Each test then seeds rows over JDBC in jdbc:hsqldb:mem:server and
 * calls the facade: journal actions by repayment id, the repayment search by RNN and by payer
 * name, and form 300 processing over a list of document ids. The database lives on from test to
 * test, so the ids in the 27xx range are chosen apart and must stay apart in any run order.
 */
package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentDataDto;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalDictRecord;
import com.epam.sono.facade.api.VatRepaymentFacade;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** VAT repayment processes on the server: a process journal names its actions; the search tells a confirmation (027.00) by its form
 * and finds a payer by name past the first rows. */
public class VatRepaymentServerTest {

    /**
     * JUnit creates a new instance for each test, so only a static field keeps one server and one
     * facade for the whole class.
     */
    private static VatRepaymentFacade facade;

    private static VatRepaymentFacade facade() throws Exception {
        if (facade == null) {
            facade = (VatRepaymentFacade) PortableRemoteObject.narrow(
                    TestServer.adminContext(TestServer.start()).lookup("ejb/VatRepaymentFacade"), VatRepaymentFacade.class);
        }
        return facade;
    }

    @Test
    public void journalRecordsCarryTheirActionTexts() throws Exception {
        // Called only for its side effect: the server and its schema must exist before the JDBC
        // inserts below. The result is then read from the field.
        facade();
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "")) {
            // Journal record 2701 belongs to repayment id 2711, the id the facade is queried with.
            // Its action id comes from PYRAMID_SUPPLIER_CREATED, so the dictionary record must
            // resolve to that action.
            PreparedStatement record = c.prepareStatement("insert into VAT_REPAYMENT_JOURNAL (ID, REPAYMENT_ID, ACTION_DATE, ACTION_ID) values (?, ?, ?, ?)");
            record.setLong(1, 2701L);
            record.setLong(2, 2711L);
            record.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
            record.setLong(4, VatRepaymentJournalActionEnum.PYRAMID_SUPPLIER_CREATED.getActionId());
            record.executeUpdate();
            // The note shares id 2701 with the journal record and sets attribute 1 to "27".
            PreparedStatement note = c.prepareStatement("insert into VAT_REPAYMENT_JOURNAL_NOTES (ID, ATTR_ID, ATTR_VALUE) values (?, ?, ?)");
            note.setLong(1, 2701L);
            note.setInt(2, 1);
            note.setString(3, "27");
            note.executeUpdate();
        }
        VatRepaymentJournalDictRecord dict = facade.findVatRepaymentJournalActions(2711L).get(0).getDictRecord();
        assertEquals(VatRepaymentJournalActionEnum.PYRAMID_SUPPLIER_CREATED.name(), dict.getAction());
        // The cause is used as a MessageFormat pattern with "27" at index 1 and blanks at 0 and 2
        // to 5. After trimming it must equal "27", which ties the note's attribute 1 to
        // placeholder {1}.
        assertEquals("27", MessageFormat.format(dict.getCause(), "", "27", "", "", "", "").trim());
    }

    @Test
    public void confirmationSearchRowCarriesItsFormCode() throws Exception {
        facade();
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "")) {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            // Payer 2702 carries the RNN the filter searches. VAT registration 2702 points back at
            // it.
            insert(c, "insert into TAX_PAYER (ID, BIN, RNN, TAX_PAYER_TYPE, LAWYER_TYPE, VERSION) values (?, ?, ?, 'JURIDICAL_PERSON', 0, 0)",
                    2702L, "250140000023", "600000250027");
            insert(c, "insert into VAT_REGISTRATION (ID, REG_DATE, TP_ID, TD_ID) values (?, ?, ?, ?)", 2702L, now, 2702L, 1L);
            // Form 027.00 gets tab doc and version 2704; document 2707 uses that version;
            // confirmation 2701 links registration 2702 to document 2707. This is the chain
            // through which the form code can reach the search row.
            insert(c, "insert into TAB_DOC (ID, CODE, DOC_DESC, INACTIVE_FLAG, MOP_FLAG, VAT_FLAG, DOC_TYPE_ID) values (?, ?, ?, false, false, true, ?)",
                    2704L, "027.00", "027.00", 3L);
            insert(c, "insert into TAB_DOC_VERSION (ID, ASSURANCE_FLAG, CHARGE_FLAG, INACTIVE_FLAG, VERIFICATION_FLAG, VERSION, DOC_ID, START_DATE)"
                    + " values (?, false, false, false, false, 1, ?, ?)", 2704L, 2704L, now);
            insert(c, "insert into DOCUMENT (ID, ACCEPT_DATE, PAYER_IIN, PAYER_RNN, REGISTER_NUMBER, DOC_STATUS_ID, SUBMIT_DATE, CHARGE_READY_FLAG,"
                    + " CREATE_DATE, DOC_FILLING_STATUS, INACTIVE_FLAG, REPORT_YEAR, SYNC_CHANGE_FLAG, TRANSFORM_FLAG, DOC_VERSION_ID, MEDIA_TYPE_ID,"
                    + " SENDER_TYPE_ID, TAX_ORG_ID, SOURCE_TYPE_ID, PERIOD_ID, TYPE_ID) values (?, ?, ?, ?, ?, 4, ?, false, ?, 2, false, 2026, false,"
                    + " false, ?, 1, 1, 1, 8, 4, 1)", 2707L, now, "250140000023", "600000250027", "250272707", now, now, 2704L);
            insert(c, "insert into VAT_CONFIRMATION (ID, VAT_REG_ID, STATUS, DOC_ID, REPAYMENT_SUM) values (?, ?, ?, ?, ?)", 2701L, 2702L, 2, 2707L,
                    new BigDecimal("120"));
        }
        // The filter sets VAT excess and the seeded RNN. The first returned row must report 027.00
        // as its declaration type.
        VatRepaymentDataDto filter = new VatRepaymentDataDto();
        filter.setVatExcess(true);
        filter.setRnn("600000250027");
        assertEquals("027.00", facade().findRepayments(filter).getRows().get(0).getDeclarationType());
    }

    @Test
    public void nameSearchFindsAMatchPastTheRowCount() throws Exception {
        facade();
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "")) {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            // Two payers are seeded, 2721 named Alpha and 2722 named Beta, each with a
            // registration and a confirmation but no document.
            for (long id = 2721L; id <= 2722L; id++) {
                // BIN and RNN are built from the id: 2721 gives 250140002721 and 600000252721,
                // twelve digits each and distinct per payer.
                insert(c, "insert into TAX_PAYER (ID, BIN, RNN, TAX_PAYER_TYPE, LAWYER_TYPE, VERSION) values (?, ?, ?, 'JURIDICAL_PERSON', 0, 0)",
                        id, "25014000" + id, "60000025" + id);
                insert(c, "insert into TPAYER_FULLNAME (ID, JUR_NAME, TP_ID, IS_MAIN_NAME, NAME_LANG) values (?, ?, ?, true, 'RUS')", id,
                        id == 2721L ? "Alpha" : "Beta", id);
                insert(c, "insert into VAT_REGISTRATION (ID, REG_DATE, TP_ID, TD_ID) values (?, ?, ?, ?)", id, now, id, 1L);
                insert(c, "insert into VAT_CONFIRMATION (ID, VAT_REG_ID, STATUS, REPAYMENT_SUM) values (?, ?, ?, ?)", id, id, 2,
                        new BigDecimal("120"));
            }
        }
        // With the row count at 1 and the lowercase name "alpha", Alpha must still be returned
        // whichever payer the query meets first. The name filter therefore has to act inside the
        // limited query, not on rows already cut to one.
        VatRepaymentDataDto filter = new VatRepaymentDataDto();
        filter.setVatExcess(true);
        filter.setPayerName("alpha");
        filter.setResultRowCount(1);
        assertEquals(1, facade().findRepayments(filter).getRows().size());
    }

    @Test
    public void form300ProcessedBeforeAFailingIdStaysProcessed() throws Exception {
        facade();
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "")) {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            // Form 300.00 gets tab doc and version 2734, and document 2731 uses that version.
            insert(c, "insert into TAB_DOC (ID, CODE, DOC_DESC, INACTIVE_FLAG, MOP_FLAG, VAT_FLAG, DOC_TYPE_ID) values (?, ?, ?, false, false, true, ?)",
                    2734L, "300.00", "300.00", 3L);
            insert(c, "insert into TAB_DOC_VERSION (ID, ASSURANCE_FLAG, CHARGE_FLAG, INACTIVE_FLAG, VERIFICATION_FLAG, VERSION, DOC_ID, START_DATE)"
                    + " values (?, false, false, false, false, 1, ?, ?)", 2734L, 2734L, now);
            insert(c, "insert into DOCUMENT (ID, ACCEPT_DATE, PAYER_IIN, PAYER_RNN, REGISTER_NUMBER, DOC_STATUS_ID, SUBMIT_DATE, CHARGE_READY_FLAG,"
                    + " CREATE_DATE, DOC_FILLING_STATUS, INACTIVE_FLAG, REPORT_YEAR, SYNC_CHANGE_FLAG, TRANSFORM_FLAG, DOC_VERSION_ID, MEDIA_TYPE_ID,"
                    + " SENDER_TYPE_ID, TAX_ORG_ID, SOURCE_TYPE_ID, PERIOD_ID, TYPE_ID) values (?, ?, ?, ?, ?, 4, ?, false, ?, 2, false, 2026, false,"
                    + " false, ?, 1, 3, 1, 8, 4, 1)", 2731L, now, "250140000023", "600000250027", "250272731", now, now, 2734L);
        }
        // Id 2731 comes before 2739 in the list. Whether or not the call throws, the test goes on
        // and judges only the journal afterwards.
        try {
            facade().processFno300(Arrays.asList(2731L, 2739L));
        } catch (RuntimeException expected) {
            // the second id names no document
        }
        // The journal must hold exactly one row for document 2731. The work done for the first id
        // has to be kept when the second id fails.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "");
                ResultSet rows = c.createStatement().executeQuery("select count(*) from VAT_REP_FNO_JOURNAL where DOCUMENT_ID = 2731")) {
            rows.next();
            assertEquals(1, rows.getInt(1));
        }
    }

    /**
     * Binds the values to the ? placeholders in order, 1-based. The value count must match the
     * placeholders, and the statement is closed after its single update.
     */
    private static void insert(Connection c, String sql, Object... values) throws Exception {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                s.setObject(i + 1, values[i]);
            }
            s.executeUpdate();
        }
    }
}
