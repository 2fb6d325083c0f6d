/*
 * Loads a NewsParser and a PolicyParser from the same Spring context and runs them on sample
 * pages. main parses one saved page with NewsParser and stops if extraction returns null; it then
 * walks a map of URLs to charsets, fetching and parsing each page. main2 runs both parsers on the
 * same URLs so that their printed results can be compared side by side. Both entry points rely on
 * the constructor having filled the parser fields.
 */
package com.norrevel.parser.mytest;

import com.norrevel.parser.impl.NewsParser;
import com.norrevel.parser.impl.PolicyParser;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.util.ArticleUtil;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.ParserLogUtil;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class NewsParserMain {

    /**
     * Both parser fields are filled by init from the Spring context, or later through the setters;
     * they stay null if the context fails to load.
     */
    private NewsParser newsParser;
    private PolicyParser policyParser;
    private static Logger logger = Logger.getLogger(HtmlParser.class);

    public NewsParserMain() {
        init();
    }

    /**
     * Both beans come from one context instance. If either lookup throws, the error is logged and
     * swallowed, and any field not yet assigned stays null.
     */
    private void init() {
        try {
            ApplicationContext ctx = new ClassPathXmlApplicationContext(
                    "classpath:META-INF/applicationContext_parser.xml");
            newsParser = (NewsParser) ctx.getBean("NewsParser");
            policyParser = (PolicyParser) ctx.getBean("PolicyParser");
        } catch (Throwable t) {
            logger.error("cant get spring classpath:META-INF/applicationContext_parser.xml");
            t.printStackTrace();
            logger.error(t.getMessage());
        }
    }

    public PolicyParser getPolicyParser() {
        return policyParser;
    }

    public void setPolicyParser(PolicyParser policyParser) {
        this.policyParser = policyParser;
    }

    public static void main(String[] args) throws IOException {

        Article article = null;
        String htmlContent = null;
        NewsParserMain npMain = new NewsParserMain();
        // main reads the private field directly because it runs inside the same class.
        npMain.newsParser.setDebug(true);
        logger.info("=====================");

        // The file is decoded as gbk and parsed with its source URL, fetch time 0L, false and an
        // empty anchor; a null article ends main before the URL loop.
        htmlContent = BaseUtil.readFile("src/test/resources/html_title/163-1.html", "gbk");
        article = npMain.newsParser
                .parse(htmlContent, "http://money.163.com/09/1103/04/5N5SR75D002534NV.html", 0L, false,
                        "");
        if (article == null) {
            System.out.println("parse or extarct error");
            return;
        }
        logger.info("=========last article============");
        ArticleUtil.printArticleInfo(article);

        int total = 0;

        // Keys are URLs and values are charsets; LinkedHashMap keeps insertion order, so total
        // numbers the pages in the order they were put.
        Map hm_map = new LinkedHashMap();
        for (Iterator iter = hm_map.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            total += 1;
            URL url1 = new URL(key);
            System.out.println("total=" + total + ";Key=" + key + "; value=" + value);
            // This overload takes only the URL and the charset, unlike the five-argument call used
            // on the saved page.
            article = npMain.newsParser.parse(url1, value);
            if (article != null) {
                ArticleUtil.printArticleInfo(total, article);
                System.out.println("stat=" + ArticleUtil.getArticleStatInfo(article));
            }
            ParserLogUtil.logArticleInfo(article);
        }
    }

    public static void main2(String[] args) throws IOException {
        Article article = null;
        String htmlContent = null;
        NewsParserMain npMain = new NewsParserMain();
        npMain.policyParser.setDebug(true);
        npMain.newsParser.setDebug(true);
        logger.info("=====================");

        Map hm_map = new LinkedHashMap();
        hm_map.put("http://www.chinaccm.com/03/0303/030302/news/20100901/080601.asp", "GBK");
        int total = 0;
        for (Iterator iter = hm_map.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            total += 1;
            URL url1 = new URL(key);

            // The news parser runs first and its result is printed. article is then overwritten by
            // the policy parser's result, so only the policy result reaches logArticleInfo.
            article = npMain.newsParser.parse(url1, value);
            if (article != null) {
                System.out.println("news parser#############");
                ArticleUtil.printArticleInfo(total, article);
                System.out.println("stat=" + ArticleUtil.getArticleStatInfo(article));
            }

            System.out.println("total=" + total + ";Key=" + key + "; value=" + value);

            article = npMain.policyParser.parse(url1, value);
            if (article != null) {
                System.out.println("policy parser#############");
                ArticleUtil.printArticleInfo(total, article);
                System.out.println("stat=" + ArticleUtil.getArticleStatInfo(article));
            }
            ParserLogUtil.logArticleInfo(article);
        }
    }

    public NewsParser getNewsParser() {
        return newsParser;
    }

    public void setNewsParser(NewsParser newsParser) {
        this.newsParser = newsParser;
    }
}
