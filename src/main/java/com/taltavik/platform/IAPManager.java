package com.taltavik.platform;

public class IAPManager {
}
