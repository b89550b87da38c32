package com.epam.sono.business.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/** The compressed form XML that NP's sync sends and the server unpacks (sendFnoDataToServer). */
public class ZipUtilTest {

    @Test(timeout = 10000)
    public void truncatedDataGivesNullInsteadOfHanging() {
        byte[] compressed = ZipUtil.compressString("<fno>форма</fno>");
        assertEquals("<fno>форма</fno>", ZipUtil.uncompressString(compressed));
        assertNull(ZipUtil.uncompressString(Arrays.copyOf(compressed, compressed.length - 4)));
    }
}
