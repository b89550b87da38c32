/*
 * Locks a directory tree by holding an exclusive FileChannel lock on each entry AllFileFilter
 * accepts, plus one child DirectoryLocker per entry DirectoryFilter accepts; tryLock builds this
 * tree recursively. A failed lock unwinds through free(), and if that unwinding itself fails the
 * locker becomes invalid, after which tryLock, tryUnlock and setDirectory throw
 * IllegalArgumentException. tryUnlock releases children before its own channels, and
 * tryUnlock(File) releases the whole tree, one nested directory or one file's channel.
 * setDirectory must be called before tryLock.
 */
package com.epam.sono.desktop.installer.locker;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DirectoryLocker implements Locker{
    
    private File directory;
    private boolean locked=false;
    /**
     * Turns false only when free() fails while a lock attempt is being unwound, and never returns
     * to true.
     */
    private boolean valid=true;

    /**
     * Each value keeps its file's lock held, and closing the channel releases that lock.
     */
    private Map<File, FileChannel> lockedChannels = new HashMap<File, FileChannel>();
    private List<DirectoryLocker> lockedDirectories = new LinkedList<DirectoryLocker>();
    
    @Override
    public void tryLock() {
        if (!isValid()){
            throw new IllegalArgumentException();
        }
        if (isLocked()){
            return;
        }
        // A missing path or a plain file is skipped silently, so callers must check isLocked.
        if (!directory.isDirectory()){
            return;
        }
        
        try {
            lock();
        } catch (IOException e) {
            return;
        }
        
        locked=true;
    }

    @Override
    public void tryUnlock() {
        if (!isValid()){
            throw new IllegalArgumentException();
        }
        if (!isLocked()){
            return;
        }
        
        // locked stays true when a child stayed locked or a close threw, so the next call retries
        // whatever is still held.
        locked = !free();
    }
    
    /**
     * Children go first, and the first child that stays locked ends the pass with both collections
     * uncleared; the map is cleared only after every close succeeds.
     */
    private boolean free(){
        for (DirectoryLocker locker:lockedDirectories){
            locker.tryUnlock();
            if (locker.isLocked()){
                return false;
            }
        }
        lockedDirectories.clear();
        try {
            for (FileChannel channel:lockedChannels.values()){
                channel.close();
            }
        } catch (IOException e) {
            return false;
        }
        lockedChannels.clear();
        return true;
    }

    private void lock() throws IOException {
        File[] directories = directory.listFiles(new DirectoryFilter());
        for (int i=0; i<directories.length; i++){
            DirectoryLocker locker=new DirectoryLocker();
            locker.setDirectory(directories[i]);
            locker.tryLock();
            if (locker.isLocked()){
                lockedDirectories.add(locker);
            } else {
                // Releases what was locked so far; if that release fails, locks stay held and this
                // locker becomes invalid.
                valid=free();
                throw new IOException("Cannot lock " + directories[i]);
            }
        }
        
        File[] files = directory.listFiles(new AllFileFilter());
        try {
            for (int i=0; i < files.length; i++) {
                // A file that cannot be opened read-write throws here and is handled like a
                // refused lock.
                RandomAccessFile raf = new RandomAccessFile(files[i], "rw");
                FileChannel channel=raf.getChannel();
                // Null means another process holds a lock on this file.
                if (channel.tryLock() == null) {
                    throw new IOException("Cannot lock " + files[i]);
                } else {
                    lockedChannels.put(files[i], channel);
                }
            }
        } catch (IOException e) {
            valid=free();
            throw e;
        }
    }

    @Override
    public boolean isLocked() {
        return locked;
    }
    
    public boolean isValid(){
        return valid;
    }

    @Override
    public File getDirectory() {
        return directory;
    }

    @Override
    public void setDirectory(File directory) {
        if (!isValid()){
            throw new IllegalArgumentException();
        }
        if (isLocked()){
            tryUnlock();
        }
        this.directory = directory;
    }
    
    public boolean tryUnlock(File locker) {
        if (!isValid()) {
            throw new IllegalArgumentException();
        }
        if (!isLocked()) {
            return true;
        }

        // Compares getPath strings ignoring case, so C:\App matches c:\app, but two differently
        // written paths to the same place do not match.
        if (getDirectory().getPath().equalsIgnoreCase(locker.getPath())) {
            tryUnlock();
            return !isLocked();
        } else if (locker.isDirectory()) {
            return tryUnlockDirectory(locker);
        } else {
            try {
                return tryUnlockFile(locker);
            } catch (IOException e) {
                return false;
            }
        }
    }
    
    /**
     * Searches children depth-first, then this locker's own channels; the channel is closed but
     * stays in the map, and isLocked stays true.
     */
    private boolean tryUnlockFile(File lfile) throws IOException{
        for (DirectoryLocker one:lockedDirectories){
            if (one.tryUnlockFile(lfile)){
                return true;
            }
        }
        for (Map.Entry<File, FileChannel> entry:lockedChannels.entrySet()){
            if (entry.getKey().getPath().equalsIgnoreCase(lfile.getPath())){
                entry.getValue().close();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only nested lockers are matched, never this locker's own directory; a child that does not
     * match is searched recursively.
     */
    private boolean tryUnlockDirectory(File ldirectory){
        for (DirectoryLocker one:lockedDirectories){
            
            if (ldirectory.getPath().equalsIgnoreCase(one.getDirectory().getPath())){
                one.tryUnlock();
                return !one.isLocked();
            
            } else  if(one.tryUnlockDirectory(ldirectory)){
                return true;
            }
        }
        return false;
    }
}
