/*
 * Callbacks for logging a named event and for showing a fullscreen ad.
 */
package com.bradario.memorytest;

public interface IActivityRequestHandler
{
    public void logEvent(String _name);

    void showFullscreenAd();
}
