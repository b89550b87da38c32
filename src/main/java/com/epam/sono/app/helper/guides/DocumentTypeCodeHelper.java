/*
 * Converts document-type directory records between entities and positional Object[] rows and
 * validates them. checkCorrectDatas rebuilds entities from the rows before checking each one, so
 * both conversion methods must use the same cell indexes.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.DocumentTypeCode;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DocumentTypeCodeHelper extends AbstractHelper<DocumentTypeCode> {

    /**
     * Each row holds the inactive flag as text at index 0, then the type code, the description and
     * the id at index 3.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP,List<DocumentTypeCode> records) {
        List<Object[]> data = new ArrayList<>();
        for (DocumentTypeCode documentTypeCode : records) {
            Object[] row =
                    {
                     documentTypeCode.getInactiveFlag()?"true":"false",
                    documentTypeCode.getTypeCode(),
                    documentTypeCode.getTypeDescription(),
                    documentTypeCode.getId()
            };
            data.add(row);
        }
        return data;
    }

    /**
     * Cell 0 is ignored, every entity starts out active, and the id is read from cell 3 only when
     * updating.
     */
    @Override
    public List<DocumentTypeCode> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator<Object[]> iter = guide.listIterator();
        List<DocumentTypeCode> documentTypeCodes = new ArrayList<>();
        while (iter.hasNext()) {
            Object[] row = iter.next();
            DocumentTypeCode documentTypeCode = new DocumentTypeCode();
            documentTypeCode.setInactiveFlag(false);
            if (row[1] != null) {
                // toString() accepts a code cell of any type, for example a number typed into the
                // grid, unlike the plain String cast used for the description.
                documentTypeCode.setTypeCode(row[1].toString());
            }
            if(row[2]!=null)
                documentTypeCode.setTypeDescription((String)row[2]);
            if (isUpdate) {
                documentTypeCode.setId((Long) row[3]);
            }
            documentTypeCodes.add(documentTypeCode);
        }
        return documentTypeCodes;
    }

    public List<DocumentTypeCode> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    /**
     * Row numbers come from the set's iterator in its own order and are shown one-based. A set
     * with too few numbers makes iter.next() throw.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<DocumentTypeCode> documentTypeCodeList= generateEntityListByObjectList(objects,isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        Integer elem;
        for (DocumentTypeCode documentTypeCode : documentTypeCodeList) {
            String str;
            elem = iter.next();
            if ((str = checkCorrectData(documentTypeCode)).equals("")) {
                continue;
            }
            answer += "Строка №" + (elem+1) + ":" + str + "\n";
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        DocumentTypeCode documentTypeCode = (DocumentTypeCode) object;
        String answer = new String();
        // Only the type code is required, and a null or empty code produces the single message.
        if (documentTypeCode.getTypeCode() == null || (documentTypeCode.getTypeCode() != null && documentTypeCode.getTypeCode().equals(""))) {
            answer += " Не указан код вида документа <цифровой код>";
        }
        return answer;
    }



}
