/*
 * Tests FunctionsX.removeSuffix on strings built as base plus suffix, covering an empty suffix, an
 * empty base, and both empty.
 */
package de.pelvanix.adzubix.util;

import org.junit.Assert;
import org.junit.Test;

public class FunctionsTest {

	
	@Test
	public void testRemoveSuffix(){
		
		String str = "klnsagjkndsjkgnjkdsrnhgtrh",suffix = "jfdngkldshgklösjhlkh";
		String sub = str + suffix;
		
		Assert.assertEquals(FunctionsX.removeSuffix(sub, suffix),str);
		
		str = "kfdsygnikldsjgikrd7u8";
		suffix = "";
		sub = str + suffix;
		Assert.assertEquals(FunctionsX.removeSuffix(sub, suffix),str);

		str = "";
		suffix = "";
		sub = str + suffix;
		Assert.assertEquals(FunctionsX.removeSuffix(sub, suffix),str);

		str = "";
		suffix = "hgjnmgfdbkurt58dd6o9zu9d";
		sub = str + suffix;
		Assert.assertEquals(FunctionsX.removeSuffix(sub, suffix),str);

	}
	
	/**
	 * getMethods returns methods in no particular order, so the printed name can differ between
	 * runs.
	 */
	public static void main(String[] args) {
		
		System.out.println(FunctionsX.class.getMethods()[0].getName());
		
	}
}
