package com.epam.sono.app.util.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream counting every read/skip operations of file read, storing progress information 
 * and checking periodically(every N bytes read) if need to notify listeners with this progress
 *
 */
public class ProgressCounterInputStream extends InputStream {
	/**
	 * Single-byte read() reports once per this many bytes, while array reads and skips report on
	 * every call that moves forward.
	 */
	private static final long PER_BYTE_UPDATE_INTERVAL = 10;
	private InputStream stream;
	private long totalBytesToProcess;
	private long currentProcessedBytes;
	private long internalPerByteCounter;
	private ProgressCounterCallback progressCallback;
		

	/**
	 * 
	 * @param is - wrapping input stream which we want to get percentage information 
	 * @param bytesToProcess - total count of bytes in file
	 * @param progressCallback - callback we want to call when position change 	
	 */
	public ProgressCounterInputStream(final InputStream is, final long bytesToProcess, 
			ProgressCounterCallback progressCallback) {
		// bytesToProcess must be non-zero, or getPercent divides by zero. Reading more than this
		// many bytes gives percentages above 100.
		this.totalBytesToProcess = bytesToProcess;
		this.stream = is;
		currentProcessedBytes = 0L;
		this.progressCallback = progressCallback;
	}

	@Override
	public int read() throws IOException {
		int readed = stream.read();
		// update only if something read
		if (readed >= 0) {
			currentProcessedBytes++;
			internalPerByteCounter++;
			// call progress listener - keeping in mind intervals 
			if (internalPerByteCounter % PER_BYTE_UPDATE_INTERVAL == 0L) {
				// report percent to progressCallback 
				progressCallback.updateProgress(getPercent());
				// set internal counter to zero
				internalPerByteCounter = 0L;
			}
		} else {
			// end of the stream - inform observer
			progressCallback.updateProgress(getPercent());
			// Every read at end of stream reports again, so repeated -1 reads notify repeatedly.
			internalPerByteCounter = 0L;
		}
		return readed;
	}

	@Override
	public int available() throws IOException {
		return stream.available();
	}
	@Override
	public void close() throws IOException {
		stream.close();
	}
	@Override
	public synchronized void mark(int readlimit) {
		stream.mark(readlimit);
	}
	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public int read(byte[] b) throws IOException {
		// This goes through the overridden three-argument read, so the bytes are counted exactly
		// once.
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int readed = stream.read(b, off, len);
		if (readed > 0) {
			currentProcessedBytes += readed;
			// call progress listener 
			progressCallback.updateProgress(getPercent());
		}
		return readed;
	}


	@Override
	public synchronized void reset() throws IOException {
	}
	@Override
	public long skip(long n) throws IOException {
		long skipped = stream.skip(n);
		if (skipped > 0L) {
			currentProcessedBytes += skipped;
			// call progress listener
			progressCallback.updateProgress(getPercent());
		}
		return skipped;
	}

	private int getPercent() {
		// Integer division truncates: 999 of 1000 bytes gives 99, and only 1000 gives 100.
		return (int) (currentProcessedBytes * 100L / totalBytesToProcess);
	}
}
