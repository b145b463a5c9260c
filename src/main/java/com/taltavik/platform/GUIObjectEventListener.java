package com.taltavik.platform;

public interface GUIObjectEventListener {
}
