/*
 * Holds one shot on an 8 by 4 grid: a start point, a goal point, an answer point, two extra
 * values, the answer value and optional mirroring. The accessor methods apply flipX and flipY when
 * a coordinate is read, so the stored coordinates stay unflipped. copyFrom copies every field into
 * this object, including the array contents.
 */
package app.ui;

public final class ShotState {
		public int systemType;
		public int sourceRow;
		public int sourceCol;
  public float x1;
  public float y1;
  public float x2;
  public float y2;
  public float startValue;
  public float goalValue;
  public float x4;
  public float y4;
  public float answerValue;
  public boolean flipX;
  public boolean flipY;
  /**
   * The four arrays each have four slots. The no-argument constructor fills every slot with -1.
   */
  public float[] xCoords;
  public float[] yCoords;
  public float[] rangeLow;
  public float[] rangeHigh;
  public int type;
  
  public ShotState() {
			systemType = 0;
			sourceRow = 0;
			sourceCol = 0;
    x1 = 0.0F;
    y1 = 0.0F;
    x2 = 0.0F;
    y2 = 0.0F;
    startValue = 0.0F;
    goalValue = 0.0F;
     x4 = 0.0F;
    y4 = 0.0F;
    answerValue = 0.0F;
    flipX = false;
    flipY = false;
    xCoords = new float[4];
    yCoords = new float[4];
    rangeLow = new float[4];
    rangeHigh = new float[4];
    type = 0;

    for (int i = 0; i < 4; i++) {
      xCoords[i] = -1.0F;
      yCoords[i] = -1.0F;
      rangeLow[i] = -1.0F;
      rangeHigh[i] = -1.0F;
    }
  }
  // Flipped coordinates are mirrored across the 8 x 4 grid.
  public final float startX() {
    // With flipX, an x1 of 3 reads back as 5.
    return flipX ? 8.0F - x1 : x1;
  }
  public final float startY() {
    // With flipY, a y1 of 1 reads back as 3.
    return flipY ? 4.0F - y1 : y1;
  }
  public final float goalX() {
    return flipX ? 8.0F - x2 : x2;
  }
  public final float goalY() {
    return flipY ? 4.0F - y2 : y2;
  }
  public final float answerX() {
    // The answer point mirrors the same way, so with flipX an x4 of 2 reads back as 6.
    return flipX ? 8.0F - x4 : x4;
  }
  public final float answerY() {
    return flipY ? 4.0F - y4 : y4;
  }

  /**
   * Arguments fill points 1, 2, 4 and then 3, so counterX goes to x4 and cTopX goes to startValue. Array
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
    flipX = false;
    flipY = false;
    xCoords = new float[4];
    yCoords = new float[4];
    rangeLow = new float[4];
    rangeHigh = new float[4];

			systemType = _id;
			sourceRow = _sourceRow;
			sourceCol = _sourceCol;
    x1 = cueBallX;
    y1 = cueBallY;
    x2 = objectX;
    y2 = objectY;
    x4 = counterX;
    y4 = counterY;
    startValue = cTopX;
    goalValue = cTopY;
    answerValue = score;
    this.type = type;
  }

  /**
   * Values are copied into this object's own arrays element by element, so later changes to
   * shotState's arrays do not reach this object. Both objects need arrays of at least four slots,
   * which both constructors provide.
   */
  public final void copyFrom(ShotState shotState) {
		systemType = shotState.systemType;
		sourceRow = shotState.sourceRow;
		sourceCol = shotState.sourceCol;
    x1 = shotState.x1;
    y1 = shotState.y1;
    x2 = shotState.x2;
    y2 = shotState.y2;
    
    x4 = shotState.x4;
    y4 = shotState.y4;
    startValue = shotState.startValue;
    goalValue = shotState.goalValue;
    answerValue = shotState.answerValue;

    flipX = shotState.flipX;
    flipY = shotState.flipY;

    type = shotState.type;
    
    for (int i = 0; i < 4; i++) {
      xCoords[i] = shotState.xCoords[i];
      yCoords[i] = shotState.yCoords[i];
      rangeLow[i] = shotState.rangeLow[i];
      rangeHigh[i] = shotState.rangeHigh[i];
    }
  }
}
