/*
 * Dialog for correcting the sums of an existing declaration, built on the fields and panels of
 * DeclarationBaseProcessDialog. The constructor shows the declaration's VAT and excise totals as
 * read-only values, lays out the base panels and hooks the save button. Save validates the input,
 * copies the edited sums, parent registration number and tax period into
 * DeclarationEditConfirmedParameters, and sends them to the declaration facade. Only when no
 * errors come back does it pass the updated declaration to the callback, write an action log and
 * hide the dialog.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.LogHelper;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.ProcessDeclarationResult;
import com.epam.soto.persistence.entity.store.DeclarationEditConfirmedParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class DeclarationCorrectSumsDialog extends DeclarationBaseProcessDialog {

    private static final int WIDTH  = 610;
    private static final int HEIGHT = 500;

    public DeclarationCorrectSumsDialog(Declaration declaration) {
        super(declaration);
        // The totals are shown for reference only and are disabled, so they never reach the save
        // parameters.
        vatSum.setText(CommonUtil.bigDecimalToString(declaration.getNdsSumAll()));
        exciseSum.setText(CommonUtil.bigDecimalToString(declaration.getExciseSumAll()));
        vatSum.setEnabled(false);
        exciseSum.setEnabled(false);
        // Excise freed input is disabled only when both the internal excise total and the overall
        // excise total are null.
        if (declaration.getIntExciseSumTotal() == null && declaration.getExciseSumAll() == null) {
            exciseFreed.setEnabled(false);
        }
        ZwBox contentPanel = ContainerFactory.box(false, true);
        contentPanel.strut();
        contentPanel.add(additionalPanel);
        contentPanel.strut();
        contentPanel.add(sumsBox);
        contentPanel.strut();
        contentPanel.add(buttonsBox);
        contentPanel.strut();
        setSaveButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Invalid data leaves the dialog open without contacting the facade.
                if (!declarationDataIsValid()) return;
                correctSums();
            }
        });
        autoComplete(declaration);
        dialog.add(contentPanel.getJComponent());
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACTION_CORRECT_SUMS_DIALOG_TITLE));
        dialog.setSize(WIDTH, HEIGHT);
        addZwComponent(contentPanel);
    }

    private void correctSums() {
        // The period runs from the first to the last date of the chosen month; the year is parsed
        // from the combo item's text, so a non-numeric item throws NumberFormatException.
        Date startDate = CommonUtil.getFirstDateByMonthAndYear(monthCombo.getSelectedIndex(), Integer.parseInt(yearCombo.getSelectedItem().toString()));
        Date endDate = CommonUtil.getLastDateByMonthAndYear(monthCombo.getSelectedIndex(), Integer.parseInt(yearCombo.getSelectedItem().toString()));
        // Runs before the *Number fields are copied into the parameters below.
        super.fillInputData();
        DeclarationEditConfirmedParameters parameters = new DeclarationEditConfirmedParameters();
        parameters.setDeclarationId(declaration.getId());
        parameters.setNdsFreedSum(vatFreedNumber);
        parameters.setNdsPostponedSum(vatPostponedNumber);
        parameters.setNdsReckonedSum(vatReckonedNumber);
        parameters.setExciseFreedSum(exciseFreedNumber);
        parameters.setNdsWarrantyImportSum(vatWarrantyImportNumber);
        parameters.setNdsConcessionImportSum(vatConcessionImportNumber);
        parameters.setNdsSubsoilImportSum(vatSubsoilUserImportNumber);
        parameters.setNdsOtherImportSum(vatOtherImportNumber);
        parameters.setParentRegNumber(parentRegNumber.getText());
        parameters.setTaxPeriodStart(startDate);
        parameters.setTaxPeriodEnd(endDate);
        // The dialog stays open whenever processOperationErrors returns true, so the callback, log
        // and hide steps run only on a clean result.
        ProcessDeclarationResult result = SotoDelegate.getDeclarationFacade().processDeclaration(parameters);
        if (!processOperationErrors(result.getErrors())) {
            declarationUpdateCallback.update(result.getDeclaration());
            // Uses the declaration given to the constructor, so the log compares its values with
            // the new ones in parameters, not with the updated declaration.
            createLog(declaration, parameters);
            dialog.setVisible(false);
        }
    }

    private void createLog(Declaration declaration, DeclarationEditConfirmedParameters parameters) {
        StringBuilder sb = new StringBuilder();
        // Only four sums are logged as changes; the import VAT sums, parent registration number
        // and tax period are not recorded.
        LogHelper.addFilterValue(sb, "РНН/ИИН/БИН: ", declaration.getIdBuyer());
        LogHelper.addFilterValue(sb, "Номер заявления НП: ", declaration.getIntBuyerNum());
        LogHelper.addChangeValue(sb, "Оборот, освобожденный от НДС: ", 
                declaration.getIntNdsFreedSum(), parameters.getNdsFreedSum());
        LogHelper.addChangeValue(sb, "Сумма НДС по отсрочке: ", 
                declaration.getIntNdsPostponedSum(), parameters.getNdsPostponedSum());
        LogHelper.addChangeValue(sb, "Сумма НДС методом зачета: ", 
                declaration.getIntNdsReckonedSum(), parameters.getNdsReckonedSum());
        LogHelper.addChangeValue(sb, "Стоимость импортируемого подакцизного товара, освобожденного от " +
                "обложения акцизом: ", declaration.getIntExciseFreedSum(), parameters.getExciseFreedSum());
        LogHelper.saveTSAction(declaration.getDocId(), Long.valueOf(7L), sb);
    }

}
