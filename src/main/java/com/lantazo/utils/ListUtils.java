/*
 * Emptiness checks for ArrayList in which a null list counts as empty.
 */
package com.lantazo.utils;

import java.util.ArrayList;

public class ListUtils
{

	public static boolean isEmpty(ArrayList arrayList)
	{
		return arrayList == null || arrayList.isEmpty();
	}

	public static boolean isNotEmpty(ArrayList arrayList)
	{
		return !isEmpty(arrayList);
	}


}
