/*
 * When it fires, quits the midlet if screen is 12. Otherwise it sets screen 1, calls cancelTimer
 * and repaints.
 */
import java.util.TimerTask;

class ResumeTask extends TimerTask {
  GolfCanvas game;
  public ResumeTask(GolfCanvas game) {
    this.game = game;
  }
  public void run() {
	if (game.screen==12 ) {
	  game.midlet.quit();
	}  
    else
    {
      game.screen = 1;
      game.cancelTimer();
      game.repaint();
    }
  }
}
