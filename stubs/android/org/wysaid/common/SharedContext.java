// Stand-in for the wysaid GPU filter library: no GL context is needed, filters pass the picture through.
package org.wysaid.common;

public class SharedContext {
    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
