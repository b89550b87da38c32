/*
 * Converts between GoodsNomenclature entities and table rows laid out as [inactive flag text,
 * code, Russian name, Kazakh name, id], and validates rows before they are saved.
 * generateEntityListByObjectList reads the same indexes that generateObjectListByEntityList
 * writes. checkCorrectDatas rebuilds entities from rows and pairs each with a row number to prefix
 * the messages from checkCorrectData.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.GoodsNomenclature;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GoodsNomenclatureHelper extends AbstractHelper<GoodsNomenclature> {

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<GoodsNomenclature> records) {
        List<Object[]> data = new ArrayList<Object[]>();

        for (GoodsNomenclature goodsNomenclature : records) {
            // The flag becomes the text "true" or "false"; a null flag throws on booleanValue().
            Object[] row = {goodsNomenclature.getInactiveFlag().booleanValue() ? "true" : "false",
                    goodsNomenclature.getCode(), goodsNomenclature.getNameRus(),
                    goodsNomenclature.getNameKaz(), goodsNomenclature.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<GoodsNomenclature> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {

        Iterator iter = guide.listIterator();
        List<GoodsNomenclature> goodsNomenclatures = new ArrayList<>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            GoodsNomenclature goodsNomenclature = new GoodsNomenclature();
            // Column 0 is ignored on the way back, so rebuilt entities are always active, and
            // non-null cells must be Strings or the casts throw.
            goodsNomenclature.setInactiveFlag(false);
            if (row[1] != null) {
                goodsNomenclature.setCode((String) row[1]);
            }
            if (row[2] != null) {
                goodsNomenclature.setNameRus((String) row[2]);
            }
            if (row[3] != null) {
                goodsNomenclature.setNameKaz((String) row[3]);
            }
            // Column 4 is read as a Long id only when updating; new records keep an unset id.
            if (isUpdate) {
                goodsNomenclature.setId((Long)row[4]);
            }
            goodsNomenclatures.add(goodsNomenclature);
            i++;
        }
        return goodsNomenclatures;
    }

    public List<GoodsNomenclature> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<GoodsNomenclature> goodsNomenclatures = generateEntityListByObjectList(objects, isUpdate);
        String str;
        String answer = new String();
        // The row numbers must iterate in the same order as objects, because each entity takes the
        // next number.
        Iterator<Integer> iter = rowNumbers.iterator();
        for (GoodsNomenclature goodsNomenclature : goodsNomenclatures) {
            Integer elem = iter.next();
            str = checkCorrectData(goodsNomenclature);
            if (!str.equals("")) {
                // A zero-based number 0 is shown as row 1, then the accumulated messages, then a
                // newline.
                answer = answer + "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        GoodsNomenclature goodsNomenclature = (GoodsNomenclature) object;
        String answer = new String();
        // Null and empty count as missing, and each missing field adds its own line, so a blank
        // row yields three messages.
        if (goodsNomenclature.getCode() == null
                || goodsNomenclature.getCode()!=null && goodsNomenclature.getCode().equals("")) {
            answer = answer + " Не указан код ТН ВЭД.\n";
        }
        if (goodsNomenclature.getNameRus() == null
                || goodsNomenclature.getNameRus()!=null && goodsNomenclature.getNameRus().equals("")) {
            answer = answer + " Не указано название на русском языке.\n";
        }
        if (goodsNomenclature.getNameKaz() == null
                || goodsNomenclature.getNameKaz()!=null && goodsNomenclature.getNameKaz().equals("")) {
            answer = answer + " Не указано название на казахском языке.\n";
        }
        return answer;
    }

}
