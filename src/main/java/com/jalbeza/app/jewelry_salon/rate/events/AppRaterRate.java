/*
 * Holds one star count, fixed by the constructor and read back through its single getter.
 */
package com.jalbeza.app.jewelry_salon.rate.events;

public class AppRaterRate {
    private int stars;

    public AppRaterRate(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }
}
