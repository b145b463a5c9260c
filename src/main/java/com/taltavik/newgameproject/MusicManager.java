package com.taltavik.newgameproject;

public class MusicManager {
}
