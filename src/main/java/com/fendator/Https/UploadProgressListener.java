package com.fendator.Https;

/**
 * Interface for listening file upload progress in bytes transferred
 */
public interface UploadProgressListener {
	/**
	 * num is the cumulative count of bytes written so far, reported on the writing thread.
	 */
	public void transferred(final long num);
}
