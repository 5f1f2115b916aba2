package de.pelvanix.adzubix.objecttoform;

import de.pelvanix.adzubix.util.BackForwardHistory;

import java.beans.ConstructorProperties;

/**
 * Verwaltet die States des Objektes, so dass man zurückspringen kann.
 */
public class ChangeHistory<T> extends BackForwardHistory<T>{

	/**
	 * Static, so the count is shared by every history and keeps rising across all forms.
	 */
	static int countSaves=0;

	private FormX<T> formX;
	
	@ConstructorProperties("formX")
	public ChangeHistory(FormX<T> formX) {
		super();
		this.formX=formX;
	}


	/** Meldet einen neuen State, falls es noch keinen gibt oder der aktuelle sich vom zuletzt gespeicherten unterscheidet.
	 */
	public void saveState(){
		try{
			// An empty history always counts as changed, so hasChangedRek only runs once a current
			// state exists.
			T filledModel = formX.getFilledModel();
			if(this.isEmpty() || formX.hasChangedRek(getCurrent(),filledModel)){

				System.out.println("Save State "+(++countSaves));
				add(filledModel);
			}
		}catch(FormXException e){
			e.printStackTrace();
		}

	}
}
