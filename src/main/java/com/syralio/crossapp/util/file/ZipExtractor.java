/*
 * Unpacks a zip archive into a destination directory, streaming each entry through Commons
 * Compress. unzip first checks the extension with isZipFile and creates the destination. It then
 * walks the entries, dropping any whose resolved path falls outside the destination (isInside),
 * creating directories and copying file bytes through one static buffer. An entry named exactly
 * index.html is written under SmalltaurusApplication.htmlDir instead. Any failure is reported to
 * CrashReport and rethrown unchecked.
 */
package com.syralio.crossapp.util.file;

import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveEntry;

import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.SmalltaurusApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZipExtractor {

	/**
	 * One static buffer, reused for every entry of every unzip call.
	 */
	static byte buffer[] = new byte[4096];

	/**
	 * 解压zip包
	 *
	 * @param filePathname zip包的路径
	 * @param destRootPath 要解压到的目录
	 */
	public static void unzip(String filePathname, String destRootPath) {
		// 如果是压缩文件，则采用zip包型式的解压缩
		if(isZipFile(filePathname)) {
			// Declared outside the try so the finally block can close whatever was opened.
			InputStream input = null;
			ZipArchiveInputStream zipInput = null;
			
			try {
				File zipFile = new File(filePathname);
				File destFile = new File(destRootPath);
				if(!destFile.exists()) {
					destFile.mkdirs();
				}
				// A missing archive path extracts nothing and raises no error.
				if(zipFile.exists()) {
					input = new FileInputStream(zipFile);
					zipInput = new ZipArchiveInputStream(input);
					ArchiveEntry entry;
					while((entry = zipInput.getNextEntry()) != null) { // 每次找到zip文件中一个压缩实体
						String zipEntryName;
						String unzipEntryName = zipEntryName = entry.getName(); // 得到实体的文件名
						// Joins the paths without doubling the separator, e.g. "/data/out/" +
						// "a.txt" and "/data/out" + "a.txt" both give "/data/out/a.txt".
						if(destRootPath.endsWith(File.separator))
							unzipEntryName = destRootPath + zipEntryName;
						else
							unzipEntryName = destRootPath + File.separator + zipEntryName;
						// An entry such as "../x" under "/data/out" resolves to "/data/x" and is
						// skipped rather than written.
						if(!isInside(destFile, new File(unzipEntryName)))
							continue;
						
						if(entry.isDirectory()) // 如果是目录，则创建目录
							(new File(unzipEntryName)).mkdirs();
						else { // 是文件
							// Only a top-level entry matches; "sub/index.html" keeps its normal
							// path.
							if (zipEntryName.equals("index.html")) {
								unzipEntryName = SmalltaurusApplication.htmlDir+"/index.html";
							}
							// Cuts at the last '/', so "/data/out/a/b.txt" gives the parent
							// "/data/out/a".
							String dirName = unzipEntryName.substring(0, unzipEntryName.lastIndexOf('/')); // 取得文件的所在目录
							if(!(new File(dirName).exists()))
								(new File(dirName)).mkdirs(); // 创建解压缩文件所在的目录
							// 取得实体的内容
							File entryFile = new File(unzipEntryName);
							OutputStream outStream = new FileOutputStream(entryFile);
							// 建立缓冲输出流
							BufferedOutputStream bos = new BufferedOutputStream(outStream);
							// 按缓冲区读写内容
							int cnt;
							// read returns -1 at the end of the current entry, not of the archive,
							// so each file gets only its own bytes.
							while((cnt = zipInput.read(buffer)) !=  - 1)
								bos.write(buffer, 0, cnt);
							// 关闭流
							if(bos != null) {
								bos.flush();
								outStream.flush();
								bos.close();
								outStream.close();
							}
						}
					}
				}
			}
			catch(Exception ioe) {
				// Reported first, then wrapped so callers receive an unchecked exception.
				CrashReport.postCatchedException(ioe);
				throw new RuntimeException(ioe);
			}
			finally {
				try {
					if(zipInput != null)
						zipInput.close();
					if(input != null)
						input.close();
				}
				catch(IOException ex) {
					CrashReport.postCatchedException(ex);
					throw new RuntimeException(ex);
				}
			}
		}
	}
	
	/**
	 * Canonical paths resolve ".." and symlinks before comparing. Adding the separator to the
	 * prefix keeps "/data/out2" from matching base "/data/out".
	 */
	private static boolean isInside(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * 判断目标文件是否为ZIP压缩文件
	 * @param filePathname 目标文件
	 * @return 如果是压缩文件则返回<code>true</code>,否则返回<code>false</code>
	 */
	public static boolean isZipFile(String filePathname) {
		// Null or blank names give false. The check is on the suffix only and case-sensitive, so
		// "a.Zip" is rejected.
		boolean isZip = false;
		if(filePathname != null && !"".equals(filePathname.trim())) 
			isZip = filePathname.endsWith(".ZIP") || filePathname.endsWith(".zip");

		return isZip;
	}
}
