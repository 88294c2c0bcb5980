/*
 * Contract for a class that may claim a link that GMGActivity would otherwise open in another app.
 */
package com.garsazo;

/**
 * Implemented by the optional class that config.xml names in "hook". overrideURL returns true
 * when it has taken the link, so GMGActivity starts no other app for it.
 */
public interface GMGUrlHook
{
	boolean overrideURL(String url);
}
