package com.epam.sono.business.server.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocPeriodGroup;
import com.epam.sono.business.server.impl.TabServiceImpl;

/** The tax period a lite document writes into its form fields. */
public class LiteDocHelperTaxPeriodTest {

    /** Fills the period of a document with the given period id and group into a fresh field of that name. */
    private static String fill(long periodId, Long group, String field) {
        TabDocPeriod period = new TabDocPeriod();
        period.setId(periodId);
        TabDocPeriodGroup periodGroup = new TabDocPeriodGroup();
        periodGroup.setId(group);
        period.setDocPeriodGroup(periodGroup);
        Document doc = new Document();
        doc.setDocPeriod(period);
        List<FieldData> fields = new ArrayList<FieldData>();
        fields.add(new FieldData());
        HashMap<String, List<FieldData>> map = new HashMap<String, List<FieldData>>();
        map.put(field, fields);
        LiteDocHelper.fillTaxPeriod(doc, map);
        return fields.get(0).getData();
    }

    @Test
    public void periodIdGivesMonthQuarterOrHalfYearNumber() {
        // month m has id m + (m - 1) / 3, quarter q has id 4q, half-year h has id 16 + h
        assertEquals("12", fill(15, TabServiceImpl.ID_PERIOD_GROUP_MONTH, "period_month"));
        assertEquals("4", fill(5, TabServiceImpl.ID_PERIOD_GROUP_MONTH, "period_month"));
        assertEquals("2", fill(8, TabServiceImpl.ID_PERIOD_GROUP_QUARTER, "period_quarter"));
        assertEquals("1", fill(17, TabServiceImpl.ID_PERIOD_GROUP_HALF_YEAR, "period_half_year"));
    }
}
