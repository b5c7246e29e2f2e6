/*
 * MIDlet entry point that builds one GolfCanvas and shows it on start and on showGame. It also
 * manages the course's physics timer. startTimer schedules a GameTickTask unless help is showing.
 * stopTimer cancels that timer and sets it to null, so it expects a timer to be present.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GolfMidlet extends MIDlet
{

    Display display;
	GolfCanvas gameCanvas;
	

	public GolfMidlet()
	  {     
		display = Display.getDisplay(this);        
	    gameCanvas = new GolfCanvas(this);
	  }
	
	public void destroyApp(boolean unconditional)
	  { }
	
	public void startApp()
	  throws MIDletStateChangeException
	  {
		display.setCurrent(gameCanvas);
	  }
	
	
	
  public void showGame()
  {
	   display.setCurrent(gameCanvas);
  }
   
   public void startTimer()
   {
	   if(gameCanvas.game.showHelp==false)
	   {
	   gameCanvas.game.timer=new Timer();
	   // A delay of 0 with a period of 10 ms means the first physics tick runs at once.
	   gameCanvas.game.timer.schedule(new GameTickTask(gameCanvas.game),0,10);
	   }
	   }
   
  public void pauseApp()
   { }
  
  

  public void stopTimer()
  {
	   gameCanvas.game.timer.cancel();
	   gameCanvas.game.timer=null;
	  }
   public void quit()
 
  	{
   		destroyApp(true);
   		notifyDestroyed();
  	}
	
}
