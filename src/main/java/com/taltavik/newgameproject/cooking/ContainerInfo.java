/*
 * Holds one container's data as CookingJsonInfo.load fills it, read by level index from 0 up to
 * levelCount minus 1.
 */
package com.taltavik.newgameproject.cooking;

/**
 * One container of the cooking data. The per-level arrays have levelCount entries: each level's
 * slot bones, secondary bones and callback slots as comma lists (null when the level has none),
 * its active slot count, its animation id and its cook values (null arrays when absent).
 */
public class ContainerInfo {
    public String id;
    /**
     * When loaded, this is the length of slotBones, so slotBones decides how many levels exist.
     */
    public int levelCount;
    public String[] allSlotBones;
    public String[] slotBones;
    public String[] secondaryBones;
    public String[] slotCallbacks;
    public int[] activeSlotCounts;
    public int[] levelAnimations;
    public float[] cookValuesA;
    public float[] cookValuesB;
}
