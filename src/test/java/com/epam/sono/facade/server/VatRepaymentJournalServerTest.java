package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalDictRecord;
import com.epam.sono.facade.api.VatRepaymentFacade;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.text.MessageFormat;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** A repayment's process journal names its actions: the journal's records carry their action texts. */
public class VatRepaymentJournalServerTest {

    @Test
    public void journalRecordsCarryTheirActionTexts() throws Exception {
        VatRepaymentFacade facade = (VatRepaymentFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(TestServer.start()).lookup("ejb/VatRepaymentFacade"), VatRepaymentFacade.class);
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "")) {
            PreparedStatement record = c.prepareStatement("insert into VAT_REPAYMENT_JOURNAL (ID, REPAYMENT_ID, ACTION_DATE, ACTION_ID) values (?, ?, ?, ?)");
            record.setLong(1, 2701L);
            record.setLong(2, 2711L);
            record.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
            record.setLong(4, VatRepaymentJournalActionEnum.PYRAMID_SUPPLIER_CREATED.getActionId());
            record.executeUpdate();
            PreparedStatement note = c.prepareStatement("insert into VAT_REPAYMENT_JOURNAL_NOTES (ID, ATTR_ID, ATTR_VALUE) values (?, ?, ?)");
            note.setLong(1, 2701L);
            note.setInt(2, 1);
            note.setString(3, "27");
            note.executeUpdate();
        }
        VatRepaymentJournalDictRecord dict = facade.findVatRepaymentJournalActions(2711L).get(0).getDictRecord();
        assertEquals(VatRepaymentJournalActionEnum.PYRAMID_SUPPLIER_CREATED.name(), dict.getAction());
        assertEquals("27", MessageFormat.format(dict.getCause(), "", "27", "", "", "", "").trim());
    }
}
