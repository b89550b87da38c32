/*
 * Unmarshals a form 328.00 data XML with three subforms: the main sheet, the commodity rows with
 * their sums, and the tax office sheet. It converts the data with TsPrintDelegateImpl into a
 * DeclarationPrintDto and fills a JasperPrint from that. The test joins the text of every
 * JRPrintText on every page and checks that each expected value appears. It also checks that the
 * page number text keyed currentPageNumber equals the number of pages.
 */
package com.epam.sono.business.client.reports.ts.declaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

import com.epam.sono.app.delegate.ts.TsPrintDelegateImpl;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;

/** A form 328.00 converted for print fills the declaration templates: section 1, its commodities, the tax office's section 2 and the page numbers. */
public class DeclarationPrintTest {

    /**
     * The assertions expect decl_date printed with "от " before it and R2_seller set to true
     * printed as "[X] ИНН/КПП".
     */
    private static final String F328 = "<fno code=\"328.00\" version=\"5\" formatVersion=\"1\">"
            + "<form name=\"form_328_00\"><sheetGroup><sheet name=\"page_328_00_01\"><field name=\"decl_num\">0000000000000042</field>"
            + "<field name=\"decl_date\">01.12.2026</field><field name=\"id_seller\">7701234567</field><field name=\"kpp_seller\">770101001</field>"
            + "<field name=\"name_seller\">ООО Поставщик</field><field name=\"R2_seller\">true</field></sheet></sheetGroup></form>"
            + "<form name=\"form_328_01\"><sheetGroup><sheet name=\"page_328_01_01\"><row><field name=\"comm_name\">Станок токарный</field>"
            + "<field name=\"comm_count\">2</field></row></sheet><sheet name=\"page_328_01_03\"><field name=\"nds_sum_SUM\">120000</field>"
            + "<row><field name=\"nds_sum\">120000</field></row></sheet></sheetGroup></form>"
            + "<form name=\"form_328_02\"><sheetGroup><sheet name=\"page_328_02_01\"><field name=\"tax_department\">НК 0301</field>"
            + "</sheet></sheetGroup></form></fno>";

    @Test
    public void convertedDeclarationIsPrinted() throws Exception {
        // The SONO_DATA parser turns the UTF-8 XML into an FnoData tree.
        FnoData fnoData = (FnoData) XMLParser.getInstance(ParserType.SONO_DATA).unmarshal(new ByteArrayInputStream(F328.getBytes("UTF-8")));
        TsPrintDelegateImpl delegate = new TsPrintDelegateImpl();
        DeclarationPrintDto dto = delegate.getConvertedDeclarationPrintDto(fnoData);
        JasperPrint print = delegate.getDeclarationPrint(dto);

        StringBuilder text = new StringBuilder();
        // Pages are walked in order, so this ends as the last keyed page number seen. It stays
        // null if no element carries the key.
        String current = null;
        for (Object page : print.getPages()) {
            for (Object element : ((JRPrintPage) page).getElements()) {
                if (element instanceof JRPrintText) {
                    JRPrintText printText = (JRPrintText) element;
                    // The '|' separator stops an expected value from matching across two
                    // neighbouring texts.
                    text.append(printText.getText()).append('|');
                    if ("currentPageNumber".equals(printText.getKey())) {
                        current = printText.getText();
                    }
                }
            }
        }
        for (String expected : new String[] {"0000000000000042", "от 01.12.2026", "770101001", "[X] ИНН/КПП", "ООО Поставщик",
                "Станок токарный", "120000", "НК 0301"}) {
            // On failure the message shows all printed text.
            assertTrue(expected + " in " + text, text.indexOf(expected) >= 0);
        }
        // With three pages, for example, the last page's number text has to be "3".
        assertEquals(String.valueOf(print.getPages().size()), current);
    }
}
