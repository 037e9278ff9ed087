/*
 * Wraps glCreateShader, glShaderSource and glCompileShader, turning both a creation failure and a
 * compile failure into one RuntimeException, so callers never receive a 0 handle.
 */
package shader;

import android.opengl.GLES20;
import android.util.Log;

public final class ShaderCompiler {

    /**
     * Compiles one shader of the given type (GLES20.GL_VERTEX_SHADER or GL_FRAGMENT_SHADER) and
     * returns its handle. Like the program link in GameRenderer.onSurfaceCreated, a failure ends
     * with an exception.
     */
    public static int compileShader(int type, String source) {
        // glCreateShader returns 0 when it cannot create a shader, which skips the compile and
        // falls through to the throw below.
        int shaderHandle = GLES20.glCreateShader(type);

        if (shaderHandle != 0) {
            GLES20.glShaderSource(shaderHandle, source);
            GLES20.glCompileShader(shaderHandle);

            // Get the compilation status.
            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            // If the compilation failed, delete the shader.
            if (compileStatus[0] == 0) {
                Log.e("ShaderHelper", "Error compiling shader: " + GLES20.glGetShaderInfoLog(shaderHandle));
                GLES20.glDeleteShader(shaderHandle);
                // Resetting the handle to 0 sends a compile failure to the same throw; the info
                // log is read before the delete, while the shader still exists.
                shaderHandle = 0;
            }
        }

        if (shaderHandle == 0) {
            throw new RuntimeException("Error creating shader.");
        }
        return shaderHandle;
    }
}
