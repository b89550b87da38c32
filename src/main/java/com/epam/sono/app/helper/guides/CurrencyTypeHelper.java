/*
 * Converts currency type entities to and from Object[] table rows, reads them from a
 * pipe-separated UTF-16 text file, and builds Russian error text for rows that lack required
 * fields. The Object[] layout is shared by both conversion methods: index 0 is the inactive flag,
 * then code, symbol, name, Kazakh name, modification date, id and INIS id at index 7.
 * checkCorrectDatas first rebuilds entities from rows with generateEntityListByObjectList and then
 * checks each one with checkCorrectData.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CurrencyTypeHelper extends AbstractHelper<CurrencyType> {

    /**
     * Logger
     */
    private static final Logger LOGGER = Logger.getLogger(CurrencyTypeHelper.class);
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
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<CurrencyType> records) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // calls; the pattern matches the one used when parsing index 5 back.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Object[]> data = new ArrayList<>();
        for (CurrencyType currencyType : records) {
            // The element order fixes the indices that generateEntityListByObjectList reads back,
            // so the two methods must change together; the flag becomes the text "true" or
            // "false".
            Object[] row = {currencyType.getInactiveFlag().booleanValue() ? "true" : "false", currencyType.getCode(),
                    currencyType.getSymbol(), currencyType.getName(), currencyType.getNameKaz(),
                    df.format(currencyType.getMdt()), currencyType.getId(), currencyType.getIdINIS()};
            data.add(row);
        }
        return data;
    }

    /**
     * Create rows from data
     * @param guide rows
     * @param isUpdate is creation or update action
     * @return currency type
     */
    @Override
    public List<CurrencyType> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Iterator iter = guide.listIterator();
        List<CurrencyType> currencyTypes = new ArrayList<>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            CurrencyType currencyType = new CurrencyType();
            // Index 0 is never read, so every rebuilt entity starts active, whatever flag the row
            // held.
            currencyType.setInactiveFlag(false);
            if (row[1] != null) {
                currencyType.setCode((String) row[1]);
            }
            if (row[2] != null) {
                currencyType.setSymbol((String) row[2]);
            }
            if (row[3] != null) {
                currencyType.setName((String) row[3]);
            }
            if (row[4] != null) {
                currencyType.setNameKaz((String) row[4]);
            }
            // A badly formatted date is only logged, and the entity keeps no modification date
            // instead of failing the whole list.
            try {
                if (row[5] != null) {
                    currencyType.setMdt(df.parse((String) row[5]));
                }
            } catch (ParseException e) {
                LOGGER.error("Date parse exception");
            }
            // Index 7 is parsed as a decimal string, and a null or empty value leaves the INIS id
            // unset.
            if (row[7] != null && !(((String) row[7]).equals(""))) {
                currencyType.setIdINIS(Long.parseLong((String) row[7]));
            }
            // The id at index 6 is taken only for updates and must already be a Long; new rows get
            // no id.
            if (isUpdate) {
                currencyType.setId((Long) row[6]);
            }
            currencyTypes.add(currencyType);
            ++i;
        }
        return currencyTypes;
    }

    /**
     * Read currency type from file
     * @param file file with currency type
     * @return currency type
     * @throws IOException IOexeption
     * @throws ParseException ParseException
     */
    public List<CurrencyType> readFromFile(File file) throws IOException, ParseException {
        // Set false when a line has a blank symbol, which drops that one line and is reset before
        // the next line is read.
        boolean fillInFlag = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TabReader tabReader = new TabReader(file, CODING);
        List<CurrencyType> currencyTypes = new ArrayList<>();
        String line;
        while ((line = tabReader.readNext()) != null) {
            CurrencyType currencyType = new CurrencyType();
            try {
                //IdINIS
                String str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                // The INIS id is hexadecimal with an optional "0x" prefix, so "0x1F" and "1F" both
                // give 31.
                if (str.indexOf("0x") == 0) {
                    str = str.substring(2);
                }
                currencyType.setIdINIS(Long.parseLong(str, 16));
                //Inactive flag
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                // Only the text "1" marks the record active; any other non-empty value makes it
                // inactive.
                currencyType.setInactiveFlag(!str.equals("1"));
                //Code
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                currencyType.setCode(str);
                //Symbol
                str = line.substring(0, line.indexOf(SEPARATOR)).trim();
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    fillInFlag = false;
                } else {
                    currencyType.setSymbol(str);
                }
                //Name
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                currencyType.setName(str.trim());
                //Name Kaz
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (!str.equals("")) {
                    currencyType.setNameKaz(str.trim());
                }
                //Date
                //Skip the next value
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if ((line.indexOf(SEPARATOR) < 0) && (!line.equals(""))) {
                    currencyType.setMdt(df.parse(line));
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Any failure on any line discards the lines read so far, and the caller gets null
                // rather than a partial list.
                return null;
            }
            if (fillInFlag) {
                currencyTypes.add(currencyType);
            } else {
                fillInFlag = true;
            }
        }
        return currencyTypes;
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
        List<CurrencyType> currencyTypes = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        // rowNumbers is walked in step with the rows, so it needs at least as many elements as
        // objects, and its iteration order decides which number each row gets.
        Iterator<Integer> iter = rowNumbers.iterator();
        for (CurrencyType currencyType : currencyTypes) {
            Integer elem = iter.next();
            String str = checkCorrectData(currencyType);
            if (!str.equals("")) {
                // The stored number is raised by one before printing, so a row number 0 is shown
                // as "Строка №1".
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
        // The argument must be a CurrencyType, or the cast throws; an empty result means code,
        // symbol and name are all present and non-empty, and each missing field adds its own
        // message line.
        CurrencyType currencyType = (CurrencyType) object;
        String answer = new String();
        if (currencyType.getCode() == null || (currencyType.getCode() != null && currencyType.getCode().equals(""))) {
            answer = answer + " Не указан код валюты.\n";
        }
        if (currencyType.getSymbol() == null || (currencyType.getSymbol() != null && currencyType.getSymbol().equals(""))) {
            answer = answer + " Не указано символное обозначение валюты.\n";
        }
        if (currencyType.getName() == null || (currencyType.getName() != null && currencyType.getName().equals(""))) {
            answer = answer + " Не указано наименование валты на русском языке.\n";
        }
        return answer;
    }
}
