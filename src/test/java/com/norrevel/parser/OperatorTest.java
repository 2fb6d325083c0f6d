/*
 * Exercises the workflow operators end to end: each test builds a GDoc with a url, page content
 * and the current fetch time, runs NewsOperator or PolicyOperator's process on it and reads back
 * the named fields it wrote. Fixture pages are read once into static strings that all tests share.
 * The two main methods are checked by swapping System.out for a buffer around the call. The
 * dashboard report is checked by attaching a log4j appender to the root logger and inspecting the
 * last message it captured.
 */
package com.norrevel.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrevel.parser.model.Article;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.GDocUtil;
import com.norrevel.workflow.doc.GDoc;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class OperatorTest {
	/**
	 * Read once at class load with the GBK charset; the wrong charset would garble the Chinese
	 * text that the assertions compare against.
	 */
	static final String PAGE_163 = BaseUtil.readFile("src/test/resources/html_title/163-1.html", "GBK");
	static final String LIST_PAGE = BaseUtil.readFile("src/test/resources/list/ifeng.com/1.html", "utf-8");

	/**
	 * Sets the fetch time to now, because a new GDoc otherwise carries zero.
	 */
	static GDoc gdoc(String url, String content) {
		GDoc gdoc = new GDoc(url, content);
		gdoc.setFetchTime(System.currentTimeMillis());
		return gdoc;
	}

	/**
	 * Runs the callable with System.out redirected to an autoflushing UTF-8 buffer and returns
	 * what it printed. The finally block puts the original stream back even when the call throws,
	 * so one failing test cannot swallow later output.
	 */
	static String stdout(ThrowingRunnable run) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			run.run();
		} finally {
			System.setOut(out);
		}
		// Decoded with the same UTF-8 charset the PrintStream encoded with, so the Chinese site
		// names compare correctly.
		return buf.toString("UTF-8");
	}

	@Test
	public void newsOperatorMainListsSites() throws Throwable {
		String out = stdout(() -> NewsOperator.main(new String[0]));
		assertTrue(out.contains("163.com --- 网易\n"));
		assertTrue(out.contains("hexun.com --- 和讯网\n"));
	}

	@Test
	public void newsOperatorWritesArticleAndSiteName() {
		GDoc gdoc = new NewsOperator().process(gdoc("http://money.163.com/09/1103/04/5N5SR75D002534NV.html", PAGE_163));
		assertEquals("南车集团获土耳其3.5亿元轻轨订单", gdoc.get("title"));
		assertEquals("2009-11-03 04:12", gdoc.get("time"));
		assertEquals("第一财经日报", gdoc.get("source"));
		assertEquals("网易>财经频道>正文", gdoc.get("np_site_cat"));
		assertEquals("南车,土耳其,轻轨,订单", gdoc.get("np_keywords"));
		assertTrue(gdoc.get("description").contains("海外订单金额逐年增长。"));
		assertTrue(gdoc.get("np_description_tag").contains("<p>根据合同，"));
		// np_paragraph holds several values, so the size of its value list counts the paragraphs;
		// get would return only the first.
		assertEquals(4, gdoc.getFields().get("np_paragraph").size());
		assertEquals("网易", gdoc.get("cs_site_name"));
	}

	@Test
	public void newsOperatorPassesOverNavigationPagesAndMissingUrls() {
		NewsOperator op = new NewsOperator();
		GDoc nav = gdoc("http://money.163.com/09/1103/04/5N5SR75D002534NV.html", PAGE_163);
		// A page flagged as navigation gets no title, and afterwards it holds one field, which is
		// the flag set here.
		nav.set("is_navigation", "true");
		assertNull(op.process(nav).get("title"));
		assertEquals(1, nav.getFields().size());
		// With a null url the returned document has no fields at all.
		GDoc noUrl = op.process(gdoc(null, PAGE_163));
		assertTrue(noUrl.getFields().isEmpty());
	}

	@Test
	public void newsOperatorAppliesHexunFilter() {
		// Appends an editor credit after one sentence of the 163 page and processes it under a
		// hexun.com url. The credit must then be gone from both the plain and the tagged
		// description, and the sentence must end its line.
		String html = PAGE_163.replace("合同金额约为3.5亿元人民币。", "合同金额约为3.5亿元人民币。（责任编辑：王磊）");
		GDoc gdoc = new NewsOperator().process(gdoc("http://stock.hexun.com/2009-09-21/121152258.html", html));
		assertTrue(gdoc.get("description").contains("合同金额约为3.5亿元人民币。\n"));
		assertFalse(gdoc.get("description").contains("责任编辑"));
		assertFalse(gdoc.get("np_description_tag").contains("责任编辑"));
		// The site name follows the url's host, even though the page itself is still the 163 page.
		assertEquals("和讯网", gdoc.get("cs_site_name"));
	}

	@Test
	public void policyOperatorWritesPolicyArticle() {
		String html = BaseUtil.readFile("src/test/resources/policy/gov1.html", "utf-8");
		GDoc gdoc = new PolicyOperator().process(gdoc("http://www.gov.cn/zwgk/2012-04/26/content_2123.htm", html));
		assertTrue(gdoc.get("title").startsWith("国务院办公厅转发工业和信息化部"));
		assertEquals("2012-04-26 00:00", gdoc.get("time"));
		assertEquals("首页>政策法规>国务院文件", gdoc.get("np_site_cat"));
		assertTrue(gdoc.get("description").contains("中小企业是国民经济和社会发展的重要力量"));
	}

	@Test
	public void policyOperatorTitlesListPageWithLongerOfHtmlTitleAndAnchor() throws Throwable {
		// The list page's HTML title has 10 characters and this anchor has 20, so the anchor
		// should be chosen as the title.
		GDoc gdoc = gdoc("http://news.ifeng.com/zhengce/", LIST_PAGE);
		gdoc.set("anchor", "国务院常务会议部署进一步扩大内需政策解读");
		assertEquals("国务院常务会议部署进一步扩大内需政策解读", new PolicyOperator().process(gdoc).get("title"));

		String out = stdout(() -> PolicyOperator.main(new String[0]));
		assertTrue(out.contains("Title1=政策法规_凤凰网资讯\n"));
	}

	@Test
	public void dashboardGetsExtractResult() {
		final List<String> logged = new ArrayList<String>();
		// Keeps each rendered message. requiresLayout returns false, so log4j never asks for a
		// layout this appender has no use for.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				logged.add(e.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		// Attached to the root logger so records from any logger reach it. It is removed in
		// finally so later tests do not keep filling this list.
		Logger.getRootLogger().addAppender(appender);
		try {
			// Empty content, with only a title and a page type set, so the report should show a
			// title but no time.
			GDoc gdoc = gdoc("http://money.163.com/1.html", "");
			gdoc.set("page_md5", "md5-1");
			Article a = new Article();
			a.setTitle("标题");
			// Page type 2 is reported as extract_page_type_list; the parser tests use type 2 for
			// list pages.
			a.setPageType(2);
			GDocUtil.sendLog2Dashboard(true, gdoc, a);
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		// Takes the last captured message, because other log output can come before the dashboard
		// record.
		String record = logged.get(logged.size() - 1);
		assertTrue(record.contains("workflow_extract id=md5-1 isOK=true"));
		assertTrue(record.contains("extract_has_title=true, extract_has_time=false"));
		assertTrue(record.contains("extract_page_type=extract_page_type_list"));
	}
}
