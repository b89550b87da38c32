/*
 * Computes an MD5 digest, either from any InputStream or from the signer's data file, and wraps
 * the 16-byte result in an MD5Sign. The file path opens a stream and delegates to the stream path,
 * then closes the channel and the stream in its finally block. Failures are logged through
 * LogEventHandler and give null instead of an exception.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer.md5;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.AbstractFileSigner;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Signer extends AbstractFileSigner<MD5Sign> {

	public static final String MD5 = "MD5";
	
	/**
	 * Reads the stream to its end in 1024-byte chunks and updates the digest with only the nread
	 * bytes actually read. The stream is left open for the caller to close.
	 */
	public MD5Sign getSignByInputStream(InputStream is) {
		MD5Sign sign = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(MD5);
			byte[] dataBytes = new byte[1024];

			int nread = 0;
			while ((nread = is.read(dataBytes)) != -1) {
				digest.update(dataBytes, 0, nread);
			}
			byte[] mdbytes = digest.digest();
			sign = new MD5Sign();
			sign.setyValue(mdbytes);
		} catch (IOException ioe) {
			LogEventHandler.getLogEventHandler().logStackTrace(ioe);
		} catch (NoSuchAlgorithmException e) {
			LogEventHandler.getLogEventHandler().logStackTrace(e);
		}
		return sign;
	}
	
	@Override
	public MD5Sign getSignByFile() {
		FileInputStream fis = null;
		FileChannel fc = null;
		MD5Sign sign = null;
		try {
			fis = new FileInputStream(getDataFile());
			fc = fis.getChannel();
			// The return inside try still runs the finally block, so the stream is closed only
			// after the digest has been computed.
			return getSignByInputStream(fis);
		} catch (FileNotFoundException e) {
			LogEventHandler.getLogEventHandler().logStackTrace(e);
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException ioe) {
					LogEventHandler.getLogEventHandler().logStackTrace(ioe);
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
					LogEventHandler.getLogEventHandler().logStackTrace(ioe);
				}
			}
		}
		// Reached only when the file cannot be opened, so sign is still null here.
		return sign;
	}
}
