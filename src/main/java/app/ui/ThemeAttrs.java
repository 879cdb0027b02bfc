/*
 * Holds a constant array of seventeen attribute ids in a fixed order; the class declares nothing
 * else.
 */
package app.ui;

public abstract class ThemeAttrs {
  
  public static final int[] themeAttrs =
      new int[] {
        0x7f040321,  0x7f040322,  0x7f040323,  0x7f040324,  0x7f040325,
        0x7f040326,  0x7f040327,  0x7f040328,  0x7f040329,  0x7f04032a,  0x7f04032b,
        0x7f04032c,  0x7f04032d,  0x7f04032e,  0x7f04032f,  0x7f040330,  0x7f0404b3
      };
}
