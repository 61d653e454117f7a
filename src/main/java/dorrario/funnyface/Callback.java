/*
 * Single no-argument method, so a caller can pass an action to run later.
 */
package dorrario.funnyface;

public interface Callback {
    void invoke();
}
