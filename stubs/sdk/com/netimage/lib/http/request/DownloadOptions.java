/*
 * Stand-in for the image library's download options (no registry serves it): where a download is
 * written while it runs (resource path) and where it is kept once complete (cache path).
 */
package com.netimage.lib.http.request;

public class DownloadOptions {

	private String cachePath;
	private String resourcePath;

	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getCachePath() {
		return cachePath;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	/** The file a completed download is found in. */
	public String getFilePath() {
		return cachePath;
	}
}
