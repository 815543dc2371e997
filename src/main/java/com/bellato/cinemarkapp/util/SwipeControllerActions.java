/*
 * Base class whose right-click callback takes an item position and does nothing unless overridden.
 */
package com.bellato.cinemarkapp.util;

public abstract class SwipeControllerActions {

    public void onRightClicked(int position) {
    }

}
