package com.epam.sono.app.util.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream counting written bytes and reporting the progress to a callback, like
 * {@link ProgressCounterInputStream} does for reading.
 */
public class ProgressCounterOutputStream extends OutputStream {
	private static final long PER_BYTE_UPDATE_INTERVAL = 10;
	private OutputStream stream;
	private long totalBytesToProcess;
	private long currentProcessedBytes;
	private long internalPerByteCounter;
	private ProgressCounterCallback progressCallback;

	/**
	 * @param os - wrapped output stream
	 * @param bytesToProcess - total count of bytes to write (non-zero)
	 * @param progressCallback - callback told the percent written
	 */
	public ProgressCounterOutputStream(final OutputStream os, final long bytesToProcess,
			ProgressCounterCallback progressCallback) {
		this.stream = os;
		this.totalBytesToProcess = bytesToProcess;
		this.progressCallback = progressCallback;
	}

	@Override
	public void write(int b) throws IOException {
		stream.write(b);
		currentProcessedBytes++;
		internalPerByteCounter++;
		if (internalPerByteCounter % PER_BYTE_UPDATE_INTERVAL == 0L || currentProcessedBytes == totalBytesToProcess) {
			progressCallback.updateProgress(getPercent());
			internalPerByteCounter = 0L;
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		stream.write(b, off, len);
		if (len > 0) {
			currentProcessedBytes += len;
			progressCallback.updateProgress(getPercent());
		}
	}

	@Override
	public void flush() throws IOException {
		stream.flush();
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}

	private int getPercent() {
		return (int) (currentProcessedBytes * 100L / totalBytesToProcess);
	}
}
