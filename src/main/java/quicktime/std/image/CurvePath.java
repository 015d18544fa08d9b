/*
 * Holds a native path handle created from a Curve and inserts points into it through that same
 * curve. allocate runs CurveNewPath before the superclass constructor, and the curve is kept so
 * that insertPoint can pass its ID.
 */
package quicktime.std.image;

import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.qd.QDPoint;
import quicktime.std.StdQTException;
import quicktime.util.QTHandle;

public final class CurvePath extends QTHandle
{
  private static native int CurveNewPath(int c, int[] ID);
  private static native int CurveInsertPointIntoPath(int c, byte[] gxPoint, int path,int pathSegment, int pointIndex, byte smooth );
 
  public void insertPoint(QDPoint point, int pathSegment,  int pointIndex, boolean smooth) throws StdQTException
  {
    // The point is sent in its GX byte form, and the boolean as byte 1 or 0.
    StdQTException.checkError(CurveInsertPointIntoPath(QTObject.ID(curve), point.getGXPoint(),_ID(),pathSegment,pointIndex,smooth?(byte)1:0 ));
  }
  
  private static int allocate(Curve c) throws StdQTException {
    int[] result = new int[1]; result[0] = 0;
    StdQTException.checkError(CurveNewPath(QTObject.ID(c), result));
    return result[0];
  }
  public CurvePath(Curve c) throws StdQTException {
	// A failing CurveNewPath status throws here, before any handle wrapper exists.
	super(allocate(c),null,false);
	curve = c;
	}
	
  private static boolean apriori = QTSession.apriori();
  private Curve curve;
}
