/*
 * Stand-in for the file download library's parameters (no registry serves it): where a download
 * is written while it runs (temp path) and where it is kept once complete (save path).
 */
package com.filedownload.lib.core.model;

public class DownloadParams {

	private String savePath;
	private String tempPath;

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	public String getSavePath() {
		return savePath;
	}

	public String getTempPath() {
		return tempPath;
	}
}
