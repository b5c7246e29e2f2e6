import java.util.TimerTask;

class CursorBlinkTask extends TimerTask {
  NameEntryScreen nameEntry;
  public CursorBlinkTask(NameEntryScreen nameEntry) {
    this.nameEntry = nameEntry;
  }
  /**
   * Runs every 20 ms. Exceptions are caught so one failed pass does not escape the timer thread.
   */
  public void run() {
	  try{
        nameEntry.game.repaintCanvas();
      // stop once the name entry screen (state 11) is left
      if ( nameEntry.game.screen != 11 ) {
        nameEntry.timer.cancel();
        nameEntry.timer = null;
      }
	  }catch(Exception e){}
  }
}
