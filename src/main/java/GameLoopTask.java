/*
 * Timer tick that updates ball physics and repaints, but does nothing while gameInProgress is set.
 */
import java.util.TimerTask;

public class GameLoopTask extends TimerTask {
  GolfCourse game;
  boolean ready;  
  public GameLoopTask(GolfCourse game) {
    this.game = game;
    ready = false;
  }
  public void run() {
	  
	  if (game.game.gameInProgress){
	    return;	
	  }
	   game.updateBallPhysics(); 
	  
	   game.game.repaintCanvas();	   	  
  }
}
