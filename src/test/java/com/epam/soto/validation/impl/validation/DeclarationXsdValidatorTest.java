/*
 * Builds form 328 declarations as XML strings laid out as fno, form, sheetGroup, sheet, row and
 * field, and runs DeclarationXsdValidator over them with version 5 and a Russian locale. A
 * declaration with every main field must pass with no errors at all. The same declaration without
 * id_seller must give exactly one localized error naming that field. The helpers only join
 * strings, so names are not escaped.
 */
package com.epam.soto.validation.impl.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epam.soto.localization.impl.error.wrappers.LocalizedErrorWrapper;
import com.epam.soto.validation.dto.ValidationResultDto;
import com.epam.soto.validation.dto.ValidationSourceDataDto;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/**
 * Form 328 as the server writes its data, through the declaration check's two stylesheets and its schema.
 */
public class DeclarationXsdValidatorTest {

    /**
     * Each name becomes a field holding 1; for example fields("a", "b") gives <field
     * name="a">1</field><field name="b">1</field>.
     */
    private static String fields(String... names) {
        StringBuilder s = new StringBuilder();
        for (String name : names) {
            s.append("<field name=\"").append(name).append("\">1</field>");
        }
        return s.toString();
    }

    /**
     * Wraps the given sheets in a single sheetGroup of the named form.
     */
    private static String form(String name, String... pages) {
        StringBuilder s = new StringBuilder("<form name=\"" + name + "\"><sheetGroup>");
        for (String page : pages) {
            s.append(page);
        }
        return s.append("</sheetGroup></form>").toString();
    }

    /**
     * Only the main fields of page_328_00_01 vary. The rest is fixed: a num_spec_05/date_spec_05
     * row, four sheets of form_328_01 (the second row carries a childRow) and one sheet of
     * form_328_02.
     */
    private static String declaration(String... mainFields) {
        return "<fno code=\"328.00\" version=\"5\" formatVersion=\"1\">"
                + form("form_328_00", "<sheet name=\"page_328_00_01\">" + fields(mainFields)
                        + "<row>" + fields("num_spec_05", "date_spec_05") + "</row></sheet>")
                + form("form_328_01",
                        "<sheet name=\"page_328_01_01\"><row>" + fields("order_n_a", "comm_name", "Tnved", "unit_meas_id", "comm_count") + "</row></sheet>",
                        "<sheet name=\"page_328_01_02\"><row>" + fields("order_n_a", "comm_price", "currency", "rate", "invoice_num",
                                "invoice_date", "accepting_date") + "<childRow>" + fields("transdoc_serie", "transdoc_date") + "</childRow></row></sheet>",
                        "<sheet name=\"page_328_01_03\">" + fields("excise_base_SUM", "nds_base_SUM", "excise_sum_SUM", "nds_sum_SUM")
                                + "<row>" + fields("order_n_a", "excise_base", "nds_base", "excise_perc_st", "excise_priv", "nds_perc",
                                "nds_priv", "excise_sum", "nds_sum") + "</row></sheet>",
                        "<sheet name=\"page_328_01_04\">" + fields("import_excluding_vat", "import_without_excise", "offset_vat_payment",
                                "rescheduling_vat_payment", "warranty_import", "concession_import", "subsoil_use_import", "other_import") + "</sheet>")
                + form("form_328_02", "<sheet name=\"page_328_02_01\">" + fields("rating_auth_code", "tax_department") + "</sheet>")
                + "</fno>";
    }

    /**
     * id_seller comes first, so copyOfRange(MAIN, 1, MAIN.length) drops exactly that field and
     * keeps the rest.
     */
    private static final String[] MAIN = {"id_seller", "id_buyer", "name_seller", "name_buyer", "country_seller", "country_buyer",
        "address_seller", "address_buyer", "num_contract_1", "date_contract_1", "num_contract_2", "date_contract_2", "leasing",
        "processing", "person_seller", "decl_head_name", "date_head", "name_consignee_1", "decl_num", "decl_date", "source_mark_num",
        "source_mark_date", "price_increasing", "pi_year", "pi_month", "pi_mark_date", "pi_mark_num", "partial_return", "pt_paper",
        "pt_electronic"};

    private static ValidationResultDto check(String declaration) {
        ValidationSourceDataDto source = new ValidationSourceDataDto();
        // The bytes are UTF-8 because getBytes is given that charset explicitly.
        source.setFnoInputStream(new ByteArrayInputStream(declaration.getBytes(StandardCharsets.UTF_8)));
        source.setVersion(5);
        source.setContinueAfterFistEvent(true);
        source.setClientLocale(new Locale("ru"));
        return new DeclarationXsdValidator().validate(source);
    }

    @Test
    public void completeDeclarationPasses() {
        ValidationResultDto result = check(declaration(MAIN));
        // The log message explains a failure of the validation run itself, which is separate from
        // errors found in the declaration.
        assertFalse(result.getExceptionMessageForLog(), result.hasException());
        // With no errors the list of wrappers is null, not empty.
        assertNull(result.getLocalizedErrorWrappers());
    }

    @Test
    public void missingSellerIsReportedByName() {
        ValidationResultDto result = check(declaration(Arrays.copyOfRange(MAIN, 1, MAIN.length)));
        assertFalse(result.getExceptionMessageForLog(), result.hasException());
        // Joins all messages so that both asserts below can show them on failure.
        String errors = "";
        for (LocalizedErrorWrapper error : result.getLocalizedErrorWrappers()) {
            errors += error.getLocalizedError() + "\n";
        }
        assertEquals(errors, 1, result.getLocalizedErrorWrappers().size());
        // The message names the missing element by its field name.
        assertTrue(errors, errors.contains("id_seller"));
    }
}
