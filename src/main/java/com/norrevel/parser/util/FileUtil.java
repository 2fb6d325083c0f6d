/*
 * Collects file paths recursively and reads whole files as bytes.
 */
package com.norrevel.parser.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class FileUtil {

	// 把目录下(含子目录)所有文件的路径加入list
	public static void readfile2List(String dir, ArrayList<String> list) {
		File[] files = new File(dir).listFiles();
		// listFiles returns null when dir is missing or is not a directory, so such a path adds
		// nothing.
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				readfile2List(f.getPath(), list);
			else
				list.add(f.getPath());
		}
	}

	public static byte[] getBytesFromFile(String path) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}
}
