/*
 * Feeds the same small form XML to the SONO_DATA parser under two form codes. For 250.00 the
 * sheet, whose plain fields sit on both sides of a row, reads into two fields and one row. For
 * 200.00 the unmarshal throws BusinessException.
 */
package com.epam.sono.business.common.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Form data that the SONO_DATA binding refuses as it comes: form 250 is put in order by f250.xslt, another form is not.
 */
public class F250DataParserTest {

    /**
     * Only the code attribute of fno differs between the tests. The sheet holds field iin, then a
     * row with field asset, then field year, so a plain field follows the row.
     */
    private static FnoData parse(String code) throws BusinessException {
        String xml = "<fno code=\"" + code + "\" version=\"1\"><form name=\"form_250_00\"><sheetGroup><sheet name=\"page_250_01\">"
                + "<field name=\"iin\">711126350101</field><row><field name=\"asset\">дом</field></row>"
                + "<field name=\"year\">2025</field></sheet></sheetGroup></form></fno>";
        return XMLParser.getInstance(ParserType.SONO_DATA).unmarshal(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void form250WithFieldsAfterItsRowsIsRead() throws Exception {
        // Takes the first form, group and sheet. get(0) is enough because each level holds exactly
        // one element in this XML.
        SheetData sheet = parse("250.00").getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(0);
        assertEquals(2, sheet.getFieldDatas().size());
        assertEquals(1, sheet.getRowDatas().size());
        // The field read in links back to the very SheetData instance that holds it.
        assertEquals(sheet, sheet.getFieldDatas().iterator().next().getParentSheetData());
    }

    @Test
    public void otherFormInThatOrderIsRefused() {
        try {
            parse("200.00");
            fail("refused order passed");
        } catch (BusinessException expected) {
            // the binding's own message
        }
    }
}
