/*
 * Stand-in for the file download library's progress callback (no registry serves it).
 */
package com.filedownload.lib.core.task;

public interface ProgressListener {
	void onProgress(long done, long total);
}
