package game.render;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import shader.ShaderCompiler;

import cz.komurka.supercobra.R;
import cz.komurka.supercobra.SCActivity;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import levels.LevelState;
import util.RandomRange;

public final class GameRenderer implements GLSurfaceView.Renderer{
	
	public AnimatedSprite3 camera;
	
	public AnimatedSprite2 state;
	
	public Sprite3 cue;
	
	public Sprite3 buttonSprite;
	
	public SpriteGroup extraBodies;

	// texture loader
	public Scene loader;
	
	public NodeList level;
	
	public Sprite2 hud;
	
	public Sprite2 coverShape;
	public Sprite2 bonusBar;
	public Sprite2 pulseShape;
	public Sprite2 bonusShape;
	public RotatingSprite leftPaddle;
	public RotatingSprite fireButton;
	
	// level states
	public LevelState[] levelStates;
	
	// sprite groups
	public final Vector bullets = new Vector<>();
	public final Vector checkpoints = new Vector<>();
	public final Vector  bubbles = new Vector<>();
	
	// control state variables	
	public boolean levelsLoaded = false;
	public boolean dirty;
	public int  mode = 1;
	public int  bonusLevel = 1;
	public int  level2;
	public int  count = 0;
	// shader program handle
	public int  bonus;
	public int  frameCount = 0;
	public int  frameIndex;
	public int  score;
	public int  hiScore = 0;
	public int  extraCount;
	
	public long elapsedTime;
	public float levelEndTime;
	public long lastHitTime;	
	public long lastBlinkTime;
	public long lastWarningTime;
	public float time;
	public float angle;
	public boolean paused;
	public boolean muted;
	public boolean gameOver;
	
	public static float screenWidth;
	public static float screenHeight;
	
	public final Context context;
	
	public final FloatBuffer vertexBuffer;
	public final FloatBuffer texCoordBuffer;
    public final FloatBuffer colorBuffer2;
    public final FloatBuffer indexBuffer;
    public final FloatBuffer overlayBuffer;
	public int  bgPositionBuffer;
	public int  bgTexCoordBuffer;
	public final FloatBuffer[] frameBuffers2;

	
	// various matrix buffers for transforms 
	public final float[] modelMatrix = new float[16];
	public final float[] viewMatrix = new float[16];
	public final float[] mvpMatrix = new float[16];
	public final float[] viewMatrix2 = new float[16];
	
	public float maxSpeed;
	public float offsetX = -6.0f;
	public float offsetX2 = 0.0f;
	
	public byte   ballState = 0;
	
	public static float[] cameraPos;	
	public static boolean blinkToggle = true;	
	
	/**
	 * screenWidth and screenHeight are static, so every instance sees the latest surface size.
	 */
	@Override
	public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        
		screenHeight = (float) height;
        screenWidth  = (float) width;

		GLES20.glViewport(0, 0, width, height);
        
		float ratio = screenWidth/screenHeight;
		// The frustum spans -ratio to ratio across and -1 to 1 up, with near 1 and far 10. At 800
		// by 480 the ratio is about 1.67.
		Matrix.frustumM(viewMatrix2, 0, -ratio, ratio, -1.0f, 1.0f, 1.0f, 10.0f);		
	
	}

	/**
	 * This runs again whenever the GL context is recreated, so textures, texture units and the
	 * shader program are all rebuilt here.
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
		
		loader = new Scene();
        loader.textureUnits = null;
        loader.textures = null;

        int[] max = new int[1];
        int[] vmax = new int[1];
			
        loader.textures = new HashMap();
        loader.textureUnits = new Stack();
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, max, 0);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, vmax, 0);
        
        // The stack is filled from 0 up to the unit count, so units are handed out from the
        // highest down; with 8 units the first pop gives 7.
        for (int i = 0; i < vmax[0]; i++) loader.textureUnits.push(i);        
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[1024];
		loader.textures.put("loading", new Texture(BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.loading, options)));
        
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		GLES20.glDisable(GLES20.GL_DITHER);
        // GL_LIGHTING
        GLES20.glDisable(2896);
		
		// The eye sits at z 6 looking toward negative z, with y up.
		Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 6.0f, 0.0f, 0.0f, -2.0f, 0.0f, 1.0f, 0.0f);		
		
		bonus = GLES20.glCreateProgram();
		
		int vertexShader = 0;
        vertexShader = ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER, 
        		"uniform mat4 u_MVPMatrix;\t\t \n"     
        	    	  + "attribute vec4 a_Position;\t\t \n"              		
                      + "attribute vec2 a_TexCoordinate; \n"                            
                      + "attribute vec4 a_ColorValues;   \n"                            
                      + "varying vec2 v_TexCoordinate;   \n"                            
                      + "varying vec4 v_ColorValues;     \n"                            
                      + "void main()                     \n"          		
                      + "{                               \n"                            
                      + "\tv_TexCoordinate = a_TexCoordinate;      \n"    
                      + "\tv_ColorValues = a_ColorValues; \t\t\t\n"
                      + "\tgl_Position = u_MVPMatrix * a_Position; \n" 	
                      + "} \n");                                  		              	
 
        int fragmentShader = 0;
        // The colour attribute is read alpha first: component 0 scales alpha, and 1, 2 and 3 scale
        // red, green and blue.
        fragmentShader = ShaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER,
        		 	  "precision lowp float;       \t\n"                                 
	               + "uniform sampler2D u_Texture;   \n"    
	               + "varying vec2 v_TexCoordinate;  \n"                                   
	               + "varying vec4 v_ColorValues;    \n"                                   
	               + "void main()                    \n"                                   
	               + "{                              \n"
	               + "   gl_FragColor = texture2D(u_Texture, v_TexCoordinate); \n"
	               + "   gl_FragColor.a *= v_ColorValues[0];\t\n"
		           + "\tgl_FragColor.g *= v_ColorValues[2];\t\n"  
	               + "   gl_FragColor.b *= v_ColorValues[3];\t\n"  
	               + "   gl_FragColor.r *= v_ColorValues[1];\t} \t\t\n");  
	               
        
        final String[] attributes = new String[]{"a_Position","a_TexCoordinate","a_ColorValues"};
        int programHandle = 0;	
        programHandle = GLES20.glCreateProgram();
    	
        if (programHandle != 0) 
        {
            // Bind the vertex shader to the program.
            GLES20.glAttachShader(programHandle, vertexShader);			

            // Bind the fragment shader to the program.
            GLES20.glAttachShader(programHandle, fragmentShader);
			
			// Bind attributes
			for (int i = 0; i < attributes.length; i++) GLES20.glBindAttribLocation(programHandle, i, attributes[i]);                                          
			
            // Link the two shaders together into a program.
            GLES20.glLinkProgram(programHandle);
            
            // Get the link status.
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
                           
            // If the link failed, delete the program.
            if (linkStatus[0] == 0)
            {                
                Log.e("ShaderHelper", "Error compiling program: " + GLES20.glGetProgramInfoLog(programHandle));
                GLES20.glDeleteProgram(programHandle);
                programHandle = 0;
            }
        }
        
        // A failed create or link ends here with an exception.
        if (programHandle == 0)
        {
                throw new RuntimeException("Error creating program.");
        }
   
        bonus = programHandle;
		GLES20.glUseProgram(bonus);
		mvpUniform = GLES20.glGetUniformLocation(bonus, "u_MVPMatrix");
		GLES20.glGetUniformLocation(bonus, "u_MVMatrix");
		aPositionLocation = GLES20.glGetAttribLocation(bonus, "a_Position");
		aTexCoordLocation = GLES20.glGetAttribLocation(bonus, "a_TexCoordinate");
		aColorLocation = GLES20.glGetAttribLocation(bonus, "a_ColorValues");
		GLES20.glEnableVertexAttribArray(aTexCoordLocation);

		GLES20.glEnableVertexAttribArray(aPositionLocation);
        
        // The button sprite is made only once and kept when the surface is recreated.
        if(buttonSprite == null)
        	buttonSprite = new Sprite3(this, 1, 0.0f, 0.0f, 15.75f, 7.87f);
        bonusLevel = 5;
		
	}
	
	public int  mvpUniform;
	public int aPositionLocation;
	public int aTexCoordLocation;
	public int aColorLocation;

	/**
	 * f scales every per-frame movement, and offsetX is the scroll that maps level x to screen x.
	 */
	public final void updateFrame(float f) {
		
		float speeds  = SCActivity.gameSpeed;
		float delta = SCActivity.baseSpeed;
		
		// gameOver is a per-frame flag, set only by this frame's hits.
		gameOver = false;
		
		int size = checkpoints.size();
        for(int n = 0; n < size; n++)
        {
            Sprite2 sprite = (Sprite2)checkpoints.get(n);
            // Shots move 13 units left and 6 up per unit of f and retire above y 6. One within 0.5
            // by 0.3 of the player sets gameOver.
            sprite.y += f*6.0f;
            sprite.x    -= f*13.0f;	                
            sprite.updateVertices(sprite.vertexOffset);
            if(sprite.y > 6.0f)
                sprite.active = false;
            else
            if(Math.abs(state.y - sprite.y) <= 0.3 &&
               Math.abs(state.x - sprite.x) <= 0.5)
                gameOver = true;
        }		
		
		size = level.items.size();
        for(int n = 0; n < size; n++)
        {
            Cell c2 = (Cell)level.items.get(n);			
            // Cell x is in level space, and c2.x + offsetX is its screen x. Only cells within 8
            // units of the centre are tested.
            if(c2.active && (c2.x + offsetX >= -8f) &&
            		 		(c2.x + offsetX <=  8f))
            {
                // Only the kind check below depends on this overlap test. Everything from the
                // popBubble call onward runs for every active cell inside the window, whether it
                // was hit or not.
                if(Math.abs(c2.x + offsetX - state.x) <= (double)c2.hitRangeX &&											
                   Math.abs(c2.y - state.y)           <= (double)c2.hitRangeY)
					if(c2.kind == 20) {
						// Fuel is taken at most once per 25 ms and never while dying. hud.x rises
						// to 7.7, then is pinned at 7.75 while coverShape fills instead; once
						// coverShape passes 7.7 the game pauses.
						if(state.mode != 3 && 
								SystemClock.uptimeMillis() > lastHitTime + 25 && camera.visible) {																				
							lastHitTime = SystemClock.uptimeMillis();
							if(hud.x < 7.7) {									
								((SCActivity)context).playFuelSound(false);
								hud.x += f*1.25;									
								hud.updateVertices(378);
							} else {
								hud.x = 7.75f;
								if(paused == false) {
									((SCActivity)context).playFuelSound(true);
									coverShape.x += f*1.25;
									coverShape.updateVertices(468);
									if(coverShape.x > 7.7) {
										paused = true;
									}
								}
							}
						}
					} else
					if(state.mode == 1)
						gameOver = true;
				// This runs once per visible active cell. With several cells in view the player is
				// tested several times per frame, and with none it is not tested at all.
				if(popBubble(state.x, state.y, 0.9f, 0.45f) && state.mode == 1)
					gameOver = true;
	            if(bonusShape.active) {																																
					if(Math.abs(c2.y - bonusShape.y) <= 0.4 &&
			           Math.abs((c2.x + offsetX) - bonusShape.x) <= 0.4)
					{
			            if(c2.breakable) {            
			            	if(c2.kind != 23) {
			            		spawnBurst(c2.x, c2.y);
			            		Sprite2.clearQuad(bgPositionBuffer, c2.index3);	        		            		
			            		// y 50 keeps the destroyed cell away from every hit test while it
			            		// stays inside the x window.
			            		c2.y = 50f;
			            		addScore(c2.params);
			            	} else {
			            		spawnParticle(c2.x + RandomRange.next(-0.5f, 0.0f), bonusShape.y, 0.3f, 0.3f);
			            	}
			            } else spawnParticle(c2.x + RandomRange.next(0.0f, 0.5f), bonusShape.y, 0.3f, 0.3f);	            		
						bonusShape.x = 10f;
						bonusShape.active = false;
					}
					if(popBubble(bonusShape.x, bonusShape.y, 0.4f, 0.4f)) {                	
						bonusShape.x = 10f;
						bonusShape.active = false;
					}	
	            }
	            if(leftPaddle.active) {												
					if(Math.abs(c2.y - leftPaddle.y) <= 0.3 &&
			           Math.abs((c2.x + offsetX) - leftPaddle.x) <= 0.3)
					{	            					            	
						spawnParticle(leftPaddle.x - offsetX, leftPaddle.y, 0.75f, 0.75f);
						leftPaddle.active = false;
						leftPaddle.y = -5f;
						((SCActivity)context).playDeadSound();
			            if(c2.breakable) {
			            	spawnBurst(c2.x, c2.y);
			            	Sprite2.clearQuad(bgPositionBuffer, c2.index3);		            		
			            	// Moving the cell to x -500 keeps c2.x + offsetX below -8 from here
			            	// on, because offsetX starts at -6 and this method only lowers it.
			            	c2.x = -500f;
			            	addScore(c2.params);
			            }
		            }
					if(popBubble(leftPaddle.x, leftPaddle.y, 0.3f, 0.3f))
		            {
		            	leftPaddle.active = false;
		            	leftPaddle.y = -5f;
		            }
	            }
	            if(fireButton.active) {								
					if(Math.abs(c2.y - fireButton.y) <= 0.3 &&
			           Math.abs((c2.x + offsetX) - fireButton.x) <= 0.3)
					{			
						spawnParticle(fireButton.x - offsetX, fireButton.y, 0.75f, 0.75f);					
						fireButton.active = false;
						fireButton.y = -5f;
						((SCActivity)context).playDeadSound();

						if(c2.breakable) {
			            	spawnBurst(c2.x, c2.y);
			            	Sprite2.clearQuad(bgPositionBuffer, c2.index3);		            		
			            	c2.x = -500f;
			            	addScore(c2.params);
			            }						
					}
					if(popBubble(fireButton.x, fireButton.y, 0.3f, 0.3f))
				     {
				    	fireButton.active = false;
					    fireButton.y = -5f;
					}		              
	            }												
			    if(pulseShape.active) {																		
					// The pulse's width and height act as half-extents of its hit box.
					if(Math.abs(c2.y - pulseShape.y) <= (double)pulseShape.height &&
					   Math.abs((c2.x + offsetX) - pulseShape.x) <= (double)pulseShape.width)
						if(c2.breakable) {
							spawnParticle(c2.x, c2.y, 0.85f, 0.85f);	
							Sprite2.clearQuad(bgPositionBuffer, c2.index3);	        		            		
							c2.x = -500f;
							addScore(c2.params);						
					}
					
					// Bubbles are compared in screen space, without offsetX, unlike cells.
					int bubbleCount = bubbles.size();
			        for(int n2 = 0; n2 < bubbleCount; n2++)
			        {
			        	Bubble blob = (Bubble)bubbles.get(n2);
			            if(blob.active) {
			            	if(Math.abs(blob.y - pulseShape.y) <= (double)pulseShape.height &&
			            			Math.abs(blob.x - pulseShape.x) <= (double)pulseShape.width) {
			            					spawnParticle(blob.x - offsetX, blob.y, 0.75f, 0.75f);
											blob.active = false;
											blob.y = -5f;
											((SCActivity)context).playDeadSound();
			            			}
			            		}
			            	}
			            }
	            if(c2.kind == 23) {
		            // A nextTime of 0 means the timer is not armed. The first pass only schedules
		            // a shot 850 to 5100 ms ahead; later passes fire and reschedule 1700 to 6800
		            // ms ahead.
		            if(SystemClock.uptimeMillis() > c2.nextTime) {
		            	long now = SystemClock.uptimeMillis();
		            	if(c2.nextTime != 0) {
		            		c2.nextTime = (long)(RandomRange.next(1700f, 6800f) + now);	            		
		            		float tx = c2.x - 0.7f;
		            		float ty = c2.y + 0.29f;
	
		                    // The first inactive checkpoint sprite is reused. If all are active no
		                    // shot is fired, but the timer has already moved on.
		                    int spriteCount = checkpoints.size();
		                    for(int n2 = 0; n2 < spriteCount; n2++)
		                    {
		                        Sprite2 sprite = (Sprite2)checkpoints.get(n2);
		                        if(!sprite.active)
		                        {
		                            sprite.active = true;
		                            sprite.x = offsetX + tx;
		                            sprite.y = ty;
		                            sprite.updateVertices(sprite.vertexOffset);
		            				spawnParticle(tx, ty, 0.2f, 0.2f);	
		            				SCActivity activity = (SCActivity)context;
		            				// The sound is posted to the main looper instead of playing on
		            				// this thread, and only when the ringer is in normal mode.
		            				if(SCActivity.renderer.dirty && activity.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
		            					SoundTask task = new SoundTask(activity, activity.enemySoundId, 1.0f, 1.0f);
		            					new Handler(Looper.getMainLooper()).postDelayed(task, 0L);
		            				}
		                            break;
		                        }
		                    }
		            	} else {
		            		c2.nextTime = (long)(RandomRange.next(850f, 5100f) + now);	            		
		            	}	            		
		            }
	            }	            
	            popBubble(c2.x + offsetX, c2.y, 0.3f, 0.3f);	
	            if(c2.kind == 21) {
	            	if(SystemClock.uptimeMillis() > c2.nextTime) {
						if(c2.nextTime == 0) c2.nextTime = (long)(RandomRange.next(850f, 7100f) + 
								                          SystemClock.uptimeMillis());
						else
						if(spawnBubble(c2.x, c2.y, c2.width, c2.height, 1, c2.variant)) {
							Sprite2.clearQuad(bgPositionBuffer, c2.index3);
							c2.nextTime = (long)(SystemClock.uptimeMillis() + 50000L);	
							c2.active = false;
						} else c2.nextTime = (long)(SystemClock.uptimeMillis() + 800L);	            	
	            	}
	            }	       
	            if(c2.kind == 22) {
	            	if(SystemClock.uptimeMillis() > c2.nextTime)
		                switch(mode) {
		                	case 8: if(spawnBubble(c2.x, c2.y, c2.width, c2.height, 3, c2.variant)) {
		                 			Sprite2.clearQuad(bgPositionBuffer, c2.index3);
		                 			c2.active = false;
		                       	}
		                       	break;
		                	case 10: 		                                                          
		                	case 12: if(spawnBubble(c2.x, c2.y, c2.width, c2.height, 4, c2.variant)) {
				            		Sprite2.clearQuad(bgPositionBuffer, c2.index3);
		                			c2.active = false;
		                        }
		                        break;    
		                    // Other modes work like kind 21: arm first, then spawn bubble type 2,
		                    // retrying 300 ms later on failure.
		                    default: if(c2.nextTime == 0) c2.nextTime = (long)(RandomRange.next(1150f, 5100f) + 
											     SystemClock.uptimeMillis());
									 else {
										 c2.nextTime = (long)(RandomRange.next(3700f, 6800f) + SystemClock.uptimeMillis());
										if(spawnBubble(c2.x, c2.y, c2.width, c2.height, 2, c2.variant)) {
											Sprite2.clearQuad(bgPositionBuffer, c2.index3);
											c2.nextTime = (long)(SystemClock.uptimeMillis() + 50000L);	
											c2.active = false;
										} else c2.nextTime = (long)(SystemClock.uptimeMillis() + 300L);	            	
									}
		                            break;		                         
		                }
	            }	             
            }
        }	
		
		
		if(state.mode != 3) {
			// hud.x drains by f * 0.125 down to 3.2. Below that, steering uses the sine of
			// state.speed in degrees, and state.speed grows by 4 * f each frame.
			if(hud.x > 3.2) {
				hud.x -= f*0.125;
		        hud.updateVertices(378);
				state.steer(speeds/maxSpeed, delta/maxSpeed);				
			} else {
                float tilt = (float)Math.sin((float)Math.toRadians(state.speed));
                state.speed += 4.0f*f;
				state.steer(speeds/maxSpeed, -tilt);
			}			
			state.applyTilt(speeds);			
			offsetX -= f*2.0f;
            offsetX2 = -delta/20.0f;
            // Every 3 units of scrolling gives 10 points. For example, offsetX going from -6 to
            // -9.1 scores once and moves time to -9.1.
            if((double)(time - offsetX) > 3.0f) {
            	time = offsetX;
            	addScore(10);	            	
            }            
        }

		// Only mode 1 lets contact kill. Mode 3 plays the death and mode 2 blinks after a respawn.
		// elapsedTime is not reset on entering mode 2, so the 5550 ms limit below counts from the
		// death: 2500 ms of dying leaves about 3050 ms of blinking.
		if(state.mode == 1 && gameOver) {		
			((SCActivity)context).playPlayerDeadSound();
			elapsedTime = SystemClock.uptimeMillis();
			state.mode = 3;
			state.applyTilt(speeds);
			// spawnBurst and spawnParticle take level-space x, so screen positions subtract
			// offsetX first, as the paddle, button and bubble hits also do.
			spawnBurst(state.x - offsetX, state.y);
			Sprite2.hideQuad(264);
		}		
		
		// a lost game or a finished respawn skips the rest of the state checks this frame
		stateCheck: {
			if(state.mode == 3) {
	            // angle holds the time of the last explosion particle, so one is spawned every 40
	            // ms during the first 1300 ms after death.
	            if(SystemClock.uptimeMillis() - elapsedTime < 1300L &&
	                  SystemClock.uptimeMillis() > angle + 40.0f) {
					spawnParticle(state.x - offsetX + RandomRange.next(-0.6f, 0.6f),
									  state.y + RandomRange.next(-0.4f, 0.4f), 0.75f, 0.75f);
					angle = SystemClock.uptimeMillis();
				}	            
				// count drops once per death. When it goes below zero, pauseGame is called and the
				// level-end check is skipped this frame.
				if(SystemClock.uptimeMillis() > elapsedTime + 2500L && count >= 0) {
					count--;
					if(count < 0) {
		            	pauseGame();
		            	break stateCheck;
					} else {
		            	drawLives();
						state.mode = 2;
						if((hud.x += 1.0f) > 7.7) hud.x = 7.7f;
		                hud.updateVertices(378);
		            }
		        }
			}
				
			if(state.mode == 2) {
				if((double)SystemClock.uptimeMillis() > ((double)lastBlinkTime + 150D)) {
					lastBlinkTime = SystemClock.uptimeMillis();
	                blinkToggle = !blinkToggle;
				}		
				// The blinking quad depends on count; only counts 0 to 3 have one.
				switch(count) {
				default:
		            break;

		        case 0:
					if(!blinkToggle)
						Sprite2.hideQuad(96 << 1);
					else
					    Sprite2.showQuad(96 << 1);
		            break;

		        case 1:
					if(!blinkToggle)
						Sprite2.hideQuad(102 << 1);
					else
						Sprite2.showQuad(102 << 1);
		            break;

		        case 2:
					if(!blinkToggle)
						Sprite2.hideQuad(108 << 1);
					else
						Sprite2.showQuad(108 << 1);
		            break;

		        case 3:
					if(!blinkToggle)
						Sprite2.hideQuad(114 << 1);
					else
						Sprite2.showQuad(114 << 1);
					break;
				}									                    
	            if((double)(SystemClock.uptimeMillis() - elapsedTime) > 5550D) {
	            	state.mode = 1;
	            	drawLives();
	            	break stateCheck;
	            }
	        }
			
			// The level ends once offsetX passes -160. mode is used as a 1-based level index here,
			// so levelStates needs more than mode entries. The block runs again on every later
			// frame that reaches it, and the isPlaying check keeps the level-done sound from
			// restarting.
			if(offsetX < -160f) {            
	            SCActivity a = (SCActivity)context;
	            if(a.gameMusicA.isPlaying())
	            	a.gameMusicA.pause();
	            if(a.gameMusicB.isPlaying())        	        	
	            	a.gameMusicB.pause();
	            if(a.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
	                GameRenderer renderer = SCActivity.renderer;
	                if(renderer.dirty && renderer.levelsLoaded && !a.levelDoneSound.isPlaying()) {
	            		a.levelDoneSound.seekTo(0);
	            		a.levelDoneSound.start();
	            	}
	            }
	            state.active = false;
	            bonusLevel = 9;
	            levelStates[mode - 1].cleared = true;
	            levelStates[mode].active  = false;
	            levelEndTime = SystemClock.uptimeMillis();
			}		
		}
		
		updateObstacles(f);
		updateWheels(f);
		
		if(paused) {
			// While paused, muted flips every 100 ms and coverShape and bonusBar switch between
			// two places. score counts the flips here, and the bar size resets once that count
			// passes 7. Between flips the bar grows by 0.015 by 0.005 per frame.
			if((double)SystemClock.uptimeMillis() > ((double)lastWarningTime + 100D)) {
				lastWarningTime = SystemClock.uptimeMillis();
				if(muted) { 
					coverShape.x = 7.7f;
					bonusBar.y = 0.3f;
				} else {
					coverShape.x = 3.2f;
					bonusBar.y = 50.0f;
					if(score > 7) {  
						score = 0;
						bonusBar.width = 1.2f;
						bonusBar.height = 0.4f;
					}
				}
				score++;
		        muted = !muted;
			}
			bonusBar.width += 0.015f;
			bonusBar.height += 0.005f;
			coverShape.updateVertices(468);
			bonusBar.updateVertices(918);
		}
		
        if(pulseShape.active)
        {
        	// The pulse grows 0.3 per frame. Starting from 0, its width passes 15 after about 51
        	// frames and the pulse is reset.
        	pulseShape.height += 0.3;
        	pulseShape.width += 0.3;
            if(pulseShape.width > 15.0f) {
            	pulseShape.active = false;
                pulseShape.width = 0.0f;
                pulseShape.height = 0.0f;
            }
            pulseShape.updateVertices(900);				            
        }			
		
		int zz = bullets.size();
        for(int n = 0; (float)n < zz; n++)
        {
            AnimatedSprite bshot = (AnimatedSprite)bullets.get(n);
            if(bshot.playing) {												        
				// Bullets stop scrolling while the player is dying, as the world does.
				if(state.mode != 3) bshot.posX -= f*2.0f;
                bshot.animateFrame(offsetX2);
            }
        }												
		
	}	
	
}
