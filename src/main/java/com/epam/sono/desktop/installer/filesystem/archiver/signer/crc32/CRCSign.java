/*
 * Holds a CRC32 checksum as a Long and compares it with another Long by primitive value rather
 * than by object identity.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer.crc32;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.Sign;

public class CRCSign extends Sign<Long> {
	@Override
	public boolean isValueEqual(Long o){
		return getValue().longValue() == o.longValue();
	}
}
