// Stand-in for the Hyphenate IM SDK (com.hyphenate.EMConnectionListener): told when the IM session connects or drops.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
