/*
 * Background download step for UpdateDownloader. It recreates the target file under
 * StorageUtils.apkDir, downloads into it, and compares the file's MD5 with the version's. It posts
 * 1 on a match; otherwise it posts -1 and deletes the file. Any exception also posts -1.
 */
package cc.zendelor.bang.util;

import cc.zendelor.bang.bean.Version;
import cc.zendelor.bang.security.FileMd5;

import java.io.File;

class DownloadTask implements Runnable {
	final Version version;
	final UpdateDownloader owner;
	DownloadTask(UpdateDownloader owner,Version version){
		this.owner=owner;
		this.version=version;
	}
	@Override
	public void run() {
		try{
			owner.downloadFile = new File(StorageUtils.apkDir + owner.fileName);  
			if(owner.downloadFile.exists())
				owner.downloadFile.delete();
			owner.downloadFile.createNewFile();
			owner.download(version.path,owner.downloadFile);
			if(version.MD5Code.equals(FileMd5.computeMd5(owner.downloadFile))){
				owner.handler.sendEmptyMessage(1);
			} else{ 
				owner.handler.sendEmptyMessage(-1);
				StorageUtils.deleteRecursively(owner.downloadFile);
			}
		}catch(Exception e){
			e.printStackTrace();
			owner.handler.sendEmptyMessage(-1);
		} 
	}
}
