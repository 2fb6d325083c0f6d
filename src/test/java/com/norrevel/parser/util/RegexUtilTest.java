/*
 * Checks how RegexUtil parses dates, category sentences and host bases, and how the artificial
 * rules filter cuts blocks from hexun pages.
 */
package com.norrevel.parser.util;

import static org.junit.Assert.assertEquals;

import com.norrevel.parser.model.HtmlContent;

import org.junit.Test;

public class RegexUtilTest {

	@Test
	public void dates() {
		// Month and day keep the digits as written, so 3 stays 3. A date without a time gets
		// 00:00, and text with no date gives the empty string.
		assertEquals("2009-11-3 04:12", RegexUtil.parseDate("发布时间：2009年11月3日 04:12 来源：新华网"));
		assertEquals("2010-01-19 00:00", RegexUtil.parseDate("2010-01-19"));
		assertEquals("", RegexUtil.parseDate("没有日期"));
	}

	@Test
	public void specialDatesWithTwoDigitYears() {
		// The two-digit year 09 is read as 2009, and a weekday between the date and the time is
		// skipped.
		assertEquals("2009-11-03 04:12", RegexUtil.parseDateSpecial("09-11-03 04:12"));
		assertEquals("2013-8-13 06:40", RegexUtil.parseDateSpecial("2013年 8月 13日 星期二 06:40"));
		assertEquals("2013-8-11 06:40", RegexUtil.parseDateSpecial("2013年 8月 11日 星期日 06:40"));
	}

	@Test
	public void categorySentences() {
		assertEquals("首页 > 财经 > 正文", RegexUtil.parseCatSentence("首页 > 财经 > 正文"));
		assertEquals("", RegexUtil.parseCatSentence("首页财经正文"));
		// The special form also accepts the escaped &gt; separator and returns it unchanged.
		assertEquals("首页 &gt; 财经", RegexUtil.parseCatSentenceSpecial("首页 &gt; 财经"));
	}

	@Test
	public void hostBase() {
		// Only the last two labels are kept, or three under a two-level suffix such as com.cn. An
		// IP address is returned whole.
		assertEquals("163.com", RegexUtil.getHostBase("mail.163.com"));
		assertEquals("sina.com.cn", RegexUtil.getHostBase("news.sina.com.cn"));
		assertEquals("10.0.0.1", RegexUtil.getHostBase("10.0.0.1"));
	}

	@Test
	public void artificialRulesCutHexunBlocks() {
		// For a hexun url, the textarea and the paragraph holding the usertext font are removed
		// whole. The same textarea under a 163 url is left alone.
		HtmlContent hc = new HtmlContent("http://stock.hexun.com/2009-09-21/121152258.html",
				"<p>正文</p><textarea id=\"t\">评论</textarea><p><font id=\"usertext\">推广</font><span>x</span></p><p>结尾</p>", "", 0L);
		assertEquals("<p>正文</p><p>结尾</p>", ArtificialRulesFilter.rulesFilter(hc).getContent());

		hc = new HtmlContent("http://news.163.com/1.html", "<textarea>评论</textarea>", "", 0L);
		assertEquals("<textarea>评论</textarea>", ArtificialRulesFilter.rulesFilter(hc).getContent());
		// A start tag with no closing tag leaves the text unchanged.
		assertEquals("a<textarea b", FormatUtil.Format("a<textarea b", "<textarea ", "</textarea>"));
	}
}
