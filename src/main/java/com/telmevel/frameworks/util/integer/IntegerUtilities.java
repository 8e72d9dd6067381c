package com.telmevel.frameworks.util.integer;

import java.util.List;

public class IntegerUtilities {

	/**
	 * Returns the list's values as an int[], in the same order.
	 * @param integers
	 * @return
	 */
	public static int[] convertIntegerArrayToIntArray(List<Integer> integers) {
		int[] rhett = new int[integers.size()];
		
		for (int i = 0; i < rhett.length; i++) {
			rhett[i] = integers.get(i);
		}
		
		return rhett;
	}
	
}
