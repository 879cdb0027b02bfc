/*
 * A plain holder filled by whoever uses it; imageRes holds an image resource id.
 */
package app.ui;

/** One page of the systems viewer: the system's name and its image. */
public final class CushionItem {
    public String name;
    public int imageRes;
}
