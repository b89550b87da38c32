/*
 * Holds an exclusive OS-level lock on a named file inside a chosen directory. Callers set the
 * directory and lockerName, call tryLock, then check isLocked, because failures are silent.
 * tryUnlock closes the channel, which drops the lock, and deletes the file.
 */
package com.epam.sono.business.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class FileLocker {
	
	private File directory = null;
	
	private String lockerName;
	
	private File locker = null;
	
	private FileChannel channel = null;
		
	public void tryUnlock() {
		if(isLocked()) {
			try {
				channel.close();
			} catch (IOException e) {
				// If close fails, locker stays set, so isLocked remains true and a later tryUnlock
				// can retry.
				return;
			}
			locker.delete();
			channel = null;
			locker = null;			
		}
	}
	
	public void tryLock() {
		if(this.directory == null || isLocked() || lockerName == null) {
			return;
		}
		locker = new File(this.directory.getPath() + File.separator + lockerName);
		
		// A leftover lock file is reused: a file another program holds can be deleted on some
		// systems, so only its lock tells.
		try {			
			channel = new RandomAccessFile(locker, "rw").getChannel();
			if(channel.tryLock() == null) {
				channel.close();
				channel = null;
				locker = null;
				return;
			}
		} catch (IOException e) {
			channel = null;
			locker = null;
		}
	}

	public void setDirectory(File directory) {
		// An argument that is not a directory is ignored and the previous value is kept.
		if(directory.isDirectory()) {
			this.directory = directory;
		}
	}
	
	public File getDirectory() {
		return directory;
	}
	
	public boolean isLocked() {
		return locker != null;
	}

	public String getLockerName() {
		return lockerName;
	}

	public void setLockerName(String lockerName) {
		this.lockerName = lockerName;
	}
	
}
