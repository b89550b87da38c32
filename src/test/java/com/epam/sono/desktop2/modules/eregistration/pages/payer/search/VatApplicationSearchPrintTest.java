/*
 * Adds one found application to VatDeclarationTableModel as a raw row of twelve values. It fills
 * the Russian search-result template with the model as data source and the headers as COL_NAME_i
 * parameters. The test then checks that the application's registration number and its
 * 'Регистрация' value appear in the first page's text.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.search;

import static org.junit.Assert.assertTrue;

import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result.VatDeclarationTableModel;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.junit.Test;

/** VAT payer registration: the application search prints its found applications through the template it names. */
public class VatApplicationSearchPrintTest {

    @Test
    public void foundApplicationIsPrinted() throws Exception {
        VatDeclarationTableModel model = new VatDeclarationTableModel();
        // Values are in column order, with the twelfth left null; the fifth and eleventh values
        // are the ones the assertion looks for.
        model.addRow(new Object[] {"250140000013", "600000250016", "ТОО Заявитель", "Заявление", "010115122026I00003",
            "15.12.2026", "INIT_PROCESS_NK", "НИ", "Сидоров Иван", "0101", "Регистрация", null});
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            params.put("COL_NAME_" + i, model.getColumnName(i));
        }
        // The template is loaded by name from the classpath and compiled before each fill.
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(getClass().getClassLoader()
                .getResourceAsStream("reports/FnoSearchResultReport_RU.jrxml")), params, new JRTableModelDataSource(model));
        String text = "";
        for (Object element : ((JRPrintPage) print.getPages().get(0)).getElements()) {
            text += element instanceof JRPrintText ? ((JRPrintText) element).getText() + "|" : "";
        }
        // The joined text has no leading separator, so the registration number is matched only by
        // its trailing '|'. 'Регистрация' must sit between two separators.
        assertTrue(text, text.contains("010115122026I00003|") && text.contains("|Регистрация|"));
    }
}
