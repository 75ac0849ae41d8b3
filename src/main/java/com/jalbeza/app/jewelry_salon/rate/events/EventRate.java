/*
 * Has no fields; its constructor only runs the Object constructor, so instances differ by identity
 * alone.
 */
package com.jalbeza.app.jewelry_salon.rate.events;

public class EventRate {
    public EventRate() {
        super();
    }
}
