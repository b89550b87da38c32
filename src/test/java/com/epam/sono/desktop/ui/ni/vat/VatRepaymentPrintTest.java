/*
 * Compiles the VAT repayment confirmation and reckoning templates and the pyramid archive journal
 * template from the classpath. Each is filled with beans or a table model and with parameters of
 * the kind the pages supply, and the first printed page is checked for expected texts. The print
 * helper joins every text element of page one, including those nested in frames, into one string
 * with each text between bars. A check such as '|Нет|' therefore matches a whole field value and
 * not part of a longer text.
 */
package com.epam.sono.desktop.ui.ni.vat;

import static org.junit.Assert.assertTrue;

import com.epam.sono.app.model.registration.vat.details.RepaymentDetailsActsInfo;
import com.epam.sono.app.model.registration.vat.details.RepaymentDetailsInfo;
import com.epam.sono.app.model.registration.vat.details.RepaymentInfo;
import com.epam.sono.app.model.registration.vat.details.confirm.RepaymentConfirmInfo;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportArchiveTableModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.junit.Test;

/** VAT repayment and pyramid prints: the templates the pages name print what the pages hand in. */
public class VatRepaymentPrintTest {

    @Test
    public void confirmationAndRepaymentDataPrintWithTheirSubreports() throws Exception {
        // One act with number 2701 feeds the acts subreport of the confirmation.
        RepaymentDetailsActsInfo act = new RepaymentDetailsActsInfo();
        act.setActNumber("2701");
        act.setActDate(new Date());
        act.setActSubmittedSum(new BigDecimal("150"));
        RepaymentConfirmInfo confirm = new RepaymentConfirmInfo();
        confirm.setRnn("600000250016");
        confirm.setPayerName("ТОО Заявитель");
        confirm.setRepaymentDetailsActsInfo(Collections.singletonList(act));
        // The map is reused for the second print below, so keys set here, such as ERRORS_EXIST and
        // subReportAct, are still present there.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ERRORS_EXIST", "Нет");
        params.put("NOT_SIMPLIFIED", true);
        // Subreports are compiled here and passed as parameters together with their own data
        // sources; the main template gets only the parent bean.
        params.put("subReportAct", JasperCompileManager.compileReport(resource("reports/VatRepaymentActsSubReport_RU.jrxml")));
        params.put("subReportActDs", new JRBeanCollectionDataSource(confirm.getRepaymentDetailsActsInfo()));
        String text = print("reports/VatRepaymentConfirm_RU.jrxml", params, new JRBeanCollectionDataSource(Arrays.asList(confirm)));
        assertTrue(text, text.contains("|ТОО Заявитель|") && text.contains("|Нет|") && text.contains("|2701|"));

        RepaymentDetailsInfo form332 = new RepaymentDetailsInfo();
        form332.setBankName("Банк Первый");
        form332.setIncomingNum332("253322505");
        form332.setRepaymentSum332(new BigDecimal("150.00"));
        RepaymentInfo data = new RepaymentInfo();
        data.setRnn("600000250016");
        data.setRepaymentDetailsInfo(Collections.singletonList(form332));
        // NOT_SIMPLIFIED is switched to false and a confirmation sum is added for the reckoning
        // form.
        params.put("NOT_SIMPLIFIED", false);
        params.put("CONFIRMATION_SUM", "240.00");
        params.put("subReport", JasperCompileManager.compileReport(resource("reports/VatRepaymentReckon_subreport_KZ.jrxml")));
        params.put("subReportDs", new JRBeanCollectionDataSource(data.getRepaymentDetailsInfo()));
        // A bean data source over a null collection yields no rows, so the acts subreport of the
        // reckoning form prints empty.
        params.put("subReportActDs", new JRBeanCollectionDataSource(null));
        text = print("reports/VatRepaymentReckon_KZ.jrxml", params, new JRBeanCollectionDataSource(Arrays.asList(data)));
        assertTrue(text, text.contains("|240.00|") && text.contains("|Банк Первый|") && text.contains("|253322505|"));
    }

    @Test
    public void pyramidArchivePrintsItsRows() throws Exception {
        // A table model with no helper, filled by hand with two archived reports, one of customer
        // type and one of supplier type.
        PyramidReportArchiveTableModel model = new PyramidReportArchiveTableModel(null);
        DateInterval quarter = new DateInterval(new Date(), new Date());
        model.addRow(new PyramidReportDto(3L, "600000250016", PyramidReportStatus.ARCHIVE, PyramidReportType.BY_CUSTOMERS_2009, quarter, new Date(), ""));
        model.addRow(new PyramidReportDto(4L, "600000250027", PyramidReportStatus.ARCHIVE, PyramidReportType.BY_SUPPLIERS_2009, quarter, new Date(), ""));
        Map<String, Object> params = new HashMap<String, Object>();
        // Column titles reach the template as COL_NAME_0, COL_NAME_1 and so on, one per model
        // column.
        for (int i = 0; i < model.getColumnCount(); i++) {
            params.put("COL_NAME_" + i, model.getColumnName(i));
        }
        String text = print("reports/PyramidReportArchiveJournal_KZ.jrxml", params, new JRTableModelDataSource(model));
        // Checks the title of column 17, passed in as COL_NAME_17, and the taxpayer numbers of
        // both rows.
        assertTrue(text, text.contains("|" + model.getColumnName(17) + "|") && text.contains("|600000250016|") && text.contains("|600000250027|"));
    }

    /**
     * Loads a template or subreport from the test classpath; a missing name yields null.
     */
    private static java.io.InputStream resource(String name) {
        return VatRepaymentPrintTest.class.getClassLoader().getResourceAsStream(name);
    }

    /**
     * Only page 0 is read, so every checked text must land on the first page.
     */
    private static String print(String template, Map<String, Object> params, JRDataSource data) throws Exception {
        JRPrintPage page = (JRPrintPage) JasperFillManager.fillReport(JasperCompileManager.compileReport(resource(template)), params, data)
                .getPages().get(0);
        // The builder starts with a bar, so the first text is also enclosed by bars on both sides.
        return texts(page.getElements(), new StringBuilder("|")).toString();
    }

    /**
     * Appends each text element followed by a bar and recurses into frames; other elements, such
     * as lines or images, are skipped, and a null text is appended as the word null.
     */
    private static StringBuilder texts(java.util.List<?> elements, StringBuilder out) {
        for (Object element : elements) {
            if (element instanceof JRPrintText) {
                out.append(((JRPrintText) element).getText()).append('|');
            } else if (element instanceof JRPrintFrame) {
                texts(((JRPrintFrame) element).getElements(), out);
            }
        }
        return out;
    }
}
