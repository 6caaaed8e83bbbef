/*
 * Pause and resume callbacks that each level screen implements.
 */
package com.galtara.bubbles.level;

public interface Lifecycle
{
	public abstract void onPause();

	public abstract void onResume();
}
