/*
 * Base for GL shader programs. build passes the subclass's vertex and fragment shader bytes to
 * native code and keeps the resulting program handle, which subclasses then use with
 * nativeFindHandle to look up uniform and attribute locations.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.exception.FishEyeException;

public abstract class AbsProgram {

    volatile int handle;

    public int getHandle() {
        return handle;
    }

    public void build() {
        synchronized (this) {
            handle = nativeBuildProgramEncrypt(getVertexShader(), getFragmentShader());
            // A zero handle marks a failed native build and raises FishEyeException.
            if (handle == 0) {
                throw new FishEyeException("nativeBuildProgram failed ");
            }
        }
    }

    protected abstract byte[] getVertexShader();

    protected abstract byte[] getFragmentShader();

    public void prepare() {
    }

    protected synchronized native int nativeBuildProgramEncrypt(byte[] vsh,
                                                                byte[] fsh);

    protected synchronized native int nativeFindHandle(int shaderHandle,
                                                       String pointer, int shaderPointerType);

    /**
     * Tells nativeFindHandle whether a name is a uniform (0) or an attribute (1).
     */
    public enum ShaderPointer {
        Uniform(0),
        Attribute(1);

        private final int intVal;

        ShaderPointer(int intVal) {
            this.intVal = intVal;
        }

        public int getIntVal() {
            return intVal;
        }
    }
}
