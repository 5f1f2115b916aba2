/*
 * A sample row type whose two @Column fields give the headers Name and Alter.
 */
package de.pelvanix.adzubix.excelgenerator;

public class Testclass {

  @Column(value="Name", comment="Namen hier eintragen")
  String name;
  
  @Column(value="Alter")
  int alter;

}
