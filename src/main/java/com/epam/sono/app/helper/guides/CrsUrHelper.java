/*
 * Turns guide entries of this type into five-column Object[] rows for a table: inactive flag as
 * "true" or "false", name, nameRus, nameKaz and id. The rows keep the order of the input list.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.CrsUr;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CrsUrHelper extends AbstractHelper<CrsUr> {

    /**
     * isNP is not read. A null inactive flag fails on unboxing, so every entry must carry a flag.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<CrsUr> guide) {
        List<Object[]> data=new ArrayList<Object[]>();
        for (CrsUr crsur : guide) {
            Object[] row=new Object[]{
                    crsur.getInactiveFlag().booleanValue() ? "true":"false",
                    crsur.getName(),
                    crsur.getNameRus(),
                    crsur.getNameKaz(),
                    crsur.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<CrsUr> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        return null;
    }

    public List<CrsUr> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        return null;
    }

    public String checkCorrectData(Object object) {
        return null;
    }
}
