/*
 * Stand-in for Nokia's sound API (com.nokia.mid.sound), which no registry serves. The speaker is a
 * device the host does not have: no sound is made, but the state is kept, so getState() is
 * SOUND_PLAYING once play has been called.
 */
package com.nokia.mid.sound;

public class Sound {

  public static final int FORMAT_TONE = 1;
  public static final int SOUND_PLAYING = 0;
  public static final int SOUND_STOPPED = 1;

  private int state = SOUND_STOPPED;

  public Sound(byte[] data, int type) {
  }

  public void play(int loop) {
    state = SOUND_PLAYING;
  }

  public int getState() {
    return state;
  }
}
