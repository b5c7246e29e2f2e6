/*
 * Reads every record of the store named game.scoresStoreName into names as strings, in record-ID
 * order, after clearing the vector. The store is created if it is missing. Any exception is
 * printed, and names keeps whatever it held at that point.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class RecordLoader
{
	
	
	GolfCanvas game;
	RecordStore store;
	int recordCount;
	byte[] recordData;
	Image spriteImage;
	Image bannerImage;
	Image iconImage;
	
	
	int rankX;
	int rowY;
	int scoreX;
	

	Vector names;
	public RecordLoader(GolfCanvas game)
	  {
		this.game=game;
		names=new Vector();
		
	  }  
	
	
	
	
  protected void loadNames()
    { 
	  try
	  {
	   store=RecordStore.openRecordStore(game.scoresStoreName, true);
	   recordCount=store.getNumRecords();
	   names.removeAllElements();
	   // LOADING HIGH SCORE DATA INTO NAMES VECTOR
	    
	   for(int i=1;i<=recordCount;i++)
	    {
		 recordData=store.getRecord(i);
	 	 String name=new String(recordData);     
	     names.addElement(name);
	    }
	 	
	    store.closeRecordStore();
	   }
	   catch(Exception er)
	   {
		   System.out.println("exception 1 "+er);
		   }
	}
}
