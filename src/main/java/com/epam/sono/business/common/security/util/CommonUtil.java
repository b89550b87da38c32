/*
 * Small generic helpers: hex formatting of bytes and BigIntegers, a map put that skips nulls, and
 * lookup of an AbstractEnum constant by name in another enum class.
 */
package com.epam.sono.business.common.security.util;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigInteger;
import java.util.Map;

public final class CommonUtil {

    private CommonUtil() {
    }

    private static final Logger LOG = Logger.getLogger(CommonUtil.class);

    /**
     * Converts bytes to a lowercase hex string, two digits per byte
     */
    public static String bytesToHex(byte[] numberBytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b: numberBytes) {
            // Formatter treats a negative byte as unsigned, so -1 prints as "ff", and each byte is
            // always two digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * @see BigInteger#toByteArray()
     */
    public static String integerToHex(BigInteger number) {
        // toByteArray is two's complement with a sign bit, so 255 gives bytes 00 ff and returns
        // "00ff", not "ff".
        byte[] numberBytes = number.toByteArray();
        return bytesToHex(numberBytes);
    }

    /**
     * Put element to map only if key and value is not null
     */
    public static <T, T1> void putNoNullValueToMap(Map<T,T1> map, T key, T1 value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    public static <T extends AbstractEnum, T1 extends AbstractEnum> AbstractEnum convertAbstractEnum(Class targetEnumClass, T1 currentEnum) {
        // Returns the first target constant with the same name, or null if none matches. A null
        // currentEnum throws NullPointerException once the target class has any value.
        for (AbstractEnum abstractEnum : AbstractEnum.values(targetEnumClass)) {
            if (abstractEnum.name().equals(currentEnum.name())) {
                return abstractEnum;
            }
        }
        return null;
    }

}
