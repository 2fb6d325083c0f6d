/*
 * Merges an article's paragraphs into its final plain text and tagged HTML, and reports statistics
 * on them. sumArticleParagraph adds up each paragraph's counters into a new Paragraph. It cleans
 * the joined text with replaceMultiEnter and the joined markup with replaceBRwithP, then stores
 * the totals on the article. getArticleStatInfo reads those stored totals and returns an empty
 * string when none are set. printArticleInfo writes the extracted fields to standard output.
 */
package com.norrevel.parser.util;

import java.util.regex.Pattern;

import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;

public class ArticleUtil{
    // 得到文章的统计信息
	public static String getArticleStatInfo(Article article) {
		String result = "";
		Paragraph psum = article.getParagraphSum();
		
		if(psum!=null){
	        // linknum is clamped to 1 only as the divisor, so zero links gives an average of 0
	        // instead of an ArithmeticException; the printed count still uses the raw getANum
	        // value.
	        int linknum=psum.getANum();
	        int linklen=psum.getLinkWordLen();
	
	        if(linknum<=0) linknum=1;
	        // Integer division truncates: 3 links over 10 characters prints an average of 3.
	        result += "链接数=" + psum.getANum() + ";链接的字数=" + linklen
	            + "; 平均链接长度=" + linklen/linknum  + "; <br>\n";
		}
		
		return result;
	}
	
	/**************************************************************************/
	
	// 统计文章中各个段的统计信息
	
	public static void sumArticleParagraph(Article article) {
		// A fresh total is built on each call, so calling again replaces the previous sum instead
		// of adding to it.
		Paragraph paraSum = new Paragraph();
		
		for(int i=0;i<article.getParagraphs().size();i++){
			Paragraph p = article.getParagraphs().get(i);
			paraSum.setWordNum(paraSum.getWordNum() + p.getWordNum());
			paraSum.setWordCNum(paraSum.getWordCNum() + p.getWordCNum());
			paraSum.setDotCNum(paraSum.getDotCNum() + p.getDotCNum());
			paraSum.setLinkNum(paraSum.getLinkNum() + p.getLinkNum());
			paraSum.setANum(paraSum.getANum() + p.getANum());
			paraSum.setImgNum(paraSum.getImgNum() + p.getImgNum());
			paraSum.setLinkWordLen(paraSum.getLinkWordLen() + p.getLinkWordLen());
			paraSum.setTagNum(paraSum.getTagNum() + p.getTagNum());
			paraSum.appendContent(p.getContent());
			paraSum.appendContentTag(p.getContentTag());
		}
		
		// Text is normalized first so that replaceStockCode sees single newlines and half-width
		// spaces.
		article.setContent(ArticleUtil.replaceMultiEnter(paraSum.getContent().toString()));
		article.setContent(RegexUtil.replaceStockCode(article.getContent()));
		
		article.setContentTag(ArticleUtil.replaceBRwithP(paraSum.getContentTag().toString()));
		article.setContentTag(RegexUtil.replaceStockCode(article.getContentTag()));//去掉股票代码
		
		// replaceBRwithP only adds p tags around text that already contains a break or newline, so
		// a lone paragraph of plain text would come back untagged without this wrap.
		if(article.getParagraphs().size()==1 && article.getContentTag().indexOf("<p>")<0)//单段落不含<p>时，该段必须放到<p>下。
			article.setContentTag("<p>" + article.getContentTag() + "</p>");
		
		article.setParagraphSum(paraSum);
	}
	
	// 把多个连续的回车变为一个，全角空格变为半角空格
	public static String replaceMultiEnter(String content) {
		// Runs of newlines collapse to one, and the full-width space U+3000 becomes an ASCII
		// space.
		content = content.replaceAll("\\n+", "\n");
		content = content.replaceAll("\u3000", " ");
		return content;
	}
	
	// 将文章的br换为p标签，支持 <br>
	private static final String brPatternString = "(<br>)|(<br/>)|(<br />)|(<br/ >)";
	private static final String pPatternString = "<p>[\u3000\\s]+";
	private static final String linePatternString = "\n"; 
	
	public static String replaceBRwithP(String content) {
		// Every br spelling and every newline becomes a paragraph boundary before the missing
		// outer tags are added below.
		content = content.replaceAll(brPatternString, "</p><p>"); // 每个<br>替换为段落分隔
		content = content.replaceAll(linePatternString, "</p><p>"); // 每个回车替换为段落分隔

		int start = 0, end = 0;
		
		// 1. 在头部增加一个<p>
		end = content.indexOf("</p>");// 找到第一</p>位置
		start = content.indexOf("<p>"); // 找到第一<p>位置
		
		// For "a<br>b" the text is now "a</p><p>b": the first </p> is at 1 and the first <p> at 5,
		// so "<p>" is prepended. A leading "<p>" at index 0 is left alone.
		if (start > end && start != 0) { // 在头部增加一个<p>
			content = "<p>" + content;
		}
		// 2. 在尾部增加一个</p>
		start = content.lastIndexOf("<p>");// 找到最后一个<p>位置
		end = content.lastIndexOf("</p>"); // 找到最后一个</p>位置
		
		// Continuing the example, the last <p> follows the last </p>, so "</p>" is appended,
		// giving "<p>a</p><p>b</p>".
		if (start > end) {
			content = content + "</p>"; // 在尾部增加一个</p>
		}
		
		// 3. 去掉段首空白及空段落
		content = content.trim();		
		
		// A trailing newline leaves an empty last paragraph: "a\n" becomes "<p>a</p><p></p>" here,
		// and this cut removes it.
		if (content.endsWith("<p></p>")){
			content = content.substring(0, content.length() - "<p></p>".length());
		}
		
        Pattern pPattern = Pattern.compile(pPatternString);
        // Leading whitespace is stripped after each <p> before empty paragraphs are removed, so
        // "<p>  </p>" turns into "<p></p>" and is then dropped.
        content = pPattern.matcher(content).replaceAll("<p>");
		
		content = content.replaceAll("<p></p>", "");
		content = content.replaceAll("<strong>[\u3000\\s]+", "<strong>"); // 增加判断strong和b
		content = content.replaceAll("<b>[\u3000\\s]+", "<b>");
		
		content = content.replaceAll("</p>", "</p>\n");// 过滤后，增加一个空行。便于阅读。
		
		return content;
	}
	
	/*
	 * 打印提取的结果
	 */
	
	public static void printArticleInfo(Article article) {
		// Labels the output lines with suffix 1.
		printArticleInfo(1, article);
	}
	
	public static void printArticleInfo(int ipos, Article article) {
		// Each field prints as "Name<ipos>=value", so several articles can be printed with
		// distinct keys.
		System.out.println("Title" + ipos + "=" + article.getTitle());
		
		System.out.println("TitlePos" + ipos + "=" + article.getTitlePos());
		
		System.out.println("Time" + ipos + "=" + article.getTime());
		
		System.out.println("TimePos" + ipos + "=" + article.getTimePos());
		
		System.out.println("TimeBak" + ipos + "=" + article.getTimeBak());	

		System.out.println("SiteCat" + ipos + "=" + article.getSiteCat());
		
		System.out.println("SiteCatPos" + ipos + "=" + article.getSiteCatPos());
		
		System.out.println("Source" + ipos + "=" + article.getSource());
		
		System.out.println("SourcePos" + ipos + "=" + article.getSourcePos());
		
		System.out.println("PageType" + ipos + "=" + article.getPageTypeName());
		
		System.out.println("ContentPos" + ipos + "=" + article.getContentPos());
		
		System.out.println("Content" + ipos + "=" + article.getContent());
		
		System.out.println("ContentTag" + ipos + "=" + article.getContentTag());
	}
}
