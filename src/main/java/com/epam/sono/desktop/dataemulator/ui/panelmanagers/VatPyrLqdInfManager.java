/*
 * Screen for a VAT payer liquidation record. It shows only the shared RNN and reason fields, and
 * on commit sends one record built from them to the delegate.
 */
package com.epam.sono.desktop.dataemulator.ui.panelmanagers;

import com.epam.sono.business.entity.integration.VatPayerInisLiquidationInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class VatPyrLqdInfManager extends StoreInfoPanelManagerAbstract {

    private final Logger logger = Logger.getLogger(VatPyrLqdInfManager.class);

    @Override
    public void fillPanel(JPanel contentPanel) {
        super.addDefaultFields(contentPanel);
    }

    @Override
    public void commit() {
        // Only the base fillInfo fills this record, so it carries just the operation date, RNN and
        // reason.
        VatPayerInisLiquidationInfo vpInfo = new VatPayerInisLiquidationInfo();
        super.fillInfo(vpInfo);
        List<VatPayerInisLiquidationInfo> list = new ArrayList<VatPayerInisLiquidationInfo>();
        list.add(vpInfo);
        inisEmulatorDelegate.storeVatPayerInisLiquidationInfo(list);
    }
}
