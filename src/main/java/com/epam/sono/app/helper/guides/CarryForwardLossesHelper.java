/*
 * Maps carry-forward-loss guide entries between entity objects and Object[] table rows, builds
 * entries from a pipe-separated text file, and validates rows before saving.
 * generateEntityListByObjectList turns edited rows back into entities. checkCorrectDatas calls it
 * first, then pairs each converted entity with the next number from rowNumbers so errors can be
 * reported per row. readFromFile cuts each line field by field with indexOf on the separator and
 * fills one new guide item per line.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.CarryForwardLosses;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Converts carry-forward-loss guide entries to and from table rows of Object[], and reads them
 * from a "|"-separated file in UTF-8.
 */
public class CarryForwardLossesHelper extends AbstractHelper<CarryForwardLosses> {

    // разделитель
    private static final String SEPARATOR = "|";
    // кодировка
    private static final String CODING = "utf8";
    
    /**
     * Used only to log row conversion failures in generateEntityListByObjectList.
     */
    private static final Logger LOGGER = Logger.getLogger(CarryForwardLossesHelper.class);

    /**
     * Row layout: 0 inactive flag as "true"/"false", 1 code, 2 Russian name, 3 Russian
     * description, 4 Kazakh name, 5 Kazakh description, 6 id, 7 type.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<CarryForwardLosses> guide){
        List<Object[]> data=new ArrayList<Object[]>();
        for (CarryForwardLosses record : guide) {
            // getInactiveFlag is unboxed here, so a null flag throws NullPointerException and ends
            // the whole conversion. The flag is stored as the text "true" or "false", not as a
            // Boolean.
            Object[] row=new Object[]{
                record.getInactiveFlag().booleanValue() ? "true":"false",
                record.getCode(),
                record.getNameRus(),
                record.getDescriptionRus(),
                record.getNameKaz(),
                record.getDescriptionKaz(),
                record.getId(),
                record.getType()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<CarryForwardLosses> generateEntityListByObjectList(List<Object[]> guide, Class c, boolean isUpdate) {
        // A raw iterator, so each element is cast back to Object[] below.
        Iterator it = guide.listIterator();
        List<CarryForwardLosses> records=new ArrayList<CarryForwardLosses>();
        int i=0;
        while (it.hasNext()){
            try{
                Object[] row=(Object[]) it.next();
                // The cast fails unless Guide.getGuideItem returns a CarryForwardLosses for class
                // c. The failure is caught below, and that row is skipped.
                CarryForwardLosses record = (CarryForwardLosses) Guide.getGuideItem(c);
                // Column 0 is ignored, so every converted entry is active whatever flag the row
                // shows.
                record.setInactiveFlag(false);
                // A null column leaves that field as the new item holds it. A non-String value
                // throws ClassCastException and drops the row.
                if (row[1]!=null) record.setCode((String)row[1]);
                if (row[2]!=null) record.setNameRus((String)row[2]);
                if (row[3]!=null) record.setDescriptionRus((String)row[3]);
                if (row[4]!=null) record.setNameKaz((String)row[4]);
                if (row[5]!=null) record.setDescriptionKaz((String)row[5]);
                // The id in column 6 is taken only when updating existing entries.
                if (isUpdate) record.setId((Long)row[6]);
                records.add(record);
            }catch (Exception ex){
                LOGGER.error("error converting array to tax norm", ex);
            }
            i++;
        }
        return records;
    }

    /**
     * Line format is first field|code|Russian description|Russian name|Kazakh description|Kazakh
     * name|. The file order of description and name differs from the row layout. The Kazakh name
     * is also cut at a separator, so each line needs a trailing "|". An empty field or any
     * exception returns null for the whole file, not a partial list.
     */
    public List<CarryForwardLosses> readFromFile(File file) throws IOException, ParseException {
        TabReader tabReader=new TabReader(file,CODING);
        String line;
        List<CarryForwardLosses> records=new ArrayList<CarryForwardLosses>();
        while ((line=tabReader.readNext())!=null)
        {
            try{
                // indexOf returns -1 when no separator remains, so substring throws and the catch
                // returns null. For example, "X|A01|rest" gives field "X" and line "A01|rest". The
                // first field is passed to getGuideItem rather than to a setter.
                String field = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                CarryForwardLosses record = Guide.getGuideItem(CarryForwardLosses.class, field);
                record.setInactiveFlag(false);
                field = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // A blank code stops reading at this line and discards the records already built.
                if (field.equals("")) return null;
                else record.setCode(field);

                field=line.substring(0,line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (field.equals("")) return null;
                else record.setDescriptionRus(field);

                field=line.substring(0,line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (field.equals("")) return null;
                else record.setNameRus(field);

                field=line.substring(0,line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (field.equals("")) return null;
                else record.setDescriptionKaz(field);

                // The line is not advanced after this field, so any text after the sixth separator
                // is ignored.
                field=line.substring(0,line.indexOf(SEPARATOR));

                if (!field.equals("")){
                    record.setNameKaz(field);
                    // A record is added only after all five checked fields are non-empty.
                    records.add(record);
                }else return null;
            }catch (Exception ex){
                return null;
            }

        }
        return records;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, java.lang.Class c, boolean isUpdate) {
        // Rows are converted first, so a row that fails conversion is never validated.
        List<CarryForwardLosses> carryForwardLossesList = generateEntityListByObjectList(objects, c, isUpdate);
        String answer = new String();
        String message;
        Integer integer;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (CarryForwardLosses isp : carryForwardLossesList) {
            // Throws NoSuchElementException if rowNumbers has fewer elements than there are
            // converted entries. The Set's iteration order decides which number each entry gets.
            Integer elem = iter.next();
            message = checkCorrectData(isp);
            if (!message.equals("")) {
                integer = elem;
                // Row numbers are zero-based, so the message shows the next number. For example,
                // index 4 is reported as "Строка №5".
                elem++;
                answer += "Строка №" + elem + ":" + message + "\n";
            }
        }
        return answer;
    }

    /**
     * An empty result means valid; the caller treats any text as an error.
     */
    public String checkCorrectData(Object object) {
        CarryForwardLosses carryForwardLosses = (CarryForwardLosses) object;
        String answer = new String();
        // Null and empty codes both count as missing. A code made only of spaces passes.
        if (carryForwardLosses.getCode() == null || (carryForwardLosses.getCode() != null && carryForwardLosses.getCode().equals("")))
            answer += " Не указан код\n";
        return answer;
    }
}
