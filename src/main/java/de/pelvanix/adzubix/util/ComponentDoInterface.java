/*
 * Callback that performs one action on a given AWT component.
 */
package de.pelvanix.adzubix.util;

import java.awt.Component;

public interface ComponentDoInterface{
	
	
	public void doAction(Component component);
	
}
