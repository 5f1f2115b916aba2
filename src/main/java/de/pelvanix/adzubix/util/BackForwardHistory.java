package de.pelvanix.adzubix.util;

import java.util.ArrayList;

/**
 * Linear history with a cursor. Adding after stepping back discards every entry past the cursor,
 * so the list only ever holds one forward path.
 */
public class BackForwardHistory<T> {



    private ArrayList<T> savedObjects;

    private int limit;

    private int index;

    public BackForwardHistory() {
        // A limit of -1, or any value up to 0, means no size cap, because add only trims when
        // limit > 0.
        this(-1);
    }

    public BackForwardHistory(final int limit) {
        this.limit = limit;
        savedObjects = new ArrayList<T>();
        index = 0;
    }




    /**
     * liefert das aktuelle Objekt
     * @return das aktuelle Objekt
     */
    public T getCurrent() {
        // An empty history throws instead of returning null, so callers have to check isEmpty
        // first.
        if(isEmpty())
            throw new RuntimeException("BackForwardHistory is empty. Add Items first or check with isEmpty()");
        return savedObjects.get(index);
    }

    /**
     * überschreibt das aktuelle Element
     * @param newCurrentToReplace
     */
    public void updateCurrent(final T newCurrentToReplace) {
        savedObjects.set(index, newCurrentToReplace);
    }

    public boolean isEmpty() {
        if(savedObjects.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * wechselt vom aktuellen Element zum nächsten und liefert dieses zurück
     * falls das aktuelle Element das letzte ist, bleibt es das aktuelle und wird zurückgeliefert.
     * @return
     */
    public T next() {
        if(!isAtEnd())
            index++;
        return getCurrent();
    }

    /**
     * wechselt vom aktuellen Element zum vorigen und liefert dieses zurück
     * falls das aktuelle Element das erste ist, bleibt es das aktuelle und wird zurückgeliefert.
     * @return
     */
    public T previous() {
        if(!isAtBeginning())
            index--;
        return getCurrent();
    }

    /**
     * fügt ein Element als neues Element nach dem aktuellen Element hinzu
     * alle Elemente nach dem aktuellen Element werden gelöscht
     * das neue Element ist nun das aktuelle Element
     * falls das Limit überschritten werden sollte, wird das erste Element gelöscht
     * @param object
     */
    public void add(final T object) {
        // Removes from the tail down to index + 1. Going backwards keeps the lower indices valid
        // during removal. Example: size 5 at index 1 removes 4, 3 and 2.
        for (int i = savedObjects.size() - 1; i > index; i--) {
            savedObjects.remove(i);
        }
        savedObjects.add(object);
        // Dropping the oldest entry keeps the size at no more than limit. With limit 3, a fourth
        // add removes the first element and leaves the newest at index 2.
        if(limit > 0 && savedObjects.size() > limit)
            savedObjects.remove(0);
        index = savedObjects.size()-1;
    }

    /**
     * so wie add, bloß wenn object mit dem aktuellen Element übereinstimmt(equals),
     * wird kein neues Element angelegt und auch das aktuelle bleibt bestehen.
     * @param object
     */
    public void addIfNotCurrent(final T object) {
        // isEmpty is tested first because getCurrent throws on an empty history.
        if(isEmpty() || !object.equals(getCurrent()))
            add(object);
    }

    /**
     * liefert zurück, ob sich das aktuelle Element in der Liste, an erster Position befindet.
     * @return
     */
    public boolean isAtBeginning() {
        if(index == 0)
            return true;
        else
            return false;
    }

    /**
     * liefert zurück ob sich das aktuelle element in der Liste an letzter Position befindet.
     * @return
     */
    public boolean isAtEnd() {
        if(index == savedObjects.size()-1)
            return true;
        else
            return false;
    }

    /**
     * liefert zurück ob die liste das übergebene Element enthält(equals)
     * @param object
     * @return
     */
    public boolean contains(final T object) {
        return savedObjects.contains(object);
    }

    public int size() {
        return savedObjects.size();
    }

}
