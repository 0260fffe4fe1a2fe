/*
 * Builds the files directory path under CommonUtil's root path, ending in a slash only when an SD
 * card is present.
 */
package com.miletec.juhuishops.imgloader;

/**
 * 文件管理类
 * 
 */
public class FileManager {
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "store.example/files/";
		} else
			return CommonUtil.getRootFilePath() + "store.example/files";
	}
}
