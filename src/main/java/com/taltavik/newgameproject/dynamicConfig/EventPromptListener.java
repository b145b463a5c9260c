/*
 * Callback through which a LiveEventPrompt reports the action box released on.
 */
package com.taltavik.newgameproject.dynamicConfig;

public interface EventPromptListener {
    /**
     * Called with the name of the prompt's bounding box that was released on.
     */
    void onEventPromptAction(String eventId);
}
