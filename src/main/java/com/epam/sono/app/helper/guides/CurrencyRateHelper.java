/*
 * Converts currency-rate guide entries between entities and seven-column table rows, reads rates
 * from a "|"-separated UTF-16 text file, and validates edited rows. checkCorrectDatas rebuilds
 * entities from rows with generateEntityListByObjectList and reports each row that fails
 * checkCorrectData. readFromFile builds entities straight from file lines, line by line through
 * TabReader.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.CurrencyRate;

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

public class CurrencyRateHelper extends AbstractHelper<CurrencyRate> {

    // разделитель
    private static final String SEPARATOR = "|";
    // кодировка
    private static final String CODING = "utf16";


    /**
     * Columns are {inactive flag "true" or "false", currency code, rate start date, rate, unit
     * count, id, INIS id}. The id comes before the INIS id, and generateEntityListByObjectList
     * reads them at those positions. isNP is not read.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<CurrencyRate> guide){
        List<Object[]> data=new ArrayList<Object[]>();
        for (CurrencyRate currencyRate : guide) {
            Object[] row=new Object[]{
                    currencyRate.getInactiveFlag().booleanValue() ? "true":"false",
                    currencyRate.getCurrencyCode(),
                    currencyRate.getStartExcRate(),
                    currencyRate.getExcRate(),
                    currencyRate.getEdCount(),
                    currencyRate.getId(),
                    currencyRate.getIdINIS()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<CurrencyRate> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter=guide.listIterator();
        List<CurrencyRate> currencyRates=new ArrayList<CurrencyRate>();
        int i=0;
        while (iter.hasNext()){
            Object[] row=(Object[]) iter.next();
            CurrencyRate currencyRate=new CurrencyRate();
            currencyRate.setInactiveFlag(false);
            if (row[1]!=null) currencyRate.setCurrencyCode((String)row[1]);
            // Column 2 must already be a Date. Columns 3, 4 and 6 must be Strings that are parsed,
            // so "1.5" becomes a rate of 1.5. An empty string leaves the field null.
            if (row[2]!=null) currencyRate.setStartExcRate((Date)row[2]);
            if ((row[3]!=null)){
                if (!((String) row[3]).equals("")){
                currencyRate.setExcRate(Float.parseFloat((String) row[3]));
            }
            }
            if (row[4]!=null) {
                if(!((String) row[4]).equals("")){
                    currencyRate.setEdCount(Integer.parseInt((String) row[4]));
                }
            }
            if (row[6]!=null)
            {
                if (!((String) row[6]).equals("")){
                    currencyRate.setIdINIS(Long.parseLong((String) row[6]));
                }
            }
            // The id is taken from column 5, not column 3, and only for updates.
            if (isUpdate) currencyRate.setId((Long)row[5]);

            currencyRates.add(currencyRate);
            i++;
        }
        return currencyRates;
    }

    public List<CurrencyRate> readFromFile(File file) throws IOException, ParseException {
        boolean fillInFlag = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        TabReader tabReader=new TabReader(file,CODING);
        List<CurrencyRate> currencyRates=new ArrayList<CurrencyRate>();
        String line;
        // Each line needs six fields: hex INIS id, inactive flag, currency code, start date, rate
        // and unit count, the last taking the rest of the line.
        while ((line=tabReader.readNext())!=null)
        {
            CurrencyRate currencyRate= new CurrencyRate();
            try{
                // indexOf searches for "|" as plain text. A line missing a separator makes
                // substring throw, and the catch then returns null for the whole file.
                String field = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // An empty INIS id, flag or code rejects the entire file, not only this line.
                if (field.equals("")) return null;
                else
                {
                    // An optional "0x" prefix is dropped before base-16 parsing, so "0x1A" and
                    // "1A" both give 26.
                    if(field.indexOf("0x") == 0)
                        field = field.substring(2);
                    currencyRate.setIdINIS(Long.parseLong(field, 16));
                }

                field=line.substring(0,line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // Only "1" marks the rate inactive; any other non-empty value leaves it active.
                if (field.equals("")) return null;
                else currencyRate.setInactiveFlag(field.equals("1"));

                field=line.substring(0,line.indexOf(SEPARATOR)).trim();
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // The code is trimmed first; more than three characters rejects the file.
                if (field.equals("") || field.length()>3) return null;
                else currencyRate.setCurrencyCode(field);

                field=line.substring(0,line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // An empty date, rate or count only skips this line, through fillInFlag.
                if (field.equals("")) fillInFlag = false;
                else currencyRate.setStartExcRate(df.parse(field));

                field=line.substring(0,line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (field.equals("")) fillInFlag = false;
                else currencyRate.setExcRate(Float.parseFloat(field));

                if (line.equals(""))
                {
                    fillInFlag = false;
                }
                else currencyRate.setEdCount(Integer.parseInt(line));

            }catch (Exception e){
                // Any parse failure on any line discards the rates read so far.
                return null;
            }
            if (fillInFlag)
                currencyRates.add(currencyRate);
            else fillInFlag = true;


        }
        return currencyRates;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<CurrencyRate> currencyRates = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        String message;
        Integer integer;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (CurrencyRate currencyRate : currencyRates) {
            Integer elem = iter.next();
            message = checkCorrectData(currencyRate);
            if (!message.equals("")) {
                integer = elem;
                elem++;
                // The label is literal Russian for "Row", and the zero-based number is shown plus
                // one.
                answer += "Строка №" + elem + ":" + message + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        CurrencyRate currencyRate = (CurrencyRate) object;
        String answer = new String();
        // Messages are literal Russian text for a missing currency code, start date or rate. One
        // row can collect all three.
        if (currencyRate.getCurrencyCode() == null || (currencyRate.getCurrencyCode() != null && currencyRate.getCurrencyCode().equals("")))
            answer += " Не указан код валюты.\n";
        if (currencyRate.getStartExcRate() == null)
            answer += " Не указана дата установки курса.\n";
        if (currencyRate.getExcRate() == null || (currencyRate.getExcRate() != null && currencyRate.getExcRate().toString().equals("")))
            answer += " Не указано значение курса.\n";
        return answer;
    }
}
