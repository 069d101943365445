/*
 * Contract for an object with a readable and writable integer index.
 */
package app.widget;

public interface Indexed {
    int getIndex();
    
    void setIndex(final int p0);
}
