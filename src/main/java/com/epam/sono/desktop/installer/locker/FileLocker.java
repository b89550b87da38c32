/*
 * Uses an exclusive lock on a marker file, made of directory plus lockerName, as a flag that other
 * processes can test. tryLock opens the marker read-write, creating it if absent, and keeps the
 * channel open while locked; tryUnlock closes the channel and deletes the marker. isLocked only
 * checks locker, so every failed path resets it to null.
 */
package com.epam.sono.desktop.installer.locker;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class FileLocker implements Locker{

    private File directory=null; 
    private String lockerName;
    
    private File locker=null;
    private FileChannel channel=null;
    
    @Override
    public void tryUnlock() {
        if (isLocked()){
            try {
                channel.close();
            } catch (IOException e) {
                // If closing fails, the marker stays on disk and isLocked stays true.
                return;
            }
            locker.delete();
            channel=null;
            locker=null;
        }
    }

    @Override
    public void tryLock() {
        // Without both a directory and a name, this does nothing.
        if (directory==null || isLocked() || lockerName==null){
            return;
        }
        
        locker=new File(directory.getPath()+File.separator +lockerName);
        
        // A marker left from an earlier run is reused: a file another process holds can be deleted
        // on some systems, so only its lock tells.
        try {
            channel=new RandomAccessFile(locker, "rw").getChannel();
            if (channel.tryLock()==null){
                channel.close();
                channel=null;
                locker=null;
            }
        } catch (IOException e) {
            channel=null;
            locker=null;
        }
    }
    @Override
    public void setDirectory(File directory) {
        // A path that is not an existing directory is ignored and the previous value is kept.
        if (directory.isDirectory()){
            this.directory = directory;
        }
    }
    @Override
    public File getDirectory() {
        return directory;
    }
    @Override
    public boolean isLocked() {
        return locker!=null;
    }
    
    public String getLockerName() {
        return lockerName;
    }

    public void setLockerName(String lockerName) {
        this.lockerName = lockerName;
    }

}
