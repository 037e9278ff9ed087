package game.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import cz.komurka.supercobra.R;
import cz.komurka.supercobra.SCActivity;
import level.LevelState;
import storage.LevelSaveStore;
import util.BufferSlotMapper;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL renderer that draws one screen per frame, chosen by BufferSlotMapper.slotOf(bonusLevel).
 * Screens change by assigning bonusLevel, and the loading screens count frames in ballState.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {
    public int mvpUniform;

    public int aPositionLocation;

    public int aTexCoordLocation;

    public int frameCount = 0;

    public int hiScore = 0;

    public int count = 0;

    public int mode = 1;

    public final float[] modelMatrix = new float[16];

    public final float[] viewMatrix = new float[16];

    public final float[] mvpMatrix = new float[16];

    public final float[] viewMatrix2 = new float[16];

    /**
     * Frame counter for the loading screens. It is a byte, and setting it to -1 before the
     * increment restarts it at 0.
     */
    public byte ballState = (byte)0;

    public boolean levelsLoaded = false;

    public final Context context;

    public long lastFrameTime;

    public float lastTouchTime;

    public float frameTime;

    public final Vector bullets = new Vector();

    public int bonusLevel = 1;

    public float rotation = 0f;

    /**
     * Smoothed per-frame step, roughly the last frame time in seconds, that scales every
     * animation.
     */
    public float farDistance = 16.5f;

    /**
     * Frame time in milliseconds, averaged over about 30 frames.
     */
    public float nearDistance = 16.5f;

    public float offsetX = -6f;

    public float offsetX2 = 0f;

    public final float offsetZ;

    public int bgPositionBuffer;

    public int bgTexCoordBuffer;

    public int fgPositionBuffer;

    public int cellCount;

    public final FloatBuffer overlayBuffer;

    public final FloatBuffer texCoordBuffer;

    public final FloatBuffer vertexBuffer;

    public final FloatBuffer spareBuffer;

    public final FloatBuffer colorBuffer;

    public int bgVertexCount;

    public int fgVertexCount;

    public int frameIndex;

    public float maxSpeed;

    public int bgFrameCount;

    public SpriteGroup backgroundSprites;

    public SpriteGroup bannerGroup;

    public boolean paused;

    public static float[] cameraPos;

    public static float[] cameraTarget;

    public static FloatBuffer[] frameBuffers;

    public long elapsedTime;

    public static boolean pauseMusic;

    public AnimatedSprite3 camera;

    public float angle;

    public Scene loader;

    public SpriteGroup armMesh;

    public SpriteGroup extraBodies;

    public SpriteGroup shieldBodies;

    public SpriteGroup legMesh;

    public Sprite3 button;

    public Sprite3 leftFlipper;

    public Sprite3 pillarRight;

    public Sprite3 footer;

    public LevelState[] buttons;

    public Sprite2 coverShape;

    public Sprite2 bonusBar;

    public long lastBlinkTime;

    public Sprite3 cue;

    public int bonus;

    public AnimatedSprite2 state;

    // Draws and updates the screen that belongs to the current state, then updates the frame timing.
    @Override
    public final void onDrawFrame(GL10 unused) {
		// The locals swap names: modelMatrix is this.mvpMatrix and projectionMatrix is
		// this.modelMatrix. The uniform uploads below therefore send this.mvpMatrix.
		Context context = this.context;
		float[] modelMatrix = this.mvpMatrix;
		float[] projectionMatrix = this.modelMatrix;
		switch(BufferSlotMapper.slotOf(this.bonusLevel)) {
			case 1: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				updateAnimation(farDistance);
				this.backgroundSprites.draw(this);
				this.footer.draw(this);
				this.bannerGroup.draw(this);
				break;
			}

			case 2:
			case 11: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				updateAnimation(farDistance);
				Sprite sprite = (Sprite)this.backgroundSprites.children.get(0);
				sprite.draw(this);
				break;
			}

			case 4: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				Sprite sprite = this.button;
				if(sprite != null) {
					sprite.draw(this);
				}

				// The heavy load waits until this state has counted three frames (ballState 0, 1,
				// 2). The button is drawn on each of them before the decoding blocks this thread.
				if(ballState > 2 && !this.levelsLoaded) {
					// Set first so the load runs only once, even though ballState keeps counting.
					levelsLoaded = true;
					SCActivity activity = (SCActivity)this.context;
					activity.loadSounds(context);
					this.loadOptions();
					Scene scene = this.loader;
					// One options object and its 1024-byte scratch array serve all four decodes.
					// Each texture is stored under its resource name.
					BitmapFactory.Options textureOptions = new BitmapFactory.Options();
					textureOptions.inDither = false;
					textureOptions.inPurgeable = true;
					textureOptions.inInputShareable = true;
					textureOptions.inTempStorage = new byte[16384 / 16];
					Bitmap gameTexture = BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.gameatlas, textureOptions);
					scene.textures.put("gameatlas", new Texture(gameTexture));

					Bitmap titleTexture = BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.titleatlas, textureOptions);
					scene.textures.put("titleatlas", new Texture(titleTexture));

					Bitmap calibrateTexture = BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.calibrate, textureOptions);
					scene.textures.put("calibrate", new Texture(calibrateTexture));

					Bitmap levelTexture = BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.levelsatlas, textureOptions);
					scene.textures.put("levelsatlas", new Texture(levelTexture));

					this.buildPieces();
					this.buildPlayfield();
					System.gc();
					// Reset here so the long texture load is not counted as one frame in the
					// timing average at the end.
					this.lastFrameTime = 0;
					activity.playTitleMusic(true);
					bonusLevel = 2;
					// -1 becomes 0 after the increment below, so the next counting state starts
					// from zero.
					ballState = -1;
				}

				ballState = (byte)(this.ballState + 1);
				break;
			}

			case 5: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, offsetX, offsetX2, offsetZ);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, modelMatrix, 0);
				// Each pass binds positions (3 floats per vertex) and texture coordinates (2
				// floats). Unbinding afterwards does not change the attribute pointers, which keep
				// the buffers they were set with.
				android.opengl.GLES20.glBindBuffer(34962, bgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, bgTexCoordBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				android.opengl.GLES20.glDrawArrays(4, 0, bgVertexCount);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, 0f, 0f, 2f);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, modelMatrix, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				// cellCount is used as a buffer name: it holds the foreground texture coordinates.
				android.opengl.GLES20.glBindBuffer(34962, cellCount);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				android.opengl.GLES20.glDrawArrays(4, 0, this.fgVertexCount);
				if(pauseMusic) {
					// intensity stays within ±0.05, so scaleX swings between 1.8 and 2.2 and
					// scaleY between 0.45 and 0.55.
					float intensity = (float)Math.cos((float)Math.toRadians(cue.rotation)) / 20f;
					cue.scaleX = (2.0f + (4.0f * intensity));
					cue.scaleY = (0.5f + intensity);
					// The cue turns about 255 degrees per second. Passing 360 snaps it back to 0
					// and drops the overshoot.
					cue.rotation = (cue.rotation + (farDistance * 255f));
					if(cue.rotation > 360f) {
						cue.rotation = 0f;
					}

					cue.draw(this);
				} else {
					this.updateFrame(this.farDistance);
					frameBuffers[0].clear();
					frameBuffers[0].put(cameraPos).position(0);
					android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
					// Sizes are in bytes, 4 per float. The buffer is cleared, filled and rewound
					// to 0, so the whole capacity is uploaded from its start, replacing the
					// foreground data on every frame.
					android.opengl.GLES20.glBufferData(34962, frameBuffers[0].capacity() * 4, frameBuffers[0], 35040);
					frameBuffers[1].clear();
					frameBuffers[1].put(cameraTarget).position(0);
					android.opengl.GLES20.glBindBuffer(34962, cellCount);
					android.opengl.GLES20.glBufferData(34962, frameBuffers[1].capacity() * 4, frameBuffers[1], 35040);
				}

				break;
			}

			case 3: {
				// Waits six frames (ballState 0 to 5) before building buffers and moving to state
				// 6.
				if(ballState > 5) {
					this.initBuffers(mode);
					this.camera.scaleX = 0.875f;
					this.camera.scaleY = 0.875f;
					this.camera.posX = 0f;
					this.camera.posY = 0f;
					this.bonusLevel = 6;
					// Backdates the start by 2.5 s, so elapsedTime is already 2500 ms old when
					// state 6 begins.
					this.elapsedTime = android.os.SystemClock.uptimeMillis() - 2500;
					this.camera.kind = 4;
					// Same reset, so the frame that ran initBuffers does not count as one long
					// frame.
					this.lastFrameTime = 0;
					// -1 plus the increment below restarts the counter at 0.
					ballState = -1;
				}

				ballState = (byte)(this.ballState + 1);
				break;
			}

			case 6: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				this.armMesh.draw(this);
				float[] color;
				// color[0] of the first two children rises about 1.5 per second and stops once it
				// reaches 1. From 0 that takes about two thirds of a second.
				if((color = this.armMesh.getChild(0).color)[0] < 1f) {
					color[0] = (float)((double)color[0] + ((double)this.farDistance * 1.5d));
				}

				if((color = this.armMesh.getChild(1).color)[0] < 1f) {
					color[0] = (float)((double)color[0] + ((double)this.farDistance * 1.5d));
				}

				float backgroundSpeed = SCActivity.gameSpeed / this.maxSpeed;
				float backgroundSpeed2 = SCActivity.baseSpeed / this.maxSpeed;
				AnimatedSprite3 camera;
				// Speeds under 0.01 of maxSpeed count as none, and the tilt then eases back toward
				// 0 at about 31 degrees per second.
				if(Math.abs(backgroundSpeed) > 0.01d) {
					if(backgroundSpeed > 0f) {
						// The tilt only grows while it is under 15 degrees in that direction, so
						// one step can carry it past the limit.
						if((camera = this.camera).rotation > -15f) {
							camera.rotation = (camera.rotation + (-50f * backgroundSpeed));
						}
					} else if(this.camera.rotation < 15f) {
						camera = this.camera;
						camera.rotation = (camera.rotation + (-50f * backgroundSpeed));
					}
				} else if((camera = this.camera).rotation > 0f) {
					camera.rotation = (camera.rotation - (62f * farDistance) / 2f);
				} else if(camera.rotation < 0f) {
					camera.rotation = (camera.rotation + (62f * farDistance) / 2f);
				}

				camera = this.camera;
				double moveX;
				// posX is held within [-5, 5]. A zero speed takes the second branch and adds
				// nothing.
				if((moveX = backgroundSpeed) > 0d) {
					if((moveX = (double)camera.posX + moveX) < 5d) {
						camera.posX = (float)moveX;
					} else {
						camera.posX = 5f;
					}
				} else if((moveX = (double)camera.posX + moveX) > -5d) {
					camera.posX = (float)moveX;
				} else {
					camera.posX = -5f;
				}

				double moveY;
				// posY is held within [-3.5, 2.5], a range that is not centred on 0.
				if((moveY = backgroundSpeed2) > 0d) {
					if((moveY = (double)camera.posY + moveY) < 2.5d) {
						camera.posY = (float)moveY;
					} else {
						camera.posY = 2.5f;
					}
				} else if((moveY = (double)camera.posY + moveY) > -3.5d) {
					camera.posY = (float)moveY;
				} else {
					camera.posY = -3.5f;
				}

				// Scale grows about 3.125 per second until it reaches 0.875; the last step can
				// overshoot.
				if((double)camera.scaleX < 0.875d) {
					camera.scaleX = (float)((double)camera.scaleX + 3.125d * ((double)this.farDistance));
					camera.scaleY = (float)((double)camera.scaleY + 3.125d * ((double)this.farDistance));
				}

				camera.draw(this);
				break;
			}

			case 7: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, 0f, 0f, 2.0f);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, modelMatrix, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, cellCount);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				android.opengl.GLES20.glDrawArrays(4, 0, fgVertexCount);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, offsetX, offsetX2, 2f);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, modelMatrix, 0);
				android.opengl.GLES20.glBindBuffer(34962, bgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, bgTexCoordBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				android.opengl.GLES20.glDrawArrays(4, 0, bgVertexCount);
				this.leftFlipper.draw(this);
				this.pillarRight.draw(this);
				break;
			}

			case 8: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, 0f, 0f, 2f);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, modelMatrix, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, cellCount);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				android.opengl.GLES20.glDrawArrays(4, 0, fgVertexCount);
				this.shieldBodies.draw(this);
				// After 4000 ms with no recorded touch, the state switches to 11 and message 2 is
				// sent. The early return also skips the timing update at the end.
				if(android.os.SystemClock.uptimeMillis() - lastTouchTime > 4000f) {
					bonusLevel = 11;
					((SCActivity)context).handler.sendEmptyMessage(2);
					return;
				}

				if(!pauseMusic) {
					float delta = this.farDistance;
					float speedX = SCActivity.gameSpeed;
					float speedY = SCActivity.baseSpeed;
					this.state.move(speedX / maxSpeed, speedY / maxSpeed);
					this.state.rotate(speedX);
					this.updateWheels(delta);
					this.updateObstacles(delta);
					// While paused, both shapes are repositioned and their vertices rewritten on
					// every frame.
					if(this.paused) {
						this.coverShape.centerX = 7.7f;
						this.bonusBar.centerY = 50f;
						this.coverShape.writeVertices(468);
						this.bonusBar.writeVertices(918);
					}

					AnimatedSprite animatedSprite;
					int index = 0;
					// Only playing bullets move and animate. They drift left about 2 units per
					// second, except when state.mode is 3.
					for(int count = this.bullets.size(); index < count; ++index) {
						if((animatedSprite = (AnimatedSprite)this.bullets.get(index)).playing) {
							if(this.state.mode != 3) {
								animatedSprite.offsetX -= delta * 2f;
							}

							animatedSprite.animateFrame(this.offsetX2);
						}
					}

					frameBuffers[0].clear();
					frameBuffers[0].put(cameraPos).position(0);
					android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
					android.opengl.GLES20.glBufferData(34962, frameBuffers[0].capacity() * 4, frameBuffers[0], 35040);
					frameBuffers[1].clear();
					frameBuffers[1].put(cameraTarget).position(0);
					android.opengl.GLES20.glBindBuffer(34962, cellCount);
					android.opengl.GLES20.glBufferData(34962, frameBuffers[1].capacity() * 4, frameBuffers[1], 35040);
					break;
				}

				break;
			}

			case 9: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				this.extraBodies.draw(this);
				this.legMesh.draw(this);
				float delta = this.farDistance;
				Sprite banner = this.bannerGroup.getChild(0);
				float[] bannerColor;
				if((bannerColor = banner.color)[0] > 0f) {
					// Scale grows about 1.25 and 0.3125 per second while color[0] falls 0.6 per
					// second. Starting from 1, the banner is drawn for about 1.7 s, then no
					// longer.
					banner.scaleX = (float)((double)banner.scaleX + 5d * (double)delta / 4d);
					banner.scaleY = (float)((double)banner.scaleY + 5d * (double)delta / 16d);
					bannerColor[0] = (float)((double)bannerColor[0] - 0.6d * (double)delta);
					banner.draw(this);
				}

				break;
			}

			case 10: {
				// Both groups are rebuilt from scratch on every frame spent in this state.
				if(this.extraBodies != null) {
					this.extraBodies.children.clear();
					this.extraBodies = null;
				}

				if(this.extraBodies == null) {
					this.extraBodies = new SpriteGroup();
					Sprite3 level2 = new Sprite3(this, 39, 0f, 0f, 15.75f, 7.87f);
					level2.visible = false;
					level2.draw(this);
					level2.visible = true;
					this.extraBodies.addChild(level2);
				}

				if(this.legMesh != null) {
					this.legMesh.children.clear();
					this.legMesh = null;
				}

				if(this.legMesh == null) {
					// The 24 level buttons form a grid of 8 columns (x from -4.9 to 4.9 in steps
					// of 1.4) by 3 rows (y 1.8, 0.4, -1). The index runs from 1 to 24, and the
					// first number passed runs from 40 to 63.
					this.legMesh = new SpriteGroup();
					Sprite3 level3;
					(level3 = new Sprite3(this, 40, -4.9f, 1.8f, 1.3f, 1.3f)).index = 1;
					this.legMesh.addChild(level3);
					SpriteGroup armMesh = this.legMesh;
					Sprite3 level4;
					(level4 = new Sprite3(this, 41, -3.5f, 1.8f, 1.3f, 1.3f)).index = 2;
					armMesh.addChild(level4);
					(level4 = new Sprite3(this, 42, -2.1f, 1.8f, 1.3f, 1.3f)).index = 3;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 43, -0.7f, 1.8f, 1.3f, 1.3f)).index = 4;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 44, 0.7f, 1.8f, 1.3f, 1.3f)).index = 5;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 45, 2.1f, 1.8f, 1.3f, 1.3f)).index = 6;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 46, 3.5f, 1.8f, 1.3f, 1.3f)).index = 7;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 47, 4.9f, 1.8f, 1.3f, 1.3f)).index = 8;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 48, -4.9f, 0.4f, 1.3f, 1.3f)).index = 9;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 49, -3.5f, 0.4f, 1.3f, 1.3f)).index = 10;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 50, -2.1f, 0.4f, 1.3f, 1.3f)).index = 11;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 51, -0.7f, 0.4f, 1.3f, 1.3f)).index = 12;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 52, 0.7f, 0.4f, 1.3f, 1.3f)).index = 13;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 53, 2.1f, 0.4f, 1.3f, 1.3f)).index = 14;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 54, 3.5f, 0.4f, 1.3f, 1.3f)).index = 15;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 55, 4.9f, 0.4f, 1.3f, 1.3f)).index = 16;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 56, -4.9f, -1f, 1.3f, 1.3f)).index = 17;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 57, -3.5f, -1f, 1.3f, 1.3f)).index = 18;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 58, -2.1f, -1f, 1.3f, 1.3f)).index = 19;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 59, -0.7f, -1f, 1.3f, 1.3f)).index = 20;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 60, 0.7f, -1f, 1.3f, 1.3f)).index = 21;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 61, 2.1f, -1f, 1.3f, 1.3f)).index = 22;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 62, 3.5f, -1f, 1.3f, 1.3f)).index = 23;
					this.legMesh.addChild(level4);
					level4 = new Sprite3(this, 63, 4.9f, -1f, 1.3f, 1.3f);
					level4.index = 24;
					this.legMesh.addChild(level4);
				}

				this.legMesh.getChild(0).loadAtlasTexture(this);
				// Lock state is read from storage only once; later frames reuse these LevelState
				// objects.
				if(this.buttons == null) {
					this.buttons = new LevelState[24];
					for(int index = 0; index < 24; ++index) {
						this.buttons[index] = new LevelState(3);
					}

					LevelSaveStore dbHelper = new LevelSaveStore(context);
					try {
						// ",0," is the value used when nothing is stored.
						String levelsUnlocked = dbHelper.getString(",0,", "LevelsUnlocked")
							.toString();
						ArrayList levels = new ArrayList();
						// Level 8 is always unlocked; the others are listed as ",n," in the saved string
						for(int index = 0; index < 24; ++index) {
							Integer integerObj;
							if(index == 8) {
								integerObj = index;
							} else {
								// The surrounding commas keep one number from matching inside
								// another. For example, ",0,3,11," unlocks 0, 3 and 11 but not 1.
								if(!levelsUnlocked.contains("," + index + ",")) {
									continue;
								}

								integerObj = index;
							}

							levels.add(integerObj);
						}

						for(int index = 0; index < 24; ++index) {
							if(levels.indexOf(Integer.valueOf(index)) != -1) {
								this.buttons[index].locked = false;
							}
						}
					} finally {
						dbHelper.close();
					}
				}

				int levelCount = 0;
				for(int index = 0; index < 24; ++index) {
					// Buttons 12 to 23 are marked open on every pass. Locked or open buttons get
					// color[0] 0.2.
					if(index > 11) {
						this.buttons[index].open = true;
					}

					if((this.buttons[index].locked) || (this.buttons[index].open)) {
						this.legMesh.getChild(index).color[0] = 0.2f;
					}

					// The colour depends only on the index: 1 and 3 get their own values, and all
					// others share one.
					if(this.buttons[index].completed) {
						++levelCount;
						Sprite levelButton = this.legMesh.getChild(index);
						float[] color = new float[4];
						switch(index) {
							case 1: {
								color[0] = 1f;
								color[1] = 0f;
								color[2] = 0.5f;
								color[3] = 0.3f;
								levelButton.color = color;
								break;
							}

							case 3: {
								color[0] = 1f;
								color[1] = 0.2f;
								color[2] = 0.5f;
								color[3] = 0.2f;
								levelButton.color = color;
								break;
							}

							default: {
								color[0] = 1f;
								color[1] = 0f;
								color[2] = 0.5f;
								color[3] = 0f;
								levelButton.color = color;
								break;
							}
						}
					}
				}

				// With twelve or more completed, the game is paused, the state goes to 2 and the
				// banner's color[0] is set to 1. The return skips the timing update.
				if(levelCount >= 12) {
					this.pauseGame();
					bonusLevel = 2;
					this.bannerGroup.getChild(0).color[0] = 1f;
					return;
				}

				// Otherwise the state stays at 10, so the grid is rebuilt again on the next frame.
				bonusLevel = 10;
				break;
			}
		}

		long currentTime = android.os.SystemClock.uptimeMillis();
		// A lastFrameTime of 0 means there was no previous frame. The first frame after a reset
		// reuses farDistance instead of currentTime - 0, which would be the whole uptime.
		this.frameTime = this.lastFrameTime > 0 ? currentTime - this.lastFrameTime : this.farDistance;
		// nearDistance is the frame time in milliseconds averaged over about 30 frames. From 16.5,
		// a 16 ms frame gives (16.5 * 29 + 16) / 30 ≈ 16.48.
		this.nearDistance = (this.nearDistance * 29f + this.frameTime) / 30f;
		// farDistance settles near nearDistance / 991, which is about the frame time in seconds.
		// With steady 16 ms frames it tends to 0.1 * 16 / 99.1 ≈ 0.0161, so every step below that
		// is multiplied by it is a rate per second.
		this.farDistance = (this.farDistance + (this.nearDistance - this.farDistance) * 0.1f) / 100f;
		this.lastFrameTime = currentTime;
		// Each frame halves the distance between rotation and farDistance, so rotation tends to
		// the same per-frame step.
		this.rotation = (this.rotation + this.farDistance) / 2f;
	}
}
