/*
 * Keeps root certificates in two static maps shared across the JVM: one keyed by serial number,
 * one by key id. put and putKeyId fill them, and get, contains, getByKeyId and containsKeyId read
 * them. getAll merges the values of both maps into one set.
 */
package com.epam.sono.business.common.security.model;

import java.math.BigInteger;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RootCertificateCache {
	
	private static Map<BigInteger, RootCertificateDTO> cacheBySerialNumber = new HashMap<BigInteger, RootCertificateDTO>();
	private static Map<BigInteger, RootCertificateDTO> cacheByKeyId = new HashMap<BigInteger, RootCertificateDTO>();
	    
	public synchronized static void put (BigInteger serialNumber, RootCertificateDTO rootCertificate) {
		cacheBySerialNumber.put(serialNumber, rootCertificate);
	}
	
	public static RootCertificateDTO get(BigInteger serialNumber){
	    return cacheBySerialNumber.get(serialNumber);
	}
	
	public static boolean contains(BigInteger serialNumber){
	    return cacheBySerialNumber.containsKey(serialNumber);
	}
	
	public synchronized static void putKeyId(BigInteger keyId, RootCertificateDTO rootCertificate) {
	    cacheByKeyId.put(keyId, rootCertificate);
    }
    
    public static RootCertificateDTO getByKeyId(BigInteger keyId){
        return cacheByKeyId.get(keyId);
    }
    
    public static boolean containsKeyId(BigInteger keyId){
        return cacheByKeyId.containsKey(keyId);
    }
	
	public synchronized static Set<RootCertificateDTO> getAll() {
	    Collection<RootCertificateDTO> storedBySerialNumber = cacheBySerialNumber.values();
	    Collection<RootCertificateDTO> storedByKeyId = cacheByKeyId.values();
	    // Copying into a new HashSet gives a snapshot that later puts don't change.
	    // RootCertificateDTO doesn't override equals, so one DTO object stored under both keys
	    // appears once, while two equal-looking DTOs both stay.
	    Set<RootCertificateDTO> all = new HashSet<RootCertificateDTO>(storedBySerialNumber);
	    all.addAll(storedByKeyId);
	    return all;
	}
	
}
