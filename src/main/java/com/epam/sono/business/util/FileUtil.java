package com.epam.sono.business.util;

import com.epam.sono.business.util.exception.DirectoryOperationException;
import com.epam.sono.business.util.exception.FileOperationException;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.channels.FileChannel;

/**
 * This class holds small utils for work with file.
 */
public final class FileUtil {
    
    /** Logger */
    private static final Logger LOG = Logger.getLogger(FileUtil.class);

    /**
     * Read once when the class loads. A later change of log level does not switch the trace calls
     * here on or off.
     */
    private static final boolean TRACE_ENABLED = LOG.isTraceEnabled();
    
    public static final String EXTENSION_XDP = ".xdp";
    
    public static final String EXTENSION_XML = ".xml";
    
    public static final String EXTENSION_CNT = ".cnt";
    
    public static final String EXTENSION_BZ2 = ".bz2";
    
    public static final String EXTENSION_NI = ".ni";
    
    /**
     * Private constructor for utility class avoiding default constructor creation.
     */
    private FileUtil() {
        super();
    }
    
    /**
     * Reads file content from InputStream and returns byte array of it.
     * 
     * @param is InputStream to read file content
     * 
     * @return byte array of file content
     * @throws FileOperationException when error occurs during loading a file.
     */
    public static byte[] loadFile(InputStream is) throws FileOperationException {
        try {
            // The stream is read until its end, whatever available() reports.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int read;
            while ((read = is.read(buff)) != -1)
                bos.write(buff, 0, read);
            byte[] content = bos.toByteArray();
            // The stream is also closed again in finally. Closing an already closed stream has no
            // effect.
            is.close();
            return content;
        } catch (IOException e) {
            e.printStackTrace();
            throw new FileOperationException("Error during loading a file", e);
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }
    
    /**
     * Writes file by byte array
     * 
     * @param path destination to file
     * @param source source of file
     * @return file created
     * @throws FileOperationException 
     */
    public static File saveFile(String path, byte[] source) throws FileOperationException {
        FileOutputStream fos = null;
        try {
            // An existing file at path is overwritten.
            fos = new FileOutputStream(path);
            fos.write(source);
            fos.close();
            return new File(path);
        } catch (IOException e) {
            e.printStackTrace();
            throw new FileOperationException("Error during saving a file", e);
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
    
    /**
     * Creates directories by path
     * 
     * @param path path for directories to be created 
     * @throws DirectoryOperationException when error occurs during creating directories.
     */
    public static void makeDirs(String path) throws DirectoryOperationException {
        File dir = new File(path);
        
        // If path already exists, even as a regular file, nothing is created and no exception is
        // thrown.
        if (!dir.exists()) //create directories if not exist 
            if (!dir.mkdirs())
                throw new DirectoryOperationException("Error during creating directories");
    }
    
    /**
     * Deletes file
     * 
     * @param path path to file 
     * @return true if file was deleted
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false rather than throwing when the file is missing or cannot be deleted.
        return file.delete();
    }
    
    /**
     * This method safely closes stream. If close error occured, it log error stack 
     * trace and returns IOException.
     * May be used in finally block of other methods to safely manager stream closing.
     * 
     * @param stream stream to close.
     * @param streamName name of stream(used for logging info).
     * @return IOException instance with close error or null if no error occurred.
     */
    public static IOException safeCloseRetError(final Closeable stream, final String streamName) {
        if (stream != null) {
            if (TRACE_ENABLED) {
                LOG.trace("Trying to close stream '{}'", streamName);
            }
            try {
                stream.close();
                if (TRACE_ENABLED) {
                    LOG.trace("Stream '{}' closed successfully", streamName);
                }
            } catch (final IOException ioe) {
                LOG.error("Error closing stream '{}'", streamName, ioe);
                return ioe;
            }
        }
        return null;
    }
    
    /**
     * This method safely closes stream. Error during close is not rethrown (just logged).
     * May be used in finally block of other methods to safely manager stream closing.
     * 
     * @param stream stream to close.
     * @param streamName name of stream(used for logging info).
     */
    public static void safeClose(final Closeable stream, final String streamName) {
        if (stream != null) {
            if (TRACE_ENABLED) {
                LOG.trace("Trying to close stream '{}'", streamName);
            }
            try {
                stream.close();
                if (TRACE_ENABLED) {
                    LOG.trace("Stream '{}' closed successfully", streamName);
                }
            } catch (final IOException ioe) {
                LOG.error("Error closing stream '{}'", streamName, ioe);
            }
        }
    }
    
    /**
     * This method can close all streams from array. method safeClose is used for each stream. 
     * 
     * @param streams array of streams to be closed. May be null.
     * @param streamNames array of stream name for logging. May be null.
     * @see #safeClose(Closeable, String) 
     */
    public static void safeClose(final Closeable[] streams, final String[] streamNames) {
        if (streams == null) {
            return;
        }
        // Names carry over between iterations. For example, with three streams and one name, all
        // three are logged under that name.
        String streamName = null;
        for (int i = 0; i < streams.length; i++) {
            if (streamNames != null && streamNames.length > i) {
                streamName = streamNames[i];
            }
            safeClose(streams[i], streamName);
        }
    }
    
    /**
     * This method can close two streams. method safeClose is used for each stream. 
     * 
     * @param stream1 first stream to be closed. May be null.
     * @param name1 name of first stream for logging. May be null.
     * @param stream2 second stream to be closed. May be null.
     * @param name2 name of second stream for logging. May be null.
     * @see #safeClose(Closeable, String)
     */
    public static void safeClose(final Closeable stream1, final String name1,
                                 final Closeable stream2, final String name2) {
        // The second stream is closed even when closing the first fails, because safeClose never
        // throws IOException.
        safeClose(stream1, name1);
        safeClose(stream2, name2);
    }
    
    
    /**
     * This is only one of possible implementations of copying files using NIO. 
     * @param source
     * @param destination
     * @throws IOException
     */
    public static void copyFile(final File source, final File destination) throws IOException {
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        try {
            // The length is taken once before copying. Bytes added to the source afterwards are
            // not copied.
            long length = source.length();
            srcChannel = new FileInputStream(source).getChannel();
            dstChannel = new FileOutputStream(destination).getChannel();
            long readedBytes  = 0;
            // transferFrom() may transfer fewer bytes than requested, so loop until everything is copied
            while (readedBytes < length) {
              // The second argument is the write position in the destination, which equals the
              // number of bytes copied so far.
              readedBytes += dstChannel.transferFrom(srcChannel, readedBytes, length - readedBytes);
            }
            
        } finally {
            // Close errors are only logged here, so an exception from the copy itself reaches the
            // caller unchanged.
            FileUtil.safeClose(new Closeable[] { srcChannel, dstChannel }, 
                    new String[] { "source channel", "destination channel" });
        }
    }
    
    
    /**
     * This method copies file directly through input and output streams.
     * 
     * @param source source file
     * @param destination destination or new file
     * @throws IOException if errors occur
     */
    public static void copyFileWithoutNIO(final File source, final File destination) throws IOException {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(destination);
            // 512 * 1024 = 524288 bytes per read.
            byte[] buff = new byte[512 * 1024];
            int read = 0;
            // Only -1 ends the loop. A read of 0 bytes writes nothing and reads again.
            while ((read = input.read(buff)) >= 0) {
                output.write(buff, 0, read);
            }     
            output.flush();
        } finally {
            safeClose(new Closeable[] { input, output }, 
                    new String[] {"source stream", "destination stream" });
        }
    }
    
    /**
     * Returns a string which contains the file content.
     * 
     * @return file content in string
     * @throws IOException throw by reader, writer operations
     */
    public static String getFileContent(final File file) throws IOException {

        final StringBuilder fileDataBuilder = new StringBuilder(1000);
        Reader reader = null;

        try {
            // Always decoded as UTF-8, whatever the platform default charset is.
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            char[] buf = new char[1024];
            int numRead = 0;
            while ((numRead = reader.read(buf)) != -1) {
                fileDataBuilder.append(buf, 0, numRead);
            }
        } finally {
            if (reader != null) {
                safeClose(reader, "file content reader source stream");
            }
        }
        return fileDataBuilder.toString();
    }
    
    public static boolean isFileExist(String fileName) {
        File f = new File(fileName);
        return f.exists();
    }
}
