/*
 * Picks an article title from the page's paragraphs by matching them against the page's HTML title
 * and the article's anchor text. extract first stores the HTML title taken from the root node,
 * then extractTitle collects short, mostly link-free paragraphs that match either text and scores
 * them. calHtmlNodeItemScore then adjusts each score, the candidates are sorted with
 * HtmlNodeItemCompare, and the first one's text and position become the title. The htmltree
 * argument is passed along but not read here.
 */
package com.norrevel.parser.extractor.impl;

import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.RegexUtil;
import com.norrevel.parser.util.TagNodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.htmlcleaner.TagNode;

public class PolicyTitleExtractor extends ArticleTitleExtractor{
    private static Logger logger = Logger.getLogger( PolicyTitleExtractor.class);
    public PolicyTitleExtractor(){
    }
    public Article extract( Article article,TagNode rootnode, GRHtmlTree htmltree, List list){
        article.setHtmlTitle(TagNodeUtil.extractHtmlTitle(rootnode));
        extractTitle(article,htmltree,list);
        return article;
    }
    protected boolean extractTitle(Article article,GRHtmlTree htmltree, List list){
        // Without an HTML title there is nothing to match against, so no title is set and false is
        // returned.
        if(article.getHtmlTitle() == null){
            return false;
        }
        String html_title = BaseUtil.unescapeHtml(article.getHtmlTitle());
        String html_anchor = BaseUtil.unescapeHtml(article.getAnchor());
        if(html_anchor == null){
            html_anchor = "";
        }
        // Removes every literal "..." from the anchor, e.g. "Tax rules for..." becomes "Tax rules
        // for", so a truncated anchor can still be found inside the full paragraph text.
        html_anchor = html_anchor.replaceAll("\\.\\.\\.", "");

        List<HtmlNodeItem> list_htmlnode = new ArrayList();
        for(int i=0;i<list.size();i++){
            Paragraph p = (Paragraph)list.get(i);
            String sContent = p.getContentS().trim();
            // Only paragraphs whose trimmed text is 4 to 100 characters long are candidates.
            if(sContent.length() <4 || sContent.length() >100){
                continue;
            }
            // Paragraphs that contain a link are skipped unless their tag is h1.
            if (p.getLinkNum() >=1 && !"h1".equals(p.getTagName())) {
                continue;
            }
            String stmp = BaseUtil.unescapeHtml(sContent);
            stmp = RegexUtil.replaceDateTime(stmp);
            int title_pos = -1;
            int anchor_pos = -1;
            // The two searches run in opposite directions: the whole paragraph must appear inside
            // the page title, while the anchor must appear inside the paragraph.
            title_pos = html_title.indexOf(stmp);
            // An empty anchor is not searched for, because indexOf with an empty string returns 0
            // and would match every paragraph.
            if(html_anchor.length() > 0){
                anchor_pos = stmp.indexOf(html_anchor);
            }
            if(title_pos >=0 || anchor_pos >=0){
                // The item keeps the trimmed original text, not the unescaped, date-replaced form
                // used for matching; each kind of match adds 100, so a paragraph matching both
                // gains 200.
                HtmlNodeItem item = new HtmlNodeItem(sContent, p.getTagName(), p.getNodeID());
                if(title_pos >=0){
                    item.setScore(item.getScore() +100);
                }
                if(anchor_pos >=0){
                    item.setScore(item.getScore() +100);
                }
                list_htmlnode.add(item);
            }
        }
        for(int i=0;i<list_htmlnode.size();i++){
            calHtmlNodeItemScore(list_htmlnode.get(i));
        }
        Comparator compareWeight = new HtmlNodeItemCompare();
        Collections.sort(list_htmlnode,compareWeight);
        logger.debug("==title node txt==\n" +list_htmlnode.toString());
        boolean bTitle = false;
        if(list_htmlnode.size() >0){
            // Only the first item after sorting is used; with no candidates the article's title is
            // left unchanged and false is returned.
            HtmlNodeItem item = list_htmlnode.get(0);
            article.setTitle(item.getTagValue(), item.getPos());
            bTitle = true;
        }
        return bTitle;
    }

}
