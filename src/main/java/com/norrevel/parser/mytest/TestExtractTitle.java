/*
 * Runs a regression check on article extraction. constructResult fills list_item with saved pages,
 * each paired with a hand-built expected Article; main parses every page with the Spring-loaded
 * NewsParser and checks the result with compareArticle. Pages whose parse returns null are logged
 * and skipped, pages with differing fields are counted, and the count is logged at the end.
 * Expected texts and positions are matched exactly, so any change in parser output, including a
 * shifted position, shows as a mismatch.
 */
package com.norrevel.parser.mytest;

import com.norrevel.parser.impl.NewsParser;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.util.ArticleUtil;
import com.norrevel.parser.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestExtractTitle {

    /**
     * Holds the test cases in the order main visits them. It is created empty in the constructor
     * and filled only by constructResult, which main calls before its loop.
     */
    private List<SourceItem> list_item = null;

    private static Logger logger = Logger.getLogger(TestExtractTitle.class);

    /**
     * Loaded by init from the Spring context; it stays null if the context fails to load.
     */
    private NewsParser parser;

    public TestExtractTitle() {
        list_item = new ArrayList<SourceItem>();
        init();
    }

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

    public static void main(String[] args) {

        TestExtractTitle extract = new TestExtractTitle();
        extract.parser.setDebug(false);
        // Without this call list_item stays empty, the loop runs zero times, and the log shows an
        // error count of 0.
        extract.constructResult();
        int errorcount = 0;
        Article article = null;
        for (int i = 0; i < extract.list_item.size(); i++) {
            SourceItem item = extract.list_item.get(i);
            // Each file is decoded with the charset stored on its item.
            String htmlContent = BaseUtil.readFile(item.getFilename(), item.getCharset());

            logger.debug("anchor" + i + " =" + item.getAnchor());
            
            // Parsed with the item's URL and anchor and with fetch time 0L.
            article = extract.parser.parse(htmlContent, item.getUrl(), 0L, item.getAnchor());
            // A null article is skipped without raising errorcount. For example, with ten items
            // where two return null and one differs, the final log shows Error Count=1.
            if (article == null) {
                logger.warn("parse or extarct error, item =" + i + ";src = " + item.getFilename());
                continue;
            }
            ArticleUtil.printArticleInfo(i, article);

            if (extract.compareArticle(item.getArticle(), article, i, item)) {
                logger.debug("equal,pos=" + i);
            } else {
                logger.warn("NOT equal,pos=" + i);
                errorcount++;
            }
        }
        logger.warn("Error Count=" + errorcount);
    }

    /**
     * 准确结果的原始数据
     */
    public void constructResult() {
        // Ten cases are added. A new SourceItem and a new Article are created for each one,
        // because the list holds references and reusing an object would change entries already
        // added.
        SourceItem item = null;
        Article a = null;
        item = new SourceItem("src/test/resources/html_title/china-crb1.html", "GBK",
                "http://www.china-crb.cn/HTML/2007/zhili/200915028.html");
        a = new Article();
        // The second argument of each setter is the expected position, which compareArticle checks
        // together with the text against the matching position getter.
        a.setTitle("杨惠妍：承担财富的重量与质量", 110);
        a.setSiteCat("首页>治理", 98);
        // An empty source at position -1 is the expected result here, and both the string and the
        // position must match exactly.
        a.setSource("", -1);
        a.setTime("2009-12-14 00:00", 118);
        a.setPageType(1);
        a.setContentPos(121);
        item.setArticle(a);
        list_item.add(item);

        item = new SourceItem("src/test/resources/html_title/infomorning1.html", "GBK",
                "http://www.infomorning.com/articleview.asp?id=3486");
        a = new Article();
        a.setTitle("证监会撤销立立电子IPO核准 中国证券市场第一例", 71);
        a.setSiteCat("信息早报网络版首页>财经新闻", 60);
        a.setSource("中国新闻网", 78);
        a.setTime("2009-04-03 00:00", 79);
        a.setPageType(1);
        a.setContentPos(85);
        item.setArticle(a);
        list_item.add(item);

        item = new SourceItem("src/test/resources/html_title/cnnb1.html", "GBK",
                "http://stock.cnnb.com.cn/content/channel/tglj/c157/2009/1230/448466998.shtml");
        a = new Article();
        a.setTitle("大连友谊表示嘉威德投资不参与友谊集团股权挂牌竞买", 252);
        a.setTime("2009-12-30 08:22", 254);
        a.setPageType(1);
        a.setContentPos(259);
        item.setArticle(a);
        list_item.add(item);

        item = new SourceItem("src/test/resources/html_title/jgstock1.html", "GBK",
                "http://www.jgstock.com/guojicaijing/095141782B0H3F6G2D7EE81H.html");
        a = new Article();
        a.setTitle("伯南克：“压力测试”有助夯实公众信心", 75);
        a.setSiteCat("首页>金股证券资讯>国际财经>正文", 64);
        a.setTime("2009-05-14 17:53", 83);
        a.setPageType(1);
        a.setContentPos(84);
        item.setArticle(a);
        list_item.add(item);

        item = new SourceItem("src/test/resources/html_title/list-jrqhw1.html", "GBK",
                "http://jrqhw.com/InstantNews/hyxw/List_220.html");
        a = new Article();
        // Page type 2 cases set only the type, because compareArticle checks nothing else for
        // them.
        a.setPageType(2);
        item.setArticle(a);
        list_item.add(item);

        item = new SourceItem("src/test/resources/html_title/list-cfi1.html", "utf-8",
                "http://industry.cfi.cn/BCA0A1A1653A1655,DGS_A0A1A1653A1654_my3.html");
        a = new Article();
        a.setPageType(2);
        item.setArticle(a);
        list_item.add(item);

        item = new SourceItem("src/test/resources/html_title/taihainet1.html", "GBK",
                "http://888.taihainet.com/1455/100112/7099223,00.php", "“广发概念”还有多少个涨停？ ");
        a = new Article();
        a.setTitle("“广发概念”还有多少个涨停？", 50);
        a.setSiteCat("台海网>证券频道>股市聚焦", 39);
        a.setTime("2010-01-12 07:56", 52);
        a.setPageType(1);
        a.setContentPos(54);
        item.setArticle(a);
        list_item.add(item);

        item = new SourceItem("src/test/resources/html_title/yikuo1.html", "GBK",
                "http://goo.yikuo.com/news/2010-01-11/1077_2010111162656107716110433.html",
                "股指期货助推银行股价值回归");
        a = new Article();
        // The expected title here differs from the anchor given above; the comparison uses this
        // string, not the anchor.
        a.setTitle("股指期货助推银行股价值回归(01/11)", 249);
        a.setTime("2010-1-11 16:21", 259);
        a.setPageType(1);
        a.setContentPos(291);
        item.setArticle(a);
        list_item.add(item);
        
        item = new SourceItem("src/test/resources/html_title/jrj1.html", "GBK",
                "http://finance.jrj.com.cn/2010/01/1902256827037.shtml", "航空航天等战略新兴产业总体部署将出台");
        a = new Article();
        a.setTitle("航空航天等战略新兴产业总体部署将出台", 89);
        a.setSiteCat("金融界首页>财经频道>国内财经>正文", 54);
        a.setSource("证券日报", 93);
        a.setTime("2010-01-19 02:25", 91);
        a.setPageType(1);
        a.setContentPos(99);
        item.setArticle(a);
        list_item.add(item);
        
        item = new SourceItem("src/test/resources/html_title/163-1.html", "GBK",
                "http://money.163.com/09/1103/04/5N5SR75D002534NV.html", "");
        a = new Article();
        a.setTitle("南车集团获土耳其3.5亿元轻轨订单", 76);
        a.setSiteCat("网易>财经频道>正文", 70);
        a.setSource("第一财经日报", 78);
        a.setTime("2009-11-03 04:12", 77);
        a.setPageType(1);
        a.setContentPos(83);
        item.setArticle(a);
        list_item.add(item);
    }

    /**
     * 结果对比
     */
    public boolean compareArticle(Article a, Article b, int pos, SourceItem item) {
        boolean result = true;
        if (a.getPageType() == 2) {
            // 链接列表
            if (b.getPageType() != 2) {
                logger.warn(" PageType not equal, pos = " + pos + ";url =" + item.getUrl());
                result = false;
            } else {
                result = true;
            }
            return result;
        }
        // Both the title text and its position must match; for example, an expected position of
        // 110 against an extracted 111 fails even when the text is identical.
        if (!((a.getTitlePos() == b.getTitlePos()) && (a.getTitle().equals(b.getTitle())))) {
            logger.warn(" title not equal, pos = " + pos + ";url =" + item.getUrl());
            result = false;
        }

        if (!((a.getSiteCatPos() == b.getSiteCatPos()) && (a.getSiteCat().equals(b.getSiteCat())))) {
            logger.warn(" SiteCat not equal, pos = " + pos + ";url =" + item.getUrl());
            result = false;
        }
        if (!((a.getSourcePos() == b.getSourcePos()) && (a.getSource().equals(b.getSource())))) {
            logger.warn(" Source not equal, pos = " + pos + ";url =" + item.getUrl());
            result = false;
        }

        if (!((a.getTimePos() == b.getTimePos() && (a.getTime().equals(b.getTime()))))) {
            logger.warn(" Time not equal, pos = " + pos + ";url =" + item.getUrl());
            result = false;
        }

        // Content is compared by position only, not by text.
        if (a.getContentPos() != b.getContentPos()) {
            logger.warn(" Content not equal, pos = " + pos + ";url =" + item.getUrl());
            result = false;
        }
        // This check runs after the field checks, so a type 1 expectation met by a type 2 result
        // is reported here after its fields have also been compared.
        if (a.getPageType() != b.getPageType()) {
            logger.warn(" PageType not equal, pos = " + pos + ";url =" + item.getUrl());
            result = false;
        }
        return result;
    }
}
