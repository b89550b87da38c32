/*
 * Checks the first name search of the form search page against forms from a proxied
 * FnoDOMDelegate. rowsAfterFirstSearch builds a fresh page and swaps the model's private delegate
 * for a proxy that answers any call after one second with two forms. It then starts findData with
 * only a name criterion and polls the row count on the event thread. The test expects one row for
 * a word of the first name and one for the digits of the second.
 */
package com.epam.sono.desktop.ui.repdesigner.search;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/** The old designer's form search: the first search by name (Cyrillic text, digits) keeps the forms whose name holds it. */
public class FnoSearchPageTableModelTest {

    /**
     * Gives each form the same name in both languages and uses the id as its name code, so each of
     * the two forms has its own name entry.
     */
    private static FNODescription form(long id, String code, String name) {
        FNODescription form = new FNODescription();
        form.setId(id);
        form.setCode(code);
        form.setFnoNameCode(id);
        form.setFnoNameRus(name);
        form.setFnoNameKaz(name);
        form.setRevisionEditableFlag(true);
        return form;
    }

    private static int rowsAfterFirstSearch(String name) throws Exception {
        // Clearing the shared holder makes each call a first search, without names left by the
        // previous one.
        RepositoryContext.context().getFnoDescrLocHolder().clear(); // no names from an earlier search
        FnoSearchPage page = new FnoSearchPage(new DesignerSearchPage(new CDesignerMenu(null)));
        page.initStaticComponents();
        page.initData();
        FnoSearchPageTableModel model = page.getDataModel();
        // the server's answer to the code and version criteria (none here), after a round trip: both forms
        Field delegate = FnoSearchPageTableModel.class.getDeclaredField("fnoDOMDelegate");
        delegate.setAccessible(true);
        // Reflection replaces the private delegate field. The proxy answers every method with the
        // same two forms after a one-second pause, so the result arrives after findData returns.
        delegate.set(model, Proxy.newProxyInstance(FnoDOMDelegate.class.getClassLoader(), new Class<?>[] {FnoDOMDelegate.class},
                (proxy, method, args) -> {
                    Thread.sleep(1000);
                    return Arrays.asList(form(1, "101.00", "Декларация 101"), form(2, "102.00", "Заявление 102"));
                }));
        model.findData(Collections.singletonMap(FnoSearchCriteria.FNO_NAME, name));
        int[] rows = new int[1];
        // Polls up to 100 times every 100 ms, about ten seconds, and stops at the first non-zero
        // count. A search that keeps nothing returns 0 after the full wait.
        for (int wait = 0; wait < 100 && rows[0] == 0; wait++) {
            Thread.sleep(100);
            // getRowCount is read on the event thread. The one-element array lets the lambda pass
            // the value out.
            SwingUtilities.invokeAndWait(() -> rows[0] = model.getRowCount());
        }
        return rows[0];
    }

    @Test
    public void firstSearchByNameKeepsTheFormsWhoseNameHoldsTheText() throws Exception {
        // Skipped without a display, because the search shows a progress dialog.
        Assume.assumeFalse("the search runs behind a progress dialog", GraphicsEnvironment.isHeadless());
        // "ДЕКЛ" is upper case while the stored name is "Декларация 101", so the single expected
        // row relies on a match that ignores case. "102" then occurs only in the second form's
        // name.
        assertEquals(1, rowsAfterFirstSearch("ДЕКЛ"));
        assertEquals(1, rowsAfterFirstSearch("102"));
    }
}
