/*
 * Repeatedly repaints the canvas for the name entry screen, and cancels and clears that screen's
 * timer once the canvas leaves screen 11.
 */
import java.util.TimerTask;

class NameCursorTask extends TimerTask
{
	NameEntryScreen nameEntry;
	public NameCursorTask(NameEntryScreen nameEntry)
  	{
		this.nameEntry=nameEntry;
  	}
	public void run()
	  { 
		  try
		  {
		  nameEntry.game.repaintCanvas();
		  if(nameEntry.game.screen!=11)
		  {
			 nameEntry.timer.cancel();
			 nameEntry.timer=null;
		  }
		  }
		  catch(Exception er)
		  {}
		  
	  } 
}
