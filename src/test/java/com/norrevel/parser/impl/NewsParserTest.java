/*
 * Loads NewsParser and PolicyParser once from the Spring context file and runs them on saved
 * fixture pages. Each test checks the page type, the extracted fields and the node positions they
 * came from. In these tests detail pages report type 1 and list pages type 2. serve starts a
 * loopback HTTP server that returns one fixed page; it is used here to parse by URL and by
 * ToolsTest for fetching.
 */
package com.norrevel.parser.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norrevel.parser.model.Article;
import com.norrevel.parser.util.BaseUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class NewsParserTest {
	static final String PAGE_163 = "src/test/resources/html_title/163-1.html";
	static final String URL_163 = "http://money.163.com/09/1103/04/5N5SR75D002534NV.html";
	static NewsParser newsParser;
	static PolicyParser policyParser;

	@BeforeClass
	public static void context() {
		// Built once for the whole class, since every test shares the two beans; the bean names
		// must match those in the XML file.
		ApplicationContext ctx = new ClassPathXmlApplicationContext("classpath:META-INF/applicationContext_parser.xml");
		newsParser = (NewsParser) ctx.getBean("NewsParser");
		policyParser = (PolicyParser) ctx.getBean("PolicyParser");
	}

	@Test
	public void detailPageGivesArticleAndPositions() {
		String html = BaseUtil.readFile(PAGE_163, "GBK");
		Article a = newsParser.parse(html, URL_163, System.currentTimeMillis(), "");
		assertEquals(1, a.getPageType());
		assertEquals("南车集团获土耳其3.5亿元轻轨订单", a.getTitle());
		// Positions are the node ids the values came from: the site category at 70, then title,
		// time and source at 76 to 78, and the body starting at 83.
		assertEquals(76, a.getTitlePos());
		assertEquals("2009-11-03 04:12", a.getTime());
		assertEquals(77, a.getTimePos());
		assertEquals("第一财经日报", a.getSource());
		assertEquals(78, a.getSourcePos());
		assertEquals("网易>财经频道>正文", a.getSiteCat());
		assertEquals(70, a.getSiteCatPos());
		assertEquals(83, a.getContentPos());
		assertEquals("南车,土耳其,轻轨,订单", a.getKeywords());
		assertTrue(a.getContent().contains("株洲电力机车有限公司与土耳其伊斯坦布尔市政府"));
		assertTrue(a.getContentTag().startsWith("<p>中国南车集团昨日宣布"));
		assertEquals(4, a.getParagraph().size());
	}

	@Test
	public void listPageGivesLinks() {
		String html = BaseUtil.readFile("src/test/resources/list/ifeng.com/1.html", "utf-8");
		Article a = newsParser.parse(html, "http://news.ifeng.com/zhengce/", 0L, true);
		assertEquals(2, a.getPageType());
		// parse keeps hrefs relative, as the page has them, and leaves out the 读书 link;
		// navPageParse below writes links as absolute urls on the page's host.
		assertTrue(a.getContentTag().contains("<li><a href=\"/a/2013/0813/3000.shtml\">国务院常务会议部署进一步扩大内需</a>"));
		assertTrue(!a.getContentTag().contains("读书"));

		a = newsParser.navPageParse(html, "http://news.ifeng.com/zhengce/");
		assertEquals(2, a.getPageType());
		assertTrue(a.getContentTag().contains("href=\"http://news.ifeng.com/a/2013/0810/3011.shtml\">国资委推动央企提升核心竞争力</a>"));
	}

	@Test
	public void linksInOneBlockAreKept() {
		String html = BaseUtil.readFile("src/test/resources/shfinancialnews1.html", "GBK");
		Article a = newsParser.navPageParse(html, "http://www.shfinancialnews.com/news/");
		assertEquals(2, a.getPageType());
		assertTrue(a.getContentTag().contains("href=\"http://www.shfinancialnews.com/news/2010/01/12/1011.html\">人民币对美元汇率中间价小幅上调</a>"));
		// The plain content runs the link text straight into its date, with no separator.
		assertTrue(a.getContent().contains("央行：保持流动性合理充裕2010-01-12 09:10"));
	}

	// a local HTTP server that answers every request with the page
	public static HttpServer serve(final byte[] page, String charset) throws Exception {
		// Port 0 lets the system pick a free port, which callers read back through getAddress. A
		// backlog of 0 leaves the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The charset named in Content-Type tells the client how to decode the bytes, which
			// are sent unchanged.
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=" + charset);
			// The declared length is the byte count, so the whole page is sent before the exchange
			// is closed.
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		server.start();
		return server;
	}

	@Test
	public void parseReadsPageFromServer() throws Exception {
		HttpServer server = serve(Files.readAllBytes(Paths.get(PAGE_163)), "GBK");
		try {
			// Same path as the real article url; only the host differs, which is why the parsed
			// article's host is the loopback address.
			URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/09/1103/04/5N5SR75D002534NV.html");
			Article a = newsParser.parse(url, "GBK");
			assertEquals("南车集团获土耳其3.5亿元轻轨订单", a.getTitle());
			assertEquals("127.0.0.1", a.getHost());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void policyParserTakesLongTitle() {
		String html = BaseUtil.readFile("src/test/resources/policy/gov1.html", "utf-8");
		Article a = policyParser.parse(html, "http://www.gov.cn/zwgk/2012-04/26/content_2123.htm", System.currentTimeMillis(), "");
		assertEquals(1, a.getPageType());
		// The whole long title is kept, not cut short.
		assertEquals("国务院办公厅转发工业和信息化部等部门关于进一步加强中小企业公共服务体系建设促进中小企业健康发展若干指导意见的通知", a.getTitle());
		assertEquals("2012-04-26 00:00", a.getTime());
	}

	@Test
	public void policyParserWithoutTextBlockGivesHtmlTitle() {
		String html = BaseUtil.readFile("src/test/resources/list/ifeng.com/1.html", "utf-8");
		// A list page with no text block gets type 2, keeps only its HTML title and has empty
		// tagged content.
		Article a = policyParser.parse(html, "http://news.ifeng.com/zhengce/", 0L, "");
		assertEquals(2, a.getPageType());
		assertEquals("政策法规_凤凰网资讯", a.getHtmlTitle());
		assertEquals("", a.getContentTag());
	}
}
