// Stand-in for Google Play Games services: keeps unlocked achievements and best scores in memory.
package com.taltavik.riextensions.gpgs;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GPGS {
    public static final Set<String> achievements = ConcurrentHashMap.newKeySet();
    public static final Map<String, Integer> bestScores = new ConcurrentHashMap<>();

    public static void unlockAchievement(String achievementId) {
        achievements.add(achievementId);
    }

    public static void submitScore(String leaderboardId, int score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }
}
