/*
 * Reads a saved GBK page, cleans it into a TagNode with NewsParser, converts that to a DOM
 * Document, builds a GRHtmlTree from it and writes the tree to an XML file. Each stage must
 * succeed before the next runs: a null node, a null document or false from constructTree prints a
 * message and ends main.
 */
package com.norrevel.parser.mytest;

import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.impl.NewsParser;
import com.norrevel.parser.util.BaseUtil;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;

public class GRHtmlTreeMain {
    public static void main(String[] args) throws Exception {
        GRHtmlTree tree = new GRHtmlTree();
        String htmlContent = BaseUtil.readFile("src/test/resources/shfinancialnews1.html", "GBK");
        NewsParser np = new NewsParser();
        np.setCleaner(new HtmlCleaner());
        np.init();
        TagNode node = np.getHtmlTagNode(htmlContent);
        if (node == null) {
            System.out.println("error in getHtmlTagNode:");
            return;
        }
        Document doc = np.TagNode2Document(node);
        if (doc == null) {
            System.out.println("error in TagNode2Document:");
            return;
        }
        tree.setDebug(true);
        if (!tree.constructTree(doc)) {
            System.out.println("constructTree error");
            return;
        }
        tree.calMaxLinkBlock();
        System.out.println("traverse result: src/test/resources/demotree.xml");
        tree.dump2File("src/test/resources/demotree.xml");
    }

}
