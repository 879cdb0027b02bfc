package app.ui;

/**
 * Holds the points of one shot plus its score and type. Points 1, 2 and 4 are mirrored by the
 * getters.
 */
public final class ShotState {
		public int id;
		public int sourceRow;
		public int sourceCol;
  public float x1;
  public float y1;
  public float x2;
  public float y2;
  public float x3;
  public float y3;
  public float x4;
  public float y4;
  public float score;
  public boolean flippedX;
  public boolean flippedY;
  public float[] xCoords;
  public float[] yCoords;
  public float[] rangeLow;
  public float[] rangeHigh;
  public int type;
  
  public ShotState() {
			id = 0;
			sourceRow = 0;
			sourceCol = 0;
    x1 = 0.0F;
    y1 = 0.0F;
    x2 = 0.0F;
    y2 = 0.0F;
    x3 = 0.0F;
    y3 = 0.0F;
     x4 = 0.0F;
    y4 = 0.0F;
    score = 0.0F;
    flippedX = false;
    flippedY = false;
    xCoords = new float[4];
    yCoords = new float[4];
    rangeLow = new float[4];
    rangeHigh = new float[4];
    type = 0;

    // -1 marks each of the four slots as unset.
    for (int i = 0; i < 4; i++) {
      xCoords[i] = -1.0F;
      yCoords[i] = -1.0F;
      rangeLow[i] = -1.0F;
      rangeHigh[i] = -1.0F;
    }
  }
  // Flipped coordinates are mirrored across the 8 x 4 grid.
  public final float getX1() {
    // With flippedX, an x1 of 3 reads back as 5.
    return flippedX ? 8.0F - x1 : x1;
  }
  public final float getY1() {
    return flippedY ? 4.0F - y1 : y1;
  }
  public final float getX2() {
    return flippedX ? 8.0F - x2 : x2;
  }
  public final float getY2() {
    return flippedY ? 4.0F - y2 : y2;
  }
  public final float getX4() {
    return flippedX ? 8.0F - x4 : x4;
  }
  public final float getY4() {
    return flippedY ? 4.0F - y4 : y4;
  }

  /**
   * Arguments fill points 1, 2, 4 and then 3, so counterX goes to x4 and cTopX goes to x3. Array
   * slots stay 0 here, not -1 as in the no-argument constructor.
   */
  public ShotState(
			int _id,
			int _sourceRow,
			int _sourceCol,
      float cueBallX,
      float cueBallY,
      float objectX,
      float objectY,
      float counterX,
      float counterY,
      float cTopX,
      float cTopY,
      float score,
      int type) {
    flippedX = false;
    flippedY = false;
    xCoords = new float[4];
    yCoords = new float[4];
    rangeLow = new float[4];
    rangeHigh = new float[4];

			id = _id;
			sourceRow = _sourceRow;
			sourceCol = _sourceCol;
    x1 = cueBallX;
    y1 = cueBallY;
    x2 = objectX;
    y2 = objectY;
    x4 = counterX;
    y4 = counterY;
    x3 = cTopX;
    y3 = cTopY;
    this.score = score;
    this.type = type;
  }

  /**
   * Copies array contents element by element, so this object keeps its own arrays. Both objects
   * need arrays of at least four entries.
   */
  public final void copyFrom(ShotState shotState) {
		id = shotState.id;
		sourceRow = shotState.sourceRow;
		sourceCol = shotState.sourceCol;
    x1 = shotState.x1;
    y1 = shotState.y1;
    x2 = shotState.x2;
    y2 = shotState.y2;
    
    x4 = shotState.x4;
    y4 = shotState.y4;
    x3 = shotState.x3;
    y3 = shotState.y3;
    score = shotState.score;

    flippedX = shotState.flippedX;
    flippedY = shotState.flippedY;

    type = shotState.type;
    
    for (int i = 0; i < 4; i++) {
      xCoords[i] = shotState.xCoords[i];
      yCoords[i] = shotState.yCoords[i];
      rangeLow[i] = shotState.rangeLow[i];
      rangeHigh[i] = shotState.rangeHigh[i];
    }
  }
}
