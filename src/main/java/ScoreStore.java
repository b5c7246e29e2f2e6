/*
 * Keeps a high-score table of at most five "name:score" records in the golfData store, sorted so
 * that lower scores come first. checkScore must run before insertScore. It sets game.resultCode to
 * 1 when the score qualifies and records the score, the record count and whether the store was
 * empty. insertScore relies on all of these.
 */
import javax.microedition.rms.RecordStore;

public class ScoreStore
{
	GolfCourse game;
	
	int recordCount;
	int maxRecords=5;
	RecordStore store;
	byte[] currentRecord;
	byte[] newRecord;
	byte[] tempRecord;
	int score;
	boolean empty;
	boolean inserted;
	String storeName="golfData";


    public ScoreStore(GolfCourse game)
    {
	    this.game=game;
    }
	
public void checkScore(int userScore)
{
	try
	{
	store=RecordStore.openRecordStore(storeName, true);
	recordCount=store.getNumRecords();
	if(recordCount==0)
	{
		score=userScore;
		game.resultCode=1;
		empty=true;
		store.closeRecordStore();
	}
	else
	{
	empty=false;
	store.getRecordSize(recordCount);
	currentRecord=store.getRecord(recordCount);
	String record=new String(currentRecord);
	// The score is the text after the last colon. For example, "AMY:42" gives 42.
	int lastScore=Integer.parseInt(record.substring(record.lastIndexOf(':')+1));
	// The last record holds the worst score, so a score is rejected only when the table is full
	// and the new score is not lower than that worst score.
	if(userScore>=lastScore && recordCount>=maxRecords)
	{
	game.resultCode=0;
	store.closeRecordStore();
	}
	else
	{
	score=userScore; 
	game.resultCode=1; 
	store.closeRecordStore();
    }
	}
	}
	catch(Exception er)
	{ 
		System.out.println("12Exception "+er);
		}
}


public void insertScore(String user)
{
	try
	{
	store=RecordStore.openRecordStore(storeName, true);
	newRecord=(user+':'+score).getBytes();
	inserted=false;
	if(!empty)
	{ 
	for(int i=1;i<=recordCount;i++)
	{
	currentRecord=store.getRecord(i);
	String record=new String(currentRecord);
    int recordScore=Integer.parseInt(record.substring(record.lastIndexOf(':')+1));
    // At the first record with a higher score, the new record takes its slot and each later record
    // shifts down one place. For example, with 30, 40, 50 and a new score of 35, the result is 30,
    // 35, 40, with 50 appended.
    if(score<recordScore)
    {
		inserted=true;
		store.setRecord(i,newRecord,0,newRecord.length);
		for(int j=i+1;j<=recordCount;j++)
		{
			int recordSize=store.getRecordSize(j);
			tempRecord=store.getRecord(j);
		     
		    store.setRecord(j,currentRecord,0,currentRecord.length);
		    currentRecord=new byte[recordSize];
		    System.arraycopy(tempRecord,0,currentRecord,0,currentRecord.length);
		}                                    
		// The record pushed off the end is kept only while the table has fewer than maxRecords
		// records. Otherwise it is dropped.
		if(recordCount<maxRecords)
			store.addRecord(currentRecord,0,currentRecord.length);
		break;
		}
     }                                    
        // A score not lower than any stored score goes at the end.
        if(inserted==false)
        store.addRecord(newRecord,0,newRecord.length);
		}
		else
		store.addRecord(newRecord,0,newRecord.length);
		store.closeRecordStore();
		}
		catch(Exception er)
		{ System.out.println("Exception hello "+er);}
		}




}
