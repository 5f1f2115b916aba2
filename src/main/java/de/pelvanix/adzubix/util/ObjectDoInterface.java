/*
 * Callback that turns one input of type T into a result of type R.
 */
package de.pelvanix.adzubix.util;

public interface ObjectDoInterface<T,R>{
	
	
	public R doSomething(T object);
	
}
