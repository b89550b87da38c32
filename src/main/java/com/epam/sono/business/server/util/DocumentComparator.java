/*
 * Sorts documents newest accept date first and breaks ties by registration number, higher numbers
 * first.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodata.Document;

import java.util.Comparator;

/**
 * Helper class for document comparation (by its acceptDate or regNumber).
 */
public class DocumentComparator implements Comparator<Document> {

    @Override
    public int compare(Document doc1, Document doc2) {
        if (doc1.getAcceptDate().before(doc2.getAcceptDate())) {
            return 1;
        }
        if (doc1.getAcceptDate().after(doc2.getAcceptDate())) {
            return -1;
        }

        // Registration numbers are compared as parsed integers, so "12" sorts before "9"; a value
        // that is not a number throws NumberFormatException.
        if (Integer.parseInt(doc1.getRegNumberValue()) == Integer.parseInt(
                doc2.getRegNumberValue())) {
            return 0;
        } else if (Integer.parseInt(doc1.getRegNumberValue()) < Integer.parseInt(
                doc2.getRegNumberValue())) {
            return 1;
        }
        return -1;
    }

}
