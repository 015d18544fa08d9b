/*
 * Immutable pair of a compressed frame's data size and similarity, created only inside this
 * package.
 */
package quicktime.std.image;

import quicktime.QTSession;
import quicktime.util.QTUtils;

public final class CompressedFrameInfo
{
  public int getDataSize() { return mDataSize; }
  public int getSimilarity() { return mSimilarity; }
  
  CompressedFrameInfo(int dataSize, byte similarity) 
  { 
    mDataSize = dataSize;
    mSimilarity = QTUtils.UByte2Int(similarity);
  }
  public String toString() { return getClass().getName()+"[similarity="+mSimilarity+",dataSize="+mDataSize+"]"; }

  int mDataSize;
  int mSimilarity;
  
  private static boolean apriori = QTSession.apriori();

}
