/*
 * Builds an in-memory list of MD5InstallationFile records as a DirectoryProcessor subclass. Each
 * call to processFile adds one record holding the file's path relative to base, its MD5 key and
 * its length in bytes, and getFiles returns that same live list. The directory hooks are empty, so
 * only files produce entries.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.md5;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Signer;
import com.epam.sono.desktop.installer.util.DirectoryProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the relative path, MD5 key and length of every file of an installation directory.
 *
 */

public class MD5InstallationProcessor extends DirectoryProcessor {

	List<MD5InstallationFile> files;
	File base;

	public MD5InstallationProcessor(File base) {
		this.base = base;
		files = new ArrayList<MD5InstallationFile>();

	}

	@Override
	protected void preProcessDirectory(File f) throws Exception {
		
	}

	@Override
	protected void postProcessDirectory(File f) throws Exception {
		
	}

	@Override
	protected void processFile(File f) throws Exception {
		if (base == null || base.exists() == false || base.isDirectory() == false)
			throw new IllegalArgumentException();
		MD5InstallationFile installFile = new MD5InstallationFile();
		String path = f.getPath();
		// Removes the base path plus one separator character, so base C:\app and file
		// C:\app\lib\a.jar give lib\a.jar; f must therefore lie under base.
		path = path.substring(base.getPath().length()+1);
		installFile.setPath(path);
		MD5Key key = new MD5Key();
		MD5Signer signer = new MD5Signer();
		signer.setDataFile(f);
		key.setValue(signer.getSignByFile().getValue());
		installFile.setKey(key);
		Long length = new Long(f.length());
		installFile.setLength(length);
		files.add(installFile);
	}
	
	public List<MD5InstallationFile> getFiles(){
		return files;
	}
}
