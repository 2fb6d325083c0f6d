package com.norrevel.parser.htmltree.model;

/**
 * Every setter always returns 1. The link fields are public and GRTree reads them directly.
 */
public class GRTreeItem {
	
	protected String is_Label = "";
	protected String is_ClassName = "";
	
	public Object data;
	
	protected int il_ID = 0;

	public GRTreeItem iti_Parent = null;
	public GRTreeItem iti_PrevSibling = null;
	public GRTreeItem iti_NextSibling = null;

	// layer indicates this GRTree item belongs to the ii_layer-th layer in the tree
	protected int ii_layer = 0;

	// count number of <P> would appear in a full text display (e.g. such a div section may contain a few <div> or one <p> directly)
	protected int ii_PCount = 0;

	// count number of <br> would appear in a full text display
	protected int ii_BrCount = 0;
	
	// count number of hrefs
	protected int ii_ACount = 0;

	public GRTreeItem(){
		ii_PCount = 0;
		ii_BrCount = 0;
	}
	
	/**
	 * The counts keep their default of 0 here as well.
	 */
	public GRTreeItem(int al_ID){
		il_ID = al_ID;
	}
	
	public int getLayer(){
		return ii_layer;
	}
	
	public int setLayer(int layer){
		ii_layer = layer;
		return 1;
	}

	public int getPCount(){
		return ii_PCount;
	}

	public int setPCount(int ai_PCount){
		ii_PCount = ai_PCount;
		return 1;
	}
	
	public int getACount(){
		return ii_ACount;
	}

	public int setACount(int ai_ACount){
		ii_ACount = ai_ACount;
		return 1;
	}

	public int getBrCount(){
		return ii_BrCount;
	}

	public int setBrCount(int ai_BrCount){
		ii_BrCount = ai_BrCount;
		return 1;
	}
	
	// return all the para count <p> or <br/>
	public int getParaCount(){
		// A paragraph counts double a line break, so 3 <p> and 2 <br> give 3*2+2 = 8.
		return getPCount() * 2 + getBrCount();
	}

	public String getLabel(){
		return is_Label;
	}

	public int setLabel(String as_Label){
		is_Label = as_Label;
		return 1;
	}

	public String getClassName(){
		return is_ClassName;
	}

	public int setClassName(String as_ClassName){
		is_ClassName = as_ClassName;
		return 1;
	}
	
	/**
	 * "div" with class "main" gives "div_class__main". With a null or empty class only the label
	 * is returned.
	 */
	public String getFullName(){
		String s = is_Label;
		if(is_ClassName != null && !is_ClassName.isEmpty()){
			s += "_class__"+is_ClassName;
		}
		return s;
	}

	public Object getData(){
		return data;
	}
	
	public int setData(Object aobj_Data){
		data = aobj_Data;
		return 1;
	}
	
	public int getID(){
		return il_ID;
	}

	public int setID(int al_ID){
		il_ID = al_ID;
		return 1;
	}
	
	public GRTreeItem getParent(){
		return iti_Parent;
	}
	
	public int setParent(GRTreeItem ati_Parent){
		iti_Parent = ati_Parent;
		return 1;
	}
	
	public GRTreeItem getPrevSibling(){
		return iti_PrevSibling;
	}
	
	public int setPrevSibling(GRTreeItem ati_PrevSibling){
		iti_PrevSibling = ati_PrevSibling;
		return 1;
	}
	
	public GRTreeItem getNextSibling(){
		return iti_NextSibling;
	}
	
	public int setNextSibling(GRTreeItem ati_NextSibling){
		iti_NextSibling = ati_NextSibling;
		return 1;
	}
}
