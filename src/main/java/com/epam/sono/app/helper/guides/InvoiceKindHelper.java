/*
 * Converts invoice-kind records to and from table rows of Object arrays and validates rows before
 * saving. generateObjectListByEntityList writes the column positions that
 * generateEntityListByObjectList reads back. checkCorrectDatas runs rows through that conversion
 * before checking each record's code.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.InvoiceKind;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InvoiceKindHelper extends AbstractHelper<InvoiceKind> {
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<InvoiceKind> records) {
        List<Object[]> data = new ArrayList<Object[]>();
        for (InvoiceKind invoiceKind : records) {
            // Row layout is 0 inactive flag as the string "true" or "false", 1 code, 2 Russian
            // name, 3 Kazakh name and 4 id; the reverse conversion depends on these positions.
            Object[] row = {invoiceKind.getInactiveFlag() ? "true" : "false",
                    invoiceKind.getCode(), invoiceKind.getNameRus(), invoiceKind.getNameKaz(),
                    invoiceKind.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<InvoiceKind> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<InvoiceKind> invoiceKinds = new ArrayList<InvoiceKind>();
        int i=0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            InvoiceKind invoiceKind = new InvoiceKind();
            // Column 0 is never read, so every converted record comes back active whatever the
            // table showed.
            invoiceKind.setInactiveFlag(false);
            if (row[1] != null)
                invoiceKind.setCode(row[1].toString());
            if (row[2] != null)
                invoiceKind.setNameRus((String)row[2]);
            if (row[3] != null)
                invoiceKind.setNameKaz((String)row[3]);
            if (isUpdate)
                invoiceKind.setId((Long)row[4]);
            invoiceKinds.add(invoiceKind);
            i++;
        }
        return invoiceKinds;
    }

    public List<InvoiceKind> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<InvoiceKind> invoiceKinds = generateEntityListByObjectList(objects, isUpdate);
        String answer=new String();
        Iterator <Integer> iter = rowNumbers.iterator();
        for (InvoiceKind invoiceKind: invoiceKinds ) {
            // Records are paired with row numbers in the set's iteration order, so rowNumbers
            // needs at least as many entries as objects or next() throws NoSuchElementException.
            Integer elem = iter.next();
            String str = checkCorrectData(invoiceKind);
            if (!str.equals("")) {
                // Row numbers are zero-based, so the row at index 0 is reported as "Строка №1".
                answer+="Строка №"+(++elem)+":"+str+"\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        InvoiceKind invoiceKind = (InvoiceKind) object;
        String answer =new String();
        // A null code and an empty code both produce the message; any other code yields an empty
        // string, which the caller treats as valid.
        if ((invoiceKind.getCode()==null)||((invoiceKind.getCode()!=null) && (invoiceKind.getCode().equals("")))) {
            answer += " Не указан код вида собственности.\n";
        }
        return answer;
    }
}
