/**
 * Holds a rectangle's four edges with spacing and margin values, stored exactly as passed.
 */
class Layout {
  int left;
  int top;
  int right;
  int bottom;
  int spacing;
  int margin;
  
  public Layout (int left, int top, int right, int bottom, int spacing, int margin) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.spacing = spacing;
    this.margin = margin;
  }
    
}
