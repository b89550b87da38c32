/*
 * Runs three tests on one XDP fixture. The first imports a folder with XdpParser, fills a fresh
 * form and collects its scripts through FnoXdpDelegateImpl, renders the envelope to a folder, and
 * parses the exported XDP again. The second saves a two-page form and then a one-page form to the
 * same file and counts the pageArea elements left. The third expects the parser to refuse an XDP
 * whose root subform belongs to a different form code.
 */
package com.epam.sono.business.client.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.delegate.FnoXdpDelegateImpl;
import com.epam.sono.business.client.repo.renderers.FormRenderer;
import com.epam.sono.business.client.repo.renderers.RendererFactory;
import com.epam.sono.business.client.repo.xdp.XdpFormParser;
import com.epam.sono.business.client.repo.xdp.XdpParser;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.description.FormProperties;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.localization.Localizations;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The designers' XDP jobs: import a folder, fill a form with its scripts, export it through the prototypes. */
public class XdpFormTest {

    /**
     * The page holds a static draw label, a numeric field F1 whose extras carry a CALC script "res
     * = 1;", and a row subform with field R1_a. The assertions expect two fields and one row on
     * the parsed sheet.
     */
    private static final String XDP = "<xdp:xdp xmlns:xdp=\"http://ns.adobe.com/xdp/\"><template><subform name=\"form_777_00\">"
            + "<pageSet><pageArea id=\"P1\"><medium short=\"210mm\" long=\"297mm\"/></pageArea></pageSet>"
            + "<subform name=\"page_1\"><break beforeTarget=\"#P1\"/><extras><text name=\"page_title\">Лист</text></extras>"
            + "<draw x=\"1mm\" y=\"1mm\" w=\"9mm\" h=\"5mm\"><value><text>Сумма</text></value><font size=\"10pt\"/></draw>"
            + "<field name=\"F1\" x=\"10mm\" y=\"1mm\" w=\"20mm\" h=\"5mm\"><ui><numericEdit/></ui><font size=\"10pt\"/>"
            + "<extras><extras name=\"SCRIPTS\"><extras name=\"CALC\"><text name=\"script_source\">res = 1;</text></extras>"
            + "</extras></extras></field>"
            + "<subform name=\"row_1\" x=\"0mm\" y=\"10mm\"><field name=\"R1_a\" x=\"1mm\" y=\"0mm\" w=\"5mm\" h=\"5mm\">"
            + "<ui><textEdit/></ui></field></subform></subform></subform></template></xdp:xdp>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void importsFillsAndExportsAnXdpForm() throws Exception {
        // The input folder holds the fno.xml descriptor and the form's XDP, named after its code.
        File in = tmp.newFolder("in");
        Files.write(new File(in, "fno.xml").toPath(),
                "<fno code=\"777.00\" version=\"3\"><form code=\"777.00\" title=\"T\"/></fno>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(in, "form_777.00.xdp").toPath(), XDP.getBytes(StandardCharsets.UTF_8));

        // Version 3 comes from the fno.xml descriptor, not from the XDP.
        FnoEnvelope envelope = new XdpParser(true).parseFNO(in.getPath());
        assertEquals(Integer.valueOf(3), envelope.getVersion());
        MainForm imported = envelope.getFno().getMainForm();
        assertEquals(2, imported.getSheetGroup().getSheets().get(0).getFields().size());
        assertEquals(1, imported.getSheetGroup().getSheets().get(0).getRows().size());

        MainForm filled = FnoDOMFactory.createMainForm();
        filled.defineCode("777.00");
        // A LinkedHashSet keeps insertion order, so iterator().next() returns the first script
        // found.
        Set<Script> scripts = new LinkedHashSet<>();
        // The true argument passes the same flag the parsers get in their constructors.
        new FnoXdpDelegateImpl().fillFormFromXDP(filled, new File(in, "form_777.00.xdp").getPath(), true, scripts);
        assertEquals(1, scripts.size());
        // The script's field path is the page subform's name, a dot, and the field name.
        assertEquals("page_1.F1", scripts.iterator().next().getField());

        File out = tmp.newFolder("out");
        // Rendering writes fno.xml and an XDP whose name starts with export_; the filter below
        // finds that file.
        RendererFactory.instance().createFormRenderer().renderFno(envelope, out.getPath(), Localizations.RUS);
        assertTrue(new File(out, "fno.xml").isFile());
        File[] xdps = out.listFiles((dir, name) -> name.startsWith("export_") && name.endsWith(".xdp"));
        assertEquals(1, xdps.length);
        MainForm again = FnoDOMFactory.createMainForm();
        again.defineCode("777.00");
        // Round trip: the exported XDP parses back to the same two fields.
        new XdpFormParser(true).fillFormFromXdp(again, null, xdps[0].getPath(), new FormProperties());
        assertEquals(2, again.getSheetGroup().getSheets().get(0).getFields().size());
    }

    @Test
    public void exportsEachFormWithItsOwnPageAreas() throws Exception {
        File two = tmp.newFile("form_777.00.xdp");
        // Puts a second page subform, page_2, just before the root subform closes. It breaks to
        // the same page area P1.
        Files.write(two.toPath(), XDP.replace("</subform></template>",
                "<subform name=\"page_2\"><break beforeTarget=\"#P1\"/></subform></subform></template>").getBytes(StandardCharsets.UTF_8));
        MainForm twoPages = FnoDOMFactory.createMainForm();
        twoPages.defineCode("777.00");
        new XdpFormParser(true).fillFormFromXdp(twoPages, null, two.getPath(), new FormProperties());
        // page_2 has no page_title text, and its sheet gets the title "2".
        assertEquals("2", twoPages.getSheetGroup().getSheets().get(1).getTitle());
        // Writes the single-page fixture back to the same path, so onePage parses only page_1.
        Files.write(two.toPath(), XDP.getBytes(StandardCharsets.UTF_8));
        MainForm onePage = FnoDOMFactory.createMainForm();
        onePage.defineCode("777.00");
        new XdpFormParser(true).fillFormFromXdp(onePage, null, two.getPath(), new FormProperties());

        FormRenderer renderer = RendererFactory.instance().createFormRenderer();
        File out = tmp.newFile("out.xdp");
        renderer.saveAsXDP(twoPages, out.getPath(), new LinkedHashSet<Script>(), Localizations.RUS);
        // Both saves target the same path, so the file holds only what the second save wrote.
        renderer.saveAsXDP(onePage, out.getPath(), new LinkedHashSet<Script>(), Localizations.RUS);
        // With limit -1 the split keeps trailing empty strings, so the piece count minus one
        // equals the number of "<pageArea " occurrences. One occurrence gives two pieces, which
        // gives 1. Nothing from the two-page save is left.
        assertEquals(1, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).split("<pageArea ", -1).length - 1);
    }

    @Test(expected = com.epam.sono.business.util.exception.IncorrectXdpFormatException.class)
    public void refusesAnXdpOfAnotherForm() throws Exception {
        File xdp = tmp.newFile("form_778.00.xdp");
        Files.write(xdp.toPath(), XDP.getBytes(StandardCharsets.UTF_8));
        MainForm form = FnoDOMFactory.createMainForm();
        form.defineCode("778.00");
        new XdpFormParser(true).fillFormFromXdp(form, null, xdp.getPath(), new FormProperties());
    }
}
