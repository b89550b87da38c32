package com.epam.sono.business.server.util.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class for digest calculation Final class which contain only static methods.
 */
public final class DigestUtil {

    /**
     * Private constructor (cannot be instantiable).
     */
    private DigestUtil() {
    }


    /**
     * The ALGORITHM_SHA constant.
     */
    public static final String ALGORITHM_SHA = "SHA";
    /**
     * The ALGORITHM_MD5 constant.
     */
    public static final String ALGORITHM_MD5 = "MD5";

    /**
     * Method convertTo hexadecimal digest with the given algorithm.
     *
     * @param  message   Origin message.
     * @param  algorithm Digest algorithm name.
     *
     * @return           Digest.
     *
     * @throws NoSuchAlgorithmException Thrown if the algorithm is not
     *                                  supported.
     */
    public static String digest(final byte[] message, final String algorithm)
        throws NoSuchAlgorithmException {

            //получаем дайджест сообщения
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // Each getInstance call yields a separate MessageDigest, so the reset only guarantees
            // an empty state before hashing.
            md.reset();

            //теперь кодируем дайджест в hex строку
            //длина - две единицы - на каждый байт.
            byte[] digest = md.digest(message);
            // Two hex characters per digest byte, so MD5 (16 bytes) gives 32 characters and SHA
            // (20 bytes) gives 40.
            StringBuilder buffer = new StringBuilder();

            for (byte element : digest) {
                // Pads to two lowercase digits and treats bytes as unsigned, e.g. 10 becomes "0a"
                // and -1 becomes "ff".
                buffer.append(String.format("%02x", element));
            }

            return buffer.toString();

    }

    /**
     * Method convertTo hexadecimal digest with the given algorithm.
     *
     * @param  message   Origin message.
     * @param  algorithm Digest algorithm name.
     *
     * @return           Digest.
     *
     * @throws NoSuchAlgorithmException Thrown if the algorithm is not
     *                                  supported.
     */
    public static String digest(final String message, final String algorithm)
        throws NoSuchAlgorithmException {

            // The string is encoded with the platform default charset, so non-ASCII text can hash
            // differently on JVMs with different defaults.
            return digest(message.getBytes(), algorithm);
    }

}
