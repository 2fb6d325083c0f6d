package com.norrevel.parser.util;

/**
 * String padding and span removal helpers.
 */
public class FormatUtil{


    // Constants
    //-----------------------------------------------------------------------
    /** Zeros to pad (0x30 in unicode). **/
    protected static final String PADDING_ZEROS =
        "0000000000000000000000000000000000000000";

    /** Spaces to pad (0x20 in unicode). **/
    protected static final String PADDING_SPACES =
        "                                        ";

    /** Tab characters to pad (0x09 in unicode). **/
    protected static final String PADDING_TAB =
        "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
        "\t\t\t\t\t";

    // Padding
    //-----------------------------------------------------------------------
    /**
     * Pad a String with a specified String.
     *
     * @param str source String
     * @param newLength new length desired
     * @param paddingString String to right pad source String with
     * @return String padded with padding String
     */
    public static String padRight(final String str, final int newLength,
                              final String paddingString) {
        int diff = newLength - str.length();
        String result = str;
        // An empty padding string returns the input unchanged, which also keeps the loop below
        // from never ending.
        if (newLength <= str.length() || paddingString.length() == 0) {
            return result;
        }
        StringBuffer buff = new StringBuffer(newLength);
        buff.append(str);
        while (diff > 0) {
            // Padding longer than the pad string repeats it in chunks. For "ab" padded to 7 with
            // "xy", the steps are "abxy", "abxyxy", then "abxyxyx".
            if (diff > paddingString.length()) {
                diff = paddingString.length();
            }
            buff.append(paddingString.substring(0, diff));
            diff = newLength - buff.length();
        }
        return buff.toString();

    }

    /**
     * Right pad a String with spaces (0x20 in
     * unicode).
     *
     * @param str source String
     * @param newLength new length desired
     * @return String with source String padded with spaces
     */
    public static String padRightWithSpaces(final String str, final int newLength){
        return padRight(str, newLength, PADDING_SPACES);
    }

    /**
     * Right pad a String with tab characters (0x09 in
     * unicode).
     *
     * @param str source String
     * @param newLength new length desired
     * @return String with source String padded with tab characters
     */
    public static String padRightWithTab(final String str, final int newLength){
        return padRight(str, newLength, PADDING_TAB);
    }

    /**
     * Right pad a String with zeros (0x30 in unicode).
     *
     * @param str source String
     * @param newLength new length desired
     * @return String with source String padded with zeros
     */
    public static String padRightWithZeros(final String str, final int newLength){
        return padRight(str, newLength, PADDING_ZEROS);

    }

    /**
     * Left pad a String with a specified String.
     *
     * @param str source String
     * @param newLength new length desired
     * @param paddingString String to left pad source String
     * with
     * @return String padded with padding String
     */
    public static String padLeft(final String str, final int newLength,
                             final String paddingString) {
        int diff = newLength - str.length();
        String result = str;
        if (newLength <= str.length() || paddingString.length() == 0) {
            return result;
        }
        StringBuffer buff = new StringBuffer(newLength);
        while (diff > 0) {
            if (diff > paddingString.length()) {
                diff = paddingString.length();
            }
            buff.append(paddingString.substring(0, diff));
            // str is appended only after the loop, so its length is counted here. "7" padded left
            // to 3 with zeros gives "007".
            diff = newLength - buff.length() - str.length();
        }
        buff.append(str);
        return buff.toString();
    }

    /**
     * Left pad a String with spaces (0x20 in
     * unicode).
     *
     * @param str source String
     * @param newLength new length desired
     * @return String with source String padded with spaces
     */
    public static String padLeftWithSpaces(final String str, final int newLength){
        return padLeft(str, newLength, PADDING_SPACES);
    }

    /**
     * Left pad a String with zeros (0x30 in unicode).
     *
     * @param str source String
     * @param newLength new length desired
     * @return String with source String padded
     */
    public static String padLeftWithZeros(final String str, final int newLength){
        return padLeft(str, newLength, PADDING_ZEROS);

    }

    /**
     * <p> Pad a <code>source</code> String using
     * <code>padLeft</code> or <code>padRight</code> according to the alignLeft
     * parameter.  The string will be padded with zeros (if
     * <code>padWithZeros</code> is <code>true</code>) or spaces (if padWithZeros
     * is <code>false</code>).
     *
     * <p> Note that this method is wrapping systems that use, for example,
     * <code>sprintf(msg, "%0nd", var)</code> when alignLeft is false and padWithZeros is
     * <code>true</code> or <code>sprintf(msg, "%"+n+"s", var)</code> when
     * alignLeft and padWithZeros are <code>false</code>.
     *
     * @param str source String
     * @param width number of characters in the resulting source
     * @param alignLeft if true then all chars pad on the right, otherwise pad on
     * the left
     * @param padWithZeros if true then all chars are 0 else blanks
     * @return String containing the padded String (original source
     * parameter is unchanged)
     */
    public static String pad(final String str, final int width, final boolean alignLeft,
                         final boolean padWithZeros) {
        String ret = str;
        // alignLeft false pads on the left, for example "42" at width 5 gives "00042" or "   42".
        if (alignLeft == false) {
            if(padWithZeros) {
                ret = padLeftWithZeros(ret, width);
            } else {
                ret = padLeftWithSpaces(ret, width);
            }

        } else {
            if(padWithZeros) {
                ret = padRightWithZeros(ret, width);
            } else {
                ret = padRightWithSpaces(ret, width);
            }
        }
        return ret;
    }

    /**
     * Returns the first non-whitespace index at or after startIndex, or str.length() if none. A
     * startIndex at or past the end is returned unchanged.
     */
    public static int skipWhitespace(String str, int startIndex) {
        int i;
        for (i = startIndex; i < str.length(); ++i) {
            if (!Character.isWhitespace(str.charAt(i)))
                break;
        }
        return i;
    }
    
	
	//从startTag到第一个endTag之间删除
	public static String Format(String value, String startTag, String endTag) {
		if(value==null||value.length()==0) {
			return value;
		}		
		// Searching a lowercased copy means tags match regardless of page case only if they are
		// given in lowercase; kept text keeps its original case.
		String indexString = value.toLowerCase();
        
        StringBuilder result = new StringBuilder(value.length() + 14);

        int start = 0;
        int end = 0;
        while((end=indexString.indexOf(startTag,start))!=-1) {
            if (end < start)
                continue;
            result.append(value.substring(start, end));
            
            start = end;
          
            // One unclosed startTag returns the whole original value, discarding removals already
            // made.
            if ((end = indexString.indexOf(endTag, start)) != -1) {
                start = end;
            } else { 
            	//找不到结束标签，原样返回
            	return value;
            }
           
            start += endTag.length();
        }
        
        // Copies the text after the last removed span; nothing is appended when the input ends
        // with an endTag.
        if (start != value.length())
            result.append(value.substring(start));

        return result.toString();
	}

}
