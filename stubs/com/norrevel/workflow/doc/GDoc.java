/*
 * Stand-in for the maker's workflow document (com.norrevel.workflow, not served by any registry):
 * a page's url, content, fetch time and segment, with multi-valued named fields.
 */
package com.norrevel.workflow.doc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GDoc {
	private String url;
	private String content;
	private long fetchTime;
	private long segmentName;
	private Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();

	public GDoc(String url, String content) {
		this.url = url;
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public long getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(long fetchTime) {
		this.fetchTime = fetchTime;
	}

	public long getSegmentName() {
		return segmentName;
	}

	public Map<String, List<String>> getFields() {
		return fields;
	}

	// the first value of the field, null when absent
	public String get(String name) {
		List<String> values = fields.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	// replaces the field's values
	public void set(String name, String value) {
		fields.remove(name);
		add(name, value);
	}

	public void add(String name, String value) {
		List<String> values = fields.get(name);
		if (values == null) {
			values = new ArrayList<String>();
			fields.put(name, values);
		}
		values.add(value);
	}

	public void addAll(String name, List<String> values) {
		for (String value : values) {
			add(name, value);
		}
	}
}
