/*
 * Creates a curve component by passing two fixed int codes to the Component constructor.
 */
package quicktime.std.image;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.std.comp.Component;

public final class Curve extends Component
{

  private static boolean apriori = QTSession.apriori();

// 'imdc' component, 'path' subtype
public Curve() throws QTException{super(1768776803,1885434984);}
}
