/*
 * Generates random GUID-style strings by hashing the host address, the current time and a secure
 * random long with MD5. The digest is printed as 32 uppercase hex digits in 8-4-4-4-12 groups. The
 * host address is resolved once when the class loads and shared by all calls.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.util.logging.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * class for generate GUID 
 * - random with time and ip address.
 *
 */
public final class RandomGuid {

	/** Logger. */
	private static final Logger LOGGER = Logger
			.getLogger(RandomGuid.class);

	private static final String ALGORITHM_MD5 = "MD5"; //$NON-NLS-1$
	
	private RandomGuid() {		
	}
	
	private static SecureRandom secureRandom = new SecureRandom();
    private static String ipAddress;

    static {
        // If the host cannot be resolved, the class fails to initialise, so every later use of
        // RandomGuid throws.
        try {
            ipAddress = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException e) {
            LOGGER.debug(e.getMessage());
            throw new RuntimeException("IP address of the host couldn't be determined", e);
        }
    }

    public static String generateGuid() {
        MessageDigest md = null;
        try {
             md = MessageDigest.getInstance(ALGORITHM_MD5);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.debug(e.getMessage());
            throw new RuntimeException("Unknown digest algorithm", e);
        }
        StringBuffer sbValueBeforeMD = new StringBuffer(ipAddress)
        		.append(":")
                .append(System.currentTimeMillis())
                .append(":")
                .append(secureRandom.nextLong());

        // getBytes uses the platform default charset; MD5 always returns 16 bytes, so the hex
        // string is 32 characters.
        byte[] array = md.digest(sbValueBeforeMD.toString().getBytes());
        StringBuilder sbValueAfterMD = new StringBuilder();
        for (byte item : array) {
        	// %02X pads each byte to two digits and prints negative bytes as their unsigned value,
        	// for example -1 as FF.
        	sbValueAfterMD.append(String.format("%02X", item));
        }
        return convertFormat(sbValueAfterMD.toString());
    }
    
    private static String convertFormat(String value) {
    	final int length = 32;
    	// Cuts at 0, 8, 12, 16 and 20 yield groups of 8, 4, 4, 4 and the final 12 characters, 36
    	// in all with four dashes.
    	final int[] pos = {0, 8, 12, 16, 20};
    	if (value.length() != length) {
    		throw new IllegalArgumentException("Length of the raw GUID must be equal " + length);
    	}
    	
    	String raw = value.toUpperCase();
    	StringBuffer sb = new StringBuffer();
    	for (int i = 0; i < pos.length - 1; i++) {
    		sb.append(raw.substring(pos[i], pos[i + 1]))
    			.append("-");
    	}
    	sb.append(raw.substring(pos[pos.length - 1]));
    	return sb.toString();
    }
    
}
