/*
 * Mutable pair of two values, each replaceable through its setter. The hash code is a number
 * fetched once from FunctionsX.getUniqueNumber when the pair is created, not computed from the
 * held values. Changing either value therefore leaves the hash unchanged, and since equals is not
 * overridden, two pairs with equal contents stay distinct.
 */
package de.pelvanix.adzubix.util;

import java.beans.ConstructorProperties;

public class TwoObjects<A,B> {

    private  A objectA;

    private  B objectB;

    /**
     * eindeutige Nummer, über die die Identität dieses konkreten TwoObjects bestimmt werden kann.
     */
    private final int hashCode = FunctionsX.getUniqueNumber();

    @Override
    public int hashCode() {
        return hashCode;
    }

    public  A getObjectA() {
        return objectA;
    }


    public  B getObjectB() {
        return objectB;
    }


    public  int getHashCode() {
        return hashCode;
    }

    public void setObjectA(A objectA) {
        this.objectA = objectA;
    }


    public void setObjectB(B objectB) {
        this.objectB = objectB;
    }


    /**
     * The annotation lets java.beans tools map the two constructor arguments to the objectA and
     * objectB properties.
     */
    @ConstructorProperties({ "objectA", "objectB" })
    public TwoObjects(A objectA, B objectB) {
        this.objectA = objectA;
        this.objectB = objectB;

    }

    @Override
    public String toString() {
        // The output ends with the per-instance number, so equal-looking pairs can still be told
        // apart.
        return new StringBuilder("TwoObjects(objectA=").append(this.getObjectA()).append (", objectB=").append(this.getObjectB ()).append (", hashCode=").append(getHashCode()).append(")").toString();
    }


}
