/*
 * Static regex helpers that take the first date, date-time or breadcrumb-style category run out of
 * raw page text, rewrite dates into a dash-and-colon form, and strip stock-code notes, bracketed
 * four-character title tags and parenthesized timestamps. The compiled patterns are shared static
 * fields, and each call builds its own Matcher from them. Most methods return "" for null or blank
 * input and for no match.
 */
package com.norrevel.parser.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 定义适用中文新闻标题与正文的常用匹配规则
 */
public class RegexUtil {
	
	// 日期规则
    private static Pattern datePattern = Pattern.compile("(20[\\d]{2}[-|年|/][\\d]{1,2}[-|月|/][\\d]{1,2}[日|号| |　]{1,}[\\d]{1,}[时|点|:|：][\\d]{1,}|20[\\d]{2}[-|年|/][\\d]{1,2}[-|月|/][\\d]{1,2})",
	
	Pattern.CASE_INSENSITIVE);
	
	// 更特殊的日期格式
	private static Pattern datePatternSpecial = Pattern
			.compile(
					
					"((19)?(20)?[\\d]{2}[-|年|/][\\d]{1,2}[-|月|/][\\d]{1,2}[日|号| |　]{1,}[\\d]{1,}[时|点|:|：][\\d]{1,}|20[\\d]{2}(年 )?[\\d]{1,2}(月 )?[\\d]{1,2}(日 )?{1,}(星期[一二三四五六日] )?[\\d]{1,}[:][\\d]{1,})",
					Pattern.CASE_INSENSITIVE);
	
	// 提取条目的第一个句子
	private static Pattern catPattern = Pattern
	.compile("\n[\t| ]*((((?!(&gt;|>)).{2,50})(?:(?:(?:&gt;|>|→| - ){1,4}))){2,10})(.*)[\r|\n]");

	//提取简单条目的第一个句子
	private static Pattern catPatternSentence = Pattern
	.compile("[\t| ]*((((?!(&gt;|>)).{2,50})(?:(?:(?:&gt;|>|→| - |&raquo;){1,4}))){2,10})(.*)");
	
	//提取简单正文的第一个分类
	private static Pattern catPatternSentenceSpecial = Pattern
	.compile("[\t| ]*((((?!(&gt;|>)).{2,50})(?:(?:(?:&gt;|>|→|&raquo;){1,4}))){1,10})(.*)");

	/**
	 * Unlike the sentence variants, this pattern needs a leading newline and a closing \r or \n,
	 * so it only matches a whole line.
	 */
	public static Pattern getCatPattern() {
		return catPattern;
	}
	 /**
	  * 提取一句话的分类，如：首页 > 阅读
	  * @param content
	  * @return
	  */
   public static String parseCatSentence(String content) {

		if (content == null || "".equals(content.trim()))
			return "";
		// A match needs at least two segments of 2 to 50 characters, each followed by a separator,
		// and then takes the rest of the line; "首页 > 阅读 > 正文" matches as a whole, but "首页 > 阅读"
		// does not.
		Matcher matcher = catPatternSentence.matcher(content);
		if (matcher.find()) {
			return matcher.group(0);
		} else {
			return "";
		}
   }
   //更宽松的分类提取
    public static String parseCatSentenceSpecial(String content) {

		if (content == null || "".equals(content.trim()))
			return "";
		// Needs only one separated segment and does not accept " - " as a separator, so "首页 > 阅读"
		// matches here.
		Matcher matcher = catPatternSentenceSpecial.matcher(content);
		if (matcher.find()) {
			return matcher.group(0);
		} else {
			return "";
		}
    }


	public static String parseCat(String content) {// 获得Cat内容

		if (content == null || "".equals(content.trim()))
			return "";
		Matcher matcher = catPattern.matcher(content);
		if (matcher.find()) {
			// catPattern has capture groups, so after a find this returns group 0, which includes
			// the leading newline and the closing line break.
			if (matcher.groupCount() >= 1) {
				return matcher.group(0);
			}
		} else {
			return "";
		}
		return "";
	}

	// 从HTML中快速提取日期与时间（第一个）
	public static String parseDate(String content) {
		if (content == null || "".equals(content.trim())) {
			return "";
		}

		StringBuffer strb = new StringBuffer();

		Matcher matcher = datePattern.matcher(content);

		if (matcher.find() && matcher.groupCount() >= 1) {

			// The time-bearing alternative is tried first. Year and month marks and slashes become
			// "-", day marks and spaces become one space, and hour marks become ":", e.g.
			// "2013年8月13日 06时40" becomes "2013-8-13 06:40".
			String idate = matcher.group(1).replaceAll("[-|年|月|/]", "-")
					.replaceAll("[日|号| |　]{1,}", " ")
					.replaceAll("[:|时|点|：]", ":");

			// 如果没有时分信息，默认添加为零时

			if (idate.matches("[\\d]{4}-[\\d]{1,2}-[\\d]{1,2}")) {
				strb.append(idate).append(" 00:00");
				return strb.toString();
			}

			return idate;
		} else {
			return "";
		}
	}

	// 从HTML中快速提取日期与时间（第一个）,特殊格式
	public static String parseDateSpecial(String content) {
		if (content == null || "".equals(content.trim())) {
			return "";
		}
		StringBuffer strb = new StringBuffer();
		Matcher matcher = datePatternSpecial.matcher(content);

		if (matcher.find() && matcher.groupCount() >= 1) {
			
			// The weekday is removed first, then 年, 月 and 日 with their trailing spaces: "2013年 8月
			// 13日 星期二 06:40" becomes "2013-8-13 06:40".
			String idate = matcher.group(0).replaceAll("(星期[一二三四五六日] )?", "")
					.replaceAll("(年[ ]*)", "-")
					.replaceAll("(月[ ]*)", "-").replaceAll("(日[ ]*)", " ")
					.replaceAll("[:|时|点|：]", ":");

			if (idate.matches("[\\d]{4}-[\\d]{1,2}-[\\d]{1,2}")) {
				strb.append(idate).append(" 00:00");
				return strb.toString();
			} else if (idate
					.matches("[\\d]{2}-[\\d]{1,2}-[\\d]{1,2} [\\d]{1,2}:[\\d]{1,2}")) {
				// 两位年份补全为 20xx
				return ("20" + idate);
			} else {
				// A two-digit year matched by the first alternative is caught by the branch above,
				// e.g. "13-08-13 06:40" becomes "2013-08-13 06:40".
				return idate;
			}
		} else {
			return "";
		}
	}

	// 从文本中快速提取日期与时间(连续日期)
	private static Pattern datePatternList = Pattern.compile(
			"(20)?(?:\\d{2}[-| |/|:]){1,5}(?:\\d{2})",
			Pattern.CASE_INSENSITIVE);

	/**
	 * Returns the first run of two-digit groups, with no normalizing. The groups are joined by -,
	 * space, / or :, with an optional leading "20", e.g. "2013-08-13 06:40".
	 */
	public static String parseDateList(String content) {
		if (content == null || "".equals(content.trim())) {
			return "";
		}

		Matcher matcher = datePatternList.matcher(content);

		if (matcher.find()) {
			String idate = matcher.group(0);
			
			return idate;
		} else {
			return "";
		}
	}

	/**
	 * Returns every non-overlapping match. Blank input gives null, while no match gives an empty
	 * list.
	 */
	public static ArrayList<String> parseDateList2(String content) {
		if (content == null || "".equals(content.trim())) {
			return null;
		}
		Matcher matcher = datePatternList.matcher(content);
		ArrayList<String> list=new ArrayList<String>();
		while (matcher.find()) {
			list.add(matcher.group(0));
		}
		return list;
	}
	
	/**
	 * Removes 5–6 digit codes in ASCII or full-width parentheses with up to five extra characters
	 * on each side, e.g. "(000001)".
	 */
	private static final String StockPatternString="[\\\\(（].{0,5}?\\d{5,6}.{0,5}?[\\\\)）]";
	/**
	 * Removes parenthesized text that holds 行情 or 股吧.
	 */
	private static final String StockBarPatternString="[\\\\(（].{0,8}(行情|股吧).{0,8}?[\\\\)）]";
	/**
	 * Matches exactly four CJK characters in 【】, e.g. "【独家报道】".
	 */
	private static final String TitlePatternString="【[\\u4E00-\\u9FFF]{4}】";
	

	public static String replaceStockCode(String text) {
		if (text == null)
			return "";

		text = text.replaceAll(StockPatternString, "");
		text = text.replaceAll(StockBarPatternString, "");
		return text;
	}

	public static String replaceTitleWase(String text) {
		if (text == null)
			return ""; 
		text = text.replaceAll(TitlePatternString, "");
		return text;
	}
	
	//从域名中提取主域名，如：mail.163.com提取为163.com
		
		private static  Pattern IP_Pattern= Pattern.compile("^(\\d+\\.){3}(\\d+)$",Pattern.CASE_INSENSITIVE);
		private static  Pattern Host_Pattern= Pattern.compile("(?:\\.com|\\.tel|\\.mobi|\\.net|\\.org|\\.asia|\\.gov|\\.me|\\.tv|\\.biz|\\.cc|\\.name|\\.info)(?:\\.\\w{2})$",Pattern.CASE_INSENSITIVE);
		private static  Pattern Host_Other_Pattern= Pattern.compile("(?:\\.\\w{2,4})$",Pattern.CASE_INSENSITIVE);
		
		
		public static String getHostBase(String host) {
				if(host==null)
					return "";
				if(host.indexOf('.')<0)
					return host;
				
				String h[]=host.split("\\.");
				String result="";
				// A dotted-quad numeric host is returned unchanged.
				if(IP_Pattern.matcher(host).find()){
					return host;
				}else{
					
					Matcher matcher = Host_Pattern.matcher(host);

					if ( matcher.find()) {
						int count=matcher.groupCount();
						for(int i=0;i<count;i++){
							System.out.println(matcher.group(i)+"##");
						}
						// A generic suffix plus a two-letter code is kept with one label before
						// it: "news.sina.com.cn" gives "sina.com.cn".
						return h[h.length-3]+matcher.group(0);
					}else{
						matcher = Host_Other_Pattern.matcher(host);

						if ( matcher.find()) {
							int count=matcher.groupCount();
							for(int i=0;i<count;i++){
								System.out.println(matcher.group(i)+"##");
							}
							// Otherwise the last 2–4 character suffix is kept with one label
							// before it: "mail.163.com" gives "163.com". A longer final suffix
							// gives "".
							return h[h.length-2]+matcher.group(0);
						}else{
							return "";
							
						}
						
					}
				}
		}
		
		// 括号中的日期时间，如 (2013-08-13 06:40)
		private static String dateTypePattern="\\(20[\\d]{2}[-| |/][\\d]{1,2}[-| |/][\\d]{1,2}[ |　]{1,}(?:[\\d]{1,2}[:|：]){1,2}[\\d]{1,2}\\)";
		/**
		 * Strips parenthesized date-times such as "(2013-08-13 06:40)". Null input is returned as
		 * null, not "".
		 */
		public static String replaceDateTime(String text) {
			if(text==null)
				return text;
			return text.replaceAll(dateTypePattern, "");
			
		}
	

}
