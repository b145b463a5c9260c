/*
 * Reads its settings from map properties, links its spawn points and waves by name in load, then
 * drives the waves. update starts the first wave, onWaveEnd starts the next, and a looping manager
 * wraps around with rebuilt entities. checkLevelEnd is a separate static test of the level's goal
 * and clock against ScoreManager.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.levels.Level;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;

/**
 * Runs its waves one after another, starting the first on its first update. A looping manager
 * starts again from the first wave, with the waves' entities rebuilt. Map properties: "waves" and
 * "spawnPoints" (comma lists of names), "isLooping", "isVisible", "difficultyLevel",
 * "hpIncreasePercent".
 */
public class WaveManager extends GameObject {
    public ArrayList<WaveManagerSpawnPoint> spawnPoints = new ArrayList<>();
    public ArrayList<Wave> waves = new ArrayList<>();
    public boolean isLooping;
    public boolean isVisible;
    public float difficultyLevel;
    public float hpIncreasePercent;
    public EntityCreatorAlphaGuns2 entityCreator = new EntityCreatorAlphaGuns2();
    /**
     * -1 means no wave has started yet; update uses it to start wave 0 exactly once.
     */
    public int currentWave = -1;
    /**
     * Set on the first wrap and never cleared, so every wave of every later pass reloads its
     * entities.
     */
    public boolean looped;

    public WaveManager(EntityMapInfo info) {
        super(-1, info);
        isLooping = Boolean.parseBoolean(info.properties.getOrDefault("isLooping", "false"));
        isVisible = Boolean.parseBoolean(info.properties.getOrDefault("isVisible", "false"));
        // Missing keys take these defaults; a value that does not parse makes parseFloat throw.
        difficultyLevel = Float.parseFloat(info.properties.getOrDefault("difficultyLevel", "0"));
        hpIncreasePercent = Float.parseFloat(info.properties.getOrDefault("hpIncreasePercent", "0"));
    }

    @Override
    public void load() {
        super.load();
        for (String name : Utility.splitString(entityMapInfo.properties.getOrDefault("spawnPoints", ""), ",")) {
            // load must run after the map's named entities and waves are registered; names that
            // are missing, or that belong to another kind of entity, are skipped without notice.
            if (PolygonMap.namedEntities.get(name.trim()) instanceof WaveManagerSpawnPoint)
                spawnPoints.add((WaveManagerSpawnPoint) PolygonMap.namedEntities.get(name.trim()));
        }
        for (String name : Utility.splitString(entityMapInfo.properties.getOrDefault("waves", ""), ",")) {
            Wave wave = PolygonMap.waves.get(name.trim());
            if (wave != null) {
                // The back reference gives the wave a way to reach this manager.
                wave.waveManager = this;
                waves.add(wave);
            }
        }
    }

    @Override
    public void update() {
        // With no waves the index stays -1 and nothing ever starts.
        if (currentWave < 0 && waves.size() > 0)
            startWave(0);
    }

    public void startWave(int index) {
        currentWave = index;
        Wave wave = waves.get(index);
        if (looped)
            wave.reloadEntities();
        wave.start();
    }

    /** A wave's first spawn moves the manager, its fallback spawn point, by the wave's spawn distance. */
    public void onNextSpawn(float spawnDistance) {
        position.x += spawnDistance;
    }

    public void onWaveEnd() {
        // Example with three waves: the end of wave 1 starts wave 2. The end of wave 2 starts wave
        // 0 again when looping; otherwise nothing more starts and currentWave stays 2.
        if (currentWave + 1 < waves.size()) {
            startWave(currentWave + 1);
        } else if (isLooping) {
            looped = true;
            startWave(0);
        }
    }

    @Override
    public void dispose() {
        spawnPoints.clear();
        waves.clear();
        super.dispose();
    }

    /**
     * Ends the level: a met goal (the price goal in earned money, else the dishes to serve) clears
     * it; a level time that runs out first ends it in game over.
     */
    public static void checkLevelEnd() {
        Level level = LevelInfo.getCurrentLevel();
        // A nonzero price goal decides on its own, and dishes count only when it is 0: a goal of
        // 500 with 520 earned clears the level whatever the dishes.
        boolean goalMet = level.priceGoal != 0 ? ScoreManager.getEarnedMoney() >= level.priceGoal
                : ScoreManager.getDishesServed() >= level.dishesToServe;
        // The goal is tested first, so meeting it on the frame the time runs out still clears the
        // level; a level time of 0 or less never ends in game over here.
        if (goalMet)
            ViewGameplay.getInstance().setLevelComplete(true);
        else if (level.levelTime > 0 && ScoreManager.getRemainingTime() <= 0)
            ViewGameplay.getInstance().setCurrentScreen(ViewGameplay.screenGameOver);
    }
}
