/*
 * Single-method callback interface that hands an untyped Object to its implementer.
 */
package com.caltavio.ark.ui;

public interface OnCopyPublicFile2PackageListener {
    void onCopyPublicFile2Package(Object object);
}
