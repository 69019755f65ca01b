// Stand-in for Weex's JS callback, part of the uni-app runtime (not served by any registry): the runtime hands
// each module method one; invoke answers once, invokeAndKeepAlive keeps it usable for later answers.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
