/*
 * Holds a star count and a message, both fixed by the constructor and exposed only through
 * getters.
 */
package com.jalbeza.app.jewelry_salon.rate.events;

public class AppRaterFeedback {
    private int stars;
    private String message;

    public AppRaterFeedback(int stars, String message) {
        this.stars = stars;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStars() {
        return stars;
    }
}
