/*
 * String and list emptiness checks. isAnyEmpty returns true once any item is null, whitespace only
 * or the exact text "null", and returns false when called with no items.
 */
package com.fennorix.android.util;

import java.util.List;

/**
 * 判断字符串
 */
public class StringChecker {
	private static String HEX_CHARS = "0123456789ABCDEF";
	
	/********************************************************************************
	 * 判断List是否为空
	 * true 为空
	 * false 不为空
	 * *****************************************************************************/
	public static boolean isListEmpty(List<?> list){
		if(list==null||list.isEmpty()){
			return true;
		}
		return false;
	}
	
	/********************************************************************************
	 * 判断字符串中 有没有为空的
	 * true 为空
	 * false 不为空
	 * *****************************************************************************/
	public static boolean isAnyEmpty(String... items){
		boolean isEmpty=false;
		for(String item:items){
			// Each pass overwrites the flag and the loop stops on the first empty item, so ("a",
			// "") gives true and ("a", "b") gives false.
			isEmpty=(item==null||"".equals(item.trim())||"null".equals(item));
			if(isEmpty){break;}
		}
		return isEmpty;
	}
	
	public static boolean isEmpty(String item){
		return isAnyEmpty(item);
	}
	
	public static boolean isBlank(String item){
		return isEmpty(item);
	}
	
}
