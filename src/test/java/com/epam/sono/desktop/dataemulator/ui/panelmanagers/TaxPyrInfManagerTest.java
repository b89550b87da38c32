package com.epam.sono.desktop.dataemulator.ui.panelmanagers;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.delegate.InisDataEmulatorDelegateImpl;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.TaxPayerInisInfo;

import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The data emulator's taxpayer panel sends its record through InisDataEmulatorFacade, which registers the payer from it
 * (the embedded container on a new database, as the tool runs without a client type; its own JVM).
 */
public class TaxPyrInfManagerTest {

    @Test
    public void enteredTaxpayerIsRegistered() {
        System.setProperty("sonoDS.JdbcUrl", "jdbc:hsqldb:mem:emu;sql.regular_names=false;sql.syntax_ora=true");
        System.setProperty("sonoDSUnmanaged.JdbcUrl", "jdbc:hsqldb:mem:emu;sql.regular_names=false;sql.syntax_ora=true");
        TaxPyrInfManager manager = new TaxPyrInfManager();
        manager.fillPanel(new JPanel());
        manager.rnnFld.setText("600400500600");
        manager.tdCodeField.setText("6201");
        manager.commit();
        List<TaxPayerInisInfo> stored = new InisDataEmulatorDelegateImpl().findTaxPayerInisInfo();
        assertEquals(1, stored.size());
        assertEquals("600400500600", stored.get(0).getTaxPayerRnn());
        assertEquals(StorableStatusEnum.SUCCESSFULLY_PROCCESSED, stored.get(0).getStatus());
    }
}
