/*
 * Looks up a dictionary value by its code through a LitePal query over DicInFor rows, taking the
 * first match.
 */
package com.fennorix.bangyang.utils;

import com.fennorix.bangyang.bean.DicInFor;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.litepal.crud.DataSupport;

public class DictionaryUtils {
	
	/**
	 * 根据字典编码查找得到字典值
	 * @param dicCode 字典编码
	 * @return 字典值
	 */
	public static String lookupDicValue(String dicCode){
		String dicValue = null;
		// A blank code, no matching row or a null row all give null.
		if(!StringUtils.isBlank(dicCode)){
			 List<DicInFor> tmp = DataSupport.select("dicValue").where("dicCode=?",dicCode).find(DicInFor.class);
			 if(tmp != null && tmp.size() > 0){
				 DicInFor dic = tmp.get(0);
				 dicValue = dic != null ? dic.getDicValue() : null;
			 }
		}
		return dicValue;
	}
}
