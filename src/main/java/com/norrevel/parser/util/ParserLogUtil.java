/*
 * Writes parse results to a log4j logger as semicolon-separated key=value lines. Every
 * logArticleInfo overload ends in the four-argument one, which defaults the log type to WEBNEWS,
 * the parent URL to null and the segment to 0.
 */
package com.norrevel.parser.util;

import com.norrevel.parser.model.Article;

import org.apache.log4j.Logger;

public class ParserLogUtil {
	private static Logger logger = Logger.getLogger(ParserLogUtil.class);

    public static final String LOGTYPE_NEWS="WEBNEWS";
    public static final String LOGTYPE_POLICY="POLICY";
	public static void logArticleInfo(Article a,long segmentname,String parentURL){
		logArticleInfo(a,segmentname,parentURL,LOGTYPE_NEWS);
	}
	/**
	 * The first line logs only whether title, content, time, site category and source are
	 * non-empty. The second logs their actual values, with content given as its length, under
	 * DETAIL for page type 1 and LIST otherwise, so content must be non-null. The fetch line
	 * appears only when a parent URL is given.
	 */
	public static void logArticleInfo(Article a, long segmentname, String parentURL, String logType){
		if(a != null) {
			logger.info("url=" + a.getUrl() + ";type=" + a.getPageTypeName() + ";title="
					+ (!BaseUtil.emptyStr(a.getTitle())) + ";Countent=" + (!BaseUtil.emptyStr(a.getContent()))
					+ ";time=" + (!BaseUtil.emptyStr(a.getTime())) + ";sitecat=" + (!BaseUtil.emptyStr(a.getSiteCat()))
					+ ";source=" + (!BaseUtil.emptyStr(a.getSource())) + ";segment=" + segmentname+ ";host=" + a.getHost()
					+";T="+ logType);
			if(a.getPageType() == 1)
				logger.info("DETAIL Result:" + "sitecat=" + a.getSiteCat() + ";title=" + a.getTitle() + ";time="
						+ a.getTime() + ";Countent=" + a.getContent().length() + ";source=" + a.getSource()
						+";T="+ logType);
			else
				logger.info("LIST Result:" + "sitecat=" + a.getSiteCat() + ";title=" + a.getTitle() + ";time="
						+ a.getTime() + ";Countent=" + a.getContent().length() + ";source=" + a.getSource()
						+";T="+ logType);
			if(parentURL != null)
				logger.info("FetchURL=" + a.getUrl() + ";ParentURL=" + parentURL + ";title=" + a.getTitle()
						+ ";articletime=" + a.getTime() + ";articletype=" + a.getPageTypeName());
		}
	}
	public static void logArticleInfo(Article a, long segmentname) {

		logArticleInfo(a,segmentname, null);
	}

	/**
	 * Navigation pages get a single line with a fixed type and no article fields.
	 */
	public static void logNavPageInfo(String url,long segmentname){
		logger.info("url=" + url + ";type=NavigationPage" + ";segment=" + segmentname);
	}

	public static void logArticleInfo(Article a) {
		logArticleInfo(a,0);
	}

	/**
	 * Logged at error level so failed URLs can be told apart from the info-level result lines.
	 */
	public static void logErrUrl(String url,long segmentname) {
		logger.error("parse error:" + url+";segment="+segmentname);
	}
}
