/*
 * Playback never ends by itself here: state stays 0 until stop.
 */
package com.nokia.mid.sound;

/**
 * Stand-in for the phone's Nokia UI API tone player, which no registry serves. It plays nothing:
 * it keeps the tune's bytes and reports its state, 0 while playing and 1 once stopped.
 */
public class Sound {
    private final byte[] data;
    private int state = 1;

    public Sound(byte[] data, int type) {
        this.data = data;
    }

    public void play(int loops) {
        state = 0;
        System.out.println("Sound: playing " + data.length + " bytes, " + loops + " loop(s)");
    }

    public void stop() {
        state = 1;
    }

    public int getState() {
        return state;
    }
}
