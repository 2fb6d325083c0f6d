/*
 * Enriches a crawled GDoc with parsed article fields and a site name. A static block reads
 * database settings from the classpath resource /classifier_conf. It then fills two parallel lists
 * of domains and site names from the site_info table, once per class load. The constructor pulls a
 * NewsParser and a ParserFilter from a Spring context. process skips docs with no URL or flagged
 * as navigation pages, turns the rest into HtmlContent, applies the artificial rules filter and
 * parses it. Detail articles with title and content are copied into the GDoc and filtered, and for
 * any parsed article the host is matched to a site name.
 */
package com.norrevel.parser;

import com.norrevel.parser.impl.NewsParser;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.HtmlContent;
import com.norrevel.parser.util.ArtificialRulesFilter;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.GDocUtil;
import com.norrevel.parser.util.ParserFilter;
import com.norrevel.parser.util.ParserLogUtil;
import com.norrevel.workflow.doc.GDoc;
import com.norrevel.workflow.operator.Operator;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class NewsOperator extends Operator {

	private NewsParser newsParser;

	private ParserFilter	parserFilter;
	private static Logger logger = Logger.getLogger(NewsOperator.class);
	
	/**
	 * Parallel to domainNames: the site name for domains.get(i) is domainNames.get(i). Both lists
	 * are filled only by the static block, in query row order.
	 */
	private static final List<String> domains = new ArrayList<String>();
	private static final List<String> domainNames = new ArrayList<String>();
	
	static {
		Connection conn = null;
		
		Properties props = new Properties();
		try {
			props.load(NewsOperator.class.getResourceAsStream("/classifier_conf"));
			
			Class.forName("com.mysql.jdbc.Driver");
			conn = DriverManager.getConnection(
					props.getProperty("DB_CONNECTION"), 
					props.getProperty("DB_USERNAME"), 
					props.getProperty("DB_PASSWORD"));
			
			logger.info("load domains and domainNames from database");
			logger.info("connect to: " + props.getProperty("DB_CONNECTION"));
			logger.info("username: " + props.getProperty("DB_USERNAME"));
			logger.info("password: ******");
			
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT domain, name FROM site_info");
			while (rs.next()) {
				domains.add(rs.getString(1));
				domainNames.add(rs.getString(2));
			}
		} catch (Exception e) {
			logger.error("load domains and domainNames failed");
			logger.error(e);
			// Rethrowing inside a static initializer makes class initialization fail, so no
			// NewsOperator can be created when the domain table cannot be loaded.
			throw new RuntimeException(e);
		} finally {
			// Only the connection is closed here, and any error while closing it is ignored.
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	public NewsOperator() {
		init();
	}

	public GDoc process(GDoc gdoc) {
		logger.info("start new operator for parse");
		// A document with no URL is returned untouched, which also keeps the URL parsing for the
		// site-name lookup below from seeing null.
		if (gdoc.getUrl() == null) {
			logger.info("news operator,gdoc url is null ");
			return gdoc;
		}
		String isNavPage = gdoc.get("is_navigation");
		if (isNavPage != null && isNavPage.equals("true")) {
			ParserLogUtil.logNavPageInfo(gdoc.getUrl(), gdoc.getSegmentName());
			logger.info(" new operator, navigation page return");
			return gdoc;
		}
		// 获取HtmlContent数据
		HtmlContent htmlContent = GDocUtil.convertGdoc2HtmlContent(gdoc);
		// 人工规则过滤
		htmlContent = ArtificialRulesFilter.rulesFilter(htmlContent);
		// 解析htmlContent
		Article article = newsParser.parseContent(htmlContent);

		if (article != null) {
			// A page is saved when the parser marks it as a detail page (type 1) or the rules
			// force detail handling, and only if both title and content are non-empty; otherwise
			// the GDoc gets no article fields but still gets a site name.
			if (article.getPageType() == 1
					|| ArtificialRulesFilter.needDetail(gdoc)) {
				// 详情页 且 [title, content]都有值则保存
				if (!BaseUtil.emptyStr(article.getTitle()) 
						&& !BaseUtil.emptyStr(article.getContent())) {
					// 有用数据写入gdoc
					GDocUtil.addArticleField2GDoc(article, gdoc);
					parserFilter.doFilter(gdoc);
				}
			}
			
			// 根据域名匹配站点名称
			URL docurl = null;
			try {
				// A malformed URL aborts processing of this doc with a RuntimeException instead of
				// just skipping the site-name step.
				docurl = new URL(gdoc.getUrl());
			} catch (Exception e) {
				logger.warn("malformed url: " + gdoc.getUrl());
				throw new RuntimeException(e);
			}
			String hostName = docurl.getHost();
			
			String domainName = null;
			// The first match in list order wins. The dot prefix makes host "news.example.com"
			// match domain "example.com", while "badexample.com" does not match it.
			for (int i = 0; i < domains.size(); i++) {
				String domain = domains.get(i);
				if (hostName.equals(domain) || hostName.endsWith("." + domain)) {
					domainName = domainNames.get(i);
					break;
				}
			}
			
			if (domainName == null) {
				logger.warn("unknown domain: " + hostName);
			} else {
				logger.info("add cs_cite_name to gdoc: hostName(" + hostName + "), domainName(" + domainName + ")");
				// Stored under cs_site_name; when no domain matches, the field is simply not
				// added.
				gdoc.add("cs_site_name", domainName);
			}
			
			ParserLogUtil.logArticleInfo(article, gdoc.getSegmentName(),
					gdoc.get("navigation_url"), ParserLogUtil.LOGTYPE_NEWS);
		} else {
			// A null article means parsing produced nothing; the URL is logged and the GDoc is
			// returned without article fields.
			ParserLogUtil.logErrUrl(gdoc.getUrl(), gdoc.getSegmentName());
			logger.info("news operator, article is null");
		}

		return gdoc;
	}

	/**
	 * Loads applicationContext_parser.xml from the classpath and fetches the NewsParser and
	 * parserFilterBean beans. Any failure is only logged, leaving both fields null unless the
	 * setters supply them.
	 */
	private void init() {
		try {
			ApplicationContext ctx = new ClassPathXmlApplicationContext(
					"classpath:META-INF/applicationContext_parser.xml");
			newsParser = (NewsParser) ctx.getBean("NewsParser");
			parserFilter = (ParserFilter) ctx.getBean("parserFilterBean");
		} catch (Throwable t) {
			logger.error("cant get spring classpath:META-INF/applicationContext_parser.xml");
			t.printStackTrace();
			logger.error(t.getMessage());
		}
	}
	
	/**
	 * Referencing the static lists runs the static block first, so this prints every loaded domain
	 * with its site name.
	 */
	public static void main(String[] args) throws IOException {
		for (int i = 0; i < domains.size(); i++) {
			System.out.printf("%s --- %s\n", domains.get(i), domainNames.get(i));
		}
	}


	public NewsParser getNewsParser() {
		return newsParser;
	}

	public void setNewsParser(NewsParser newsParser) {
		this.newsParser = newsParser;
	}

	public ParserFilter getParserFilter() {
		return parserFilter;
	}

	public void setParserFilter(ParserFilter parserFilter) {
		this.parserFilter = parserFilter;
	}
}
