/*
 * Wraps one mutable int, starting at zero, in a Serializable object.
 */
package app.ui;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
  public int value = 0;
}
