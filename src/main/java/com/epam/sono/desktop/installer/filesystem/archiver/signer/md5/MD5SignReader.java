/*
 * Specializes the generic signature reader for MD5 signatures held as byte arrays.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer.md5;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.AbstractSignReader;

public class MD5SignReader extends AbstractSignReader<byte[]>{
}
