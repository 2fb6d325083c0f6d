/*
 * Loads two lookups from UTF-8 text: a set of source names, one per line, and a map of "key:value"
 * site configurations. A constructor fills the set, and existDict and getSourceCount query it.
 * initSourceConfig fills the map separately, and the setter can also replace it. In both formats,
 * blank lines and lines starting with # are skipped.
 */
package com.norrevel.parser.extractor.impl;

import com.norrevel.parser.util.BaseUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.log4j.Logger;

public class SourceDict{
    /**
     * Raw set of trimmed source names filled by initDict; lookups use String equality, so they are
     * exact and case-sensitive.
     */
    private HashSet m_dictset = new HashSet();
    private static Logger logger = Logger.getLogger(SourceDict.class); 
    /**
     * Stays null until initSourceConfig or the setter runs; getConfigCount reports 0 while it is
     * null.
     */
    private Map<String,String> sourceXPathMap = null;
    
    public Map<String, String> getSourceXPathMap() {
        return sourceXPathMap;
    }
    public void setSourceXPathMap(Map<String, String> sourceXPathMap) {
        this.sourceXPathMap = sourceXPathMap;
    }
    public SourceDict( String dictfile){
        InputStream in=null;
        try {
            in = new FileInputStream(dictfile);
        } catch (FileNotFoundException e) {
            // After a missing-file error, initDict still runs with a null stream; building the
            // reader then throws inside its try, so the dictionary stays empty.
            logger.error("load dictsource file error");
            logger.error(e.toString());
        }
        initDict(in);
    }
    public SourceDict( InputStream in){
        initDict(in);
    }
    private boolean initDict(InputStream in){
        try (BufferedReader reader=new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line="";
            while ((line=reader.readLine()) != null) {
                // A # counts as a comment marker only in the first column; a # after leading
                // spaces is kept.
                if(line == null || "".equals(line.trim()) || line.startsWith("#")){
                    continue;
                }
                // The 20-character limit is checked on the untrimmed line, so surrounding spaces
                // count: a 19-character name followed by two spaces is rejected.
                if(line.length() <= 20 ){
                    m_dictset.add(line.trim());
                }
                else{
                    logger.debug("cannot add to dict :" + line);
                }
            } 
        } catch (Exception e) {
         logger.error("load dictsource file error:" + e.toString());
            return false;
         }
        return true; 
    }
    public boolean existDict(String source){
        // The argument is not trimmed, so it must match a stored, trimmed name exactly.
        return m_dictset.contains(source);
    }
    public int getSourceCount()
    {
        return m_dictset.size();
    }
    public int getConfigCount()
    {
        if(sourceXPathMap != null)
            return sourceXPathMap.size();
        else
            return 0;
    }
    public Map<String,String> initSourceConfig(String configfile){
        InputStream in=null;
        try {
            in = new FileInputStream(configfile);
        } catch (FileNotFoundException e) {
            logger.error("load dictconfig file error");
            logger.error(e.toString());
            // Returns null when the file cannot be opened and leaves any earlier map in the field.
            return null;
        }
        return initSourceConfig(in);
    }
    /**
     * 初始化站点配置,一般格式sourcename.mirrorname:配置
     */
    public Map<String,String> initSourceConfig(InputStream in){
        // The field is replaced before reading, so after a read error null is returned while the
        // field keeps the entries read so far.
        sourceXPathMap = new HashMap();
        try (BufferedReader reader=new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line="";
            while ((line=reader.readLine()) != null) {
                // Testing indexOf(":") <= 0 also drops lines that start with a colon, which would
                // give an empty key.
                if(line == null || "".equals(line.trim()) || line.startsWith("#") || line.indexOf(":") <=0 ){
                    continue;
                }
                String[] arr = line.split(":", 2);
                if(!BaseUtil.emptyStr(arr[1]))
                    sourceXPathMap.put(arr[0].trim(), arr[1].trim());
            } 
        } catch (Exception e) {
         logger.error("load dictsource file error:" + e.toString());
            return null;
         }
        return sourceXPathMap; 
    }
}
