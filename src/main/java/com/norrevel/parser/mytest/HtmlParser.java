/*
 * Adapts NewsParser to the Parser interface. The constructor loads a Spring context and takes its
 * NewsParser bean, and parseContent unpacks an HtmlContent into one call on that bean. Two entry
 * points exercise it, one on a page read from disk and one on pages fetched by URL with a given
 * charset, and each prints the extracted article details.
 */
package com.norrevel.parser.mytest;

import com.norrevel.parser.Parser;
import com.norrevel.parser.impl.NewsParser;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.HtmlContent;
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

public class HtmlParser implements Parser {

    
    /**
     * Set from the Spring context in init or through setParser; it stays null if loading the
     * context throws.
     */
    private NewsParser parser;
    private static Logger logger = Logger.getLogger(HtmlParser.class);

    public HtmlParser() {
        init();
    }
    
    /**
     * Passes the content, URL, fetch time and anchor from the HtmlContent, with false as the
     * fourth argument, and returns whatever the parser returns, including null.
     */
    public Article parseContent(HtmlContent hc) {
        return parser.parse(hc.getContent(), hc.getUrl(), hc.getFetchTime(), false, hc.getAnchor());
    }

    public NewsParser getParser() {
        return parser;
    }

    public void setParser(NewsParser parser) {
        this.parser = parser;
    }

    /**
     * Any Throwable from building the context or casting the bean is logged and swallowed, so the
     * constructor does not fail; parser is then left null.
     */
    private void init() {
        try {
            ApplicationContext ctx = new ClassPathXmlApplicationContext("classpath:META-INF/applicationContext_parser.xml");
            parser = (NewsParser)ctx.getBean("NewsParser");
        } catch (Throwable t) {
            logger.error("cant get spring classpath:META-INF/applicationContext_parser.xml");
            t.printStackTrace();
            logger.error(t.getMessage());
        }
    }
    
    public static void main2(String[] args) throws IOException {
        HtmlParser hp = new HtmlParser();
        logger.info("=====================");        
        // The file is decoded as GBK, and the URL and anchor given to HtmlContent reach the parser
        // through parseContent, with 0L as the fetch time.
        String htmlContent = BaseUtil.readFile("src/test/resources/html_title/taihainet1.html", "GBK");
        HtmlContent htmlItem = new HtmlContent("http://stock.hexun.com/2009-09-21/121152258.html", htmlContent, "“广发概念”还有多少个涨停？ ", 0L);
        Article article = hp.parseContent(htmlItem);
        if (article == null) {
            System.out.println("parse or extarct error");
            return;
        }
        ArticleUtil.printArticleInfo(article);        
    }
    
    public static void main(String[] args) throws IOException {
        HtmlParser hp = new HtmlParser();
        logger.info("=====================");        
        hp.parser.setDebug(true);
        
        Article article = null;
        String htmlContent = "";
        // Keys are URLs and values are the charsets used to decode them; LinkedHashMap keeps
        // insertion order, so total numbers the pages in the order they were put.
        Map hm_map = new LinkedHashMap();
        hm_map.put("http://www.china5e.com/show.php?contentid=72689", "gbk"); 
        hm_map.put("http://news.sina.com.cn/w/2010-07-16/105520692948.shtml", "gbk"); 
        int total = 0;
        for (Iterator iter = hm_map.entrySet().iterator();iter.hasNext();) {
            Map.Entry entry = (Map.Entry)iter.next();
            String key = (String)entry.getKey();
            String value =(String)entry.getValue();
          
            total += 1;
            
            URL url1 = new URL(key);
            System.out.println("total=" + total + ";Key=" + key + "; value=" + value);

            // Each page is fetched from its URL and parsed with fetch time 0L, false, and the same
            // anchor text for every entry.
            article = hp.parser.parse(url1, value,0L,false,"国产化再升级红沿河核电项目...");
            if (article != null) {
                ArticleUtil.printArticleInfo(total, article);
                System.out.println("stat=" + ArticleUtil.getArticleStatInfo(article));
            }
            // Runs for every entry, while the printing above happens only for a non-null article.
            ParserLogUtil.logArticleInfo(article);
        }
    }
}
