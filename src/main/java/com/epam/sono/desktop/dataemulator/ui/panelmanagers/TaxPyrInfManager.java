/*
 * Screen for a full tax payer registration record. fillPanel adds the shared fields, then payer
 * type, registration date, registration type, dismissal date and three tax department fields.
 * commit copies them into one record and sends it to the delegate as a single-element list. A
 * failing department code is marked red and aborts the commit.
 */
package com.epam.sono.desktop.dataemulator.ui.panelmanagers;

import com.epam.sono.business.entity.integration.TaxPayerFullNameInisInfo;
import com.epam.sono.business.entity.integration.TaxPayerInisInfo;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class TaxPyrInfManager extends StoreInfoPanelManagerAbstract {

    private final Logger logger = Logger.getLogger(TaxPyrInfManager.class);

    protected JComboBox payerTypeCbx;
    protected JDateChooser regDateChsr;
    protected JComboBox regTypeCbx;

    protected JDateChooser dismalDateChsr;

    protected JTextField tdCodeField;
    protected JTextField tdNameField;
    protected JTextField tdRnnField;

    public void fillPanel(JPanel contentPanel) {
        super.addDefaultFields(contentPanel);
        contentPanel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.TAXPYRINFMANAGER_CONTENTPANEL_PAYMENTTYPE)));
        contentPanel.add(payerTypeCbx = new JComboBox(TaxPayerTypeEnum.values()));
        contentPanel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.TAXPYRINFMANAGER_CONTENTPANEL_DATE)));
        // Both date choosers start at the moment the screen is opened, not when it is committed.
        contentPanel.add(regDateChsr = new JDateChooser(Calendar.getInstance().getTime()));
        contentPanel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.TAXPYRINFMANAGER_CONTENTPANEL_TYPE)));
        contentPanel.add(regTypeCbx = new JComboBox(InisRegistrationTypeEnum.values()));
        contentPanel.add(new JLabel("DISMAL_DATE"));
        contentPanel.add(dismalDateChsr = new JDateChooser(Calendar.getInstance().getTime()));
        contentPanel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.TAXPYRINFMANAGER_CONTENTPANEL_CODEND)));
        contentPanel.add(tdCodeField = new JTextField());
        contentPanel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.TAXPYRINFMANAGER_CONTENTPANEL_NAMEND)));
        contentPanel.add(tdNameField = new JTextField());
        contentPanel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.TAXPYRINFMANAGER_CONTENTPANEL_RNNND)));
        contentPanel.add(tdRnnField = new JTextField());

    }

    /**
     * The record is stored only if fillInfo completes; an exception from it leaves the list
     * unbuilt and the delegate uncalled.
     */
    public void commit() {
        TaxPayerInisInfo tpInfo = new TaxPayerInisInfo();
        fillInfo(tpInfo);
        List<TaxPayerInisInfo> list = new ArrayList<TaxPayerInisInfo>();
        list.add(tpInfo);
        inisEmulatorDelegate.storeTaxPayerInisInfo(list);
    }

    /**
     * This overloads, not overrides, the base fillInfo. commit's argument is statically a
     * TaxPayerInisInfo, so the call there resolves to this version, which runs the base version
     * first.
     */
    private void fillInfo(TaxPayerInisInfo info) {
        super.fillInfo(info);
        info.setTaxPayerType((TaxPayerTypeEnum) payerTypeCbx.getSelectedItem());
        info.setRegistrationDate(regDateChsr.getDate());
        info.setRegistrationType((InisRegistrationTypeEnum) regTypeCbx.getSelectedItem());
        info.setDismissalDate(dismalDateChsr.getDate());
        // the panel has no name fields: the record carries an empty name list, which the payer's registration reads
        info.setNames(new HashSet<TaxPayerFullNameInisInfo>());

        // If the setter throws NumberFormatException, the field turns red, the error is logged and
        // the exception is rethrown out of commit. A later successful commit turns the field white
        // again, clearing the mark.
        try {
            info.setTaxDepartmentCode(tdCodeField.getText());
            tdCodeField.setBackground(Color.WHITE);
        } catch (NumberFormatException e) {
            tdCodeField.setBackground(Color.RED);
            tdCodeField.validate();
            tdCodeField.repaint();
            logger.error("incorrect tax department code");
            throw e;
        }
        info.setTaxDepartmentName(tdNameField.getText());
        info.setTaxDepartmentRNN(tdRnnField.getText());
    }
}
