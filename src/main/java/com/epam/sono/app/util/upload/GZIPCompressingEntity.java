/*
 * HTTP entity wrapper that gzip-compresses the wrapped entity's body as it is written and labels
 * it with a gzip Content-Encoding header.
 */
package com.epam.sono.app.util.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.message.BasicHeader;

public class GZIPCompressingEntity extends HttpEntityWrapper {

	public GZIPCompressingEntity(final HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outstream);
		super.writeTo(gzipOutputStream);
		// finish writes the gzip trailer without closing the caller's stream.
		gzipOutputStream.finish();
	}

	@Override
	public long getContentLength() {
		// -1 marks the compressed length as unknown ahead of time.
		return -1;
	}

	@Override
	public Header getContentEncoding() {
		return new BasicHeader("Content-Encoding", "gzip");
	}

}
