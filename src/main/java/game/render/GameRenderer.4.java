package game.render;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import cz.komurka.supercobra.SCActivity;
import java.nio.FloatBuffer;
import java.util.Vector;
import level.LevelState;
import storage.LevelSaveStore;
import util.RandomRange;

public final class GameRenderer implements GLSurfaceView.Renderer{
	public AnimatedSprite2 state;
	public final float[] viewMatrix = new float[16];
	public final float[] mvpMatrix = new float[16];
	public final float[] viewMatrix2 = new float[16];
	public final FloatBuffer uvBuffer;
	public final FloatBuffer colorBuffer;
	public final FloatBuffer[] textureBuffers;
	public LevelState buttons[];

	public long lastFrameTime2;
	public SpriteGroup backgroundSprites;
	public SpriteGroup bannerGroup;
	public SpriteGroup armMesh;
	public SpriteGroup extraBodies;
	public SpriteGroup shieldBodies;
	public Sprite3 footer;
	public RotatingSprite leftPaddle;
	public RotatingSprite fireButton;
	public Sprite3 cue;

	public int score = 0;
	public AnimatedSprite3 camera;
	public Sprite2 bonusShape;
	public Sprite2 bonusBar;
	public int hiScore = 0;
	public int mode = 1;

	public int programHandle;
	public int positionHandle;
	public int aColorLocation;
	public int aTexCoordLocation;

	public byte ballState = 0;
	public final Context context;

	public boolean levelsLoaded=false;
	public final Vector bubbles=new Vector<>();
	public Sprite3 leftFlipper;
	public Sprite3 pillarRight;
	public int gameState=1;
	public Scene loader;
	public float rotation=0.0f;
	public boolean musicOn;
	public byte direction;
	public boolean soundsOn;
	public int frameIndex;
	public int gamesPlayed;
	public float sensitivity;

	/**
	 * The game-over sound restarts from the beginning only when the ringer is in normal mode,
	 * music is on, levels are loaded and it is not already playing.
	 */
	public final void pauseGame(){
		 SCActivity activity = (SCActivity) context;
		 if (activity.gameMusicA.isPlaying()) {
			 activity.gameMusicA.pause();
		 }
		 if (activity.gameMusicB.isPlaying()) {
			 activity.gameMusicB.pause();
		 }
		 if (activity.audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL) {
			 if (activity.gameOverSound!=null && SCActivity.renderer.musicOn && SCActivity.renderer.levelsLoaded && !activity.gameOverSound.isPlaying()) {
				activity.gameOverSound.seekTo(0);
				activity.gameOverSound.start();
			 }
		 }
		 gameState = 8;
		 SCActivity.scrollOffset=rotation;
		 // The scheduler message is sent only for a non-zero score.
		 if (score > 0) {
			 activity.scheduler.sendEmptyMessage(1);
		 }
		 gamesPlayed++;
		 // The buttons array must hold at least 24 entries, or this loop throws.
		 for (int i = 0; i < 24; i++) {
			 buttons[i].pressed = false;
		 }
	}
	public final void loadOptions(){
		LevelSaveStore store=new LevelSaveStore(context);
		try {
			musicOn =(Boolean) store.get(Boolean.TRUE, "optionMusicOn");
			soundsOn =(Boolean)store.get(Boolean.TRUE, "optionSoundsOn");
			gamesPlayed=(Integer)store.get(0, "gamesPlayed");
			Object obj=store.get("", "lastNick");
			obj.toString();
			int screenRotation2 = SCActivity.screenRotation;
			hiScore =(Integer)store.get(0, "hiScore");
			// Sensitivity is stored as an integer scaled by 100000; the default 2000000 loads as
			// 20.0f.
			sensitivity=((Integer)store.get(2000000, "sensitivity"))/100000.0f;
		} finally {
			store.close();
		}
	}
	/**
	 * Each call rebuilds armMesh, but the camera, shield, flipper and cue sprites are created only
	 * once and kept on later calls.
	 */
	public final void buildPlayfield() {
		armMesh=new SpriteGroup();
		Sprite3 sprite = new Sprite3(this, 35, 0f, 0f, 15.75f, 7.87f);
		sprite.color[0] =0f;
		sprite.visible=false;
		sprite.draw(this);
		sprite.visible =true;
		armMesh.addChild(sprite);

		// With the default sensitivity of 20.0 this sprite sits at x = 0; each 3 units of
		// sensitivity above or below 20 shifts it one unit.
		sprite=new Sprite3(this, 36, (sensitivity-20f)/3f, -3f, 2f, 2f);
		sprite.color[0] =0f;
		sprite.visible=false;
		sprite.draw(this);
		sprite.visible=true;
		armMesh.addChild(sprite);

		if (camera==null){
			camera = new AnimatedSprite3(this);
			camera.loadTexture(this);
		}

		if (shieldBodies==null){
			shieldBodies = new SpriteGroup();
			Sprite sprite4=new Sprite3(this, 37, 0f, 0f, 7f, 1.4f);
			sprite4.loadAtlasTexture(this);
			shieldBodies.children.add(0, sprite4);
		}

		// This single null check guards both leftFlipper and pillarRight, so they are only ever
		// created together.
		if((leftFlipper==null)){
			leftFlipper =new Sprite3(this,23,-0.5f,0.3f,2.8f,0.7f);
			pillarRight =new Sprite3(this,24, 0.5f,-0.3f,2.8f,0.7f);
		}

		if (cue==null){
			cue = new Sprite3(this,38,0f,0f,4f,1f);
		}
	}

	public final void buildPieces() {
		if (footer==null){
			footer=new Sprite3(this,19,0f,0f,15.75f,7.87f);
		}
		if(backgroundSprites ==null){
			backgroundSprites =new SpriteGroup();
			Sprite3 s=new Sprite3(this,2,0f,0f,15.75f,7.87f);
			backgroundSprites.addChild(s);
			s=new Sprite3(this,3,2.93f,0.337f,7f,2.95f);
			s.color[0]=-2;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,4,2.75f,0.35f,3.2f,0.8f);
			s.color[0]=-4;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,15,-0.5f,1.75f,10f,1f);
			s.color[0]=0f;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,16,-1.4f,2f,8f,1f);
			s.color[0]=0f;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,17,1.4f,1.65f,8f,1f);
			s.color[0]=0f;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,18,0f,1.85f,8f,1f);
			s.color[0]=0f;
			backgroundSprites.addChild(s);
		}
		// The frame timer is reset on every call, even when all sprites already exist.
		lastFrameTime2 = SystemClock.uptimeMillis();
		if(bannerGroup ==null){
			bannerGroup =new SpriteGroup();
			Sprite3 s=new Sprite3(this,5,-2.5f,-2.6f,4.8f,1.2f);
			s.flags =99;
			bannerGroup.addChild(s);

			Sprite3 s2=new Sprite3(this,6,0.5f,-2f,3.6f,0.9f);
			s2.flags =1;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,7,3.8f,-1.7f,3.6f,0.9f);
			s2.flags =2;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,8,0.7f,-3f,3.6f,0.9f);
			s2.flags =3;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,9,-2f,-3f,3.6f,0.9f);
			s2.flags =4;
			s2.visible=false;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,10,2.8f,-3f,3.6f,0.9f);
			s2.flags =5;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,12,0f,1.8f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.flags=6;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,13,0f,0.5f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.flags=7;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,14,0f,-0.8f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.flags=8;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,20,-3.25f,1.8f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.flags=9;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,21,-3.25f,0.5f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.flags=10;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,22,-3.25f,-0.8f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.flags=11;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,14,-3.25f,-2.1f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.flags=12;
			bannerGroup.addChild(s2);
			s2 =new Sprite3(this,11,-5.5f,-2.9f,0f,0f);
			s2.color[0]=0f;
			s2.flags=13;
			bannerGroup.addChild(s2);
			s2 =new Sprite3(this,4,5.5f,-2.9f,4f,1f);
			s2.flags=14;
			bannerGroup.addChild(s2);
		}
		// random start rotation for the banner items; the first six and item 13 get a tinted color
		for(int i=0;i<14;i++){
			Sprite s=bannerGroup.getChild(i);
			s.rotation=RandomRange.between(0f, 179f);
			if(i<6 || i==13){
				s.color=new float[]{1f,0.8f,0.8f,0.8f};
			}
		}
	}
	/**
	 * Indices 3 to 6 are the sprites built from textures 15 to 18 in buildPieces, which must have
	 * run first or backgroundSprites is null.
	 */
	public final void setupBumpers() {
		direction=-2;
		Sprite s=backgroundSprites.getChild(3);
		s.scaleX=5;
		s.scaleY=0.5f;
		s.color[0]=0;
		s=backgroundSprites.getChild(4);
		s.scaleX=4;
		s.scaleY=0.5f;
		s.color[0]=0;
		s=backgroundSprites.getChild(5);
		s.scaleX=4;
		s.scaleY=0.5f;
		s.color[0]=0;
		s=backgroundSprites.getChild(6);
		s.scaleX=4;
		s.scaleY=0.5f;
		s.color[0]=0;
	}

	/**
	 * Calling this with 0 resets the score to zero rather than leaving it unchanged.
	 */
	public final void addScore(int amount){
		if(amount==0){
			score=0;
		}
		score+=amount;
		// five score digits, lowest first
		setDigitUvs(96,score%10);
		setDigitUvs(84,(score/10)%10);
		setDigitUvs(72,(score/100)%10);
		setDigitUvs(60,(score/1000)%10);
		setDigitUvs(48,(score/10000)%10);
		// drawScore runs only when a new high score is set.
		if(hiScore<score){
			hiScore =score;
			drawScore();
		}
	}
	public final void updateWheels(float deltaTime) {
		if(bonusShape.active){
			bonusShape.x+=25*deltaTime;
		}
		// At 25 units per second the shape moves past x = 10 and switches itself off. Its vertices
		// are still written while it is inactive.
		if(bonusShape.x>10){
			bonusShape.active=false;
		}
		bonusShape.updateVertices(414);

		if(leftPaddle.active){
			leftPaddle.x =deltaTime*3.0f+leftPaddle.drift+leftPaddle.x;
			// The drop is sin(angle) per frame, not scaled by deltaTime. The angle grows by 4
			// degrees per second.
			leftPaddle.y =leftPaddle.y-((float)Math.sin((float)Math.toRadians(leftPaddle.angle)));
			leftPaddle.angle=leftPaddle.angle+4*deltaTime;
		}
		if(leftPaddle.y <-4.5){
			leftPaddle.active=false;
		}
		leftPaddle.writeVertices(432);

		if(fireButton.active){
			fireButton.x =3.0f*deltaTime+fireButton.drift+fireButton.x;
			fireButton.y =fireButton.y-((float)Math.sin((float)Math.toRadians(fireButton.angle)));
			fireButton.angle=fireButton.angle+4*deltaTime;
		}
		if(fireButton.y <-4.5){
			fireButton.active=false;
		}
		fireButton.writeVertices(450);
	}
	public final void updateObstacles(float deltaTime) {
		int bin=bubbles.size();
		for(int i=0;i<bin;i++){
			 Bubble b=(Bubble)bubbles.get(i);
			// In state mode 3 bubbles stop moving, but the bounds check below still runs.
			if(state.mode !=3){
				b.x =b.x -(b.speed +2.0f*deltaTime);
				b.y =b.y +((float) Math.sin(b.phase));
				b.phase =b.phase +b.phaseSpeed*deltaTime;
				b.setPosition(b.width,b.height, mode);
			}
			Bubble obstacle = b;
			if (obstacle.y > 4.5f || obstacle.x < -8f) {
				// Off-screen bubbles are only flagged inactive and remain in the vector.
				obstacle.active = false;
			}
		}
	}
}
