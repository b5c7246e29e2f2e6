/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no registry serves. The vibrator is a
 * device the host does not have, so this does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

  public static void startVibra(int frequency, long duration) {
  }
}
