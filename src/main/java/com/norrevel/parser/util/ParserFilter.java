/*
 * Rewrites the description and np_description_tag fields of documents whose URL contains one
 * particular host suffix, using configured pattern replacements; other documents pass through
 * unchanged.
 */
package com.norrevel.parser.util;

import com.norrevel.workflow.doc.GDoc;

import java.util.Map;

public class ParserFilter {
	/**
	 * Keys are regular expressions and values are replaceAll replacements, so $ and backslash in
	 * values are special. Pairs apply in the map's iteration order.
	 */
	private Map<String,String> filterString;

	
	public GDoc doFilter(GDoc gDoc){
		return heXunFilter(gDoc);
	}
	
	private GDoc heXunFilter(GDoc gdoc){
		String uri=gdoc.getUrl();
		if(uri.indexOf(".hexun.com/")==-1){
			return gdoc;
		}
		// Both fields are written back only after all pairs apply; any throw leaves the document
		// unchanged and is printed.
		try {
			String np_description=gdoc.get("description");
			String np_description_tag=gdoc.get("np_description_tag");
			String value;
			for(String key:filterString.keySet()){
				value = filterString.get(key);
				np_description=np_description.replaceAll(key, value);
				np_description_tag=np_description_tag.replaceAll(key, value);
			}
			gdoc.set("description",np_description);
			gdoc.set("np_description_tag", np_description_tag);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return gdoc;
	}
	
	public Map<String, String> getFilterString() {
		return filterString;
	}

	public void setFilterString(Map<String, String> filterString) {
		this.filterString = filterString;
	}

	
}
