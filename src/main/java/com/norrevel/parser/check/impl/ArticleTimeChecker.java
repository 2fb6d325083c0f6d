/*
 * Validates an article's publish time against its fetch time. The text is parsed as "yyyy-MM-dd
 * HH:mm" into a millisecond value. Times before a fixed minimum are cleared, and future times are
 * replaced by the fetch time, with the original text kept as a backup.
 */
package com.norrevel.parser.check.impl;

import com.norrevel.parser.check.ArticleChecker;
import com.norrevel.parser.model.Article;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class ArticleTimeChecker implements ArticleChecker {
	
	/**
	 * SimpleDateFormat is not thread-safe, so every use of this shared instance is synchronized on
	 * it.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private final long m_mintime = 631728000000L;
	
	private static Logger logger = Logger.getLogger(ArticleTimeChecker.class);

	/**
	 * 文章时间相关
	 * */
	@Override
	public Article check(Article article) {
		String publishDateTime = article.getTime();
		long fetchDatetime = article.getFetchTime();
		// Nothing is checked unless there is both a publish time and a positive fetch time.
		if (publishDateTime == null || publishDateTime.isEmpty() || fetchDatetime <= 0) {
			return article;
		}
		Date pubdate = str2Date(publishDateTime);
		if (pubdate != null) {
			article.setTimeLong(pubdate.getTime());
			if (pubdate.getTime() < m_mintime ) {
				article.setTimeBak(publishDateTime);
				article.setTimeLong(0);
				article.setTime("");
			} else if ((pubdate.getTime()) > (new Date().getTime()) && fetchDatetime > 0) {
				article.setTimeBak(publishDateTime);
				// Future publish time, use fetch time instead
				try {
					synchronized (dateFormat) {
						article.setTime(dateFormat.format(new Date(fetchDatetime)));
					}
					article.setTimeLong(fetchDatetime);
				} catch (Exception ex) {
					logger.warn("Can't format date ,fetchtime:" + fetchDatetime + ". ", ex);
				}
			}
		}
		return article;
	}
	
	/**
	 * Returns null instead of throwing when the text does not start with the pattern, e.g.
	 * "2013/07/01"; the failure is logged.
	 */
	public static Date str2Date(String publishDateTime) {
		try {
			synchronized (dateFormat) {
				return dateFormat.parse(publishDateTime);
			}
		} catch (ParseException ex) {
			logger.warn("Can't parse date format." + publishDateTime, ex);
		} catch (Exception ex) {
			logger.warn("Can't parse date format." + publishDateTime, ex);
		}
		return null;
	}
}
