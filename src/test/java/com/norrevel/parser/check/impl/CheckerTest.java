/*
 * Runs each article checker on a hand-built Article and checks the fields it rewrites. It covers
 * time bounding against the fetch time, site-path trimming, choosing the title and its source
 * position, dropping a trailing statement paragraph and stripping line breaks.
 */
package com.norrevel.parser.check.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;

import org.junit.Test;

public class CheckerTest {

	@Test
	public void timeChecker() {
		long fetch = ArticleTimeChecker.str2Date("2010-01-12 08:00").getTime();
		Article a = new Article();
		a.setFetchTime(fetch);
		// A time after the fetch time is replaced by the fetch time, and the original moves to
		// timeBak.
		a.setTime("2099-01-01 00:00");
		new ArticleTimeChecker().check(a);
		assertEquals("2010-01-12 08:00", a.getTime());
		assertEquals("2099-01-01 00:00", a.getTimeBak());

		// A time decades before the fetch is cleared to an empty string rather than replaced; the
		// original again goes to timeBak.
		a.setTime("1980-05-01 10:00");
		new ArticleTimeChecker().check(a);
		assertEquals("", a.getTime());
		assertEquals("1980-05-01 10:00", a.getTimeBak());
	}

	@Test
	public void catChecker() {
		Article a = new Article();
		a.setTitle("南车集团获 土耳其订单");
		// The leading label and the last segment are dropped, the last one because it matches the
		// title once the title's space is ignored. The spaces around each > are removed too.
		a.setSiteCat("当前位置：首页 > 财经 > 南车集团获土耳其订单");
		new ArticleCatChecker().check(a);
		assertEquals("首页>财经", a.getSiteCat());

		// A value made only of markup ends up empty.
		a.setSiteCat("<a href=\"/\">首页</a>");
		new ArticleCatChecker().check(a);
		assertEquals("", a.getSiteCat());
	}

	@Test
	public void titleChecker() {
		Article a = new Article();
		a.setHtmlTitle("网页标题");
		a.setAnchor("锚文本标题");
		new ArticleTitleChecker().check(a);
		assertEquals("锚文本标题", a.getTitle());
		// Position -2 marks a title taken from the anchor and -1 one taken from the HTML title. An
		// explicitly set position, such as 5 below, is kept while the text is cleaned.
		assertEquals(-2, a.getTitlePos());

		a = new Article();
		a.setHtmlTitle("网页标题");
		new ArticleTitleChecker().check(a);
		assertEquals("网页标题", a.getTitle());
		assertEquals(-1, a.getTitlePos());

		// The bracketed tag, the full-width bracketed code and the trailing parenthesised time are
		// all cut from the title.
		a.setTitle("【独家报道】中石化（600028）6月经营数据(2013-08-13 06:40)", 5);
		new ArticleTitleChecker().check(a);
		assertEquals("中石化6月经营数据", a.getTitle());
		assertEquals(5, a.getTitlePos());
	}

	@Test
	public void contentCheckerDropsTrailingCopyright() {
		Article a = new Article();
		a.setHost("money.163.com");
		// The third paragraph is a statement line. It is dropped from the paragraph list, from the
		// plain content and from the tagged content.
		for (String s : new String[] { "第一段正文内容。", "第二段正文内容。", "声明：本文仅代表作者本人观点。" }) {
			Paragraph p = new Paragraph();
			p.appendContent(s);
			p.appendContentTag(s);
			a.addParagraph(p);
		}
		new ArticleContentChecker().check(a);
		assertEquals(2, a.getParagraphs().size());
		assertEquals("第一段正文内容。第二段正文内容。", a.getContent());
		assertFalse(a.getContentTag().contains("声明"));
	}

	@Test
	public void cleanCheckerRemovesLineBreaks() {
		Article a = new Article();
		a.setTitle("南车集团\r\n获订单");
		a.setAnchor("锚\n文本");
		a.setTime("2009-11-03\n04:12");
		a.setSource("第一财经\r日报");
		new CleanChecker().check(a);
		assertEquals("南车集团获订单", a.getTitle());
		assertEquals("锚文本", a.getAnchor());
		assertEquals("2009-11-0304:12", a.getTime());
		assertEquals("第一财经日报", a.getSource());
	}
}
