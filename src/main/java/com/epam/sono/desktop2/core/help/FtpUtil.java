/*
 * Wraps an Apache Commons Net FTPClient so a caller can open a connection with connect, probe it
 * with isConnect, read a remote file as a stream with getFtpFile and close it with disconnect.
 * Every method is synchronized on the FtpUtil instance, so calls through one instance run one at a
 * time.
 */
package com.epam.sono.desktop2.core.help;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtil {
	
	public final static int TIME_OUT = 60000;
	public final static int TIME_OUT_DATA = 60000;

	/**
	 * Any exception from the STATUS request counts as a lost connection; a server that answers at
	 * all counts as connected.
	 */
	public synchronized boolean isConnect(FTPClient ftp) {
		try {
			// Check FTP connection
			ftp.getStatus();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Errors are swallowed and the client is returned in every case, so callers learn the outcome
	 * from isConnected on the returned object.
	 */
	public synchronized FTPClient connect(final String host, final String username, final String password, final boolean activeMode) {

		final FTPClient ftp = new FTPClient();
		int reply;
		try {
			// The default timeout is set before connect so it applies to the control socket being
			// opened.
			ftp.setDefaultTimeout(TIME_OUT);
			ftp.connect(host);
			ftp.setDataTimeout(TIME_OUT_DATA);
			ftp.login(username, password);
			if (activeMode) {
				ftp.enterLocalActiveMode();
			} else {
				ftp.enterLocalPassiveMode();
			}
			// Both mode switches are local and send no command, so this reply code is the one from
			// login.
			reply = ftp.getReplyCode();
			if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
				ftp.disconnect();
			}
			if (!FTPReply.isPositiveCompletion(reply)) {
				ftp.disconnect();
				return ftp;
			}
		} catch (Exception e) {
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException ioe) {
					// do nothing
				}
			}
		}
		return ftp;
	}

	public synchronized void disconnect(FTPClient ftp) {
		if (ftp.isConnected()) {
			try {
				ftp.logout();
				ftp.disconnect();
			} catch (IOException f) {
				// do nothing
			}
		}
	}

	public synchronized InputStream getFtpFile(FTPClient client, String srcFile) {
		try {
			InputStream input = client.retrieveFileStream(srcFile);
			if (FTPReply.isNegativePermanent(client.getReplyCode()) && input != null) {
				input.close();
			}
			return input;
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized boolean checkUpdate() {
		return true;
	}

}
