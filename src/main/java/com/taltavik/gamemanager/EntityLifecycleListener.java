package com.taltavik.gamemanager;

/**
 * Told about the entities a game object looks after.
 */
public interface EntityLifecycleListener {
    void onEntityAdded(Entity entity);

    void onEntityRemoved(Entity entity);

    void onEntityKilled(int gameobjectTag);

    void onWaveStart();

    void onEventFired(int eventType, float param1, String param2);
}
