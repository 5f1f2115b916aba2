/*
 * Action command names linking the view's controls to MainPDFTools.
 */
package de.pelvanix.pfdtools.controlling;

public enum XActionCommands {
	ADD, MERGEPDFS, INFO, HOCH, RUNTER, LOESCHEN, ALLES
}
