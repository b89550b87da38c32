/*
 * Specializes the generic signature reader for CRC32 signatures held as Long values.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer.crc32;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.AbstractSignReader;

public class CRCSignReader extends AbstractSignReader<Long>{
}
