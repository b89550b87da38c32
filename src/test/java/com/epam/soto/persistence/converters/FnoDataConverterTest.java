/*
 * Runs FnoDataConverter from four threads at once; each thread converts 500 one-field 328.00
 * statements whose decl_date depends on the thread. A conversion counts as wrong when it throws or
 * when its getIntBuyerDate, formatted as dd.MM.yyyy, differs from the input. Any mixing of state
 * between concurrent conversions shows up as a nonzero total.
 */
package com.epam.soto.persistence.converters;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/** 328.00 statements converted at the same time, as the TS timer and the TS system's facade do: each keeps its own dates. */
public class FnoDataConverterTest {

    /**
     * The smallest tree with a decl_date: FnoData 328.00, then form_328_00, one sheet group and
     * page_328_00_01, which holds only that field. Each collection is set before the matching add
     * call.
     */
    private static FnoData declaration(String declDate) {
        FieldData field = new FieldData();
        field.setName("decl_date");
        field.setData(declDate);
        SheetData sheet = new SheetData();
        sheet.setName("page_328_00_01");
        sheet.setFieldDatas(new HashSet<FieldData>());
        sheet.setRowDatas(new ArrayList<>());
        sheet.addFieldData(field);
        SheetGroupData group = new SheetGroupData();
        group.setSheetDatas(new ArrayList<SheetData>());
        group.addSheetData(sheet);
        FormData form = new FormData();
        form.setName("form_328_00");
        form.setSheetGroupDatas(new ArrayList<SheetGroupData>());
        form.addSheetGroup(group);
        FnoData fno = new FnoData();
        fno.setCode("328.00");
        fno.setFormDatas(new ArrayList<FormData>());
        fno.addFormData(form);
        return fno;
    }

    @Test
    public void concurrentConversionsKeepTheirDates() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Integer>> results = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            final int thread = t;
            results.add(pool.submit(new Callable<Integer>() {
                public Integer call() throws Exception {
                    // Each thread has its own SimpleDateFormat because that class is not
                    // thread-safe; a shared one would cause the very mismatches the test counts.
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                    int wrong = 0;
                    for (int i = 0; i < 500; i++) {
                        // Days stay within 1..28, so every date is valid, and month and year come
                        // from the thread, so a date from another thread never matches. Example:
                        // thread 2 with i = 30 gives day 1 + 30 % 28 = 3, i.e. "03.03.2012".
                        String date = String.format("%02d.%02d.%d", 1 + i % 28, 1 + thread, 2010 + thread);
                        try {
                            if (!date.equals(format.format(new FnoDataConverter().convert(declaration(date), false, true, null, null, null,
                                    null).getIntBuyerDate()))) {
                                wrong++;
                            }
                        } catch (Exception e) {
                            // Counting the exception instead of letting it escape keeps the thread
                            // running, so the total covers all 500 conversions.
                            wrong++;
                        }
                    }
                    return wrong;
                }
            }));
        }
        // shutdown still lets the submitted tasks finish; get blocks until each one returns.
        pool.shutdown();
        int wrong = 0;
        for (Future<Integer> result : results) {
            wrong += result.get();
        }
        // All 4 × 500 = 2000 conversions must give back their own date.
        assertEquals(0, wrong);
    }
}
