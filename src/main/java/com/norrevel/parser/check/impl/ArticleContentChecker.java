package com.norrevel.parser.check.impl;

import com.norrevel.parser.check.ArticleChecker;
import com.norrevel.parser.impl.NewsParser;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.rule.TagRule;
import com.norrevel.parser.util.ArticleUtil;
import com.norrevel.parser.util.BaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ArticleContentChecker implements ArticleChecker {

	private TagRule	tagrule;
	
	private static Logger logger = Logger.getLogger(ArticleContentChecker.class);

	boolean debug=false;
	public ArticleContentChecker(){
		tagrule = TagRule.getInstance();
	}

	/**
	 * 检测文章内容
	 * 	1、剪切内容尾部无用字符 
	 * 	2、剪切内容尾部和头部的版权声明 
	 * 	3、剪切内容头部的无用字符 4、剪切部分网站的原创标记
	 * */
	@Override
	public Article check(Article article) {
		String host = article.getHost();
		if (host == null) {
			return article;
		}

		article = cutLastWasteWord(article);
		article = cutLastCopyRight(article);
		article = cutLastWasteWord(article);// 再删除一次，防止这种情况发生:[一般内容]
											// [版权声名] [一般内容 “。”结尾也要删除]
		
		article = cutFirstCopyRight(article);
		article = cutFirstWasteWord(article);

		// 此句主要是为了删除和讯财经文章的原创标记
		if (host.indexOf("hexun.com") >= 0 || host.indexOf("stock.baidu.com") >= 0) {
			List<Paragraph> plist = article.getParagraphs();
			for (int i = 0; i < plist.size(); i++) {
				Paragraph p = plist.get(i);
				String content = p.getContentS();
				content = content.replaceAll("（和讯财经原创）", "");
				p.resetContentNew(content);

				String content_tag = p.getContentTagS();
				content_tag = content_tag.replaceAll("（和讯财经原创）", "");
				p.resetContentTagNew(content_tag);
			}
		}

		// Totals and page type are recomputed only after all trimming, so they reflect the final
		// paragraphs.
		ArticleUtil.sumArticleParagraph(article);
		
		NewsParser.htmlPageType(article);
		
		return article;
	}
	
	//删除最后无用字符 
	private Article cutLastWasteWord(Article article) {
		// Walks paragraphs from the end. Empty ones, and ones with no '。', '！', '.' or '!', are
		// removed. The first paragraph that has such a mark is cut just after its last one, which
		// ends the walk; e.g. "收盘上涨。责任编辑" becomes "收盘上涨。". The cast requires getParagraphs to
		// return a LinkedList.
		LinkedList<Paragraph> paraList = (LinkedList<Paragraph>) article.getParagraphs();
		if(paraList==null) {	
			return article;
		}
		for (int i = paraList.size() - 1; i >= 0; i--) {
			Paragraph p = paraList.get(i);
			String content = p.getContentS();
			if (content == null || content.isEmpty()) {
				article.removeParagraph(p);
				continue;
			}
			//逆向寻找,哪个最后
			int index_c = Math.max(content.lastIndexOf("。"), content.lastIndexOf("！"));
			int index_e = Math.max(content.lastIndexOf("."), content.lastIndexOf("!"));
			int index = Math.max(index_c, index_e);

			if (index >= 0) {
				p.resetContentNew(content.substring(0, index + "。".length()));
				p.resetContentTagNew(content.substring(0, index + "。".length()));
				break;
			} else {
				article.removeParagraph(p);
				continue; // 等同于paraList.remove(i);
			}
		}
		return article;
	}

	/**
	 * 剪切尾部的版权声明，只剪切最后四个自然段
	 * 
	 * */
	private Article cutLastCopyRight(Article article) {
		
		List<Paragraph> paraList = article.getParagraphs();

		// Checks at most the last four paragraphs, last first, and removes only the first one
		// containing either marker.
		int i = paraList.size() - 1;
		for (int itimes = 1; i >= 0 && itimes <= 4; i--, itimes++) {
			Paragraph p = paraList.get(i);
			String content = p.getContentS();
			//声明】
			int index = Math.max(content.lastIndexOf(hm_copyright.get("hexun.com")), content.lastIndexOf("声明："));
			if (index >= 0) {
				article.removeParagraph(p);
				break;
			}
		}
		return article;
	}

	/**
	 * 剪切新浪文章头部的提示或声明，只检查前三个自然段
	 * 
	 * */
	private Article cutFirstCopyRight(Article article) {
		String host = article.getHost();
		int i = 0;
		// For matching hosts, looks at the first three paragraphs and removes only the first one
		// holding either notice label.
		if (host.indexOf("sina.com") >= 0) {
			List<Paragraph> paraList = article.getParagraphs();
			for (i = 0; i < paraList.size() && i <= 2; i++) {
				Paragraph p = paraList.get(i);
				String content = p.getContentS();
				int index = Math.max(content.lastIndexOf("新浪提示："),
						content.lastIndexOf("新浪声明："));
				if (index >= 0) {
					article.removeParagraph(p);
					return article;
				}
			}
			return article;
		}
		return article;
	}

	/**
	 * 删除头部无用字符(去掉数字，空格等字符)
	 * 
	 * */
	private Article  cutFirstWasteWord(  Article  article){
		//Part 0 :检查参数指针
		int i=0;
		
		// Part I–II: only the first two paragraphs are examined, and a blank paragraph is skipped.
		// A paragraph that ends with a newline, or is followed by one starting with a newline, is
		// queued for removal if tagrule finds no punctuation in it. Finding punctuation stops the
		// scan. Queued paragraphs are removed after the loop, so removal does not disturb the
		// index-based scan.
		LinkedList<Paragraph> paraList = (LinkedList<Paragraph>) article.getParagraphs();
		
		if(paraList==null) {
			return article;
		}		
		
		if(debug)
		for (i = 0; i < paraList.size(); i++) {		
			logger.debug("paraContent"+ i + "=" +paraList.get(i).getContentS() +"**");
		}
		//Part I,Part II: 检查前两段，以回车分隔且头部没有标点符号的段落删除
		Paragraph p;
		List <Paragraph> list=new ArrayList();
		int index;
		String content;
		for (i =0;i< paraList.size()&&i<2;i++)
		{
			p= paraList.get(i);
	        content = p.getContentS();
	        if(debug)logger.debug("in 111 paraContent"+ i + "=" +content+"**");
			//如果内容为空，则跳过
			if(content == null || content.isEmpty() || content.trim().length()<=0)
			{
				continue;
			}
			//如果内容以回车结束，或下一段以回车开始，则检查是否删除此段
			if(content.endsWith("\n") ||
			   (i < paraList.size()-1 && paraList.get(i+1).getContentS().startsWith("\n")))
			{
				//先找头部有没有标点符号，有则停止删除，没则删除
				index = tagrule.firstOfPunctation(content);
				
				if(index>=0) {
					break;
				} else {
					list.add(p);
					if(debug) logger.debug("paraContent"+ i + " will be deleted!!!");
				}
			}				
		}
		for(i=list.size()-1;i>=0;i--) {
			article.removeParagraph(list.get(i));
		}
		
		//Part III ,Part IV :特征识别方式 
		//在前三段中，从第一个标点向前找空格或右括号，删除其左侧不含英文且较短的部分
		boolean bfind=false;		
				
		// Any exception in this pass is swallowed, leaving the paragraphs as they are at that
		// point.
		try {
			// Part III–IV: in the first three paragraphs, walks back from the first punctuation to
			// a half- or full-width space or ')'/'）'. If the text before it has no English letters
			// and is under 30 chars, the paragraph keeps only what follows, and no later paragraph
			// is tried. E.g. "本报讯 今日开盘。" with punctuation found at 8: the space is at 3, the
			// prefix "本报讯" passes, leaving "今日开盘。".
			for (i = 0; i < paraList.size() && i < 3&&!bfind; i++) {
				p = paraList.get(i);
				content = p.getContentS();
				if(debug)logger.debug("in 222 paraContent"+ i + "=" +content);
				index = tagrule.firstOfPunctation(content);
				// Only the nearest delimiter is tested; the walk stops there whether or not the
				// cut happens. A punctuation index of 0 or below skips the paragraph.
				for(int m=index;m>0&&index>0;m--){
					if(content.charAt(m)==' '||//半角空格；
					   content.charAt(m)=='　'||//全角空格；
					   content.charAt(m)==')'||//')'表示删除英文括号及其前面的部分。 全角括号同理
					   content.charAt(m)=='）'){
						String cuts=content.substring(0, m); 
						if(debug)logger.debug("cuts="+cuts+"**");
						if(!BaseUtil.containEngChar(cuts)&&cuts.length()<30){							
							p.resetContentNew(content.substring(m+1));
							p.resetContentTagNew(content.substring(m+1));
							bfind=true;
						}
						break;
					}
				}
			}	
		} catch (Exception e) {
		}
		
		return article;
	}
	
	private static HashMap<String, String> hm_copyright = new HashMap<String, String>();
	static {
		hm_copyright.put("hexun.com", "声明】");
		hm_copyright.put("sina.com.cn", "声明：");
		hm_copyright.put("ifeng.com", "免责声明：");
	}
	
}
