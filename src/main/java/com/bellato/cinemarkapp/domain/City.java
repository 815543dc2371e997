package com.bellato.cinemarkapp.domain;

import java.io.Serializable;

/**
 * A city to choose; the list shows its name.
 */
public class City implements Serializable {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
