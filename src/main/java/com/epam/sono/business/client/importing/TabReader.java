package com.epam.sono.business.client.importing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a guide import file line by line in the given encoding; the file is closed at its end.
 */
public class TabReader {

    private final BufferedReader reader;

    public TabReader(File file, String encoding) throws IOException {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
    }

    /**
     * @return the next line, or null at the end of the file
     */
    public String readNext() throws IOException {
        String line = reader.readLine();
        if (line == null) {
            reader.close();
        }
        return line;
    }
}
