/**
 * Plain value holder; fields are set once and not checked.
 */
class ScoreRecord
{
	int par;
	int strokes;
	int hole;
	int distance;
	int windSpeed;
	int bestScore;
	
	
	public ScoreRecord(int par,int strokes,int hole,int distance,int windSpeed,int bestScore)
	{
		this.par=par;
		this.strokes=strokes;
		this.hole=hole;
		this.distance=distance;
		this.windSpeed=windSpeed;
		this.bestScore=bestScore;
	}

}
