/*
 * Turns a crawled GDoc into policy article fields, using a PolicyParser obtained from a Spring
 * context in the constructor. process skips docs without a URL or marked as navigation pages, then
 * parses the rest and writes title and content into the GDoc. Unlike the news path, non-detail
 * pages are still saved, with a fallback title taken from the longer of the HTML title and the
 * anchor text.
 */
package com.norrevel.parser;

import com.norrevel.parser.impl.PolicyParser;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.HtmlContent;
import com.norrevel.parser.util.ArticleUtil;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.GDocUtil;
import com.norrevel.parser.util.ParserLogUtil;
import com.norrevel.workflow.doc.GDoc;
import com.norrevel.workflow.operator.Operator;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class PolicyOperator extends Operator {

	private PolicyParser policyParser;

	private static Logger logger = Logger.getLogger(PolicyOperator.class);

	public PolicyOperator() {
		init();
	}

	public GDoc process(GDoc gdoc) {
		
		if (gdoc.getUrl() == null) {
			return gdoc;
		}

		String isNavPage = gdoc.get("is_navigation");
		if (isNavPage != null && isNavPage.equals("true")) {
			ParserLogUtil.logNavPageInfo(gdoc.getUrl(), gdoc.getSegmentName());
			return gdoc;
		}
		// 获取HtmlContent数据
		HtmlContent htmlContent = GDocUtil.convertGdoc2HtmlContent(gdoc);

		// 解析htmlContent
		Article article = policyParser.parseContent(htmlContent);
		if (article != null) {
			// Detail pages (type 1) with both title and content go straight into the GDoc.
			if (article.getPageType() == 1 
				&& !BaseUtil.emptyStr(article
					.getTitle())
				&& !BaseUtil.emptyStr(article.getContent())) {
				// 有用数据写入gdoc
				GDocUtil.addArticleField2GDoc(article, gdoc);
			} else {
				// Fallback: any other parsed page is saved as long as a non-empty title can be
				// formed.
				String stitle = getMaxLenStr(article.getHtmlTitle(),
						article.getAnchor());
				if (!BaseUtil.emptyStr(stitle)) {
					article.setTitle(stitle);
					if (article.getContent() == null) {
						// Only a null content is replaced, with three spaces, so the written
						// article never carries a null content.
						article.setContent("   ");
					}
					// 有用数据写入gdoc
					GDocUtil.addArticleField2GDoc(article, gdoc);
				}
			}
			ParserLogUtil.logArticleInfo(article, gdoc.getSegmentName(),
					gdoc.get("navigation_url"), ParserLogUtil.LOGTYPE_POLICY);
		} else {
			// A parsing failure is only logged; the GDoc comes back without article fields.
			ParserLogUtil.logErrUrl(gdoc.getUrl(), gdoc.getSegmentName());
		}

		return gdoc;
	}

	/**
	 * Returns the longer string, preferring s1 on equal length and the other one when either is
	 * null. For example, ("ab", "xyz") gives "xyz", ("abc", "xyz") gives "abc", and two nulls give
	 * null.
	 */
	public String getMaxLenStr(String s1, String s2) {
		if (s1 == null) {
			return s2;
		}
		int len1 = s1.length();

		if (s2 == null) {
			return s1;
		}
		int len2 = s2.length();
		if (len2 > len1) {
			return s2;
		} else
			return s1;
	}

	/**
	 * Failures are only logged, so policyParser stays null unless it is set through
	 * setPolicyParser.
	 */
	private void init() {
		try {
			ApplicationContext ctx = new ClassPathXmlApplicationContext(
					"classpath:META-INF/applicationContext_parser.xml");
			policyParser = (PolicyParser) ctx.getBean("PolicyParser");
		} catch (Throwable t) {
			logger.error("cant get spring classpath:META-INF/applicationContext_parser.xml");
			t.printStackTrace();
			logger.error(t.getMessage());
		}
	}

	/**
	 * Runs one local HTML file through process with fetch time 0 and prints the resulting article
	 * fields.
	 */
	public static void main(String[] args) throws IOException {
		PolicyOperator op = new PolicyOperator();

		logger.info("=====================");
		String htmlContent = BaseUtil.readFile(
				"src/test/resources/list/ifeng.com/1.html", "utf-8");
		GDoc gdoc = new GDoc("http://stock.hexun.com/2009-09-21/121152258.html",
				htmlContent);
		gdoc.setFetchTime(0L);
		gdoc = op.process(gdoc);
		Article article = GDocUtil.convertGDoc2ArticleField(gdoc);

		ArticleUtil.printArticleInfo(article);
	}

	public PolicyParser getPolicyParser() {
		return policyParser;
	}

	public void setPolicyParser(PolicyParser policyParser) {
		this.policyParser = policyParser;
	}

}
