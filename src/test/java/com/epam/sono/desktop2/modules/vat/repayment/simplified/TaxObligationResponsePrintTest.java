/*
 * Compiles the main Russian response report and its three subreports from the class path. It
 * passes the parameters the list page hands in, giving only subreport 2, the rejected group, the
 * list item as its data. After filling the report with the one list, it checks that the first
 * page's text shows the payer name and the rejection reason but not the fulfilled wording.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.Test;

/** Tax obligations: a list's response prints the section of its reason's group (here the rejected one) with the parameters the list page hands in. */
public class TaxObligationResponsePrintTest {

    @Test
    public void rejectedListPrintsTheRejectedSection() throws Exception {
        TaxObligationReason reason = new TaxObligationReason();
        reason.setLongStatus("Имеется налоговая задолженность");
        reason.setStatusGroup(TaxObligationStatusGroupEnum.REJECTED);
        TaxPayer payer = new TaxPayer();
        payer.setRnn("600000250016");
        TaxObligationList item = new TaxObligationList();
        item.setId(2703L);
        item.setTaxPayer(payer);
        item.setTaxPayerName("ТОО Заявитель");
        item.setStatus(reason);
        item.setCreatingDate(new Date());
        Map<String, Object> params = new HashMap<String, Object>();
        // For each i from 1 to 3 it sets four parameters; for example, i = 2 sets subreportDS2 to
        // the item, subreport2void to false and subreport2notvoid to true, while i = 1 and i = 3
        // get empty sources with void set to true.
        for (int i = 1; i <= 3; i++) {
            boolean group = i == 2;
            // Each subreport is compiled from its .jrxml on every run; getResourceAsStream returns
            // null when the file is not on the class path.
            params.put("subreport" + i, compile("reports/TaxObligationResponse" + i + "_RU.jrxml"));
            params.put("subreportDS" + i, new JRBeanCollectionDataSource(group ? Arrays.asList(item) : Collections.emptyList()));
            params.put("subreport" + i + "void", !group);
            params.put("subreport" + i + "notvoid", group);
        }
        JasperPrint print = JasperFillManager.fillReport(compile("reports/TaxObligationResponse_RU.jrxml"), params,
                new JRBeanCollectionDataSource(Arrays.asList(item)));
        String text = "";
        for (Object element : ((JRPrintPage) print.getPages().get(0)).getElements()) {
            // Text elements are joined with "|", so the assertion message shows where one element
            // ends and the next begins.
            text += element instanceof JRPrintText ? ((JRPrintText) element).getText() + "|" : "";
        }
        // The negative check fails if the fulfilled section is printed alongside the rejected one.
        assertTrue(text, text.contains("ТОО Заявитель") && text.contains("Имеется налоговая задолженность")
                && !text.contains("Налоговые обязательства исполнены"));
    }

    private JasperReport compile(String name) throws Exception {
        return JasperCompileManager.compileReport(getClass().getClassLoader().getResourceAsStream(name));
    }
}
