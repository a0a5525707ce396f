/*
 * A multipart entity that counts the bytes it writes: writeTo wraps the target stream in
 * CountingOutputStream, which passes every byte through and reports the running total to an
 * UploadProgressListener. The listener is read when writeTo starts, so it has to be set before the
 * entity is written; with none set, bytes are still counted but not reported.
 */
package com.fendator.Https;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart entity with progress listener for files upload
 */
public class CustomMultiPartEntity extends MultipartEntity {

	private UploadProgressListener uploadProgressListener;

	public CustomMultiPartEntity() { super(); }
	public CustomMultiPartEntity(final HttpMultipartMode mode) { super(mode); }
	public CustomMultiPartEntity(HttpMultipartMode mode, final String boundary,final Charset charset) {
		super(mode, boundary, charset);
	}
	 
	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// The count covers everything the multipart body writes, boundaries and part headers
		// included, not only file bytes.
		super.writeTo(new CountingOutputStream(outstream, uploadProgressListener));
	}
	public UploadProgressListener getUploadProgressListener() {
		return uploadProgressListener;
	}
	public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
		this.uploadProgressListener = uploadProgressListener;
	}
	
	public static class CountingOutputStream extends FilterOutputStream {
		private final UploadProgressListener uploadProgressListener;
		private long transferred;

		public CountingOutputStream(final OutputStream out, final UploadProgressListener uploadProgressListener) {
			super(out);
			this.uploadProgressListener = uploadProgressListener;
			transferred = 0;
		}
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Writing the array straight to out avoids FilterOutputStream's default, which would
			// send each byte through write(int) and count it twice; after writes of 4096 and 100
			// bytes the listener sees 4096, then 4196.
			out.write(b, off, len);
			this.transferred += len;
			if(uploadProgressListener!=null)
				this.uploadProgressListener.transferred(this.transferred);
		}
	 
		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			if(uploadProgressListener!=null)
					this.uploadProgressListener.transferred(this.transferred);
		}
	}
}
