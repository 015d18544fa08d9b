package quicktime.app.image;

import java.util.Vector;

import quicktime.QTException;
import quicktime.QTRuntimeException;
import quicktime.QTSession;
import quicktime.app.actions.Invalidator;
import quicktime.app.anim.SWCompositor;
import quicktime.app.anim.TwoDSprite;
import quicktime.app.display.DrawingListener;
import quicktime.app.display.DrawingNotifier;
import quicktime.qd.PixMap;
import quicktime.qd.QDGraphics;
import quicktime.qd.QDRect;
import quicktime.qd.Region;
import quicktime.std.image.ImageDescription;

/**
 * Presenter implementation that makes QTEffect objects (such as
 * QTTransition) available as DynamicImages. Instances of this
 * class provide animated images that can be inserted into
 * SWCompositor scenes.
 *
 * This class is not for inserting QTEffects as Tracks in Movies.
 *
 * @see DynamicImage
 */
public class QTEffectPresenter extends ImagePresenter
  implements DynamicImage, DrawingNotifier
{



  static {
    // Class initialisation fails on OS code 4 with Java version value 0x10004 or above, so no
    // presenter can be built in that case.
    if (QTSession.isCurrentOS(4)) {
      if (QTSession.getJavaVersion() >= 0x10004) {
        throw new QTRuntimeException("Unsupported on Mac OS X and Java 1.4 and higher.");
      }
    }
  }

  /**
   * Mutates the passed rectangle in place and returns that same object.
   */
  private static QDRect moveToZero(QDRect qd) {
      qd.move(0, 0);
      return qd;
  }

  /**
   * Presents effect in a compositor using an off-screen gworld.
   */
  public QTEffectPresenter(QTEffect ef)
    throws QTException
  {
      // The off-screen graphics world is sized from the effect's display bounds.
      this(ef, new QDGraphics(
                  32,
                  ef.getDisplayBounds(),
                  4096
              ));
  }  

  /**
   * Presents effect in a compositor using the provided gworld
   */
  public QTEffectPresenter(QTEffect ef, QDGraphics g) 
    throws QTException
  {
    // The image bounds keep the effect's size but start at 0,0.
    super( moveToZero(ef.getDisplayBounds()));
    this.ef = ef; 
    this.g = g;
    // The effect must draw once into g before the pixel data is taken, so the image starts with a
    // rendered frame.
    ef.setGWorld(g);
    ef.redraw(null);
    PixMap pm = g.getPixMap();
    setImageData( pm.getPixelData(), 
                  new ImageDescription ( pm ));
    // Transitions get a link back to their presenter.
    if (ef instanceof QTTransition)
          ((QTTransition)ef).thePresenter = this; 
  }
  
  /**
   * The effect is only re-rendered while it is redrawing; the image is always redrawn.
   */
  public void redraw(Region r) throws QTException {
    if (ef.isRedrawing())
        ef.redraw(r);
    super.redraw(r);
  }
  
  /**
   * Asynchronous animation invalidator for QTEffectPresenter objects.
   */
  class EFInvalidator extends Invalidator 
  {
    QTEffectPresenter pres;
    
    EFInvalidator(TwoDSprite sp, QTEffectPresenter p) {
      super(sp);
      this.pres = p;
    }

    /**
     * Draws another frame of animation into the image buffer. Used with 
     * effects that have durations.
     */  
    public boolean tickle(float timeElapsed, int actualRate)
      throws QTException
    {
      // A tick that finds the effect not redrawing draws nothing and notifies no one, but still
      // returns true.
      if (ef.isRedrawing()) {
        ef.redraw(null);
        // Holds the same lock as addDrawingListener and removeDrawingListener, so the list cannot
        // change during the loop.
        synchronized(QTEffectPresenter.this) {
          for (int i = 0; i < listenerList.size(); i++)
              ((DrawingListener)listenerList.elementAt(i)).drawingComplete(pres);
        }
        // Listeners are told before invalidation happens.
        s.invalidate();       
      }
      return true;
    }
  }
  
  private QDGraphics g;

  /**
   * Returns QTEffect used by this animation source
   */
  public QTEffect getEffect()
  {
    return ef;
  }

  private QTEffect ef;

  /**
   * Executes the transition (calls doTransition method of QTTransition)
   */
  public void doTransition()
    throws QTException
  {
    if (ef instanceof QTTransition)
      ((QTTransition)ef).doTransition();
  }

  /**
   * Returns an Invalidator object whose tickle method is called each
   * time the film position changes.

   * @see SWCompositor
   * @see Invalidator
   */
  public Invalidator 
    addedToCompositor(SWCompositor comp, TwoDSprite sp)
  {
    sprite = sp;
    // Single-frame effects need no per-tick drawing, so no invalidator is returned.
    return ef.isSingleFrame() ? null : 
                              new EFInvalidator( sp, this );
  }
  
  TwoDSprite sprite;  
  
  public void removedFromCompositor(SWCompositor comp) {
    sprite = null; 
  }


  private Vector listenerList = new Vector();
	
  public synchronized void addDrawingListener(DrawingListener d) {
    // Duplicates are ignored, so each listener is notified once per frame.
    if(listenerList.contains(d)) 
        return; 
    listenerList.addElement(d);
  }
  
  /**
   * Removing a listener that is not registered does nothing.
   */
  public synchronized void removeDrawingListener(DrawingListener d) {
    if(listenerList.contains(d)) 
        listenerList.removeElement(d);
  }

}
