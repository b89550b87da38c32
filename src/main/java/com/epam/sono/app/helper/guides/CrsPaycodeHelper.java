/*
 * Turns guide entries of this type into five-column Object[] rows for a table: inactive flag as
 * "true" or "false", name, nameRus, nameKaz and id. The rows keep the order of the input list.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.CrsPaycode;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CrsPaycodeHelper extends AbstractHelper<CrsPaycode> {

    /**
     * isNP is not read. A null inactive flag fails when it is unboxed, so every entry must have
     * the flag set.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<CrsPaycode> guide) {
        List<Object[]> data=new ArrayList<Object[]>();
        for (CrsPaycode crspaycode : guide) {
            Object[] row=new Object[]{
                    crspaycode.getInactiveFlag().booleanValue() ? "true":"false",
                    crspaycode.getName(),
                    crspaycode.getNameRus(),
                    crspaycode.getNameKaz(),
                    crspaycode.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<CrsPaycode> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        return null;
    }

    public List<CrsPaycode> readFromFile(File file) throws IOException, ParseException {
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
