package com.hn.zan.application;

/**
 * Posted sticky on the EventBus once AppInit has finished the start-up work, so the splash screen
 * can go on without waiting for its timer.
 */
public class AppInitEvent {
}
