/*
 * Fills two JasperReports templates from the classpath, one with a row of an agreement table model
 * and one with a row of an application table model, and checks the printed text. print compiles
 * the template and passes each column name as parameter COL_NAME_i. It uses the table model as the
 * data source and joins every text element on the first page, each followed by "|". Each test then
 * looks for a run of its row's values in column order.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.junit.Test;

/** Electronic-exchange participants: the agreement and application searches print their rows through the templates they name. */
public class ExchangeMemberSearchPrintTest {

    @Test
    public void foundAgreementsAndApplicationsArePrinted() throws Exception {
        EEAgreementTableModel agreements = new EEAgreementTableModel();
        agreements.addRow(new Object[] {"600000250016", "250140000013", "ТОО Заявитель", "Заключено", "010100002501", "14.12.2026", "Доставлено", "0101", "CA", 25902L});
        // The expected run holds five consecutive values of the row, so the template must print
        // them as adjacent text elements in this order.
        assertTrue(print(agreements, "reports/ExchangeMemberSearchResultReport_RU.jrxml").contains("|010100002501|14.12.2026|Доставлено|0101|CA|"));
        EEDeclarationTableModel applications = new EEDeclarationTableModel();
        applications.addRow(new Object[] {"Заявление (A)", "600000250027", "250140000023", "ТОО Поставщик", "14.12.2026", "0101 CA", "Сидоров Иван", 25903L});
        assertTrue(print(applications, "reports/ExchangeMemberDeclarationSearchResultReport_KZ.jrxml").contains("|ТОО Поставщик|14.12.2026|0101 CA|Сидоров Иван|"));
    }

    /**
     * The text starts with "|", so the first element also has a separator on both sides. Only
     * JRPrintText elements add to it, and only the first page is read.
     */
    private String print(TableModel model, String template) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            // Parameter names are COL_NAME_0, COL_NAME_1 and so on, one per model column.
            params.put("COL_NAME_" + i, model.getColumnName(i));
        }
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(getClass().getClassLoader()
                .getResourceAsStream(template)), params, new JRTableModelDataSource(model));
        String text = "|";
        for (Object element : ((JRPrintPage) print.getPages().get(0)).getElements()) {
            text += element instanceof JRPrintText ? ((JRPrintText) element).getText() + "|" : "";
        }
        return text;
    }
}
