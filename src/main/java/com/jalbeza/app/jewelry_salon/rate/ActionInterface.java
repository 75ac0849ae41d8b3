/*
 * Callback that this package's button and background actors run when tapped.
 */
package com.jalbeza.app.jewelry_salon.rate;

public interface ActionInterface {

	abstract public void startAction();
}
