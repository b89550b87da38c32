/*
 * Computes a CRC32 checksum of the signer's data file and wraps it in a CRCSign. The whole file is
 * memory-mapped read-only and fed into the CRC32 one byte at a time. A missing or unreadable file
 * yields null rather than an exception. The channel and the stream are closed afterwards either
 * way.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer.crc32;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.AbstractFileSigner;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.CRC32;

public class CRCSigner extends AbstractFileSigner<CRCSign> {

	@Override
	public CRCSign getSignByFile() {
		FileInputStream fis = null;
		FileChannel fc = null;
		try {
			fis = new FileInputStream(getDataFile());
			fc = fis.getChannel();
			CRC32 crc = new CRC32();
			// Maps from 0 to the size at this moment, so the checksum covers the file exactly as
			// it was when mapped.
			MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			while (mbb.hasRemaining()) {
				crc.update(mbb.get());
			}
			CRCSign sign = new CRCSign();
			sign.setyValue(crc.getValue());
			return sign;
		} catch (FileNotFoundException fnfe) {
			return null;
		} catch (IOException ioe) {
			return null;
		} finally {
			if (fc != null && fc.isOpen()) {
				try {
					fc.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
	}
}
