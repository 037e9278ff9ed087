/*
 * Base for textured quads drawn with OpenGL ES 2.0 using state shared on a GameRenderer.
 * bufferType, mapped through BufferSlotMapper.slot, selects both the texture-coordinate buffer
 * used by draw and the atlas assigned by loadAtlasTexture, so one slot number chooses both. draw
 * sets the color, coordinates and positions, builds a model matrix from offset and scale,
 * multiplies it by the renderer's two view matrices and draws six vertices. textureId stays 0
 * until loadAtlasTexture or a caller sets it.
 */
package game.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

import util.BufferSlotMapper;

public abstract class Sprite {
   /**
    * Translation applied by draw; the z translation is fixed at 2.
    */
   public float offsetX;
   public float offsetY;
   /**
    * RGBA values sent as the constant color attribute; they start as opaque white.
    */
   public float[] color;
   public int textureId;
   /**
    * Raw value that BufferSlotMapper.slot turns into a slot number; a slot with no case gets no
    * coordinates in draw and leaves textureId unchanged in loadAtlasTexture.
    */
   public int bufferType;
   public boolean visible = true;
   /**
    * A negative scaleX makes draw skip the sprite entirely.
    */
   public float scaleX;
   public float scaleY;
   public float pivotX;
   public float pivotY;
   public float rotation = 0.0f;
   public int index = 0;
   public Sprite() {
      offsetX = 0.0f;
      offsetY = 0.0f;
      color = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
      scaleX = 1.0f;
      scaleY = 1.0f;
   }
   public void draw(GameRenderer renderer) {
      // Only scaleX is tested, so a sprite with a negative scaleY still reaches the draw call.
      if (!visible || scaleX < 0.0f) {
         return;
      }
      // Bind the texture only when it differs from the one bound last.
      if (textureId != renderer.boundTexture) {
         GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
         // This cache stays correct only if every texture bind made elsewhere also updates boundTexture.
         renderer.boundTexture = textureId;
      }
      // Set as a constant attribute value, which applies to all six vertices while that
      // attribute's array is disabled.
      GLES20.glVertexAttrib4f(renderer.aColorLocation, color[0], color[1], color[2], color[3]);
      FloatBuffer uv;
      // Example: a bufferType whose slot is 40 reads renderer.uvRowB[1]; slots 24 to 29, 31 to 33
      // and above 62 fall to the default.
      switch (BufferSlotMapper.slot(bufferType)) {
         case 0:
            uv = renderer.uvBuffer;
            break;
         case 1:
            uv = renderer.uvRegionV;
            break;
         case 2:
            uv = renderer.uvRegionW;
            break;
         case 3:
            uv = renderer.uvRegionX;
            break;
         case 4:
            uv = renderer.uvRegionD;
            break;
         case 5:
            uv = renderer.uvRegionE;
            break;
         case 6:
            uv = renderer.uvRegionF;
            break;
         case 7:
            uv = renderer.uvRegionG;
            break;
         case 8:
            uv = renderer.uvRegionH;
            break;
         case 9:
            uv = renderer.uvRegionI;
            break;
         case 10:
            uv = renderer.overlayBuffer;
            break;
         case 11:
            uv = renderer.uvRegionJ;
            break;
         case 12:
            uv = renderer.uvRegionK;
            break;
         case 13:
            uv = renderer.uvRegionL;
            break;
         case 14:
            uv = renderer.indexBuffer;
            break;
         case 15:
            uv = renderer.uvRegionA;
            break;
         case 16:
            uv = renderer.uvRegionB;
            break;
         case 17:
            uv = renderer.uvRegionC;
            break;
         case 18:
            uv = renderer.uvBright;
            break;
         case 19:
            uv = renderer.uvRegionM;
            break;
         case 20:
            uv = renderer.uvRegionN;
            break;
         case 21:
            uv = renderer.uvRegionO;
            break;
         case 22:
            uv = renderer.uvSymbolQ;
            break;
         case 23:
            uv = renderer.uvRegionR;
            break;
         case 30:
            uv = renderer.uvRowA[0];
            break;
         case 34:
            uv = renderer.texCoordBuffer;
            break;
         case 35:
            uv = renderer.uvRegionU;
            break;
         case 36:
            uv = renderer.uvRegionS2;
            break;
         case 37:
            uv = renderer.uvSymbolP;
            break;
         case 38:
            uv = renderer.colorBuffer2;
            break;
         case 39:
            uv = renderer.uvRowB[0];
            break;
         case 40:
            uv = renderer.uvRowB[1];
            break;
         case 41:
            uv = renderer.uvRowB[2];
            break;
         case 42:
            uv = renderer.uvRowB[3];
            break;
         case 43:
            uv = renderer.uvRowB[4];
            break;
         case 44:
            uv = renderer.uvRowB[5];
            break;
         case 45:
            uv = renderer.uvRowB[6];
            break;
         case 46:
            uv = renderer.uvRowB[7];
            break;
         case 47:
            uv = renderer.uvRowB[8];
            break;
         case 48:
            uv = renderer.uvRowB[9];
            break;
         case 49:
            uv = renderer.uvRowB[10];
            break;
         case 50:
            uv = renderer.uvRowB[11];
            break;
         case 51:
            uv = renderer.uvRowB[12];
            break;
         case 52:
            uv = renderer.uvRowB[13];
            break;
         case 53:
            uv = renderer.uvRowB[14];
            break;
         case 54:
            uv = renderer.uvRowB[15];
            break;
         case 55:
            uv = renderer.uvRowB[16];
            break;
         case 56:
            uv = renderer.uvRowB[17];
            break;
         case 57:
            uv = renderer.uvRowB[18];
            break;
         case 58:
            uv = renderer.uvRowB[19];
            break;
         case 59:
            uv = renderer.uvRowB[20];
            break;
         case 60:
            uv = renderer.uvRowB[21];
            break;
         case 61:
            uv = renderer.uvRowB[22];
            break;
         case 62:
            uv = renderer.uvRowB[23];
            break;
         default:
            // No texture coordinates for this slot; the quad is still drawn.
            uv = null;
            break;
      }
      // Without a buffer, the texture-coordinate attribute is left as the last call set it.
      if (uv != null) {
         // Rewound because the pointer call reads from the buffer's current position.
         uv.position(0);
         GLES20.glVertexAttribPointer(renderer.aTexCoordLocation, 2, GLES20.GL_FLOAT, false, 0, uv);
      }
      // All sprites share one vertex buffer of three-component vertices, placed only by the matrix
      // built below.
      GLES20.glVertexAttribPointer(renderer.aPositionLocation, 3, GLES20.GL_FLOAT, false, 0, renderer.vertexBuffer);
      GLES20.glEnableVertexAttribArray(renderer.aPositionLocation);
      float[] temp_modelMatrix = renderer.modelMatrix;
      // Identity, then translate, then scale, so each vertex is scaled before it is moved and
      // offsets are not multiplied by scale; for example, offset (10,5) with scale 2 maps vertex
      // (1,1,0) to (12,7,2).
      Matrix.setIdentityM(temp_modelMatrix, 0);
      Matrix.translateM(temp_modelMatrix, 0, offsetX, offsetY, 2);
      Matrix.scaleM(temp_modelMatrix, 0, scaleX, scaleY, 1);
      float[] temp_mvpMatrix = renderer.mvpMatrix;
      // The view matrix is applied to the model matrix in projectionMatrix, and viewMatrix2 to that
      // in mvpMatrix, so no product is written into an array it reads.
      Matrix.multiplyMM(renderer.projectionMatrix, 0, renderer.viewMatrix, 0, temp_modelMatrix, 0);
      Matrix.multiplyMM(temp_mvpMatrix, 0, renderer.viewMatrix2, 0, renderer.projectionMatrix, 0);
      GLES20.glUniformMatrix4fv(renderer.mvpUniform, 1, false, renderer.mvpMatrix, 0);
      // Vertices 0 to 5 form two triangles, the quad.
      GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
   }
   public void loadAtlasTexture(GameRenderer renderer) {
      int ids_0;
      // Slot ranges map to atlases: 0 uses loading, 1 to 21 titleatlas, 22 to 33 plus 36 and 37
      // gameatlas, 34 and 35 calibrate, and 38 to 62 levelsatlas, each taking the first id of the
      // loaded entry.
      switch (BufferSlotMapper.slot(bufferType)) {
         case 0:
            ids_0 = renderer.loader.get("loading").ids[0];
            break;
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
         case 20:
         case 21:
            ids_0 = renderer.loader.get("titleatlas").ids[0];
            break;
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         case 32:
         case 33:
         case 36:
         case 37:
            ids_0 = renderer.loader.get("gameatlas").ids[0];
            break;
         case 34:
         case 35:
            ids_0 = renderer.loader.get("calibrate").ids[0];
            break;
         case 38:
         case 39:
         case 40:
         case 41:
         case 42:
         case 43:
         case 44:
         case 45:
         case 46:
         case 47:
         case 48:
         case 49:
         case 50:
         case 51:
         case 52:
         case 53:
         case 54:
         case 55:
         case 56:
         case 57:
         case 58:
         case 59:
         case 60:
         case 61:
         case 62:
            ids_0 = renderer.loader.get("levelsatlas").ids[0];
            break;
         default:
            // For an unmapped slot, textureId keeps whatever value it already had.
            return;
      }
      textureId = ids_0;
   }
}
