/*
 * Static helpers for blank checks, url hosts, reading files in a given charset, counting letters
 * and ASCII characters, and stripping tags or converting html entities with commons-lang3.
 */
package com.norrevel.parser.util;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * 常用的字符串、url及文件工具
 */
public class BaseUtil {
	private static Logger logger = Logger.getLogger(BaseUtil.class);

	private static final Pattern engCharPattern = Pattern.compile("[a-zA-Z]");
	private static final Pattern tagPattern = Pattern.compile("<[^>]*>");

	// 为null或只含空白
	public static boolean emptyStr(String s) {
		return s == null || s.trim().isEmpty();
	}

	// url中的主机名，没有时为""
	public static String getUrlHost(String url) {
		try {
			// Any failure, including a malformed or null url, yields ""; a url that has no host
			// also gives "" from URL.getHost.
			return new URL(url).getHost();
		} catch (Exception e) {
			return "";
		}
	}

	// 按指定编码读取文件，读不到时返回null
	public static String readFile(String path, String charset) {
		try {
			// An unknown charset name raises UnsupportedEncodingException, which is an
			// IOException, so that case is also logged and returns null.
			return new String(Files.readAllBytes(Paths.get(path)), charset);
		} catch (IOException e) {
			logger.error("cannot read file:" + path + "; " + e);
			return null;
		}
	}

	// 是否含有英文字母
	public static boolean containEngChar(String s) {
		return engCharPattern.matcher(s).find();
	}

	// ASCII字符个数
	public static int EngCharStat(String s) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			// Counts every char below 128, so digits, spaces and punctuation count as well as
			// letters; "ab1 中" gives 4.
			if (s.charAt(i) < 128)
				count++;
		}
		return count;
	}

	// 去掉html标签
	public static String filterTag(String s) {
		// Removes everything from a < up to the next >; a < with no closing > is left in place.
		return tagPattern.matcher(s).replaceAll("");
	}

	public static String unescapeHtml(String s) {
		return StringEscapeUtils.unescapeHtml4(s);
	}

	public static String escapeHtml(String s) {
		return StringEscapeUtils.escapeHtml4(s);
	}
}
