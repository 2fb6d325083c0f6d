/*
 * Batch-checks how a NewsParser bean, loaded from a Spring XML context, classifies saved pages. It
 * takes the paths FileUtil.readfile2List gathers from a fixed directory and sniffs each file's
 * charset from its meta tag, falling back to GBK. It then reads the file in that charset and
 * parses it. Results whose page type is not 2 are counted as errors and their paths collected.
 * Running totals are logged every 1000 counted files and once more at the end.
 */
package com.norrevel.parser.mytest;

import com.norrevel.parser.impl.NewsParser;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.FileUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestListPage {
	private static Logger logger = Logger.getLogger(TestExtractTitle.class);

	/**
	 * Stays null if init fails, so the first parse call in main then throws NullPointerException.
	 */
	private NewsParser parser;

	/**
	 * Only this many leading bytes are scanned, so a content-type meta tag placed after byte 2000
	 * yields no charset and the file falls back to GBK.
	 */
	private static final int CHUNK_SIZE = 2000;
	/**
	 * Matches a meta tag whose attributes include http-equiv=content-type, with optional quotes
	 * and in any case, and captures all of its attribute text for the charset search.
	 */
	private static Pattern metaPattern = Pattern
			.compile(
					"<meta\\s+([^>]*http-equiv=\"?content-type\"?[^>]*)>",
					Pattern.CASE_INSENSITIVE);
	/**
	 * Takes the name after "charset=", which must start with a letter; for example
	 * content="text/html; charset=gb2312" yields gb2312.
	 */
	private static Pattern charsetPattern = Pattern.compile(
			"charset=\\s*([a-z][_\\-0-9a-z]*)", Pattern.CASE_INSENSITIVE);

	public TestListPage() {
		init();
	}

	/**
	 * Any failure, including errors while building the context, is caught and logged, leaving
	 * parser null.
	 */
	private void init() {
		try {

			ApplicationContext ctx = new ClassPathXmlApplicationContext(
					"classpath:META-INF/applicationContext_parser.xml");
			parser = (NewsParser) ctx.getBean("NewsParser");

		} catch (Throwable t) {
			logger.error("cant get spring classpath:META-INF/applicationContext_parser.xml");
			t.printStackTrace();
			logger.error(t.getMessage());
		}

	}

	/**
	 * Returns the charset named in the first content-type meta tag, or null when none is found,
	 * which the caller turns into GBK.
	 */
	private static String sniffCharacterEncoding(byte[] content) {
		int length = (content.length < CHUNK_SIZE ? content.length : CHUNK_SIZE);

		// We don't care about non-ASCII parts so that it's sufficient
		// to just inflate each byte to a 16-bit value.
		String str = "";
		try {
			// The String-named constructor is what forces the UnsupportedEncodingException catch
			// below.
			str = new String(content, 0, length,
					Charset.forName("ASCII").toString());
		} catch (UnsupportedEncodingException e) {
			// code should never come here, but just in case...
			return null;
		}

		Matcher metaMatcher = metaPattern.matcher(str);
		String encoding = null;
		// Only the first matching meta tag is examined; if it has no charset the result is null
		// even when a later tag has one.
		if (metaMatcher.find()) {
			Matcher charsetMatcher = charsetPattern.matcher(metaMatcher
					.group(1));
			if (charsetMatcher.find())
				encoding = new String(charsetMatcher.group(1));
		}

		return encoding;
	}

	public static void main(String[] args) throws Exception {

		TestListPage tp = new TestListPage();
		String htmlContent = "";
		// Runs exactly once as written; raising the bound repeats the whole pass over the same
		// directory.
		for (int m = 0; m < 1; m++) {
			logger.info("process times #####" + m + "#####");
			ArrayList<String> list = new ArrayList<String>();

			FileUtil.readfile2List(
					"D:/work/cat/fetch_url/listpage2/",
					list);
			logger.info("total count:" + list.size());
			int errorcount = 0;
			int totalcount = 0;
			StringBuffer errorfile = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				byte[] b = FileUtil.getBytesFromFile(list.get(i));
				String charset = sniffCharacterEncoding(b);
				// Drops the raw bytes before the file is read a second time, decoded with the
				// sniffed charset.
				b = null;
				if (charset == null) {
					charset = "GBK";
				}
				logger.info("process item =" + i + ";file=" + list.get(i)
						+ " ;charset =" + charset);
				htmlContent = BaseUtil.readFile(list.get(i), charset);

				Article article = null;

				article = tp.parser.parse(htmlContent, "", 0L,
						"中国人民解放");
				if (article == null) {
					logger.warn("parse or extarct error, item =" + i + ";src = "
							+ list.get(i));
					continue;
				}

				// Type 2 is logged as a list page; any other type counts as an error and the path
				// is recorded. Null results were skipped above and count in neither total.
				if (article.getPageType() !=2) {
					logger.info("item =" + i + ";page type(Detail) ="
							+ article.getPageTypeName());
					errorcount++;
					errorfile.append(list.get(i));
					errorfile.append("\n");
				} else {
					logger.info("item =" + i + ";page type(List) ="
							+ article.getPageTypeName());
				}
				logger.info("process finised");
				totalcount++;
				// totalcount counts only non-null parses, so the periodic summary fires after
				// every 1000 of those, not every 1000 files.
				if (totalcount % 1000 == 0) {
					logger.warn("===========sum================");
					logger.warn("totalcount=" + totalcount);
					logger.warn("total error =" + errorcount + "\nerror file="
							+ errorfile.toString());
				}
			}
			logger.warn("===========total ================");
			logger.warn("totalcount=" + totalcount);
			logger.warn("total error =" + errorcount + "\nerror file="
					+ errorfile.toString());
		}
	}

}
