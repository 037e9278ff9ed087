package game.render;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import java.nio.FloatBuffer;
import util.BufferSlotMapper;

public final class GameRenderer implements GLSurfaceView.Renderer {
	public SpriteGroup bannerGroup;
	public SpriteGroup backgroundSprites;
	public Sprite3 footer;
	public int hiScore = 0;
	public int lives, count = 0, mode = 1, bonusLevel = 1, frameIndex;
	public long lastFrameTime2, elapsedTime;
	public boolean leftActive, dirty;
	public final FloatBuffer texCoordBuffer, colorBuffer, uvBuffer;
	public int aColorLocation;
	public byte direction;

	public final void drawScore() {
		// Only five digits fit in the slots from 108 to 156, 12 apart, so 123456 shows as 23456.
		int tenThousands = this.hiScore / 10000 % 10;
		int thousands = this.hiScore / 1000 % 10;
		int hundreds = this.hiScore / 100 % 10;
		int tens = this.hiScore / 10 % 10;
		int ones = this.hiScore % 10;
		// Digits are written from the lowest one upwards
		setDigitUvs(156, ones);
		setDigitUvs(144, tens);
		setDigitUvs(132, hundreds);
		setDigitUvs(120, thousands);
		setDigitUvs(108, tenThousands);
	}

	public final void drawLives() {
		// The checks are cumulative, not exclusive: count 0 writes all four tiles from 192 to 228,
		// count 2 writes only 216 and 228, and count 4 or more writes none.
		if (this.count < 4) {
			TileWriter.writeTileCoordsB(228);
		}

		if (this.count < 3) {
			TileWriter.writeTileCoordsB(216);
		}

		if (this.count < 2) {
			TileWriter.writeTileCoordsB(204);
		}

		if (this.count < 1) {
			TileWriter.writeTileCoordsB(192);
		}
	}

	public final void updateAnimation(float accelTime) {
		int m = BufferSlotMapper.ordinal(this.frameIndex);
		float[] mc;
		Sprite mb;
		Sprite3 ms;
		int i;
		float sin;
		// Per-state animation of the banner sprites
		switch (m) {
			case 0: {
				mc = this.footer.color;
				if (mc[0] > 0.0f) {
					mc[0] -= 2.0f * accelTime;
				} else
					mc[0] = 0.0f;
				for (i = 6; i < 14; i++) {
					mb = this.bannerGroup.getChild(i);
					// Shrinks only while width is positive; the last step may leave it slightly
					// below zero.
					if (mb.width > 0.0f) {
						double v = 1.25d * accelTime;
						mb.width -= v;
						mb.height -= v;
					}
				}
				for (i = 0; i < 6; i++) {
					mb = this.bannerGroup.getChild(i);
					// phase stays within 0 to 180 degrees, so sin runs from 0 to 1; divided by 24
					// it grows the size by at most about 0.042, e.g. width 2.0 to 2.042. At 255
					// degrees per unit of accelTime, one bob lasts about 0.71 units.
					sin = (float) Math.sin((float) Math.toRadians(mb.phase));
					sin /= 24.0f;
					mb.width = 2.0f + sin;
					mb.height = 0.5f + sin;
					mb.phase += 255.0f * accelTime;
					if (mb.phase > 180.0f) {
						// Restart the bobbing cycle
						mb.phase = 0.0f;
					}
				}
				mb = this.bannerGroup.getChild(14);
				sin = (float) Math.sin((float) Math.toRadians(mb.phase));
				sin /= 24.0f;
				mb.width = 2.0f + sin;
				mb.height = 0.5f + sin;
				mb.phase += 255.0f * accelTime;
				if (mb.phase > 180.0f) {
					// Restart the bobbing cycle
					mb.phase = 0.0f;
				}
			}
			break;
			case 1: {
				mc = this.footer.color;
				if (mc[0] < 0.7)
					mc[0] += 2.0f * accelTime;
				else
					mc[0] = 0.7f;
				for (i = 0; i < 6; i++) {
					mb = this.bannerGroup.getChild(i);
					if (mb.width > 0.0f) {
						double v = 1.25d * accelTime;
						mb.width -= v;
						mb.height -= v;
					}
				}

				for (i = 6; i < 9; i++) {
					mb = this.bannerGroup.getChild(i);
					sin = (float) Math.sin((float) Math.toRadians(mb.phase));
					sin /= 24.0f;
					mb.width = 2.0f + sin;
					mb.height = 0.5f + sin;
					mc = mb.color;
					mc[0] = 1.0f;
					mb.phase += 255.0f * accelTime;
					if (mb.phase > 180.0f) {
						// Restart the bobbing cycle
						mb.phase = 0.0f;
					}

					// Brighten the active option, dim the inactive one
					if (i == 6 || i == 7) {
						// Child 6 follows leftActive and child 7 follows dirty; the active one
						// brightens until green reaches 1, and the other dims until blue is no
						// longer above 0.5.
						if (i == 6 ? this.leftActive : this.dirty) {
							if (mc[1] < 1.0f) {
								mc[1] += 5.0f * accelTime;
								mc[2] += 5.0f * accelTime;
							}
						} else if (mc[2] > 0.5f) {
							mc[1] -= 5.0f * accelTime;
							mc[2] -= 5.0f * accelTime;
						}
					}
				}
			}
			break;
			case 3: {
				mc = this.footer.color;
				if (mc[0] < 0.7)
					mc[0] += 2.0f * accelTime;
				else
					mc[0] = 0.7f;
				for (i = 0; i < 6; i++) {
					mb = this.bannerGroup.getChild(i);
					if (mb.width > 0.0f) {
						float v = 125.0f * accelTime;
						mb.width -= v;
						mb.height -= v;
					}
				}
				for (i = 9; i < 13; i++) {
					mb = this.bannerGroup.getChild(i);
					sin = (float) Math.sin((float) Math.toRadians(mb.phase));
					sin /= 24.0f;
					mb.width = 2.0f + sin;
					mb.height = 0.5f + sin;
					mc = mb.color;
					mc[0] = 1.0f;
					mb.phase += 255.0f * accelTime;
					if (mb.phase > 180.0f) {
						// Restart the bobbing cycle
						mb.phase = 0.0f;
					}

					// Brighten the selected entry, dim the others
					if (i == this.lives + 8) {
						if (mc[1] < 1.0f) {
							mc[1] += 5.0f * accelTime;
							mc[2] += 5.0f * accelTime;
							mc[3] += 5.0f * accelTime;
						}
					} else if (mc[1] > 0.5f) {
						mc[1] -= 5.0f * accelTime;
						mc[2] -= 5.0f * accelTime;
						mc[3] -= 5.0f * accelTime;
					}
				}
			}
			break;
		}
		float[] sc = this.backgroundSprites.getChild(1).color;
		if (sc[0] < 0.6d)
			sc[0] += 1.25d * accelTime;
		long clock = SystemClock.uptimeMillis();
		// Advance the background sequence every four seconds
		if (clock > this.lastFrameTime2 + 4000L) {
			this.lastFrameTime2 = SystemClock.uptimeMillis();
			this.direction++;
		}

		switch (this.direction) {
			case 0: {
				// Children 3 to 6 must be Sprite3 or the cast throws.
				ms = (Sprite3) this.backgroundSprites.getChild(3);
				mc = ms.color;
				if (mc[0] < 1.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] += 0.41d * accelTime;
				}
				ms.width += 0.1875d * accelTime;
				ms.height += 0.01875d * accelTime;
			}
			break;
			case 1: {
				ms = (Sprite3) this.backgroundSprites.getChild(3);
				mc = ms.color;
				if (mc[0] > 0.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] -= 0.82d * accelTime;
				}
				ms.width += 0.1875d * accelTime;
				ms.height += 0.01875d * accelTime;
				// Crossfade: the next background starts fading in, at half the fade-out rate, once
				// the current one drops below 0.8.
				if (mc[0] < 0.8d) {
					ms = (Sprite3) this.backgroundSprites.getChild(4);
					mc = ms.color;
					if (mc[0] < 1.0f) {
						mc[0] += 0.41d * accelTime;
					}
					ms.width += 0.1875d * accelTime;
					ms.height += 0.01875d * accelTime;
				}
			}
			break;
			case 2: {
				ms = (Sprite3) this.backgroundSprites.getChild(4);
				mc = ms.color;
				if (mc[0] > 0.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] -= 0.82d * accelTime;
				}
				ms.width += 0.1875d * accelTime;
				ms.height += 0.01875d * accelTime;
				if (mc[0] < 0.8d) {
					ms = (Sprite3) this.backgroundSprites.getChild(5);
					mc = ms.color;
					if (mc[0] < 1.0f) {
						mc[0] += 0.41d * accelTime;
					}
					ms.width += 0.1875d * accelTime;
					ms.height += 0.01875d * accelTime;
				}
			}
			break;
			case 3: {
				ms = (Sprite3) this.backgroundSprites.getChild(5);
				mc = ms.color;
				if (mc[0] > 0.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] -= 0.82d * accelTime;
				}
				ms.width += 0.1875d * accelTime;
				ms.height += 0.01875d * accelTime;
				if (mc[0] < 0.8d) {
					ms = (Sprite3) this.backgroundSprites.getChild(6);
					mc = ms.color;
					if (mc[0] < 1.0f) {
						mc[0] += 0.41d * accelTime;
					}
					ms.width += 0.1875d * accelTime;
					ms.height += 0.01875d * accelTime;
				}
			}
			break;
			case 4:
			// Child 6 is held for two four-second steps before case 6 fades it out.
			case 5: {
				ms = (Sprite3) this.backgroundSprites.getChild(6);
				mc = ms.color;
				if (mc[0] < 1.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] += 0.41d * accelTime;
				}
				ms.width += 0.1875d * accelTime;
				ms.height += 0.01875d * accelTime;
			}
			break;
			case 6: {
				ms = (Sprite3) this.backgroundSprites.getChild(6);
				mc = ms.color;
				if (mc[0] > 0.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] -= 0.82d * accelTime;
				}
				ms.width += 0.1875d * accelTime;
				ms.height += 0.01875d * accelTime;
			}
			break;
			case 7:
				// Runs on every frame for as long as direction stays 7.
				setupBumpers();
				break;
		}
	}
}
