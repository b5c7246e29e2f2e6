/**
 * Holds one rectangle of the course, its left, top, width and height, with its slope axis and
 * kind, as plain fields set once by the constructor.
 */
class Obstacle
{
	int left;
	int top;
	int width;
	int height;
	int slopeAxis;
	int kind;
	
	
	public Obstacle(int left,int top,int width,int height,int slopeAxis,int kind)
	{
		this.left=left;
		this.top=top;
		this.width=width;
		this.height=height;
		this.slopeAxis=slopeAxis;
		this.kind=kind;
	}

}
