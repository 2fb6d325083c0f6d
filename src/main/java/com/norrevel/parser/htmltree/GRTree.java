/*
 * Holds tree items in one flat Vector and links them into a tree through each item's parent,
 * previous-sibling and next-sibling references. The insert methods wire those links and then
 * append the item to the Vector. Lookups such as first child, ID search and descendant listing
 * scan the whole Vector, because no item keeps a list of its children. Any insert with a null
 * parent replaces the root field. A separate helper escapes text for use in single-quoted
 * JavaScript strings.
 */
package com.norrevel.parser.htmltree;

import com.norrevel.parser.htmltree.model.GRTreeItem;

import java.util.Vector;

public class GRTree {

	/**
	 * Vector order is insertion order only, so an item's index says nothing about its place among
	 * its siblings.
	 */
	Vector ivectr_TreeItems = new Vector();
	GRTreeItem iti_Root = null;
	
	public GRTree(){
	}
   
    /**
     * Sets each ID to the item's index in insertion order, so the third item added gets ID 2. IDs
     * given at insert are overwritten, and getItemByID then works only with the new numbers.
     */
    public void resetTreeItemID(){
    	for(int i = 0; i < ivectr_TreeItems.size(); i++){
    		((GRTreeItem)ivectr_TreeItems.elementAt(i)).setID(i);
    	}
    }
    
	/**
	 * Indexes follow insertion order; an index below zero or at or past the count gives null.
	 */
	public GRTreeItem getItemByIndex(int ai_Index){
		if(ai_Index >= 0 && ai_Index < ivectr_TreeItems.size()){
			return (GRTreeItem)ivectr_TreeItems.elementAt(ai_Index);
		}else{
			return null;
		}
	}
	
	/**
	 * Drops only the list and root; the items keep their links to each other.
	 */
	public void clearTreeItem(){
		ivectr_TreeItems.clear();
		iti_Root = null;
	}
	
	public int getCount(){
		return ivectr_TreeItems.size();
	}

    /**
     * The icon array is ignored; only the label and ID are set before delegating.
     */
    public int insertItem(GRTreeItem ati_Parent, GRTreeItem ati_After, int al_ID, String as_Label, String aarrs_Icons[]){
        GRTreeItem lti_Item = new GRTreeItem();
        lti_Item.setLabel(as_Label);
        lti_Item.setID(al_ID);
        return insertItem(ati_Parent, ati_After, lti_Item);
    }

    /**
     * Returns 1 on success and -1 when the item or the anchor is null or the anchor is not in the
     * list.
     */
    public int insertItem(GRTreeItem ati_Parent, GRTreeItem ati_After, GRTreeItem ati_Item){

    	int li_ItemAfterIndex;
    	GRTreeItem lti_Item = null;
    	boolean lbool_Found = false;
    	li_ItemAfterIndex = -1;

    	if(ati_Item == null){
    		System.out.println("GRTree.insertItem(): ati_Item is null");
    		return -1;
    	}

    	if(ati_After == null){
    		System.out.println("GRTree.insertItem(): ati_After is null");
    		return -1;
    	}
    	
    	// Matches by identity (==), so the anchor must be the very object stored here, not an
    	// equal copy.
    	for(int i = 0; i < ivectr_TreeItems.size(); i++){
    		lti_Item = (GRTreeItem)ivectr_TreeItems.elementAt(i);
    		if(ati_After == lti_Item){
    			lbool_Found = true;
    			li_ItemAfterIndex = i;
    			break;
    		}
    	}
    	
    	if(lbool_Found == false){
    		System.out.println("GRTree.insertItem ati_After not found in ivectr_TreeItems");
    		return -1;
    	}
    	
    	// A null parent makes the new item the root even though it follows a sibling.
    	if(ati_Parent == null){
    		iti_Root = ati_Item;
    	}
    	
		ati_Item.setParent(ati_Parent);
		ati_Item.setPrevSibling(ati_After);
		// The old next sibling is saved before the anchor's link is overwritten; otherwise the
		// rest of the chain would be lost. With A<->C, inserting B after A gives A<->B<->C.
		GRTreeItem lti_Item_Next = ati_After.iti_NextSibling;
		ati_After.setNextSibling(ati_Item);
		ivectr_TreeItems.setElementAt(ati_After, li_ItemAfterIndex);
		ati_Item.setNextSibling(lti_Item_Next);
		if(lti_Item_Next != null){
			lti_Item_Next.setPrevSibling(ati_Item);
		}
		// Appended at the end of the Vector wherever it sits in the tree.
		ivectr_TreeItems.addElement(ati_Item);
		return 1;
    }

    public int insertItemFirst(GRTreeItem ati_Parent, String as_Label){
        return insertItemFirst(ati_Parent, 0, as_Label, null);
    }

    public int insertItemFirst(GRTreeItem ati_Parent, int al_ID, String as_Label, String aarrs_Icons[]){
        GRTreeItem lti_Item = new GRTreeItem();
        lti_Item.setLabel(as_Label);
        lti_Item.setID(al_ID);
        return insertItemFirst(ati_Parent, lti_Item);
    }

    /**
     * The current first child is the item with this parent and no previous sibling, found by
     * identity. If there is none, the new item becomes the only child.
     */
    public int insertItemFirst(GRTreeItem ati_Parent, GRTreeItem ati_Item){
    	GRTreeItem lti_FirstItem_Old = null;
    	if(ati_Item == null){
    		System.out.println("GRTree.insertItemFirst(): ati_Item is null");
    		return -1;
    	}
    	for(int i = 0; i < ivectr_TreeItems.size(); i++){
    		GRTreeItem lti_Item_Temp = (GRTreeItem)ivectr_TreeItems.elementAt(i);
    		// A null parent matches top-level items.
    		if(lti_Item_Temp.iti_Parent == ati_Parent && lti_Item_Temp.iti_PrevSibling == null){
    			lti_FirstItem_Old = lti_Item_Temp;
    			break;
    		}
    	}
    	if(ati_Parent == null){
    		iti_Root = ati_Item;
    	}
    	if(lti_FirstItem_Old != null){
    		lti_FirstItem_Old.setPrevSibling(ati_Item);
    	}
		ati_Item.setParent(ati_Parent);
		ati_Item.setNextSibling(lti_FirstItem_Old);
		ati_Item.setPrevSibling(null);
		ivectr_TreeItems.addElement(ati_Item);
    	return 1;
    }

    
    public int insertItemLast(GRTreeItem ati_Parent, String as_Label){
        return insertItemLast(ati_Parent, 0, as_Label, null);
    }

    public int insertItemLast(GRTreeItem ati_Parent, int al_ID, String as_Label, String aarrs_Icons[]){
        GRTreeItem lti_Item = new GRTreeItem();
        lti_Item.setLabel(as_Label);
        lti_Item.setID(al_ID);
        return insertItemLast(ati_Parent, lti_Item);
    }


    /**
     * Mirrors insertItemFirst: the current last child is the item with this parent and no next
     * sibling.
     */
    public int insertItemLast(GRTreeItem ati_Parent, GRTreeItem ati_Item){
    	GRTreeItem lti_LastItem_Old = null;
    	if(ati_Item == null){
    		System.out.println("GRTree.insertItemLast(): ati_Item is null");
    		return -1;
    	}
    	for(int i = 0; i < ivectr_TreeItems.size(); i++){
    		GRTreeItem lti_Item_Temp = (GRTreeItem)ivectr_TreeItems.elementAt(i);
    		if(lti_Item_Temp.iti_Parent == ati_Parent && lti_Item_Temp.iti_NextSibling == null){
    			lti_LastItem_Old = lti_Item_Temp;
    			break;
    		}
    	}
    	if(ati_Parent == null){
    		iti_Root = ati_Item;
    	}
    	if(lti_LastItem_Old != null){
    		lti_LastItem_Old.setNextSibling(ati_Item);
    	}
		ati_Item.setParent(ati_Parent);
		ati_Item.setPrevSibling(lti_LastItem_Old);
		ati_Item.setNextSibling(null);
		ivectr_TreeItems.addElement(ati_Item);
    	return 1;
    }

    public GRTreeItem getParentItem(GRTreeItem ati_Item){
    	if(ati_Item == null){
    		System.out.println("GRTree.getParentItem(): ati_Item is null");
    		return null;
    	}
    	return ati_Item.getParent();
    }

    public GRTreeItem getRootItem(){
        return iti_Root;
    }

    /**
     * Scans every item for one whose parent is ati_Item and which has no previous sibling, so the
     * cost grows with tree size.
     */
    public GRTreeItem getFirstChild(GRTreeItem ati_Item){
    	
    	if(ati_Item == null){
    		System.out.println("GRTree.getFirstChild(): ati_Item is null");
    		return null;
    	}
    	for(int i = 0; i < ivectr_TreeItems.size(); i++){
    		GRTreeItem lti_Item_Temp = (GRTreeItem)ivectr_TreeItems.elementAt(i);
    		if(lti_Item_Temp.iti_Parent == ati_Item && lti_Item_Temp.iti_PrevSibling == null){
    			return lti_Item_Temp;
    		}
    	}
    	return null;
    }

    public GRTreeItem getNextSibling(GRTreeItem ati_Item){
    	if(ati_Item == null){
    		System.out.println("GRTree.getNextSibling(): ati_Item is null");
    		return null;
    	}
        return ati_Item.iti_NextSibling;
    }

    public GRTreeItem getPrevSibling(GRTreeItem ati_Item){
    	if(ati_Item == null){
    		System.out.println("GRTree.getPrevSibling(): ati_Item is null");
    		return null;
    	}
        return ati_Item.iti_PrevSibling;
    }
    
    /**
     * Builds a comma-separated pre-order list of descendant IDs, not including the item itself. If
     * item 1 has children 2 and 3, and 2 has child 4, the result is "2,4,3". An unknown ID or a
     * childless item gives "".
     */
    public String getSubordinateItemIDs(long al_ItemID){
    	GRTreeItem lti_Item = null;
    	for(int i = 0; i < ivectr_TreeItems.size(); i++){
    		GRTreeItem lti_Item_temp = (GRTreeItem)ivectr_TreeItems.elementAt(i);
    		// The first item in list order with a matching ID is used when IDs repeat.
    		if(lti_Item_temp.getID() == al_ItemID){
    			lti_Item = lti_Item_temp;
    			break;
    		}
    	}
    	if(lti_Item == null){
    		return "";
    	}
    	String ls_IDs = ""; 
    	GRTreeItem lti_ItemChild = getFirstChild(lti_Item);
    	while(lti_ItemChild != null){
    		if(ls_IDs.equals("") == false){
    			ls_IDs += ",";
    		}
    		long ll_ChildItemID = lti_ItemChild.getID();
    		ls_IDs += Long.toString(ll_ChildItemID);
    		// The recursion finds the child again by ID, so when IDs repeat it descends from the
    		// first item holding that ID.
    		String ls_Subordinate_IDs = getSubordinateItemIDs(ll_ChildItemID);
    		if(ls_Subordinate_IDs.equals("") == false){
    			ls_IDs += "," + ls_Subordinate_IDs;
    		}
    		lti_ItemChild = getNextSibling(lti_ItemChild);
    	}
    	return ls_IDs;
    }
    
    /**
     * Linear scan that returns the first match in list order, or null.
     */
    public GRTreeItem getItemByID(long al_ItemID){
    	GRTreeItem lti_Return = null;
    	for(int i = 0; i < ivectr_TreeItems.size(); i++){
    		GRTreeItem lti_Temp = (GRTreeItem)ivectr_TreeItems.elementAt(i);
    		if(lti_Temp.getID() == al_ItemID){
    			lti_Return = lti_Temp;
    			break;
    		}
    	}
    	return lti_Return;
    }
    
	/**
	 * Prefixes each backslash and single quote with a backslash so the text can sit inside a
	 * single-quoted JavaScript literal: a'b\c becomes a\'b\\c. A null argument throws at
	 * toCharArray.
	 */
	public String adjustActionStringForJavaScript(String as_Action){
    	
		String ls_Action = as_Action;
    	String ls_Return = "";
    	char larrchar_Action[] = ls_Action.toCharArray();
    	
    	for(int i = 0; i < larrchar_Action.length; i++){
    		if(larrchar_Action[i] == '\\'){
       			ls_Return += "\\\\";
    		}else if(larrchar_Action[i] == '\''){
       			ls_Return += "\\'";
    		}else{
    			ls_Return += larrchar_Action[i];
    		}
    	}
    	return ls_Return;
    }

}
