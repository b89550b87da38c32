/*
 * Turns FatcaPaycode entities into table rows of [inactive flag text, name, Russian name, Kazakh
 * name, id], keeping only entities whose type equals 2L. Rebuilding entities from rows, reading a
 * file and both validation methods return null here.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.FatcaPaycode;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FatcaPaycodeHelper extends AbstractHelper<FatcaPaycode> {

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<FatcaPaycode> records) {
        List<Object[]> data = new ArrayList<Object[]>();
            for (FatcaPaycode fatca : records) {
                // Only type 2L passes, so entities of type 0L or 1L are dropped from the rows. A
                // null type throws NullPointerException because equals is called on it.
                if (fatca.getType().equals(2L)) {
                    Object[] row = {fatca.getInactiveFlag().booleanValue() ? "true" : "false", fatca.getName(), fatca.getNameRus(), fatca.getNameKaz(), fatca.getId()};
                    data.add(row);
                }
            }
            return data;

    }

    @Override
    public List<FatcaPaycode> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {return null;}

    public List<FatcaPaycode> readFromFile(File file) throws IOException, ParseException {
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
