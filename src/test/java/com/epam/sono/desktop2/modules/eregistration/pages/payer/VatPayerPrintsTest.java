/*
 * Fills VAT payer registration report templates and checks the text of each first page. It covers
 * the payer search result in five certificate-status layouts and two languages, the payer history
 * table, and the inactivity answer message. The table tests pass their column headers as
 * COL_NAME_i parameters through the first fill helper. That helper hands off to the second, which
 * compiles a classpath .jrxml, fills it and flattens the first page's text elements into one
 * string. The string starts with '|' and has a '|' after each text, so a whole cell value can be
 * matched as |value|.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import static org.junit.Assert.assertTrue;

import com.epam.sono.app.helper.search.PayerSearchHelper;
import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.app.model.registration.history.VatHistoryItem;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters.CertificateStatus;
import com.epam.sono.app.model.registration.payer.PayerSearchResult;
import com.epam.sono.app.model.registration.payer.PayerSearchResultItem;
import com.epam.sono.business.entity.integration.vatReg.ChiefOrFounder;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.Person;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.InactivityHelper;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result.VatPayerTableForExportModel;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.junit.Test;

/** VAT payer registration prints: the payer search by certificate status, the payer card's history and the INIS inactivity answer. */
public class VatPayerPrintsTest {

    /**
     * Day-level pattern used both to build the test dates and to format a Date cell the way the
     * assertion expects it printed. SimpleDateFormat is not thread-safe, so this shared instance
     * must not be used from several threads.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd.MM.yyyy");

    @Test
    public void payerSearchPrintsEachStatusLayout() throws Exception {
        // The only search result row; its payer name is what every layout and language is checked
        // for.
        final PayerSearchResultItem item = new PayerSearchResultItem(2503L, 2503L, "600000250038", "250140000033", "ТОО Производитель",
            "60001", "0025003", "Приостановлено", DAY.parse("01.03.2021"), DAY.parse("14.12.2026"), DAY.parse("05.03.2021"),
            "Снятие с учета лицо решение", DAY.parse("01.12.2026"), DAY.parse("15.12.2026"));
        PayerSearchParameters search = new PayerSearchParameters();
        search.getPayerLocationInisRegistration().setTaxCommittee(new TaxDepartmentLite("0101", "CA"));
        // Overrides findPayers to skip the real search: it returns the same one-item result
        // whatever flag it gets, so updateData can fill the model with no server.
        PayerSearchHelper helper = new PayerSearchHelper(search) {
            @Override
            public PayerSearchResult findPayers(boolean isAllFieldDefault) {
                return new PayerSearchResult(1, Collections.singletonList(item));
            }
        };
        // Each pair maps a CertificateStatus constant name to the suffix of its template. For
        // example, NON_VALID selects PayerSearchResultReport_NonValid_RU.jrxml and _KZ.jrxml;
        // valueOf throws if a constant is renamed.
        String[][] layouts = {{"ALL", "All"}, {"FORMED", "Formed"}, {"IS_VALID", "Valid"}, {"NON_VALID", "NonValid"}, {"SUSPENDED", "Suspended"}};
        for (String[] layout : layouts) {
            // A new model for each status, so each layout starts from a model filled only for that
            // status.
            VatPayerTableForExportModel model = new VatPayerTableForExportModel();
            model.updateData(helper, CertificateStatus.valueOf(layout[0]), true);
            for (String lang : new String[] {"RU", "KZ"}) {
                String text = fill("reports/PayerSearchResultReport_" + layout[1] + "_" + lang + ".jrxml", model, new JRTableModelDataSource(model));
                // The last column differs between layouts, so its header and its row-0 value show
                // that the template's final column is bound. A Date cell is formatted with DAY
                // because the assertion expects dd.MM.yyyy text.
                int last = model.getColumnCount() - 1;
                Object cell = model.getValueAt(0, last);
                // The payer name and the last cell are matched between separators; the header is
                // matched only by its trailing '|'.
                assertTrue(layout[1] + " " + lang + ": " + text, text.contains("|ТОО Производитель|") && text.contains(model.getColumnName(last) + "|")
                    && text.contains("|" + (cell instanceof Date ? DAY.format(cell) : cell) + "|"));
            }
        }
    }

    @Test
    public void payerHistoryIsPrinted() throws Exception {
        // Built with a null first argument and a new table from ComponentFactory; updateData then
        // loads the two history items directly.
        PayerRnnHistoryTableModel model = new PayerRnnHistoryTableModel(null, ComponentFactory.table());
        List<HistoryItem> items = Arrays.<HistoryItem>asList(
            new VatHistoryItem(1L, "НДС сертификат доставлено", "НДС сертификат серия 60001, № 0025002", DAY.parse("15.12.2026"), "Сидоров Иван"),
            new VatHistoryItem(2L, "ИНИС ответ получено", "Неактивный информация", DAY.parse("15.12.2026"), "Авто действие"));
        model.updateData(items);
        for (String lang : new String[] {"RU", "KZ"}) {
            String text = fill("reports/TaxPayerHistoryReport_" + lang + ".jrxml", model, new JRTableModelDataSource(model));
            // Row 1, column 0 is read back from the model, so the print must show exactly the text
            // the model produces for that cell.
            assertTrue(lang + ": " + text, text.contains("|НДС сертификат серия 60001, № 0025002|") && text.contains("|Неактивный информация|Авто действие|")
                && text.contains("|" + model.getValueAt(1, 0) + "|"));
        }
    }

    @Test
    public void inactivityAnswerIsPrinted() throws Exception {
        // A juridical-person applicant whose chief is flagged inactive; the chief's name is what
        // the answer must carry.
        MainPerson person = new MainPerson();
        person.setTaxPayerName("ТОО Заявитель");
        TaxPayer payer = new TaxPayer();
        payer.setType(TaxPayerTypeEnum.JURIDICAL_PERSON);
        person.setTaxPayer(payer);
        ChiefOrFounder chief = new ChiefOrFounder();
        chief.setTaxPayerIinBin("800101300015");
        chief.setTaxPayerName("Заявителев Захар");
        chief.setInactiveStatus(Person.INACTIVE);
        person.setChief(chief);
        // The helper builds the message, and the report only lays it out as the MESSAGE parameter.
        String message = InactivityHelper.getInactivityResponseMessage(person);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CAPTION", "Просмотр сообщения");
        params.put("MESSAGE", message);
        // JREmptyDataSource supplies one record, so the template prints from its parameters alone.
        String text = fill(InactivityDialog.REPORT_FILE, params, new JREmptyDataSource());
        // The first check confirms the chief's name reached the message itself. The print is
        // matched from a separator to the trimmed message, so only its start is anchored.
        assertTrue(text, message.contains("Заявителев Захар") && text.contains("|" + message.trim()));
    }

    /**
     * Puts each column header in as COL_NAME_0, COL_NAME_1 and so on, so a template prints the
     * same headers the model reports, then hands off to the map variant.
     */
    private static String fill(String template, ZAbstractTableModel<?> model, JRDataSource data) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            params.put("COL_NAME_" + i, model.getColumnName(i));
        }
        return fill(template, params, data);
    }

    /**
     * Compiles the template from the classpath on each call and fills it. It then joins only the
     * first page's top-level JRPrintText elements, after a leading '|' and with '|' after each, so
     * text inside frames is not seen. A fill with no pages makes get(0) throw.
     */
    private static String fill(String template, Map<String, Object> params, JRDataSource data) throws Exception {
        String text = "|";
        for (Object element : ((JRPrintPage) JasperFillManager.fillReport(JasperCompileManager.compileReport(
                VatPayerPrintsTest.class.getClassLoader().getResourceAsStream(template)), params, data).getPages().get(0)).getElements()) {
            text += element instanceof JRPrintText ? ((JRPrintText) element).getText() + "|" : "";
        }
        return text;
    }
}
