package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.DaySprav;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Converts day-calendar entries between grid rows (Object[]) and entities, reads them from a
 * pipe-separated file and checks required fields.
 */
public class DaySpravHelper extends AbstractHelper<DaySprav> {

    /**
     * Separator
     */
    private static final String SEPARATOR = "|";
    /**
     * Coding
     */
    private static final String CODING = "utf16";

    /**
     * Create data
     * @param records row data
     * @return list of data
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<DaySprav> records) {
        List<Object[]> data = new ArrayList<>();
        for (DaySprav daySprave : records) {
            // Row layout: 0 inactive flag as "true"/"false", 1 date as a Date object, 2 day type,
            // 3 id, 4 IdINIS.
            Object[] row = {daySprave.getInactiveFlag().booleanValue() ? "true" : "false",
                    daySprave.getDate(), daySprave.getDateType(), daySprave.getId(),
                    daySprave.getIdINIS()};
            data.add(row);
        }
        return data;
    }

    /**
     * Create rows from data
     * @param guide rows
     * @param isUpdate is creation or update action
     * @return day type
     */
    @Override
    public List<DaySprav> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<DaySprav> daySpravs = new ArrayList<>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            DaySprav daySprav = new DaySprav();
            // row[0] is ignored; every built entity starts active.
            daySprav.setInactiveFlag(false);
            if (row[1] != null) {
                daySprav.setDate((Date) row[1]);
            }
            // The day type is expected as a decimal String here. Null or "" leaves it unset.
            if ((row[2] != null) && (!((String) row[2]).equals(""))) {
                daySprav.setDateType(Integer.parseInt((String) row[2]));
            }
            if (isUpdate) {
                daySprav.setId((Long) row[3]);
            }
            // IdINIS is required here: null, "" or non-numeric text throws NumberFormatException
            // out of the method.
            daySprav.setIdINIS(Long.parseLong((String) row[4]));
            daySpravs.add(daySprav);
            ++i;
        }
        return daySpravs;
    }

    /**
     * Read day type from file
     * @param file file with day type
     * @return day type
     * @throws IOException IOexeption
     * @throws ParseException ParseException
     */
    public List<DaySprav> readFromFile(File file) throws IOException, ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        TabReader tabReader = new TabReader(file, CODING);
        List<DaySprav> daySpravs = new ArrayList<>();
        String line;
        while ((line = tabReader.readNext()) != null) {
            DaySprav daySprav = new DaySprav();
            try {
                //IdINIS
                String str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                if (str.indexOf("0x") == 0) {
                    str = str.substring(2);
                }
                daySprav.setIdINIS(Long.parseLong(str, 16));
                //Inactive flag
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                // Only "1" means active; any other non-empty value marks the entry inactive.
                daySprav.setInactiveFlag(!str.equals("1"));
                //Day
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                daySprav.setDate(df.parse(str));
                //Day type
                if (line.equals("")) {
                    return null;
                }
                if (line.indexOf(SEPARATOR) >= 0) {
                    return null;
                }
                daySprav.setDateType(Integer.parseInt(line));
            } catch (Exception e) {
                // Any failure on any line returns null for the whole file; no line is skipped
                // individually.
                return null;
            }
            daySpravs.add(daySprav);
        }
        return daySpravs;
    }

    /**
     * Проверяет корректные ли данные набора и возвращает текст ошибки, если таковая имеется
     * @param rowNumbers набор rowNumbers, для уточнения ошибки
     * @param objects набор обновляемых или загружаемых объектов
     * @param isUpdate является ли данный набор для обновления классификатора или для добавления данных
     * @return текст ошибки, если таковая имеется
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        // rowNumbers needs at least one element per row, or next() throws NoSuchElementException.
        List<DaySprav> daySpravs = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (DaySprav daySprav : daySpravs) {
            Integer elem = iter.next();
            String str = checkCorrectData(daySprav);
            if (!str.equals("")) {
                // Adds one to get human row numbers: stored 0 is reported as "Строка №1".
                answer = answer + "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * Проверяет корректные ли данные объекта и возвращает текст ошибки, если таковая имеется
     * @param object объект для проверки подлинности данных
     * @return текст ошибки, если таковая имеется
     */
    public String checkCorrectData(Object object) {
        // Both the date and the day type must be set.
        DaySprav daySprav = (DaySprav) object;
        String answer = new String();
        if (daySprav.getDate() == null) {
            answer = answer + " Не указана дата.\n";
        }
        if (daySprav.getDateType() == null || (daySprav.getDateType() != null && daySprav.getDateType()
                .toString().equals(""))) {
            answer = answer + " Не указан тип дня.\n";
        }
        return answer;
    }
}
