// Test-side stand-in for the host's EGL context handle, whose real constructor is native-backed:
// EGL10's constants create one when libGDX's AndroidGraphics starts under Robolectric.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
