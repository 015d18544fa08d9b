package quicktime.app.view;

/**
 * Interface to new native code for interacting with GUI environment.
 *
 * @see QTJavaJNIAWTViewer
 */
final class QTJavaJNIAWTCanvas
{
  /**
   * Implemented in native code; the canvas is passed untyped as Object.
   */
  static native void RemoveNewContext(Object qtCanvas);
}
