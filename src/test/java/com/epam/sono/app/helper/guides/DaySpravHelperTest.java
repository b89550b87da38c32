/*
 * Writes a one-line, pipe-separated file in UTF-16, reads it back with
 * DaySpravHelper.readFromFile, and checks the first day's INIS id.
 */
package com.epam.sono.app.helper.guides;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.guides.DaySprav;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** An imported working-day file keeps each day's INIS id. */
public class DaySpravHelperTest {

    @Test
    public void importKeepsTheInisId() throws Exception {
        File file = File.createTempFile("days", ".txt");
        // deleteOnExit removes the temp file when the JVM ends.
        file.deleteOnExit();
        Files.write(file.toPath(), "1A2B|1|2026-01-05 00:00:00|1\n".getBytes(StandardCharsets.UTF_16));
        List<DaySprav> days = new DaySpravHelper().readFromFile(file);
        // The first field, 1A2B, is expected back as the hexadecimal value 0x1A2B.
        assertEquals(Long.valueOf(0x1A2B), days.get(0).getIdINIS());
    }
}
