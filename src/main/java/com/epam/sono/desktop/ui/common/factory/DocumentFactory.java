/*
 * Declares builders of text Documents for input fields: number, size-limited, date and numeric
 * documents, with optional length and fraction-digit limits.
 */
package com.epam.sono.desktop.ui.common.factory;

import javax.swing.text.Document;

public interface DocumentFactory {

    Document getNumberDocument();

    Document getNumberDocument(int size);

    Document getNumberDocument(int size, String pattern);

    Document getLimitedDocument(int limit);

    Document getDateDocument(int size);

    Document getNumericDocument();

    Document getNumericDocument(int length, int maxFractionDigits);
}
