/*
 * HTTP entity that streams a file from a byte offset, so an interrupted upload can send only the
 * remaining part, and counts the bytes it writes.
 */
package com.epam.sono.app.util.upload;

import com.epam.sono.business.util.ContentTypeEnum;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.http.entity.AbstractHttpEntity;

public class ResumeFileEntity extends AbstractHttpEntity {

	private File file = null;
	private long offset = 0;
	private long uploadedBytes = 0;

	private static final int BUFFER_SIZE = 4096;

	public ResumeFileEntity(File file) {
		if (file == null) {
			throw new IllegalArgumentException("File may not be null");
		}
		this.file = file;
		// Without an explicit type, ContentTypeEnum works out the content type from the file.
		String contentType = ContentTypeEnum.getRealContentTypeByFile(file);
		setContentType(contentType);
	}

	public ResumeFileEntity(File file, String contentType) {
		if (file == null) {
			throw new IllegalArgumentException("File may not be null");
		}
		this.file = file;
		setContentType(contentType);
	}

	/**
	 * Offset defaults to 0, which sends the whole file.
	 */
	public ResumeFileEntity(File file, long offset) {
		this(file);
		this.offset = offset;
	}

	public ResumeFileEntity(File file, String contentType, long offset) {
		this(file, contentType);
		this.offset = offset;
	}

	@Override
	public long getContentLength() {
		// Example: a 10000-byte file with offset 4096 reports 5904 bytes.
		return file.length() - offset;
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public InputStream getContent() throws IOException {
		throw new UnsupportedOperationException("this method is not implemented");
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		if (outstream == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}

		RandomAccessFile fis = null;
		try {
			try {
				fis = new RandomAccessFile(file, "r");
			} catch (FileNotFoundException e) {
				// A missing file or a failed seek surfaces as IllegalArgumentException, not
				// IOException.
				throw new IllegalArgumentException("file not exist", e);
			}
			try {
				fis.seek(offset);
			} catch (IOException e) {
				throw new IllegalArgumentException("error during seeking in file", e);
			}
			int size;
			byte[] tmp = new byte[BUFFER_SIZE];
			// Copies in 4096-byte chunks; uploadedBytes grows after each write, so it shows
			// progress while the copy runs.
			while ((size = fis.read(tmp)) != -1) {
				outstream.write(tmp, 0, size);
				uploadedBytes += size;
			}
			// Ensure that everything is written out
			outstream.close();
		} finally {
			// The file is closed even when the copy or the stream close throws.
			if (fis != null) {
				fis.close();
			}
		}

	}

	public long getUploadedBytes() {
		return uploadedBytes;
	}

}
