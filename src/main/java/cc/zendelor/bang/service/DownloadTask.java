/*
 * Runs the download on a worker thread for AutoUpdateServer, using its version, fileName and
 * apkFile fields. It reports through the server's handler, sending 1 for a verified file and -1
 * for a failure. An existing file whose MD5 matches Version.MD5Code is reused without downloading.
 */
package cc.zendelor.bang.service;

import android.os.Message;

import cc.zendelor.bang.security.FileMd5;
import cc.zendelor.bang.util.StorageUtils;

import java.io.File;

/**
 * 下载文件线程
 *
 */
class DownloadTask implements Runnable {
	
	final AutoUpdateServer server;
	Message message; 
	
	DownloadTask(AutoUpdateServer autoUpdateServer) {
		server = autoUpdateServer;
		message = server.handler.obtainMessage();
	}
	
	@Override
	public void run() {
		
		try {
			
			// apkDir is joined to the name with no separator added.
			server.apkFile = new File(StorageUtils.apkDir + server.fileName);
			
			if (server.apkFile.exists() && server.version.MD5Code.equals(FileMd5.computeMd5(server.apkFile))) { // 该程序已经下载完成
				
				server.handler.sendEmptyMessage(1);
				
			} else {
				
				if (server.apkFile.exists()) { // 曾下载过文件但校验未通过
					server.apkFile.delete();
				}
				
				server.apkFile.createNewFile();
				
				// downloadFile handles its own errors, so the checksum check below decides the
				// outcome.
				server.downloadFile(server.version.path, server.apkFile);
				
				if (server.version.MD5Code.equals(FileMd5.computeMd5(server.apkFile))) { // 校验通过
					server.handler.sendEmptyMessage(1);
				} else {
					server.handler.sendEmptyMessage(-1); // 发送更新失败消息
					// The bad file is removed so the next attempt starts fresh.
					StorageUtils.deleteRecursively(server.apkFile);
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			server.handler.sendEmptyMessage(-1); // 发送更新失败消息
		}
		
	}

}
