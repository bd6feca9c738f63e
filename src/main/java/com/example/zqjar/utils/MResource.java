package com.example.zqjar.utils;

import android.content.Context;

/**
 * Looks resources up by type and name in the application's own package, so library code needs no
 * R class.
 */
public class MResource
{

	/**
	 * @param type 资源类型, 如 "layout", "id", "drawable"
	 * @param name 资源名
	 * @return 资源id, 找不到时为0
	 */
	public static int getIdByName(Context context, String type, String name)
	{
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

}
