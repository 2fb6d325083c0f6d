/*
 * Turns raw HTML into an Article by cleaning it with HtmlCleaner, converting the result to a W3C
 * DOM and building a GRHtmlTree that scores text and link blocks. The main parse picks the most
 * likely text block, collects its child paragraphs, runs the configured extractors, retries with a
 * second candidate or a shifted content start when no title is found, and then runs the checkers.
 * Pages whose text is too thin, too link-heavy or too deep in the tree become navigation pages,
 * whose link pairs are gathered only on request. The cleaner must be injected and init called
 * before any parsing, because init configures the cleaner's shared properties.
 */
package com.norrevel.parser.impl;

import com.norrevel.parser.Parser;
import com.norrevel.parser.check.ArticleChecker;
import com.norrevel.parser.extractor.ArticleExtractor;
import com.norrevel.parser.extractor.impl.ArticleTitleReExtractor;
import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.HtmlContent;
import com.norrevel.parser.model.LinkBlockItem;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.rule.TagRule;
import com.norrevel.parser.util.ArticleUtil;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.NodeUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.Utils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

// page types: 1 = detail page, 2 = navigation page
public class NewsParser implements Parser {

	/**
	 * Injected through setCleaner; init reads its properties, so it must be set before init runs.
	 */
	private HtmlCleaner cleaner;
	/**
	 * The cleaner's own properties object, captured in init and reused by TagNode2Document when
	 * serializing to DOM.
	 */
	private CleanerProperties props;
	/**
	 * Applied in list order by check; each checker receives the previous checker's result.
	 */
	private List<ArticleChecker> checkers = new ArrayList<ArticleChecker>();
	/**
	 * Applied in list order by extract, all sharing one candidate-node list built from the content
	 * position.
	 */
	private List<ArticleExtractor> extractors = new ArrayList<ArticleExtractor>();
	/**
	 * Used only as a last resort in parse when the title, content and site-category positions
	 * leave the title unresolved; it must be set for that path.
	 */
	private ArticleTitleReExtractor titleReExtactor;
	public boolean debug = false;
    /**
     * The JVM's default encoding, used by parse(URL) when no charset is given.
     */
    public static final String DEFAULT_CHARSET = System.getProperty("file.encoding");
    private static Logger logger = Logger.getLogger(NewsParser.class);

	public NewsParser() {
	}

	/**
	 * Must be called after setCleaner and before parsing: it mutates the cleaner's properties so
	 * comments and XML declarations are dropped and entities, unicode escapes and script/style
	 * text are left untranslated.
	 */
	public void init() {
		// kill comments etc.
		props = cleaner.getProperties();
		props.setOmitComments(true);
		props.setOmitXmlDeclaration(true);
		props.setTranslateSpecialEntities(false);
		props.setRecognizeUnicodeChars(false);
		props.setUseCdataForScriptAndStyle(false);
		props.setUseEmptyElementTags(false);
	}
	
	public Article parseContent(HtmlContent hc){
		// Passes stat_list as false, so link blocks are never collected from this entry point.
		return parse(hc.getContent(),hc.getUrl(),hc.getFetchTime(),false,hc.getAnchor());
	}
	
	/**
	 * Downloads the page with HtmlCleaner's Utils.readUrl in the given charset and delegates to
	 * the string version.
	 */
	public Article navPageParse(URL url,String charset) throws IOException{
        StringBuffer content = Utils.readUrl(url,charset);
        return navPageParse(content.toString(),url.toString());
	}

	/**
	 * Treats the page as a navigation page from the start: no text-block scoring is done, only the
	 * strongest link block is searched and its links copied into the article.
	 */
	public Article navPageParse(String htmlContent, String url){
        if (htmlContent == null || url == null)
        {
            return null;
        }
        // new a article Object
        Article article = new Article();
        article.setUrl(url);
        article.setHost(BaseUtil.getUrlHost(url));
        // Fixed as a navigation page; fetch time and anchor are not set on this path.
        article.setPageType(2);
        //1. clean html to tagnode
        TagNode tagnode = getHtmlTagNode(htmlContent);
        if (tagnode == null)
        {
        	logger.warn("cannot convert to tagnode:" + url);
            // On any failure the partially filled article is returned rather than null; null is
            // reserved for missing input.
            return article;
        }
        //2. convert to DOM
        Document doc = TagNode2Document(tagnode);
        if (doc == null)
        {
        	logger.warn("cannot createDOM:" + url);
            return article;
        }
        // new a Tree Object
        GRHtmlTree htmlTree = new GRHtmlTree();
        htmlTree.setUrl(url);
        if (!htmlTree.constructTree(doc)) {
        	logger.warn("cannot constructTree:" + url);
            return article;
        }
        // Must run before extractNodeLinkBlock, which reads the link-block ranking computed here.
        htmlTree.calMaxLinkBlock();
        //3. choose a possibale LinkNode and fill in the link pairs
        extractNodeLinkBlock(article,htmlTree);
        return article;
	}
	
	public Article parse(URL url,String charset) throws IOException {
        StringBuffer content = Utils.readUrl(url,charset);
        // Stamps the current clock time as the fetch time.
        return parse(content.toString(),url.toString(),new Date().getTime());
    }

	 public Article parse(URL url,String charset,Long fetchtime,boolean stat_list) throws IOException {
        StringBuffer content = Utils.readUrl(url,charset);
        return parse(content.toString(),url.toString(),fetchtime,stat_list);
	 }

	 public Article parse(URL url,String charset,Long fetchtime,boolean stat_list,String anchor) throws IOException {
        StringBuffer content = Utils.readUrl(url,charset);
        return parse(content.toString(),url.toString(),fetchtime,stat_list,anchor);
	 }
	 
    public Article parse(URL url) throws IOException
    {
    	// Falls back to the platform default encoding.
    	return parse(url,DEFAULT_CHARSET);
    }

    public Article parse(String htmlContent)
    {
        return parse(htmlContent,"");
    }

    public Article parse(String htmlContent,String url)
    {
        return parse(htmlContent, url, new Date().getTime());
    }

    public Article parse(String htmlContent,String url,long fetchtime)
    {
        return parse(htmlContent, url, fetchtime,false);
    }
    public Article parse(String htmlContent,String url,long fetchtime,String anchorTxt)
    {
        return parse(htmlContent, url, fetchtime,false,anchorTxt);
    }
    public Article parse(String htmlContent,String url,long fetchtime,boolean stat_list){
    	return parse(htmlContent, url, fetchtime,stat_list,"");
    }
    /**
     * parse html class to extract the article.
     * @param htmlContent
     * @param url
     * @return Article
     */
    public Article parse(String htmlContent,String url,long fetchtime,boolean stat_list,String anchorTxt)
    {
        // Null input yields null; every later failure returns the article built so far, with url,
        // host and fetch time already set.
        if (htmlContent == null || url == null)
        {
            return null;
        }
        // new a article Object
        Article article = new Article();
        article.setUrl(url);
        article.setHost(BaseUtil.getUrlHost(url));
        article.setFetchTime(fetchtime);
        if(anchorTxt!=null)
        	article.setAnchor(anchorTxt.trim());
        long start = System.currentTimeMillis();
        //1. clean html to tagnode
        TagNode tagnode = getHtmlTagNode(htmlContent);
        if (tagnode == null)
        {
        	logger.warn("cannot convert to tagnode:" + url);
            return article;
        }
        //2. convert to DOM
        Document doc = TagNode2Document(tagnode);
        if (doc == null)
        {
        	logger.warn("cannot createDOM:" + url);
            return article;
        }
        // new a Tree Object
        GRHtmlTree htmlTree = new GRHtmlTree();
        if(debug)
        	htmlTree.setDebug(debug);
        if (!htmlTree.constructTree(doc)) {
        	logger.warn("cannot constructTree:" + url);
        	doc = null;
        	tagnode = null;
            return article;
        }
        //3. calculate the max txt node block
        htmlTree.calMaxTxtBlock();
        logger.debug("my dom time:" + (System.currentTimeMillis()-start));
        //4. choose a possibale txt node
        Paragraph p = chooseTxtNode(article, GRHtmlTree.POSSIBILTY_FIRST, htmlTree);
        // No usable text block means navigation page; links are only collected when the caller
        // asked for them with stat_list.
        if(p==null){
        	logger.debug("cannot choose txt node:" + url);
        	if(stat_list){
        		//stat link
        		htmlTree.calMaxLinkBlock();
        		extractNodeLinkBlock(article,htmlTree);
        	}
        	return article;
        }
        // Page type is checked here rather than assumed, because it is the value chooseTxtNode
        // just set.
        if(article.getPageType()==1){
        	//article meta info extract ; from tagnode
        	article.setContentPos(p.getNodeID());
        	// clean content from the chosen node
        	extractNodeTxt(article,htmlTree);
        	// html page meta articel extract;
        	article = extract(article,doc,tagnode,htmlTree);
        	if(debug){
        		logger.debug(" ======== article1 ========");
        		ArticleUtil.printArticleInfo(article);
        	}
        	//for list page to extract: re find article;
        	if(article.getTitlePos()<=0)
        		article=reExtractArticleUse2ndNode(article, doc, tagnode, htmlTree);
        	if(article.getTitlePos()<=0)
        		article=reExtractArticleTCSameLevel(article, doc, tagnode, htmlTree);
        	//try to use template2extract title
        	if(article.getTitlePos()<=0 && article.getContentPos()>0 && article.getSiteCatPos()>0){
	        	List<Paragraph> list1 = htmlListNodeFromContent2Body(article,htmlTree);
	        	titleReExtactor.extract(article, tagnode, htmlTree, list1);
        	}
        	article = check(article);
        }
        // A detail page with fewer than 100 words is demoted when the tree also has a link block,
        // e.g. 60 words plus a menu block gives page type 2.
        if(article.getPageType()==1){
        	Paragraph psum=article.getParagraphSum();
        	if(psum!=null &&psum.getWordNum()<100){
        		htmlTree.calMaxLinkBlock();
        		LinkBlockItem b=htmlTree.getPossibleLinkNode(GRHtmlTree.POSSIBILTY_FIRST);
        		if(b!=null){
        			article.setPageType(2);
        		}
        	}
        }
        // Link pairs are filled only for navigation pages and only when stat_list is true.
        if(article.getPageType()==2 && stat_list){
        	//process navgation pages.
    		htmlTree.calMaxLinkBlock();
    		extractNodeLinkBlock(article,htmlTree);
        }
        // Releases the tree's data once all passes that read it have finished.
        htmlTree.clear();
        logger.debug("extract to end,total time=" + (System.currentTimeMillis() - start));
        return article;
    }

    /**
     * extract the LinkItem and LinkContent 
     * @param article
     * @param htmlTree
     */
    public void extractNodeLinkBlock(Article article, GRHtmlTree htmlTree) {
		// Expects calMaxLinkBlock to have been run on the tree; every caller here does so first.
		LinkBlockItem p = htmlTree.getPossibleLinkNode(GRHtmlTree.POSSIBILTY_FIRST);
		if (p == null)
			return;
		// The block's plain text becomes the content, while contentTag receives an HTML list of
		// the links built below.
		article.setContent(p.getContentS());
		LinkedHashMap<String, String> hm = p.getLinkPair();
		StringBuffer sb = new StringBuffer();
		if (hm != null) {
			sb.append("<ul>\n");
			// The map is a LinkedHashMap, so links keep their insertion order in both the HTML
			// list and the article's link pairs.
			Iterator iter = hm.entrySet().iterator();  
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append("<li><a href=\"" + entry.getKey() + "\">"
						+ entry.getValue() + "</a><br>\n");
				article.add2LinkPair((String) entry.getKey(), (String) entry.getValue());
			}
			sb.append("</ul>\n");
			article.setContentTag(sb.toString());
		}
	}
	/**
    * stat body info
    * @param doc  is the doc object
    * @param article  is article .we use its url
    */
    protected boolean statBodyInfo(Document doc, Article article)
    {
        // The body paragraph keeps line breaks and tags; the article always receives it, empty
        // when no body element exists, and the return value says whether one was found.
        Paragraph pbody = new Paragraph();
        pbody.setReservedEnter(true);
        pbody.setReservedTag(true);
        Element node = getElementsByTagName(doc, "body");
        if (node != null)
        {
            NodeUtil.ElementStatic(node, pbody, article.getUrl());
            article.setParaBody(pbody);
            return true;
        }
        article.setParaBody(pbody);
        return false;
    }
    
    protected Article reExtractArticleUse2ndNode(Article article,Document doc, TagNode rootnode,GRHtmlTree htmlTree){
    	// Works on a deep copy so the original article is left as it was if this attempt is
    	// rejected.
    	Article article2 = article.deepCopy();
        Paragraph p2 = chooseTxtNode(article2, GRHtmlTree.POSSIBILTY_SECOND, htmlTree);
        if(p2!=null )
        {
        	//article meta info extract ; from tagnode
        	article2.setContentPos(p2.getNodeID());
        	// pick from news node
        	extractNodeTxt(article2,htmlTree);
        	//article extract;
        	article2 = extract(article2,doc,rootnode,htmlTree);
        	if(debug){
        		logger.debug(" ======== article2 2nd node ========");
        		ArticleUtil.printArticleInfo(article2);
        	}
        	// The second candidate is accepted only when title, time and site category are all
        	// found, a stricter test than the same-level retry below.
        	if (article2.getTitlePos()>0 && article2.getTimePos()>0 && article2.getSiteCatPos()>0)
    		{
        		article = article2;
				if(debug)logger.debug(" ===== use article2 as the aritcle========");
	    	}
        }
        return article;
    }
    
    // re-extract with the content starting at the first br/p or text node of the content node
    protected Article reExtractArticleTCSameLevel(Article article,Document doc, TagNode rootnode,GRHtmlTree htmlTree){
    	// Also works on a copy; here the content node stays the same but its leading children are
    	// skipped.
    	Article article3 = article.deepCopy();
    	// With resetContentPos true, children before the first br, p or non-blank text node are
    	// ignored and the content position moves to the first br or p found.
    	extractNodeTxt(article3,true,htmlTree);
    	article3 = extract(article3,doc,rootnode,htmlTree);
    	if(debug){
    		logger.debug(" ======== article3 TC same level========");
    		ArticleUtil.printArticleInfo(article3);
    	}
    	// Accepted with a title plus either a time or a site category.
    	if (article3.getTitlePos()>0 && (article3.getTimePos()>0 || article3.getSiteCatPos()>0))
	    {
	    	article = article3;
			if(debug)
				logger.debug(" ===== use article3 as the aritcle========");
	    }
    	return article;
    }
    
    protected Element getElementsByTagName(Document doc, String tagname)
    {
        // Returns the first matching element in document order, or null when the tag is absent.
        NodeList ns = doc.getElementsByTagName(tagname);
        if (ns.getLength() > 0 && ns.item(0) != null)
        {
            return (Element) ns.item(0);
        }
        return null;
    }

    public TagNode getHtmlTagNode(String htmlContent)
    {
        TagNode node = null;
        try
        {
            // Any cleaning exception is printed and swallowed; callers see null and treat it as an
            // unconvertible page.
            node = cleaner.clean(htmlContent);
        }
        catch (Exception e)
        {
            System.out.println("Error in NewsParser.getHtmlTagNode()");
            e.printStackTrace();
        }
        return node;
    }

    public Document TagNode2Document(TagNode node)
    {
        Document myDoc = null;
        try
        {
            // Uses the properties set in init; any Throwable yields null, which the parse methods
            // report as a DOM failure.
            myDoc = new DomSerializer(props, false).createDOM(node);
        }
        catch (Throwable e)
        {
            System.out.println("Convert eorr in NewsParser.TagNode2Document:");
            e.printStackTrace();
        }
        return myDoc;
    }

    public List DocElement2List(Document doc)
    {
        DocumentTraversal traversal = (DocumentTraversal) doc;
        // Walks every element below and including the document element in document order; text and
        // comment nodes are excluded by SHOW_ELEMENT.
        NodeIterator iterator = traversal.createNodeIterator(doc.getDocumentElement(), NodeFilter.SHOW_ELEMENT, null, true);
        List<Node> arrList = new ArrayList<Node>();
        for (Node n = iterator.nextNode(); n != null; n = iterator.nextNode())
        {
            arrList.add(n);
        }
        return arrList;
    }

    /**
     *  select the txt node from our Tree Object
     * @param article   the article Object
     * @param possibility  the returned possibility node 0 1st 1 2nd .....
     * @param htmlTree   the htmlTree Object
     * @return the txtNode in the htmlTree
     */
    protected Paragraph chooseTxtNode(Article article, int possibility, GRHtmlTree htmlTree)
    {
        // possibility selects the rank: POSSIBILTY_FIRST for the best block, POSSIBILTY_SECOND for
        // the runner-up.
        Paragraph p = htmlTree.getPossibleNode(possibility);  //get the first possibility txt iterm  .
        if (p == null)
        {
            article.setPageType(2);
            return p;
        }
        // A zero count is replaced by 1 to avoid dividing by zero in the ratio below.
        int total = htmlTree.getCount() > 0 ? htmlTree.getCount() : 1;
        logger.info("choose txt:" + article.getUrl() + "; total node =" + total + ";"+ possibility + "txt pos=" + p.getNodeID() + ";pos% =" + p.getNodeID() * 1.0 / total);
        // A block sitting in the last 5% of the tree is rejected: e.g. node 96 of 100 gives 0.96,
        // so the page becomes type 2 and null is returned.
        if (p.getNodeID() * 1.0 / total > 0.95)
        {
            article.setPageType(2);
            return null;
        }
        article.setPageType(1);
        return p;
    }
    /**
     * extract content txtnode 
     * @param article
     * @param htmlTree
     */
    protected void extractNodeTxt(Article article,GRHtmlTree htmlTree){
    	extractNodeTxt(article,false,htmlTree);
    }
    /**
     * clean Node from article=content node
     * @param article  the article Object
     * @param htmlTree   the htmlTree Object
     */
    protected void extractNodeTxt(Article article,boolean resetContentPos,GRHtmlTree htmlTree)
    {
        // The content node is looked up by its index in the tree, so contentPos must be a valid
        // tree index.
        Element eroot = (Element) htmlTree.getItemDataByIndex(article.getContentPos());
        if (eroot == null)
        {
            return ;
        }
        NodeList nodes = eroot.getChildNodes();
        int total = nodes.getLength();
        if (total < 1)
            return ;
        // Clears earlier paragraphs so a rerun on a copied article does not accumulate duplicates.
        article.clearParagraph();
        // Index of the last non-blank text child; an a element directly after it is kept as inline
        // text.
        int txtnode_pos=-1;
        boolean contentbegin =false;
        int contentpos=-1;
        for (int i = 0; i < total; i++)
        {
            Node node = nodes.item(i);
            switch (node.getNodeType())
            {
                case Node.ELEMENT_NODE:
                	if(resetContentPos){
                		if("br".equals(node.getNodeName()) 
                				|| "p".equals(node.getNodeName())){
                			contentbegin = true;
                			if(contentpos<0){
                				 // Only the first br or p sets the new content position, and only
                				 // when the tree knows that node.
                				 contentpos = htmlTree.findItemData(node);
                				 if(contentpos>0)
                					 article.setContentPos(contentpos);
                			}
                		}
                		// Before content begins, other elements are skipped entirely.
                		if(contentbegin==false){
                			break;
                		}
                	}
                    Paragraph mP = new Paragraph();
                    mP.setTagName(node.getNodeName());
                    NodeUtil.ElementStatic((Element) nodes.item(i), mP, article.getUrl());  //fill in the  pblock paragraph
                    // Relative position among siblings, e.g. child 9 of 10 gives 0.9, which falls
                    // in the stricter tail branch.
                    double position = i * 1.0 / total;
                    // Counts of 2 or less are treated as 1, so very short elements give a large
                    // link ratio rather than a division by zero.
                    double nWordCLen = mP.getWordCNum() > 2 ? mP.getWordCNum() : 1;
                    double dlink = mP.getLinkWordLen() / nWordCLen;
                    if("br".equals(node.getNodeName()) 
                            || "p".equals(node.getNodeName())){
                    	// Among the first few paragraphs, br or p elements that are mostly link
                    	// text (ratio 0.8 or more) are dropped as likely menus; later ones are
                    	// always kept.
                    	if(article.getParagraphs().size()<=3){
                    		if(dlink<0.8)
                    			article.addParagraph(mP);
                    	}else{
                    		article.addParagraph(mP);
                    	}
                    } else if ("a".equals(node.getNodeName())){
                    	if(i==(txtnode_pos+1)){
                			article.addParagraph(mP);
                		}
                    }else if (position < 0.8){
                        if (dlink < 0.5 ||  "strong".equals(node.getNodeName()) 
                        		|| "b".equals(node.getNodeName()) || "center".equals(node.getNodeName())){
                            article.addParagraph(mP);
                        }
                    }else {
                    	// In the last 20%, only low-link strong or b elements survive.
                    	if(dlink < 0.5 && ("strong".equals(node.getNodeName()) 
                        		|| "b".equals(node.getNodeName()) )){
                            article.addParagraph(mP);
                        }
                    }
                    break;
                case Node.TEXT_NODE:
                    if (node.getNodeValue() != null && !("".equals(node.getNodeValue().trim())))
                    {
                    	if(resetContentPos){
                                contentbegin=true;
                        }
                        Paragraph para = new Paragraph();
                        para.setTagName(node.getNodeName());
                        NodeUtil.TextNodeStatic(node, para);  // fill in this text to para object ;
                        article.addParagraph(para);
                        txtnode_pos = i;
                    }
                    break;
            }
        }
        // Totals the paragraphs into the paragraph sum, which htmlPageType then reads.
        ArticleUtil.sumArticleParagraph(article);
        htmlPageType(article);
    }

    public static void htmlPageType(Article article)
    {
        Paragraph psum = article.getParagraphSum();
        if (psum == null)
            return;
        // Demotes to navigation when the sum has under 25 words, more than half its characters in
        // links, or under 300 characters with fewer than 2 sentence marks.
        if (psum.getWordNum() < 25 || psum.getLinkWordLen() * 1.0 / psum.getWordCNum() > 0.5 || (psum.getWordCNum() < 300 && psum.getDotCNum() < 2))
        {
            article.setPageType(2);
        }
        if (psum != null)
        {
            // e.g. 12 links carrying 120 link characters average 10 each, which is above 8, so the
            // page is demoted.
            int linknum = (psum.getANum() > 0 ? psum.getANum() : 1);
            if (linknum > 10 && psum.getLinkWordLen() / linknum > 8)
            {
                article.setPageType(2);
            }
        }
    }

    /**
     * Returns the cleaned page's text, or an empty string for null input or a cleaning failure.
     */
    public String getInnerTxt(String htmlContent)
    {
        if (htmlContent == null)
        {
            return "";
        }
        TagNode node = getHtmlTagNode(htmlContent);
        if (node == null)
        {
            System.out.println("in NewsParser.getInnerTxt error.");
            return "";
        }
        CharSequence s = node.getText();
        if (s != null)
            return s.toString();
        else
            return "";
    }

    protected Article check(Article article) {

		// With no checkers, or a null article, the input is returned unchanged.
		if (checkers == null || checkers.isEmpty()) {
			return article;
		}
		if(article==null){
			return article;
		}
		for (ArticleChecker checker : checkers) {
			article = checker.check(article);
		}
		return article;
	}

	protected Article extract(Article article,Document doc,TagNode rootnode,GRHtmlTree htmlTree) {
		// The candidate list is built once and handed to every extractor; each extractor's
		// returned article feeds the next.
		if (extractors == null || extractors.isEmpty()) {
			return article;
		}
		if(article==null){
			return article;
		}
		List<Paragraph> list = htmlListNodeFromContent2Body(article,htmlTree);
		for (ArticleExtractor extractor : extractors) {
			article = extractor.extract(article, rootnode, htmlTree, list);
		}
		return article;
	}
    /***
     *  collects the short-text nodes between the content node and body, walking backwards
     * @param article
     * @param  htmlTree
     * @return the collected nodes as paragraphs
     */
    public List<Paragraph> htmlListNodeFromContent2Body(Article article,GRHtmlTree htmlTree)
    {
    	List<Paragraph> list_htmlnode = new ArrayList<Paragraph>();
    	// Walks backwards from the node just before the content node, so nearer nodes come first;
    	// index 0 is never visited and the walk stops at body.
    	for (int nArrayId=article.getContentPos()-1;nArrayId>0; nArrayId--)
    	{
    	         Node pNode = htmlTree.getItemDataByIndex(nArrayId);
    	         if("body".equals(pNode.getNodeName())) //finish
    	         	break; 
    	         Element child = NodeUtil.getFirstChildElement(pNode);
    	         // Only nodes that TagRule accepts as title children, or leaf elements with no
    	         // element child, are considered.
    	         if(TagRule.getInstance().TitleChildNode(pNode.getNodeName()) || child ==null){
    	         	//get block content
    	         	Paragraph p = new Paragraph();
    	         	p.setReservedEnter(true);
    	         	p.setReservedTag(false);
    	         	NodeUtil.ElementStatic((Element)pNode, p, article.getUrl());
    	         	String sContent = p.getContentS();
        	        sContent = sContent.replaceAll(" {2,}", " ").replaceAll("\\t{2,}", "\t").trim();
        	        // After collapsing runs of spaces and tabs, only texts of 2 to 199 characters
        	        // are kept as title or metadata candidates.
        	        if(sContent.length()>=200 || sContent.length()<2)continue; 		//length limited
        	        if(debug)logger.debug("nArrayId="+nArrayId+";node="+pNode.getNodeName()+"; len="+sContent.length()+"; BlockContent="+sContent);
        	        sContent=sContent.trim();
        	        // Records the tree index so extractors can report positions such as the title
        	        // position.
        	        p.setNodeID(nArrayId);
        	        p.setTagName(pNode.getNodeName());
        	        list_htmlnode.add(p);
    	         }
    	}
    	return list_htmlnode;
    }
    
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public HtmlCleaner getCleaner() {
		return cleaner;
	}

	public void setCleaner(HtmlCleaner cleaner) {
		this.cleaner = cleaner;
	}

	public List<ArticleChecker> getCheckers() {
		return checkers;
	}

	public void setCheckers(List<ArticleChecker> checkers) {
		this.checkers = checkers;
	}

	public List<ArticleExtractor> getExtractors() {
		return extractors;
	}

	public void setExtractors(List<ArticleExtractor> extractors) {
		this.extractors = extractors;
	}

	public ArticleTitleReExtractor getTitleReExtactor() {
		return titleReExtactor;
	}

	public void setTitleReExtactor(ArticleTitleReExtractor titleReExtactor) {
		this.titleReExtactor = titleReExtactor;
	}

}
