/*
 * Abstract base for card kinds; subclasses supply an int drawable and a name.
 */
package com.bellato.cinemarkapp.util.cardUtil;

public abstract class CardType {

    protected abstract int getDrawable();

    protected abstract String getName();

}
