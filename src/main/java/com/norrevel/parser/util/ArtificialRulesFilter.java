/*
 * Applies hand-written site rules to fetched HTML. For each URL rule that matches, the first block
 * between a start marker and an end marker is cut out of the content with FormatUtil.Format. The
 * rules run one after another on the same content, so a stock.hexun.com article page passes
 * through both hexun rules. needDetail flags that same article URL pattern for a second fetch.
 */
package com.norrevel.parser.util;

import com.norrevel.parser.model.HtmlContent;
import com.norrevel.workflow.doc.GDoc;

/**
 * 人工配置的规则阅读处理管线
 */
public class ArtificialRulesFilter {

    /**
     * 对htmlContent进行过滤
     */
    public static HtmlContent rulesFilter(HtmlContent htmlContent) {
        if (htmlContent == null) {
            // A null input yields null so callers can chain the filter.
            return null;
        }

        String url = htmlContent.getUrl();
        // content is updated after each matching rule, so later rules see earlier cuts.
        String content = htmlContent.getContent();

        //hexun.com 下的页面
        if (url.indexOf("hexun.com/") != -1 && content != null && content.length() > 0) {

            //从"<textarea "处，去掉至"</textarea>"处(含)
            content = FormatUtil.Format(content, "<textarea ", "</textarea>");
            // Format returns the text unchanged when the end marker is missing after a start
            // marker.
            htmlContent.setContent(content);
        }

        //stock.hexun.com/日期/9位数字.html
        if (url.matches("http://stock.hexun.com/20[0-9]{2}-[0-9]{2}-[0-9]{2}/[0-9]{9}.html") && content!=null && content.length()>0)  {

            //从 '<p><font id="usertext"' 处，去掉至'</span></p>' 处(含)
            content = FormatUtil.Format(content, "<p><font id=\"usertext\"", "</span></p>");
            htmlContent.setContent(content);
        }

        //kuaixun.stcn.com/content/年-月/日/content_7位数字.htm
        if (url.matches("http://kuaixun.stcn.com/content/20[0-9]{2}-[0-9]{2}/[0-9]{2}/content_[0-9]{7}.htm") && content!=null && content.length()>0) {

            //从"<div class=\"other\">" 处，去掉至"</div>"处(含)
            content = FormatUtil.Format(content, "<div class=\"other\">", "</div>");
            htmlContent.setContent(content);
        }

        // The same object is returned, now changed in place.
        return htmlContent;
    }


    /**
     * 判断是否需要二次抓取
     */
    public static boolean needDetail(GDoc gdoc){
        String url = gdoc.getUrl();
        // Missing URLs never need a second fetch.
        if(url==null || url.length()==0){
            return false;
        }
        //stock.hexun.com/日期/9位数字.html
        if(url.matches("http://stock.hexun.com/20[0-9]{2}-[0-9]{2}-[0-9]{2}/[0-9]{9}.html"))
            return true;

        return false;
    }

}
